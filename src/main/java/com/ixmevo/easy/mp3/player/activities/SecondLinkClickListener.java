package com.ixmevo.easy.mp3.player.activities;

import android.view.View;

/**
 * About's second link: opens this app's store page.
 */
class SecondLinkClickListener implements View.OnClickListener {

	final About activity;

	SecondLinkClickListener(About about) {
		this.activity = about;
	}

	@Override
	public void onClick(View v) {
		RatingPositiveListener.openStorePage(activity);
	}
}
