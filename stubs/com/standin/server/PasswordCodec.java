// Stand-in server for the app's remote APIs (cannot be had here): hook that turns the password
// text the app sends back into plain text.
package com.standin.server;

/**
 * The app sends passwords as login.encrypt.RSA.encode(time + password) (resetPassword:
 * RSA.encode(password)). StandInServer decodes with RsaPasswordCodec unless a test sets another
 * with setPasswordCodec; PLAIN takes the text as it comes.
 */
public interface PasswordCodec {

    PasswordCodec PLAIN = new PasswordCodec() {
        @Override
        public String decode(String encoded) {
            return encoded;
        }
    };

    String decode(String encoded) throws Exception;
}
