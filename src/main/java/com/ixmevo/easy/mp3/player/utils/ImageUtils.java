package com.ixmevo.easy.mp3.player.utils;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;

/**
 * Album art addresses in the media store, and whether storage access must be asked for at run time.
 */
public class ImageUtils {
    static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART, albumId);
    }

    public static Uri getArtUri(long albumId) {
        return getAlbumArtUri(albumId);
    }

    public static boolean needsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
