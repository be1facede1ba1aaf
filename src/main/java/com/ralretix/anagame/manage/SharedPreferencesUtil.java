/*
 * Each call opens the private preferences file named by FILE_NAME through the given Context and
 * reads or writes one key. A getter returns its default only when the key is absent.
 */
package com.ralretix.anagame.manage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one preferences file.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "anagame";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a getString
        // right after this sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }
}
