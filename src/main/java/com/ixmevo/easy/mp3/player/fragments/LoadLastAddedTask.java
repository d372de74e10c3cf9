/*
 * Supplies PlaylistSongsTask with the last-added smart playlist's songs, read through
 * LastAddedLoader.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.content.Context;

import com.ixmevo.easy.mp3.player.dataloaders.LastAddedLoader;
import com.ixmevo.easy.mp3.player.models.Song;

import java.util.List;

/**
 * Loads the songs added since the last-added cutoff, newest first.
 */
class LoadLastAddedTask extends PlaylistSongsTask {
    LoadLastAddedTask(PlaylistFragment playlistFragment) {
        super(playlistFragment);
    }

    @Override
    List<Song> loadSongs(Context context) {
        // Called from doInBackground, so the media-store query stays off the main thread.
        return LastAddedLoader.getLastAddedSongs(context);
    }
}
