/*
 * Plays a genre's song ids from the tapped position; GenreDetailFragment posts it on click. It
 * passes -1 and SortOrder.NA and reads songIds and activity when it runs.
 */
package com.ixmevo.easy.mp3.player.fragments;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

class PlayGenreRunnable implements Runnable {

    final GenreDetailFragment fragment;
    final int position;

    PlayGenreRunnable(GenreDetailFragment genreDetailFragment, int position) {
        this.fragment = genreDetailFragment;
        this.position = position;
    }

    @Override
    public void run() {
        PlaybackController.playAll(this.fragment.activity, this.fragment.songIds, position, -1, SortOrder.NA, false);
    }
}
