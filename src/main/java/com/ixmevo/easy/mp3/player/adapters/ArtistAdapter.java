/*
 * Binds a list of artists to recycler rows. Each row shows the name, with the formatted album and
 * song counts below it. A row's view holder forwards taps and long presses to the two listeners
 * set on the adapter, along with the row's position. The fast scroller gets section titles from
 * getSectionTitle.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.models.Artist;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.widgets.SectionTitleProvider;

import java.util.List;

/**
 * Recycler adapter for artists: the name, and below it the album and song counts. Sections are
 * keyed on the name's first character.
 */
public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> implements SectionTitleProvider {
    /**
     * Used as given, not copied, so changes to the list show only after the adapter is notified.
     */
    private final List<Artist> artists;
    private final Activity activity;
    ArtistClickListener itemClickListener;
    ArtistLongClickListener itemLongClickListener;

    public ArtistAdapter(Activity activity, List<Artist> artists) {
        this.activity = activity;
        this.artists = artists;
    }

    public void setOnItemClickListener(ArtistClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(ArtistLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than throwing.
        return artists != null ? artists.size() : 0;
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the platform two-line layout, whose text1 and text2 views the holder looks up.
        return new ArtistViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, int position) {
        Artist artist = artists.get(position);
        holder.name.setText(artist.name);
        // The counts go into the string as album count first and song count second.
        holder.counts.setText(activity.getString(R.string.artist_counts, artist.albumCount, artist.songCount));
    }

    @Override
    public String getSectionTitle(int position) {
        String name = artists.get(position).name;
        if (name == null || name.isEmpty()) {
            return "";
        }
        // For example, "2Pac" gives "#" and "abba" gives "a", keeping its case. A null or empty
        // name gives an empty title.
        char ch = name.charAt(0);
        return Character.isDigit(ch) ? "#" : Character.toString(ch);
    }

    /**
     * Inner class, so it reads the adapter's current listeners at click time and not when it is
     * built.
     */
    class ArtistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final TextView name;
        final TextView counts;

        ArtistViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(android.R.id.text1);
            counts = (TextView) itemView.findViewById(android.R.id.text2);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION during layout changes, and it
                // is passed on unchanged.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returning true consumes the long press, so no tap follows it, even when no listener
            // is set.
            return true;
        }
    }
}
