/*
 * Fetches a genre's songs by querying that genre's members table in the external media store
 * through SongLoader.query, ordered by the members' title key.
 */
package com.ixmevo.easy.mp3.player.loaders;

import android.content.Context;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.models.Song;

import java.util.List;

/**
 * A genre's songs, by title.
 */
public class GenreSongLoader {
    public static List<Song> getSongsForGenre(Context context, long genreId) {
        // The genre is chosen by the content uri itself, which is why the selection and its
        // arguments are null.
        return SongLoader.query(context, MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
                MediaStore.Audio.Genres.Members._ID, null, null, MediaStore.Audio.Genres.Members.TITLE_KEY);
    }
}
