/*
 * Last.fm artist callback that loads the artwork URL at index 4 into the detail activity's
 * artistArt view with Picasso. It ignores the load-start event.
 */
package com.ixmevo.easy.mp3.player.activities;

import com.ixmevo.easy.mp3.player.lastfmapi.callbacks.ArtistInfoCallback;
import com.ixmevo.easy.mp3.player.lastfmapi.models.LastfmArtist;
import com.squareup.picasso.Picasso;

class ArtistArtworkCallback implements ArtistInfoCallback {

	final ArtistDetailActivity activity;

	ArtistArtworkCallback(ArtistDetailActivity artistDetailActivity) {
		this.activity = artistDetailActivity;
	}

	@Override
	public void onLoadStarted() {
	}

	@Override
	public void onArtistLoaded(LastfmArtist result) {

		if (result != null) {
			// Assumes the artwork list holds at least five entries. A null result or an empty URL
			// at index 4 skips the load and leaves the view as it was.
			if (!result.mArtwork.get(4).mUrl.isEmpty()) {
				Picasso.with(activity.activity)
						.load(result.mArtwork.get(4).mUrl)
						.into(activity.artistArt);
			}
		}

	}

}
