/*
 * Opens the popup_song menu, anchored at the tapped view, for the song at a fixed position in a
 * SongAdapter. SongMenuItemListener reads the owner and position from this object to act on the
 * choice.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.ixmevo.easy.mp3.player.pro.R;

class AlbumMenuClickListener implements View.OnClickListener {
    final SongAdapter owner;
    final int position;

    AlbumMenuClickListener(SongAdapter songAdapter, int position) {

        owner = songAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        PopupMenu pop = new PopupMenu(owner.activity,v);
        pop.setOnMenuItemClickListener(new SongMenuItemListener(this));

        pop.inflate(R.menu.popup_song);
        pop.show();
    }
}
