package com.ixmevo.easy.mp3.player.permissions;

/**
 * Told the answer to a permission request: onReady when granted, onExit when refused.
 */
public interface ServiceCallback {
    void onReady();

    void onExit();
}
