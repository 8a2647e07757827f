/*
 * Writes single int or boolean values into a named private preferences file. apply saves in the
 * background, and readers in the same process see the value at once.
 */
package com.nordetix.commenratedialoglib;

import android.content.Context;

public class SharedPreferencesLibUtil {

    public static void setInt(Context context, String prefName, String key, int value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void setBoolean(Context context, String prefName, String key, boolean value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
