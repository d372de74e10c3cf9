/*
 * Marks the holder's row as playing in its SongAdapter. It first clears the playing position to
 * NO_POSITION, then sets it to the holder's position as it stands when this runs.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.support.v7.widget.RecyclerView;

class PlayNotifyRunnable implements Runnable {
    final PlayDelayRunnable parent;

    PlayNotifyRunnable(PlayDelayRunnable playDelayRunnable) {
        parent = playDelayRunnable;
    }

    @Override
    public void run() {
        parent.holder.adapter.setPlayingPosition(RecyclerView.NO_POSITION);
        parent.holder.adapter.setPlayingPosition(parent.holder.getAdapterPosition());
    }
}
