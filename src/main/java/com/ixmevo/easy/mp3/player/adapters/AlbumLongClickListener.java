package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

/**
 * Receives a long press on an album, with the position the holder reports.
 */
public interface AlbumLongClickListener {
    public void onItemLongClick(View v, int position);
}
