/*
 * Robolectric tests drive MusicService directly against the host media store and player installed
 * before each test. Time moves only when idle advances the main looper's clock, so track ends,
 * volume changes and posted work all happen inside those calls. setUp takes the first three songs
 * in _id order as ids, and every song's path in the same order as paths, so paths[i] belongs to
 * ids[i] for i below 3. Several tests build a second MusicService to check what the first one
 * saved.
 */
package com.ixmevo.easy.mp3.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.appwidgets.AppWidgetLarge;
import com.ixmevo.easy.mp3.player.appwidgets.AppWidgetSmall;
import com.ixmevo.easy.mp3.player.host.HostPlayer;
import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostPlayer.WidgetHost.class)
public class MusicServiceTest {
    Application app;
    MusicService service;
    long[] ids;
    String[] paths;

    /** The host's songs by id. */
    static String[] songs(Context context, String column) {
        // Sorting by _id keeps the arrays read for different columns lined up index by index. The
        // cursor's position is used as the array index.
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{column}, null, null, "_id");
        String[] values = new String[c.getCount()];
        while (c.moveToNext()) {
            values[c.getPosition()] = c.getString(0);
        }
        c.close();
        return values;
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.install();
        service = HostPlayer.install(app);
        String[] id = songs(app, "_id");
        ids = new long[]{Long.parseLong(id[0]), Long.parseLong(id[1]), Long.parseLong(id[2])};
        paths = songs(app, "_data");
    }

    /** Plays the current track to its end. */
    void finishTrack() {
        // Waits out the rest of the track plus 20 ms, so the completion due at the track's end has
        // run. Example: a 1000 ms track at position 300 means idling 720 ms.
        idle(service.getDuration() - service.getPlaybackPosition() + 20);
    }

    /** Songs long enough that nothing ends while a test waits. */
    void longSongs() {
        for (String path : paths) {
            // MediaInfo(600000, 0) gives each path a ten-minute duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
    }

    @Test
    public void nextAndPreviousFollowTheQueueAndEachRepeatMode() {
        // The third argument comes back as getFolderId(), as the restore test shows; -1 is passed
        // where none applies.
        service.openQueue(ids, 0, -1, SortOrder.NA);
        service.play();
        assertTrue(service.isPlaying());
        assertEquals(paths[0], service.getPath());
        service.next(true);
        assertEquals(1, service.getQueueIndex());
        assertTrue(service.isPlaying());
        // Going back right after next returns to the first track.
        service.previousTrack();
        assertEquals(ids[0], service.getCurrentTrack().id);

        // Repeat none: the last track ends and playback stops there.
        service.playAt(2);
        // With repeat none, the end of index 2 leaves the index at 2 and playback stopped.
        finishTrack();
        assertEquals(2, service.getQueueIndex());
        assertFalse(service.isPlaying());
        // A client's next still wraps.
        service.next(true);
        assertEquals(0, service.getQueueIndex());

        // Repeat all: the end wraps to the first track and plays on.
        service.setRepeatMode(2);
        service.playAt(2);
        finishTrack();
        assertEquals(0, service.getQueueIndex());
        assertTrue(service.isPlaying());

        // Repeat current: the track starts again.
        service.setRepeatMode(1);
        // Index 0 has just started under repeat all, and under repeat current its end leaves the
        // index and path unchanged while playback continues.
        finishTrack();
        assertEquals(0, service.getQueueIndex());
        assertTrue(service.isPlaying());
        assertEquals(paths[0], service.getPath());
    }

    @Test
    public void shuffleDrawsFromTheQueueAndPreviousRetracesIt() {
        String[] id = songs(app, "_id");
        long[] all = new long[id.length];
        for (int i = 0; i < all.length; i++) {
            all[i] = Long.parseLong(id[i]);
        }
        // Shuffle is turned on before a queue opened at position -1, so the service picks the
        // first index itself, and played[0] records it.
        service.setShuffleEnabled(true);
        service.openQueue(all, -1, -1, SortOrder.NA);
        int[] played = new int[4];
        played[0] = service.getQueueIndex();
        for (int i = 1; i < played.length; i++) {
            service.next(true);
            played[i] = service.getQueueIndex();
            // Only the range is checked, because the draws are random.
            assertTrue(played[i] >= 0 && played[i] < all.length);
        }
        // Three previousTrack calls walk back from played[2] to played[0], retracing the three
        // next calls in reverse.
        for (int i = played.length - 2; i >= 0; i--) {
            service.previousTrack();
            assertEquals(played[i], service.getQueueIndex());
        }
    }

    @Test
    public void seekAndPauseHoldThePosition() {
        longSongs();
        service.openQueue(ids, 1, -1, SortOrder.NA);
        service.play();
        // seek returns the position reached, and 3000 ms lies well inside the ten-minute track.
        assertEquals(3000, service.seek(3000));
        idle(1000);
        // 3000 ms from the seek plus 1000 ms of playing.
        assertEquals(4000, service.getPlaybackPosition());
        // The wake lock is held while playing and released by pause, as the later assertion shows.
        assertTrue(service.wakeLock.isHeld());
        service.pause();
        idle(1000);
        assertFalse(service.isPlaying());
        assertFalse(service.wakeLock.isHeld());
        assertEquals(4000, service.getPlaybackPosition());
        // After pausing, the bookmark matches the held position.
        assertEquals(4000, service.getBookmarkPosition());
    }

    @Test
    public void focusLossPausesDuckingLowersTheVolumeAndGainRestoresBoth() {
        longSongs();
        service.openQueue(ids, 0, -1, SortOrder.NA);
        service.play();
        // play() made the last focus request, so its listener is the service's own.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        ShadowMediaPlayer player = shadowOf(service.player);

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        idle(1000);
        // While ducked, the volume is 0.2 and playback continues. The gain below is given two
        // seconds before full volume is expected.
        assertEquals(0.2f, player.getLeftVolume(), 0.001f);
        assertTrue(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(2000);
        assertEquals(1f, player.getLeftVolume(), 0.001f);

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // A transient loss pauses within 10 ms, and the gain that follows resumes playback.
        idle(10);
        assertFalse(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(2000);
        assertTrue(service.isPlaying());
        assertEquals(1f, player.getLeftVolume(), 0.001f);

        // A lasting loss does not resume on gain.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle(10);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle(10);
        assertFalse(service.isPlaying());
    }

    @Test
    public void aTrackThatFailsIsReportedAndDropped() {
        // Preparing paths[1] now throws, so moving to it fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(paths[1]), new IOException("unreadable"));
        service.openQueue(ids, 0, -1, SortOrder.NA);
        service.play();
        service.next(true);
        idle(10);
        // The failed track is removed, leaving two, and playback moves on to paths[2].
        assertEquals(2, service.getQueueLength());
        assertEquals(paths[2], service.getPath());
        assertTrue(service.isPlaying());
        Intent error = null;
        // Keeps the last trackerror broadcast. Its track name must be the title of the song at
        // index 1, the one that failed.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals("com.ixmevo.easy.mp3.player.trackerror")) {
                error = intent;
            }
        }
        assertEquals(songs(app, "title")[1], error.getStringExtra("trackname"));

        // An error while playing drops that track as well.
        shadowOf(service.player).invokeErrorListener(1, 0);
        idle(10);
        assertEquals(1, service.getQueueLength());
        assertEquals(paths[0], service.getPath());
    }

    @Test
    public void theStateIsRestoredByTheNextService() {
        // Opens at index 1 with folder 7 and an Album source, so each of these is checked on the
        // next service.
        service.openQueue(ids, 1, 7, SortOrder.Album);
        service.setShuffleMode(1);
        service.setRepeatMode(2);
        service.play();
        // Seeks to half the duration and pauses after 10 ms, so the saved position is the paused
        // one read into half.
        service.seek(service.getDuration() / 2);
        idle(10);
        service.pause();
        long half = service.getPlaybackPosition();
        // onDestroy is called directly so the service saves its state before a new one is built.
        service.onDestroy();

        // After the idle below, the new service reports the same queue, index, position, modes and
        // folder, and stays paused.
        MusicService next = Robolectric.buildService(MusicService.class).create().get();
        idle(10);
        assertEquals(ids.length, next.getQueueLength());
        assertEquals(ids[2], next.getTrackIdAt(2));
        assertEquals(1, next.getQueueIndex());
        assertEquals(paths[1], next.getPath());
        assertEquals(half, next.getPlaybackPosition());
        assertEquals(1, next.getShuffleMode());
        assertEquals(2, next.getRepeatMode());
        assertEquals(7, next.getFolderId());
        assertFalse(next.isPlaying());
    }

    @Test
    public void aMediaButtonActsOncePerPress() {
        service.openQueue(ids, 0, -1, SortOrder.NA);
        service.play();
        for (int code : new int[]{KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_HEADSETHOOK}) {
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                // Sends four commands: next down, next up, headset hook down, headset hook up.
                // Next acting once gives index 1, and the hook acting once pauses.
                service.onStartCommand(new Intent("com.ixmevo.easy.mp3.player.togglepause")
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)), 0, 0);
            }
        }
        idle(10);
        assertEquals(1, service.getQueueIndex());
        assertFalse(service.isPlaying());
    }

    @Test
    public void aTrackChangeIsSavedFromTheNewTracksStart() {
        service.openQueue(ids, 0, -1, SortOrder.NA);
        service.play();
        service.seek(service.getDuration() / 2);
        // No pause or destroy comes between next and the new service, yet it finds index 1 at
        // position 0, not the half-way point of track 0.
        service.next(true);
        MusicService next = Robolectric.buildService(MusicService.class).create().get();
        assertEquals(1, next.getQueueIndex());
        assertEquals(0, next.getPlaybackPosition());
    }

    @Test
    public void theWidgetShowsTheNewTrackAndItsButtonsReachTheService() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Creates a small and a large widget; both must show the second song's title after next.
        int widget = shadowOf(manager).createWidget(AppWidgetSmall.class, R.layout.app_widget_small);
        int large = shadowOf(manager).createWidget(AppWidgetLarge.class, R.layout.app_widget_large);
        service.openQueue(ids, 0, -1, SortOrder.NA);
        service.next(true);
        idle(10);
        TextView title = shadowOf(manager).getViewFor(widget).findViewById(R.id.nSongTitle);
        assertEquals(songs(app, "title")[1], title.getText().toString());
        title = shadowOf(manager).getViewFor(large).findViewById(R.id.nSongTitle);
        assertEquals(songs(app, "title")[1], title.getText().toString());

        // The small widget's next button is clicked, and the title is read again only after
        // HostPlayer.deliverStartedIntents and an idle, when it shows the third song.
        shadowOf(manager).getViewFor(widget).findViewById(R.id.nNext).performClick();
        HostPlayer.deliverStartedIntents(app);
        idle(10);
        title = shadowOf(manager).getViewFor(widget).findViewById(R.id.nSongTitle);
        assertEquals(songs(app, "title")[2], title.getText().toString());
    }
}
