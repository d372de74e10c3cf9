/*
 * Shows one row per song, with its title, artist and album art. The holder sends taps and long
 * presses to the listeners set on this adapter, with the row's position. Album art loads
 * asynchronously through Picasso from the URI built from the song's album id.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Recycler adapter for a smart playlist (last added, recently played, top tracks): the rows of
 * SongListAdapter, with taps and long presses reported to the smart playlist listeners.
 */
public class SmartPlaylistAdapter extends RecyclerView.Adapter<SmartPlaylistAdapter.Holder> {
    private final List<Song> songs;
    private final AppCompatActivity activity;
    SmartPlaylistClickListener itemClickListener;
    SmartPlaylistLongClickListener itemLongClickListener;

    public SmartPlaylistAdapter(AppCompatActivity activity, List<Song> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    public void setOnItemClickListener(SmartPlaylistClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(SmartPlaylistLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return songs != null ? songs.size() : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_song, whose song_title, song_artist and albumArt views the holder looks
        // up.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Song song = songs.get(position);
        holder.titleView.setText(song.title);
        holder.artistView.setText(song.artistName);
        // Set on every bind, so the title colour stays white in recycled rows.
        holder.titleView.setTextColor(Color.WHITE);
        // Picasso shows the placeholder until the image loads. Loading into a recycled ImageView
        // replaces its earlier request.
        Picasso.with(activity).load(ImageUtils.getAlbumArtUri(song.albumId).toString())
                .placeholder(R.drawable.song_list_placeholder)
                .into(holder.albumArtView);
    }

    /**
     * Inner class, so clicks reach whichever listeners are set at click time.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final TextView titleView;
        final TextView artistView;
        final ImageView albumArtView;

        Holder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.song_title);
            artistView = (TextView) itemView.findViewById(R.id.song_artist);
            albumArtView = (ImageView) itemView.findViewById(R.id.albumArt);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position can be RecyclerView.NO_POSITION during layout changes, and it is
                // forwarded unchanged.
                itemClickListener.onSmartItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onSmartItemLongClick(v, getAdapterPosition());
            }
            // Consumes the long press, so no tap is reported after it.
            return true;
        }
    }
}
