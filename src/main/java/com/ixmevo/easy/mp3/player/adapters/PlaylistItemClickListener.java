/*
 * Callback for a tap on a playlist row, given the view and its position.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;

public interface PlaylistItemClickListener {
    public void onItemClick(View v, int position);
}
