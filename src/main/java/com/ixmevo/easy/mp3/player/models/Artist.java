package com.ixmevo.easy.mp3.player.models;

/**
 * An artist of the media store with the number of its albums and songs.
 */
public class Artist {
    public final long id;
    public final String name;
    public final int albumCount;
    public final int songCount;

    public Artist(long id, String name, int albumCount, int songCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }
}
