/*
 * Robolectric tests for the now-playing screen. setUp reads every media-store song id in title
 * order, plays them all from position 0 and finds the NowPlayingFragment in the container. One
 * test presses each control and checks PlaybackController's state and the labels. The other picks
 * a style in settings and checks that restarting gives a new activity instance. click idles the
 * main looper after each press, so posted work runs before the asserts.
 */
package com.ixmevo.easy.mp3.player.nowplaying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.NowPlayingActivity;
import com.ixmevo.easy.mp3.player.activities.SettingsActivity;
import com.ixmevo.easy.mp3.player.host.HostPlayer;
import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingFragmentTest {
    /**
     * Kept as a field so the style test can pause, stop, restart and resume the same activity.
     */
    ActivityController<NowPlayingActivity> controller;
    NowPlayingFragment fragment;
    long[] ids;

    @Before
    public void setUp() {
        MediaStoreProvider.install();
        HostPlayer.install(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(NowPlayingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Cursor c = controller.get().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, null, null, "title");
        // The cursor position doubles as the array index, so ids follows the title sort.
        ids = new long[c.getCount()];
        while (c.moveToNext()) {
            ids[c.getPosition()] = c.getLong(0);
        }
        c.close();
        // Position 0 makes the first song by title current.
        PlaybackController.playAll(controller.get(), ids, 0, -1, SortOrder.NA, false);
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (NowPlayingFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    void click(int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheTrackAndEachControlChangesThePlayback() {
        assertEquals("Amber Sky", text(R.id.song_title));
        assertEquals("Carl Dune", text(R.id.song_artist));
        // The expected label comes from NowPlayingFragment.time applied to the controller's
        // duration, so no time format is fixed here.
        assertEquals(NowPlayingFragment.time(PlaybackController.duration()), text(R.id.song_duration));

        // next moves to ids[1], and previous moves back to ids[0].
        click(R.id.next);
        assertEquals(ids[1], PlaybackController.getQueue()[PlaybackController.getQueuePosition()]);
        assertEquals(PlaybackController.getTrackName(), text(R.id.song_title));
        click(R.id.previous);
        assertEquals(ids[0], PlaybackController.getQueue()[PlaybackController.getQueuePosition()]);
        // From playing, one press pauses.
        click(R.id.play_pause);
        assertFalse(PlaybackController.isPlaying());
        // Calls the SeekBar listener directly with fromUser true, as a drag would. Half the bar's
        // max must land as the controller's position, so both use the same units.
        int half = fragment.seekBar.getMax() / 2;
        fragment.onProgressChanged(fragment.seekBar, half, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(half, PlaybackController.position());
        click(R.id.play_pause);
        assertTrue(PlaybackController.isPlaying());

        // One press sets shuffle mode 1 with the shuffle_on label. One press on repeat below gives
        // mode 2 with the repeat_all label.
        click(R.id.shuffle);
        assertEquals(1, PlaybackController.getShuffleMode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.shuffle_on), text(R.id.shuffle));
        click(R.id.repeat);
        assertEquals(2, PlaybackController.getRepeatMode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.repeat_all), text(R.id.repeat));
    }

    @Test
    public void aChosenStyleIsSavedAndTheScreenRecreated() {
        NowPlayingActivity first = controller.get();
        // The style menu item is fed straight to onOptionsItemSelected, and it must start
        // SettingsActivity.
        first.onOptionsItemSelected(new RoboMenuItem(R.id.action_style));
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Paused and stopped, as when the settings screen covers it.
        controller.pause().stop();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ListView list = settings.findViewById(android.R.id.list);
        // Picking list row 0 must store "timber3" under nowplaying_fragment_id in the fragment_id
        // preferences and set the recreate flag.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("timber3", settings.getSharedPreferences("fragment_id", Context.MODE_PRIVATE)
                .getString("nowplaying_fragment_id", null));
        assertTrue(SettingsManager.getInstance(settings).shouldRecreate());

        // On restart the flag is read and cleared, and the controller then holds a new activity
        // that again shows NowPlayingFragment.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsManager.getInstance(first).shouldRecreate());
        assertNotSame(first, controller.get());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof NowPlayingFragment);
    }
}
