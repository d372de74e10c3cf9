/*
 * Robolectric tests that open an artist page and check its bio tab and header image. The
 * lastfm_base_url preference points at a LastFmServer started for each test and stopped in
 * tearDown. setUp also resets Picasso's singleton and installs MediaStoreProvider and HostPlayer.
 * Lookups finish on other threads, so the tests poll with waitUntil, which also advances the main
 * looper. resetPicasso and waitUntil are static, and AlbumArtTest imports them.
 */
package com.ixmevo.easy.mp3.player.lastfmapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.activities.ArtistDetailActivity;
import com.ixmevo.easy.mp3.player.dataloaders.ArtistLoader;
import com.ixmevo.easy.mp3.player.host.HostPlayer;
import com.ixmevo.easy.mp3.player.host.LastFmServer;
import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;
import com.ixmevo.easy.mp3.player.pro.R;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Artist lookups against the Last.fm stand-in, which knows Anna Berg and not Carl Dune. */
@RunWith(RobolectricTestRunner.class)
public class LastFmClientTest {
    final LastFmServer server = new LastFmServer();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetPicasso();
        MediaStoreProvider.install();
        HostPlayer.install(app);
        // commit() writes synchronously, so the server URL is stored before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lastfm_base_url", server.start()).commit();
    }

    /** Robolectric ends the threads of each test: Picasso's singleton (and its dispatcher thread) must be made anew. */
    public static void resetPicasso() throws Exception {
        // Nulls the private static singleton field by reflection, so the next Picasso.with builds
        // a new instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper (10 ms of its clock a turn) until the condition holds (background work and the network take a while). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Checks the condition first and returns at once if it holds. Otherwise it fails after 10
        // s of wall-clock time, or advances the looper 10 ms and sleeps 10 ms of real time so
        // background threads can progress.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Uses the first artist that matches the name, and throws if the search returns none.
     */
    ArtistDetailActivity open(String name) {
        long id = ArtistLoader.searchArtists(app, name).get(0).id;
        return Robolectric.buildActivity(ArtistDetailActivity.class, new Intent().putExtra("artist_id", id)).setup().get();
    }

    @Test
    public void artistPageShowsTheBioAndTheImage() throws Exception {
        ArtistDetailActivity page = open("Anna Berg");
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        ImageView header = page.findViewById(R.id.artist_art);
        // Waits for both the bio text and the header image, since each arrives separately.
        waitUntil(() -> bio(page).startsWith("Anna Berg writes") && header.getDrawable() != null);
        assertTrue(bio(page).contains("First Steps was her first album"));
    }

    @Test
    public void unknownArtistLeavesThePageAsItIs() throws Exception {
        ArtistDetailActivity page = open("Carl Dune");
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        // bio becomes non-null once the tab's view exists. The 300 ms sleep and a final idle let
        // any late response land before asserting that the text and image stayed empty.
        waitUntil(() -> bio(page) != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", bio(page));
        assertNull(((ImageView) page.findViewById(R.id.artist_art)).getDrawable());
    }

    /** The bio tab's text, or null before the tab is made. */
    static String bio(ArtistDetailActivity page) {
        // Scans the support fragments for an ArtistBioFragment that has a view, and reads that
        // view's first child as a TextView.
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixmevo.easy.mp3.player.fragments.ArtistBioFragment && f.getView() != null) {
                return ((TextView) ((android.view.ViewGroup) f.getView()).getChildAt(0)).getText().toString();
            }
        }
        return null;
    }
}
