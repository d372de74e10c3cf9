package com.ixmevo.easy.mp3.player.adapters;

import android.content.Context;
import android.os.AsyncTask;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.loaders.AlbumSongLoader;
import com.ixmevo.easy.mp3.player.dialogs.AddToPlaylistDialog;
import com.ixmevo.easy.mp3.player.dialogs.DeleteSongsDialog;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import java.util.ArrayList;

/**
 * Loads one album's songs in the background, then acts on them according to the action name passed
 * in.
 */
public class SongMenuTask extends AsyncTask<String, Void, String> {
	final ArtistAlbumsFragment owner;
	// Taken on the main thread: the fragment may leave its activity while the songs load.
	final Context context;
    public SongMenuTask(ArtistAlbumsFragment owner) {
		this.owner = owner;
		this.context = owner.getActivity();
	}
	@Override
	protected String doInBackground(String... params) {
		owner.songs = AlbumSongLoader.getSongsForAlbum(context, Long.valueOf(params[0]));
		owner.songIds = owner.getSongIds();
		return params[1];
	}
	@Override
	protected void onPostExecute(String action) {
		// Each action is checked separately, and an unmatched name does nothing. Play starts at
		// index 0 of the loaded ids. The dialogs are shown only while the screen is still resumed.
		if (action.equals("play")) {
			PlaybackController.playAll(owner.getActivity(), owner.songIds, 0, -1, SortOrder.NA, false);					
		} 
		if (action.equals("playlist") && owner.isResumed()) {
			AddToPlaylistDialog addToPlaylistDialog = AddToPlaylistDialog.newInstance(owner.songIds);
			addToPlaylistDialog.show(owner.getActivity().getSupportFragmentManager(), "ADD_PLAYLIST");
		}
		if (action.equals("addtoqueue")) {			
			PlaybackController.addToQueue(owner.getActivity(), owner.songIds, -1, SortOrder.NA);
		}
		if (action.equals("delete") && owner.isResumed()) {
			// Titles are collected in the same order as owner.songs.
			ArrayList<String> titles = new ArrayList<String>();
			for(int i = 0; i < owner.songs.size(); i++) {
				titles.add(owner.songs.get(i).title);
			}
			
			DeleteSongsDialog deleteSongsDialog = DeleteSongsDialog.newInstance(owner.songIds, titles, owner);
			deleteSongsDialog.show(owner.getActivity().getSupportFragmentManager(), "ADD_PLAYLIST");
		}
		super.onPostExecute(action);				
	}

}
