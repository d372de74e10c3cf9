package com.ixmevo.easy.mp3.player.lastfmapi.models;

/**
 * One image of a Last.fm answer: its address.
 */
public class Artwork {

    public final String mUrl;

    public Artwork(String url) {
        this.mUrl = url;
    }
}
