/*
 * Hosts a GenreDetailFragment for one genre. The "genre_id" and "genre_name" extras are copied
 * into the fragment's arguments, and the fragment is added only when the activity is first
 * created, not on recreation. The saved theme is applied before super.onCreate, and both back and
 * the home button finish with a fade transition.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.ixmevo.easy.mp3.player.fragments.GenreDetailFragment;
import com.ixmevo.easy.mp3.player.pro.R;

public class GenreDetailActivity extends BaseActivity {

	/**
	 * genreName starts as null and genreId as -1. Both keep those values when the intent has no
	 * extras and are passed on to the fragment unchanged.
	 */
	String genreName;
	long genreId = -1;
	int tabIndex = -1;
	Activity activity;

	public GenreDetailActivity() {
		activity = this;
	}

	/**
	 * Picks the style named by the "Theme" preference, default "Grey". No two names are equal, so
	 * at most one setTheme call runs, and an unknown value sets nothing.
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
		applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_genres_detail);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			genreId = extras.getLong("genre_id");
			genreName = extras.getString("genre_name");
		}

		// Skipped after recreation, because the fragment manager restores the fragment tagged
		// "fragment" by itself.
		if(savedInstanceState == null) {
			Bundle arguments = new Bundle();
			GenreDetailFragment fragment = new GenreDetailFragment();
			arguments.putLong("genre_id", genreId);
			arguments.putString("genre_name", genreName);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragmentContainer, fragment, "fragment");
			// Arguments are set before commit, so the fragment has the genre id and name when it
			// is created.
			fragment.setArguments(arguments);
			transaction.commit();
		}
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Finishing and then overriding the transition replaces the default exit animation with a
		// fade. Returning true stops further handling of the item.
		case android.R.id.home:
			 GenreDetailActivity.this.finish();
 			overridePendingTransition(android.R.anim.fade_in,
 	    			   android.R.anim.fade_out);
			return true;

		default:
			return super.onOptionsItemSelected(item);

		}
	}
}
