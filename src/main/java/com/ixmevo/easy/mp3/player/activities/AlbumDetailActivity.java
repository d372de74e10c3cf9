/*
 * Hosts an AlbumDetailFragment for a single album. The "album_id" intent extra is read, copied
 * into the fragment's arguments, and the fragment is added only on first creation. The theme comes
 * from preferences before super.onCreate, and leaving by back or by the home button plays a fade.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.ixmevo.easy.mp3.player.fragments.AlbumDetailFragment;
import com.ixmevo.easy.mp3.player.pro.R;

public class AlbumDetailActivity extends BaseActivity {

	/**
	 * Album id read from the intent. It stays 0 when the intent has no extras, and that 0 is then
	 * passed on to the fragment.
	 */
	long albumId;

	/**
	 * Maps the "Theme" preference, default "Grey", to a style. At most one name matches, and an
	 * unrecognised value sets nothing.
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
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_album_detail_activity);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			albumId = extras.getLong("album_id");
		}

		// Runs only on a fresh start. After recreation the fragment manager restores the fragment
		// tagged "fragment", and replacing it here would swap in a new instance.
		if(savedInstanceState == null) {
			Bundle arguments = new Bundle();
			AlbumDetailFragment fragment = new AlbumDetailFragment();
			arguments.putLong("album_id", albumId);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragmentContainer, fragment, "fragment");
			// Arguments are attached before commit, so they are in place when the fragment is
			// created.
			fragment.setArguments(arguments);
			transaction.commit();
		}
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case android.R.id.home:
        	   // The home case breaks out of the switch and reaches return false. The item is
        	   // therefore reported as not handled, even though the activity has already finished.
        	   AlbumDetailActivity.this.finish();
    			overridePendingTransition(android.R.anim.fade_in,
    	    			   android.R.anim.fade_out);
            break;

            
        default:
            return super.onOptionsItemSelected(item);
        
    }
    
    return false;}


}
