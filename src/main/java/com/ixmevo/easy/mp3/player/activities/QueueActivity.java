/*
 * Screen that hosts a QueueFragment in the album-detail layout's fragment container. Like the
 * other detail screens, it applies the Theme preference before creation and closes with a fade on
 * back or home.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.ixmevo.easy.mp3.player.fragments.QueueFragment;
import com.ixmevo.easy.mp3.player.pro.R;

public class QueueActivity extends BaseActivity {

    /**
     * Each stored name selects its style and "BlueGrey" selects the base AppTheme. An unmatched
     * value keeps the current theme.
     */
    private void applyTheme() {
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

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    public void onCreate(Bundle savedInstanceState) {
        // Applied ahead of super.onCreate so the layout inflates with the selected style.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_album_detail_activity);
        // Skipped on recreation because the fragment manager restores the queue fragment itself.
        // No arguments are passed to it.
        if (savedInstanceState == null) {
            Fragment fragment = new QueueFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "fragment");
            transaction.commit();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bool;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity with the same fade that onBackPressed uses.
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
