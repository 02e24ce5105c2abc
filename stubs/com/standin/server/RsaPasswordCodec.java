// Stand-in server for the app's remote APIs (cannot be had here): the server's side of
// login.encrypt.RSA: decrypts RSA/ECB/PKCS1 Base64 text with the private key that matches the
// public key built into the app.
package com.standin.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RsaPasswordCodec implements PasswordCodec {

    /** PKCS#8 RSA 2048 private key, Base64. */
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCgytKPFrY6hz+T+//MLTrBsJ20dkUEt5m8RV8ckrpDA+F2hLuK4kqDKHGW9fxAdTPjO3ctz/w9Axrfmk9D9d0Re4m7favJjakgT/mHE8UtKyN83PKhnZu7D38PPjrk/U5LxpTteOYclD6mPXQEAWOsbOk5LO4qRqMiRRkl/oTaL1asYqU6fyRdzYkpt5VZqCIhonJf2e5vw/7YqWL4s0jRgF3P5DTrk1NLI3Uf6CnqaH5V4Bb9U8RyRgHoadjKUUGg9lCGgnzJG3YlRAKyVeJHxWgX67nwtoZ+Vy/sVcgHO3OmMd1dn8jyVtG8EL6C71BzDefhpEvwuajsIqWh35IpAgMBAAECggEAEyBlQROazCYD9FK82BkGPP2JGOsbpSbA4RIgcPnsMaYPxwUdePUXl3fzYRl0LueyKyTK9bZgoxJQO0p0BNnFePuow9Z8XY6eEGOrAzwhD5Eq2MLAkuR4Xp1GiDXnFA+kpWNjGkdwGfSxah1zxDk1FdDjwkMbtoguBhjRl8EppPld0XQVMFsojaucdA9ReU+IQQsAPJ/qNdCslenrWuTEt3jiX55JsUnRYnynRDIT3qvWuEax507XuMA33fk6CBHS5e7jXfiS5X+0OkQA6mI9kXdP//oJixJ9DDnW47hjdmFjlJ00SkiQMK4lS0DNuEcN6Ki86O2yRGxGhvsRUN8CnQKBgQDL+gR4dyGhnMgj8UVBaQm+cKrIddyXXgKhDom4T2KEsvexXMJUIBjxpE6Ou4ZRdICjCFwgeJ5LBYJN3q77Tjzg9BgdDYPh/XFoL26iLClN02cTyEp/Un4ukUdVYvlLJqXa/ZKE5jxVPkAeTj+n78YkGZlBA5Ezlhy9TT69BYPIDQKBgQDJzTmH3fpEkmbMWiNZtQAZFHe3Uwr7T7E+98K91kJOLBfDixMOym1IDWaxtTX6wIpgo62Uad8vsxcCq+Y6ZkFJA9TCJMplXXanrYg70pvOHsdyOb3lcJkp3w9fq3JV9Hb1mXdkgIW6WOj3TyzhcIxhUajx2TgfSYLOqkpQTNAvjQKBgBW/Cvj44noDaAcE8vg9RY+rHVoPzrvIhwk6ro4a0IsLNYMQO5uSbHZeqQ1oirJmdExtWL0RfvbKmJDKu+cI+U6WV3fJeBUA2zVbUTUy9hhZAHVIdkDKv68hR/Sff6p2bVpCjHtkvGvuHhHdD8ZMttgkboVS5wkT6O55rMWkL9+FAoGBAKOUW8Iqyae0FOgpWOZqtf2efbx48Dnuy3qDU7SWbYD4dPrpTTV8GUGCu2/puCvez0yu4RGhEG2V+l0MAr/sC5eoJ1qIgBfSv1AEdp4nhmx6vql07N2DfGRYkBm43CGY3KURFZq+I6h+UbnG0Fad6O0qSIxiy/9wkzv7Beo5mbgxAoGBAI3XZxNxb5E4mvImF4CP5QEzsXkGoglRxNr2IfeiUANLPKud2fwVo341PdOK9FnrH7sSyT1VuXUeIFwjKjqCv1mIHbnYjPl5uSCJQqSdUz3QG/W2DxwNGEj2oZCgRrdUc/VlmXh/5xpOGdINuYR2mjcGVikOjW4p7P/1aLvMwqYO";

    private final PrivateKey key;

    public RsaPasswordCodec() {
        try {
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String decode(String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.trim())), StandardCharsets.UTF_8);
    }
}
