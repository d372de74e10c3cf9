/*
 * Carries out the item picked from ArtistMusicFragment's long-press menu for one song. The
 * constructor keeps the fragment and the row position. onSelection maps the chosen index, 0 to 8
 * in menu order, to play from that row, play next, add to queue, add to playlist, open album, open
 * artist, edit, delete or share. Song data is read from the fragment's songs and songIds at the
 * moment an item is picked.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.dialogs.AddToPlaylistDialog;
import com.ixmevo.easy.mp3.player.dialogs.DeleteSongDialog;
import com.ixmevo.easy.mp3.player.dialogs.EditSongInfoDialog;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

class SongMenuListener implements MaterialDialog.ListCallback {

    final ArtistMusicFragment fragment;
    final int position;

    SongMenuListener(ArtistMusicFragment artistMusicFragment, int position) {
        this.fragment = artistMusicFragment;
        this.position = position;
    }

    @Override
    public void onSelection(MaterialDialog menuDialog, View itemView, int i, CharSequence text) {
        if (i == 0) {
            // This is the only choice that uses the whole id list; the others act on the single
            // song at position.
            PlaybackController.playAll(this.fragment.getActivity(), this.fragment.songIds, this.position, -1, SortOrder.NA, false);
        }

        if (i == 1) {
            // The one id is wrapped in a one-element array, because the controller takes id
            // arrays.
            PlaybackController.playNext(this.fragment.getActivity(), new long[]{this.fragment.songs.get(position).id}, -1, SortOrder.NA);
        }

        if (i == 2) {
            PlaybackController.addToQueue(this.fragment.getActivity(), new long[]{this.fragment.songs.get(position).id}, -1, SortOrder.NA);
        }

        if (i == 3) {
            // Passes the Song object itself rather than its id.
            AddToPlaylistDialog dialog = AddToPlaylistDialog.newInstance(this.fragment.songs.get(position));
            dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "ADD_PLAYLIST");
        }

        if (i == 4) {
            ActionUtils.goToAlbum(this.fragment.getActivity(), this.fragment.songs.get(position).albumId);
        }

        if (i == 5) {
            ActionUtils.goToArtist(this.fragment.getActivity(), this.fragment.songs.get(position).artistId);
        }

        if (i == 6) {
            // The fragment is handed to the dialog, and show commits the transaction begun here.
            EditSongInfoDialog.newInstance(this.fragment.songs.get(this.position), this.fragment).show(this.fragment.getActivity().getSupportFragmentManager().beginTransaction(), "ADD_PLAYLIST");
        }

        if (i == 7) {
            // Only the song id and the fragment are handed over.
            DeleteSongDialog.newInstance(this.fragment.songs.get(position).id, this.fragment).show(this.fragment.getActivity().getSupportFragmentManager(), "ADD_PLAYLIST");
        }

        if (i == 8) {
            // Sends one audio stream, with the audio subtype left as a wildcard.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            // A file:// uri in an intent stops the app on Android 7 and later (target 28): the song
            // is shared by its media store uri, readable by the app that gets it.
            intent.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this.fragment.songs.get(position).id));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser asks which app should receive the file each time.
            this.fragment.startActivity(Intent.createChooser(intent, "Share Sound File"));
        }
    }
}
