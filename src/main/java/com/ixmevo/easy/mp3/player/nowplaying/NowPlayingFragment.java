/*
 * Builds the now-playing screen and keeps it in step with PlaybackController. onCreateView binds
 * the views and routes the seek bar and five buttons to this fragment. onStart registers a
 * receiver for the metachanged and playstatechanged broadcasts and calls updateViews, which
 * redraws the track info, controls and seek-bar range and then starts the position tick. run
 * reposts itself on the shared handler each second while playing, and onStop unregisters the
 * receiver and cancels the pending tick, so the onStart and onStop steps must stay paired.
 */
package com.ixmevo.easy.mp3.player.nowplaying;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ImageUtils;
import com.squareup.picasso.Picasso;

/**
 * The "timber3" now-playing style: album art, title, artist, elapsed and total time with a seek
 * bar, and the playback controls. Follows the service's metachanged/playstatechanged broadcasts.
 */
public class NowPlayingFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Runnable {

    /**
     * Indexed by repeat mode 0, 1 or 2; updateViews clamps the mode into that range before
     * indexing.
     */
    static final int[] REPEAT_LABELS = {R.string.repeat_off, R.string.repeat_one, R.string.repeat_all};

    ImageView albumArt;
    TextView title, artist, elapsed, duration;
    SeekBar seekBar;
    ImageButton playPause;
    Button shuffle, repeat;
    /**
     * Drives the one-second position tick; this fragment itself is the posted Runnable.
     */
    final Handler handler = new Handler();
    final BroadcastReceiver receiver = new PlaybackReceiver(this);
    /**
     * Album whose art is on screen; it starts at -2, which matches no album id and not the -1 used
     * for no album, so the first updateViews always loads art.
     */
    long shownAlbumId = -2;

    public NowPlayingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nowplaying, container, false);
        ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) view.findViewById(R.id.toolbar));
        albumArt = (ImageView) view.findViewById(R.id.album_art);
        title = (TextView) view.findViewById(R.id.song_title);
        artist = (TextView) view.findViewById(R.id.song_artist);
        elapsed = (TextView) view.findViewById(R.id.song_elapsed_time);
        duration = (TextView) view.findViewById(R.id.song_duration);
        seekBar = (SeekBar) view.findViewById(R.id.song_progress);
        playPause = (ImageButton) view.findViewById(R.id.play_pause);
        shuffle = (Button) view.findViewById(R.id.shuffle);
        repeat = (Button) view.findViewById(R.id.repeat);
        seekBar.setOnSeekBarChangeListener(this);
        // Previous and next are not kept as fields because onClick only needs their view ids.
        for (View button : new View[]{playPause, shuffle, repeat, view.findViewById(R.id.previous), view.findViewById(R.id.next)}) {
            button.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.ixmevo.easy.mp3.player.metachanged");
        filter.addAction("com.ixmevo.easy.mp3.player.playstatechanged");
        // Registered here and unregistered in onStop, so broadcasts reach the fragment only while
        // it is started.
        getActivity().registerReceiver(receiver, filter);
        updateViews();
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(receiver);
        // Cancels the queued tick; without it run would keep reposting itself and writing to views
        // after the screen stops.
        handler.removeCallbacks(this);
        super.onStop();
    }

    void updateViews() {
        title.setText(PlaybackController.getTrackName());
        artist.setText(PlaybackController.getArtistName());
        long albumId = PlaybackController.getCurrentAlbumId();
        // Art is reloaded only when the album changes, so play-state broadcasts for the same album
        // don't restart the Picasso load and flash the placeholder.
        if (albumId != shownAlbumId) {
            shownAlbumId = albumId;
            Picasso.with(getActivity()).load(ImageUtils.getAlbumArtUri(albumId))
                    .placeholder(R.drawable.music_record).into(albumArt);
        }
        boolean playing = PlaybackController.isPlaying();
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playPause.setContentDescription(getString(playing ? R.string.accessibility_pause : R.string.accessibility_play));
        shuffle.setText(PlaybackController.getShuffleMode() == 0 ? R.string.shuffle_off : R.string.shuffle_on);
        // Out-of-range modes fall back to the nearest label: -1 shows repeat_off and 5 shows
        // repeat_all.
        repeat.setText(REPEAT_LABELS[Math.max(0, Math.min(2, PlaybackController.getRepeatMode()))]);
        long total = PlaybackController.duration();
        // A negative duration becomes 0, so the seek bar never gets a negative max.
        seekBar.setMax((int) Math.max(0, total));
        duration.setText(time(total));
        // Drops any tick already queued before running a new one, so repeated updates never stack
        // several ticks per second.
        handler.removeCallbacks(this);
        run();
    }

    /**
     * Shows the position, and again each second while playing.
     */
    @Override
    public void run() {
        long position = PlaybackController.position();
        // Position is in milliseconds, the same unit as the max set from duration.
        seekBar.setProgress((int) position);
        elapsed.setText(time(position));
        if (PlaybackController.isPlaying()) {
            // Rescheduling stops once playback pauses; the next updateViews, for example after a
            // playstatechanged broadcast, starts it again.
            handler.postDelayed(this, 1000);
        }
    }

    static String time(long ms) {
        // Example: 65500 ms gives 65 s, shown as 1:05, and a negative value shows 0:00. Minutes
        // are not wrapped into hours, so 3725000 ms shows 62:05.
        long seconds = Math.max(0, ms) / 1000;
        return seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_pause) {
            PlaybackController.playOrPause();
        } else if (id == R.id.previous) {
            PlaybackController.previous();
        } else if (id == R.id.next) {
            PlaybackController.next();
        } else if (id == R.id.shuffle) {
            PlaybackController.cycleShuffle();
        } else if (id == R.id.repeat) {
            PlaybackController.cycleRepeat();
        }
        // Redraws at once so icons and labels show the new state without waiting for a broadcast.
        updateViews();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the setProgress calls in run also arrive here with fromUser false
        // and must not seek.
        if (fromUser) {
            PlaybackController.seek(progress);
            elapsed.setText(time(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Refreshes the screen when the track or the play state changes.
     */
    static class PlaybackReceiver extends BroadcastReceiver {
        /**
         * Strong reference to the fragment, which owns this receiver and unregisters it in onStop.
         */
        final NowPlayingFragment fragment;

        PlaybackReceiver(NowPlayingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions lead to the same full refresh.
            fragment.updateViews();
        }
    }
}
