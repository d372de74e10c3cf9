/*
 * On every fragment back stack change, calls onResume directly on the fragment now in the
 * container, so a fragment revealed by a pop reruns its resume logic.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.support.v4.app.FragmentManager;

import com.ixmevo.easy.mp3.player.pro.R;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {

  final MainActivity activity;

  BackStackListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBackStackChanged() {
    activity.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container).onResume();
  }
}
