/*
 * Confirms deletion of one playlist; cancel only closes the dialog. The id travels in the fragment
 * arguments under "playlist_id" and is handed to DeletePlaylistListener when OK is pressed.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixmevo.easy.mp3.player.pro.R;

public class DeletePlaylistDialog extends DialogFragment {

    public static DeletePlaylistDialog newInstance(long playlistId) {
        DeletePlaylistDialog frag = new DeletePlaylistDialog();
        Bundle args = new Bundle();
        args.putLong("playlist_id", playlistId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The id is read at build time, so the listener holds it as a value and never touches the
        // arguments itself.
        long playlistId = getArguments().getLong("playlist_id");
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.delete))
                .positiveText(getResources().getString(R.string.ok))
                .negativeText(getResources().getString(R.string.cancel))
                .onPositive(new DeletePlaylistListener(this, playlistId)
                );
        return builder.build();
    }
}
