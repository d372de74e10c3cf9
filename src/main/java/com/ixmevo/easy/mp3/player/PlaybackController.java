/*
 * Gives the screens one static entry point to playback and to the media store. bindActivity starts
 * MusicService and binds each activity. The connection stores the binder in the shared mService,
 * which every playback call reads through ask or run. unbindActivity drops an activity's binding
 * and clears mService once no activity is left bound. Playlist and song edits go straight to the
 * ContentResolver and need no service. Smart playlists open with ids -1, -2 and -3, and real
 * playlists open with their media store id.
 */
package com.ixmevo.easy.mp3.player;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;

import com.ixmevo.easy.mp3.player.activities.BaseActivity;
import com.ixmevo.easy.mp3.player.activities.PlaylistDetailActivity;
import com.ixmevo.easy.mp3.player.dataloaders.PlaylistLoader;
import com.ixmevo.easy.mp3.player.models.Playlist;
import com.ixmevo.easy.mp3.player.provider.PlayHistory;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * What the screens call: playback through the bound MusicService (calls do nothing and getters
 * answer null, -1 or 0 while none is bound), and playlist and song edits on the media store.
 */
public class PlaybackController {
    /**
     * Shared by every activity. Whichever connection was last set up or torn down decides its
     * value, and null means no service is reachable.
     */
    public static IMusicService mService;
    /**
     * Holds one connection per activity. An activity stays here, held strongly, from a successful
     * bind until unbindActivity removes it.
     */
    private static final Map<BaseActivity, ServiceConnection> connections = new HashMap<>();
    private static final Uri PLAYLISTS = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;

    private interface Query<T> {
        T ask(IMusicService service) throws RemoteException;
    }

    private interface Command {
        void run(IMusicService service) throws RemoteException;
    }

    /**
     * Returns query's answer from the bound service. It returns unbound when there is no service
     * or when the remote call throws RemoteException. Other exceptions are not caught and reach
     * the caller. For example, getQueuePosition answers -1 while nothing is bound.
     */
    private static <T> T ask(Query<T> query, T unbound) {
        try {
            return mService != null ? query.ask(mService) : unbound;
        } catch (RemoteException e) {
            return unbound;
        }
    }

    /**
     * Wraps command as a query that answers null, so it shares ask's null check and
     * RemoteException handling. A command sent while unbound is dropped without notice.
     */
    private static void run(Command command) {
        ask(service -> {
            command.run(service);
            return null;
        }, null);
    }

    /** Once the service is bound, tells the activity and its fragments of the current track. */
    private static final class ActivityConnection implements ServiceConnection {
        final BaseActivity activity;

        ActivityConnection(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder must itself implement IMusicService; any other binder makes this cast
            // throw ClassCastException.
            mService = (IMusicService) binder;
            // setPackage keeps the broadcast inside this app, and it is sent only once calls can
            // reach the service.
            activity.sendBroadcast(new Intent(MusicService.META_CHANGED).setPackage(activity.getPackageName()));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the shared handle even while other activities still hold connections, so
            // every call falls back to its unbound answer until a reconnect.
            mService = null;
        }
    }

    /** Starts the service, so playback outlives the screens, and binds the activity to it. */
    public static void bindActivity(BaseActivity activity) {
        // Stops the same activity from being bound twice. A failed bindService leaves no entry, so
        // a later call tries again.
        if (!connections.containsKey(activity)) {
            ServiceConnection connection = new ActivityConnection(activity);
            Intent intent = new Intent(activity, MusicService.class);
            // startService runs even when the bindService call below fails.
            activity.startService(intent);
            if (activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                connections.put(activity, connection);
            }
        }
    }

    public static void unbindActivity(BaseActivity activity) {
        // Removing the entry first means a second call for the same activity skips unbindService.
        ServiceConnection connection = connections.remove(activity);
        if (connection != null) {
            activity.unbindService(connection);
        }
        // Keeps the shared handle while another activity is still bound. BaseActivity.onStop calls
        // this method, so the last screen to stop clears the handle.
        if (connections.isEmpty()) {
            mService = null;
        }
    }

    public static String getTrackName() {
        return ask(IMusicService::getTitle, null);
    }

