/*
 * Shows one artist's songs in a vertical list and acts on taps and long presses. newInstance
 * stores the artist id in the arguments, and onCreate reads it back. onCreateView inflates the
 * layout and calls setupList, which loads the songs, builds the matching id array and attaches an
 * adapter that reports clicks back to this fragment. A tap plays the list from that row through a
 * delayed PlayArtistRunnable, and a long press opens a menu whose choice SongMenuListener handles.
 * An OK result for request code 1 rebuilds the list at the first visible row.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.adapters.SongAdapter;
import com.ixmevo.easy.mp3.player.adapters.SongItemClickListener;
import com.ixmevo.easy.mp3.player.adapters.SongItemLongClickListener;
import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;

import java.util.ArrayList;
import java.util.List;

public class ArtistMusicFragment extends Fragment implements SongItemClickListener, SongItemLongClickListener {
    public RecyclerView songsView;
    SongAdapter adapter;
    /**
     * Keeps -1 only when the fragment has no arguments bundle at all.
     */
    long artistId = -1;
    List<Song> songs;
    /**
     * Built from songs in the same order, so a row position indexes both alike; PlayArtistRunnable
     * and SongMenuListener read it directly.
     */
    long[] songIds;

    /**
     * Row to scroll to when the list is built; 0 on the first load, the first visible row after a
     * rebuild.
     */
    int scrollPosition = 0;

    /**
     * Keeps the id in the arguments bundle, which the framework restores when it recreates the
     * fragment, so onCreate can read it again.
     */
    public static ArtistMusicFragment newInstance(long artistId) {
        ArtistMusicFragment artistMusicFragment = new ArtistMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("artist_id", artistId);
        artistMusicFragment.setArguments(bundle);
        return artistMusicFragment;
    }

    /**
     * Runs from onCreateView and again on an OK result, replacing songs, ids and adapter each
     * time; the song load runs on the calling thread.
     */
    private void setupList() {
        songsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.songs = SongLoader.getSongsForArtist(getActivity(), this.artistId);
        this.songIds = getSongIds();
        this.adapter = new SongAdapter((AppCompatActivity) getActivity(), this.songs);
        songsView.setAdapter(this.adapter);
        ((LinearLayoutManager) songsView.getLayoutManager()).scrollToPosition(this.scrollPosition);
        this.adapter.setOnItemLongClickListener(this);
        this.adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int i) {
        // Playback starts 100 ms later on this thread's looper, and the runnable reads songIds
        // when it runs, not when posted.
        new Handler().postDelayed(new PlayArtistRunnable(this, i), 100);
    }

    /**
     * Copies the list and then reads each id in order; songs with ids 5 and 9 give {5, 9}.
     */
    public long[] getSongIds() {
        List arrayList = new ArrayList(this.songs);
        long[] ids = new long[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            ids[i] = ((Song) arrayList.get(i)).id;
        }
        return ids;
    }

    @Override
    public void onItemLongClick(View view, int i) {
        // The item order is the contract with SongMenuListener, which maps index 0 to 8 to play,
        // play next, queue, playlist, album, artist, edit, delete and share. A reorder here must
        // be matched there.
        new MaterialDialog.Builder(getActivity())
                .items(new String[]{getResources().getString(R.string.play),
                        getResources().getString(R.string.playnext),
                        getResources().getString(R.string.addtoqueue),
                        getResources().getString(R.string.addtoplaylist),
                        getResources().getString(R.string.gotoalbum),
                        getResources().getString(R.string.gotoartist),
                        getResources().getString(R.string.edit),
                        getResources().getString(R.string.delete),
                        getResources().getString(R.string.share)})
                .itemsColor(Color.WHITE)
                .itemsCallback(new SongMenuListener(this, i))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with RESULT_OK changes anything; every other code just returns.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Must be read before setupList, which installs a fresh layout manager and
                    // adapter and would lose the current position.
                    this.scrollPosition = ((LinearLayoutManager) songsView.getLayoutManager()).findFirstVisibleItemPosition();
                    System.out.println("RESULT_OK");
                    setupList();
                    return;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    System.out.println("RESULT_CANCEL");
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.artistId = getArguments().getLong("artist_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // setupList needs the view assigned first.
        View rootView = layoutInflater.inflate(R.layout.fragment_artist_music, viewGroup, false);
        songsView = (RecyclerView) rootView.findViewById(R.id.recycler_view_songs);
        setupList();
        return rootView;
    }
}
