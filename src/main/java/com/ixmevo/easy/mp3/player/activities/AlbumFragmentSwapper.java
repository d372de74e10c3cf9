package com.ixmevo.easy.mp3.player.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ixmevo.easy.mp3.player.fragments.LibraryFragment;
import com.ixmevo.easy.mp3.player.pro.R;

/**
 * Puts a fresh LibraryFragment in the container, hiding the current one inside the same
 * transaction.
 */
class AlbumFragmentSwapper implements Runnable {

  final MainActivity activity;

  AlbumFragmentSwapper(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    LibraryFragment newFragment = new LibraryFragment();
    FragmentTransaction transaction = activity.getSupportFragmentManager()
        .beginTransaction();
    // Replace currently shown fragment with new one; an empty container (this screen opened
    // first, by the intent's action) has nothing to hide.
    Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    if (current != null) {
      transaction.hide(current);
    }
    transaction.replace(R.id.fragment_container, newFragment).commit();
  }

}
