package com.ixmevo.easy.mp3.player.dialogs;

class CancelEditSongInfoListener implements com.afollestad.materialdialogs.v {

    final EditSongInfoDialog dialog;
    CancelEditSongInfoListener(EditSongInfoDialog editsonginfodialog)
    {
        dialog = editsonginfodialog;
    }

    /**
     * Dismisses without writing any tags.
     */
    public void a(com.afollestad.materialdialogs.h materialdialog, com.afollestad.materialdialogs.c dialogaction)
    {
        dialog.dismiss();
    }
}
