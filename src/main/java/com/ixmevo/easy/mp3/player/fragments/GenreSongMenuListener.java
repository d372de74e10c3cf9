/*
 * Acts on the choice made in a genre song's long-press menu. The chosen index selects playing,
 * queueing, adding to a playlist, navigation, edit or delete for the song at the stored position
 * in GenreDetailFragment's songs.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.dialogs.AddToPlaylistDialog;
import com.ixmevo.easy.mp3.player.dialogs.DeleteSongDialog;
import com.ixmevo.easy.mp3.player.dialogs.EditSongInfoDialog;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

class GenreSongMenuListener implements MaterialDialog.ListCallback {
    final GenreDetailFragment fragment;
    final int position;

    GenreSongMenuListener(GenreDetailFragment genreDetailFragment, int position) {
        this.fragment = genreDetailFragment;
        this.position = position;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The checks are separate ifs on distinct values, so at most one branch runs: one for each
        // index 0 to 7 and none for any other index. Index 0 plays the whole genre list from this
        // position using songIds, which must be in the same order as songs.
        if (which == 0) {
            PlaybackController.playAll(this.fragment.activity, this.fragment.songIds, this.position, -1, SortOrder.NA, false);
        }
        if (which == 1) {
            // Indices 1 and 2 send a one-element array holding only this song's id.
            PlaybackController.playNext(this.fragment.activity, new long[]{this.fragment.songs.get(this.position).id}, -1, SortOrder.NA);
        }
        if (which == 2) {
            PlaybackController.addToQueue(this.fragment.activity, new long[]{this.fragment.songs.get(this.position).id}, -1, SortOrder.NA);
        }
        // Indices 1 to 7 read songs.get(position) each time, so position must still be valid for
        // the current list.
        if (which == 3) {
            AddToPlaylistDialog.newInstance(this.fragment.songs.get(this.position)).show(this.fragment.getActivity().getSupportFragmentManager(), "ADD_PLAYLIST");
        }
        if (which == 4) {
            ActionUtils.goToAlbum(this.fragment.activity, this.fragment.songs.get(this.position).albumId);
        }
        if (which == 5) {
            ActionUtils.goToArtist(this.fragment.activity, this.fragment.songs.get(this.position).artistId);
        }
        if (which == 6) {
            EditSongInfoDialog.newInstance(this.fragment.songs.get(this.position), this.fragment).show(this.fragment.getActivity().getSupportFragmentManager().beginTransaction(), "ADD_PLAYLIST");
        }
        if (which == 7) {
            DeleteSongDialog.newInstance(this.fragment.songs.get(this.position).id, this.fragment).show(this.fragment.getActivity().getSupportFragmentManager(), "ADD_PLAYLIST");
        }
    }
}
