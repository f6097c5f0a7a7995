/*
 * Tracks, per group, the highest step a stage has reached. New steps are held in memory until
 * saveProgress writes them under unlockStep followed by the group.
 */
package com.caldaza.hunter.level;

import com.caldaza.hunter.Preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Record steps of the groups 4, 8, 16 and 20: a step is reached every 25 stages, four steps each.
 */
public final class LevelUnlocks {

	private static final Map<Integer, Integer> reached = new HashMap<Integer, Integer>();

	/**
	 * Returns the step that stage newly reaches in group base, or 0 when none is new.
	 */
	public static int checkUnlock(int base, int stage) {
		// Stage 60 gives step 2 and stage 150 is capped at 4. Stages below 25 give 0, which never
		// counts as new.
		int step = Math.min(stage / 25, 4);
		Integer given = reached.get(base);
		// A step held in memory wins over the saved one, so asking twice with the same stage
		// returns the step only once.
		if (step <= (given != null ? given : Preferences.getValue("unlockStep" + base, 0)))
			return 0;
		reached.put(base, step);
		return step;
	}

	public static void saveProgress() {
		for (Map.Entry<Integer, Integer> entry : reached.entrySet())
			Preferences.saveValue("unlockStep" + entry.getKey(), entry.getValue());
		// Cleared after saving, so later checks read the saved steps again.
		reached.clear();
	}
}
