/*
 * In the background, asks LastFmClient for the album's art url, downloads it into a new file from
 * SetAlbumArtTask.artFile and registers that file as the album's art. Back on the main thread, a
 * true result calls SetAlbumArtTask.artChanged so that open screens reload.
 */
package com.ixmevo.easy.mp3.player.utils;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.ixmevo.easy.mp3.player.lastfmapi.LastFmClient;

import java.io.File;
import java.io.IOException;

/**
 * Looks the album up on Last.fm, downloads its largest image into the app's files and makes it
 * the album's art: execute(albumTitle, artistName).
 */
public class AlbumArtDownloadTask extends AsyncTask<String, Void, Boolean> {

    final AppCompatActivity activity;
    final long albumId;

    public AlbumArtDownloadTask(AppCompatActivity activity, String albumId) {
        this.activity = activity;
        // Parsed here, so a non-numeric id throws NumberFormatException when the task is
        // constructed.
        this.albumId = Long.parseLong(albumId);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String url = LastFmClient.getInstance(activity).getAlbumArtUrl(params[0], params[1]);
        // Without a url nothing is downloaded and the album's art stays as it was.
        if (url == null) {
            return false;
        }
        File file = SetAlbumArtTask.artFile(activity, albumId);
        try {
            LastFmClient.download(url, file);
        } catch (IOException e) {
            // A failed download returns before the media store is touched.
            return false;
        }
        return SetAlbumArtTask.setAlbumArt(activity, albumId, file.getAbsolutePath());
    }

    @Override
    protected void onPostExecute(Boolean changed) {
        if (changed) {
            SetAlbumArtTask.artChanged(activity);
        }
    }
}
