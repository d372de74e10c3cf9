package com.ixmevo.easy.mp3.player.fragments;

import android.content.Context;

import com.ixmevo.easy.mp3.player.dataloaders.PlaylistSongLoader;
import com.ixmevo.easy.mp3.player.models.Song;

import java.util.List;

/**
 * Loads the songs of the user's playlist the fragment shows, in playlist order.
 */
class LoadPlaylistTask extends PlaylistSongsTask {
    LoadPlaylistTask(PlaylistFragment playlistFragment) {
        super(playlistFragment);
    }

    @Override
    List<Song> loadSongs(Context context) {
        return PlaylistSongLoader.getSongsInPlaylist(context, this.fragment.playlistId);
    }
}
