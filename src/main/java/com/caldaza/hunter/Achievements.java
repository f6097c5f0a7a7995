/*
 * Keeps unlocked achievements as boolean keys in the saved preferences.
 */
package com.caldaza.hunter;

import android.util.Log;

//成就
public final class Achievements {

    /**
     * Records achievement id of group as unlocked and saves it; one already unlocked is left as it is.
     */
    public static void unlock(int id, int group) {
        // Id 3 of group 2 uses the key achievement_2_3. Checking first means the log line appears
        // only once per achievement.
        String key = "achievement_" + group + "_" + id;
        if (Preferences.get().getBoolean(key, false))
            return;
        Preferences.get().edit().putBoolean(key, true).apply();
        Log.i("Achievements", "unlocked " + group + "/" + id);
    }
}
