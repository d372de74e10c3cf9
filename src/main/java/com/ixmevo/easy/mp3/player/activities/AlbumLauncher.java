/*
 * Opens AlbumDetailActivity for the long album_id extra on the intent that started MainActivity.
 * getLong gives 0 when that key is absent.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.content.Intent;

class AlbumLauncher implements Runnable {

  final MainActivity activity;

  AlbumLauncher(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    final long albumId = activity.getIntent().getExtras().getLong("album_id");
    final Intent intent = new Intent(activity, AlbumDetailActivity.class);
    intent.putExtra("album_id", albumId);
    activity.startActivity(intent);
    // Called right after startActivity so the fade pair applies to that transition.
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

  }
}