    public static String getArtistName() {
        return ask(IMusicService::getArtistName, null);
    }

    public static long getCurrentAlbumId() {
        return ask(IMusicService::getAlbumId, -1L);
    }

    public static int getQueuePosition() {
        return ask(IMusicService::getQueueIndex, -1);
    }

    public static long[] getQueue() {
        // Gives a new empty array when unbound, never null.
        return ask(IMusicService::getQueueIds, new long[0]);
    }

    public static boolean isPlaying() {
        return ask(IMusicService::isPlaying, false);
    }

    public static void playOrPause() {
        run(s -> {
            if (s.isPlaying()) {
                s.pause();
            } else {
                s.play();
            }
        });
    }

    public static void next() {
        run(IMusicService::next);
    }

    public static void previous() {
        run(IMusicService::previousTrack);
    }

    public static void seek(long ms) {
        run(s -> s.seek(ms));
    }

    public static long position() {
        return ask(IMusicService::getPlaybackPosition, 0L);
    }

    public static long duration() {
        return ask(IMusicService::getDuration, 0L);
    }

    public static int getShuffleMode() {
        return ask(IMusicService::getShuffleMode, 0);
    }

    public static int getRepeatMode() {
        return ask(IMusicService::getRepeatMode, 0);
    }

    /** none, all, current, none... */
    public static void cycleRepeat() {
        // Maps 0 to 2, 2 to 1, and any other value to 0; for example, mode 1 becomes 0.
        run(s -> s.setRepeatMode(s.getRepeatMode() == 0 ? 2 : s.getRepeatMode() == 2 ? 1 : 0));
    }

    public static void cycleShuffle() {
        // Any nonzero mode turns shuffle off, not only 1.
        run(s -> s.setShuffleMode(s.getShuffleMode() == 0 ? 1 : 0));
    }

    public static int getAudioSessionId() {
        return ask(IMusicService::getAudioSessionId, 0);
    }

    public static void playAt(int position) {
        run(s -> s.playAt(position));
    }

    public static void moveQueueItem(int from, int to) {
        run(s -> s.moveTrack(from, to));
    }

    public static void removeQueueItem(int position) {
        run(s -> s.removeTrack(position));
    }

    public static void play(Context context, long[] list, int position, long sourceId, SortOrder sourceType, boolean forceShuffle) {
        playAll(context, list, position, sourceId, sourceType, forceShuffle);
    }

    /** Makes the list the queue and plays it from position (a random entry with forceShuffle). */
    public static void playAll(Context context, long[] list, int position, long sourceId, SortOrder sourceType, boolean forceShuffle) {
        run(s -> {
            if (forceShuffle) {
                s.setShuffleMode(1);
            }
            // Shuffle is set before openQueue, so the queue opens with shuffle already on.
            s.openQueue(list, forceShuffle ? -1 : position, sourceId, sourceType.value);
            s.play();
        });
    }

    public static void playNext(Context context, long[] list, long sourceId, SortOrder sourceType) {
        // Inserts right after the service's current queue index; for example, with index 3 the
        // list starts at position 4.
        run(s -> s.addToQueue(list, s.getQueueIndex() + 1, sourceId, sourceType.value));
    }

    public static void addToQueue(Context context, long[] list, long sourceId, SortOrder sourceType) {
        run(s -> s.addToQueue(list, -1, sourceId, sourceType.value));
    }

    /**
     * Builds the members URI of one playlist on the "external" volume, used by every member query,
     * insert and delete here.
     */
    private static Uri members(long playlistId) {
        return MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
    }

