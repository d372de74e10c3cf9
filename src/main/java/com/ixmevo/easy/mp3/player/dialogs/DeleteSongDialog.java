/*
 * Asks to permanently delete one song. The id goes through the arguments bundle and is copied into
 * songID when the dialog is built. DeleteSongListener reads that field on confirm, and the target
 * fragment set in newInstance receives the result.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.ixmevo.easy.mp3.player.pro.R;

public class DeleteSongDialog extends DialogFragment {
    Activity activity = getActivity();
    /**
     * Set in onCreateDialog and 0 until then; DeleteSongListener reads it directly.
     */
    long songID;

    public DeleteSongDialog() {
    }

    public static DeleteSongDialog newInstance(long songID, Fragment fragment) {
        DeleteSongDialog frag = new DeleteSongDialog();
        Bundle args = new Bundle();
        args.putLong("songID", songID);
        frag.setArguments(args);
        // Request code 1 is what the listener echoes back to the target through
        // getTargetRequestCode.
        frag.setTargetFragment(fragment, 1);
        return frag;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        songID = getArguments().getLong("songID");
        // Cancel is wired to a listener that dismisses explicitly, and confirm goes to
        // DeleteSongListener, which reads songID from this fragment.
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .positiveText(getResources().getString(R.string.delete))
                .content(getResources().getString(R.string.permanentlydelete))
                .icon(getResources().getDrawable(R.drawable.delete_small))
                .title(getResources().getString(R.string.delete))
                .negativeText(getResources().getString(R.string.cancel))
                .onPositive(new DeleteSongListener(this)

                )
                .onNegative(new CancelDeleteSongListener(this));
        return builder.build();
    }
}
