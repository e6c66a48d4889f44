package com.valnetra.androidecommerce.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings (login state and the user's profile).
 */
public class Utility_sharedPreferece {

    private static final String PREFERENCES = "grocery_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" for a key never stored.
     */
    public static String getStringPreferences(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setStringPreferences(Context context, String key, String value) {
        // apply writes to disk in the background. A read right after already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static void clearPreferences(Context context) {
        // Removes every key in the file: login state, profile, userid and the recently viewed
        // list.
        preferences(context).edit().clear().apply();
    }
}
