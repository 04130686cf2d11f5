/*
 * Static helpers over one private preferences file. Every save uses apply(), which updates the
 * in-memory values at once and writes to disk in the background, so a get right after a save
 * already sees the new value.
 */
package com.tool.fakegpslocation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Unset values read as false, -1 and "".
 */
public class SharedPref {
    private static final String PREFS_NAME = "fake_gps_location";

    private SharedPref() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Stored as the double's bits, so no precision is lost. */
    public static double getDouble(Context context, String key) {
        // The default is the bits of -1.0, so a saved -1.0 cannot be told from an unset key. A key
        // saved with another type throws ClassCastException.
        return Double.longBitsToDouble(prefs(context).getLong(key, Double.doubleToLongBits(-1)));
    }

    public static void saveDouble(Context context, String key, double value) {
        prefs(context).edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
