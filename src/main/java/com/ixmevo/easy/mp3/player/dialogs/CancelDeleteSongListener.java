package com.ixmevo.easy.mp3.player.dialogs;

class CancelDeleteSongListener implements com.afollestad.materialdialogs.v {

    final DeleteSongDialog dialog;
    CancelDeleteSongListener(DeleteSongDialog deletesongdialog)
    {
        dialog = deletesongdialog;
    }

    /**
     * Cancel only dismisses; nothing is deleted or reported.
     */
    public void a(com.afollestad.materialdialogs.h materialdialog, com.afollestad.materialdialogs.c dialogaction)
    {
        dialog.dismiss();
    }
}
