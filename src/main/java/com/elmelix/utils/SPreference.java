package com.elmelix.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String values kept in the app's default SharedPreferences.
 */
public class SPreference {

    public static void saveToPrefs(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
