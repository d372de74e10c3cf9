/*
 * Shows one artist under a collapsing toolbar with three tabs. onCreate reads the "artist_id"
 * extra and loads the Artist through ArtistLoader. It then titles the toolbar with the artist
 * name, turns off the collapsing title and asks LastFmClient for artist info with an
 * ArtistArtworkCallback. Finally it fills a ViewPager with album, bio and track fragments linked
 * to a TabLayout. The artist must be loaded before these setup steps, since each reads artist.id
 * or artist.name.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixmevo.easy.mp3.player.adapters.ArtistAlbumsFragment;
import com.ixmevo.easy.mp3.player.dataloaders.ArtistLoader;
import com.ixmevo.easy.mp3.player.fragments.ArtistBioFragment;
import com.ixmevo.easy.mp3.player.fragments.ArtistMusicFragment;
import com.ixmevo.easy.mp3.player.lastfmapi.LastFmClient;
import com.ixmevo.easy.mp3.player.lastfmapi.models.ArtistQuery;
import com.ixmevo.easy.mp3.player.models.Artist;
import com.ixmevo.easy.mp3.player.pro.R;

public class ArtistDetailActivity extends BaseActivity {

	ImageView artistArt;
	/**
	 * Stays -1 when the intent carries no extras, and is handed to ArtistLoader as is.
	 */
	long artistId = -1;
	Artist artist;
	Activity activity;
	Toolbar toolbar;
	CollapsingToolbarLayout collapsingToolbar;
	AppBarLayout appBar;
	ViewPager viewPager;
	int tabIndex = -1;

	public ArtistDetailActivity() {
		activity = this;
	}

	/**
	 * Tabs appear in the order fragments are added: Albums, Bio, Tracks. Each fragment gets the
	 * artist id through its newInstance factory.
	 */
	private void setupViewPager(ViewPager viewPager) {
		final ArtistPagerAdapter adapter = new ArtistPagerAdapter(this, getSupportFragmentManager());
		adapter.addFragment(ArtistAlbumsFragment.newInstance(artist.id), "Albums");
		adapter.addFragment(ArtistBioFragment.newInstance(artist.id), "Bio");
		adapter.addFragment(ArtistMusicFragment.newInstance(artist.id), "Tracks");
		viewPager.setAdapter(adapter);
	}

	private void setupToolbar() {
		// The action bar's own title is hidden, so the name set on the toolbar is what shows.
		// Home-as-up adds the arrow that onOptionsItemSelected handles. From API 21 the status bar
		// is made translucent.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		final ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setDisplayShowTitleEnabled(false);
		supportActionBar.setDisplayHomeAsUpEnabled(true);
		toolbar.setTitle(artist.name);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	private void loadArtistInfo() {
		// Returns at once; the result arrives later through ArtistArtworkCallback, which holds
		// this activity.
		LastFmClient.getInstance(this).getArtistInfo(new ArtistQuery(artist.name), new ArtistArtworkCallback(this));
	}

	private void setupTabs() {
		// Looks up the pager again by id instead of using the viewPager field, though both come
		// from R.id.viewpager.
		final ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
		setupViewPager(vp);
		final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(vp);
	}

	/**
	 * Maps the "Theme" preference, default "Grey", to a style. At most one name matches, and an
	 * unknown value sets nothing.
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

	public void setupCollapsingToolbar() {
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
		// The collapsing layout's own title is switched off so it does not draw over the toolbar
		// title.
		collapsingToolbar.setTitleEnabled(false);
	}

	@Override
    public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		// The theme has to be applied before super.onCreate and inflation for the views to pick it
		// up.
		applyTheme();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_artist_detail);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			artistId = extras.getLong("artist_id");
		}
		artistArt = (ImageView) findViewById(R.id.artist_art);
		appBar = (AppBarLayout) findViewById(R.id.app_bar);
		// Must run before setupToolbar, loadArtistInfo and setupTabs, all of which dereference
		// artist.
		artist = ArtistLoader.getArtist(this, artistId);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		setupToolbar();
		setupCollapsingToolbar();
		loadArtistInfo();
		setupTabs();
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ArtistDetailActivity.this.finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return true;

		default:
			return super.onOptionsItemSelected(item);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
