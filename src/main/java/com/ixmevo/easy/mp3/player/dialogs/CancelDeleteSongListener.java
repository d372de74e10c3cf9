/*
 * Negative-button callback for DeleteSongDialog. It closes the dialog fragment and deletes
 * nothing, since only the positive callback calls deleteSongs.
 */
package com.ixmevo.easy.mp3.player.dialogs;

class CancelDeleteSongListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final DeleteSongDialog dialog;
    CancelDeleteSongListener(DeleteSongDialog deletesongdialog)
    {
        dialog = deletesongdialog;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        dialog.dismiss();
    }
}
