/*
 * On confirm, deletes every id held by DeleteSongsDialog and reports RESULT_OK to the target
 * fragment. It then shows a toast, refreshes MainActivity's songs and closes the dialog.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Activity;
import android.widget.Toast;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.ListRefresher;
import com.ixmevo.easy.mp3.player.pro.R;

class DeleteSongsListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
{
    final DeleteSongsDialog dialog;

    DeleteSongsListener(DeleteSongsDialog deletesongsdialog)
    {
        dialog = deletesongsdialog;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        // The whole array is passed in one call, and the names list plays no part in the delete.
        PlaybackController.deleteSongs(dialog.getActivity(), dialog.songIDs);
        // getTargetFragment is dereferenced here, so the dialog has to be made through newInstance
        // with a non-null fragment.
        dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK, dialog.getActivity().getIntent());
        Toast.makeText(dialog.getActivity(), dialog.getResources().getString(R.string.filedeleted), Toast.LENGTH_SHORT).show();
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
