/*
 * Runs on the UI thread after a successful rescan and finishes the edit flow started by
 * SaveSongInfoTask. It reaches the edit dialog, the saved title and the progress dialog through
 * the listener's task.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Activity;
import android.widget.Toast;

import com.ixmevo.easy.mp3.player.activities.ListRefresher;
import com.ixmevo.easy.mp3.player.pro.R;

class SongUpdatedRunnable implements Runnable {
    final MediaScanListener listener;

    SongUpdatedRunnable(MediaScanListener mediascanlistener) {
        listener = mediascanlistener;
    }

    /**
     * Order matters: notify the target fragment with -1 (RESULT_OK), show a toast with the new
     * title, refresh if in MainActivity, then close both dialogs.
     */
    public void run() {
        listener.task.dialog.getTargetFragment().onActivityResult(listener.task.dialog.getTargetRequestCode(), Activity.RESULT_OK, listener.task.dialog.getActivity().getIntent());
        // task.title holds the text from the title field, stored by updateSongInfo when the write
        // began.
        Toast.makeText(listener.task.dialog.getActivity(), listener.task.dialog.getResources().getString(R.string.songinfoupdated) + " " + listener.task.title, Toast.LENGTH_LONG).show();
        if (listener.task.dialog.getActivity().getClass().getSimpleName().equals(com.ixmevo.easy.mp3.player.activities.MainActivity.class.getSimpleName())) {
            ListRefresher listrefresher = (ListRefresher) listener.task.dialog.getActivity();
            listrefresher.refreshSongs();
        }
        listener.task.progressDialog.dismiss();
        // The inner field is the MaterialDialog that EditSongInfoDialog kept, and dismissing it
        // closes the edit form that the OK press left open.
        listener.task.dialog.dialog.dismiss();
    }
}
