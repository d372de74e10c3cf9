/*
 * Handles a tap on a row of the add-to-playlist list. Row 0 opens the create-playlist dialog with
 * the same song ids; any other row adds them to a loaded playlist and closes the list.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.view.View;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.models.Playlist;

import java.util.List;

class AddToPlaylistListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallback {

    final AddToPlaylistDialog dialog;
   final List playlists;

    AddToPlaylistListener(AddToPlaylistDialog addtoplaylistdialog, List list)
    {
        dialog = addtoplaylistdialog;
        playlists = list;
    }

    public void onSelection(com.afollestad.materialdialogs.MaterialDialog materialdialog, View view, int i, CharSequence charsequence)
    {
        long songIds[] = dialog.getArguments().getLongArray("songs");
        if(i == 0)
        {
            CreatePlaylistDialog.newInstance(songIds).show(dialog.getActivity().getSupportFragmentManager(), "CREATE_PLAYLIST");
        } else
        {
            // Row i maps to playlists index i - 1 because row 0 is the create entry, so row 2 is
            // the second playlist.
            PlaybackController.addToPlaylist(dialog.getActivity(), songIds, ((Playlist)playlists.get(i - 1)).id);
            materialdialog.dismiss();
        }
    }
}
