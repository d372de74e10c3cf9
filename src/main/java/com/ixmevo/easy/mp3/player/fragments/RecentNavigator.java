package com.ixmevo.easy.mp3.player.fragments;

/**
 * Runnable stored under navigate_playlist_recent that starts a new LoadRecentTask
 * for the fragment each time it runs.
 */
class RecentNavigator implements Runnable {
    final PlaylistFragment fragment;

    RecentNavigator(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public void run() {
        new LoadRecentTask(this.fragment).execute("");
    }
}
