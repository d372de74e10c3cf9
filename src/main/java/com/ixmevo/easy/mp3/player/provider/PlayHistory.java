package com.ixmevo.easy.mp3.player.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The songs played lately and how often each was played, for the "recently played" and "top
 * tracks" smart playlists. The service records each song it starts with addSongPlayed.
 */
public class PlayHistory extends SQLiteOpenHelper {
    private static PlayHistory instance;

    private final Context context;

    private PlayHistory(Context context) {
        super(context, "play_history.db", null, 1);
        this.context = context;
    }

    public static synchronized PlayHistory getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Another Application object gets its own instance.
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.close();
            }
            instance = new PlayHistory(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // recent keeps one row per song; a new play replaces it, so seq orders the plays.
        db.execSQL("CREATE TABLE recent (seq INTEGER PRIMARY KEY AUTOINCREMENT, song_id INTEGER UNIQUE, played_at INTEGER)");
        db.execSQL("CREATE TABLE counts (song_id INTEGER PRIMARY KEY, play_count INTEGER, last_played INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addSongPlayed(long songId) {
        Object[] now = {System.currentTimeMillis(), songId};
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("INSERT OR REPLACE INTO recent (played_at, song_id) VALUES (?, ?)", now);
            db.execSQL("INSERT OR IGNORE INTO counts (last_played, song_id, play_count) VALUES (?, ?, 0)", now);
            db.execSQL("UPDATE counts SET play_count = play_count + 1, last_played = ? WHERE song_id = ?", now);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Newest first. */
    public long[] getRecentIds(int limit) {
        return ids("SELECT song_id FROM recent ORDER BY seq DESC LIMIT ?", limit);
    }

    /** Most played first; of equal counts, the one played last first. */
    public long[] getTopTrackIds(int limit) {
        return ids("SELECT song_id FROM counts ORDER BY play_count DESC, last_played DESC LIMIT ?", limit);
    }

    public void clearRecent() {
        getWritableDatabase().delete("recent", null, null);
    }

    public void clearTopTracks() {
        getWritableDatabase().delete("counts", null, null);
    }

    private long[] ids(String sql, int limit) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(limit)});
        try {
            long[] ids = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
            }
            return ids;
        } finally {
            cursor.close();
        }
    }
}
