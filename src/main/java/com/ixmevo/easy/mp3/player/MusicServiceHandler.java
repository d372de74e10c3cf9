/*
 * Runs MusicService's deferred work on the given Looper: track errors and completion, switching to
 * the next data source, releasing the wake lock, and reacting to audio focus changes with volume
 * fades. Each message is handled while holding the service's monitor, so it cannot interleave with
 * other code that synchronizes on the service. Fades are driven by messages 6 and 7, which re-post
 * themselves every 10 ms and step the shared volume field before passing it to the service's
 * volume controller; only this handler changes that field.
 */
package com.ixmevo.easy.mp3.player;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handles track, wake lock and audio focus messages for MusicService.
 */
final class MusicServiceHandler extends Handler {
    /**
     * A weak reference lets the service be collected while messages are still queued; once it is
     * gone, messages are dropped.
     */
    private final WeakReference<MusicService> serviceRef;
    private float volume = 1.0f;

    public MusicServiceHandler(final MusicService service, final Looper looper) {
        super(looper);
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(final Message msg) {
        final MusicService service = serviceRef.get();
        if (service != null) {
            synchronized (service) {
                switch (msg.what) {

                    // msg.obj must be a QueueItem here. While playing, the failing track is
                    // reported and removed; otherwise playback is stopped.
                    case 4:
                        if (service.isPlaying()) {
                            final QueueItem item = (QueueItem) msg.obj;
                            service.notifyTrackError(item.path);
                            service.removeTrackById(item.trackId);
                        } else {
                            service.stopPlayback();
                        }
                        break;

                    case 1:
                        // Repeat mode 1 restarts the same track from position 0; any other mode
                        // advances with next(false).
                        if (service.repeatMode == 1) {
                            service.seek(0);
                            service.play();
                        } else {
                            service.next(false);
                        }
                        break;

                    case 2:
                        service.saveState(service.position);
                        service.resetPlayer();
                        if (service.cursor != null) {
                            service.cursor.close();
                            service.cursor = null;
                        }
                        // The cursor is closed before the new source is set. The path comes from
                        // playlist at playlistIndex, so that index must be valid.
                        service.setDataSource(service.playlist.get(service.playlistIndex).path);
                        service.notifyChange(MusicService.META_CHANGED);
                        service.updateRemoteControl();
                        break;

                    case 3:
                        service.wakeLock.release();
                        break;

                    case 5:
                        // Audio focus changes
                        switch (msg.arg1) {
                            case AudioManager.AUDIOFOCUS_LOSS:
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                if (service.isPlaying()) {
                                    // Only a transient loss arms a later resume, and a permanent
                                    // loss clears the flag. If nothing was playing, the flag is
                                    // left as it was.
                                    service.resumeOnFocus = msg.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                                }
                                service.pause();
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                // Cancelling a pending fade-up stops the two fades from fighting
                                // over the volume.
                                removeMessages(7);
                                sendEmptyMessage(6);
                                break;
                            case AudioManager.AUDIOFOCUS_GAIN:
                                // only play if playback was paused because of loss of focus
                                if (!service.isPlaying() && service.resumeOnFocus) {
                                    service.resumeOnFocus = false;
                                    volume = 0.0f;
                                    service.volumeController.setVolume(volume);
                                    service.play();
                                } else {
                                    removeMessages(6);
                                    sendEmptyMessage(7);
                                }
                                break;
                        }
                        break;

                    // Gradually lower the volume
                    case 6:
                        // Steps down 0.05 every 10 ms and clamps at 0.2. From full volume this
                        // takes about 16 steps, roughly 160 ms.
                        volume -= .05f;
                        if (volume > .2f) {
                            sendEmptyMessageDelayed(6, 10);
                        } else {
                            volume = .2f;
                        }
                        service.volumeController.setVolume(volume);
                        break;

                    // Gradually restore the volume
                    case 7:
                        // Steps up 0.01 every 10 ms and clamps at 1.0. From the ducked 0.2 this
                        // takes about 80 steps, roughly 800 ms.
                        volume += .01f;
                        if (volume < 1.0f) {
                            sendEmptyMessageDelayed(7, 10);
                        } else {
                            volume = 1.0f;
                        }
                        service.volumeController.setVolume(volume);
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
