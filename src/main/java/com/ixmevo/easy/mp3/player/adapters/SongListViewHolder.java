/*
 * Holds the title, artist, album art and popup menu views of one song list row. Taps and long
 * presses on the whole row go to the SongListAdapter's listeners with the holder's current adapter
 * position.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.pro.R;

public class SongListViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener,
        View.OnLongClickListener  {
    
	final SongListAdapter adapter;

	protected TextView titleView;

	protected TextView artistView;

	protected ImageView albumArtView;

	protected ImageView popupMenuView;
	public SongListViewHolder(SongListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.song_title);
        artistView = (TextView) itemView.findViewById(R.id.song_artist);
        
        albumArtView = (ImageView) itemView.findViewById(R.id.albumArt);
        popupMenuView = (ImageView) itemView.findViewById(R.id.popup_menu);
       itemView.setOnClickListener(this);
       itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
        	// The position is read at tap time and is NO_POSITION while a list change is still
        	// pending.
        	adapter.itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null) {
        	adapter.itemLongClickListener.onItemLongClick(v, getAdapterPosition());
        }
        // Always consumes the long press, so no click fires after it, even when no listener is
        // set.
        return true;
    }
}
