/*
 * Shows a song list in a RecyclerView with the title, artist and album art of each song, using the
 * song row layout wrapped in SongListViewHolder. Touches go through the package-private listener
 * fields, which the holder reads at the moment of each touch. Fast-scroll section titles come from
 * the first character of each title, with digits grouped under "#".
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ImageUtils;
import com.ixmevo.easy.mp3.player.widgets.SectionTitleProvider;

import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter implements SectionTitleProvider {
	private List<Song> songs;
	SongListClickListener itemClickListener;
	SongListLongClickListener itemLongClickListener;
    private AppCompatActivity activity;
	private int selectedPosition = -1;
	public SongListAdapter(AppCompatActivity activity, List<Song> songList, long playListNum) {
		this.songs = songList;	
		this.activity = activity;		
	}
	@Override
	public int getItemCount() {
		// A null list counts as empty, so no rows are drawn.
		return songs != null ? songs.size() : 0;
	}
	  @Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	        return createSongViewHolder(viewGroup, viewType);
	    }	 
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because createSongViewHolder builds every holder.
		bindSong((SongListViewHolder)viewHolder, position);
	}
	
	
	 public void setOnItemClickListener(SongListClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
     }
	
	  public void bindSong(SongListViewHolder holder, int position) {
   	      final Song song = songs.get(position);
    	  holder.titleView.setText(song.title);
    	  holder.artistView.setText(song.artistName);    		  
    	  holder.titleView.setTextColor(Color.WHITE);
    	  // The album art is loaded by Picasso from the album's URI, with the placeholder shown
    	  // until it arrives.
    	  com.squareup.picasso.Picasso.with(activity).load(ImageUtils.getAlbumArtUri(song.albumId).toString())
					.placeholder(R.drawable.song_list_placeholder)
					.into(holder.albumArtView);
    }
	  
	  public void setOnItemLongClickListener(SongListLongClickListener itemLongClickListener) {
	        this.itemLongClickListener = itemLongClickListener;
	    }
	  
	  public SongListViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
	        // The null root leaves attaching the row to RecyclerView.
	        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, null);
	        return new SongListViewHolder(this, v);
	    }
	  
	  @Override
	    public String getSectionTitle(int position) {
	        String title = "";
	        if (songs != null && songs.size() != 0) {
	            // For example "2U" gives "#" and "Halo" gives "H"; an empty title would make
	            // charAt throw.
	            char ch = songs.get(position).title.charAt(0);
	            title = Character.isDigit(ch) ? "#" : Character.toString(ch);
	        }
	        return title;
	    }
}
