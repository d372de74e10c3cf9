/*
 * Carries out the choice made in an album's long-press dialog for the album at a fixed position in
 * an ArtistAlbumsFragment. The item index must match the order of the albumMenu array built in
 * onItemLongClick: 0 play, 1 add to playlist, 2 add to queue, 3 delete, 4 download art, 5 delete
 * art, 6 change art.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.AlbumArtDownloadTask;

class AlbumMenuItemListener implements MaterialDialog.ListCallback {
    final ArtistAlbumsFragment fragment;
    final int position;

    AlbumMenuItemListener(ArtistAlbumsFragment artistAlbumsFragment, int position) {

        fragment = artistAlbumsFragment;
        this.position = position;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (which == 0) {
            // SongMenuTask receives the album id as a string and an action keyword that names what
            // to do with it.
            new SongMenuTask(fragment).execute(String.valueOf( fragment.albums.get(position).id) , "play");
        }
        if (which == 1) {
            new SongMenuTask(fragment).execute(String.valueOf( fragment.albums.get(position).id) , "playlist");
        }
        if (which == 2) {
            new SongMenuTask(fragment).execute(String.valueOf( fragment.albums.get(position).id) , "addtoqueue");
        }
        if (which == 3) {
            new SongMenuTask(fragment).execute(String.valueOf( fragment.albums.get(position).id) , "delete");
        }
        if (which == 4) {
            new AlbumArtDownloadTask((AppCompatActivity)fragment.getActivity(),String.valueOf( fragment.albums.get(position).id)).execute(fragment.albums.get(position).title,fragment.albums.get(position).artistName);
        }
        if (which == 5) {
            // Deleting art first asks for confirmation, and SongMenuClickListener receives this
            // listener.
            new MaterialDialog.Builder(fragment.getActivity()).title(R.string.deleteart)
                    .content(R.string.permanentlydeleteart)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive(new SongMenuClickListener(this)).show();

        }
        if (which == 6) {
            // Request code 5 is what the fragment's onActivityResult checks before applying the
            // picked image to the album at selectedIndex.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            fragment.startActivityForResult(galleryIntent,5);
        }
    }

}
