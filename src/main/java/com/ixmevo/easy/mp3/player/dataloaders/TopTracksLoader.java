package com.ixmevo.easy.mp3.player.dataloaders;

import android.content.Context;

import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.provider.PlayHistory;

import java.util.List;

/**
 * The "recently played" and "top tracks" smart playlists, from the play history.
 */
public class TopTracksLoader {
    private static final int LIMIT = 100;

    /** The songs played lately, newest first. */
    public static List<Song> getRecentSongs(Context context) {
        return SongLoader.getSongsForIds(context, PlayHistory.getInstance(context).getRecentIds(LIMIT));
    }

    /** The songs played most, most played first. */
    public static List<Song> getTopTracks(Context context) {
        return SongLoader.getSongsForIds(context, PlayHistory.getInstance(context).getTopTrackIds(LIMIT));
    }
}
