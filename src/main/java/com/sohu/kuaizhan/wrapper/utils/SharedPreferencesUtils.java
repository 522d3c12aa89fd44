/*
 * Static typed getters and setters over one preferences file named by NAME. Each call opens the
 * file through the given context, and each setter writes a single key.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one preferences file.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "kuaizhan_wrapper";

    private static SharedPreferences get(Context context) {
        // MODE_PRIVATE keeps the file to this app; any Context of the app reaches the same file.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a getter called right
     * after sees the value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }
}
