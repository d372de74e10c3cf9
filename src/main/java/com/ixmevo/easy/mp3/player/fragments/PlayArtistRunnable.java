/*
 * Plays an artist's song ids from the tapped position; ArtistMusicFragment posts it with a delay.
 * It passes the artist id with SortOrder.Artist and reads the fragment's state when it runs.
 */
package com.ixmevo.easy.mp3.player.fragments;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

class PlayArtistRunnable implements Runnable {

    final ArtistMusicFragment fragment;
    final int position;

    PlayArtistRunnable(ArtistMusicFragment artistMusicFragment, int position) {
        this.fragment = artistMusicFragment;
        this.position = position;
    }

    @Override
    public void run() {
        PlaybackController.playAll(this.fragment.getActivity(), this.fragment.songIds, position, this.fragment.artistId, SortOrder.Artist, false);
    }
}
