package com.ixmevo.easy.mp3.player.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * Picasso callback for an ImageView: once the image is in the view, a Palette is made from it
 * (off the main thread) and handed to onPaletteGenerated. onPrepareLoad runs as the request is
 * made, before the load.
 */
public abstract class ImageViewTarget implements Callback, Palette.PaletteAsyncListener {

    protected final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
        onPrepareLoad();
    }

    public abstract void onPrepareLoad();

    public abstract void onPaletteGenerated(Palette palette);

    @Override
    public void onSuccess() {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Palette.from(((BitmapDrawable) drawable).getBitmap()).generate(this);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onGenerated(Palette palette) {
        if (palette != null) {
            onPaletteGenerated(palette);
        }
    }
}
