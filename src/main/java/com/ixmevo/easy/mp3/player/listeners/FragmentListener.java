package com.ixmevo.easy.mp3.player.listeners;

/**
 * A fragment registered with its BaseActivity: told to reload its list, and of list selections.
 */
public interface FragmentListener {
    void onRefresh();

    void onSelectionStart();

    void onSelectionEnd();
}
