/*
 * Binds a list of albums to grid cells, each showing the album title and its artwork cropped to a
 * circle. createHolder inflates item_album_grid and wraps it in an AlbumHeaderHolder, which
 * onBindViewHolder relies on when it casts. Click and long-click listeners are set afterwards
 * through setters and kept in package fields alongside the adapter.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.CircleTransform;
import com.ixmevo.easy.mp3.player.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    /**
     * Overwritten on every bind, so it holds only the art URI of the last bound album.
     */
    String artPath;
    AlbumClickListener clickListener;
    private List<Album> albums;
    private Activity activity;
    AlbumLongClickListener longClickListener;

    public AlbumAdapter (Activity activity, List<Album> albums) {
        this.albums = albums;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return albums == null ? 0: albums.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return createHolder(viewgroup, i);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        bindHolder((AlbumHeaderHolder)viewholder, i);
    }

    public void setClickListener(AlbumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(final AlbumHeaderHolder vh, int i) {
        final Album album = albums.get(i);
        vh.title.setText(album.title);

        Uri artwork = ImageUtils.getArtUri(album.id);
        artPath = artwork.toString();
        vh.albumArt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        vh.albumBar.setBackgroundColor(activity.getResources().getColor(R.color.albumbar));

        // Picasso fits and center-crops into the view, shows music_record until the image loads,
        // and hands the result to PaletteColorTarget together with the holder.
        Picasso.with(activity).load(artPath).fit().centerCrop().placeholder(R.drawable.music_record).transform(CircleTransform.create()).into(vh.albumArt, new PaletteColorTarget(this,vh.albumArt,vh));

    }

    public void setLongClickListener(AlbumLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Only swaps the list; the caller must notify the adapter for the grid to redraw.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public AlbumHeaderHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the layout's root are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_grid, null);
        return new AlbumHeaderHolder(this, v);
    }
}
