/*
 * Reads every genre row of the media store into Genre objects, sorted by the NAME column, and
 * returns them in a new list. A null cursor gives an empty list, and the cursor is closed in a
 * finally block even if reading throws.
 */
package com.ixmevo.easy.mp3.player.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.models.Genre;

import java.util.ArrayList;
import java.util.List;

/**
 * Genres from MediaStore.Audio.Genres, by name.
 */
public class GenreLoader {
    public static List<Genre> getAllGenres(Context context) {
        List<Genre> genres = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME},
                null, null, MediaStore.Audio.Genres.NAME);
        if (cursor == null) {
            return genres;
        }
        try {
            while (cursor.moveToNext()) {
                // Columns are read by index, so 0 and 1 must stay in the projection's order: id,
                // then name.
                genres.add(new Genre(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return genres;
    }
}
