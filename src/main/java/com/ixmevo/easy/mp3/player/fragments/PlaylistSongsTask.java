/*
 * Base for the playlist song loaders: subclasses supply loadSongs, which doInBackground runs on a
 * worker thread with the fragment's activity as context. onPostExecute then applies the result to
 * the fragment on the main thread.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.ixmevo.easy.mp3.player.adapters.SmartPlaylistAdapter;
import com.ixmevo.easy.mp3.player.adapters.SongListAdapter;
import com.ixmevo.easy.mp3.player.models.Song;

import java.util.List;

/**
 * Loads one playlist's songs in the background, then fills PlaylistFragment's songs, songIds and
 * the adapter that updateAdapter shows (smartAdapter when isSmart, else songAdapter).
 */
abstract class PlaylistSongsTask extends AsyncTask<String, Void, List<Song>> {
    final PlaylistFragment fragment;

    PlaylistSongsTask(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    abstract List<Song> loadSongs(Context context);

    @Override
    protected List<Song> doInBackground(String... params) {
        // Reads fragment.activity on the worker thread, so it must be set before execute is
        // called.
        return loadSongs(this.fragment.activity);
    }

    @Override
    protected void onPostExecute(List<Song> songs) {
        this.fragment.songs = songs;
        this.fragment.songIds = this.fragment.getSongIds();
        // Only the adapter matching the current isSmart is rebuilt; the other keeps whatever it
        // held.
        if (this.fragment.isSmart) {
            this.fragment.smartAdapter = new SmartPlaylistAdapter(this.fragment.activity, songs);
            this.fragment.smartAdapter.setOnItemClickListener(this.fragment);
            this.fragment.smartAdapter.setOnItemLongClickListener(this.fragment);
        } else {
            this.fragment.songAdapter = new SongListAdapter(this.fragment.activity, songs, this.fragment.playlistId);
            this.fragment.songAdapter.setOnItemClickListener(this.fragment);
            this.fragment.songAdapter.setOnItemLongClickListener(this.fragment);
        }
        // Called last, so it sees the new songs, songIds and adapter.
        this.fragment.updateAdapter();
    }
}
