/*
 * Robolectric tests of the PlayHistory singleton. One checks that recent ids come newest first
 * with each song once and top tracks by play count. The other checks that clearing one list leaves
 * the other.
 */
package com.ixmevo.easy.mp3.player.provider;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {
    private PlayHistory history;

    @Before
    public void setUp() {
        // The exact arrays asserted below require the history to start empty in each test.
        history = PlayHistory.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recentIsNewestFirstOncePerSongAndTopIsMostPlayedFirst() {
        // Plays 1,2,3,2,4,2,3. By last play the recent order is 3,2,4,1. The counts are 2:3, 3:2,
        // 1:1 and 4:1, so the top two are 2 then 3.
        for (long id : new long[]{1, 2, 3, 2, 4, 2, 3}) {
            history.addSongPlayed(id);
        }
        assertArrayEquals(new long[]{3, 2, 4, 1}, history.getRecentIds(10));
        assertArrayEquals(new long[]{3, 2}, history.getRecentIds(2));
        assertArrayEquals(new long[]{2, 3}, history.getTopTrackIds(2));
    }

    @Test
    public void eachListIsClearedAlone() {
        // Plays 7 once and 8 twice, so top stays 8 then 7 after recent is cleared. The later play
        // of 7 shows only in recent once top is cleared.
        history.addSongPlayed(7);
        history.addSongPlayed(8);
        history.addSongPlayed(8);
        history.clearRecent();
        assertArrayEquals(new long[0], history.getRecentIds(10));
        assertArrayEquals(new long[]{8, 7}, history.getTopTrackIds(10));
        history.addSongPlayed(7);
        history.clearTopTracks();
        assertArrayEquals(new long[]{7}, history.getRecentIds(10));
        assertArrayEquals(new long[0], history.getTopTrackIds(10));
    }
}
