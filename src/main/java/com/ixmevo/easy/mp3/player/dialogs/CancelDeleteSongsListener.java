/*
 * Negative-button callback for DeleteSongsDialog. It closes the dialog fragment and deletes
 * nothing, since only the positive callback calls deleteSongs.
 */
package com.ixmevo.easy.mp3.player.dialogs;

class CancelDeleteSongsListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final DeleteSongsDialog dialog;
    CancelDeleteSongsListener(DeleteSongsDialog deletesongsdialog)
    {
        dialog = deletesongsdialog;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        dialog.dismiss();
    }
}
