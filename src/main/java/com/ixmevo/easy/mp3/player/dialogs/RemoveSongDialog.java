/*
 * Confirms removing one song from one playlist. Both ids come from the arguments and are copied
 * into songId and playlistId when the dialog is built. RemoveSongListener reads those fields, and
 * the target fragment set in newInstance gets the result.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

public class RemoveSongDialog extends DialogFragment {


    long songId;
    long playlistId;

    public static RemoveSongDialog newInstance(long songID, long playlistID, Fragment fragment) {
        RemoveSongDialog frag = new RemoveSongDialog();
        Bundle args = new Bundle();
        args.putLong("songID", songID);
        args.putLong("playlistID", playlistID);
        frag.setArguments(args);
        // Request code 1 is echoed to the target through getTargetRequestCode after the removal.
        frag.setTargetFragment(fragment, 1);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        playlistId = getArguments().getLong("playlistID");
        songId = getArguments().getLong("songID");
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .positiveText("Remove Song")
                .title("Remove from playlist")
                .negativeText("Cancel")
                .onPositive(new RemoveSongListener(this)
                )
                .onNegative(new CancelRemoveSongListener(this));
        return builder.build();
    }
}
