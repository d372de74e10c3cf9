package com.ixmevo.easy.mp3.player.activities;

/**
 * An activity whose lists the dialogs reload after an edit.
 */
public interface ListRefresher {
    void refreshPlaylists();

    void refreshSongs();
}
