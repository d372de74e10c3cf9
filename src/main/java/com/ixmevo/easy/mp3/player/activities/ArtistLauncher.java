package com.ixmevo.easy.mp3.player.activities;

import android.content.Intent;

/**
 * Opens artist details for the artist_id passed to the activity, with a fade transition.
 */
class ArtistLauncher implements Runnable {

  final MainActivity activity;

  ArtistLauncher(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Throws if the launching intent has no extras; a missing key gives 0.
    final long artistId = activity.getIntent().getExtras().getLong("artist_id");
    final Intent intent = new Intent(activity, ArtistDetailActivity.class);
    intent.putExtra("artist_id", artistId);
    activity.startActivity(intent);
    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
