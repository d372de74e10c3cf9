package com.ixmevo.easy.mp3.player.adapters;

import android.content.Context;
import android.os.AsyncTask;

import com.ixmevo.easy.mp3.player.dataloaders.PlaylistSongLoader;
import com.ixmevo.easy.mp3.player.models.Album;

import java.util.List;

/**
 * Loads the artist's albums in the background, then stores them on the fragment and hands them to
 * its adapter on the main thread.
 */
class LoadSongsTask extends AsyncTask<Void,Void,List<Album>>{
    final ArtistAlbumsFragment owner;
	// Taken on the main thread: the fragment may leave its activity while the albums load.
	final Context context;
	LoadSongsTask(ArtistAlbumsFragment owner) {
		this.owner = owner;
		this.context = owner.getActivity();
	}
	@Override
	protected List<Album> doInBackground(Void... params) {
		return PlaylistSongLoader.loadAlbumsByArtist(context, owner.artistId);
	}

	@Override
	protected void onPostExecute(List<Album> albums) {
		owner.albums = albums;
		owner.adapter.setAlbums(owner.albums);
		owner.adapter.notifyDataSetChanged();
	}

}
