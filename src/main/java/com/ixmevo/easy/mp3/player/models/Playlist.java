package com.ixmevo.easy.mp3.player.models;

/**
 * A playlist: the user's (ids from the media store) or a smart one (negative ids, see PlaylistLoader).
 */
public class Playlist {
    public final long id;
    public final String name;
    public final int songCount;

    public Playlist(long id, String name, int songCount) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
    }
}
