/*
 * Confirm handler for the theme dialog. It turns the activity's selectedTheme index into a Theme
 * name, writes it to default shared preferences, shows a success toast and dismisses the dialog.
 * The saved names are the strings each activity's applyTheme compares against, so the new style
 * shows when a screen is next created.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.ixmevo.easy.mp3.player.pro.R;

class ThemeConfirmListener implements View.OnClickListener {

	final Dialog dialog;
	final ThemeItemClickListener activity;

	ThemeConfirmListener(ThemeItemClickListener themeItemClickListener,
			Dialog dialog) {
		this.activity = themeItemClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		SharedPreferences.Editor prefsEdit = PreferenceManager.getDefaultSharedPreferences(activity.activity).edit();
		
		// Indices 0 to 9 follow ThemeActivity's array order, with 0 stored as "BlueGrey" rather
		// than its label "Blue Grey". Any other index writes nothing, so apply saves no change.
		if (activity.activity.selectedTheme == 0)
			prefsEdit.putString("Theme", "BlueGrey");
		
		if (activity.activity.selectedTheme == 1)
			prefsEdit.putString("Theme", "Red");
		
		if (activity.activity.selectedTheme == 2)
			prefsEdit.putString("Theme", "Indigo");
		
		if (activity.activity.selectedTheme == 3)
			prefsEdit.putString("Theme", "Purple");
		
		if (activity.activity.selectedTheme == 4)
			prefsEdit.putString("Theme", "Green");
		
		if (activity.activity.selectedTheme == 5)
			prefsEdit.putString("Theme", "Grey");
		
		if (activity.activity.selectedTheme == 6)
			prefsEdit.putString("Theme", "Orange");
		
		if (activity.activity.selectedTheme == 7)
			prefsEdit.putString("Theme", "Blue");
		
		if (activity.activity.selectedTheme == 8)
			prefsEdit.putString("Theme", "Pink");
		
		if (activity.activity.selectedTheme == 9)
			prefsEdit.putString("Theme", "Teal");
		
		// apply updates the in-memory preferences at once and writes to disk in the background.
		prefsEdit.apply();
		
		Toast.makeText(activity.activity, activity.activity.getResources().getString(R.string.themesuccessfully),
				Toast.LENGTH_LONG).show();

		dialog.dismiss();
	}
}
