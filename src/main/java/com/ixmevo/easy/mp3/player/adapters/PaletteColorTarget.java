/*
 * Image target tied to one album header holder. When a palette has been generated from the loaded
 * image, the header background is painted with the vibrant swatch colour. Without a vibrant swatch
 * the header keeps its current colour, and nothing is done before loading starts.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.widget.ImageView;

import com.ixmevo.easy.mp3.player.utils.ImageViewTarget;

class PaletteColorTarget extends ImageViewTarget {
	final AlbumAdapter owner;
	final AlbumHeaderHolder holder;

	PaletteColorTarget(AlbumAdapter owner,ImageView view, AlbumHeaderHolder holder) {
		super(view);
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onPrepareLoad() {

	}

	@Override
	public void onPaletteGenerated(android.support.v7.graphics.Palette palette) {
		// Return early if no swatch is available.
		android.support.v7.graphics.Palette.Swatch swatch = palette.getVibrantSwatch();
		if (swatch == null){
			return;
		}		
	
		holder.headerView.setBackgroundColor(swatch.getRgb());
	}
}
