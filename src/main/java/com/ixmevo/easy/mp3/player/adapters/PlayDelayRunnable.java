/*
 * Starts playback at the holder's current adapter position, then 50 ms later posts
 * PlayNotifyRunnable on this thread's Looper to update the playing row.
 */
package com.ixmevo.easy.mp3.player.adapters;

import com.ixmevo.easy.mp3.player.PlaybackController;

class PlayDelayRunnable implements Runnable {
    final SongViewHolder holder;

    PlayDelayRunnable(SongViewHolder songViewHolder) {
        holder = songViewHolder;
    }

    @Override
    public void run() {
        PlaybackController.playAt(holder.getAdapterPosition());

        new android.os.Handler().postDelayed(new PlayNotifyRunnable(this), 50);
    }
}
