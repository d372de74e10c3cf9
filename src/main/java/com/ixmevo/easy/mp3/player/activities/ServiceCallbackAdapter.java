/*
 * Forwards service callbacks to MainActivity: readiness runs navigateToAction, exit finishes the
 * activity.
 */
package com.ixmevo.easy.mp3.player.activities;

import com.ixmevo.easy.mp3.player.permissions.ServiceCallback;

class ServiceCallbackAdapter implements ServiceCallback {

  final MainActivity activity;

  ServiceCallbackAdapter(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReady() {
    activity.navigateToAction();
  }

  @Override
  public void onExit() {
    activity.finish();
  }
}
