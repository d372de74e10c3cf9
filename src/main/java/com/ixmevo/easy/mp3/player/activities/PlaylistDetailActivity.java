/*
 * Screen that shows one playlist by hosting a PlaylistFragment in the shared album-detail layout.
 * It reads the playlist id, name and smart flag from the launching intent's extras, takes the
 * intent action as well, and passes all four to the fragment as arguments. The stored Theme
 * preference is applied before creation, and both back and home close the screen with a fade.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.ixmevo.easy.mp3.player.fragments.PlaylistFragment;
import com.ixmevo.easy.mp3.player.pro.R;

public class PlaylistDetailActivity extends BaseActivity {
    String action;
    boolean isSmart = false;
    long playlistId;
    String playlistName;

    /**
     * Maps the stored Theme string to a style. The checks are independent ifs, so at most one
     * matches, and an unknown value leaves the current theme unchanged. The default "Grey" gives
     * AppThemeGrey, while "BlueGrey" maps to the base AppTheme.
     */
    private void applyTheme() {
        String theme = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("Theme", "Grey");
        if (theme.equals("Blue")) {
            setTheme(R.style.AppThemeBlue);
        }
        if (theme.equals("Teal")) {
            setTheme(R.style.AppThemeTeal);
        }
        if (theme.equals("BlueGrey")) {
            setTheme(R.style.AppTheme);
        }
        if (theme.equals("Red")) {
            setTheme(R.style.AppThemeRed);
        }
        if (theme.equals("Indigo")) {
            setTheme(R.style.AppThemeIndigo);
        }
        if (theme.equals("Purple")) {
            setTheme(R.style.AppThemePurple);
        }
        if (theme.equals("Green")) {
            setTheme(R.style.AppThemeGreen);
        }
        if (theme.equals("Grey")) {
            setTheme(R.style.AppThemeGrey);
        }
        if (theme.equals("Orange")) {
            setTheme(R.style.AppThemeOrange);
        }
        if (theme.equals("Pink")) {
            setTheme(R.style.AppThemePink);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate and setContentView so the inflated views use
        // the chosen style.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_album_detail_activity);
        Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their defaults (id 0, null name, isSmart false), and
        // those values are still passed to the fragment.
        if (extras != null) {
            this.playlistId = extras.getLong("playlist_id");
            this.playlistName = extras.getString("playlist_name");
            this.isSmart = extras.getBoolean("isSmart");
        }
        this.action = getIntent().getAction();
        // Runs only on first creation. After a restore, the fragment manager brings back the
        // existing fragment with its saved arguments, so a new one is not built.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            Fragment fragment = new PlaylistFragment();
            arguments.putLong("playlist_id", this.playlistId);
            arguments.putString("playlist_name", this.playlistName);
            arguments.putString("action", this.action);
            arguments.putBoolean("isSmart", this.isSmart);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "fragment");
            fragment.setArguments(arguments);
            transaction.commit();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bool;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button finishes this activity with the same fade used by back.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                bool = false;
                break;
            default:
                bool = super.onOptionsItemSelected(item);
                break;
        }
        return bool;
    }
}
