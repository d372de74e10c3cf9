/*
 * Thin media-store queries: a playlist's members go through SongLoader.query with the member
 * table's audio_id column as the song id, and an artist's albums go through AlbumLoader.query.
 */
package com.ixmevo.easy.mp3.player.dataloaders;

import android.content.Context;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.loaders.AlbumLoader;
import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.models.Song;

import java.util.List;

/**
 * A playlist's songs in play order, and an artist's albums.
 */
public class PlaylistSongLoader {
    public static List<Song> getSongsInPlaylist(Context context, long playlistId) {
        // Sorted by PLAY_ORDER; the music filter that SongLoader.query adds drops members that are
        // not music.
        return SongLoader.query(context, MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER);
    }

    /** The artist's albums, newest first. */
    public static List<Album> loadAlbumsByArtist(Context context, long artistId) {
        // Albums with the same first year fall back to album key order.
        return AlbumLoader.query(context, MediaStore.Audio.Albums.ARTIST_ID + "=?",
                new String[]{String.valueOf(artistId)},
                MediaStore.Audio.Albums.FIRST_YEAR + " DESC, " + MediaStore.Audio.Albums.ALBUM_KEY);
    }
}
