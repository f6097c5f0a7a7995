/*
 * Logs through android.util.Log, under the tag "Hunter" unless one is given, and drops messages
 * below level, which starts at INFO.
 */
package com.caldaza.util;

import android.util.Log;

//日志
public final class Logger {

    private static int level;

    static {
        level = Log.INFO;
    }

    public static int debug(String msg) {
        return debug("Hunter",msg);
    }

    public static int debug(String tag, String msg) {
        // DEBUG (3) is below INFO (4), so debug output is suppressed and 0 is returned.
        return Log.DEBUG >= level ? Log.d(tag, msg) : 0;
    }

    public static int error(String msg) {
        return Log.ERROR >= level ? Log.e("Hunter", msg) : 0;
    }
}
