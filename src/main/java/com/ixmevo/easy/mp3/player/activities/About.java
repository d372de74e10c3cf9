/*
 * Shows the about screen. It applies the saved theme before any view is built, then attaches click
 * listeners that receive this activity to three text views. It closes with a fade transition on
 * the back key or on the toolbar's home button.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.pro.R;

public class About extends AppCompatActivity {

	/**
	 * Reads the "Theme" preference, defaulting to "Grey", and calls setTheme for the matching
	 * style. The names are distinct, so at most one branch matches. An unknown value leaves the
	 * theme declared for the activity in place, and "BlueGrey" maps to the base AppTheme style.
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

	/**
	 * Calling overridePendingTransition after the activity finishes swaps the default exit
	 * animation for a fade.
	 */
	@Override
    public void onBackPressed() {
		super.onBackPressed();
		About.this.finish();

		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, because views take their
		// styling from the theme active when they are inflated.
		applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		TextView licensesLink = (TextView) findViewById(R.id.textView1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    	toolbar.setNavigationIcon(R.drawable.left);
        setSupportActionBar(toolbar);
        
		TextView rateLink = (TextView) findViewById(R.id.textView4);
		TextView link = (TextView) findViewById(R.id.textView6);
		rateLink.setOnClickListener(new FirstLinkClickListener(this));
		licensesLink.setOnClickListener(new LicensesClickListener(this));
		// Copies rateLink's paint flags and adds underline, so link takes on rateLink's other
		// flags, not its own.
		link.setPaintFlags(rateLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		link.setOnClickListener(new SecondLinkClickListener(this));

	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
        	 About.this.finish();
 			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
 			return true;
            
        default:
            return super.onOptionsItemSelected(item);
        
    }
}}
