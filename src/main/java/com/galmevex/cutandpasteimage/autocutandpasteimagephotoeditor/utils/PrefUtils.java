/*
 * Static wrappers that store and read int and boolean values by key in the app's default
 * SharedPreferences. Setters use apply, so a write is visible to later reads at once and reaches
 * disk in the background. Getters return the given default when the key is absent.
 */
package com.galmevex.cutandpasteimage.autocutandpasteimagephotoeditor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void setPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPref(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
