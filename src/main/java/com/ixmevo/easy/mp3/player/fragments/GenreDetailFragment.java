/*
 * Shows one genre's songs under a toolbar titled with the genre name. onCreate reads the name and
 * id from the arguments and keeps the host activity. onCreateView inflates the layout, sets up the
 * toolbar and a linear layout manager, then starts LoadGenreAdapterTask to fill the list. A tap
 * plays from that row through a delayed PlayGenreRunnable, which reads activity and songIds
 * directly. A long press opens an eight-item menu handled by GenreSongMenuListener, and an OK
 * result for request code 1 reloads the songs through reloadSongs.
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
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.adapters.SongAdapter;
import com.ixmevo.easy.mp3.player.adapters.SongItemClickListener;
import com.ixmevo.easy.mp3.player.adapters.SongItemLongClickListener;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;

import java.util.List;

public class GenreDetailFragment extends Fragment implements SongItemClickListener, SongItemLongClickListener {

    /**
     * Set in onCreate from the attached activity; setupToolbar and the long-press dialog depend on
     * it.
     */
    AppCompatActivity activity;
    SongAdapter adapter;
    long genreId;
    String genreName;
    RecyclerView recyclerView;
    View rootView;
    long[] songIds;
    List<Song> songs;
    Toolbar toolbar;

    /**
     * Saved by reloadSongs and applied by restoreList.
     */
    int scrollPosition = 0;

    /**
     * Reattaches the current adapter and scrolls to the saved row. It needs the
     * LinearLayoutManager that onCreateView installs.
     */
    final void restoreList() {
        this.recyclerView.setAdapter(this.adapter);
        ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPosition(this.scrollPosition);
    }

    /**
     * Needs rootView and activity, so it works only after onCreate and after inflation. The
     * toolbar must become the support action bar before getSupportActionBar can return it.
     */
    void setupToolbar() {
        this.toolbar = (Toolbar) this.rootView.findViewById(R.id.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.left);
        this.toolbar.setTitle(this.genreName);
        this.activity.setSupportActionBar(this.toolbar);
        this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onItemClick(View view, int i) {
        // Playback starts 100 ms later; the runnable reads songIds and activity at that time.
        new Handler().postDelayed(new PlayGenreRunnable(this, i), 100);
    }

    // Remembers the scroll position and reloads the genre's songs
    public void reloadSongs() {
        this.scrollPosition = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        new LoadSongsTask(this).execute(new Void[0]);
    }

    @Override
    public void onItemLongClick(View view, int i) {
        // Eight items and no share entry. GenreSongMenuListener receives the chosen index, so this
        // order is the contract with it.
        new MaterialDialog.Builder(this.activity)
                .items(new String[]{getResources().getString(R.string.play), getResources().getString(R.string.playnext), getResources().getString(R.string.addtoqueue), getResources().getString(R.string.addtoplaylist), getResources().getString(R.string.gotoalbum), getResources().getString(R.string.gotoartist), getResources().getString(R.string.edit), getResources().getString(R.string.delete)})
                .itemsColor(Color.WHITE)
                .itemsCallback(new GenreSongMenuListener(this, i))
                .show();
    }

    /**
     * Same order as songs, so a row position indexes both arrays; songs of ids 3 and 7 give {3,
     * 7}.
     */
    public long[] getSongIds() {
        long[] ids = new long[this.songs.size()];
        for (int i = 0; i < this.songs.size(); i++) {
            ids[i] = this.songs.get(i).id;
        }
        return ids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with RESULT_OK reloads; all other codes just return.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    System.out.println("RESULT_OK");
                    reloadSongs();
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
        // Registers the fragment for options-menu callbacks.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            this.genreName = getArguments().getString("genre_name");
            this.genreId = getArguments().getLong("genre_id");
        }
        // The fragment is already attached in onCreate, so getActivity gives the host here.
        this.activity = (AppCompatActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.activity_genre_detail, viewGroup, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        setupToolbar();
        // Set before the load starts, so restoreList and reloadSongs find a LinearLayoutManager to
        // cast.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The view is returned at once; the list is filled later by the task.
        new LoadGenreAdapterTask(this).execute(new String[0]);
        return this.rootView;
    }
}
