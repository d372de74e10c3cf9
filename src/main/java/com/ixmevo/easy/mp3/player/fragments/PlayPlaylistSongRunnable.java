package com.ixmevo.easy.mp3.player.fragments;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

/**
 * Plays the user's playlist from the tapped song, with the playlist as source.
 */
class PlayPlaylistSongRunnable implements Runnable {
    final PlaylistFragment fragment;
    final int position;

    PlayPlaylistSongRunnable(PlaylistFragment playlistFragment, int position) {
        this.fragment = playlistFragment;
        this.position = position;
    }

    @Override
    public void run() {
        PlaybackController.playAll(this.fragment.activity, this.fragment.songIds, this.position, this.fragment.playlistId, SortOrder.Playlist, false);
    }
}
