package com.ixmevo.easy.mp3.player.dialogs;

class CancelRemoveSongListener implements com.afollestad.materialdialogs.v {

    final RemoveSongDialog dialog;
    CancelRemoveSongListener(RemoveSongDialog removesongdialog)
    {
        dialog = removesongdialog;
    }

    /**
     * Cancel only dismisses; the playlist is left unchanged.
     */
    public void a(com.afollestad.materialdialogs.h materialdialog, com.afollestad.materialdialogs.c dialogaction)
    {
        dialog.dismiss();
    }
}
