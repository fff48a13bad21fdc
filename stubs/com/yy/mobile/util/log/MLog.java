/* Stand-in for the host app's logger, over android.util.Log. */
package com.yy.mobile.util.log;

import android.util.Log;

public class MLog {
    private static final int LEVEL = Log.INFO;

    public static boolean isLogLevelAboveDebug() {
        return LEVEL > Log.DEBUG;
    }

    public static boolean isLogLevelAboveVerbose() {
        return LEVEL > Log.VERBOSE;
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, "", t);
    }
}
