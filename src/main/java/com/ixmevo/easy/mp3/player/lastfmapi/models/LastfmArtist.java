package com.ixmevo.easy.mp3.player.lastfmapi.models;

import java.util.List;

/**
 * An artist.getinfo answer: name, bio text and the images, smallest first as Last.fm lists them.
 */
public class LastfmArtist {

    public final String mName;
    public final String mBio;
    public final List<Artwork> mArtwork;

    public LastfmArtist(String name, String bio, List<Artwork> artwork) {
        this.mName = name;
        this.mBio = bio;
        this.mArtwork = artwork;
    }
}
