/*
 * Lists songs in a RecyclerView with the title, artist and album art of each song, and marks the
 * playing song's row as selected. setPlayingPosition stores that row and rebinds the whole list so
 * every row's selected state is refreshed. Each bind gives the row's menu button a new
 * AlbumMenuClickListener for that position. getSongIds exports the ids in display order, and
 * getSectionTitle supplies fast-scroll letters from the song titles.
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

public class SongAdapter extends RecyclerView.Adapter implements SectionTitleProvider {
	List<Song> songs;
	/**
	 * Package-private: SongViewHolder2 reads the listener fields directly on each touch.
	 */
	SongItemClickListener itemClickListener;
	SongItemLongClickListener itemLongClickListener;
    AppCompatActivity activity;
	/**
	 * The row of the playing song, or NO_POSITION.
	 */
	private int selectedPosition = RecyclerView.NO_POSITION;
	public SongAdapter(AppCompatActivity activity, List<Song> songList) {
		this.songs = songList;	
		this.activity = activity;
	}
	@Override
	public int getItemCount() {
		return songs != null ? songs.size() : 0;
	}
	  @Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	        return createSongViewHolder(viewGroup, viewType);
	    }	 
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindSong((SongViewHolder2)viewHolder, position);
	}
	
	
	 public void setOnItemClickListener(SongItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
     }
	
	  public void bindSong(SongViewHolder2 holder, int position) {
   	      // Position must be within the list; songs.get throws otherwise.
   	      final Song song = songs.get(position);
    	  holder.titleView.setText(song.title);
    	  holder.artistView.setText(song.artistName);    		  
    	  holder.titleView.setTextColor(Color.WHITE);
    	  // Picasso loads the album art URI as a string and shows the placeholder until it
    	  // arrives.
    	  com.squareup.picasso.Picasso.with(activity).load(ImageUtils.getAlbumArtUri(song.albumId).toString())
					.placeholder(R.drawable.song_list_placeholder)
					.into(holder.albumArtView);
    	  // Set on every bind, so a recycled view that showed the previous playing song loses its
    	  // selected state.
    	  holder.itemView.setSelected(position == selectedPosition);
    	  // The row's menu button opens the song popup for this row.
    	  holder.popupMenuView.setOnClickListener(new AlbumMenuClickListener(this, position));
    }

	public void setPlayingPosition(int position) {
		selectedPosition = position;
		// Rebinds every row, because both the old and the new playing rows must change state.
		notifyDataSetChanged();
	}

	/**
	 * The ids of the songs, in list order.
	 */
	public long[] getSongIds() {
		// A null list gives an empty array. For example, three songs with ids 7, 3 and 9 give [7,
		// 3, 9].
		long[] ids = new long[songs != null ? songs.size() : 0];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = songs.get(i).id;
		}
		return ids;
	}
	  
	  public void setOnItemLongClickListener(SongItemLongClickListener itemLongClickListener) {
	        this.itemLongClickListener = itemLongClickListener;
	    }
	  
	  public SongViewHolder2 createSongViewHolder(ViewGroup parent, int viewType) {
	        // The null root leaves attaching the row to RecyclerView.
	        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, null);
	        return new SongViewHolder2(this, v);
	    }
	  
	  @Override
	    public String getSectionTitle(int position) {
	        String title = "";
	        if (songs != null && songs.size() != 0) {
	            // Digits collapse into "#", so "9 Lives" gives "#" and "Angel" gives "A". Each
	            // title must be non-empty for charAt(0).
	            char ch = songs.get(position).title.charAt(0);
	            title = Character.isDigit(ch) ? "#" : Character.toString(ch);
	        }
	        return title;
	    }
}
