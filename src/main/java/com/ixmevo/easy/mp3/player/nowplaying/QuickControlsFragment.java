/*
 * Shows the current track's title, artist and a play/pause toggle in a bar, drawn from
 * PlaybackController. onCreateView binds the views and publishes the root view through the static
 * playButton. onResume registers a receiver for metachanged and playstatechanged and redraws, and
 * onPause unregisters it, so updates arrive only while the fragment is resumed. Tapping the toggle
 * flips playback and redraws immediately.
 */
package com.ixmevo.easy.mp3.player.nowplaying;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.pro.R;

/**
 * The bar under the screens: title, artist and play/pause of the current track. The bar itself
 * (playButton) opens now playing; QuickControlsLoader gives it that listener.
 */
public class QuickControlsFragment extends Fragment {
    /**
     * The bar of the latest instance, set in onCreateView.
     */
    public static View playButton;
    TextView title;
    TextView artist;
    ImageView playPause;

    /**
     * Follows the service's track and play-state changes while shown.
     */
    final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either registered action causes a full redraw of the bar.
            updateControls();
        }
    };

    void updateControls() {
        String track = PlaybackController.getTrackName();
        // A null track or artist name is shown as an empty string.
        title.setText(track != null ? track : "");
        String name = PlaybackController.getArtistName();
        artist.setText(name != null ? name : "");
        boolean playing = PlaybackController.isPlaying();
        playPause.setImageResource(playing ? R.drawable.widget_pause : R.drawable.widget_play);
        playPause.setContentDescription(getString(playing ? R.string.accessibility_pause : R.string.accessibility_play));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quick_controls, container, false);
        // Each new view replaces the static field, so a listener attached to an earlier bar stays
        // on that old view and has to be set again.
        playButton = rootView;
        title = (TextView) rootView.findViewById(R.id.quick_title);
        artist = (TextView) rootView.findViewById(R.id.quick_artist);
        playPause = (ImageView) rootView.findViewById(R.id.quick_play_pause);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaybackController.playOrPause();
                // Redraws right away instead of waiting for the playstatechanged broadcast.
                updateControls();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.ixmevo.easy.mp3.player.metachanged");
        filter.addAction("com.ixmevo.easy.mp3.player.playstatechanged");
        // Registration is paired with the unregister in onPause, and the redraw that follows
        // covers changes missed while paused.
        getActivity().registerReceiver(playbackReceiver, filter);
        updateControls();
    }

    @Override
    public void onPause() {
        // Must mirror onResume, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        getActivity().unregisterReceiver(playbackReceiver);
        super.onPause();
    }
}
