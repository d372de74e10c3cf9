package com.ixmevo.easy.mp3.player.helpers;

import com.ixmevo.easy.mp3.player.utils.SortOrder;

/**
 * A queue entry as clients see it: the track, the list it was queued from and its place there.
 */
public class MusicPlaybackTrack {
    public long id;
    public long sourceId;
    public SortOrder sourceType;
    public int sourcePosition;

    public MusicPlaybackTrack(long id, long sourceId, SortOrder sourceType, int sourcePosition) {
        this.id = id;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.sourcePosition = sourcePosition;
    }
}
