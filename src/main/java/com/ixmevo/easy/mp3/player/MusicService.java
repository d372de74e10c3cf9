package com.ixmevo.easy.mp3.player;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.ixmevo.easy.mp3.player.appwidgets.AppWidgetLarge;
import com.ixmevo.easy.mp3.player.appwidgets.AppWidgetSmall;
import com.ixmevo.easy.mp3.player.helpers.MusicPlaybackTrack;
import com.ixmevo.easy.mp3.player.provider.PlayHistory;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Plays a queue of media store songs with one MediaPlayer: shuffle, repeat, audio focus, the
 * media session and lock-screen metadata, the home-screen widgets, and the state kept across
 * restarts. Everything runs on the main thread; MusicServiceHandler takes the player's and the
 * focus callbacks there.
 */
public class MusicService extends Service {
    static final String PREFIX = "com.ixmevo.easy.mp3.player.";
    static final String META_CHANGED = PREFIX + "metachanged";
    static final String PLAYSTATE_CHANGED = PREFIX + "playstatechanged";

    /** The queue; playlistIndex is the current entry, -1 while the queue is empty. */
    final List<QueueItem> playlist = new ArrayList<>();
    int playlistIndex = -1;
    /** Playback position (ms) last paused at or sought to, saved with the state. */
    long position;
    /** The current song's media store row; closed and replaced on each track change. */
    Cursor cursor;
    /** 0 none (stops at the end of the queue), 1 the current track, 2 all (wraps). */
    int repeatMode;
    int shuffleMode;
    boolean resumeOnFocus;
    /** The "lockscreen_artwork" setting, read before each metadata update. */
    boolean showArtwork;
    PowerManager.WakeLock wakeLock;
    final VolumeController volumeController = new VolumeController();
    RemoteControlClient remoteControlClient;
    MediaSession mediaSession;
    MediaPlayer player;

