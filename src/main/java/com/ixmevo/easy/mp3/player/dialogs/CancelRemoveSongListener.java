/*
 * Negative-button callback for RemoveSongDialog. It closes the dialog without touching the
 * playlist or notifying the target fragment.
 */
package com.ixmevo.easy.mp3.player.dialogs;

class CancelRemoveSongListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final RemoveSongDialog dialog;
    CancelRemoveSongListener(RemoveSongDialog removesongdialog)
    {
        dialog = removesongdialog;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        dialog.dismiss();
    }
}
