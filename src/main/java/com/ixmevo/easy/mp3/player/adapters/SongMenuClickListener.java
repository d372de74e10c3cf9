/*
 * Dialog button callback that, when pressed, starts a SongActionTask on the owning fragment's
 * activity. Its single argument is the id, as a string, of the album at the owner's position in
 * the fragment's album list.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.support.v7.app.AppCompatActivity;

import com.ixmevo.easy.mp3.player.utils.SongActionTask;

class SongMenuClickListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
	final AlbumMenuItemListener owner;

	SongMenuClickListener(AlbumMenuItemListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
		new SongActionTask((AppCompatActivity) owner.fragment.getActivity())
				.execute(new String[] { String.valueOf(owner.fragment.albums.get(owner.position).id)});
	}

}
