/*
 * Shows playlists in a RecyclerView, one row per playlist with its name, built from the playlist
 * row layout. PlaylistViewHolder reads this adapter's package-private click and long-click
 * listener fields whenever a row is touched, so listeners can be set or replaced after rows exist.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmevo.easy.mp3.player.models.Playlist;
import com.ixmevo.easy.mp3.player.pro.R;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter {
	private List<Playlist> playlists;
	PlaylistItemClickListener itemClickListener;
	PlaylistItemLongClickListener itemLongClickListener;
    private AppCompatActivity activity;
	public PlaylistAdapter(AppCompatActivity activity, List<Playlist> playlists) {
		this.playlists = playlists;	
		this.activity = activity;
	}
	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return playlists != null ? playlists.size() : 0;
	}
	  @Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	        return createPlaylistViewHolder(viewGroup, viewType);
	    }
		 
	 
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because createPlaylistViewHolder builds every holder.
		bindPlaylist((PlaylistViewHolder)viewHolder, position);
	}
	
	
	 public void setOnItemClickListener(PlaylistItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
     }
	
	  public void bindPlaylist(PlaylistViewHolder holder, int position) {
   	      final Playlist playlist = playlists.get(position);
    	  // Only the name is shown; the row's other views are left as the layout sets them.
    	  holder.titleView.setText(playlist.name);
    }
	  
	  public void setOnItemLongClickListener(PlaylistItemLongClickListener itemLongClickListener) {
	        this.itemLongClickListener = itemLongClickListener;
	    }
	  
	  public PlaylistViewHolder createPlaylistViewHolder(ViewGroup parent, int viewType) {
	        // The null root leaves attaching the row to RecyclerView.
	        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row, null);
	        return new PlaylistViewHolder(this, v);
	    }
}
