/*
 * Runs MainActivity's navigateLibrary task, then opens NowPlayingActivity on top, so going back
 * returns to that screen.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.content.Intent;

class NowPlayingLauncher implements Runnable {

  final MainActivity activity;

  NowPlayingLauncher(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.navigateLibrary.run();
    activity.startActivity(new Intent(activity, NowPlayingActivity.class));
  }
}
