/*
 * Holds the views of one song row and starts playback when the row is tapped. A tap waits 100 ms
 * before PlayDelayRunnable plays the row. After another 50 ms, PlayNotifyRunnable marks the row as
 * playing in the adapter kept here.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.widgets.MusicVisualizer;

public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected TextView title;
    protected TextView artist;
    protected ImageView albumArt;
    final SongAdapter adapter;
    protected ImageView menuButton;
    private MusicVisualizer visualizer;

    public SongViewHolder(SongAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        title = (TextView)itemView.findViewById(R.id.song_title);
        artist = (TextView)itemView.findViewById(R.id.song_artist);
        albumArt = (ImageView)itemView.findViewById(R.id.albumArt);
        menuButton = (ImageView)itemView.findViewById(R.id.popup_menu);
        visualizer = (MusicVisualizer) itemView.findViewById(R.id.visualizer);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is read when the runnable fires, not now, so it reflects any change to the
        // list in the meantime.
        new android.os.Handler().postDelayed(new PlayDelayRunnable(this) , 100);
    }


}
