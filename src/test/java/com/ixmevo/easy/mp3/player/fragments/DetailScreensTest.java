/*
 * Opens each detail screen on the host media store and drives it as a user would: tapping rows,
 * long-pressing them, picking menu entries and confirming dialogs. open builds the activity and
 * returns its fragment tagged "fragment". row forces a layout so that a row's view exists, and
 * tapPlays and menu act on that row and then idle the main looper. After each action, a test
 * checks the playback queue, started intents, shown fragments, the media store or the list's item
 * count. AsyncTask work runs inline unless a test swaps the executor, as the artist test does to
 * check where a reload's result is applied.
 */
package com.ixmevo.easy.mp3.player.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.AlbumDetailActivity;
import com.ixmevo.easy.mp3.player.activities.ArtistDetailActivity;
import com.ixmevo.easy.mp3.player.activities.GenreDetailActivity;
import com.ixmevo.easy.mp3.player.activities.PlaylistDetailActivity;
import com.ixmevo.easy.mp3.player.adapters.ArtistAlbumsFragment;
import com.ixmevo.easy.mp3.player.adapters.SongMenuTask;
import com.ixmevo.easy.mp3.player.dataloaders.GenreLoader;
import com.ixmevo.easy.mp3.player.dataloaders.LastAddedLoader;
import com.ixmevo.easy.mp3.player.dataloaders.PlaylistSongLoader;
import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.host.HostPlayer;
import com.ixmevo.easy.mp3.player.host.LastFmServer;
import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;
import com.ixmevo.easy.mp3.player.loaders.AlbumLoader;
import com.ixmevo.easy.mp3.player.loaders.AlbumSongLoader;
import com.ixmevo.easy.mp3.player.loaders.GenreSongLoader;
import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.models.Genre;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The album, artist, genre and playlist screens over the host's media store (2 artists, 6 songs). */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    AppCompatActivity activity;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreProvider.install();
        HostPlayer.install(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Unlike a plain idle, this also advances the looper clock by 200 ms, so tasks posted with
        // a short delay run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T open(Class<? extends Activity> screen, Intent intent) {
        // The screen class is set here, so callers pass only the extras and any action.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        activity = (AppCompatActivity) Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        // Unchecked cast: the caller's variable type picks T, and a wrong type fails with
        // ClassCastException at the assignment.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("fragment");
    }

    static View row(RecyclerView list, int position) {
        // Exact 480 by 4000 px specs followed by a layout make the list bind its rows. A position
        // that still has no view holder makes the next line throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row, then checks the queue is the screen's list, playing from that row. */
    static void tapPlays(RecyclerView list, int position, long[] ids) {
        row(list, position).performClick();
        idle();
        assertArrayEquals(ids, PlaybackController.getQueue());
        // The queue position must point at the tapped row's id.
        assertEquals(ids[position], PlaybackController.getQueue()[PlaybackController.getQueuePosition()]);
    }

    /** Long-presses the row and answers its menu with entry which; gives the menu's labels. */
    static List<CharSequence> menu(RecyclerView list, int position, int which) {
        row(list, position).performLongClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Uses the same direct callback as a tap on entry which, and the labels are read
        // afterwards from this dialog.
        menu.onItemSelected(menu, menu.getRecyclerView(), which, menu.getItems().get(which), false);
        idle();
        return menu.getItems();
    }

    String label(int id) {
        return activity.getString(id);
    }

    Fragment shown(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void albumListsSortsPlaysAndShares() {
        Album album = AlbumLoader.getAllAlbums(RuntimeEnvironment.getApplication()).get(1);
        AlbumDetailFragment f = open(AlbumDetailActivity.class, new Intent().putExtra("album_id", album.id));
        // One row per song of the album.
        assertEquals(album.songCount, f.recyclerView.getAdapter().getItemCount());
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort_by_za));
        idle();
        // Z to A: each title compares greater than the next, ignoring case.
        for (int i = 1; i < f.songs.size(); i++) {
            assertTrue(f.songs.get(i - 1).title.compareToIgnoreCase(f.songs.get(i).title) > 0);
        }
        // The first row shows the first song of the re-sorted list, so the adapter received the
        // new order.
        assertEquals(f.songs.get(0).title, ((android.widget.TextView) row(f.recyclerView, 0).findViewById(R.id.song_title)).getText());
        tapPlays(f.recyclerView, 1, f.songIds);
        List<CharSequence> labels = menu(f.recyclerView, 0, 2);
        // The song menu on an album screen has nine entries, and entry 2 put row 0's song at the
        // end of the queue.
        assertEquals(9, labels.size());
        long[] queue = PlaybackController.getQueue();
        assertEquals(f.songIds[0], queue[queue.length - 1]);
        assertEquals(label(R.string.share), menu(f.recyclerView, 0, 8).get(8));
        // Share starts an intent that wraps the share intent in EXTRA_INTENT. The inner intent
        // carries the song's media store URI as EXTRA_STREAM.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://media/external/audio/media/" + f.songIds[0], share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void artistTabsListAlbumsAndTracks() throws Exception {
        Song first = SongLoader.getAllSongs(RuntimeEnvironment.getApplication()).get(0);
        LastFmServer server = new LastFmServer();
        // Points Last.fm requests at the local server. commit() writes the preference before the
        // screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("lastfm_base_url", server.start()).commit();
        try {
            artistTabs(first);
        } finally {
            // Stopped in finally, so a failing assertion does not leave the server running.
            server.stop();
        }
    }

    void artistTabs(Song first) {
        open(ArtistDetailActivity.class, new Intent().putExtra("artist_id", first.artistId));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Selecting page 2 and idling brings up the track tab. The checks below take the album tab
        // at index 0 and the track tab at index 2 of the fragment list.
        idle();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        ArtistAlbumsFragment albums = (ArtistAlbumsFragment) tabs.get(0);
        RecyclerView albumList = (RecyclerView) albums.getView().findViewById(R.id.recyclerview);
        List<Album> byArtist = PlaylistSongLoader.loadAlbumsByArtist(activity, first.artistId);
        assertEquals(byArtist.size(), albumList.getAdapter().getItemCount());
        row(albumList, 0).performClick();
        // Tapping an album row opens the album screen with that album's id.
        assertEquals(byArtist.get(0).id, shadowOf(activity).getNextStartedActivity().getLongExtra("album_id", 0));
        menu(albumList, 0, 0);
        long[] albumIds = AlbumSongLoader.getSongsForAlbum(activity, byArtist.get(0).id).stream().mapToLong(s -> s.id).toArray();
        // Entry 0 on an album row replaced the queue with the album's songs in album order.
        assertArrayEquals(albumIds, PlaybackController.getQueue());

        ArtistMusicFragment tracks = (ArtistMusicFragment) tabs.get(2);
        int count = SongLoader.getSongsForArtist(activity, first.artistId).size();
        assertEquals(count, tracks.songsView.getAdapter().getItemCount());
        tapPlays(tracks.songsView, 1, tracks.songIds);
        // delete: the dialog, then the file, the row and the list
        Song gone = tracks.songs.get(0);
        // Entry 7 opens the delete confirmation.
        menu(tracks.songsView, 0, 7);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(!new File(gone.data).exists());
        assertTrue(SongLoader.getSongsForIds(activity, new long[]{gone.id}).isEmpty());
        assertEquals(count - 1, tracks.songsView.getAdapter().getItemCount());

        // a reload reaches the album list on the main thread only
        List<Runnable> background = new ArrayList<>();
        // Background work is now queued in the list instead of run, so the test chooses when it
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        int shown = albumList.getAdapter().getItemCount();
        // Every song of the artist is removed from the store, so a reload should give no albums.
        activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "artist_id=?", new String[]{String.valueOf(first.artistId)});
        albums.onRefresh();
        background.remove(0).run();
        // Running only the background part leaves the adapter unchanged; the result reaches the
        // adapter after the main looper idles.
        assertEquals(shown, albumList.getAdapter().getItemCount());
        idle();
        assertEquals(0, albumList.getAdapter().getItemCount());
        // an album's menu whose screen goes before its songs are loaded opens no dialog
        new SongMenuTask(albums).execute(String.valueOf(byArtist.get(0).id), "playlist");
        // The fragment is removed before the task's background part runs, so the result arrives
        // with no screen attached.
        activity.getSupportFragmentManager().beginTransaction().remove(albums).commitNow();
        background.remove(0).run();
        idle();
        // No add-to-playlist fragment was added.
        assertNull(shown("ADD_PLAYLIST"));
    }

    @Test
    public void genreMenuAddsToAPlaylist() {
        // The second genre in the loader's order. It has at least three songs, since row 2 is used
        // below.
        Genre genre = GenreLoader.getAllGenres(RuntimeEnvironment.getApplication()).get(1);
        GenreDetailFragment f = open(GenreDetailActivity.class, new Intent().putExtra("genre_id", genre.id).putExtra("genre_name", genre.name));
        assertEquals(GenreSongLoader.getSongsForGenre(activity, genre.id).size(), f.adapter.getItemCount());
        tapPlays(f.recyclerView, 0, f.songIds);
        // Entry 3 is the add-to-playlist item, and picking it shows the ADD_PLAYLIST fragment.
        assertEquals(label(R.string.addtoplaylist), menu(f.recyclerView, 0, 3).get(3));
        assertNotNull(shown("ADD_PLAYLIST"));
        menu(f.recyclerView, 2, 7);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // After that confirmation, a tap still plays the screen's current list from row 1.
        tapPlays(f.recyclerView, 1, f.songIds);
    }

    @Test
    public void playlistPlaysAndRemovesASong() {
        // The first three songs in title order become the playlist's content, in that order.
        long[] ids = SongLoader.getAllSongs(RuntimeEnvironment.getApplication()).stream().mapToLong(s -> s.id).limit(3).toArray();
        long id = PlaybackController.createPlaylist(RuntimeEnvironment.getApplication(), "Mix");
        PlaybackController.addToPlaylist(RuntimeEnvironment.getApplication(), ids, id);
        // The navigate_playlist action with a real positive id opens a user playlist.
        PlaylistFragment f = open(PlaylistDetailActivity.class, new Intent("navigate_playlist").putExtra("playlist_id", id));
        RecyclerView list = (RecyclerView) f.rootView.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        // The queue equals the ids in the order they were added.
        tapPlays(list, 2, ids);
        // On a user playlist's menu, entry 3 is remove-from-playlist, and its confirmation removes
        // the song from both the store and the list.
        assertEquals(label(R.string.removefromplaylist), menu(list, 0, 3).get(3));
        MaterialDialog remove = (MaterialDialog) ShadowDialog.getLatestDialog();
        remove.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(2, PlaylistSongLoader.getSongsInPlaylist(activity, id).size());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void smartPlaylistMenuSkipsRemove() {
        // Id -1 with isSmart and the last-added action opens the last-added list.
        PlaylistFragment f = open(PlaylistDetailActivity.class, new Intent("navigate_playlist_lastadded")
                .putExtra("playlist_id", -1L).putExtra("isSmart", true));
        RecyclerView list = (RecyclerView) f.rootView.findViewById(R.id.recyclerview);
        assertEquals(LastAddedLoader.getLastAddedSongs(activity).size(), list.getAdapter().getItemCount());
        tapPlays(list, 1, f.songIds);
        // The smart menu has seven entries, and entry 3 here opens row 0's album instead of
        // removing anything.
        assertEquals(7, menu(list, 0, 3).size());
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(f.songs.get(0).albumId, album.getLongExtra("album_id", 0));
    }
}
