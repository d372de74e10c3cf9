/*
 * Holds the title view of one playlist row and passes taps and long presses on the whole row to
 * the PlaylistAdapter's listeners. The holder's current adapter position is sent with each event.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.pro.R;

public class PlaylistViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener,
        View.OnLongClickListener {
    
	protected TextView titleView;
	final PlaylistAdapter adapter;
	public PlaylistViewHolder(PlaylistAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.playlist_title);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);        
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
        	// Read at tap time; it can be NO_POSITION while an adapter change is pending.
        	adapter.itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null) {

        	adapter.itemLongClickListener.onItemLongClick(v, getAdapterPosition());
        }
        // Always consumes the long press, with or without a listener, so no click follows it.
        return true;
    }
}
