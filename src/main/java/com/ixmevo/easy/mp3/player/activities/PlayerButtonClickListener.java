/*
 * Reaches the sliding menu through MainActivity's static field, not the stored instance, and uses
 * the instance for navigation and the transition.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.view.View;

import com.ixmevo.easy.mp3.player.utils.ActionUtils;

/**
 * Closes the sliding menu and opens now playing over a fade.
 */
class PlayerButtonClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	PlayerButtonClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		
		MainActivity.slidingMenu.close();
		
		ActionUtils.goToNowPlaying(activity, false);
		
		// Placed right after the navigation call so the fade applies to that transition.
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

}
