package com.ixmevo.easy.mp3.player.activities;

import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.listeners.FragmentListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base of the screens: bound to the playback service and told of its broadcasts while started,
 * and reloads the lists of the fragments registered with it.
 */
public class BaseActivity extends AppCompatActivity implements ListRefresher {
    /** Held weakly, so a fragment that is gone is not kept. */
    private final Set<FragmentListener> fragments = Collections.newSetFromMap(new WeakHashMap<FragmentListener, Boolean>());
    private final Handler handler = new Handler();
    private final Runnable startup = new ActivityStartupRunnable(this);
    private final PlaybackBroadcastReceiver receiver = new PlaybackBroadcastReceiver(this);

    @Override
    protected void onStart() {
        super.onStart();
        handler.post(startup);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"metachanged", "playstatechanged", "refresh", "playlistchanged", "trackerror"}) {
            filter.addAction("com.ixmevo.easy.mp3.player." + action);
        }
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(startup);
        unregisterReceiver(receiver);
        PlaybackController.unbindActivity(this);
        super.onStop();
    }

    /** The current track changed; screens that show it override this. */
    public void onMetaChanged() {
    }

    /** Reloads the registered fragments' lists. */
    public void onRefresh() {
        for (FragmentListener fragment : new ArrayList<>(fragments)) {
            if (!(fragment instanceof Fragment) || ((Fragment) fragment).isAdded()) {
                fragment.onRefresh();
            }
        }
    }

    public void onPlaylistChanged() {
        onRefresh();
    }

    public void refresh() {
        onRefresh();
    }

    @Override
    public void refreshPlaylists() {
        onRefresh();
    }

    @Override
    public void refreshSongs() {
        onRefresh();
    }

    public void registerFragment(FragmentListener fragment) {
        fragments.add(fragment);
    }
}
