/*
 * Holds a static Context set by setContext and uses it to open private SharedPreferences by name.
 * setContext must be called before getPreferences.
 */
package com.caldaza.util;

import android.content.Context;
import android.content.SharedPreferences;

//上下文信息
public final class AppContext {
    static Context context;

    public static SharedPreferences getPreferences(String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static void setContext(Context context) {
        AppContext.context = context;
    }
}
