package com.ixmevo.easy.mp3.player.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixmevo.easy.mp3.player.pro.R;

import java.lang.ref.WeakReference;

/**
 * Forwards playback broadcasts to the activity. The activity is held through a
 * weak reference so the receiver does not keep it alive.
 */
final class PlaybackBroadcastReceiver extends BroadcastReceiver {

  private final WeakReference<BaseActivity> activityRef;

  public PlaybackBroadcastReceiver(final BaseActivity activity) {
    super();

    activityRef = new WeakReference<BaseActivity>(activity);
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    final String action = intent.getAction();

    // Null once the activity has been collected; the broadcast is then dropped.
    BaseActivity activity = this.activityRef.get();
    if (activity != null) {
      // Broadcasts are only handled while the activity is still reachable
      if (action.equals("com.ixmevo.easy.mp3.player.metachanged")) {
        activity.onMetaChanged();

      } else if (action.equals("com.ixmevo.easy.mp3.player.playstatechanged")) {
        // Play state changes are ignored here

      } else if (action.equals("com.ixmevo.easy.mp3.player.refresh")) {
        activity.onRefresh();

      } else if (action.equals("com.ixmevo.easy.mp3.player.playlistchanged")) {
        activity.onPlaylistChanged();

      } else if (action.equals("com.ixmevo.easy.mp3.player.trackerror")) {
        // The "trackname" extra is formatted into the error message; a missing extra gives null.
        Toast.makeText(activity, context.getString(R.string.error_playing_track, intent.getStringExtra("trackname")), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
