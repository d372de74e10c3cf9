package com.ixmevo.easy.mp3.player.lastfmapi.models;

/**
 * The artist name an artist.getinfo call asks for.
 */
public class ArtistQuery {

    public final String mArtist;

    public ArtistQuery(String artist) {
        this.mArtist = artist;
    }
}
