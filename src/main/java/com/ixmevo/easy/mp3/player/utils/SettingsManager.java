/*
 * Stores the app's settings in the default SharedPreferences behind one shared instance per
 * application context. Each getter supplies its own default when the key is absent. Each setter
 * writes through apply(), which saves to disk in the background, while the next read from the same
 * SharedPreferences already sees the new value.
 */
package com.ixmevo.easy.mp3.player.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

/**
 * The app's preferences, all kept in the default SharedPreferences.
 */
public class SettingsManager {
    private static SettingsManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private SettingsManager(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Keeps the application context, not the caller's, so the shared instance never holds on to an
     * activity. Being synchronized, two threads cannot each create an instance at the same moment.
     */
    public static synchronized SettingsManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Another Application object gets its own instance.
        if (instance == null || instance.context != app) {
            instance = new SettingsManager(app);
        }
        return instance;
    }

    public boolean shouldRecreate() {
        return prefs.getBoolean("should_recreate", false);
    }

    public void setShouldRecreate(boolean recreate) {
        prefs.edit().putBoolean("should_recreate", recreate).apply();
    }

    /** A sort clause over MediaStore.Audio.Media's columns; by track number by default. */
    public String getAlbumSongSortOrder() {
        // When two rows share a track number, TITLE_KEY orders them by title.
        return prefs.getString("album_song_sort_order",
                MediaStore.Audio.Media.TRACK + ", " + MediaStore.Audio.Media.TITLE_KEY);
    }

    public void setAlbumSongSortOrder(String order) {
        prefs.edit().putString("album_song_sort_order", order).apply();
    }

    public boolean shouldRememberLastPage() {
        // No setter is shown for this key, so it reads true until something else writes it.
        return prefs.getBoolean("remember_last_page", true);
    }

    public int getStartPage() {
        // Defaults to 0, the first page.
        return prefs.getInt("start_page_index", 0);
    }

    public void setStartPage(int index) {
        prefs.edit().putInt("start_page_index", index).apply();
    }

    /** Songs added after this time (ms) are "last added"; 0 means four weeks back. */
    public long getLastAddedCutoff() {
        return prefs.getLong("last_added_cutoff", 0L);
    }

    public void setLastAddedCutoff(long millis) {
        prefs.edit().putLong("last_added_cutoff", millis).apply();
    }
}
