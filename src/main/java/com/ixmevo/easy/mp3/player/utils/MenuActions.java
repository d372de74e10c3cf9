/*
 * Opens the screens behind three sliding-menu rows: search, the queue and the system equalizer.
 * The equalizer intent carries PlaybackController's audio session id, the app's package name and
 * the music content type, and it is started only when some activity can handle it.
 */
package com.ixmevo.easy.mp3.player.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.widget.Toast;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.QueueActivity;
import com.ixmevo.easy.mp3.player.activities.SearchActivity;
import com.ixmevo.easy.mp3.player.pro.R;

/**
 * The sliding menu's rows 6 (search), 7 (queue) and 10 (equalizer).
 */
public class MenuActions {

    public static void openSearch(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    public static void openQueue(Activity activity) {
        activity.startActivity(new Intent(activity, QueueActivity.class));
    }

    /**
     * The system's audio-effect panel for the player's audio session; a toast where none is
     * installed.
     */
    public static void openEqualizer(Activity activity) {
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        // Tells the effect panel which audio session to act on.
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, PlaybackController.getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, activity.getPackageName());
        intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
        // Checked first because starting an intent that no activity handles throws
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, 0);
        } else {
            Toast.makeText(activity, R.string.noequalizer, Toast.LENGTH_SHORT).show();
        }
    }
}
