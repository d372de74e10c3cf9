/*
 * Handles taps in the sliding navigation menu. Positions 1 to 5 move MainFragment's pager to page
 * position minus one and mark that row selected in the menu adapter; 6, 7 and 10 go through
 * MenuActions; 9, 11 and 12 start other screens. Every tap, matched or not, ends by toggling the
 * sliding menu. The listener reads static fields of MainFragment and MainActivity, so both must be
 * set up before the menu is tapped.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ixmevo.easy.mp3.player.adapters.MenuAdapter;
import com.ixmevo.easy.mp3.player.fragments.MainFragment;
import com.ixmevo.easy.mp3.player.utils.MenuActions;

class MainMenuItemListener implements AdapterView.OnItemClickListener {

  final MainActivity activity;

  MainMenuItemListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    // Example: position 3 selects pager page 2 and highlights row 3; notifyDataSetChanged redraws
    // the rows so the old highlight clears.
    if (position == 1) {
      MainFragment.pager.setCurrentItem(0);
      ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(position);
      ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
    }
    if (position == 2) {
      MainFragment.pager.setCurrentItem(1);
      ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(position);
      ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
    }
    if (position == 3) {
      MainFragment.pager.setCurrentItem(2);
      ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(position);
      ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
    }
    if (position == 4) {
      MainFragment.pager.setCurrentItem(3);
      ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(position);
      ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
    }
    if (position == 5) {
      MainFragment.pager.setCurrentItem(4);
      ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(position);
      ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
    }
    // Positions 6 and above leave the highlighted row as it was.
    if (position == 6) {
      MenuActions.openSearch(activity);
    }
    if (position == 7) {
      MenuActions.openQueue(activity);
    }

    // Position 8 has no branch, like 0, so tapping it only toggles the menu.
    if (position == 9) {
      Intent intent = new Intent(activity.getApplicationContext(), ThemeActivity.class);
      activity.startActivity(intent);
      activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    if (position == 10) {
      MenuActions.openEqualizer(activity);
    }
    if (position == 11) {
      Intent intent = new Intent(activity.getApplicationContext(), About.class);
      activity.startActivity(intent);
      activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    if (position == 12) {
      // Opens the store app's page for this package; if no app handles market links, the catch
      // opens the same page on the Play Store website in a browser.
      final Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      try {
        activity.startActivity(intent);
      } catch (final ActivityNotFoundException e) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
            "http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
      }
    }

    MainActivity.slidingMenu.toggle();
  }

}
