package com.ixmevo.easy.mp3.player.fragments;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

/**
 * Plays the whole album from the tapped song, with the album as source.
 */
class PlayAlbumSongRunnable implements Runnable {
    final AlbumDetailFragment fragment;
    final int position;

    PlayAlbumSongRunnable(AlbumDetailFragment albumDetailFragment, int position) {
        this.fragment = albumDetailFragment;
        this.position = position;
    }

    @Override
    public void run() {
        PlaybackController.playAll(this.fragment.activity, this.fragment.songIds, this.position, this.fragment.albumId, SortOrder.Album, false);
    }
}
