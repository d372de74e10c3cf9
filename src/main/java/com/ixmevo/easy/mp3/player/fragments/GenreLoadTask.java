package com.ixmevo.easy.mp3.player.fragments;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.ixmevo.easy.mp3.player.adapters.GenreAdapter;
import com.ixmevo.easy.mp3.player.adapters.GenreItemClickListener;
import com.ixmevo.easy.mp3.player.adapters.GenreItemLongClickListener;
import com.ixmevo.easy.mp3.player.dataloaders.GenreLoader;

/**
 * Loads genres in the background and then attaches the adapter on the main thread.
 */
public class GenreLoadTask extends AsyncTask {

    final GenreListFragment fragment;
    // Taken on the main thread: the fragment may leave its activity while the genres load.
    final AppCompatActivity activity;

    public GenreLoadTask(GenreListFragment genreListFragment) {
        this.fragment = genreListFragment;
        this.activity = (AppCompatActivity) genreListFragment.getActivity();
    }

    protected String loadGenres(String... params) {
        this.fragment.genres = GenreLoader.getAllGenres(this.activity);
        GenreAdapter genreAdapter = new GenreAdapter(this.activity, this.fragment.genres);
        this.fragment.adapter = genreAdapter;
        // Returns null; applyGenres does not use the result.
        return null;
    }

    protected void applyGenres(String result) {
        // The fragment has to implement both listener interfaces, otherwise these casts throw.
        this.fragment.adapter.setOnItemClickListener((GenreItemClickListener) this.fragment);
        this.fragment.adapter.setOnItemLongClickListener((GenreItemLongClickListener) this.fragment);
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        super.onPostExecute(result);

    }

    @Override
    protected Object doInBackground(Object[] params) {

        return loadGenres((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyGenres((String)obj);
    }
}
