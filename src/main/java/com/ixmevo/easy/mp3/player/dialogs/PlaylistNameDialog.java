/*
 * Shows a dialog for renaming a playlist: newInstance stores the playlist id and old name as
 * fragment arguments, and onCreateDialog reads them back to prefill the text input and to give the
 * id to a PlaylistNameListener, which receives the entered name.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.pro.R;

public class PlaylistNameDialog extends DialogFragment {
	
    /**
     * Arguments are kept in a Bundle so they are restored when the framework recreates the
     * fragment.
     */
    public static PlaylistNameDialog newInstance(long playlistId, String oldname) {
        PlaylistNameDialog frag = new PlaylistNameDialog();
        Bundle args = new Bundle();
        args.putLong("playlist_id", playlistId);
        args.putString("playlist_name", oldname);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {    	        
        final long playlistId = getArguments().getLong("playlist_id");
        String prevalue = getArguments().getString("playlist_name");

        Dialog dialog =
        new MaterialDialog.Builder(this.getActivity()).
		positiveText(getResources().getString(R.string.ok)).
		negativeText(getResources().getString(R.string.cancel)).
		input("Enter playlist name",prevalue, false, new PlaylistNameListener(this,playlistId)).build();
	
        return dialog;
    }
    
}
