package com.sx985.am;

import java.lang.reflect.Method;

/**
 * Glide 3 reads a local picture file through a ParcelFileDescriptor as well as a stream, and closes
 * it when the decode ends. Under Robolectric that close reaches into java.io.FileDescriptor's
 * private field, which JDK 17 refuses unless java.io is opened (--add-opens
 * java.base/java.io=ALL-UNNAMED): the decode then fails in its clean-up and the picture never
 * arrives. Tests that show stored pictures open java.io first (java.lang is opened to this code by
 * the test JVM's flags, so Module's own method can do it).
 */
public final class LocalFiles {

    private LocalFiles() {
    }

    public static void openJavaIo() throws Exception {
        Method open = Module.class.getDeclaredMethod("implAddOpens", String.class);
        open.setAccessible(true);
        open.invoke(Object.class.getModule(), "java.io");
    }
}
