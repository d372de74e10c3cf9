/*
 * Robolectric tests that drive the search screen, the first and third tabs of MainFragment's pager
 * and the queue screen through clicks and long presses. Each test checks the result in the
 * adapters and in PlaybackController's static queue. Each step calls idle() before the next one or
 * an assert, so queued main-thread and background work has finished. Rows are reached through
 * row(), which lays the list out first so its view holders exist. setUp keeps the application from
 * MainActivityTest.host(), which the queue test passes to SongLoader.
 */
package com.ixmevo.easy.mp3.player.fragments;

import static com.ixmevo.easy.mp3.player.activities.MainActivityTest.idle;
import static com.ixmevo.easy.mp3.player.activities.MainActivityTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.MainActivity;
import com.ixmevo.easy.mp3.player.activities.MainActivityTest;
import com.ixmevo.easy.mp3.player.activities.SearchActivity;
import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    Application app;

    @Before
    public void setUp() {
        app = MainActivityTest.host();
    }

    /**
     * Measures the list and lays it out in a 1000 by 2000 box before the lookup. A RecyclerView
     * that was never laid out has no bound view holders, so findViewHolderForAdapterPosition would
     * return null and the caller's itemView access would throw.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void searchFindsSongsAlbumsAndArtistsByNameAndOpensThem() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        EditText query = (EditText) activity.findViewById(R.id.search_query);
        ListView results = (ListView) activity.findViewById(R.id.search_results);
        query.setText("harbor");
        // The query gives two results. Position 1 opens an album page and position 0 plays a song,
        // as the asserts below show. performItemClick passes the same number as position and id.
        assertEquals(2, results.getAdapter().getCount());
        results.performItemClick(null, 1, 1);
        assertEquals("AlbumDetailActivity", started(activity));
        results.performItemClick(null, 0, 0);
        assertEquals("Blue Harbor", PlaybackController.getTrackName());
        // After this query, position 0 must lead to an artist page.
        query.setText("anna");
        results.performItemClick(null, 0, 0);
        assertEquals("ArtistDetailActivity", started(activity));
        // A query with no matches empties the adapter and makes search_empty visible.
        query.setText("zzz");
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_empty).getVisibility());
    }

    @Test
    public void anArtistsLongPressPlaysThenDeletesItsSongs() {
        Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The pager item at index 0 is cast to SongListFragment and used as the artist list,
        // reading its recyclerView, songIds and artists.
        SongListFragment artists = (SongListFragment) ((FragmentPagerAdapter) MainFragment.pager.getAdapter()).getItem(0);
        // Two rounds of long press on the first artist. The first picks dialog row 0, which must
        // queue the artist's songIds. The second picks row 3, which leaves the confirm dialog
        // whose POSITIVE button is clicked next.
        for (int which : new int[]{0, 3}) {
            row(artists.recyclerView, 0).itemView.performLongClick();
            idle();
            row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), which).itemView.performClick();
            idle();
        }
        assertArrayEquals(artists.songIds, PlaybackController.getQueue());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // After the confirmed delete, one artist row remains.
        assertEquals(1, artists.recyclerView.getAdapter().getItemCount());
        // an artist's menu whose tab goes before its songs are loaded opens no dialog
        List<Runnable> background = new ArrayList<>();
        // AsyncTask background work is added to a list instead of running, so the fragment can be
        // removed between execute() and the background step.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Passes the first artist's id together with the action string "delete".
        new SongActionTask(artists).execute(new String[]{String.valueOf(artists.artists.get(0).id), "delete"});
        artists.getFragmentManager().beginTransaction().remove(artists).commitNow();
        // Runs the held background work only after the fragment has left its manager. idle() then
        // delivers the result on the main thread.
        background.remove(0).run();
        idle();
        // A dialog opened by the late result would be the latest one and be showing, so false
        // means none appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theQueuePlaysMovesAndRemovesItsRows() {
        MainActivity player = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The first three songs from SongLoader. Their ids fix the expected queue orders below.
        long[] ids = {SongLoader.getAllSongs(app).get(0).id, SongLoader.getAllSongs(app).get(1).id, SongLoader.getAllSongs(app).get(2).id};
        // Starts playback of the three ids at position 0, so the queue screen opened next has rows
        // to list.
        PlaybackController.playAll(player, ids, 0, -1, SortOrder.NA, false);
        // A second MainActivity built with the navigate_queue action must show QueueFragment in
        // fragment_container.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent("navigate_queue")).setup().get();
        idle();
        QueueFragment queue = (QueueFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(3, queue.adapter.getItemCount());
        // Clicking row 2 makes ids[2] the current queue entry.
        row(queue.recyclerView, 2).itemView.performClick();
        assertEquals(ids[2], PlaybackController.getQueue()[PlaybackController.getQueuePosition()]);
        // Calls the drag callback directly with rows 0 and 1. This swaps the first two entries:
        // [ids0, ids1, ids2] becomes [ids1, ids0, ids2].
        queue.moveCallback.onMove(queue.recyclerView, row(queue.recyclerView, 0), row(queue.recyclerView, 1));
        assertArrayEquals(new long[]{ids[1], ids[0], ids[2]}, PlaybackController.getQueue());
        // A long press on row 0 removes ids[1] from the swapped queue, leaving [ids0, ids2] and
        // two adapter rows.
        row(queue.recyclerView, 0).itemView.performLongClick();
        assertArrayEquals(new long[]{ids[0], ids[2]}, PlaybackController.getQueue());
        assertEquals(2, queue.adapter.getItemCount());
    }

    @Test
    public void aPlaylistCreatedInThePlaylistsTabIsListedAndCanBeDeleted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Pager item 2 is used as the playlists list.
        LibraryFragment library = (LibraryFragment) ((FragmentPagerAdapter) com.ixmevo.easy.mp3.player.fragments.MainFragment.pager.getAdapter()).getItem(2);
        library.getView().findViewById(R.id.create_playlist).performClick();
        idle();
        MaterialDialog name = (MaterialDialog) ShadowDialog.getLatestDialog();
        name.getInputEditText().setText("Road trip");
        name.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The count goes from 4 to 3 on delete, so the new playlist is the fourth row, at index 3.
        assertEquals(4, library.recyclerView.getAdapter().getItemCount());
        assertEquals("Road trip", library.playlists.get(3).name);
        row(library.recyclerView, 3).itemView.performLongClick();
        idle();
        RecyclerView menu = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        // Menu row 1 leads to a confirm dialog, and its POSITIVE button removes the playlist.
        row(menu, 1).itemView.performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(3, library.recyclerView.getAdapter().getItemCount());
    }
}
