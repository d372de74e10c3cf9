/*
 * Negative-button callback for EditSongInfoDialog. It must dismiss the fragment itself, because
 * that dialog is built with autoDismiss off and its buttons do not close it.
 */
package com.ixmevo.easy.mp3.player.dialogs;

class CancelEditSongInfoListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final EditSongInfoDialog dialog;
    CancelEditSongInfoListener(EditSongInfoDialog editsonginfodialog)
    {
        dialog = editsonginfodialog;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        dialog.dismiss();
    }
}
