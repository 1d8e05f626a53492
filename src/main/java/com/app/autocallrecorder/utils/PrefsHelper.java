/*
 * Reads int values from the app's default shared preferences, returning the given default when
 * nothing is stored under the key.
 */
package com.app.autocallrecorder.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's shared preferences.
 */
public class PrefsHelper {

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }
}
