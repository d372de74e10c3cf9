/*
 * Shows the now-playing screen using a fragment chosen by a stored style name. onCreate reads
 * "nowplaying_fragment_id" from the "fragment_id" preferences, falls back to a fixed default, asks
 * ActionUtils for the matching fragment and places it in the container. The menu opens
 * SettingsActivity either for general settings or for this screen's style selector. onResume
 * recreates the activity once when SettingsManager flags a change, so a newly chosen style takes
 * effect.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;

public class NowPlayingActivity extends BaseActivity {

	/**
	 * Chooses the style named by the "Theme" preference, default "Grey". At most one branch
	 * matches, and an unrecognised name sets nothing.
	 */
	private void applyTheme() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		String color = prefs.getString("Theme", "Grey");
		if (color.equals("Blue")) {
			this.setTheme(R.style.AppThemeBlue);
		}
		if (color.equals("Teal")) {
			this.setTheme(R.style.AppThemeTeal);
		}
		if (color.equals("BlueGrey")) {
			this.setTheme(R.style.AppTheme);
		}
		if (color.equals("Red")) {
			this.setTheme(R.style.AppThemeRed);
		}
		if (color.equals("Indigo")) {
			this.setTheme(R.style.AppThemeIndigo);
		}
		if (color.equals("Purple")) {
			this.setTheme(R.style.AppThemePurple);
		}
		if (color.equals("Green")) {
			this.setTheme(R.style.AppThemeGreen);
		}
		if (color.equals("Grey")) {
			this.setTheme(R.style.AppThemeGrey);
		}
		if (color.equals("Orange")) {
			this.setTheme(R.style.AppThemeOrange);
		}
		if (color.equals("Pink")) {
			this.setTheme(R.style.AppThemePink);
		}
	}

	@Override
    public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the inflated layout uses
		// it.
		applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nowplaying);

		SharedPreferences nowplayingPref = getSharedPreferences(
				"fragment_id", MODE_PRIVATE);
		String fragmentName = nowplayingPref.getString(
				"nowplaying_fragment_id", "timber3");

		Fragment fragment = ActionUtils
				.getNowPlayingFragment(fragmentName);
		// Replace runs on every onCreate, including after recreate, so the fragment always follows
		// the current preference.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_now_playing, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class).setAction("settings"));
			return true;
		}
		if (item.getItemId() == R.id.action_style) {
			// The "style_selector_what" extra set to "nowplaying" tells SettingsActivity which
			// selector to open.
			startActivity(new Intent(this, SettingsActivity.class).setAction("settings_style_selector")
					.putExtra("style_selector_what", "nowplaying"));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared before recreate, so the new instance's onResume does not trigger
		// another recreation.
		if (SettingsManager.getInstance(this).shouldRecreate()) {
			SettingsManager.getInstance(this).setShouldRecreate(false);
			recreate();
		}
	}
}
