package com.sx985.am;

import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests that talk to the stand-in server: it listens on 127.0.0.1 before Robolectric
 * creates the Application, which reads the sx985.server setting.
 */
public abstract class ServerTest {

    protected static StandInServer server;

    /**
     * One server for the whole run: RetrofitManager builds its Retrofits once per JVM, with the
     * first base URL it is given, so a second server would never be asked.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        System.setProperty("sx985.server", server.getBaseUrl());
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
