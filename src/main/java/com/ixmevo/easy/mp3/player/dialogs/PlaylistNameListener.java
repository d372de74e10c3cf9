/*
 * Handles the name entered in the rename dialog by renaming the playlist through
 * PlaybackController and then refreshing the host screen.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.BaseActivity;
import com.ixmevo.easy.mp3.player.activities.MainActivity;

class PlaylistNameListener implements MaterialDialog.InputCallback {
    final PlaylistNameDialog dialog;
    final long playlistId;

    PlaylistNameListener(PlaylistNameDialog playlistNameDialog, long playlistId) {
        this.dialog = playlistNameDialog;
        this.playlistId = playlistId;
    }

    @Override
    public void onInput(MaterialDialog materialDialog, CharSequence newName) {
        // The entered text is passed on as a String with no check, so an empty name is sent too.
        PlaybackController.renamePlaylist(this.dialog.getActivity(), this.playlistId, newName.toString());
        // Refreshes only when the host's simple class name matches MainActivity's, and that host
        // is then cast to BaseActivity.
        if (this.dialog.getActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
            ((BaseActivity) this.dialog.getActivity()).refresh();
        }
    }
}
