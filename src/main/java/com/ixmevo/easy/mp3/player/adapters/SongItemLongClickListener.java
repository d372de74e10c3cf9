/*
 * Callback for a long press on a song row, given the view and position.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

public interface SongItemLongClickListener {
    public void onItemLongClick(View v, int position);
}
