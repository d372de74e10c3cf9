package com.ixmevo.easy.mp3.player.activities;

import android.os.AsyncTask;

import com.ixmevo.easy.mp3.player.nowplaying.QuickControlsFragment;
import com.ixmevo.easy.mp3.player.pro.R;

/**
 * Replaces the quick controls container, then binds the play button after completion.
 */
public class QuickControlsLoader extends AsyncTask {

	final BaseActivity activity;
	
	public QuickControlsLoader(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	/**
	 * Runs in onPreExecute, so the fragment transaction is committed on the main thread, ahead of
	 * the task's result.
	 */
	protected String loadQuickControls(String... params) {
		
		// Open an instance of the QuickControlsFragment
		QuickControlsFragment controls = new QuickControlsFragment();

		// Replace the Quick Controls Container with the new fragment
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.quickcontrols_container, controls)
				.commitAllowingStateLoss();
				
		return "Executed";

	}
	
	protected void bindClickListener(String result) {
		// The transaction committed in onPreExecute runs first on the main thread, so the fragment
		// has set the static playButton by now.
		QuickControlsFragment.playButton.setOnClickListener( new QuickControlsClickListener(this) );
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return "Executed";
	}

	@Override
	protected void onPostExecute(Object result) {
		this.bindClickListener((String) result);
	}

	@Override
	protected void onPreExecute() {
		this.loadQuickControls();
	}

}
