package com.ixmevo.easy.mp3.player.fragments;

/**
 * Runnable stored under navigate_playlist_toptracks that starts a new LoadTopTracksTask
 * for the fragment each time it runs.
 */
class TopTracksNavigator implements Runnable {
    final PlaylistFragment fragment;

    TopTracksNavigator(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public void run() {
        new LoadTopTracksTask(this.fragment).execute("");
    }
}
