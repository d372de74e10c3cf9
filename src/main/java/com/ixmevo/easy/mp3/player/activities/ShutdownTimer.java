/*
 * Countdown timer that does nothing on each tick and, when time runs out, closes MainActivity's
 * static sliding menu.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.os.CountDownTimer;

class ShutdownTimer extends CountDownTimer {

	final MainActivity activity;

	ShutdownTimer(MainActivity mainActivity, long millisInFuture,
			long countDownInterval) {
		
		// Both the duration and the tick interval are in milliseconds.
		super(millisInFuture, countDownInterval);
		
		this.activity = mainActivity;
	}

	@Override
	public void onFinish() {
		// Close the sliding menu
		MainActivity.slidingMenu.close();
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}	
}
