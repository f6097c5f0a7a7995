/*
 * Checks that ErrorReporter writes its reports as lines under the Analytics tag, and that
 * GameConfig reads its values from the online_settings preferences, using defaults when a value is
 * missing or not numeric. Each test begins with start() and then writes preferences or makes
 * reports before it checks the results.
 */
package com.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldaza.game.feedback.ErrorReporter;
import com.caldaza.hunter.RunningGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameConfigTest extends RunningGame {

    private SharedPreferences onlineSettings() {
        return activity.getSharedPreferences("online_settings", Context.MODE_PRIVATE);
    }

    private static String lastReport() {
        // The newest Analytics line. If nothing has been logged, get(-1) throws
        // IndexOutOfBoundsException.
        return ShadowLog.getLogsForTag("Analytics").get(ShadowLog.getLogsForTag("Analytics").size() - 1).msg;
    }

    @Test
    public void reportsReachTheAnalytics() {
        start();
        ErrorReporter.reportEvent("buy", "gold", 25);
        // The value and amount are joined with a hyphen.
        assertEquals("event buy: gold-25", lastReport());
        Exception error = new IllegalStateException("broken");
        ErrorReporter.reportError("load", error);
        // The expected text is the label and a hyphen, then the exception and each stack frame,
        // each followed by CRLF.
        StringBuilder trace = new StringBuilder("error: load-\r\n" + error + "\r\n");
        for (StackTraceElement frame : error.getStackTrace())
            trace.append(frame).append("\r\n");
        assertEquals(trace.toString(), lastReport());
        ErrorReporter.reportError("none", null);
        // With a null error, only the label and the hyphen are logged.
        assertEquals("error: none-", lastReport());
    }

    @Test
    public void onlineSettingsOrTheirDefaults() {
        start();
        // With nothing stored, the flag is 0 and the product list is the default one.
        assertEquals(0, GameConfig.getRateAppFlag());
        assertArrayEquals(new String[] { "gold_5", "gold_15", "gold_30", "diamond_25", "diamond_60", "diamond_100" },
                GameConfig.getSellProductIds());
        onlineSettings().edit().putString("rateApp_flag", "3").putString("sell_product_ids_ydjd",
                "d3=diamond_270#c1=gold_8#c2=gold_25#c3=gold_60#d1=diamond_25#d2=diamond_75")
                .putString("charge_double_flag", "1").commit();
        assertEquals(3, GameConfig.getRateAppFlag());
        // The stored pairs are in the order d3, c1, c2, c3, d1, d2, yet the products come back as
        // c1 to c3 and then d1 to d3.
        assertArrayEquals(new String[] { "gold_8", "gold_25", "gold_60", "diamond_25", "diamond_75", "diamond_270" }, GameConfig.getSellProductIds());
        assertFalse(GameConfig.isDoubleChargeEnabled());
        onlineSettings().edit().putString("rateApp_flag", "x").commit();
        // A value that is not numeric falls back to 0.
        assertEquals(0, GameConfig.getRateAppFlag());
    }
}
