package com.ixmevo.easy.mp3.player.adapters;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.dr;
import android.support.v7.widget.eq;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.CircleTransform;
import com.ixmevo.easy.mp3.player.utils.ImageUtils;
import com.squareup.a.ak;

import java.util.List;

/**
 * Binds each Album to an AlbumHeaderHolder; setAlbums can swap the list.
 */
public class AlbumAdapter extends dr {

    String artPath;
    ItemClickListener clickListener;
    private List<Album> albums;
    private Activity activity;
    ItemLongClickListener longClickListener;

    public AlbumAdapter (Activity activity, List<Album> albums) {
        this.albums = albums;
        this.activity = activity;
    }

    @Override
    public int a() {
        // A null list counts as zero items.
        return albums == null ? 0: albums.size();
    }
    @Override
    public eq a(ViewGroup viewgroup, int i) {
        return createHolder(viewgroup, i);
    }
    @Override
    public void a(eq viewholder, int i) {
        // Every holder is cast to AlbumHeaderHolder, so createHolder must be the only source of
        // holders.
        bindHolder((AlbumHeaderHolder)viewholder, i);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bindHolder(final AlbumHeaderHolder vh, int i) {
        final Album album = albums.get(i);
        vh.title.setText(album.title);

        Uri artwork = ImageUtils.getArtUri(album.id);
        // artPath is overwritten on each bind and holds only the last bound album's URI.
        artPath = artwork.toString();
        vh.albumArt.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        vh.albumBar.setBackgroundColor(activity.getResources().getColor(R.color.albumbar));

        // The request uses the music_record drawable and CircleTransform, and its result goes to a
        // PaletteColorTarget for this holder.
        ak.a(activity).a(artPath).a().c().a(R.drawable.music_record).a(CircleTransform.create()).a(vh.albumArt, new PaletteColorTarget(this,vh.albumArt,vh));

    }

    public void setLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setAlbums(List<Album> albums) {
        // Only replaces the list reference.
        this.albums = albums;
    }

    public AlbumHeaderHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the item XML root are not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_grid, null);
        AlbumHeaderHolder vh = new AlbumHeaderHolder(this,v);
        return vh;
    }
}
