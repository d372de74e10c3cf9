package com.ixmevo.easy.mp3.player.lastfmapi.callbacks;

import com.ixmevo.easy.mp3.player.lastfmapi.models.LastfmArtist;

/**
 * Told on the main thread when an artist lookup starts and when it ends (null: no answer).
 */
public interface ArtistInfoCallback {

    void onLoadStarted();

    void onArtistLoaded(LastfmArtist artist);
}
