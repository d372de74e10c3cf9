/*
 * Acts on one song of PlaylistFragment, looked up by position in the fragment's songs when a menu
 * entry is picked. Play entries go to PlaybackController and navigation to ActionUtils. Remove,
 * edit and delete go to dialogs on the activity's fragment manager that report back to the
 * fragment.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.dialogs.DeleteSongDialog;
import com.ixmevo.easy.mp3.player.dialogs.EditSongInfoDialog;
import com.ixmevo.easy.mp3.player.dialogs.RemoveSongDialog;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

/**
 * Handles a playlist song's long-press menu; which follows the eight labels of
 * PlaylistFragment.onItemLongClick: play, play next, add to queue, remove from playlist, go to
 * album, go to artist, edit, delete.
 */
class PlaylistSongMenuListener implements MaterialDialog.ListCallback {
    final PlaylistFragment fragment;
    final int position;

    PlaylistSongMenuListener(PlaylistFragment playlistFragment, int position) {
        this.fragment = playlistFragment;
        this.position = position;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        Song song = this.fragment.songs.get(this.position);
        // Fetched once up front, since three entries show dialogs on it.
        FragmentManager manager = this.fragment.activity.getSupportFragmentManager();
        if (which == 0) {
            // Unlike the album menu and PlayPlaylistSongRunnable, this passes -1 and SortOrder.NA,
            // so the queue gets no playlist as its source.
            PlaybackController.playAll(this.fragment.activity, this.fragment.songIds, this.position, -1, SortOrder.NA, false);
        }
        if (which == 1) {
            // A single song added with -1 and SortOrder.NA, so it has no source list.
            PlaybackController.playNext(this.fragment.activity, new long[]{song.id}, -1, SortOrder.NA);
        }
        if (which == 2) {
            PlaybackController.addToQueue(this.fragment.activity, new long[]{song.id}, -1, SortOrder.NA);
        }
        if (which == 3) {
            // The dialogs answer the fragment with request code 1, which runs its action again.
            RemoveSongDialog.newInstance(song.id, this.fragment.playlistId, this.fragment).show(manager, "REMOVE_SONG");
        }
        if (which == 4) {
            ActionUtils.goToAlbum(this.fragment.activity, song.albumId);
        }
        if (which == 5) {
            ActionUtils.goToArtist(this.fragment.activity, song.artistId);
        }
        if (which == 6) {
            EditSongInfoDialog.newInstance(song, this.fragment).show(manager, "EDIT_SONG");
        }
        if (which == 7) {
            DeleteSongDialog.newInstance(song.id, this.fragment).show(manager, "DELETE_SONG");
        }
    }
}
