/*
 * Checks the library loaders' results and their order against the host media store, which is
 * installed again before each test. Most assertions compare lists of titles, so each one checks
 * both which songs a loader returns and the order in which it returns them. Tests that need a
 * song's id look it up by title through SongLoader. The later tests first change the store or the
 * settings (a new playlist, file ages, a last-added cutoff, play history, a deleted row) and then
 * check how the loaders respond.
 */
package com.ixmevo.easy.mp3.player.dataloaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;
import com.ixmevo.easy.mp3.player.loaders.AlbumLoader;
import com.ixmevo.easy.mp3.player.loaders.AlbumSongLoader;
import com.ixmevo.easy.mp3.player.loaders.GenreSongLoader;
import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.models.Artist;
import com.ixmevo.easy.mp3.player.models.Genre;
import com.ixmevo.easy.mp3.player.models.Playlist;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.provider.PlayHistory;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The loaders over the host's media store, indexing the six tagged files of stubs/host/audio. */
@RunWith(RobolectricTestRunner.class)
public class LibraryLoadersTest {
    /**
     * One day in milliseconds, 86,400,000. The long literal keeps products such as 60 * DAY
     * (5,184,000,000) from overflowing int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so each test's loaders query a freshly installed store. The
        // last-added test installs again from a copied directory.
        MediaStoreProvider.install();
    }

    /**
     * Keeps the loader's order, so comparing the result against a fixed list also checks the
     * sorting.
     */
    private static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.title);
        }
        return titles;
    }

    /**
     * Finds a song by exact title among all songs. An unknown title fails the test with an
     * AssertionError naming that title, instead of returning null.
     */
    private Song song(String title) {
        for (Song song : SongLoader.getAllSongs(context)) {
            if (song.title.equals(title)) {
                return song;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void songsArtistsAlbumsAndGenres() {
        // All six songs come back sorted by title.
        assertEquals(Arrays.asList("Amber Sky", "Blue Harbor", "Copper Road", "Morning Light", "Quiet Tide",
                "Second Wind"), titles(SongLoader.getAllSongs(context)));
        Song blue = song("Blue Harbor");
        assertEquals("Anna Berg", blue.artistName);
        assertEquals("First Steps", blue.albumName);
        assertEquals(2, blue.trackNumber);
        assertEquals(1500, blue.duration);
        // data must be a path to a real file on disk.
        assertTrue(new File(blue.data).isFile());

        List<Artist> artists = ArtistLoader.getAllArtists(context);
        assertEquals(2, artists.size());
        // Anna Berg sorts first. She has two albums and four of the six songs, which leaves Carl
        // Dune with two.
        Artist anna = artists.get(0);
        assertEquals("Anna Berg", anna.name);
        assertEquals(2, anna.albumCount);
        assertEquals(4, anna.songCount);
        assertEquals("Carl Dune", ArtistLoader.getArtist(context, artists.get(1).id).name);
        // This is not title order: the First Steps songs come in track order (Blue Harbor is track
        // 2), and Quiet Tide follows them.
        assertEquals(Arrays.asList("Morning Light", "Blue Harbor", "Second Wind", "Quiet Tide"),
                titles(SongLoader.getSongsForArtist(context, anna.id)));

        List<Album> albums = AlbumLoader.getAllAlbums(context);
        assertEquals(Arrays.asList("Desert Lines", "First Steps", "Harbor Songs"),
                Arrays.asList(albums.get(0).title, albums.get(1).title, albums.get(2).title));
        Album first = AlbumLoader.getAlbum(context, blue.albumId);
        assertEquals("First Steps", first.title);
        assertEquals(3, first.songCount);
        assertEquals(2019, first.year);
        // An unknown id yields an Album whose id is -1 rather than null, so callers test the id.
        assertEquals(-1, AlbumLoader.getAlbum(context, 9999).id);

        // The artist's albums, newest first.
        List<Album> annas = PlaylistSongLoader.loadAlbumsByArtist(context, anna.id);
        // By title, First Steps would come first, so this order shows the sort is not
        // alphabetical.
        assertEquals("Harbor Songs", annas.get(0).title);
        assertEquals("First Steps", annas.get(1).title);

        List<Genre> genres = GenreLoader.getAllGenres(context);
        // Folk is first and Rock third. Rock holds only Amber Sky and Copper Road, in that order.
        assertEquals("Folk", genres.get(0).name);
        assertEquals("Rock", genres.get(2).name);
        assertEquals(Arrays.asList("Amber Sky", "Copper Road"),
                titles(GenreSongLoader.getSongsForGenre(context, genres.get(2).id)));
    }

    @Test
    public void albumSongsFollowTheSavedSortOrder() {
        long albumId = song("Blue Harbor").albumId;
        // The default order follows track number, with Blue Harbor (track 2) in the middle.
        assertEquals(Arrays.asList("Morning Light", "Blue Harbor", "Second Wind"),
                titles(AlbumSongLoader.getSongsForAlbum(context, albumId)));
        // The saved value is used as the sort clause on the next query, so the same call now
        // returns the titles in reverse order.
        SettingsManager.getInstance(context).setAlbumSongSortOrder("title_key DESC");
        assertEquals(Arrays.asList("Second Wind", "Morning Light", "Blue Harbor"),
                titles(AlbumSongLoader.getSongsForAlbum(context, albumId)));
    }

    @Test
    public void searchesAndLookUps() {
        // Search ignores case: HARBOR finds Blue Harbor.
        assertEquals(Arrays.asList("Blue Harbor"), titles(SongLoader.searchSongs(context, "HARBOR")));
        assertTrue(SongLoader.searchSongs(context, "nothing like it").isEmpty());
        assertTrue(SongLoader.getSongsForArtist(context, 9999).isEmpty());
        assertEquals("Desert Lines", AlbumLoader.searchAlbums(context, "lines").get(0).title);
        assertEquals("Carl Dune", ArtistLoader.searchArtists(context, "dune").get(0).name);
        long tide = song("Quiet Tide").id, amber = song("Amber Sky").id;
        // Results follow the order of the ids passed, not title order. The unknown id 9999 is
        // dropped without an error.
        assertEquals(Arrays.asList("Quiet Tide", "Amber Sky"),
                titles(SongLoader.getSongsForIds(context, new long[]{tide, 9999, amber})));
    }

    @Test
    public void playlistsInPlayOrderAfterTheSmartOnes() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues name = new ContentValues();
        name.put(MediaStore.Audio.Playlists.NAME, "Road trip");
        // parseId reads the new playlist's id from the last segment of the inserted row's URI.
        long id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name));
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", id);
        String[] order = {"Copper Road", "Quiet Tide", "Amber Sky"};
        for (int i = 0; i < order.length; i++) {
            ContentValues member = new ContentValues();
            member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song(order[i]).id);
            // Play order runs against insertion order: Copper Road gets 3, Quiet Tide 2 and Amber
            // Sky 1.
            member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, order.length - i);
            resolver.insert(members, member);
        }
        // The loader sorts by play order, so the insertion order comes out reversed.
        assertEquals(Arrays.asList("Amber Sky", "Quiet Tide", "Copper Road"),
                titles(PlaylistSongLoader.getSongsInPlaylist(context, id)));

        List<Playlist> playlists = PlaylistLoader.getPlaylists(context, true);
        // With smart playlists on, three of them come first with negative ids (-1 first, -3
        // third). The real playlist is fourth and has its three songs. Without smart playlists,
        // only the real one remains.
        assertEquals(4, playlists.size());
        assertEquals(-1, playlists.get(0).id);
        assertEquals(-3, playlists.get(2).id);
        assertEquals("Road trip", playlists.get(3).name);
        assertEquals(3, playlists.get(3).songCount);
        assertEquals(1, PlaylistLoader.getPlaylists(context, false).size());
    }

    @Test
    public void lastAddedAreTheSongsAfterTheCutoffNewestFirst() {
        // Works on copies so that their file times can be changed. Installing from that directory
        // makes the store index the copies.
        File dir = MediaStoreProvider.copyAudio();
        long now = System.currentTimeMillis();
        String[] files = {"first_steps_2.wav", "harbor_songs_1.wav", "desert_lines_2.wav", "first_steps_1.wav",
                "first_steps_3.wav", "desert_lines_1.wav"};
        for (int i = 0; i < files.length; i++) {
            // Two, four, ... twelve days old; the last one 60 days.
            new File(dir, files[i]).setLastModified(now - (i == 5 ? 60 : 2 + 2 * i) * DAY);
        }
        MediaStoreProvider.install(dir);
        // With the default cutoff, the 60-day-old file (Amber Sky) is left out. The others come
        // newest first: Blue Harbor at 2 days, Quiet Tide at 4, Copper Road at 6, Morning Light at
        // 8 and Second Wind at 10.
        assertEquals(Arrays.asList("Blue Harbor", "Quiet Tide", "Copper Road", "Morning Light", "Second Wind"),
                titles(LastAddedLoader.getLastAddedSongs(context)));
        // A cutoff of five days ago keeps only the files aged 2 and 4 days.
        SettingsManager.getInstance(context).setLastAddedCutoff(now - 5 * DAY);
        assertEquals(Arrays.asList("Blue Harbor", "Quiet Tide"), titles(LastAddedLoader.getLastAddedSongs(context)));
    }

    @Test
    public void recentAndTopTracksSkipSongsNoLongerThere() {
        PlayHistory history = PlayHistory.getInstance(context);
        long amber = song("Amber Sky").id, tide = song("Quiet Tide").id, wind = song("Second Wind").id;
        // Amber Sky is played three times, Quiet Tide twice and Second Wind once. By last play,
        // the order is Amber Sky, then Quiet Tide, then Second Wind.
        for (long id : new long[]{tide, amber, wind, amber, tide, amber}) {
            history.addSongPlayed(id);
        }
        // Top tracks are ranked by play count: 3, 2, 1.
        assertEquals(Arrays.asList("Amber Sky", "Quiet Tide", "Second Wind"), titles(TopTracksLoader.getTopTracks(context)));
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(tide)});
        // With Quiet Tide's row deleted, recent songs keep the last-played order of the rest and
        // leave out the missing id instead of failing.
        assertEquals(Arrays.asList("Amber Sky", "Second Wind"), titles(TopTracksLoader.getRecentSongs(context)));
    }
}
