/*
 * Dialog button callback that requests READ_EXTERNAL_STORAGE through PermissionUtils, handing over
 * MainActivity's permissionCallback for the result. The dialog and pressed button are ignored, so
 * any button wired here requests.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.Manifest;

import com.ixmevo.easy.mp3.player.permissions.PermissionUtils;

class PermissionRequestCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

  final MainActivity activity;

  PermissionRequestCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    PermissionUtils.requestPermission(activity,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        activity.permissionCallback);
  }
}
