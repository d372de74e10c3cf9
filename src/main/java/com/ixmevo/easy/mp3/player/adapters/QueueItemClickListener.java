/*
 * Callback for a tap on a queue row, given the view and its position.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

public interface QueueItemClickListener {
    public void onItemClick(View v, int position);
}
