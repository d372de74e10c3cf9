package com.ixmevo.easy.mp3.player.fragments;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

/**
 * Plays a smart playlist (last added, recent, top tracks) from the tapped song; it is no
 * MediaStore playlist, so there is no source id.
 */
class PlaySmartPlaylistRunnable implements Runnable {
    final PlaylistFragment fragment;
    final int position;

    PlaySmartPlaylistRunnable(PlaylistFragment playlistFragment, int position) {
        this.fragment = playlistFragment;
        this.position = position;
    }

    @Override
    public void run() {
        PlaybackController.playAll(this.fragment.activity, this.fragment.songIds, this.position, -1, SortOrder.NA, false);
    }
}
