package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

/**
 * Receives a long press on an artist row, with the position the holder reports.
 */
public interface ArtistLongClickListener {
    public void onItemLongClick(View v, int position);
}
