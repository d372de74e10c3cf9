/*
 * Loads the artists for a SongListFragment in the background and shows them with an ArtistAdapter.
 * The worker step fills the fragment's artists and adapter fields. The main-thread step wires the
 * fragment as both click listeners, attaches the adapter and calls updateView only while the
 * fragment still has an activity.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.AsyncTask;

import com.ixmevo.easy.mp3.player.adapters.ArtistAdapter;
import com.ixmevo.easy.mp3.player.dataloaders.ArtistLoader;

class LoadAdapterTask extends AsyncTask {

    final SongListFragment fragment;

    LoadAdapterTask(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }

    protected String loadAdapterData(String... params) {

        // When the fragment is detached, artists keeps whatever it held before.
        if (this.fragment.getActivity() != null) {
            this.fragment.artists = ArtistLoader.getAllArtists(this.fragment.getActivity());
        }
        this.fragment.adapter = new ArtistAdapter(this.fragment.getActivity(), this.fragment.artists);
        return "Executed";
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the main thread after loadAdapterData, so the adapter it wires is the one just
     * built.
     */
    protected void applyAdapter(String result) {

        this.fragment.adapter.setOnItemClickListener(this.fragment);
        this.fragment.adapter.setOnItemLongClickListener(this.fragment);
        this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        if (this.fragment.getActivity() != null) {
            this.fragment.updateView();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAdapterData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyAdapter((String) obj);
    }
}
