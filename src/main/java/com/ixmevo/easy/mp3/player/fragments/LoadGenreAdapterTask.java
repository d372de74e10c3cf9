/*
 * Builds a genre's song adapter in the background and attaches it afterwards. loadAdapter loads
 * the songs, stores them along with the adapter and songIds on GenreDetailFragment, and registers
 * the fragment for clicks and long clicks. showAdapter then sets the adapter on the RecyclerView
 * on the main thread.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.AsyncTask;

import com.ixmevo.easy.mp3.player.adapters.SongAdapter;
import com.ixmevo.easy.mp3.player.loaders.GenreSongLoader;

class LoadGenreAdapterTask extends AsyncTask {
    final GenreDetailFragment fragment;

    LoadGenreAdapterTask(GenreDetailFragment genreDetailFragment) {
        this.fragment = genreDetailFragment;
    }

    protected String loadAdapter(String... params) {
        // The assignment inside the argument stores the loaded list in fragment.songs before the
        // adapter is built, so getSongIds below sees the new list.
        this.fragment.adapter = new SongAdapter(this.fragment.activity, this.fragment.songs = GenreSongLoader.getSongsForGenre(this.fragment.activity, this.fragment.genreId));
        this.fragment.songIds = this.fragment.getSongIds();
        this.fragment.adapter.setOnItemLongClickListener(this.fragment);
        this.fragment.adapter.setOnItemClickListener(this.fragment);
        // The returned string is passed to showAdapter, which ignores it.
        return "Executed";
    }

    @Override
    protected void onPreExecute() {
    }

    protected void showAdapter(String result) {
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadAdapter((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showAdapter((String) obj);
    }
}
