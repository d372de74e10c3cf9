/*
 * Creates a playlist named by the input text and treats a result of -1 from createPlaylist as
 * failure. On success it adds the stored songs, or just confirms when there are none, and lets a
 * LibraryFragment parent select the new playlist. The MainActivity playlist refresh runs after
 * both outcomes.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.widget.Toast;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.ListRefresher;
import com.ixmevo.easy.mp3.player.activities.MainActivity;
import com.ixmevo.easy.mp3.player.fragments.LibraryFragment;

class CreatePlaylistListener implements com.afollestad.materialdialogs.MaterialDialog.InputCallback {

    final CreatePlaylistDialog dialog;

    CreatePlaylistListener(CreatePlaylistDialog createplaylistdialog)
    {
        dialog = createplaylistdialog;
    }

    public void onInput(com.afollestad.materialdialogs.MaterialDialog materialdialog, CharSequence charsequence)
    {
        long songIds[] = dialog.getArguments().getLongArray("songs");
        long playlistId = PlaybackController.createPlaylist(dialog.getActivity(), charsequence.toString());
        if(playlistId != -1L)
        {
            // The null check also covers arguments that hold no song array; either case ends in
            // the created toast with nothing added.
            if(songIds == null || songIds.length == 0)
                Toast.makeText(dialog.getActivity(), "Created playlist", Toast.LENGTH_SHORT).show();
            else
                PlaybackController.addToPlaylist(dialog.getActivity(), songIds, playlistId);
            // Only a LibraryFragment parent is told to select the new playlist. Any other parent,
            // or no parent, is left alone.
            if(dialog.getParentFragment() instanceof LibraryFragment)
                ((LibraryFragment)dialog.getParentFragment()).selectPlaylist(playlistId);
        } else
        {
            Toast.makeText(dialog.getActivity(), "Unable to create playlist", Toast.LENGTH_SHORT).show();
        }
        if(dialog.getActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName()))
        {
            ListRefresher refresher = (ListRefresher)dialog.getActivity();
            refresher.refreshPlaylists();
        }
    }
}
