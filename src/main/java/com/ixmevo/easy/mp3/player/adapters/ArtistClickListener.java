package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

/**
 * Receives a tap on an artist row, with the position the holder reports.
 */
public interface ArtistClickListener {
    public void onItemClick(View v, int position);
}
