/*
 * Reads and writes the game's saved values in the SharedPreferences file hunter, reached through
 * GameActivity's instance, so nothing here works before GameActivity.onCreate has set it. load
 * copies saved progress into GameSettings. saveValue writes with apply, so the new value can be
 * read at once while the disk write finishes later.
 */
package com.caldaza.hunter;

import android.content.Context;
import android.content.SharedPreferences;

//存档
public final class Preferences {

    static SharedPreferences get() {
        return GameActivity.getInstance().getSharedPreferences("hunter", Context.MODE_PRIVATE);
    }

    public static int getValue(String key, int defaultValue) {
        return get().getInt(key, defaultValue);
    }

    public static void saveValue(String key, int value) {
        get().edit().putInt(key, value).apply();
    }

    public static void saveStat(String key, int value, int n) {
        saveValue(key, value);
    }

    /**
     * Reads the saved progress back into GameSettings.
     */
    public static void load() {
        GameSettings.gold = getValue("gold", 0);
        GameSettings.magicStone = getValue("magicStone", 0);
        // The stage key fills currentLevel and defaults to 1; the others default to 0.
        GameSettings.currentLevel = getValue("stage", 1);
        GameSettings.farStage = getValue("farStage", 0);
        GameSettings.noRetryStage = getValue("noRetryStage", 0);
        GameSettings.farStageHard = getValue("farStageHard", 0);
        GameSettings.noRetryStageHard = getValue("noRetryStageHard", 0);
    }
}
