/*
 * On OK, starts SaveSongInfoTask with four strings, which updateSongInfo reads by index.
 */
package com.ixmevo.easy.mp3.player.dialogs;

class SaveSongInfoListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final EditSongInfoDialog dialog;
    final String path;

    SaveSongInfoListener(EditSongInfoDialog editsonginfodialog, String path)
    {
        dialog = editsonginfodialog;
        this.path = path;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        // The field text is read now, on the UI thread, before the background task starts, in the
        // fixed order path, title, album, artist.
        new SaveSongInfoTask(dialog)
                .execute(new String[] {
                        path, dialog.titleEdit.getText().toString(), dialog.albumEdit.getText().toString(), dialog.artistEdit.getText().toString()
                });
    }
}
