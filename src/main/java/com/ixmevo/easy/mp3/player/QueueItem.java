package com.ixmevo.easy.mp3.player;

/**
 * Pairs a track id with its file path; MusicServiceHandler reads both when a track fails.
 */
final class QueueItem {
    public long trackId;
    public String path;

    public QueueItem(long id, String path) {
        this.trackId = id;
        this.path = path;
    }
}
