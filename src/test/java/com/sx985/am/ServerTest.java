package com.sx985.am;

import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests that talk to the stand-in server: it listens on 127.0.0.1 before Robolectric
 * creates the Application, which reads the sx985.server setting.
 */
public abstract class ServerTest {

    protected static StandInServer server;
    /** The app keeps its Retrofit clients for the whole run, so every test class's server takes the first one's port. */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start(port);
        port = java.net.URI.create(server.getBaseUrl()).getPort();
        System.setProperty("sx985.server", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
