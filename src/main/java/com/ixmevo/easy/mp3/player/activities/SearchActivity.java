/*
 * Screen that hosts a SearchFragment in its own search layout, after applying the theme stored
 * under the Theme preference.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ixmevo.easy.mp3.player.fragments.SearchFragment;
import com.ixmevo.easy.mp3.player.pro.R;

public class SearchActivity extends BaseActivity {


    /**
     * Stored names map one to one to styles, with "BlueGrey" going to AppTheme. Because "Grey" is
     * the default, a missing preference gives AppThemeGrey.
     */
    private void applyTheme(){
        String theme = PreferenceManager.getDefaultSharedPreferences(this).getString("Theme", "Grey");

        if (theme.equals("Blue"))
            setTheme(R.style.AppThemeBlue);

        if (theme.equals("Teal"))
            setTheme(R.style.AppThemeTeal);

        if (theme.equals("BlueGrey"))
            setTheme(R.style.AppTheme);

        if (theme.equals("Red"))
            setTheme(R.style.AppThemeRed);

        if (theme.equals("Indigo"))
            setTheme(R.style.AppThemeIndigo);

        if (theme.equals("Purple"))
            setTheme(R.style.AppThemePurple);

        if (theme.equals("Green"))
            setTheme(R.style.AppThemeGreen);

        if (theme.equals("Grey"))
            setTheme(R.style.AppThemeGrey);

        if (theme.equals("Orange"))
            setTheme(R.style.AppThemeOrange);

        if (theme.equals("Pink"))
            setTheme(R.style.AppThemePink);
    }
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the chosen style is in effect when the search layout
        // inflates.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The fragment is created only on first launch. On restore, the manager brings back the
        // existing one.
        if (savedInstanceState == null) {
            // The fragment gets an empty but non-null arguments bundle.
            Bundle args = new Bundle();

            Fragment fragment = new SearchFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "fragment");
            fragment.setArguments(args);
            transaction.commit();
        }
    }

}
