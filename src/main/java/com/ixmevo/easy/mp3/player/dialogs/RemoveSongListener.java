/*
 * On confirm, removes the song from the playlist and closes the dialog. It then reports RESULT_OK
 * to the target fragment along with the activity's intent.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import com.ixmevo.easy.mp3.player.PlaybackController;
import android.app.Activity;

class RemoveSongListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final RemoveSongDialog dialog;
    RemoveSongListener(RemoveSongDialog removesongdialog)
    {
        dialog = removesongdialog;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        PlaybackController.removeSongFromPlaylist(dialog.getActivity(), dialog.songId, dialog.playlistId);
        System.out.println(dialog.playlistId + " " + dialog.songId);
        dialog.dismiss();
        // The target is notified after the dismiss here, whereas the delete listeners notify
        // before they dismiss.
        dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK, dialog.getActivity().getIntent());

    }
}
