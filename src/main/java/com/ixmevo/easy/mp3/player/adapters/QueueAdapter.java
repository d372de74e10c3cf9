/*
 * Backs the play-queue RecyclerView with a mutable song list, showing the title, artist and album
 * art of each song. insertSong and removeSong edit the list that was passed in, so the caller's
 * list changes too. Neither method notifies the view, so the screen updates only after the caller
 * sends a change notification. playingPosition is read from the playback controller once, at
 * construction.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ImageUtils;

import java.util.List;

public class QueueAdapter extends RecyclerView.Adapter {
	private List<Song> songs;
	 QueueItemClickListener itemClickListener;
	 QueueItemLongClickListener itemLongClickListener;
	 private Activity activity;
	 public int playingPosition;
	public QueueAdapter(Activity activity, List<Song> songList) {
		this.songs = songList;	
		this.activity = activity;
		// Read only once, here. It is a public field, and nothing in this class updates it
		// afterwards.
		playingPosition = PlaybackController.getQueuePosition();
	}
	@Override
	public int getItemCount() {
		return songs != null ? songs.size() : 0;
	}
	  @Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	        return createQueueViewHolder(viewGroup, viewType);
	    }
	public void insertSong(final int position, final Song song){		
		// The position must be in 0..size or List.add throws; the row appears only after the
		// adapter is notified.
		songs.add(position, song);
	}	 
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindQueueItem((QueueViewHolder)viewHolder, position);
	}
	
	
	 public void setOnItemClickListener(QueueItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
     }
	
	  public void bindQueueItem(QueueViewHolder holder, int position) {
   	      final Song song = songs.get(position);
    	  holder.titleView.setText(song.title);
    	  holder.artistView.setText(song.artistName);    		  
    	  // Picasso loads the album art for the song's album, fitted and centre-cropped to the
    	  // image view, and shows the placeholder while it loads.
    	  com.squareup.picasso.Picasso.with(activity).load(ImageUtils.getAlbumArtUri(song.albumId).toString())
					.fit()
					.centerCrop().placeholder(R.drawable.song_list_placeholder)
					.into(holder.albumArtView);    	   
    }
	  
	  public void setOnItemLongClickListener(QueueItemLongClickListener itemLongClickListener) {
	        this.itemLongClickListener = itemLongClickListener;
	    }
	  
	  public QueueViewHolder createQueueViewHolder(ViewGroup parent, int viewType) {
	        // The null root leaves attaching the row to RecyclerView.
	        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playing_queue, null);
	        return new QueueViewHolder(this, v);
	    }
	public Song getSong(int position) {
		return songs.get(position);
	}
	public void removeSong(int position) {
		// Removes by index, and an out-of-range index throws; the view is not notified here.
		songs.remove(position);
	}	 	  	 
}
