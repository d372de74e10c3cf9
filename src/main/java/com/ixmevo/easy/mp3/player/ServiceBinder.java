/*
 * Exposes MusicService to bound clients through the IMusicService interface by forwarding every
 * call to the service. Each method dereferences the weak reference without a null check, so every
 * call assumes the service is still alive. Two int parameters are converted to SortOrder before
 * forwarding, and next is always forwarded with true. All other methods pass their arguments and
 * results through unchanged.
 */
package com.ixmevo.easy.mp3.player;

import android.os.RemoteException;

import com.ixmevo.easy.mp3.player.helpers.MusicPlaybackTrack;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import java.lang.ref.WeakReference;

/**
 * Clients bind through this interface to MusicService.
 */
final class ServiceBinder extends IMusicService {
    /**
     * Weak, so a client holding this binder does not keep the service in memory.
     */
    private final WeakReference<MusicService> serviceRef;

    ServiceBinder(final MusicService service) {
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void openQueue(final long[] list, final int position, final long sourceId, final int sourceType) throws RemoteException {
        // sourceType arrives as an int and is mapped with SortOrder.fromValue before the service
        // sees it.
        serviceRef.get().openQueue(list, position, sourceId, SortOrder.fromValue(sourceType));
    }

    @Override
    public void openFile(final String path) throws RemoteException {
        // The path is passed through as given; opening it is left to the service.
        serviceRef.get().openFile(path);
    }

    @Override
    public void stop() throws RemoteException {
        serviceRef.get().stop();
    }

    @Override
    public void pause() throws RemoteException {
        serviceRef.get().pause();
    }

    @Override
    public void play() throws RemoteException {
        serviceRef.get().play();
    }

    @Override
    public void next() throws RemoteException {
        // Passes true, whereas MusicServiceHandler calls next(false) when a track completes and
        // repeat mode is not 1.
        serviceRef.get().next(true);
    }

    @Override
    public void previousTrack() throws RemoteException {
        // previousTrack and nextTrack are service methods separate from next; each binder method
        // maps to the service method of the same name.
        serviceRef.get().previousTrack();
    }

    @Override
    public void nextTrack() throws RemoteException {
        serviceRef.get().nextTrack();
    }

    @Override
    public void playAt(final int position) throws RemoteException {
        serviceRef.get().playAt(position);
    }

    @Override
    public void setShuffleMode(final int shuffleMode) throws RemoteException {
        serviceRef.get().setShuffleMode(shuffleMode);
    }

    @Override
    public void setRepeatMode(final int repeatMode) throws RemoteException {
        serviceRef.get().setRepeatMode(repeatMode);
    }

    @Override
    public void moveTrack(final int from, final int to) throws RemoteException {
        serviceRef.get().moveTrack(from, to);
    }

    @Override
    public void enqueueTrack(final long id) throws RemoteException {
        serviceRef.get().enqueueTrack(id);
    }

    @Override
    public int removeTracks(final int first, final int last) throws RemoteException {
        // Forwards the range bounds unchanged and returns the service's int result to the client.
        return serviceRef.get().removeTracks(first, last);
    }

    @Override
    public boolean removeFromPlaylist(final long id, final int playlistId) throws RemoteException {
        // Returns the service's boolean for removing the track id from the given playlist.
        return serviceRef.get().removeFromPlaylist(id,playlistId);
    }

    @Override
    public void removeTrack(final int position) throws RemoteException {
        serviceRef.get().removeTrack(position);
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        return serviceRef.get().isPlaying();
    }

    @Override
    public int getShuffleMode() throws RemoteException {
        return serviceRef.get().getShuffleMode();
    }

    @Override
    public int getRepeatMode() throws RemoteException {
        return serviceRef.get().getRepeatMode();
    }

    @Override
    public MusicPlaybackTrack getCurrentTrack() throws RemoteException {
        return serviceRef.get().getCurrentTrack();
    }

    @Override
    public MusicPlaybackTrack getTrackAt(int position) throws RemoteException {
        // Positions and ids are handed over as given; any range checking is left to the service.
        return serviceRef.get().getTrackAt(position);
    }

    @Override
    public int getQueuePositionOf(int trackId) throws RemoteException {
        return serviceRef.get().getQueuePositionOf(trackId);
    }

    @Override
    public int[] getCounts() throws RemoteException {
        return serviceRef.get().getCounts();
    }

    @Override
    public long getTrackIdAt(int position) throws RemoteException {
        return serviceRef.get().getTrackIdAt(position);
    }

    @Override
    public int getQueueIndex() throws RemoteException {
        return serviceRef.get().getQueueIndex();
    }

    @Override
    public int getPlaybackState() throws RemoteException {
        return serviceRef.get().getPlaybackState();
    }

    @Override
    public int getAudioSessionId() throws RemoteException {
        return serviceRef.get().getAudioSessionId();
    }

    @Override
    public int getQueueLength() throws RemoteException {
        return serviceRef.get().getQueueLength();
    }

    @Override
    public int getTrackCount() throws RemoteException {
        return serviceRef.get().getTrackCount();
    }

    @Override
    public String getPath() throws RemoteException {
        return serviceRef.get().getPath();
    }

    @Override
    public String getAlbumTitle() throws RemoteException {
        return serviceRef.get().getAlbumTitle();
    }

    @Override
    public String getTitle() throws RemoteException {
        return serviceRef.get().getTitle();
    }

    @Override
    public String getArtistName() throws RemoteException {
        return serviceRef.get().getArtistName();
    }

    @Override
    public long getAlbumId() throws RemoteException {
        return serviceRef.get().getAlbumId();
    }

    @Override
    public long getArtistId() throws RemoteException {
        return serviceRef.get().getArtistId();
    }

    @Override
    public long getPlaylistId() throws RemoteException {
        return serviceRef.get().getPlaylistId();
    }

    @Override
    public long seek(long position) throws RemoteException {
        // Returns the long that the service's seek returns, unchanged.
        return serviceRef.get().seek(position);
    }

    @Override
    public long getDuration() throws RemoteException {
        return serviceRef.get().getDuration();
    }

    @Override
    public long getPlaybackPosition() throws RemoteException {
        return serviceRef.get().getPlaybackPosition();
    }

    @Override
    public int removeTrackById(final long id) throws RemoteException {
        // MusicServiceHandler calls this same removeTrackById when a track fails while playing.
        return serviceRef.get().removeTrackById(id);
    }

    @Override
    public long[] getQueueIds() throws RemoteException {
        // Returns the service's array itself; no copy is made here.
        return serviceRef.get().getQueueIds();
    }

    @Override
    public long getFolderId() throws RemoteException {
        return serviceRef.get().getFolderId();
    }

    @Override
    public long getBookmarkPosition() throws RemoteException {
        return serviceRef.get().getBookmarkPosition();
    }

    @Override
    public void addToQueue(long[] list, int position, long playlistId, int sortOrder)
            throws RemoteException {
        // As in openQueue, the int sortOrder goes through SortOrder.fromValue first.
        serviceRef.get().addToQueue(list,position,playlistId,SortOrder.fromValue(sortOrder));
    }

    @Override
    public void setAutoplay(boolean autoplay) throws RemoteException {
        serviceRef.get().setAutoplay(autoplay);
    }

    /**
     * Declared without throws RemoteException, unlike the other methods, but forwards in the same
     * way.
     */
    @Override
    public void setShuffleEnabled(boolean enabled) {
        serviceRef.get().setShuffleEnabled(enabled);
    }
}
