/*
 * Runnable that, when run, replaces whatever is in MainActivity's fragment container with a new
 * MainFragment.
 */
package com.ixmevo.easy.mp3.player.activities;

import com.ixmevo.easy.mp3.player.fragments.MainFragment;
import com.ixmevo.easy.mp3.player.pro.R;

class ShowMainFragmentRunnable implements Runnable {

	final MainActivity activity;

	ShowMainFragmentRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		MainFragment mainFragment = new MainFragment();
		// commitAllowingStateLoss lets the swap go through even after the activity state has been
		// saved, though that change is then not saved.
		activity.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container,
						mainFragment)
				.commitAllowingStateLoss();
	}

}
