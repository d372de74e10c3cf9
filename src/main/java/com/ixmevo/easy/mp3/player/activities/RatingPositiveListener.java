package com.ixmevo.easy.mp3.player.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Yes" of the rating prompt: opens this app's store page.
 */
class RatingPositiveListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  RatingPositiveListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    openStorePage(activity);
  }

  /**
   * As menu row 12: the store app's market scheme first, the web page when no activity handles it.
   */
  static void openStorePage(Activity activity) {
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + activity.getPackageName())));
    } catch (final ActivityNotFoundException e) {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
          "http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
  }
}
