package com.ixmevo.easy.mp3.player.activities;

import android.view.View;

import com.ixmevo.easy.mp3.player.utils.ActionUtils;

/**
 * Opens now playing from the activity that owns the loader.
 */
class QuickControlsClickListener implements View.OnClickListener {

	final QuickControlsLoader task;

	QuickControlsClickListener(QuickControlsLoader quickControlsLoader) {
		this.task = quickControlsLoader;
	}

	@Override
	public void onClick(View v) {
		ActionUtils.goToNowPlaying(this.task.activity, false);
	}

}
