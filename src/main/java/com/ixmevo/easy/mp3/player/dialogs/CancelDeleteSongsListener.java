package com.ixmevo.easy.mp3.player.dialogs;

class CancelDeleteSongsListener implements com.afollestad.materialdialogs.v {

    final DeleteSongsDialog dialog;
    CancelDeleteSongsListener(DeleteSongsDialog deletesongsdialog)
    {
        dialog = deletesongsdialog;
    }

    /**
     * Cancel only dismisses; nothing is sent to the target fragment.
     */
    public void a(com.afollestad.materialdialogs.h materialdialog, com.afollestad.materialdialogs.c dialogaction)
    {
        dialog.dismiss();
    }
}
