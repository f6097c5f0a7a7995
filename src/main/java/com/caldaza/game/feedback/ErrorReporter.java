/*
 * Turns exceptions into text, and integer events into "tag-value" strings, and passes them to
 * com.umeng.a.a.a together with the activity from GameActivity.getInstance().
 */
package com.caldaza.game.feedback;

import com.caldaza.hunter.GameActivity;

//错误报告
public final class ErrorReporter {

    /**
     * Builds "\r\n", then e.toString(), then one stack frame per line, each ending in "\r\n". A
     * null exception yields an empty string, so reportError then sends only the tag and a dash.
     */
    private static String formatStackTrace(Exception e) {
        if (e != null) {
            StackTraceElement[] stacktrace = e.getStackTrace();
            StringBuffer buf = new StringBuffer("\r\n");
            buf.append(e.toString()).append("\r\n");
            for (StackTraceElement item : stacktrace)
                buf.append(item.toString()).append("\r\n");
            return buf.toString();
        } else
            return "";
    }

    public static void reportError(String tag, Exception e) {
        com.umeng.a.a.a(GameActivity.getInstance(), tag + "-" + formatStackTrace(e));
    }

    public static void reportEvent(String key, String tag, int e) {
        com.umeng.a.a.a(GameActivity.getInstance(), key, tag + "-" + e);
    }
}
