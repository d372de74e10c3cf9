package com.ixmevo.easy.mp3.player.dialogs;

import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixmevo.easy.mp3.player.TimberApp;
import com.ixmevo.easy.mp3.player.pro.R;

import java.io.File;
import java.io.IOException;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.TagOptionSingleton;

/**
 * Writes tags off the UI thread, then has the media scanner re-read the file. The steps run in
 * order: onPreExecute shows progress, doInBackground writes the tags, onPostExecute starts the
 * scan, and SongUpdatedRunnable finishes on the UI thread.
 */
public class SaveSongInfoTask extends AsyncTask {

    ProgressDialog progressDialog;
    String title;
    final EditSongInfoDialog dialog;

    public SaveSongInfoTask(EditSongInfoDialog editsonginfodialog)
    {
        dialog = editsonginfodialog;
    }

    /**
     * as must hold path, title, album and artist, in that order. The title is kept for the final
     * toast. Gives null when the file cannot be read, tagged or written.
     */
    protected String updateSongInfo(String... as)
    {

        title = as[1];
        // Sets jaudiotagger's Android option before any file is read.
        TagOptionSingleton.getInstance().setAndroid(true);
        File file = new File(as[0]);
        AudioFile audiofile = null;
        try
        {
            // Read failures are logged, and then nothing is saved.
            audiofile = AudioFileIO.read(file);
        }
        catch (CannotReadException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TagException e) {
            e.printStackTrace();
        } catch (ReadOnlyFileException e) {
            e.printStackTrace();
        } catch (InvalidAudioFrameException e) {
            e.printStackTrace();
        }
        if (audiofile == null) {
            return null;
        }
        // A file without a tag gets one of its format's default kind.
        Tag tag = audiofile.getTagOrCreateAndSetDefault();
        // If one value is rejected, the remaining setField calls are skipped and nothing is saved.
        try{
            tag.setField(FieldKey.ARTIST, as[3]);
            tag.setField(FieldKey.ALBUM, as[2]);
            tag.setField(FieldKey.TITLE, as[1]);

        }catch (FieldDataInvalidException e){
            e.printStackTrace();
            System.out.println("failed");
            return null;
        }
        try {
            audiofile.commit();
            System.out.println("doInBackground");
        } catch (CannotWriteException e) {
            e.printStackTrace();
            System.out.println("failed");
            return null;
        }
        // Returns the path rather than the title, so onPostExecute knows which file to rescan.
        return as[0];
    }

    protected void scanSong(String path)
    {
        // Uses the application context rather than the activity. The connection is stored on the
        // dialog so MediaScanListener can call scanFile and disconnect.
        dialog.scanner = new MediaScannerConnection(TimberApp.getContext(), new MediaScanListener(this, path));
        dialog.scanner.connect();
    }

    /**
     * Because this is a raw AsyncTask, the array is cast back to String[]. This works because
     * SaveSongInfoListener passes a String[].
     */
    protected Object doInBackground(Object aobj[])
    {
        return updateSongInfo((String[])aobj);
    }

    /**
     * Runs on the UI thread after the write. After a save the progress dialog is dismissed later by
     * SongUpdatedRunnable; after a failure it is dismissed here and the edit dialog stays open.
     */
    protected void onPostExecute(Object obj)
    {
        if (obj == null) {
            progressDialog.dismiss();
            Toast.makeText(dialog.getActivity(), R.string.songinfonotupdated, Toast.LENGTH_LONG).show();
            return;
        }
        scanSong((String)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(dialog.getActivity());
        progressDialog.setTitle(dialog.getResources().getString(R.string.pleasewait));
        progressDialog.setMessage(dialog.getResources().getString(R.string.updatinginfo));
        progressDialog.show();
    }
}
