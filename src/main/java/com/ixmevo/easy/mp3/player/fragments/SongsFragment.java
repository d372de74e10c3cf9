/*
 * Lists every song from SongLoader.getAllSongs. The query runs synchronously on the main thread,
 * both when the view is created and whenever the host BaseActivity calls onRefresh. Each load
 * builds a fresh SongAdapter and swaps it in. A tap queues the current adapter's ids starting at
 * the tapped position.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.activities.BaseActivity;
import com.ixmevo.easy.mp3.player.adapters.SongAdapter;
import com.ixmevo.easy.mp3.player.adapters.SongItemClickListener;
import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.listeners.FragmentListener;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.SortOrder;
import com.ixmevo.easy.mp3.player.widgets.FastScroller;

/**
 * The songs tab: every song; a tap plays the whole list from that song, and each row's menu button
 * opens the song popup.
 */
public class SongsFragment extends Fragment implements SongItemClickListener, FragmentListener {
    RecyclerView recyclerView;
    SongAdapter adapter;

    void loadSongs() {
        // A new adapter is built on each load, so the click listener must be set on it every time.
        adapter = new SongAdapter((AppCompatActivity) getActivity(), SongLoader.getAllSongs(getActivity()));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a BaseActivity host registers the fragment, and registration is what lets it call
        // onRefresh.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).registerFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((FastScroller) rootView.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        loadSongs();
        return rootView;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The ids come from the adapter that drew the row, so position indexes the same list.
        PlaybackController.playAll(getActivity(), adapter.getSongIds(), position, -1, SortOrder.NA, false);
    }

    @Override
    public void onRefresh() {
        // Skips refreshes that arrive before the view exists or after the fragment is detached.
        if (isAdded() && recyclerView != null) {
            loadSongs();
        }
    }

    @Override
    public void onSelectionStart() {
    }

    @Override
    public void onSelectionEnd() {
    }
}
