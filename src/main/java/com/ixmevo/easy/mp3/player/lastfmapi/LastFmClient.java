/*
 * Calls the Last.fm JSON API. Artist lookups are queued on one shared background thread and
 * reported through a callback posted to the main thread. Album art lookups and downloads block the
 * caller. Every API request goes through call(), which reads the base address and key from the
 * default shared preferences each time, so a changed preference applies to the next request.
 * Failed reads or bad JSON become null results; only download throws.
 */
package com.ixmevo.easy.mp3.player.lastfmapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ixmevo.easy.mp3.player.lastfmapi.callbacks.ArtistInfoCallback;
import com.ixmevo.easy.mp3.player.lastfmapi.models.ArtistQuery;
import com.ixmevo.easy.mp3.player.lastfmapi.models.Artwork;
import com.ixmevo.easy.mp3.player.lastfmapi.models.LastfmArtist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Last.fm web API 2.0 (JSON) over HttpURLConnection. The base address and the API key are the
 * "lastfm_base_url" and "lastfm_api_key" preferences.
 */
public class LastFmClient {

    public static final String DEFAULT_BASE_URL = "https://ws.audioscrobbler.com/2.0/";

    /**
     * Static and single-threaded, so artist lookups from all instances run one at a time, in
     * submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static LastFmClient sInstance;

    final Context mContext;
    final Handler mHandler = new Handler(Looper.getMainLooper());

    private LastFmClient(Context context) {
        mContext = context;
    }

    /**
     * Holds one instance per application context, replacing it if called with a different
     * application context; synchronized so concurrent first calls build only one.
     */
    public static synchronized LastFmClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LastFmClient(app);
        }
        return sInstance;
    }

    /**
     * Looks the artist up off the main thread; the callback hears of it on the main thread, with
     * null when there is no answer (no network, or Last.fm's error answer).
     */
    public void getArtistInfo(ArtistQuery query, ArtistInfoCallback callback) {
        // Runs synchronously on the calling thread, before the request is queued.
        callback.onLoadStarted();
        EXECUTOR.execute(new ArtistRequest(this, query, callback));
    }

    /**
     * album.getinfo; the address of the album's largest image, or null. Call it off the main thread.
     */
    public String getAlbumArtUrl(String album, String artist) {
        try {
            JSONObject json = call("album.getinfo", "&artist=" + encode(artist) + "&album=" + encode(album))
                    .optJSONObject("album");
            if (json != null) {
                List<Artwork> images = images(json);
                // Walks the images from last to first and returns the last non-empty address,
                // which is the largest as Last.fm lists them. For example, addresses a, b and an
                // empty one give b.
                for (int i = images.size() - 1; i >= 0; i--) {
                    if (!images.get(i).mUrl.isEmpty()) {
                        return images.get(i).mUrl;
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // no answer: no image
        }
        return null;
    }

    /**
     * Writes what the address serves into the file. Call it off the main thread.
     */
    public static void download(String url, File file) throws IOException {
        HttpURLConnection connection = open(url);
        // Try-with-resources closes both streams, and finally disconnects, even when the copy
        // throws.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } finally {
            connection.disconnect();
        }
    }

    LastfmArtist artistInfo(String name) {
        try {
            JSONObject artist = call("artist.getinfo", "&artist=" + encode(name)).optJSONObject("artist");
            if (artist == null) {
                return null;
            }
            JSONObject bio = artist.optJSONObject("bio");
            // The full bio content is preferred, with the summary used only when content is empty;
            // a missing bio object gives an empty bio.
            String text = bio == null ? "" : bio.optString("content");
            if (text.isEmpty() && bio != null) {
                text = bio.optString("summary");
            }
            return new LastfmArtist(text, images(artist));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private JSONObject call(String method, String params) throws IOException, JSONException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Each params string must start with "&" because it is appended straight after the method
        // name.
        HttpURLConnection connection = open(prefs.getString("lastfm_base_url", DEFAULT_BASE_URL)
                + "?method=" + method + params + "&api_key=" + encode(prefs.getString("lastfm_api_key", ""))
                + "&format=json");
        try {
            // Last.fm answers errors ("not found", a bad key) with an error JSON and no "artist"/"album".
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream can return null when the server sent no body, so this is reported as
            // an IOException.
            if (in == null) {
                throw new IOException("no answer");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            in.close();
            // The whole body is buffered, then decoded as UTF-8 before parsing.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Fifteen seconds each for connecting and for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    private static List<Artwork> images(JSONObject json) {
        List<Artwork> list = new ArrayList<>();
        JSONArray array = json.optJSONArray("image");
        // A missing image array gives an empty list; entries that are not objects are skipped, and
        // an entry without "#text" gets an empty address.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject image = array.optJSONObject(i);
            if (image != null) {
                list.add(new Artwork(image.optString("#text")));
            }
        }
        return list;
    }

    private static String encode(String s) throws IOException {
        // A null value is sent as an empty parameter instead of failing.
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8 KB chunks until read reports no more bytes.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Runs first on the executor (the lookup), then on the main thread (the callback).
     */
    static class ArtistRequest implements Runnable {
        final LastFmClient client;
        final ArtistQuery query;
        final ArtistInfoCallback callback;
        LastfmArtist result;
        /**
         * The looked flag makes the same object do the lookup on its first run and the callback on
         * its second.
         */
        boolean looked;

        ArtistRequest(LastFmClient client, ArtistQuery query, ArtistInfoCallback callback) {
            this.client = client;
            this.query = query;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (looked) {
                callback.onArtistLoaded(result);
                return;
            }
            result = client.artistInfo(query.mArtist);
            looked = true;
            // The same object is posted to the main looper, where looked is now true.
            client.mHandler.post(this);
        }
    }
}
