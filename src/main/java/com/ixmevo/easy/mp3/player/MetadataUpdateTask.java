/*
 * Loads the current album's art on a background thread, then on the main thread publishes the
 * track's metadata and playback state to the service's MediaSession. doInBackground calls
 * loadArtwork, which stores the bitmap in the artwork field and returns null. onPostExecute passes
 * that null to applyMetadata, which reads the field instead. The artwork is used at its full
 * loaded size.
 */
package com.ixmevo.easy.mp3.player;

import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.utils.ImageUtils;

import java.io.IOException;

/**
 * Loads album art off the UI thread and updates the media session
 * metadata and playback state.
 */
class MetadataUpdateTask extends AsyncTask {
    final MusicService service;
    int playbackState;
    /**
     * Remains null if the art cannot be read, and applyMetadata then sends no art.
     */
    Bitmap artwork = null;

    MetadataUpdateTask(MusicService musicService) {
        service = musicService;
        // The state is fixed from isPlaying() when the task is built and is not read again
        // when results are applied.
        playbackState = service.isPlaying() ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;
    }

    protected String loadArtwork(String... urls) {
        try {
            artwork = MediaStore.Images.Media.getBitmap(
                    service.getBaseContext().getContentResolver(), ImageUtils
                            .getArtUri(service.getAlbumId()));

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void applyMetadata(String result) {
        // MediaSession and MediaMetadata exist only from API 21, so on older devices the artwork
        // is still loaded but nothing is published.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Track number is one-based: queue index 0 is reported as track 1, and the track count
            // is the length of the queue id array. Art is sent only when the service's showArtwork
            // flag is set.
            service.mediaSession.setMetadata(new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, service.getArtistName())
                    .putString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST, service.getAlbumArtist())
                    .putString(MediaMetadata.METADATA_KEY_ALBUM, service.getAlbumTitle())
                    .putString(MediaMetadata.METADATA_KEY_TITLE, service.getTitle())
                    .putLong(MediaMetadata.METADATA_KEY_DURATION, service.getDuration())
                    .putLong(MediaMetadata.METADATA_KEY_TRACK_NUMBER, service.getQueueIndex() + 1)
                    .putLong(MediaMetadata.METADATA_KEY_NUM_TRACKS, service.getQueueIds().length)
                    .putString(MediaMetadata.METADATA_KEY_GENRE, service.getGenre())
                    .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, (service.showArtwork ? artwork : null))
                    .build());
            // Position is sampled now, at apply time, with a normal playback speed of 1.0.
            service.mediaSession
                    .setPlaybackState(new PlaybackState.Builder()
                            .setState(playbackState, service.getPlaybackPosition(), 1.0f)
                            .build());
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadArtwork((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        applyMetadata((String) o);
    }
}
