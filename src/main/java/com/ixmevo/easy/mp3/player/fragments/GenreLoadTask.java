/*
 * Loads the genres for a GenreListFragment in the background and then shows them. The worker step
 * writes the genre list and a new GenreAdapter into the fragment's fields. The main-thread step
 * sets the fragment as both click listeners and attaches the adapter. The raw AsyncTask types are
 * bridged by casts to String arrays and a String result.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.ixmevo.easy.mp3.player.adapters.GenreAdapter;
import com.ixmevo.easy.mp3.player.dataloaders.GenreLoader;

public class GenreLoadTask extends AsyncTask {

    final GenreListFragment fragment;
    // Taken on the main thread: the fragment may leave its activity while the genres load.
    final AppCompatActivity activity;

    public GenreLoadTask(GenreListFragment genreListFragment) {
        this.fragment = genreListFragment;
        this.activity = (AppCompatActivity) genreListFragment.getActivity();
    }

    /**
     * Runs on the worker thread and returns null; only the fragment's fields carry the result.
     */
    protected String loadGenres(String... params) {
        this.fragment.genres = GenreLoader.getAllGenres(this.activity);
        this.fragment.adapter = new GenreAdapter(this.activity, this.fragment.genres);
        return null;
    }

    /**
     * Runs on the main thread after loadGenres, so adapter is already set; views are touched only
     * here.
     */
    protected void applyGenres(String result) {
        this.fragment.adapter.setOnItemClickListener(this.fragment);
        this.fragment.adapter.setOnItemLongClickListener(this.fragment);
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        super.onPostExecute(result);

    }

    @Override
    protected Object doInBackground(Object[] params) {

        // The caller passes a String[] to execute, and it arrives here as that same array, so the
        // cast holds.
        return loadGenres((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyGenres((String)obj);
    }
}
