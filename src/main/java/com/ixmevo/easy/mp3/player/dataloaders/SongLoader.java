package com.ixmevo.easy.mp3.player.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.models.Song;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Songs from MediaStore.Audio.Media (music only), and the cursor reading the other song loaders share.
 */
public class SongLoader {
    static final String MUSIC = MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.TITLE + "!=''";

    /** The columns getSongs reads; the first one is the song's id. */
    private static String[] projection(String idColumn) {
        return new String[]{idColumn, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DATA};
    }

    /**
     * The music songs of uri that match selection, in sortOrder. idColumn names the song's id there
     * ("audio_id" in playlist members).
     */
    public static List<Song> query(Context context, Uri uri, String idColumn, String selection, String[] args, String sortOrder) {
        List<Song> songs = new ArrayList<>();
        String where = selection == null ? MUSIC : MUSIC + " AND (" + selection + ")";
        Cursor cursor = context.getContentResolver().query(uri, projection(idColumn), where, args, sortOrder);
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                // MediaStore's track is 1000 * disc + track.
                songs.add(new Song(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getInt(7) % 1000,
                        cursor.getString(8)));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    private static List<Song> query(Context context, String selection, String[] args, String sortOrder) {
        return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID,
                selection, args, sortOrder);
    }

    public static List<Song> getAllSongs(Context context) {
        return query(context, null, null, MediaStore.Audio.Media.TITLE_KEY);
    }

    /** The artist's songs, album by album, each album in track order. */
    public static List<Song> getSongsForArtist(Context context, long artistId) {
        return query(context, MediaStore.Audio.Media.ARTIST_ID + "=?", new String[]{String.valueOf(artistId)},
                MediaStore.Audio.Media.ALBUM_KEY + ", " + MediaStore.Audio.Media.TRACK);
    }

    /** Songs whose title contains query, ignoring case. */
    public static List<Song> searchSongs(Context context, String query) {
        return query(context, MediaStore.Audio.Media.TITLE + " LIKE ?", new String[]{"%" + query + "%"},
                MediaStore.Audio.Media.TITLE_KEY);
    }

    /** The songs of ids in the ids' order; ids no longer in the media store are left out. */
    public static List<Song> getSongsForIds(Context context, long[] ids) {
        Map<Long, Song> byId = new HashMap<>();
        // SQLite takes at most 999 arguments in one statement.
        for (int start = 0; start < ids.length; start += 500) {
            int count = Math.min(500, ids.length - start);
            StringBuilder in = new StringBuilder(MediaStore.Audio.Media._ID + " IN (");
            String[] args = new String[count];
            for (int i = 0; i < count; i++) {
                args[i] = String.valueOf(ids[start + i]);
                in.append(i == 0 ? "?" : ",?");
            }
            for (Song song : query(context, in.append(')').toString(), args, null)) {
                byId.put(song.id, song);
            }
        }
        List<Song> result = new ArrayList<>();
        for (long id : ids) {
            Song song = byId.get(id);
            if (song != null) {
                result.add(song);
            }
        }
        return result;
    }
}
