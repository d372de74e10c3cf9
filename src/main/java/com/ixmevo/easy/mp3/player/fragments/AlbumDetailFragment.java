/*
 * Shows one album's songs under a collapsing toolbar with album art. onCreate reads the album id
 * from the arguments, and onCreateView binds the views, loads the Album, starts the art load and
 * calls setup to fill the list. Tapping a song posts a delayed play runnable and long-pressing
 * opens an action menu. Each sort menu item saves an order to SettingsManager before re-sorting in
 * a task, and a result for request 1 reloads the list in place.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.adapters.SongListAdapter;
import com.ixmevo.easy.mp3.player.adapters.SongListClickListener;
import com.ixmevo.easy.mp3.player.adapters.SongListLongClickListener;
import com.ixmevo.easy.mp3.player.loaders.AlbumLoader;
import com.ixmevo.easy.mp3.player.loaders.AlbumSongLoader;
import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ImageUtils;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;

import java.util.List;

public class AlbumDetailFragment extends Fragment implements SongListClickListener, SongListLongClickListener {

	private SettingsManager prefs;
    TextView albumTitle;
    TextView albumDetails;
    SongListAdapter songAdapter;
    RecyclerView recyclerView;
    /**
     * Holds ids in the same order as songs, so an index into one matches the other; it is rebuilt
     * every time songs is reloaded.
     */
    long[] songIds;
    List<Song> songs;
    Album album;
    /**
     * Stays -1 unless onCreate finds arguments to read album_id from.
     */
    long albumId = -1L;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    ImageView albumArt;
    ImageView artistArt;
    AppBarLayout appBar;
    View rootView;
    AppCompatActivity activity;
    /**
     * Set in refresh from the layout manager and handed back to it at the end of loadSongs; it is
     * 0 for the first load.
     */
    int scrollPosition = 0;
    private boolean pending = false;

    private void setupToolbar() {
        this.toolbar.setBackgroundColor(Color.TRANSPARENT);
        this.activity.setSupportActionBar(this.toolbar);
        this.activity.setTitle(this.album.title);
        this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The collapsing layout's own title is turned off, so only the action bar title set above
        // is shown.
        this.collapsingToolbar.setTitleEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void loadAlbumArt() {
        com.squareup.picasso.Picasso.with(getActivity()).load(ImageUtils.getAlbumArtUri(this.albumId)).into(this.albumArt);
    }

    /**
     * Reloads from scratch on every call, building a new list, a new id array and a new adapter.
     * songIds must be rebuilt right after songs because getSongIds reads that field, and both
     * listeners are attached again because they belong to the new adapter.
     */
    private void loadSongs() {
        this.songs = AlbumSongLoader.getSongsForAlbum(getActivity(), this.albumId);
        this.songIds = getSongIds();
        this.songAdapter = new SongListAdapter((AppCompatActivity) getActivity(), this.songs, this.albumId);
        this.recyclerView.setAdapter(this.songAdapter);
        this.songAdapter.setOnItemClickListener(this);
        this.songAdapter.setOnItemLongClickListener(this);
        ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPosition(this.scrollPosition);
    }

    /**
     * Runs once from onCreateView after album and the views are set: setupToolbar needs
     * album.title and loadSongs needs the RecyclerView with its layout manager.
     */
    private void setup() {
        setupToolbar();
        loadSongs();
    }

    private void sortSongs() {
        // Called only after onOptionsItemSelected has saved the new order to prefs.
        new SortSongsTask(this).execute(new Void[0]);
    }

    /**
     * Captures a position from the layout manager before loadSongs swaps in a new adapter;
     * loadSongs then passes it back.
     */
    public void refresh() {
        this.scrollPosition = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        loadSongs();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The play runnable gets only the position and runs after 100 ms on a Handler for the
        // calling thread.
        new Handler().postDelayed(new PlayAlbumSongRunnable(this, position), 100);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The nine labels are listed in a fixed order, and the menu listener is created with the
        // pressed row's position.
        new MaterialDialog.Builder(getActivity()).items(new String[]{getResources().getString(R.string.play), getResources().getString(R.string.playnext), getResources().getString(R.string.addtoqueue), getResources().getString(R.string.addtoplaylist), getResources().getString(R.string.gotoalbum), getResources().getString(R.string.gotoartist), getResources().getString(R.string.edit), getResources().getString(R.string.delete), getResources().getString(R.string.share)}).itemsColor(Color.WHITE).itemsCallback(new AlbumSongMenuListener(this, position)).show();
    }

    /**
     * Walks songs in order, so ret[i] is the id of songs.get(i). An album with no songs gives an
     * empty array.
     */
    public long[] getSongIds() {
        long[] ret = new long[this.songs.size()];
        for (int index = 0; index < this.songs.size(); index++) {
            ret[index] = this.songs.get(index).id;
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result -1 reloads the list; 0 only logs and every other code is
        // ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    System.out.println("RESULT_OK");
                    refresh();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            this.albumId = getArguments().getLong("album_id");
        }
        // The host is cast to AppCompatActivity, so it must be one; setupToolbar and the album
        // lookup use this cached reference.
        this.activity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.album_song_sort_by, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_album_detail, container, false);
    	this.prefs = SettingsManager.getInstance(getActivity());

        this.albumArt = (ImageView) this.rootView.findViewById(R.id.album_art);
        this.artistArt = (ImageView) this.rootView.findViewById(R.id.artist_art);
        this.albumTitle = (TextView) this.rootView.findViewById(R.id.album_title);
        this.albumDetails = (TextView) this.rootView.findViewById(R.id.album_details);
        this.toolbar = (Toolbar) this.rootView.findViewById(R.id.toolbar);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        this.collapsingToolbar = (CollapsingToolbarLayout) this.rootView.findViewById(R.id.collapsing_toolbar);
        this.appBar = (AppBarLayout) this.rootView.findViewById(R.id.app_bar);
        this.recyclerView.setEnabled(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        System.out.println(this.albumId);
        this.album = AlbumLoader.getAlbum(this.activity, this.albumId);
        loadAlbumArt();
        // Must follow the Album load, since the toolbar title comes from album.title.
        setup();
        
        return this.rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            // Each sort item saves an ORDER BY style clause and then re-sorts; for example,
            // "track, title_key" orders by track and breaks ties by title_key.
            case R.id.menu_sort_by_az:
            	prefs.setAlbumSongSortOrder("title_key");
                sortSongs();
                break;
            case R.id.menu_sort_by_za:
            	prefs.setAlbumSongSortOrder("title_key DESC");
                sortSongs();
                break;
            case R.id.menu_sort_by_year:
            	prefs.setAlbumSongSortOrder("year DESC");
                sortSongs();
                break;
            case R.id.menu_sort_by_track_number:
            	prefs.setAlbumSongSortOrder("track, title_key");
                sortSongs();
                break;
            case R.id.menu_sort_by_duration:
            	prefs.setAlbumSongSortOrder("duration DESC");
                sortSongs();
                break;
        }
        // Returns true for every item, including ids not handled above.
        return true;
    }
}
