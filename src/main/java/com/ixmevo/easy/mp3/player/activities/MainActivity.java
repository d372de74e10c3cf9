/*
 * Main screen with a left sliding menu. onCreate applies the theme, records the intent action,
 * builds the menu and its items, then routes to a screen. On devices that need runtime permissions
 * it first checks read access to external storage; otherwise navigateToAction runs the Runnable
 * mapped to the action, falling back to the library. It also counts launches in the activity's
 * private preferences: back presses show a rating prompt on the first launch and require a double
 * press later. Static fields expose the current instance, the menu and its list.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.adapters.MenuAdapter;
import com.ixmevo.easy.mp3.player.models.NavDrawerItem;
import com.ixmevo.easy.mp3.player.models.NavMenuItem;
import com.ixmevo.easy.mp3.player.models.NavMenuSection;
import com.ixmevo.easy.mp3.player.permissions.PermissionUtils;
import com.ixmevo.easy.mp3.player.permissions.ServiceCallback;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ImageUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {
	/**
	 * Set in onCreate and again in onResume, so it refers to the most recently created or resumed
	 * MainActivity.
	 */
	private static MainActivity instance;
	public static ListView navList;
	public static SlidingMenu slidingMenu;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	String action;
	TextView songNameView;
	int launchCount;
	LinearLayout songNavContainer;

	/**
	 * Static, so it survives across instances in the same process; 0 means there has been no back
	 * press yet.
	 */
	private static long lastBackPressTime = 0;

	/**
	 * Maps intent action strings to navigation Runnables. It is filled in onCreate before
	 * navigateToAction can first run.
	 */
	Map<String, Runnable> navigationActions = new HashMap<>();

	Handler handler = new Handler();

	Runnable navigateLibrary = new ShowMainFragmentRunnable(this);

	Runnable navigateNowPlaying = new NowPlayingLauncher(this);

	/**
	 * Handed to PermissionUtils.askForPermission when storage access is requested directly.
	 */
	final ServiceCallback permissionCallback = new ServiceCallbackAdapter(this);

	Runnable navigatePlaylist = new AlbumFragmentSwapper(this);

	Runnable navigateQueue = new SecondFragmentSwapper(this);

	Runnable navigateAlbum = new AlbumLauncher(this);

	Runnable navigateArtist = new ArtistLauncher(this);

	/**
	 * Returns true when the package manager finds the package, and false when it throws
	 * NameNotFoundException.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * A null action or one missing from the map falls back to navigateLibrary. For example,
	 * "navigate_album" runs navigateAlbum. A QuickControlsLoader task is then started whichever
	 * branch ran.
	 */
	final void navigateToAction() {
		Runnable navigationAction = navigationActions.get(action);
		if (navigationAction != null) {
			navigationAction.run();
		} else {
			navigateLibrary.run();
		}

		new QuickControlsLoader(this).execute("");
	}

	// Request permission to access storage
	private void checkStoragePermission() {
		// When access is already granted, navigation runs at once. Otherwise a rationale dialog
		// appears if PermissionUtils says so, and its OK button requests the permission. If no
		// rationale is needed, the request is made directly with permissionCallback.
		if (!PermissionUtils
				.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			if (PermissionUtils.shouldShowRationale(this,
					Manifest.permission.READ_EXTERNAL_STORAGE)) {
				new MaterialDialog.Builder(this)
						.title(R.string.title)
						.content("This application will need to read external storage to display songs on your device.")
						.positiveText(R.string.ok)
						.onPositive(
								new PermissionRequestCallback(MainActivity.this))
						.show();
			} else {
				PermissionUtils
						.askForPermission(
								this,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								permissionCallback);
			}
		} else {
			navigateToAction();
		}
	}

	private void setupBackStackListener() {
		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
	}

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
	 * "Yes" goes to RatingPositiveListener and "No" to ExitDialogListener; both receive this
	 * activity.
	 */
	private void showRatingDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setMessage("If you like this app, please leave a positive rating to support future development. Thank you.");
		alertDialogBuilder.setPositiveButton("Yes",
				new RatingPositiveListener(this));
		alertDialogBuilder.setNegativeButton("No", new ExitDialogListener(this));

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	@Override
	public void onMetaChanged() {
		super.onMetaChanged();
		// songNameView is assigned in setupSlidingMenu, so this relies on onCreate having run. The
		// label keeps its old text when no track name is available.
		if (PlaybackController.getTrackName() != null) {
			songNameView.setText(PlaybackController.getTrackName());
		}
	}

	/**
	 * slidingMenu must be assigned before this runs, as onCreate does. The list, song name and
	 * container views are looked up inside the R.layout.list menu layout.
	 */
	public void setupSlidingMenu() {
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.list);
		navList = (ListView) slidingMenu.getMenu().findViewById(R.id.list);

		songNameView = ((TextView) slidingMenu.getMenu().findViewById(
				R.id.songName));
		songNavContainer = (LinearLayout) slidingMenu.getMenu().findViewById(
				R.id.songNavContainer);

		// Array order is list order. Section headers (ids 100 and 200) sit at positions 0 and 8.
		// The entries from 101 to 107 follow the first header, and 202 to 206 follow the second.
		final NavDrawerItem[] items = {
				NavMenuSection.create(100, getResources().getString(
						R.string.quicknavigation)),
				NavMenuItem.create(101, getResources()
						.getString(R.string.artists), "artists", false, this),
				NavMenuItem.create(102,
						getResources().getString(R.string.songs), "songs",
						true, this),
				NavMenuItem.create(103, getResources().getString(
						R.string.playlists), "playlists", false, this),
				NavMenuItem.create(104,
						getResources().getString(R.string.albums), "albums",
						true, this),
				NavMenuItem.create(105,
						getResources().getString(R.string.genres), "genre",
						false, this),
				NavMenuItem.create(106,
						getResources().getString(R.string.search),
						"search", false, this),
				NavMenuItem.create(107,
								getResources().getString(R.string.playing_queue),
								"playlists", false, this),

				NavMenuSection.create(200,
						getResources().getString(R.string.other)),
				NavMenuItem.create(202, getResources().getString(
						R.string.changetheme), "ic_action_stack_of_photos",
						false, this),
				NavMenuItem.create(203, getResources().getString(
						R.string.equalizer), "eqaulizer", false, this),
				NavMenuItem.create(205,
						getResources().getString(R.string.about), "info",
						false, this),
				NavMenuItem.create(206,
						getResources().getString(R.string.rate), "rating",
						false, this) };

		MenuAdapter adapter = new MenuAdapter(this, R.layout.navdrawer_item,
				items);
		navList.setAdapter(adapter);

		if (PlaybackController.getTrackName() != null) {
			songNameView.setText(PlaybackController.getTrackName());
		}

		songNavContainer.setOnClickListener(new PlayerButtonClickListener(this));

		((MenuAdapter) navList.getAdapter()).setSelectedPosition(1);
		((MenuAdapter) navList.getAdapter()).notifyDataSetChanged();
		new ShutdownTimer(this, 500, 300).start();
		navList.setOnItemClickListener(new MainMenuItemListener(this));
	}

	@Override
	public void onBackPressed() {
		// An open menu is closed first. launchCount == 1 means the stored counter was 0, the first
		// launch; every back press then shows the rating dialog instead of exiting. Otherwise a
		// second press within 2000 ms exits. Presses at 10000 and 11500 exit, since 12000 > 11500,
		// while presses at 10000 and 12500 only show the toast. The timestamp is updated either
		// way.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else {
			if (launchCount == 1) {
				showRatingDialog();
			} else {
				if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
					super.onBackPressed();

				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.presstoexit),
							Toast.LENGTH_SHORT).show();
				}
				lastBackPressTime = System.currentTimeMillis();
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		applyTheme();
		// The instance and intent action are captured before super.onCreate, so navigateToAction
		// later sees the action that started this activity.
		instance = MainActivity.this;
		action = getIntent().getAction();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		navigationActions.put("navigate_library", navigateLibrary);
		navigationActions.put("navigate_playlist", navigatePlaylist);
		navigationActions.put("navigate_queue", navigateQueue);
		navigationActions.put("navigate_nowplaying", navigateNowPlaying);
		navigationActions.put("navigate_album", navigateAlbum);
		navigationActions.put("navigate_artist", navigateArtist);
		// The menu must exist before setupSlidingMenu, which configures it and reads views from
		// it.
		MainActivity.slidingMenu = new SlidingMenu(this);
		setupSlidingMenu();
		MainActivity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		// ImageUtils decides whether runtime permission checks apply. When they don't, navigation
		// runs straight away.
		if (ImageUtils.needsRuntimePermissions())
			checkStoragePermission();
		else {
			navigateToAction();
		}
		setupBackStackListener();
		// The counter lives in this activity's own preferences and is incremented and saved with
		// apply, so the first launch stores 1. It is read after navigation starts but before any
		// back press can use it.
		prefs = this.getPreferences(Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		launchCount = prefs.getInt("counter", 0);
		launchCount = launchCount + 1;
		prefsEditor.putInt("counter", launchCount);
		prefsEditor.apply();

		String packageName = "com.ixmevo.easy.mp3.player";
		// If a package with this name is installed, a dialog that cannot be cancelled shows
		// R.string.pleaseuninstall, and its OK button goes to UninstallDialogListener.
		if (isPackageInstalled(packageName, this)) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.caution)
					.setMessage(
							getResources().getString(R.string.pleaseuninstall))
					.setCancelable(false)
					.setPositiveButton(
							getResources().getString(R.string.ok),
							new UninstallDialogListener(this)).create().show();
		}
	}

	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Passes every permission result to PermissionUtils; nothing is handled here.
		PermissionUtils
				.onRequestPermissionsResult(requestCode,
						permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the static reference to the activity that has just returned to the foreground.
		MainActivity.instance = this;
	}
}
