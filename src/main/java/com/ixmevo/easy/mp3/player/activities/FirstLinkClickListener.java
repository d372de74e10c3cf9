package com.ixmevo.easy.mp3.player.activities;

import android.view.View;

/**
 * About's first link: opens this app's store page.
 */
class FirstLinkClickListener implements View.OnClickListener {

	final About activity;

	FirstLinkClickListener(About about) {
		this.activity = about;
	}

	@Override
	public void onClick(View v) {
		RatingPositiveListener.openStorePage(activity);
	}
}
