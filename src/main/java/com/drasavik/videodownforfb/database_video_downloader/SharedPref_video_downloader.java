/*
 * A lazily created, process-wide wrapper around one private SharedPreferences file that reads and
 * writes int values by key.
 */
package com.drasavik.videodownforfb.database_video_downloader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings store of the app (e.g. the Dailymotion query index).
 */
public class SharedPref_video_downloader {
    private static SharedPref_video_downloader instance;
    private final SharedPreferences preferences;

    private SharedPref_video_downloader(Context context) {
        // The application context is used instead of the caller's, so the singleton never holds on
        // to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("video_downloader_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref_video_downloader getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPref_video_downloader(context);
        }
        return instance;
    }

    public int getSpInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void setSpInt(String key, int value) {
        // apply() writes to disk in the background, but the new value is visible to getSpInt at
        // once.
        preferences.edit().putInt(key, value).apply();
    }
}
