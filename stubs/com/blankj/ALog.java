// Stand-in for ALog (com.blankj, not served by any registry here): only the members this project
// calls. Logs through android.util.Log, tagged with the calling class's simple name.
package com.blankj;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class ALog {

    private static volatile boolean sLogSwitch = true;

    private ALog() {
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    private static void log(int priority, Object... contents) {
        if (!sLogSwitch) {
            return;
        }
        Log.println(priority, callerTag(), body(contents));
    }

    /** The simple name of the class that called d/e. */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String className = stack.length > 3 ? stack[3].getClassName() : ALog.class.getName();
        String simple = className.substring(className.lastIndexOf('.') + 1);
        int inner = simple.indexOf('$');
        return inner > 0 ? simple.substring(0, inner) : simple;
    }

    /** One content is logged as is; several as "args[i] = ..." lines. */
    private static String body(Object... contents) {
        if (contents == null) {
            return "null";
        }
        if (contents.length == 1) {
            return toString(contents[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append("args[").append(i).append("] = ").append(toString(contents[i]));
        }
        return sb.toString();
    }

    private static String toString(Object o) {
        if (o == null) {
            return "null";
        }
        if (o instanceof Object[]) {
            return Arrays.deepToString((Object[]) o);
        }
        return o.toString();
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /** Turns all logging on or off. */
        public Builder setLogSwitch(boolean logSwitch) {
            sLogSwitch = logSwitch;
            return this;
        }
    }
}
