package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

/**
 * Receives a long press on a smart playlist row, with its position.
 */
public interface SmartPlaylistLongClickListener {
    public void onSmartItemLongClick(View v, int position);
}
