/*
 * Feeds a list of genres into a RecyclerView, one row per genre showing its name. Rows are
 * inflated from the playlist row layout and wrapped in a GenreViewHolder. The holder reads this
 * adapter's package-private listener fields on every tap, so listeners set after rows exist still
 * take effect. Fast-scroll section titles come from the first character of each genre name.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmevo.easy.mp3.player.models.Genre;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.widgets.SectionTitleProvider;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter implements SectionTitleProvider {
	private List<Genre> genres;
	/**
	 * Package-private so GenreViewHolder can read it at tap time; null means taps are ignored.
	 */
	GenreItemClickListener itemClickListener;
	GenreItemLongClickListener itemLongClickListener;
    private AppCompatActivity activity;
	public GenreAdapter(AppCompatActivity activity, List<Genre> genres) {
		this.genres = genres;	
		this.activity = activity;
	}
	@Override
	public int getItemCount() {
		// A null list counts as empty, so the view shows no rows.
		return genres != null ? genres.size() : 0;
	}
	  @Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	        return createGenreViewHolder(viewGroup, viewType);
	    }
		 
	 
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because createGenreViewHolder builds every holder this adapter hands out.
		bindGenre((GenreViewHolder)viewHolder, position);
	}
	
	
	 public void setOnItemClickListener(GenreItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
     }
	
	  public void bindGenre(GenreViewHolder holder, int position) {
   	      final Genre genre = genres.get(position);
    	  holder.titleView.setText(genre.name);
    }
	  
	  public void setOnItemLongClickListener(GenreItemLongClickListener itemLongClickListener) {
	        this.itemLongClickListener = itemLongClickListener;
	    }
	  
	  public GenreViewHolder createGenreViewHolder(ViewGroup parent, int viewType) {
	        // With a null root the row is not attached here, and RecyclerView adds it to the list
	        // itself.
	        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_row, null);
	        return new GenreViewHolder(this, v);
	    }
	  
	  @Override
	    public String getSectionTitle(int position) {
	        String title = "";
	        // Digits collapse into one "#" section, so "80s Hits" gives "#" and "Rock" gives "R".
	        // Each name must be non-empty, because charAt(0) is read.
	        if (genres != null && genres.size() != 0) {
	            char ch = genres.get(position).name.charAt(0);
	            title = Character.isDigit(ch) ? "#" : Character.toString(ch);
	        }
	        return title;
	    }
}
