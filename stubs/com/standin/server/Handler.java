// Stand-in server for the app's remote APIs (cannot be had here): one route's work.
package com.standin.server;

public interface Handler {

    /**
     * Runs while holding the server state's lock. Returns the envelope's data (maps, lists,
     * strings, numbers; null for none) or throws ApiError for an error answer.
     */
    Object handle(Request request) throws ApiError;
}
