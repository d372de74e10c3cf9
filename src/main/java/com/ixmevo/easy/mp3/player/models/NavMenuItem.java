package com.ixmevo.easy.mp3.player.models;

import android.content.Context;

/**
 * A clickable drawer entry with a label and an icon drawable.
 */
public class NavMenuItem implements NavDrawerItem {
    private final int id;
    private final String label;
    private final int icon;

    private NavMenuItem(int id, String label, int icon) {
        this.id = id;
        this.label = label;
        this.icon = icon;
    }

    /**
     * Looks the icon up by its drawable name in the app's package (0, no icon, when there is none).
     * updateActionBarTitle tells whether the entry retitles the action bar; the drawer does not read it.
     */
    public static NavMenuItem create(int id, String label, String icon, boolean updateActionBarTitle, Context context) {
        int iconId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return new NavMenuItem(id, label, iconId);
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return 1;
    }

    public boolean isEnabled() {
        return true;
    }
}
