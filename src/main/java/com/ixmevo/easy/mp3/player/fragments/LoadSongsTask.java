/*
 * Reloads a genre's songs off the main thread: doInBackground fills the fragment's songs, songIds
 * and adapter, and onPostExecute then calls restoreList.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.AsyncTask;

import com.ixmevo.easy.mp3.player.adapters.SongAdapter;
import com.ixmevo.easy.mp3.player.loaders.GenreSongLoader;

class LoadSongsTask extends AsyncTask {
    final GenreDetailFragment fragment;

    LoadSongsTask(GenreDetailFragment genreDetailFragment) {
        this.fragment = genreDetailFragment;
    }

    protected Void loadSongs(Void... params) {
        this.fragment.songs = GenreSongLoader.getSongsForGenre(this.fragment.activity, this.fragment.genreId);
        // songIds is built after songs is set because getSongIds reads songs.
        this.fragment.songIds = this.fragment.getSongIds();
        this.fragment.adapter = new SongAdapter(this.fragment.activity, this.fragment.songs);
        this.fragment.adapter.setOnItemLongClickListener(this.fragment);
        this.fragment.adapter.setOnItemClickListener(this.fragment);
        return null;
    }

    protected void showResults(Void result) {
        // Runs on the main thread after loadSongs has returned, so restoreList sees the new
        // fields.
        this.fragment.restoreList();
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadSongs((Void[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showResults((Void) obj);
    }
}
