/*
 * Dialog click handler that cancels the dialog and then finishes MainActivity; the pressed button
 * is ignored.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  ExitDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    activity.finish();
  }

}
