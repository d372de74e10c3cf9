/*
 * Theme picker screen that shows a grid of named colour swatches and sends item clicks to
 * ThemeItemClickListener. The drawable and name arrays are parallel, and ThemeConfirmListener maps
 * selectedTheme 0 to 9 to stored theme names in the same order.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.ixmevo.easy.mp3.player.adapters.ThemeAdapter;
import com.ixmevo.easy.mp3.player.pro.R;

public class ThemeActivity extends AppCompatActivity {

	GridView themeGrid;
	/**
	 * Read by ThemeConfirmListener. Values 0 to 9 follow the order of the arrays below, so 7 saves
	 * "Blue".
	 */
	int selectedTheme;
	ThemeAdapter adapter;

	/**
	 * This order must match themeNames and the index mapping in ThemeConfirmListener. Reordering
	 * one without the others makes a swatch save a different theme.
	 */
	int[] themeDrawables =
			new int[] { 
			R.drawable.greyblue,
			R.drawable.red,
			R.drawable.indigo,
			R.drawable.purple,
			R.drawable.green,
			R.drawable.grey,
			R.drawable.orange,
			R.drawable.blue,
			R.drawable.pink,
			R.drawable.teal };

	 String[] themeNames =
			new String[] {
					"Blue Grey",
					"Red",
					"Indigo",
					"Purple",
					"Green",
					"Grey",
					"Orange",
					"Blue",
					"Pink",
					"Teal" };

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);

		themeGrid = (GridView) findViewById(R.id.mgridview);
		adapter = new ThemeAdapter(ThemeActivity.this, themeNames, themeDrawables);
		themeGrid.setAdapter(adapter);
		themeGrid.setOnItemClickListener(new ThemeItemClickListener(this));
	}
}
