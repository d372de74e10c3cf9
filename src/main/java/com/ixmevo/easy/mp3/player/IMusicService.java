/*
 * Declares the playback and queue calls a bound client makes on the music service, as abstract
 * methods on a Binder subclass. Because it extends Binder itself, a client in the same process can
 * cast the object from onBind to this type. Each method declares the checked RemoteException
 * except setShuffleEnabled, so callers must catch it on the others.
 */
package com.ixmevo.easy.mp3.player;

import android.os.Binder;
import android.os.RemoteException;

import com.ixmevo.easy.mp3.player.helpers.MusicPlaybackTrack;

/**
 * What a client of MusicService sees of it: ServiceBinder answers each call in the service's own
 * process, so the binder is handed out as is and no AIDL proxy is needed.
 */
public abstract class IMusicService extends Binder {
    /**
     * sourceType is an int here, whereas MusicService's openQueue takes a SortOrder.
     */
    public abstract void openQueue(long[] list, int position, long sourceId, int sourceType) throws RemoteException;
    public abstract void openFile(String path) throws RemoteException;
    public abstract void stop() throws RemoteException;
    public abstract void pause() throws RemoteException;
    public abstract void play() throws RemoteException;
    /**
     * Takes no argument, whereas MusicService's next takes a force flag that decides whether the
     * queue's end wraps.
     */
    public abstract void next() throws RemoteException;
    public abstract void previousTrack() throws RemoteException;
    public abstract void nextTrack() throws RemoteException;
    public abstract void playAt(int position) throws RemoteException;
    public abstract void setShuffleMode(int shuffleMode) throws RemoteException;
    public abstract void setRepeatMode(int repeatMode) throws RemoteException;
    public abstract void moveTrack(int from, int to) throws RemoteException;
    public abstract void enqueueTrack(long id) throws RemoteException;
    /**
     * MusicService clamps the range to the queue and returns the count removed: on 5 entries,
     * removeTracks(3, 9) removes 3 and 4 and returns 2; first past last returns 0.
     */
    public abstract int removeTracks(int first, int last) throws RemoteException;
    public abstract boolean removeFromPlaylist(long id, int playlistId) throws RemoteException;
    public abstract void removeTrack(int position) throws RemoteException;
    public abstract boolean isPlaying() throws RemoteException;
    public abstract int getShuffleMode() throws RemoteException;
    public abstract int getRepeatMode() throws RemoteException;
    public abstract MusicPlaybackTrack getCurrentTrack() throws RemoteException;
    public abstract MusicPlaybackTrack getTrackAt(int position) throws RemoteException;
    /**
     * Returns the first matching index, or -1.
     */
    public abstract int getQueuePositionOf(int trackId) throws RemoteException;
    /**
     * MusicService gives {index + 1, length}: the third of ten entries gives {3, 10}.
     */
    public abstract int[] getCounts() throws RemoteException;
    public abstract long getTrackIdAt(int position) throws RemoteException;
    public abstract int getQueueIndex() throws RemoteException;
    public abstract int getPlaybackState() throws RemoteException;
    public abstract int getAudioSessionId() throws RemoteException;
    public abstract int getQueueLength() throws RemoteException;
    public abstract int getTrackCount() throws RemoteException;
    public abstract String getPath() throws RemoteException;
    public abstract String getAlbumTitle() throws RemoteException;
    public abstract String getTitle() throws RemoteException;
    public abstract String getArtistName() throws RemoteException;
    public abstract long getAlbumId() throws RemoteException;
    public abstract long getArtistId() throws RemoteException;
    public abstract long getPlaylistId() throws RemoteException;
    /**
     * MusicService clamps to 0..duration and returns 0 when nothing is prepared.
     */
    public abstract long seek(long position) throws RemoteException;
    public abstract long getDuration() throws RemoteException;
    public abstract long getPlaybackPosition() throws RemoteException;
    public abstract int removeTrackById(long id) throws RemoteException;
    public abstract long[] getQueueIds() throws RemoteException;
    public abstract long getFolderId() throws RemoteException;
    public abstract long getBookmarkPosition() throws RemoteException;
    public abstract void addToQueue(long[] list, int position, long playlistId, int sortOrder) throws RemoteException;
    public abstract void setAutoplay(boolean autoplay) throws RemoteException;
    public abstract void setShuffleEnabled(boolean enabled);
}
