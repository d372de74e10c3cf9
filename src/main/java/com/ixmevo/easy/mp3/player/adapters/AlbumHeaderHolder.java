package com.ixmevo.easy.mp3.player.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.pro.R;

/**
 * Holds an album cell's views and forwards taps and long presses to the adapter's listeners. The
 * title sits on the bar under the art, so the bar and the header coloured from the art's palette
 * are the title's view.
 */
public class AlbumHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    final AlbumAdapter adapter;
    protected TextView title;
    protected ImageView albumArt;
    protected View albumBar;
    protected View headerView;

    public AlbumHeaderHolder(AlbumAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        title = (TextView) itemView.findViewById(R.id.album_title);
        albumArt = (ImageView) itemView.findViewById(R.id.album_art);
        albumBar = title;
        headerView = title;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onItemLongClick(v, getAdapterPosition());
        }
        return true;
    }
}
