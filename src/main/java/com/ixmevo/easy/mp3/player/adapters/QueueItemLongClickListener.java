/*
 * Callback for a long press on a queue row, given the view and position.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

public interface QueueItemLongClickListener {
    public void onItemLongClick(View v, int position);
}
