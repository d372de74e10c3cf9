/*
 * Robolectric test of an album's art on an artist page. It downloads the art from a local
 * LastFmServer, replaces it with an image picked from the media store, then removes it. After each
 * step it checks both the albumart row in the media store and the drawable in the album's list
 * row. setUp repeats LastFmClientTest's setup, looks up the album and artist ids, opens
 * ArtistDetailActivity and keeps its ArtistAlbumsFragment. Each step is asynchronous, so waitUntil
 * polls conditions built from art, header and shows.
 */
package com.ixmevo.easy.mp3.player.utils;

import static com.ixmevo.easy.mp3.player.lastfmapi.LastFmClientTest.resetPicasso;
import static com.ixmevo.easy.mp3.player.lastfmapi.LastFmClientTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.activities.ArtistDetailActivity;
import com.ixmevo.easy.mp3.player.adapters.ArtistAlbumsFragment;
import com.ixmevo.easy.mp3.player.dataloaders.ArtistLoader;
import com.ixmevo.easy.mp3.player.host.HostPlayer;
import com.ixmevo.easy.mp3.player.host.LastFmServer;
import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;
import com.ixmevo.easy.mp3.player.loaders.AlbumLoader;
import com.ixmevo.easy.mp3.player.pro.R;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/** Album art downloaded from the Last.fm stand-in, set from a picked image and deleted, on Anna Berg's page. */
@RunWith(RobolectricTestRunner.class)
public class AlbumArtTest {
    final LastFmServer server = new LastFmServer();
    ArtistDetailActivity page;
    ArtistAlbumsFragment albums;
    long albumId;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        resetPicasso();
        MediaStoreProvider.install();
        HostPlayer.install(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lastfm_base_url", server.start()).commit();
        albumId = AlbumLoader.searchAlbums(app, "First Steps").get(0).id;
        long artistId = ArtistLoader.searchArtists(app, "Anna Berg").get(0).id;
        page = Robolectric.buildActivity(ArtistDetailActivity.class, new Intent().putExtra("artist_id", artistId)).setup().get();
        // Keeps the last ArtistAlbumsFragment found; albums stays null if there is none.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArtistAlbumsFragment) {
                albums = (ArtistAlbumsFragment) f;
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The album's art file in the media store, or null. */
    String art() {
        // Queries the albumart table by album_id and returns the first row's _data path.
        Cursor c = page.getContentResolver().query(Uri.parse("content://media/external/audio/albumart"),
                new String[]{"_data"}, "album_id=?", new String[]{String.valueOf(albumId)}, null);
        String data = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return data;
    }

    /** The album's row in the artist's album list. */
    View row() {
        RecyclerView list = find(albums.getView());
        // No end test: the album's row must be among the list's laid-out children. Past the last
        // child, getChildAt returns null and the loop throws a NullPointerException.
        for (int i = 0; ; i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.album_title)).getText().toString().equals("First Steps")) {
                return list.getChildAt(i);
            }
        }
    }

    /**
     * Returns the album_art view inside the row found by row().
     */
    ImageView header() {
        return row().findViewById(R.id.album_art);
    }

    /**
     * Depth-first search that returns the view itself or the first RecyclerView below it, or null
     * if none exists.
     */
    static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** No image load in flight: a new request for the same image would join one (Picasso's dispatcher). */
    boolean picassoIdle() throws Exception {
        Object dispatcher = field(Picasso.with(page), Picasso.class, "dispatcher");
        // An empty hunterMap in Picasso's private dispatcher is taken as no load in progress.
        return ((Map<?, ?>) field(dispatcher, dispatcher.getClass(), "hunterMap")).isEmpty();
    }

    static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    boolean shows(Drawable before) {
        Drawable now = header().getDrawable();
        // Requires header to hold a drawable. It is true only for a drawable other than before
        // whose class is Picasso's, matched by simple name.
        return now != before && now.getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void artIsDownloadedSetFromAPickedImageAndDeleted() throws Exception {
        // Lets the page's first image loads finish, so the download's load starts fresh instead of
        // joining one.
        waitUntil(this::picassoIdle);
        new AlbumArtDownloadTask(page, String.valueOf(albumId)).execute("First Steps", "Anna Berg");
        waitUntil(() -> art() != null);
        byte[] png = Files.readAllBytes(new File(art()).toPath());
        // In a PNG, byte 19 is the low byte of the big-endian width in the IHDR header, so 32
        // means the stored file is 32 px wide.
        assertEquals("the largest image, 32 px wide", 32, png[19]);
        // Waiting with shows(null) accepts any Picasso drawable.
        waitUntil(() -> shows(null));

        // Kept so the next wait can require a different drawable.
        Drawable downloaded = header().getDrawable();
        // Finds cover.png's id in the images table by its absolute path, to build the URI a picker
        // would return.
        File cover = new File(MediaStoreProvider.folder(), "cover.png");
        Cursor c = page.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "_data=?", new String[]{cover.getAbsolutePath()}, null);
        c.moveToFirst();
        // Long-presses the album through the fragment at its adapter position. onActivityResult is
        // then called directly with request code 5 and the image's content URI, as if the picker
        // returned.
        albums.onItemLongClick(null, find(albums.getView()).getChildAdapterPosition(row()));
        albums.onActivityResult(5, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0))));
        c.close();
        // Done when the stored art file has the same bytes as cover.png and the header shows a
        // drawable other than the downloaded one.
        waitUntil(() -> {
            String art = art();
            return art != null && Arrays.equals(Files.readAllBytes(cover.toPath()), Files.readAllBytes(new File(art).toPath())) && shows(downloaded);
        });

        // Executed with the album id alone. The wait then expects the albumart row to be gone and
        // the header to no longer hold a Picasso drawable.
        new SongActionTask(page).execute(String.valueOf(albumId));
        waitUntil(() -> art() == null && !header().getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }
}
