/*
 * Callback for a long press on a song list row, with view and position.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

public interface SongListLongClickListener {
    public void onItemLongClick(View v, int position);
}
