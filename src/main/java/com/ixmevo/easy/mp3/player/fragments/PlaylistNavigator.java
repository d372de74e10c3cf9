package com.ixmevo.easy.mp3.player.fragments;

/**
 * Runnable stored under navigate_playlist that starts a new LoadPlaylistTask
 * for the fragment each time it runs.
 */
class PlaylistNavigator implements Runnable {
    final PlaylistFragment fragment;

    PlaylistNavigator(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public void run() {
        new LoadPlaylistTask(this.fragment).execute("");
    }
}
