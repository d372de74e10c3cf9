/*
 * Shows the songs of one playlist, either a normal one or a smart one. onCreate reads action,
 * name, id and isSmart from the arguments. onCreateView maps action strings to navigator
 * runnables, sets up the toolbar and the list, then runs the runnable matching action, which does
 * the loading. updateAdapter shows smartAdapter or songAdapter depending on isSmart. Taps post
 * delayed play runnables, long presses open an action menu, and a result for request 1 runs the
 * action again to reload.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.adapters.SmartPlaylistAdapter;
import com.ixmevo.easy.mp3.player.adapters.SmartPlaylistClickListener;
import com.ixmevo.easy.mp3.player.adapters.SmartPlaylistLongClickListener;
import com.ixmevo.easy.mp3.player.adapters.SongListAdapter;
import com.ixmevo.easy.mp3.player.adapters.SongListClickListener;
import com.ixmevo.easy.mp3.player.adapters.SongListLongClickListener;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;

import java.util.HashMap;
import java.util.List;

public class PlaylistFragment extends Fragment implements SongListClickListener, SongListLongClickListener,
        SmartPlaylistClickListener, SmartPlaylistLongClickListener {
	
	
	/**
	 * Holds song ids in the same order as songs; getSongIds builds them from songs.
	 */
	long[]			songIds;
	List<Song>		songs;
	/**
	 * Key into actions that picks which navigator runs. A null or unknown key only logs and leaves
	 * the list without an adapter.
	 */
	String			action;
	String			playlistName;
	long			playlistId;	
	View 			rootView;
	Toolbar 		toolbar;
    SongListAdapter songAdapter;
	SmartPlaylistAdapter smartAdapter;
    AppCompatActivity activity;
    private RecyclerView recyclerView;
    /**
     * Passed to the layout manager in updateAdapter; onActivityResult captures it from the layout
     * manager before reloading.
     */
    int scrollPosition = 0;
	/**
	 * Filled in onCreateView, so runAction must not run before that; the four keys put there are
	 * the only action values acted on.
	 */
	HashMap<String, Runnable> actions = new HashMap<>();
	Runnable navigateLastAdded = new LastAddedNavigator(this);
    Runnable navigateRecent = new RecentNavigator(this);
    Runnable navigateTopTracks = new TopTracksNavigator(this);
    Runnable navigatePlaylist = new PlaylistNavigator(this);	

    /**
     * Picks which adapter updateAdapter attaches; it is read from the isSmart argument.
     */
    boolean isSmart=false;
    
    private void runAction() {
        Runnable task = this.actions.get(this.action);
        if (task != null) {
            task.run();
        } else {
            Log.d("PlaylistDetail", "no action specified");
        }
    }
    
	final void updateAdapter(){

    	// Only one adapter is attached, and the other field is not read here.
    	if(isSmart){
    		recyclerView.setAdapter(smartAdapter);    		
    	}
    	else{
    		recyclerView.setAdapter(songAdapter);
    	}
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(scrollPosition);
    }
	void setupToolbar() {
        // find toolbar, set it as activity actionbar, enable up navigation
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The toolbar is found inside rootView, so onCreateView must have inflated it first.
        toolbar.setNavigationIcon(R.drawable.left);
        this.toolbar.setTitle(playlistName);

        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
        
    }
    @Override
    public void onItemClick(View view, int position) {
        Handler mHandler = new Handler();
        // Uses the same 100 ms delay as smart items, and the runnable gets only the position.
        mHandler.postDelayed(new PlayPlaylistSongRunnable(this,position), 100);
    }
    @Override
    public void onItemLongClick(View view, int position) {
        // Unlike the smart-item menu, this one has remove-from-playlist at index 3, so every later
        // index is shifted by one compared with SmartPlaylistMenuListener's menu.
        new MaterialDialog.Builder(this.activity).items(new String[]{getResources().getString(R.string.play), getResources().getString(R.string.playnext), getResources().getString(R.string.addtoqueue), getResources().getString(R.string.removefromplaylist), getResources().getString(R.string.gotoalbum), getResources().getString(R.string.gotoartist), getResources().getString(R.string.edit), getResources().getString(R.string.delete)}).itemsColor(Color.WHITE).itemsCallback(new PlaylistSongMenuListener(this,position)).show();
    }
    /**
     * Follows the order of songs, so the loading action must have set songs before this is called.
     */
    public long[] getSongIds() {
        long[] ret = new long[this.songs.size()];
        for (int index = 0; index < this.songs.size(); index++) {
            ret[index] = this.songs.get(index).id;
        }
        return ret;
    }
	@Override
	public void onSmartItemClick(View view, int position) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new PlaySmartPlaylistRunnable(this,position), 100);
        System.out.println("PLAY SMART");
	}
	@Override
	public void onSmartItemLongClick(View view, int position) {
        // Lists seven labels, with no remove-from-playlist entry.
        new MaterialDialog.Builder(this.activity).items(new String[]{getResources().getString(R.string.play), getResources().getString(R.string.playnext), getResources().getString(R.string.addtoqueue), getResources().getString(R.string.gotoalbum), getResources().getString(R.string.gotoartist), getResources().getString(R.string.edit), getResources().getString(R.string.delete)}).itemsColor(Color.WHITE).itemsCallback(new SmartPlaylistMenuListener(this,position)).show();
	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // On -1 the current position is saved and the action runs again, reloading the
                // list from scratch.
                if (resultCode == Activity.RESULT_OK) {
                    System.out.println("RESULT_OK");
                    scrollPosition = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    runAction();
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
            this.action = getArguments().getString("action");
            this.playlistName = getArguments().getString("playlist_name");
            this.playlistId = getArguments().getLong("playlist_id");
            // Missing keys give the Bundle defaults: null action and name, 0 for the id and false
            // for isSmart.
            this.isSmart = getArguments().getBoolean("isSmart");
        }
        this.activity = (AppCompatActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_playlist_detail, container, false);
        this.actions.put("navigate_playlist_lastadded", this.navigateLastAdded);
        this.actions.put("navigate_playlist_recent", this.navigateRecent);
        this.actions.put("navigate_playlist_toptracks", this.navigateTopTracks);
        this.actions.put("navigate_playlist", this.navigatePlaylist);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerview);
        setupToolbar();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Runs last, so the toolbar and layout manager exist before the navigator runs.
        runAction();
       
        
        return this.rootView;
    }
}
