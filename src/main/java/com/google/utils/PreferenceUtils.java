/*
 * Thin helpers over named private SharedPreferences files.
 */
package com.google.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    public static boolean getBoolean(Context context, String key, boolean def_val, String sp_name) {
        return context.getSharedPreferences(sp_name, Context.MODE_PRIVATE).getBoolean(key, def_val);
    }

    public static void setBoolean(Context context, String key, boolean val, String sp_name) {
        // commit writes synchronously, so a read right after this call sees the new value.
        context.getSharedPreferences(sp_name, Context.MODE_PRIVATE).edit().putBoolean(key, val).commit();
    }

    /**
     * True when any key of the preferences holds str.
     */
    public static boolean sp_key_contain_str(SharedPreferences sp, String str) {
        // A case-sensitive substring test: "COPY" matches the key HAS_COPY_X, and an empty str
        // matches as soon as any key exists.
        for (String key : sp.getAll().keySet()) {
            if (key.contains(str)) {
                return true;
            }
        }
        return false;
    }
}
