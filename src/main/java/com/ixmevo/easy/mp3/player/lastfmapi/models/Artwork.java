package com.ixmevo.easy.mp3.player.lastfmapi.models;

/**
 * One image of a Last.fm answer: its address and size name ("small" ... "mega").
 */
public class Artwork {

    public final String mUrl;
    public final String mSize;

    public Artwork(String url, String size) {
        this.mUrl = url;
        this.mSize = size;
    }
}
