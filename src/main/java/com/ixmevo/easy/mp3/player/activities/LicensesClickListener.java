/*
 * On click, builds and shows a licenses dialog from the raw licenses resource, with the About
 * activity as its context.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.view.View;

import com.ixmevo.easy.mp3.player.pro.R;

class LicensesClickListener implements View.OnClickListener {

	final About activity;

	LicensesClickListener(About about) {
		this.activity = about;
	}

	@Override
	public void onClick(View v) {

		new de.psdev.licensesdialog.LicensesDialog.Builder(activity)
				.setNotices(R.raw.licenses).build()
				.show();

	}
}
