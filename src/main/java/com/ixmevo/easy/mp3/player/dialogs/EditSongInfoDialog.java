/*
 * Lets the user edit a song's title, album and artist in a custom view prefilled from the
 * arguments; the path is shown as well. OK hands the argument path and the edited fields to
 * SaveSongInfoListener, which starts SaveSongInfoTask to write the tags. That task later stores a
 * MediaScannerConnection in scanner, and the scan callbacks reach back to this fragment through
 * the task. The edit fields and the built dialog are kept as fields because those later steps read
 * and dismiss them.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;

import java.util.ArrayList;

public class EditSongInfoDialog extends DialogFragment
{
    EditText titleEdit;
    EditText albumEdit;
    EditText artistEdit;
    EditText pathEdit;
    /**
     * It stays null until SaveSongInfoTask.scanSong creates it, and MediaScanListener uses it to
     * scan and then disconnect.
     */
    MediaScannerConnection scanner;
    /**
     * The shown MaterialDialog, which SongUpdatedRunnable dismisses after a successful save and
     * rescan.
     */
    com.afollestad.materialdialogs.MaterialDialog dialog;

    public EditSongInfoDialog()
    {
        scanner = null;
    }

    public static EditSongInfoDialog newInstance(Song song, Fragment fragment)
    {
        ArrayList<Song> songs = new ArrayList<>();
        if(song != null)
        {
            songs.add(song);
        }
        return newInstance(songs, fragment);
    }

    public static EditSongInfoDialog newInstance(ArrayList<Song> arraylist, Fragment fragment)
    {
        // Only the first song is used, so the list must hold at least one. The one-song factory
        // passes an empty list when given null.
        Song song = arraylist.get(0);
        EditSongInfoDialog editsonginfodialog = new EditSongInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("songName", song.title);
        bundle.putString("songPath", song.data);
        bundle.putString("songArtist", song.artistName);
        bundle.putString("songAlbum", song.albumName);
        editsonginfodialog.setArguments(bundle);
        // Request code 1 is returned to the target fragment by SongUpdatedRunnable once the rescan
        // finishes.
        editsonginfodialog.setTargetFragment(fragment, 1);

        return editsonginfodialog;
    }

    public Dialog onCreateDialog(Bundle bundle)
    {
        String title = getArguments().getString("songName");
        String album = getArguments().getString("songAlbum");
        String artist = getArguments().getString("songArtist");
        // The file to write comes from this argument, not from pathEdit, so editing the path field
        // does not change which file is tagged.
        String path = getArguments().getString("songPath");
        // cancelable(false) stops back presses and outside taps from closing the dialog, so only
        // the two buttons end it.
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = (new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())).title(getResources().getString(R.string.edit)).customView(R.layout.edit_song_info_dialog, true).cancelable(false).autoDismiss(false).positiveText(getActivity().getResources().getString(R.string.ok)).negativeText(R.string.cancel).onPositive(new SaveSongInfoListener(this, path)).onNegative(new CancelEditSongInfoListener(this));
        // The dialog is built here instead of returned directly, so the edit fields can be found
        // and prefilled before it is shown (by the fragment). It stays open after OK
        // (autoDismiss off): SongUpdatedRunnable dismisses it once the rescan is done.
        dialog = builder.build();
        titleEdit = (EditText)dialog.getCustomView().findViewById(R.id.editTextSong);
        albumEdit = (EditText)dialog.getCustomView().findViewById(R.id.editTextAlbum);
        artistEdit = (EditText)dialog.getCustomView().findViewById(R.id.editTextArtist);
        pathEdit = (EditText)dialog.getCustomView().findViewById(R.id.editTextPath);
        titleEdit.setText(title);
        albumEdit.setText(album);
        artistEdit.setText(artist);
        pathEdit.setText(path);
        return dialog;
    }
}
