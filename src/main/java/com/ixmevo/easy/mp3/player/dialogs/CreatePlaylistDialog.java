/*
 * Shows a name input with Create and Cancel buttons and passes the entered text to
 * CreatePlaylistListener. Song ids to add are kept in the fragment arguments under "songs".
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixmevo.easy.mp3.player.models.Song;

public class CreatePlaylistDialog extends DialogFragment {

    Activity activity = getActivity();

    public static CreatePlaylistDialog newInstance() {
        // The cast picks the Song overload, which turns null into an empty id array.
        return newInstance((Song) null);
    }

    public static CreatePlaylistDialog newInstance(Song song) {
        long[] songs;
        if (song == null) {
            // An empty array, not null, marks that no songs should be added, and the listener then
            // only shows a created toast.
            songs = new long[0];
        } else {
            songs = new long[]{song.id};
        }
        return newInstance(songs);
    }

    public static CreatePlaylistDialog newInstance(long[] songs) {
        CreatePlaylistDialog frag = new CreatePlaylistDialog();
        Bundle args = new Bundle();
        args.putLongArray("songs", songs);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // In this library's input call, the false argument disallows empty input, so Create needs
        // a typed name.
        return new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .positiveText("Create")
                .negativeText("Cancel")
                .input("Enter playlist name", "", false, new CreatePlaylistListener(this)
                ).build();
    }
}
