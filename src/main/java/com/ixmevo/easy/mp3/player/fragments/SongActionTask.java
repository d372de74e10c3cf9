/*
 * Loads one artist's songs for a SongListFragment in the background and then runs a named action
 * on them. execute takes the artist id and the action name. The worker step stores the songs and
 * ids in the fragment and passes the action on. The main-thread step then plays all, adds to the
 * queue, or opens the add-to-playlist or delete dialog. The context is captured in the
 * constructor, so the task must be built while the fragment is attached.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.dialogs.AddToPlaylistDialog;
import com.ixmevo.easy.mp3.player.dialogs.DeleteSongsDialog;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import java.util.ArrayList;

public class SongActionTask extends AsyncTask {

    final SongListFragment fragment;
    // Taken on the main thread: the fragment may leave its activity while the songs load.
    final Context context;

    public SongActionTask(SongListFragment songListFragment) {
        this.fragment = songListFragment;
        this.context = songListFragment.getActivity();
    }

    // params[0] is the artist id, params[1] the action to run once its songs are loaded
    protected String loadArtistSongs(String... params) {
        // Long.valueOf throws NumberFormatException for a non-numeric id, so no action runs.
        this.fragment.songs = SongLoader.getSongsForArtist(this.context, Long.valueOf(params[0]));
        this.fragment.songIds = this.fragment.getSongIds();
        return params[1];
    }

    /**
     * An action name that matches no branch does nothing. Play and queue run even when the
     * fragment is not resumed.
     */
    protected void handleAction(String action) {
        // Index for the title loop in the delete branch.
        int i = 0;
        // The dialogs are shown only while the screen is still resumed.
        if (action.equals("play")) {
            // Starts at position 0, so the artist's songs play from the first.
            PlaybackController.playAll(this.fragment.getActivity(), this.fragment.songIds, 0, -1, SortOrder.NA, false);
        }

        if (action.equals("playlist") && this.fragment.isResumed()) {
            AddToPlaylistDialog dialog = AddToPlaylistDialog.newInstance(this.fragment.songIds);
            dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "ADD_PLAYLIST");
        }

        if (action.equals("addtoqueue")) {
            PlaybackController.addToQueue(this.fragment.getActivity(), this.fragment.songIds, -1, SortOrder.NA);
        }

        if (action.equals("delete") && this.fragment.isResumed()) {
            // Titles follow song order, so they line up with songIds; songs A and B give [A, B]
            // beside their two ids.
            ArrayList<String> titles = new ArrayList<>();
            while (true) {
                if (i >= this.fragment.songs.size()) {
                    break;
                }
                titles.add(this.fragment.songs.get(i).title);
                i++;
            }
            DeleteSongsDialog.newInstance(this.fragment.songIds, titles, this.fragment).show(this.fragment.getFragmentManager(), "ADD_PLAYLIST");
        }

        super.onPostExecute(action);
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // execute must be given a String array such as {"42", "play"}: the id first, then the
        // action.
        return loadArtistSongs((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {

        handleAction((String) obj);
    }
}
