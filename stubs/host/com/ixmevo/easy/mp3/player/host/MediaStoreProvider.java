/*
 * Test-only stand-in for the device's media store (Android's MediaProvider, authority "media"),
 * which the Robolectric host lacks. It indexes a folder of real audio files by their tags
 * (jaudiotagger) into an in-memory SQLite database under MediaStore's URIs and column names: audio
 * media, albums, artists, genres and their members, playlists and their members, album art (served
 * by openFile), images (for the gallery pick), and call("scan_file"), through which
 * MediaStore.scanFile and MediaScannerConnection re-read one file on SDK 35.
 * Install: MediaStoreProvider.install() (a fresh copy of stubs/host/audio) or install(folder).
 */
package com.ixmevo.easy.mp3.player.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaStoreProvider extends ContentProvider {
    /** The shipped audio files (and an image), relative to the project's folder. */
    public static final File AUDIO = new File("stubs/host/audio");

    private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");
    private static final String AUDIO_COLUMNS = "_data, _display_name, _size, mime_type, title, title_key, artist,"
            + " artist_key, artist_id, album, album_key, album_id, album_artist, genre, genre_id, duration, track,"
            + " year, date_added, date_modified, is_music";
    private static final String[] SCHEMA = {
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                    + " _size INTEGER, mime_type TEXT, title TEXT, title_key TEXT, artist TEXT, artist_key TEXT,"
                    + " artist_id INTEGER, album TEXT, album_key TEXT, album_id INTEGER, album_artist TEXT, genre TEXT,"
                    + " genre_id INTEGER, duration INTEGER, track INTEGER, year INTEGER, date_added INTEGER,"
                    + " date_modified INTEGER, is_music INTEGER)",
            // Ids of artists, albums and genres, one per name.
            "CREATE TABLE names (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, name TEXT, UNIQUE (kind, name))",
            "CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, artist, artist_id,"
                    + " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear FROM audio GROUP BY album_id",
            "CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key, COUNT(DISTINCT album_id)"
                    + " AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id",
            "CREATE VIEW genres AS SELECT genre_id AS _id, genre AS name FROM audio WHERE genre_id IS NOT NULL"
                    + " GROUP BY genre_id",
            "CREATE VIEW genre_members AS SELECT _id, " + AUDIO_COLUMNS + " FROM audio",
            "CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT, date_added INTEGER,"
                    + " date_modified INTEGER)",
            "CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER, audio_id INTEGER NOT NULL,"
                    + " play_order INTEGER NOT NULL)",
            "CREATE VIEW playlist_members AS SELECT m._id AS _id, m.playlist_id AS playlist_id, m.audio_id AS audio_id,"
                    + " m.play_order AS play_order, " + AUDIO_COLUMNS + " FROM playlist_map m JOIN audio a ON a._id = m.audio_id",
            "CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)",
            "CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                    + " mime_type TEXT, date_added INTEGER)",
    };

    private static File folder;

    private SQLiteDatabase db;

    static {
        TAGGER_LOG.setLevel(Level.OFF);
    }

    /** Installs the stand-in over a fresh copy of the shipped files (see copyAudio). */
    public static MediaStoreProvider install() {
        return install(copyAudio());
    }

    /** Installs the stand-in for authority "media", indexing the files of dir. */
    public static MediaStoreProvider install(File dir) {
        folder = dir;
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The folder the stand-in indexed last. */
    public static File folder() {
        return folder;
    }

    /** A copy of stubs/host/audio in the test's temporary folder: tests may edit and delete its files. */
    public static File copyAudio() {
        try {
            Path dir = Files.createTempDirectory(RuntimeEnvironment.getTempDirectory().getBasePath(), "music");
            for (File file : AUDIO.listFiles()) {
                Files.copy(file.toPath(), dir.resolve(file.getName()));
            }
            return dir.toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                scan(file);
            }
        }
        return true;
    }

    /**
     * The table of uri, the column its last number selects and that number (or null):
     * {table, column, value}.
     */
    private static String[] target(Uri uri) {
        List<String> path = uri.getPathSegments();
        // The volume segment (external, internal and the like) is never read, so every volume name
        // reaches the same tables, while MediaProvider keeps each volume's items apart.
        String kind = path.size() > 2 ? path.get(1) + "/" + path.get(2) : "";
        String id = path.size() > 3 ? path.get(3) : null;
        boolean members = path.size() > 4 && "members".equals(path.get(4));
        switch (kind) {
            case "audio/media":
                return new String[]{"audio", "_id", id};
            case "audio/albums":
                return new String[]{"albums", "_id", id};
            case "audio/artists":
                return new String[]{"artists", "_id", id};
            case "audio/genres":
                return members ? new String[]{"genre_members", "genre_id", id} : new String[]{"genres", "_id", id};
            case "audio/playlists":
                return members ? new String[]{"playlist_members", "playlist_id", id} : new String[]{"playlists", "_id", id};
            case "audio/albumart":
                return new String[]{"album_art", "album_id", id};
            case "images/media":
                return new String[]{"images", "_id", id};
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** The table writes of uri go to. */
    private static String writable(String[] target) {
        switch (target[0]) {
            case "playlist_members":
                return "playlist_map";
            case "albums":
            case "artists":
            case "genres":
            case "genre_members":
                throw new UnsupportedOperationException("read only: " + target[0]);
            default:
                return target[0];
        }
    }

    private static String where(String[] target, String selection) {
        String own = target[2] == null ? null : target[1] + "=?";
        if (selection == null || selection.isEmpty()) {
            return own;
        }
        return own == null ? selection : own + " AND (" + selection + ")";
    }

    private static String[] args(String[] target, String[] args) {
        if (target[2] == null) {
            return args;
        }
        String[] all = new String[1 + (args == null ? 0 : args.length)];
        all[0] = target[2];
        if (args != null) {
            System.arraycopy(args, 0, all, 1, args.length);
        }
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] target = target(uri);
        Cursor cursor = db.query(target[0], projection, where(target, selection), args(target, selectionArgs),
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] target = target(uri);
        String table = writable(target);
        values = new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        Uri result;
        if (table.equals("playlist_map")) {
            values.put("playlist_id", target[2]);
            result = ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, values));
        } else if (table.equals("album_art")) {
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            result = ContentUris.withAppendedId(uri, values.getAsLong("album_id"));
        } else if (table.equals("playlists")) {
            values.put("date_added", now);
            values.put("date_modified", now);
            result = ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, values));
        } else {
            result = ContentUris.withAppendedId(uri, db.insertOrThrow(table, null, values));
        }
        notifyChange(uri);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] target = target(uri);
        int count = db.update(writable(target), values, where(target, selection), args(target, selectionArgs));
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = target(uri);
        String table = writable(target);
        // Only the row goes and the file at _data stays on disk, whereas deleting an audio row
        // through MediaProvider on recent Android also deletes the file.
        int count = db.delete(table, where(target, selection), args(target, selectionArgs));
        if (table.equals("audio")) {
            db.execSQL("DELETE FROM playlist_map WHERE audio_id NOT IN (SELECT _id FROM audio)");
        } else if (table.equals("playlists")) {
            db.execSQL("DELETE FROM playlist_map WHERE playlist_id NOT IN (SELECT _id FROM playlists)");
        }
        notifyChange(uri);
        return count;
    }

    /** The file of an album's art, of a song or of an image. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String[] target = target(uri);
        Cursor cursor = db.query(target[0], new String[]{"_data"}, where(target, null), args(target, null),
                null, null, null);
        try {
            // Album art comes only from a row that an insert put into album_art, while
            // MediaProvider also produces an album's art from the pictures embedded in its songs'
            // tags.
            if (target[2] == null || !cursor.moveToFirst() || cursor.isNull(0)) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        } finally {
            cursor.close();
        }
    }

    /** "scan_file": re-reads the file at arg and answers its uri under Intent.EXTRA_STREAM. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return super.call(method, arg, extras);
        }
        Uri uri = scan(new File(arg));
        Bundle result = new Bundle();
        result.putParcelable(Intent.EXTRA_STREAM, uri);
        return result;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /** Indexes (or drops, when gone) one file: an image by its name, audio by its tags. */
    private Uri scan(File file) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg")) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            values.put("_display_name", name);
            values.put("mime_type", ext.equals("png") ? "image/png" : "image/jpeg");
            values.put("date_added", file.lastModified() / 1000);
            db.insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            return ContentUris.withAppendedId(Uri.parse("content://media/external/images/media"),
                    DatabaseUtils.longForQuery(db, "SELECT _id FROM images WHERE _data=?", new String[]{path}));
        }
        Uri media = Uri.parse("content://media/external/audio/media");
        if (!file.isFile()) {
            db.delete("audio", "_data=?", new String[]{path});
            db.execSQL("DELETE FROM playlist_map WHERE audio_id NOT IN (SELECT _id FROM audio)");
            notifyChange(media);
            return null;
        }
        AudioFile audio;
        try {
            audio = AudioFileIO.read(file);
        } catch (Exception e) {
            return null;
        }
        Tag tag = audio.getTag();
        String title = text(tag, FieldKey.TITLE, name.substring(0, name.length() - ext.length() - 1));
        String artist = text(tag, FieldKey.ARTIST, "<unknown>");
        String album = text(tag, FieldKey.ALBUM, file.getParentFile().getName());
        String genre = text(tag, FieldKey.GENRE, null);
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", name);
        values.put("_size", file.length());
        values.put("mime_type", ext.equals("mp3") ? "audio/mpeg" : ext.equals("wav") ? "audio/x-wav" : "audio/" + ext);
        values.put("title", title);
        values.put("title_key", title.toLowerCase());
        values.put("artist", artist);
        values.put("artist_key", artist.toLowerCase());
        values.put("artist_id", nameId("artist", artist));
        values.put("album", album);
        values.put("album_key", album.toLowerCase());
        values.put("album_id", nameId("album", album));
        // The song's own artist fills album_artist here, while MediaProvider reads the
        // album-artist tag, which may name someone else.
        values.put("album_artist", artist);
        values.put("genre", genre);
        values.put("genre_id", genre == null ? null : nameId("genre", genre));
        values.put("duration", Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
        // This is the bare track number, while MediaStore's track column adds a thousand per disc,
        // so track 3 of disc 2 reads 2003 there.
        values.put("track", number(text(tag, FieldKey.TRACK, "0")));
        values.put("year", number(text(tag, FieldKey.YEAR, "0")));
        values.put("date_modified", file.lastModified() / 1000);
        // Every audio file scanned here counts as music, while MediaProvider sets is_music to 0
        // for files in folders such as Ringtones, Alarms or Notifications.
        values.put("is_music", 1);
        // A file seen again keeps its id and the time it was added.
        if (db.update("audio", values, "_data=?", new String[]{path}) == 0) {
            // date_added takes the file's modification time here, while MediaProvider records the
            // time the item entered the store.
            values.put("date_added", file.lastModified() / 1000);
            db.insertOrThrow("audio", null, values);
        }
        notifyChange(media);
        return ContentUris.withAppendedId(media,
                DatabaseUtils.longForQuery(db, "SELECT _id FROM audio WHERE _data=?", new String[]{path}));
    }

    private static String text(Tag tag, FieldKey key, String otherwise) {
        String value = tag == null ? "" : tag.getFirst(key).trim();
        return value.isEmpty() ? otherwise : value;
    }

    /** The leading digits of value ("3/12" is 3, "2019-05-01" is 2019). */
    private static int number(String value) {
        int n = 0;
        for (int i = 0; i < value.length() && Character.isDigit(value.charAt(i)); i++) {
            n = n * 10 + value.charAt(i) - '0';
        }
        return n;
    }

    private long nameId(String kind, String name) {
        db.execSQL("INSERT OR IGNORE INTO names (kind, name) VALUES (?, ?)", new Object[]{kind, name});
        return DatabaseUtils.longForQuery(db, "SELECT _id FROM names WHERE kind=? AND name=?", new String[]{kind, name});
    }
}
