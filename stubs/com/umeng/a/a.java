package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics and online-settings SDK, which can't be had. Reports are logged;
 * online settings are read from the SharedPreferences file where fetched settings would be kept.
 */
public final class a {

	static final String TAG = "Analytics";

	static final String ONLINE_SETTINGS = "online_settings";

	/** Error report. */
	public static void a(Context context, String error) {
		Log.i(TAG, "error: " + error);
	}

	/** Event report. */
	public static void a(Context context, String key, String value) {
		Log.i(TAG, "event " + key + ": " + value);
	}

	/** Online setting, or null when none is kept. */
	public static String b(Context context, String key) {
		return context.getSharedPreferences(ONLINE_SETTINGS, Context.MODE_PRIVATE).getString(key, null);
	}

	/** Session start. */
	public static void d(Context context) {
		Log.i(TAG, "session start: " + context.getPackageName());
	}
}
