/*
 * Bridges the scanner connection. Once connected it scans the saved file; when the scan completes
 * it disconnects and posts SongUpdatedRunnable to the UI thread.
 */
package com.ixmevo.easy.mp3.player.dialogs;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

    final SaveSongInfoTask task;
   final String path;

    MediaScanListener(SaveSongInfoTask savesonginfotask,String path) {
        task = savesonginfotask;
        this.path = path;
    }

    public void onMediaScannerConnected() {
        task.dialog.scanner.scanFile(path, "audio/*");
    }

    public void onScanCompleted(String s, Uri uri) {
        task.dialog.scanner.disconnect();
        // The Runnable is posted with runOnUiThread so the toast, refresh and dismissals it makes
        // happen on the UI thread.
        task.dialog.getActivity().runOnUiThread(new SongUpdatedRunnable(this));
    }
}
