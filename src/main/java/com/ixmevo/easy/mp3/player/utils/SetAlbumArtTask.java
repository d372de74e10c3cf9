package com.ixmevo.easy.mp3.player.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes an image file the album's art in the media store: execute(imagePath, albumId).
 */
public class SetAlbumArtTask extends AsyncTask<String, Void, Boolean> {

    final AppCompatActivity activity;

    public SetAlbumArtTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        long albumId = Long.parseLong(params[1]);
        File copy = artFile(activity, albumId);
        try (InputStream in = new FileInputStream(params[0]); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        return setAlbumArt(activity, albumId, copy.getAbsolutePath());
    }

    @Override
    protected void onPostExecute(Boolean changed) {
        if (changed) {
            artChanged(activity);
        }
    }

    /**
     * A new file of the app's for an album's art. The media store deletes the file of an art row it
     * drops, so a row never names the picked image itself, nor the file of the row it replaces.
     */
    static File artFile(Context context, long albumId) {
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), "albumart_" + albumId + "_" + System.currentTimeMillis());
    }

    /**
     * Replaces the album's art row (album_id, _data) and drops Picasso's cached copy of its uri.
     */
    static boolean setAlbumArt(Context context, long albumId, String path) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(ImageUtils.getAlbumArtUri(albumId), null, null);
        ContentValues values = new ContentValues();
        values.put("album_id", albumId);
        values.put("_data", path);
        boolean inserted = resolver.insert(ImageUtils.ALBUM_ART, values) != null;
        Picasso.with(context).invalidate(ImageUtils.getAlbumArtUri(albumId));
        return inserted;
    }

    /**
     * Tells the open screens to reload their lists (and with them the art).
     */
    static void artChanged(Context context) {
        context.sendBroadcast(new Intent("com.ixmevo.easy.mp3.player.refresh").setPackage(context.getPackageName()));
    }
}
