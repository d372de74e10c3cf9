package com.ixmevo.easy.mp3.player.lastfmapi.models;

import java.util.List;

/**
 * An artist.getinfo answer: bio text and the images, smallest first as Last.fm lists them.
 */
public class LastfmArtist {

    public final String mBio;
    public final List<Artwork> mArtwork;

    public LastfmArtist(String bio, List<Artwork> artwork) {
        this.mBio = bio;
        this.mArtwork = artwork;
    }
}
