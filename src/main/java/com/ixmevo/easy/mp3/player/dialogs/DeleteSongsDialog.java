/*
 * Confirms deleting several songs at once and lists their names in a custom view. Ids and names
 * arrive in the arguments under "songID" and "songs" and are copied into fields in onCreateDialog.
 * DeleteSongsListener reads songIDs from this dialog on confirm. The built MaterialDialog is kept
 * so its custom view can be filled before it is returned.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.ixmevo.easy.mp3.player.adapters.DeleteSongsAdapter;
import com.ixmevo.easy.mp3.player.pro.R;

import java.util.ArrayList;

public class DeleteSongsDialog extends DialogFragment {
    Activity activity = getActivity();
    /**
     * These are the ids to delete, filled in onCreateDialog and passed whole to deleteSongs by
     * DeleteSongsListener.
     */
    long songIDs[];
    /**
     * The names are only displayed, and nothing here pairs them with songIDs by index.
     */
    ArrayList<String> songNames;
    com.afollestad.materialdialogs.MaterialDialog dialog;

    public DeleteSongsDialog() {
    }

    public static DeleteSongsDialog newInstance(long songID[], ArrayList<String> songNames, Fragment fragment) {
        DeleteSongsDialog frag = new DeleteSongsDialog();
        Bundle args = new Bundle();
        args.putLongArray("songID", songID);
        args.putStringArrayList("songs", songNames);
        frag.setArguments(args);
        // Request code 1 comes back to the target through getTargetRequestCode after a delete.
        frag.setTargetFragment(fragment, 1);
        return frag;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        songIDs = getArguments().getLongArray("songID");
        songNames = getArguments().getStringArrayList("songs");

        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .positiveText(getResources().getString(R.string.delete))
                .customView(R.layout.deletealbumsongs, false)
                .icon(getResources().getDrawable(R.drawable.delete_small))
                .title(getResources().getString(R.string.delete))
                .negativeText(getResources().getString(R.string.cancel))
                .onPositive(new DeleteSongsListener(this)

                )
                .onNegative(new CancelDeleteSongsListener(this));
        // The dialog is built first, not returned at once, so the ListView inside the
        // deletealbumsongs layout can get its adapter.
        dialog = builder.build();

        ListView lv = (ListView) dialog.getCustomView().findViewById(R.id.listview);
        DeleteSongsAdapter adapter = new DeleteSongsAdapter(getActivity(), songNames);
        lv.setAdapter(adapter);

        return dialog;
    }
}
