package com.ixmevo.easy.mp3.player.adapters;

import android.os.AsyncTask;

import com.ixmevo.easy.mp3.player.dataloaders.PlaylistSongLoader;

/**
 * Loads the artist's albums in the background, stores them on the fragment and hands them to its
 * adapter.
 */
class LoadSongsTask extends AsyncTask<Void,Void,Void>{
    final ArtistAlbumsFragment owner;
	LoadSongsTask(ArtistAlbumsFragment owner) {
		this.owner = owner;
	}
	@Override
	protected Void doInBackground(Void... params) {
		owner.albums = PlaylistSongLoader.loadAlbumsByArtist(owner.getActivity(), owner.artistId);
		owner.adapter.setAlbums(owner.albums);
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		owner.adapter.notifyDataSetChanged();
	}

}
