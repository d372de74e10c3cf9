/*
 * Supplies PlaylistSongsTask with the recently played songs from TopTracksLoader.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.content.Context;

import com.ixmevo.easy.mp3.player.dataloaders.TopTracksLoader;
import com.ixmevo.easy.mp3.player.models.Song;

import java.util.List;

/**
 * Loads the recently played songs, newest first.
 */
class LoadRecentTask extends PlaylistSongsTask {
    LoadRecentTask(PlaylistFragment playlistFragment) {
        super(playlistFragment);
    }

    @Override
    List<Song> loadSongs(Context context) {
        // Runs on the background thread; ids no longer in the media store are left out of the
        // list.
        return TopTracksLoader.getRecentSongs(context);
    }
}
