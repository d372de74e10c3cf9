/*
 * Robolectric tests call PlaybackController's static methods from a BaseActivity against the same
 * host media store and player as MusicServiceTest. They cover playing a queue, playlist-change
 * broadcasts reaching registered fragments, playlist creation and membership, the smart-playlist
 * screens and song deletion. setUp builds the activity after installing the store and the player.
 * ids holds the first three songs in _id order, read through MusicServiceTest.songs.
 */
package com.ixmevo.easy.mp3.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.activities.BaseActivity;
import com.ixmevo.easy.mp3.player.activities.PlaylistDetailActivity;
import com.ixmevo.easy.mp3.player.host.HostPlayer;
import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;
import com.ixmevo.easy.mp3.player.listeners.FragmentListener;
import com.ixmevo.easy.mp3.player.provider.PlayHistory;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {
    Activity activity;
    MusicService service;
    long[] ids;

    @Before
    public void setUp() {
        MediaStoreProvider.install();
        service = HostPlayer.install(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        String[] id = MusicServiceTest.songs(activity, "_id");
        ids = new long[]{Long.parseLong(id[0]), Long.parseLong(id[1]), Long.parseLong(id[2])};
    }

    /**
     * Reads audio_id in play_order, so the array shows the playlist's order.
     */
    long[] members(long playlistId) {
        Cursor c = activity.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{"audio_id"}, null, null, "play_order");
        long[] ids = new long[c.getCount()];
        while (c.moveToNext()) {
            ids[c.getPosition()] = c.getLong(0);
        }
        c.close();
        return ids;
    }

    /**
     * Takes the next started activity. The isSmart default is the opposite of the expected value,
     * so a missing extra fails the check.
     */
    void assertShown(String action, long id, boolean smart) {
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(action, shown.getAction());
        assertEquals(id, shown.getLongExtra("playlist_id", 0));
        assertEquals(smart, shown.getBooleanExtra("isSmart", !smart));
    }

    @Test
    public void theStartedActivityIsBoundAndPlaysThroughTheController() {
        // Runs the work posted while the activity was set up before any controller call is made.
        shadowOf(Looper.getMainLooper()).idle();
        // Starts the three-song queue at index 1, so the playing id is ids[1].
        PlaybackController.playAll(activity, ids, 1, -1, SortOrder.NA, false);
        assertTrue(PlaybackController.isPlaying());
        assertEquals(ids[1], PlaybackController.getQueue()[PlaybackController.getQueuePosition()]);
        assertEquals(service.getTitle(), PlaybackController.getTrackName());
        // playNext queues ids[0] to come next, so one next() reaches it.
        PlaybackController.playNext(activity, new long[]{ids[0]}, -1, SortOrder.NA);
        PlaybackController.next();
        assertEquals(ids[0], PlaybackController.getQueue()[PlaybackController.getQueuePosition()]);
        // Recent history lists the newest play first: ids[0], played last, comes before ids[1].
        assertArrayEquals(new long[]{ids[0], ids[1]}, PlayHistory.getInstance(activity).getRecentIds(5));
    }

    @Test
    public void playlistChangesReloadTheRegisteredFragments() {
        // A one-element array lets the anonymous listener change the count.
        int[] reloads = {0};
        ((BaseActivity) activity).registerFragment(new FragmentListener() {
            public void onRefresh() {
                reloads[0]++;
            }

            public void onSelectionStart() {
            }

            public void onSelectionEnd() {
            }
        });
        // The idle delivers the broadcast, and a single broadcast must give exactly one onRefresh.
        activity.sendBroadcast(new Intent("com.ixmevo.easy.mp3.player.playlistchanged"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reloads[0]);
    }

    @Test
    public void aUsedNameMakesNoPlaylistSongsAreAppendedAndRemoved() {
        long road = PlaybackController.createPlaylist(activity, "Road");
        // A second playlist with a used name is refused with -1.
        assertEquals(-1, PlaybackController.createPlaylist(activity, "Road"));
        PlaybackController.addToPlaylist(activity, new long[]{ids[2], ids[0]}, road);
        PlaybackController.addToPlaylist(activity, new long[]{ids[1]}, road);
        // Both calls append, keeping the order of each array and of the calls.
        assertArrayEquals(new long[]{ids[2], ids[0], ids[1]}, members(road));
        PlaybackController.removeSongFromPlaylist(activity, ids[0], road);
        assertArrayEquals(new long[]{ids[2], ids[1]}, members(road));
    }

    @Test
    public void smartPlaylistsAreClearedThenShown() {
        PlayHistory.getInstance(activity).addSongPlayed(ids[0]);
        PlaybackController.navigateRecent(activity);
        // Opening the recent list clears the history first. The three smart lists use ids -2, -3
        // and -1.
        assertEquals(0, PlayHistory.getInstance(activity).getRecentIds(5).length);
        assertShown("navigate_playlist_recent", -2, true);
        PlaybackController.navigateTopTracks(activity);
        assertEquals(0, PlayHistory.getInstance(activity).getTopTrackIds(5).length);
        assertShown("navigate_playlist_toptracks", -3, true);
        // Captured before the call, so the cutoff written by navigateLastAdded must be at or after
        // it.
        long before = System.currentTimeMillis();
        PlaybackController.navigateLastAdded(activity);
        assertTrue(SettingsManager.getInstance(activity).getLastAddedCutoff() >= before);
        assertShown("navigate_playlist_lastadded", -1, true);
    }

    @Test
    public void deletedSongsLeaveTheQueue() {
        // Sets mService directly to this service's binder, so deleteSongs reaches the same queue
        // the assertion reads.
        PlaybackController.mService = (IMusicService) service.onBind(null);
        service.openQueue(ids, 0, -1, SortOrder.NA);
        PlaybackController.deleteSongs(activity, new long[]{ids[0]});
        assertArrayEquals(new long[]{ids[1], ids[2]}, service.getQueueIds());
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast sent must be the refresh action.
        assertEquals("com.ixmevo.easy.mp3.player.refresh", sent.get(sent.size() - 1).getAction());
    }
}
