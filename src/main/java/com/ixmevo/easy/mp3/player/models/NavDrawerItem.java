package com.ixmevo.easy.mp3.player.models;

/**
 * A row of the navigation drawer: an entry (type 1) or a section header (type 0).
 */
public interface NavDrawerItem {
    int getId();

    String getLabel();

    int getType();

    boolean isEnabled();
}
