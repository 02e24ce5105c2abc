package com.sx985.am;

import com.standin.server.StandInServer;
import com.zenvevio.net.retrofit.RetrofitManager;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Base of the tests that talk to the stand-in server: it listens on 127.0.0.1 before Robolectric
 * creates the Application, which reads the sx985.server setting.
 */
public abstract class ServerTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole run (the app may keep its address in other static state).
        if (server == null) {
            server = new StandInServer().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        System.setProperty("sx985.server", server.getBaseUrl());
        // The app builds its Retrofit instances once (static fields) from the base URLs the
        // Application reads when it is created, and Robolectric keeps them from one test class to
        // the next: a class that ran without this server (e.g. the launcher tests) would leave
        // them pointing at the code's own hosts. Dropped here, the next Application builds them anew.
        for (String name : new String[]{"mInstance", "retrofit_sx985", "retrofit_sxMenu", "retrofit_sxmall", "retrofit_teacher"}) {
            Field field = RetrofitManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
