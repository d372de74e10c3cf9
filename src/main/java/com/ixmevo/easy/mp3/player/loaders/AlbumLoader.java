/*
 * Reads albums from MediaStore into Album objects using one fixed projection. Every public method
 * goes through query and differs only in its selection, arguments and sort order. A null cursor
 * yields an empty list rather than null.
 */
package com.ixmevo.easy.mp3.player.loaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.models.Album;

import java.util.ArrayList;
import java.util.List;

/**
 * Albums from MediaStore.Audio.Albums.
 */
public class AlbumLoader {
    /** The albums matching selection, in sortOrder. */
    public static List<Album> query(Context context, String selection, String[] args, String sortOrder) {
        List<Album> albums = new ArrayList<>();
        // The Album constructor reads columns by index 0 to 5, so this projection's order must not
        // change.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST,
                        MediaStore.Audio.Albums.ARTIST_ID, MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                        MediaStore.Audio.Albums.FIRST_YEAR},
                selection, args, sortOrder);
        if (cursor == null) {
            return albums;
        }
        // finally closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                albums.add(new Album(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                        cursor.getInt(4), cursor.getInt(5)));
            }
        } finally {
            cursor.close();
        }
        return albums;
    }

    /** The album of that id; an empty one with id -1 when there is none. */
    public static Album getAlbum(Context context, long albumId) {
        List<Album> albums = query(context, MediaStore.Audio.Albums._ID + "=?",
                new String[]{String.valueOf(albumId)}, null);
        // When no album has that id, the result is a placeholder with id -1, empty strings and
        // zero counts, never null.
        return albums.isEmpty() ? new Album(-1, "", "", -1, 0, 0) : albums.get(0);
    }

    public static List<Album> getAllAlbums(Context context) {
        // Sorted by MediaStore's album key, not by the raw title.
        return query(context, null, null, MediaStore.Audio.Albums.ALBUM_KEY);
    }

    /** Albums whose title contains query, ignoring case. */
    public static List<Album> searchAlbums(Context context, String query) {
        // The query is wrapped in % wildcards, so "love" matches any title containing love
        // anywhere.
        return query(context, MediaStore.Audio.Albums.ALBUM + " LIKE ?", new String[]{"%" + query + "%"},
                MediaStore.Audio.Albums.ALBUM_KEY);
    }
}
