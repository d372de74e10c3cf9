/*
 * Acts on one song of AlbumDetailFragment, chosen by position in the fragment's songs list, when a
 * menu entry is picked. Play entries go to PlaybackController, navigation to ActionUtils, edit and
 * delete to dialogs that report back to the fragment, and share to a system chooser. The position
 * must index the same song in both songs and songIds, since play uses the id array while the other
 * entries use the Song.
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
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

/**
 * Handles an album song's long-press menu; which follows the nine labels of
 * AlbumDetailFragment.onItemLongClick: play, play next, add to queue, add to playlist, go to
 * album, go to artist, edit, delete, share.
 */
class AlbumSongMenuListener implements MaterialDialog.ListCallback {
    final AlbumDetailFragment fragment;
    final int position;

    AlbumSongMenuListener(AlbumDetailFragment albumDetailFragment, int position) {
        this.fragment = albumDetailFragment;
        this.position = position;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        Song song = this.fragment.songs.get(this.position);
        // Each value of which matches at most one of the ifs; values outside 0 to 8 do nothing.
        if (which == 0) {
            // Plays the album's songIds from this position with the album id and SortOrder.Album
            // as source, the same call PlayAlbumSongRunnable makes for a tap.
            PlaybackController.playAll(this.fragment.activity, this.fragment.songIds, this.position, this.fragment.albumId, SortOrder.Album, false);
        }
        if (which == 1) {
            // A one-song array with -1 and SortOrder.NA, so the song is queued with no source
            // list.
            PlaybackController.playNext(this.fragment.activity, new long[]{song.id}, -1, SortOrder.NA);
        }
        if (which == 2) {
            PlaybackController.addToQueue(this.fragment.activity, new long[]{song.id}, -1, SortOrder.NA);
        }
        if (which == 3) {
            // Shown on the activity's fragment manager, as are the edit and delete dialogs.
            AddToPlaylistDialog.newInstance(song).show(this.fragment.activity.getSupportFragmentManager(), "ADD_PLAYLIST");
        }
        if (which == 4) {
            ActionUtils.goToAlbum(this.fragment.activity, song.albumId);
        }
        if (which == 5) {
            ActionUtils.goToArtist(this.fragment.activity, song.artistId);
        }
        if (which == 6) {
            // The dialogs answer the fragment with request code 1, which reloads the list.
            EditSongInfoDialog.newInstance(song, this.fragment).show(this.fragment.activity.getSupportFragmentManager(), "EDIT_SONG");
        }
        if (which == 7) {
            DeleteSongDialog.newInstance(song.id, this.fragment).show(this.fragment.activity.getSupportFragmentManager(), "DELETE_SONG");
        }
        if (which == 8) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            // Shares the media-store content URI built from the song id, not the file path; the
            // read grant lets the chosen app open that URI.
            intent.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.fragment.startActivity(Intent.createChooser(intent, "Share Sound File"));
        }
    }
}
