package com.ixmevo.easy.mp3.player.fragments;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;

import com.ixmevo.easy.mp3.player.adapters.SongListAdapter;
import com.ixmevo.easy.mp3.player.loaders.AlbumSongLoader;
import com.ixmevo.easy.mp3.player.models.Song;

import java.util.List;

/**
 * Reads the album's songs again in the sort order just saved to SettingsManager (AlbumSongLoader
 * orders by it), then shows them in a new adapter at the same scroll position.
 */
class SortSongsTask extends AsyncTask<Void, Void, List<Song>> {
    final AlbumDetailFragment fragment;

    SortSongsTask(AlbumDetailFragment albumDetailFragment) {
        this.fragment = albumDetailFragment;
    }

    @Override
    protected List<Song> doInBackground(Void... params) {
        return AlbumSongLoader.getSongsForAlbum(this.fragment.activity, this.fragment.albumId);
    }

    @Override
    protected void onPostExecute(List<Song> sorted) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.fragment.recyclerView.getLayoutManager();
        this.fragment.scrollPosition = layoutManager.findFirstVisibleItemPosition();
        // songIds follows songs, so a tap after the sort plays the row it shows.
        this.fragment.songs = sorted;
        this.fragment.songIds = this.fragment.getSongIds();
        this.fragment.songAdapter = new SongListAdapter(this.fragment.activity, sorted, this.fragment.albumId);
        this.fragment.songAdapter.setOnItemClickListener(this.fragment);
        this.fragment.songAdapter.setOnItemLongClickListener(this.fragment);
        this.fragment.recyclerView.setAdapter(this.fragment.songAdapter);
        layoutManager.scrollToPosition(Math.max(this.fragment.scrollPosition, 0));
    }
}
