package com.ixmevo.easy.mp3.player.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Makes an image file the album's art in the media store: execute(imagePath, albumId).
 */
public class SetAlbumArtTask extends AsyncTask<String, Void, Boolean> {

    static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");

    final AppCompatActivity activity;

    public SetAlbumArtTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return setAlbumArt(activity, Long.parseLong(params[1]), params[0]);
    }

    @Override
    protected void onPostExecute(Boolean changed) {
        if (changed) {
            artChanged(activity);
        }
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
        boolean inserted = resolver.insert(ALBUM_ART, values) != null;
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
