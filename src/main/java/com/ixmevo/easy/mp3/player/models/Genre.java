package com.ixmevo.easy.mp3.player.models;

/**
 * A genre of the media store.
 */
public class Genre {
    public final long id;
    public final String name;

    public Genre(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
