/*
 * On any dialog button, starts the system uninstall flow (ACTION_DELETE) for the package named in
 * the URI; the system asks the user to confirm.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UninstallDialogListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  UninstallDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    final Uri packageUri = Uri.parse("package:com.ixmevo.easy.mp3.player");
    final Intent uninstallIntent =
        new Intent(Intent.ACTION_DELETE, packageUri);
    activity.startActivity(uninstallIntent);
  }
}