    /** The new playlist's id; -1 when the name is empty or used, or the insert fails. */
    public static long createPlaylist(Context context, String name) {
        // Names made only of whitespace are rejected as well as null and empty ones.
        if (name == null || name.trim().isEmpty()) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        // The check compares the name exactly as given. If the query returns no cursor, the check
        // is skipped and the insert goes ahead.
        Cursor used = resolver.query(PLAYLISTS, new String[]{"_id"}, "name = ?", new String[]{name}, null);
        if (used != null) {
            boolean taken = used.moveToFirst();
            used.close();
            if (taken) {
                return -1;
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        Uri uri = resolver.insert(PLAYLISTS, values);
        // parseId reads the new id from the last path segment of the returned row URI.
        return uri != null ? ContentUris.parseId(uri) : -1;
    }

    /** Appends the songs after the playlist's last member. */
    public static void addToPlaylist(Context context, long[] ids, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        String order = MediaStore.Audio.Playlists.Members.PLAY_ORDER;
        // Sorted by play order, highest first, so the first row holds the largest value.
        Cursor last = resolver.query(members(playlistId), new String[]{order}, null, null, order + " DESC");
        int base = 1;
        if (last != null) {
            if (last.moveToFirst()) {
                // For example, if the largest play order is 7, three songs get 8, 9 and 10. In an
                // empty playlist they start at 1.
                base = last.getInt(0) + 1;
            }
            last.close();
        }
        ContentValues[] rows = new ContentValues[ids.length];
        for (int i = 0; i < ids.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[i]);
            rows[i].put(order, base + i);
        }
        // Adds all rows in one bulkInsert; an empty ids array adds nothing.
        resolver.bulkInsert(members(playlistId), rows);
    }

    public static int removeSongFromPlaylist(Context context, long songId, long playlistId) {
        // Returns the number of rows deleted. Every row of that song in the playlist is removed,
        // duplicates included.
        return context.getContentResolver().delete(members(playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?", new String[]{String.valueOf(songId)});
    }

    public static void renamePlaylist(Context context, long id, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        // Changes only the row with this id. Unlike createPlaylist, it does not check the new name
        // against other playlists.
        context.getContentResolver().update(PLAYLISTS, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public static void deletePlaylist(Context context, long id) {
        context.getContentResolver().delete(PLAYLISTS, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the songs' rows and files, drops them from the queue and tells the screens. */
    public static void deleteSongs(Context context, long[] ids) {
        ContentResolver resolver = context.getContentResolver();
        Uri media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        for (long id : ids) {
            String[] args = {String.valueOf(id)};
            // Reads the file path from the DATA column while the row still exists, because the
            // delete below removes it.
            Cursor c = resolver.query(media, new String[]{MediaStore.Audio.Media.DATA}, "_id = ?", args, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    new File(c.getString(0)).delete();
                }
                c.close();
            }
            // The row is deleted and the track is dropped from the queue whether or not a file was
            // found. run does nothing while unbound.
            resolver.delete(media, "_id = ?", args);
            run(s -> s.removeTrackById(id));
        }
        // Sends one broadcast after all ids are handled, not one per song.
        context.sendBroadcast(new Intent("com.ixmevo.easy.mp3.player.refresh").setPackage(context.getPackageName()));
    }

    public static void navigateRecent(Context context) {
        PlayHistory.getInstance(context).clearRecent();
        showPlaylist(context, "navigate_playlist_recent", -2);
    }

    public static void navigateTopTracks(Context context) {
        PlayHistory.getInstance(context).clearTopTracks();
        showPlaylist(context, "navigate_playlist_toptracks", -3);
    }

    public static void navigateLastAdded(Context context) {
        SettingsManager.getInstance(context).setLastAddedCutoff(System.currentTimeMillis());
        showPlaylist(context, "navigate_playlist_lastadded", -1);
    }

    public static void navigatePlaylist(Context context, long playlistId) {
        context.getContentResolver().delete(members(playlistId), null, null);
        showPlaylist(context, "navigate_playlist", playlistId);
    }

    /** Opens the playlist's screen; ids below 0 are the smart playlists. */
    private static void showPlaylist(Context context, String action, long id) {
        // name stays null when no loaded playlist has this id. The loop does not stop at a match,
        // so the last match wins.
        String name = null;
        for (Playlist playlist : PlaylistLoader.getPlaylists(context, true)) {
            if (playlist.id == id) {
                name = playlist.name;
            }
        }
        // The action, id and name travel as extras, and the name may be null.
        context.startActivity(new Intent(context, PlaylistDetailActivity.class).setAction(action)
                .putExtra("playlist_id", id).putExtra("playlist_name", name).putExtra("isSmart", id < 0));
    }
}
