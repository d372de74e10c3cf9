/*
 * Drives each dialog from an album detail screen opened in setUp, then checks the result in the
 * media store, on disk and in the screen's list. AsyncTask work runs inline, and each helper idles
 * the main looper after acting, so the dialog's work and any list update have finished by the time
 * a helper returns. show returns the last dialog Robolectric recorded, so a test can also catch a
 * dialog that another dialog opened. Tests act on the album's songs in the order setUp loaded
 * them.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.AlbumDetailActivity;
import com.ixmevo.easy.mp3.player.dataloaders.PlaylistLoader;
import com.ixmevo.easy.mp3.player.dataloaders.PlaylistSongLoader;
import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.host.HostPlayer;
import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;
import com.ixmevo.easy.mp3.player.loaders.AlbumLoader;
import com.ixmevo.easy.mp3.player.loaders.AlbumSongLoader;
import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.models.Playlist;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs' effect on the host's media store and on the album screen's list. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    AppCompatActivity activity;
    Fragment screen;
    List<Song> songs;

    @Before
    public void setUp() {
        // Runs AsyncTask background work synchronously on the caller's thread, so only main-looper
        // tasks still need idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreProvider.install();
        HostPlayer.install(RuntimeEnvironment.getApplication());
        // Takes the second album in the loader's order, and the screen is opened on it by id.
        Album album = AlbumLoader.getAllAlbums(RuntimeEnvironment.getApplication()).get(1);
        activity = Robolectric.buildActivity(AlbumDetailActivity.class, new Intent().putExtra("album_id", album.id)).setup().get();
        // Lets the screen finish loading before its fragment is looked up.
        idle();
        screen = activity.getSupportFragmentManager().findFragmentByTag("fragment");
        // The album's songs in the saved album sort order. Tests take their ids, titles and file
        // paths from here.
        songs = AlbumSongLoader.getSongsForAlbum(activity, album.id);
    }

    static void idle() {
        // Runs everything queued on the main looper, including work posted by clicks and by
        // finished tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    MaterialDialog show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        idle();
        // Assumes the fragment shows a MaterialDialog; any other kind of dialog fails the cast.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(MaterialDialog dialog, DialogAction action) {
        dialog.getActionButton(action).performClick();
        idle();
    }

    static void pick(MaterialDialog dialog, int which) {
        // Calls the dialog's item callback directly, as a tap on row which would, and passes that
        // row's text.
        dialog.onItemSelected(dialog, dialog.getRecyclerView(), which, dialog.getItems().get(which), false);
        idle();
    }

    static void type(MaterialDialog dialog, String text) {
        dialog.getInputEditText().setText(text);
        idle();
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        // false leaves out the smart playlists, so only playlists created by the tests are named.
        for (Playlist playlist : PlaylistLoader.getPlaylists(activity, false)) {
            names.add(playlist.name);
        }
        return names;
    }

    int rows() {
        // Counts the adapter's items rather than laid-out views, so no layout pass is needed.
        return ((RecyclerView) screen.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void addToPlaylistAndCreateFromRowZero() {
        long[] ids = {songs.get(0).id, songs.get(1).id};
        long old = PlaybackController.createPlaylist(activity, "Old");
        MaterialDialog add = show(AddToPlaylistDialog.newInstance(ids));
        // Row 0 is the create entry, and existing playlists follow it.
        assertEquals("[- Create new playlist, Old]", add.getItems().toString());
        // Picking an existing playlist adds both ids to it.
        pick(add, 1);
        assertEquals(2, PlaylistSongLoader.getSongsInPlaylist(activity, old).size());
        // Picking row 0 opens a create dialog carrying the same ids, and getLatestDialog then
        // returns that new dialog.
        pick(show(AddToPlaylistDialog.newInstance(ids)), 0);
        MaterialDialog create = (MaterialDialog) ShadowDialog.getLatestDialog();
        type(create, "New");
        press(create, DialogAction.POSITIVE);
        long made = PlaylistLoader.getPlaylists(activity, false).get(names().indexOf("New")).id;
        // The new playlist holds the ids in the order given, so its second song is the album's
        // second song.
        assertEquals(songs.get(1).id, PlaylistSongLoader.getSongsInPlaylist(activity, made).get(1).id);
    }

    @Test
    public void createRenameClearAndDeleteAPlaylist() {
        MaterialDialog create = show(CreatePlaylistDialog.newInstance());
        type(create, "");
        // Empty input keeps the create button disabled.
        assertFalse(create.getActionButton(DialogAction.POSITIVE).isEnabled());
        type(create, "Mix");
        press(create, DialogAction.NEGATIVE);
        // Cancelling creates nothing, even with a name typed.
        assertEquals(0, names().size());
        // This playlist is created with one song, which the clear step later finds.
        create = show(CreatePlaylistDialog.newInstance(songs.get(0)));
        type(create, "Mix");
        press(create, DialogAction.POSITIVE);
        create = show(CreatePlaylistDialog.newInstance());
        type(create, "Mix");
        press(create, DialogAction.POSITIVE);
        // A second create with the same name but no song still leaves a single playlist called
        // Mix.
        assertEquals("[Mix]", names().toString());
        long id = PlaylistLoader.getPlaylists(activity, false).get(0).id;

        MaterialDialog rename = show(PlaylistNameDialog.newInstance(id, "Mix"));
        type(rename, "Evening");
        press(rename, DialogAction.NEGATIVE);
        // Cancel leaves the name as it was.
        assertEquals("[Mix]", names().toString());
        rename = show(PlaylistNameDialog.newInstance(id, "Mix"));
        type(rename, "Evening");
        press(rename, DialogAction.POSITIVE);
        assertEquals("[Evening]", names().toString());

        press(show(ClearPlaylistDialog.newInstance(id, "navigate_playlist")), DialogAction.NEGATIVE);
        assertEquals(1, PlaylistSongLoader.getSongsInPlaylist(activity, id).size());
        press(show(ClearPlaylistDialog.newInstance(id, "navigate_playlist")), DialogAction.POSITIVE);
        assertEquals(0, PlaylistSongLoader.getSongsInPlaylist(activity, id).size());
        // After clearing, the dialog starts an activity with the action string it was given.
        assertEquals("navigate_playlist", shadowOf(activity).getNextStartedActivity().getAction());

        press(show(DeletePlaylistDialog.newInstance(id)), DialogAction.NEGATIVE);
        // Cancel keeps the playlist; confirm removes it.
        assertEquals(1, names().size());
        press(show(DeletePlaylistDialog.newInstance(id)), DialogAction.POSITIVE);
        assertEquals(0, names().size());
    }

    @Test
    public void deleteSongsRemovesFilesRowsAndListRows() {
        // Cancel leaves the file in place.
        press(show(DeleteSongDialog.newInstance(songs.get(0).id, screen)), DialogAction.NEGATIVE);
        assertTrue(new File(songs.get(0).data).exists());
        press(show(DeleteSongDialog.newInstance(songs.get(0).id, screen)), DialogAction.POSITIVE);
        assertFalse(new File(songs.get(0).data).exists());
        // Deleting also removes the row from the screen's list, which was passed to the dialog as
        // screen.
        assertEquals(songs.size() - 1, rows());
        long[] rest = new long[songs.size() - 1];
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 1; i < songs.size(); i++) {
            rest[i - 1] = songs.get(i).id;
            titles.add(songs.get(i).title);
        }
        // The multi-song dialog deletes the rest with one confirm: the store rows, the list rows
        // and the files all go.
        press(show(DeleteSongsDialog.newInstance(rest, titles, screen)), DialogAction.POSITIVE);
        assertEquals(0, rows());
        assertTrue(SongLoader.getSongsForIds(activity, new long[]{rest[0]}).isEmpty());
        assertFalse(new File(songs.get(1).data).exists());
    }

    @Test
    public void editedTagsAreWrittenRescannedAndListed() throws Exception {
        Song song = songs.get(0);
        EditSongInfoDialog edit = EditSongInfoDialog.newInstance(song, screen);
        MaterialDialog dialog = show(edit);
        // The dialog's fields are set directly, then saved with the positive button.
        edit.titleEdit.setText("Zero Hour");
        edit.artistEdit.setText("Nia Vale");
        press(dialog, DialogAction.POSITIVE);
        // The dialog stays open until the tag is written and the file rescanned, which a plain
        // idle does not finish. The loop idles every 10 ms and fails with "no rescan" after 10
        // seconds.
        for (long end = System.currentTimeMillis() + 10000; dialog.isShowing(); Thread.sleep(10)) {
            assertTrue("no rescan", System.currentTimeMillis() < end);
            idle();
        }
        // The tag in the file itself has changed.
        assertEquals("Zero Hour", AudioFileIO.read(new File(song.data)).getTag().getFirst(FieldKey.TITLE));
        Song listed = SongLoader.getSongsForIds(activity, new long[]{song.id}).get(0);
        // The rescanned row takes the new title and artist and keeps the album.
        assertArrayEquals(new String[]{"Zero Hour", "Nia Vale", song.albumName}, new String[]{listed.title, listed.artistName, listed.albumName});
        RecyclerView list = (RecyclerView) screen.getView().findViewById(R.id.recyclerview);
        // measure(0, 0) passes unspecified sizes, and the layout then binds rows so their titles
        // can be read from the child views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.song_title)).getText().toString());
        }
        // The list shows the edited title, so the screen reloaded after the save.
        assertTrue(shown.toString(), shown.contains("Zero Hour"));
    }

    @Test
    public void anUntaggedFileGetsATagAndAFileThatIsNotAudioIsNotSaved() throws Exception {
        // ten silent MPEG frames, no tag
        File untagged = new File(new File(songs.get(0).data).getParent(), "untagged.mp3");
        // Arrays.copyOf pads the four header bytes with zeros to 417 bytes per frame. The file
        // sits in the same directory as the album's songs.
        try (FileOutputStream out = new FileOutputStream(untagged)) {
            for (int i = 0; i < 10; i++) {
                out.write(Arrays.copyOf(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64}, 417));
            }
        }
        EditSongInfoDialog edit = EditSongInfoDialog.newInstance(songs.get(0), screen);
        MaterialDialog dialog = show(edit);
        // Called directly, updateSongInfo returns the path when the write succeeds, and it adds a
        // tag to a file that had none.
        assertEquals(untagged.getPath(), new SaveSongInfoTask(edit).updateSongInfo(untagged.getPath(), "Dawn", "Tides", "Ola Sand"));
        assertEquals("Dawn", AudioFileIO.read(untagged).getTag().getFirst(FieldKey.TITLE));

        // Overwriting the song's file with plain text makes the save from the dialog fail.
        Files.write(new File(songs.get(0).data).toPath(), "not audio".getBytes());
        press(dialog, DialogAction.POSITIVE);
        // A failed save shows this toast and closes the dialog opened during the save, while the
        // edit dialog stays open.
        assertEquals(activity.getString(R.string.songinfonotupdated), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialog.isShowing());
    }
}
