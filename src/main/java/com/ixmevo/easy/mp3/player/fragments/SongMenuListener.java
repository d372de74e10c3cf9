package com.ixmevo.easy.mp3.player.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.q;
import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.dialogs.AddToPlaylistDialog;
import com.ixmevo.easy.mp3.player.dialogs.DeleteSongDialog;
import com.ixmevo.easy.mp3.player.dialogs.EditSongDialog;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.utils.SourceType;

/**
 * Handles the song long-press menu; i is the chosen menu index, whose meaning is set by the string
 * order in ArtistMusicFragment.
 */
class SongMenuListener implements q {

    final ArtistMusicFragment fragment;
    final int position;

    SongMenuListener(ArtistMusicFragment artistMusicFragment, int i) {
        this.fragment = artistMusicFragment;
        this.position = i;
    }

    @Override
    public void a(h hVar, View view, int i, CharSequence charSequence) {
        if (i == 0) {
            // Plays the whole list starting at the pressed song, without a source id.
            PlaybackController.playAll(this.fragment.getActivity(), this.fragment.songIds, this.position, -1, SourceType.NA, false);
        }

        if (i == 1) {
            // Only the pressed song is queued, as a one-element array.
            PlaybackController.playNext(this.fragment.getActivity(), new long[]{this.fragment.songs.get(position).id}, -1, SourceType.NA);
        }

        if (i == 2) {
            PlaybackController.addToQueue(this.fragment.getActivity(), new long[]{this.fragment.songs.get(position).id}, -1, SourceType.NA);
        }

        if (i == 3) {
            AddToPlaylistDialog dialog = AddToPlaylistDialog.newInstance(this.fragment.songs.get(position));
            dialog.show(((AppCompatActivity) this.fragment.getActivity()).getSupportFragmentManager(), "ADD_PLAYLIST");
        }

        if (i == 4) {
            ActionUtils.goToAlbum(this.fragment.getActivity(), this.fragment.songs.get(position).albumId);
        }

        if (i == 5) {
            ActionUtils.goToArtist(this.fragment.getActivity(), this.fragment.songs.get(position).artistId);
        }

        if (i == 6) {
            EditSongDialog editSongDialog = new EditSongDialog();
            // The dialog gets the fragment, presumably so it can refresh the list after an edit.
            EditSongDialog.newInstance(this.fragment.songs.get(this.position), this.fragment).show(this.fragment.getActivity().getSupportFragmentManager().beginTransaction(), "ADD_PLAYLIST");
        }

        if (i == 7) {
            DeleteSongDialog.newInstance(this.fragment.songs.get(position).id, this.fragment).show(this.fragment.getActivity().getSupportFragmentManager(), "ADD_PLAYLIST");
        }

        if (i == 8) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + this.fragment.songs.get(position).data));
            this.fragment.startActivity(Intent.createChooser(intent, "Share Sound File"));
        }
    }
}
