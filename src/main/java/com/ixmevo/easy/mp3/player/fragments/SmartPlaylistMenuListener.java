package com.ixmevo.easy.mp3.player.fragments;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Handles a smart playlist song's long-press menu. Its seven labels are PlaylistSongMenuListener's
 * eight without remove from playlist, so indexes from 3 on are shifted up by one.
 */
class SmartPlaylistMenuListener extends PlaylistSongMenuListener {

    SmartPlaylistMenuListener(PlaylistFragment playlistFragment, int position) {
        super(playlistFragment, position);
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        super.onSelection(dialog, itemView, which < 3 ? which : which + 1, text);
    }
}
