/*
 * Keeps one recent-photo string under a single key in the private collage_pref preferences. The
 * getter reads what the setter wrote.
 */
package com.cyteto.util;

import android.content.Context;

public class SharePrefUtil {
    private static final String PREF_NAME = "collage_pref";

    public static class RecentPhoto {
        private static final String KEY_RECENT_PHOTO = "recent_photo";

        /**
         * The stored paths, or null when none were stored yet.
         */
        public static String getRecentPhotoString(Context context) {
            return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_RECENT_PHOTO, null);
        }

        public static void setRecentPhotoString(Context context, String value) {
            // apply writes to disk in the background, but getRecentPhotoString sees the new value
            // at once in this process.
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_RECENT_PHOTO, value).apply();
        }
    }
}
