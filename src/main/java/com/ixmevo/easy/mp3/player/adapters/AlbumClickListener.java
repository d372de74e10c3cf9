package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

/**
 * Receives a tap on an album, with the position the holder reports.
 */
public interface AlbumClickListener {
    public void onItemClick(View v, int position);
}
