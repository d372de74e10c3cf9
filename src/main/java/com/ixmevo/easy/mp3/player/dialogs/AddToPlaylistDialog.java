/*
 * Shows a list of playlists headed by a create-new entry and hands the tapped row to
 * AddToPlaylistListener. The song ids travel in the arguments bundle under "songs", so the
 * listener reads them back from the dialog and not from a field.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixmevo.easy.mp3.player.dataloaders.PlaylistLoader;
import com.ixmevo.easy.mp3.player.models.Playlist;
import com.ixmevo.easy.mp3.player.models.Song;

import java.util.List;

public class AddToPlaylistDialog extends DialogFragment {

    public static AddToPlaylistDialog newInstance(Song song) {
        // A single song is wrapped as a one-element id array, so both factories share one argument
        // format.
        long[] songs = {song.id};
        return newInstance(songs);
    }

    public static AddToPlaylistDialog newInstance(long[] songs) {
        AddToPlaylistDialog frag = new AddToPlaylistDialog();
        Bundle args = new Bundle();
        args.putLongArray("songs", songs);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Playlist> playlists = PlaylistLoader.getPlaylists(getActivity(), false);
        // One extra slot holds the create entry at index 0, and playlist i is shown at index i +
        // 1. With 3 playlists the array has 4 rows, and AddToPlaylistListener undoes the offset.
        CharSequence[] playlistArray = new CharSequence[playlists.size() + 1];
        playlistArray[0] = "- Create new playlist";
        for (int i = 0; i < playlists.size(); i++) {
            playlistArray[i + 1] = playlists.get(i).name;
        }
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                .title("Add to playlist")
                .items(
                        playlistArray

                )
                .itemsColor(Color.WHITE)
                .itemsCallback(new AddToPlaylistListener(this,playlists ));

        return builder.build();
    }
}
