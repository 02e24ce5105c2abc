// Stand-in server for the app's remote APIs (cannot be had here): one area's routes; each area
// implements this in its own file and StandInServer registers it.
package com.standin.server;

public interface Routes {

    void register(StandInServer server);
}
