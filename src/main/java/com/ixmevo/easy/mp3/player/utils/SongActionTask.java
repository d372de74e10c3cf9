/*
 * In the background, deletes the album-art entry for the album id passed as the first string and
 * drops Picasso's cached image for the same URI. Back on the main thread, it reports the change
 * through SetAlbumArtTask.artChanged.
 */
package com.ixmevo.easy.mp3.player.utils;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Deletes an album's art from the media store: execute(albumId).
 */
public class SongActionTask extends AsyncTask<String, Void, Integer> {

    final AppCompatActivity activity;

    public SongActionTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Only params[0] is read, and a non-numeric value throws NumberFormatException here.
        long albumId = Long.parseLong(params[0]);
        int deleted = activity.getContentResolver().delete(ImageUtils.getAlbumArtUri(albumId), null, null);
        // Drops Picasso's copy only after the row is gone, so a reload cannot pick up the old art
        // from the cache.
        Picasso.with(activity).invalidate(ImageUtils.getAlbumArtUri(albumId));
        return deleted;
    }

    @Override
    protected void onPostExecute(Integer deleted) {
        SetAlbumArtTask.artChanged(activity);
    }
}
