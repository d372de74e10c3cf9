/*
 * Fetches one album's songs from the external media store through SongLoader.query, filtering on
 * the album id and sorting by the album-song order kept in SettingsManager.
 */
package com.ixmevo.easy.mp3.player.loaders;

import android.content.Context;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;

import java.util.List;

/**
 * An album's songs, in the order last chosen on the album screen.
 */
public class AlbumSongLoader {
    public static List<Song> getSongsForAlbum(Context context, long albumId) {
        // The album id is bound to the "=?" placeholder as a selection argument, so album 42
        // becomes the argument array {"42"}.
        return SongLoader.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ALBUM_ID + "=?", new String[]{String.valueOf(albumId)},
                SettingsManager.getInstance(context).getAlbumSongSortOrder());
    }
}
