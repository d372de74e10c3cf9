/*
 * Immutable value for one media-store audio track: its own id, the ids of its album and artist,
 * display strings, duration, track number and file path, all set once by the constructor.
 */
package com.ixmevo.easy.mp3.player.models;

/**
 * One audio file of the media store. duration is in milliseconds; data is the file's path.
 */
public class Song {
    public final long id;
    public final long albumId;
    public final long artistId;
    public final String title;
    public final String artistName;
    public final String albumName;
    /**
     * An int of milliseconds holds up to about 596 hours.
     */
    public final int duration;
    public final int trackNumber;
    public final String data;

    public Song(long id, long albumId, long artistId, String title, String artistName, String albumName,
                int duration, int trackNumber, String data) {
        this.id = id;
        this.albumId = albumId;
        this.artistId = artistId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
        this.data = data;
    }
}
