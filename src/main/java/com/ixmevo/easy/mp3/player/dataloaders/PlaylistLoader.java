/*
 * Builds the playlist list for the library: optionally the three smart playlists, then every
 * media-store playlist sorted by name, each paired with a song count. Counts come from running the
 * full song loaders and taking the list size, so each entry costs its own query. A null playlist
 * cursor still returns the smart entries already added.
 */
package com.ixmevo.easy.mp3.player.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.models.Playlist;
import com.ixmevo.easy.mp3.player.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's playlists from MediaStore.Audio.Playlists, by name, with their song counts.
 */
public class PlaylistLoader {
    /**
     * With defaultIncluded, the three smart playlists come first: -1 last added, -2 recently
     * played, -3 top tracks.
     */
    public static List<Playlist> getPlaylists(Context context, boolean defaultIncluded) {
        List<Playlist> playlists = new ArrayList<>();
        if (defaultIncluded) {
            // Negative ids mark these three as smart; LibraryFragment tests id < 0 to tell them
            // from media-store playlists.
            playlists.add(new Playlist(-1, context.getString(R.string.last_added),
                    LastAddedLoader.getLastAddedSongs(context).size()));
            playlists.add(new Playlist(-2, context.getString(R.string.recently_played),
                    TopTracksLoader.getRecentSongs(context).size()));
            playlists.add(new Playlist(-3, context.getString(R.string.top_tracks),
                    TopTracksLoader.getTopTracks(context).size()));
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                null, null, MediaStore.Audio.Playlists.NAME);
        if (cursor == null) {
            return playlists;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Counted through PlaylistSongLoader, so the count passes the same music-only
                // filter as the detail list and can be lower than the raw member count.
                playlists.add(new Playlist(id, cursor.getString(1),
                        PlaylistSongLoader.getSongsInPlaylist(context, id).size()));
            }
        } finally {
            cursor.close();
        }
        return playlists;
    }
}