    private boolean playing, prepared, counted, autoplay;
    private PendingIntent buttons;
    private long sourceId = -1;
    private SortOrder sourceType = SortOrder.NA;
    /** Indices played before the current one, for previous while shuffling. */
    private final LinkedList<Integer> history = new LinkedList<>();
    private final ShuffleGenerator shuffler = new ShuffleGenerator();
    private final ServiceBinder binder = new ServiceBinder(this);
    private MusicServiceHandler handler;
    private AudioManager audioManager;
    private final AudioManager.OnAudioFocusChangeListener focusListener =
            change -> handler.obtainMessage(5, change, 0).sendToTarget();
    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleCommand(intent);
        }
    };

    /** Sets the player's volume for the handler's ducking and fades. */
    final class VolumeController {
        void setVolume(float volume) {
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new MusicServiceHandler(this, getMainLooper());
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MusicService");
        wakeLock.setReferenceCounted(false);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(mp -> {
            counted = false;
            handler.sendEmptyMessage(1);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            handler.obtainMessage(4, playlist.get(playlistIndex)).sendToTarget();
            return true;
        });
        buttons = PendingIntent.getService(this, 0, new Intent(PREFIX + "togglepause", null, this, MusicService.class), 0);
        // Below API 21 the lock screen takes a client only of the registered media button receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            audioManager.registerMediaButtonEventReceiver(buttons);
        }
        remoteControlClient = new RemoteControlClient(buttons);
        audioManager.registerRemoteControlClient(remoteControlClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaSession = new MediaSession(this, "MusicService");
            mediaSession.setActive(true);
        }
        registerReceiver(commandReceiver, new IntentFilter(PREFIX + "musicservicecommand"));

        SharedPreferences state = getSharedPreferences("Service", MODE_PRIVATE);
        for (String id : state.getString("queue", "").split(",")) {
            if (!id.isEmpty()) {
                playlist.add(new QueueItem(Long.parseLong(id), null));
            }
        }
        shuffleMode = state.getInt("shuffle", 0);
        repeatMode = state.getInt("repeat", 0);
        sourceId = state.getLong("source_id", -1);
        sourceType = SortOrder.fromValue(state.getInt("source_type", 0));
        if (!playlist.isEmpty()) {
            long saved = state.getLong("position", 0);
            moveTo(Math.min(state.getInt("index", 0), playlist.size() - 1), false);
            seek(saved);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleCommand(intent);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        saveState(prepared ? getPlaybackPosition() : position);
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(commandReceiver);
        audioManager.abandonAudioFocus(focusListener);
        audioManager.unregisterRemoteControlClient(remoteControlClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            audioManager.unregisterMediaButtonEventReceiver(buttons);
        }
        if (mediaSession != null) {
            mediaSession.release();
        }
        player.release();
        wakeLock.release();
        closeCursor();
        super.onDestroy();
    }

    /**
     * The widget buttons' actions, and the "musicservicecommand" broadcast whose command extra
     * names an action or asks a widget for a full update.
     */
    void handleCommand(Intent intent) {
        String command = intent.getAction();
        if ((PREFIX + "musicservicecommand").equals(command)) {
            command = intent.getStringExtra(PREFIX + "command");
        }
        // Media buttons come as "togglepause" with the key, once pressed and once released.
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (key != null) {
            int code = key.getKeyCode();
            command = key.getAction() != KeyEvent.ACTION_DOWN ? null : code == KeyEvent.KEYCODE_MEDIA_NEXT ? "next"
                    : code == KeyEvent.KEYCODE_MEDIA_PREVIOUS ? "previous" : command;
        }
        if (command == null) {
            return;
        }
        switch (command.substring(command.lastIndexOf('.') + 1)) {
            case "next":
                next(true);
                break;
            case "previous":
                previousTrack();
                break;
            case "togglepause":
                if (playing) {
                    pause();
                } else {
                    play();
                }
                break;
            case "app_widget_small_update":
                AppWidgetSmall.getInstance().buildUpdate(this, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
                break;
            case "app_widget_large_update":
                AppWidgetLarge.getInstance().buildUpdate(this, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
                break;
        }
    }

    /** Sends a change to the screens and the widgets. */
    void notifyChange(String what) {
        sendBroadcast(new Intent(what).setPackage(getPackageName()));
        AppWidgetSmall.getInstance().onPlaybackEvent(this, what);
        AppWidgetLarge.getInstance().onPlaybackEvent(this, what);
    }

    void notifyTrackError(String path) {
        String name = path.equals(getPath()) && getTitle() != null ? getTitle() : new File(path).getName();
        sendBroadcast(new Intent(PREFIX + "trackerror").setPackage(getPackageName()).putExtra("trackname", name));
    }

    /** Refreshes the media session and the lock-screen client from the current track. */
    void updateRemoteControl() {
        showArtwork = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("lockscreen_artwork", true);
        new MetadataUpdateTask(this).execute(new String[0]);
        new ArtworkLoadTask(this).execute(new String[0]);
    }

    /** Saves the queue, its index, the given position, shuffle, repeat and the queue's source. */
    void saveState(long pos) {
        StringBuilder ids = new StringBuilder();
        for (QueueItem item : playlist) {
            ids.append(item.trackId).append(',');
        }
        getSharedPreferences("Service", MODE_PRIVATE).edit().putString("queue", ids.toString())
                .putInt("index", playlistIndex).putLong("position", pos).putInt("shuffle", shuffleMode)
                .putInt("repeat", repeatMode).putLong("source_id", sourceId)
                .putInt("source_type", sourceType.value).apply();
    }

    void resetPlayer() {
        player.reset();
        prepared = false;
    }

    /**
     * Opens the current entry (the handler's message 2 closes the old row first): its media store
     * row, then the file, whose path the row gives when the entry has none yet. A file that
     * cannot be opened goes to the handler as message 4.
     */
    synchronized void setDataSource(String path) {
        QueueItem item = playlist.get(playlistIndex);
        cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "artist", "album", "album_id", "artist_id", "_data", "duration"},
                "_id=?", new String[]{String.valueOf(item.trackId)}, null);
        if (cursor != null && !cursor.moveToFirst()) {
            closeCursor();
        }
        if (path == null) {
            path = item.path = cursor != null ? getPath() : "";
        }
        position = 0;
        counted = false;
        try {
            player.setDataSource(path);
            player.prepare();
            prepared = true;
        } catch (Exception e) {
            handler.obtainMessage(4, item).sendToTarget();
        }
    }

    private synchronized void closeCursor() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    /** Opens the entry at index (message 2), then plays it when asked. */
    private void moveTo(int index, boolean play) {
        playlistIndex = index;
        playing = false;
        position = 0;
        handler.dispatchMessage(handler.obtainMessage(2));
        if (play) {
            play();
        }
    }

    public void openQueue(long[] list, int index, long sourceId, SortOrder sourceType) {
        if (list == null || list.length == 0) {
            return;
        }
        playlist.clear();
        for (long id : list) {
            playlist.add(new QueueItem(id, null));
        }
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        history.clear();
        if (index < 0 || index >= list.length) {
            index = shuffleMode == 1 ? shuffler.nextRandomIndex(list.length) : 0;
        }
        moveTo(index, false);
    }

    public void openFile(String path) {
        String id = lookup(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id", "_data=?", path);
        playlist.clear();
        playlist.add(new QueueItem(id != null ? Long.parseLong(id) : -1, path));
        sourceId = -1;
        sourceType = SortOrder.NA;
        history.clear();
        moveTo(0, false);
    }

    public void play() {
        if (playlist.isEmpty() || audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }
        // Reopens a stopped track, but not one whose failure (message 4) is on its way.
        if (!prepared && !handler.hasMessages(4)) {
            moveTo(playlistIndex, false);
        }
        // Set even when the file failed to open: message 4 then drops it and plays on.
        playing = true;
        if (prepared) {
            handler.removeMessages(3);
            wakeLock.acquire();
            player.start();
            handler.removeMessages(6);
            handler.sendEmptyMessage(7);
            if (!counted) {
                counted = true;
                PlayHistory.getInstance(this).addSongPlayed(playlist.get(playlistIndex).trackId);
            }
        }
        notifyChange(PLAYSTATE_CHANGED);
        updateRemoteControl();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        if (prepared) {
            player.pause();
        }
        handler.sendEmptyMessage(3);
        saveState(position = getPlaybackPosition());
        notifyChange(PLAYSTATE_CHANGED);
        updateRemoteControl();
    }

    void stopPlayback() {
        resetPlayer();
        playing = false;
        handler.sendEmptyMessage(3);
        notifyChange(PLAYSTATE_CHANGED);
        updateRemoteControl();
    }

    public void stop() {
        stopPlayback();
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * The next entry: a random one while shuffling, else the following one; at the end of the
     * queue a client's next (force) and repeat all wrap to the first, a finished track with
     * repeat none stops there.
     */
    public void next(boolean force) {
        if (playlist.isEmpty()) {
            return;
        }
        int next = playlistIndex + 1;
        if (shuffleMode == 1) {
            next = shuffler.nextRandomIndex(playlist.size());
        } else if (next >= playlist.size()) {
            if (repeatMode != 2 && !force) {
                pause();
                return;
            }
            next = 0;
        }
        history.add(playlistIndex);
        moveTo(next, playing || autoplay);
    }

    /** The following entry in queue order, shuffle or not. */
    public void nextTrack() {
        if (!playlist.isEmpty()) {
            history.add(playlistIndex);
            moveTo((playlistIndex + 1) % playlist.size(), playing || autoplay);
        }
    }

    /** While shuffling, the entry played before; else the one before in the queue. */
    public void previousTrack() {
        if (playlist.isEmpty()) {
            return;
        }
        int previous = playlistIndex > 0 ? playlistIndex - 1 : repeatMode == 2 ? playlist.size() - 1 : 0;
        if (shuffleMode == 1 && !history.isEmpty()) {
            previous = history.removeLast();
        }
        moveTo(previous, playing || autoplay);
    }

    public void playAt(int index) {
        if (index >= 0 && index < playlist.size()) {
            history.add(playlistIndex);
            moveTo(index, true);
        }
    }

    public void setShuffleMode(int shuffleMode) {
        this.shuffleMode = shuffleMode;
        history.clear();
        saveState(position);
    }

    public void setShuffleEnabled(boolean enabled) {
        setShuffleMode(enabled ? 1 : 0);
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        saveState(position);
    }

    /** Whether next and previous start playback while paused. */
    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void moveTrack(int from, int to) {
        int size = playlist.size();
        if (from == to || from < 0 || to < 0 || from >= size || to >= size) {
            return;
        }
        playlist.add(to, playlist.remove(from));
        if (playlistIndex == from) {
            playlistIndex = to;
        } else if (from < playlistIndex && to >= playlistIndex) {
            playlistIndex--;
        } else if (from > playlistIndex && to <= playlistIndex) {
            playlistIndex++;
        }
        history.clear();
        saveState(position);
    }

    public void enqueueTrack(long id) {
        addToQueue(new long[]{id}, -1, sourceId, sourceType);
    }

    /** Inserts the songs at index (at the end when index is out of range). */
    public void addToQueue(long[] list, int index, long sourceId, SortOrder sourceType) {
        if (index < 0 || index > playlist.size()) {
            index = playlist.size();
        }
        List<QueueItem> items = new ArrayList<>();
        for (long id : list) {
            items.add(new QueueItem(id, null));
        }
        boolean wasEmpty = playlist.isEmpty();
        playlist.addAll(index, items);
        if (wasEmpty) {
            this.sourceId = sourceId;
            this.sourceType = sourceType;
            moveTo(0, false);
        } else {
            if (index <= playlistIndex) {
                playlistIndex += items.size();
            }
            history.clear();
            saveState(position);
        }
    }

    /** Removes the entries first..last; when the current one goes, the next left is opened. */
    public int removeTracks(int first, int last) {
        first = Math.max(first, 0);
        last = Math.min(last, playlist.size() - 1);
        if (first > last) {
            return 0;
        }
        boolean current = playlistIndex >= first && playlistIndex <= last;
        playlist.subList(first, last + 1).clear();
        history.clear();
        if (playlist.isEmpty()) {
            playlistIndex = -1;
            closeCursor();
            stopPlayback();
        } else if (current) {
            moveTo(first < playlist.size() ? first : 0, playing);
            return last - first + 1;
        } else if (playlistIndex > last) {
            playlistIndex -= last - first + 1;
        }
        saveState(position);
        notifyChange(META_CHANGED);
        return last - first + 1;
    }

    public int removeTrack(int index) {
        return removeTracks(index, index);
    }

    public int removeTrackById(long id) {
        int count = 0;
        for (int i = playlist.size() - 1; i >= 0; i--) {
            if (i < playlist.size() && playlist.get(i).trackId == id) {
                count += removeTracks(i, i);
            }
        }
        return count;
    }

    /** Removes the song from a media store playlist, and from the queue when it came from there. */
    public boolean removeFromPlaylist(long id, int playlistId) {
        boolean removed = PlaybackController.removeSongFromPlaylist(this, id, playlistId) > 0;
        if (removed && getPlaylistId() == playlistId) {
            removeTrackById(id);
        }
        return removed;
    }

    public long seek(long pos) {
        if (!prepared) {
            return 0;
        }
        pos = Math.max(0, Math.min(pos, player.getDuration()));
        player.seekTo((int) pos);
        saveState(position = pos);
        return pos;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getShuffleMode() {
        return shuffleMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public MusicPlaybackTrack getCurrentTrack() {
        return getTrackAt(playlistIndex);
    }

    public MusicPlaybackTrack getTrackAt(int index) {
        return index >= 0 && index < playlist.size()
                ? new MusicPlaybackTrack(playlist.get(index).trackId, sourceId, sourceType, index) : null;
    }

    public long getTrackIdAt(int index) {
        return index >= 0 && index < playlist.size() ? playlist.get(index).trackId : -1;
    }

    public int getQueuePositionOf(int trackId) {
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).trackId == trackId) {
                return i;
            }
        }
        return -1;
    }

    /** The current entry's number and the queue's length, as in "3 of 10". */
    public int[] getCounts() {
        return new int[]{playlistIndex + 1, playlist.size()};
    }

    public int getQueueIndex() {
        return playlistIndex;
    }

    public int getQueueLength() {
        return playlist.size();
    }

    /** Distinct songs in the queue. */
    public int getTrackCount() {
        Set<Long> ids = new HashSet<>();
        for (QueueItem item : playlist) {
            ids.add(item.trackId);
        }
        return ids.size();
    }

    public long[] getQueueIds() {
        long[] ids = new long[playlist.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = playlist.get(i).trackId;
        }
        return ids;
    }

    public int getPlaybackState() {
        return playing ? PlaybackState.STATE_PLAYING : prepared ? PlaybackState.STATE_PAUSED : PlaybackState.STATE_STOPPED;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public long getPlaybackPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long getBookmarkPosition() {
        return position;
    }

    /** The playlist the queue was opened from, -1 when it came from elsewhere. */
    public long getPlaylistId() {
        return sourceType == SortOrder.Playlist ? sourceId : -1;
    }

    /** The id of the list (album, artist, playlist, genre) the queue was opened from. */
    public long getFolderId() {
        return sourceId;
    }

    private synchronized String text(String column) {
        return cursor != null ? cursor.getString(cursor.getColumnIndexOrThrow(column)) : null;
    }

    private synchronized long number(String column) {
        return cursor != null ? cursor.getLong(cursor.getColumnIndexOrThrow(column)) : -1;
    }

    public String getPath() {
        return text("_data");
    }

    public String getTitle() {
        return text("title");
    }

    public String getTrackName() {
        return getTitle();
    }

    public String getArtistName() {
        return text("artist");
    }

    public String getAlbumTitle() {
        return text("album");
    }

    public long getAlbumId() {
        return number("album_id");
    }

    public long getArtistId() {
        return number("artist_id");
    }

    public String getAlbumArtist() {
        return lookup(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, MediaStore.Audio.Albums.ARTIST, "_id=?",
                String.valueOf(getAlbumId()));
    }

    /** From the song's row where the media store has the column (API 30), else its genre list. */
    public String getGenre() {
        long id = getTrackIdAt(playlistIndex);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? lookup(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.AudioColumns.GENRE, "_id=?", String.valueOf(id))
                : lookup(MediaStore.Audio.Genres.getContentUriForAudioId("external", (int) id), MediaStore.Audio.Genres.NAME, null);
    }

    private String lookup(Uri uri, String column, String selection, String... args) {
        Cursor c = getContentResolver().query(uri, new String[]{column}, selection, args, null);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
