/*
 * Builds an OK/cancel confirmation whose OK action is ClearPlaylistListener. The dialog passes it
 * the playlist id and a type string, both read back from the fragment arguments.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixmevo.easy.mp3.player.pro.R;

public class ClearPlaylistDialog extends DialogFragment {

    /**
     * type selects which PlaybackController navigate call the listener makes, and the id is used
     * only by the "navigate_playlist" type.
     */
    public static ClearPlaylistDialog newInstance(long playlistId,String type) {
        ClearPlaylistDialog frag = new ClearPlaylistDialog();
        Bundle args = new Bundle();
        args.putLong("playlist_id", playlistId);
        args.putString("type", type);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bundle.getLong gives 0 when the key is absent, which happens only if the fragment was
        // not made through newInstance.
        long playlistId = getArguments().getLong("playlist_id");
        String type = getArguments().getString("type");

        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .positiveText(getResources().getString(R.string.ok))
                .title(getResources().getString(R.string.clearplaylist))
                .negativeText(getResources().getString(R.string.cancel))
                .onPositive(new ClearPlaylistListener(this, type, playlistId));
        return builder.build();
    }
}
