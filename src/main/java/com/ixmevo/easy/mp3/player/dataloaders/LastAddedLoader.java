/*
 * Builds the last-added smart playlist by asking SongLoader.query for music added after a cutoff,
 * newest first.
 */
package com.ixmevo.easy.mp3.player.dataloaders;

import android.content.Context;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;

import java.util.List;

/**
 * The "last added" smart playlist: songs added after the cutoff, newest first.
 */
public class LastAddedLoader {
    /**
     * Four weeks in milliseconds: 28 days times 86,400,000 is 2,419,200,000, above the int
     * maximum, so the long literal is needed.
     */
    private static final long FOUR_WEEKS = 4L * 7 * 24 * 60 * 60 * 1000;

    public static List<Song> getLastAddedSongs(Context context) {
        long cutoff = SettingsManager.getInstance(context).getLastAddedCutoff();
        // A stored cutoff of 0 is treated as unset, and the window falls back to the last four
        // weeks.
        if (cutoff == 0) {
            // Milliseconds, like the stored cutoff; the query divides by 1000 to compare with
            // seconds, so 1,700,000,000,000 ms becomes 1,700,000,000.
            cutoff = System.currentTimeMillis() - FOUR_WEEKS;
        }
        // date_added is in seconds.
        return SongLoader.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATE_ADDED + ">?", new String[]{String.valueOf(cutoff / 1000)},
                MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }
}
