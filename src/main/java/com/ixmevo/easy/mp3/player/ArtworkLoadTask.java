/*
 * Fetches the current album's art in the background, then pushes the track's title, album, artist
 * and that art to the service's RemoteControlClient, followed by a playing or paused state.
 * doInBackground hands off to loadArtwork, whose result (always null) reaches onPostExecute and
 * then applyArtwork. The bitmap travels through the artwork field instead, so both halves must run
 * on the same task instance.
 */
package com.ixmevo.easy.mp3.player;

import android.graphics.Bitmap;
import android.media.MediaMetadataEditor;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.utils.ImageUtils;

import java.io.IOException;

/**
 * Loads album art and associated info to update lock screen metadata
 */
class ArtworkLoadTask extends AsyncTask {
    final MusicService service;
    /**
     * Stays null when loading fails, and the metadata is then applied without art.
     */
    Bitmap artwork = null;

    ArtworkLoadTask(MusicService musicService) {
        service = musicService;
    }

    protected String loadArtwork(String... urls) {
        try {
            artwork = MediaStore.Images.Media.getBitmap(
                    service.getBaseContext().getContentResolver(), ImageUtils
                            .getArtUri(service.getAlbumId()));
            // Resizes to a fixed 120 by 120 pixels without filtering, so the aspect ratio is not
            // kept.
            artwork = Bitmap.createScaledBitmap(artwork, 120, 120, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void applyArtwork(String s) {
        service.remoteControlClient.editMetadata(true)
                .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, service.getTitle())
                .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, service.getAlbumTitle())
                .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, service.getArtistName())
                .putBitmap(MediaMetadataEditor.BITMAP_KEY_ARTWORK, artwork
                ).apply();

        // Unlike in MetadataUpdateTask, the state is read when results are applied, not when the
        // task is built.
        if (service.isPlaying()) {
            service.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
        } else {
            service.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
        }
        super.onPostExecute(s);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadArtwork((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        applyArtwork((String) o);
    }
}
