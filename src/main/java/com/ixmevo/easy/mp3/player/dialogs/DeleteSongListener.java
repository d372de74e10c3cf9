/*
 * On confirm, deletes the single song and reports RESULT_OK to the target fragment. It then shows
 * a toast, refreshes MainActivity's songs and closes the dialog.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Activity;
import android.widget.Toast;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.ListRefresher;
import com.ixmevo.easy.mp3.player.pro.R;

class DeleteSongListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
{
    final DeleteSongDialog dialog;


    DeleteSongListener(DeleteSongDialog deletesongdialog)
    {
        dialog = deletesongdialog;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        // The one id is wrapped in an array because deleteSongs takes a batch, the same call
        // DeleteSongsListener makes.
        long songs[] = {dialog.songID};
        PlaybackController.deleteSongs(dialog.getActivity(), songs);
        // The target fragment must be set.
        dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK, dialog.getActivity().getIntent());

        Toast.makeText(dialog.getActivity(), dialog.getResources().getString(R.string.filedeleted), Toast.LENGTH_SHORT).show();
        // This step runs only for MainActivity, and the simple-name check guards the cast to
        // ListRefresher.
        if(dialog.getActivity().getClass().getSimpleName().equals(com.ixmevo.easy.mp3.player.activities.MainActivity.class.getSimpleName()))
        {
            ListRefresher songListRefresher = (ListRefresher)dialog.getActivity();
            songListRefresher.refreshSongs();
        }
        // The dialog is dismissed last, after every step that reaches the activity or resources
        // through it.
        dialog.dismiss();
    }
}
