package app.util;

import android.content.SharedPreferences;

import ads.core.AppUtils;

/**
 * The app's one preferences file: hint count, sound switches, tutorial flags, progress, migration
 * flags, notification ids and the daily bonus. Settings, the pause dialog and the game all read
 * and write their keys here.
 */
public class HintPrefs {

    private static SharedPreferences prefs() {
        return AppUtils.getDefaultPreferences(AppHelper.getContext());
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
