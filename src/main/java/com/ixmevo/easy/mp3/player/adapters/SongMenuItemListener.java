/*
 * Acts on a choice from the song popup for the song at the position stored in the parent
 * AlbumMenuClickListener. It uses that listener's SongAdapter for the activity, the song list and
 * its ids. Queue and play calls pass -1 and SortOrder.NA as their source, and every case,
 * including unknown ids, returns false.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.dialogs.AddToPlaylistDialog;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

class SongMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final AlbumMenuClickListener parent;

    SongMenuItemListener(AlbumMenuClickListener albumMenuClickListener) {

        parent = albumMenuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.popup_song_play:
                // Plays the adapter's whole list of ids starting at the tapped position, not just
                // the one song.
                PlaybackController.play(parent.owner.activity, parent.owner.getSongIds(), parent.position, -1, SortOrder.NA, false);
                break;
            case R.id.popup_song_goto_album:
                ActionUtils.goToAlbum(parent.owner.activity, parent.owner.songs.get(parent.position).albumId);
                break;
            case R.id.popup_song_goto_artist:
                ActionUtils.goToArtist(parent.owner.activity, parent.owner.songs.get(parent.position).artistId);
                break;
            case R.id.popup_song_addto_queue:
                // Adding to the queue and playing next both wrap the single song id in a
                // one-element array.
                PlaybackController.addToQueue(parent.owner.activity, new long[]{parent.owner.songs.get(parent.position).id}, -1, SortOrder.NA);
                break;
            case R.id.popup_song_play_next:
                PlaybackController.playNext(parent.owner.activity, new long[]{parent.owner.songs.get(parent.position).id}, -1, SortOrder.NA);
                break;
            case R.id.popup_song_addto_playlist:
                AddToPlaylistDialog.newInstance(parent.owner.songs.get(parent.position)).show(parent.owner.activity.getSupportFragmentManager(), "ADD_PLAYLIST");
                break;
        }
        return false;
    }
}
