/*
 * Runnable stored under navigate_playlist_lastadded that starts a new LoadLastAddedTask for the
 * fragment each time it runs.
 */
package com.ixmevo.easy.mp3.player.fragments;

class LastAddedNavigator implements Runnable {
    final PlaylistFragment fragment;

    LastAddedNavigator(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    @Override
    public void run() {
        new LoadLastAddedTask(this.fragment).execute(new String[]{""});
    }
}
