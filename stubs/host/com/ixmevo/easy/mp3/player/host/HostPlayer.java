/*
 * Test-only: stands in for the Android host's part in playback, which Robolectric does not play:
 * it creates MusicService and hands its binder to bindService, delivers the intents started for
 * the service (widget buttons, the screens' startService) to onStartCommand, and tells
 * ShadowMediaPlayer the duration of every audio file the media store knows (it decodes no audio).
 * Install after the media store (MediaStoreProvider.install): HostPlayer.install(app). WidgetHost
 * (@Config(shadows = HostPlayer.WidgetHost.class)) redraws a provider's widgets as the host does.
 */
package com.ixmevo.easy.mp3.player.host;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import com.ixmevo.easy.mp3.player.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

public class HostPlayer {
    /** The service created by install. */
    public static MusicService service;

    public static MusicService install(Application app) {
        Cursor songs = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "duration"}, null, null, null);
        while (songs.moveToNext()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.getString(0)),
                    new ShadowMediaPlayer.MediaInfo(songs.getInt(1), 0));
        }
        songs.close();
        service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                service.onBind(null));
        return service;
    }

    /** Runs onStartCommand for each intent started for the service since the last call. */
    public static void deliverStartedIntents(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 0);
        }
    }

    /** Robolectric drops updates sent for a whole provider; the host applies them to each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }
}
