/*
 * On OK, compares the stored type against four fixed strings and makes the matching
 * PlaybackController navigate call. It then asks the host to reload its playlists if the host is
 * MainActivity.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.ListRefresher;

class ClearPlaylistListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final ClearPlaylistDialog dialog;
    final String type;
    final long playlistId;

    ClearPlaylistListener(ClearPlaylistDialog clearplaylistdialog, String type, long playlistId)
    {
        dialog = clearplaylistdialog;
        this.type = type;
        this.playlistId = playlistId;
    }

    public void onClick(com.afollestad.materialdialogs.MaterialDialog materialdialog, com.afollestad.materialdialogs.DialogAction dialogaction)
    {
        // These are independent ifs, but the four strings differ, so at most one call runs. An
        // unknown type runs none of them, and only the refresh check follows.
        if(type.equals("navigate_playlist_recent"))
            PlaybackController.navigateRecent(dialog.getActivity());
        if(type.equals("navigate_playlist_toptracks"))
            PlaybackController.navigateTopTracks(dialog.getActivity());
        if(type.equals("navigate_playlist_lastadded"))
            PlaybackController.navigateLastAdded(dialog.getActivity());
        if(type.equals("navigate_playlist"))
            PlaybackController.navigatePlaylist(dialog.getActivity(), playlistId);
        // The activity is cast to ListRefresher only when its simple class name equals
        // MainActivity's, so no other host activity is cast.
        if(dialog.getActivity().getClass().getSimpleName().equals(com.ixmevo.easy.mp3.player.activities.MainActivity.class.getSimpleName()))
        {
            ListRefresher refresher = (ListRefresher)dialog.getActivity();
            refresher.refreshPlaylists();
        }
    }
}
