package com.ixmevo.easy.mp3.player.utils;

/**
 * Where a queue came from (the source type the service keeps with it); crosses the binder as value.
 */
public enum SortOrder {
    NA(0), Artist(1), Album(2), Playlist(3);

    public final int value;

    SortOrder(int value) {
        this.value = value;
    }

    /** The constant of that value; NA for an unknown one. */
    public static SortOrder fromValue(int value) {
        for (SortOrder order : values()) {
            if (order.value == value) {
                return order;
            }
        }
        return NA;
    }
}
