/*
 * On OK, deletes the playlist through PlaybackController. It then reloads the playlist list, but
 * only when hosted by MainActivity.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.ListRefresher;
import com.ixmevo.easy.mp3.player.activities.MainActivity;

class DeletePlaylistListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final DeletePlaylistDialog dialog;
   final long playlistId;

    DeletePlaylistListener(DeletePlaylistDialog deleteplaylistdialog, long playlistId)
    {
        dialog = deleteplaylistdialog;
        this.playlistId = playlistId;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        PlaybackController.deletePlaylist(dialog.getActivity(), playlistId);
        // The refresh is requested after the delete call, and the class-name check guards the cast
        // to ListRefresher.
        if(dialog.getActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName()))
        {
            ListRefresher refresher = (ListRefresher)dialog.getActivity();
            refresher.refreshPlaylists();
        }
    }
}
