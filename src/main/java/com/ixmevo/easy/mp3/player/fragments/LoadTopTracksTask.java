/*
 * Supplies PlaylistSongsTask with the most played songs from TopTracksLoader.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.content.Context;

import com.ixmevo.easy.mp3.player.dataloaders.TopTracksLoader;
import com.ixmevo.easy.mp3.player.models.Song;

import java.util.List;

/**
 * Loads the most played songs, most played first.
 */
class LoadTopTracksTask extends PlaylistSongsTask {
    LoadTopTracksTask(PlaylistFragment playlistFragment) {
        super(playlistFragment);
    }

    @Override
    List<Song> loadSongs(Context context) {
        // TopTracksLoader asks for at most 100 ids, and those no longer in the media store are
        // dropped, so fewer may show.
        return TopTracksLoader.getTopTracks(context);
    }
}
