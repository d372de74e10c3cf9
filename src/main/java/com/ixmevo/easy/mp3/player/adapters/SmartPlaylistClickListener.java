package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

/**
 * Receives a tap on a smart playlist row, with its position.
 */
public interface SmartPlaylistClickListener {
    public void onSmartItemClick(View v, int position);
}
