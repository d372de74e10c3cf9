/*
 * Runnable that, when run, passes the activity it was built with to
 * PlaybackController.bindActivity and does nothing else.
 */
package com.ixmevo.easy.mp3.player.activities;

import com.ixmevo.easy.mp3.player.PlaybackController;

class ActivityStartupRunnable implements Runnable {
	
	final BaseActivity activity;
	
	ActivityStartupRunnable(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void run() {

		// Bind this activity to the playback controller
		PlaybackController.bindActivity(activity);
	}

}
