// Stand-in server for the app's remote APIs (cannot be had here): an error answer (code, message)
// that a handler throws; the server puts it into the route's envelope.
package com.standin.server;

public class ApiError extends Exception {

    /** The app's subscribers treat 11 as "session expired, log in again". */
    public static final int NOT_LOGGED_IN = 11;
    /** Any other refusal (wrong password, wrong code, missing parameter...). */
    public static final int FAILED = 1;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
