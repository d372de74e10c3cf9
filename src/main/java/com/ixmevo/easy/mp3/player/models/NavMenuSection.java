/*
 * A drawer section header that holds only an id and a label. It reports type 0 and is never
 * enabled, which tells it apart from NavMenuItem entries (type 1).
 */
package com.ixmevo.easy.mp3.player.models;

/**
 * A drawer section header: a label only, never selectable.
 */
public class NavMenuSection implements NavDrawerItem {
    private final int id;
    private final String label;

    /**
     * Private, so instances are made through create.
     */
    private NavMenuSection(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public static NavMenuSection create(int id, String label) {
        return new NavMenuSection(id, label);
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return 0;
    }

    public boolean isEnabled() {
        return false;
    }
}
