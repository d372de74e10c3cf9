/*
 * Callback for a long press on a genre row, given the view and its position.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

public interface GenreItemLongClickListener {
    public void onItemLongClick(View v, int position);
}
