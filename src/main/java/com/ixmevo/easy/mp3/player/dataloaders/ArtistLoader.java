/*
 * Loads artists from the media store and sorts them by ARTIST_KEY. Every lookup runs through one
 * query helper that takes an optional selection and arguments. It turns each row into an Artist
 * and closes the cursor even if building one throws.
 */
package com.ixmevo.easy.mp3.player.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.models.Artist;

import java.util.ArrayList;
import java.util.List;

/**
 * Artists from MediaStore.Audio.Artists, by name.
 */
public class ArtistLoader {
    private static List<Artist> query(Context context, String selection, String[] args) {
        List<Artist> artists = new ArrayList<>();
        // The projection order fixes the column indices read below: 0 is the id, 1 the name, 2 the
        // album count and 3 the track count.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                        MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS},
                selection, args, MediaStore.Audio.Artists.ARTIST_KEY);
        // A null cursor gives an empty list, not an exception.
        if (cursor == null) {
            return artists;
        }
        try {
            while (cursor.moveToNext()) {
                artists.add(new Artist(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return artists;
    }

    public static List<Artist> getAllArtists(Context context) {
        return query(context, null, null);
    }

    /** The artist of that id; one with id -1 when there is none. */
    public static Artist getArtist(Context context, long id) {
        List<Artist> artists = query(context, MediaStore.Audio.Artists._ID + "=?", new String[]{String.valueOf(id)});
        // The id is passed as a bound argument, and only the first match is used.
        return artists.isEmpty() ? new Artist(-1, "", 0, 0) : artists.get(0);
    }

    /** Artists whose name contains query, ignoring case. */
    public static List<Artist> searchArtists(Context context, String query) {
        // A % or _ inside query acts as a LIKE wildcard, and a null query becomes the text
        // "%null%".
        return query(context, MediaStore.Audio.Artists.ARTIST + " LIKE ?", new String[]{"%" + query + "%"});
    }
}
