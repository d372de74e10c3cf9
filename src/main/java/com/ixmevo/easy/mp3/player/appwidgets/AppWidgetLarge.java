/*
 * Drives the large home-screen widget: track title, artist, album art scaled to 300x300, a
 * play/pause button matching playback state, and previous, toggle-pause and next buttons that send
 * actions to MusicService. The system's onUpdate pushes a layout with only click intents bound,
 * then broadcasts a music-service command carrying the widget ids. onPlaybackEvent rebuilds every
 * placed instance from the service's current state through buildUpdate. Both paths wire clicks
 * through bindControlIntents and deliver views through applyUpdate.
 */
package com.ixmevo.easy.mp3.player.appwidgets;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.RemoteViews;

import com.ixmevo.easy.mp3.player.MusicService;
import com.ixmevo.easy.mp3.player.activities.MainActivity;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ImageUtils;

import java.io.IOException;

@SuppressLint("NewApi")
public class AppWidgetLarge extends BaseAppWidget {
    /**
     * Static instance
     */
    private static AppWidgetLarge sInstance;

    /**
     * @return The AppWidgetLarge singleton instance
     */
    public static synchronized AppWidgetLarge getInstance() {
        // Lazily creates one shared instance; synchronized so two threads calling at once can't
        // each create one.
        if (sInstance == null) {
            sInstance = new AppWidgetLarge();
        }

        return sInstance;
    }

    /**
     * Set up the controls
     */
    private void bindControlIntents(Context context, RemoteViews appWidgetView) {
        final ComponentName serviceName = new ComponentName(context, MusicService.class);

        Intent nowPlayingIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start an activity from outside one; CLEAR_TOP drops activities
        // above an existing MainActivity instead of stacking a new copy.
        nowPlayingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent nowPlayingPendingIntent = PendingIntent.getActivity(context, 0, nowPlayingIntent, 0);
        appWidgetView.setOnClickPendingIntent(R.id.nPlayerButtons, nowPlayingPendingIntent);
        appWidgetView.setOnClickPendingIntent(R.id.lockIV, nowPlayingPendingIntent);

        // All three PendingIntents use request code 0, but their actions differ, so the system
        // keeps them as separate intents rather than reusing the first.
        appWidgetView.setOnClickPendingIntent(R.id.nPrevious, getControlIntent(context, "com.ixmevo.easy.mp3.player.previous", serviceName));
        appWidgetView.setOnClickPendingIntent(R.id.nPlay, getControlIntent(context, "com.ixmevo.easy.mp3.player.togglepause", serviceName));
        appWidgetView.setOnClickPendingIntent(R.id.nNext, getControlIntent(context, "com.ixmevo.easy.mp3.player.next", serviceName));
    }

    /**
     * Initiate a 'blind' update (where the data in the AppWidgets will be reset)
     */
    private void pushUpdate(Context context, int[] appWidgetIds) {
        final RemoteViews appWidgetView = new RemoteViews(context.getPackageName(), R.layout.app_widget_large);

        // No text or art is set here, so the layout shows its defaults until buildUpdate runs.
        bindControlIntents(context, appWidgetView);

        // Update specific list of appWidgetIds if given, other wise default
        // to all
        applyUpdate(context, appWidgetIds, appWidgetView);
    }

    /**
     * Apply the update (or blind update) to the AppWidgets
     */
    private void applyUpdate(Context context, int[] appWidgetIds,
                             RemoteViews appWidgetView) {
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // A null array, as onPlaybackEvent passes, updates every placed instance of this provider
        // class.
        if (appWidgetIds != null) {
            manager.updateAppWidget(appWidgetIds, appWidgetView);
        } else {
            manager.updateAppWidget(new ComponentName(context, getClass()), appWidgetView);
        }
    }

    /**
     * @return True if this AppWidget has instances currently active
     */
    private boolean hasInstances(Context context) {
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] mAppWidgetIds = manager.getAppWidgetIds(new ComponentName(context,
                getClass()));
        // No ids means no widget is placed, so playback events skip building views.
        return (mAppWidgetIds.length > 0);
    }

    public void onPlaybackEvent(MusicService service, String change) {
        // Other change strings are ignored, since only track metadata or play state alter what
        // this widget shows.
        if (hasInstances(service) && ("com.ixmevo.easy.mp3.player.metachanged".equals(change) ||
                "com.ixmevo.easy.mp3.player.playstatechanged".equals(change))) {
            buildUpdate(service, null);
        }
    }

    /**
     * Update the app widget
     */
    public void buildUpdate(MusicService service, int[] appWidgetIds) {
        final RemoteViews appWidgetView = new RemoteViews(service.getPackageName(), R.layout.app_widget_large);

        Bitmap bm = null;

        String title = service.getTrackName();
        String artist = service.getArtistName();

        appWidgetView.setTextViewText(R.id.nSongTitle, title);
        appWidgetView.setTextViewText(R.id.nSongArtist, artist);

        try {
            Bitmap icon;
            // A missing or unreadable art file throws IOException, leaving bm null so the
            // transparent placeholder set below stays.
            icon = MediaStore.Images.Media.getBitmap(
                    service.getApplication().getContentResolver(),
                    ImageUtils.getAlbumArtUri(service.getAlbumId()));
            // Stretched to a fixed 300x300 without filtering, whatever the source's aspect ratio.
            bm = Bitmap.createScaledBitmap(icon, 300, 300, false);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Set first so a track without art clears the previous track's image; RemoteViews applies
        // actions in order, so the bitmap call after it wins when art loaded.
        appWidgetView.setImageViewResource(R.id.lockIV, R.drawable.transparent);
        if (bm != null)
            appWidgetView.setImageViewBitmap(R.id.lockIV, bm);

        // The button shows the action a tap would take, pause while playing and play otherwise,
        // with a matching accessibility label.
        if (service.isPlaying()) {
            appWidgetView.setImageViewResource(R.id.nPlay, R.drawable.widget_pause);
            appWidgetView.setContentDescription(R.id.nPlay, service.getString(R.string.accessibility_pause));
        } else {
            appWidgetView.setImageViewResource(R.id.nPlay, R.drawable.widget_play);
            appWidgetView.setContentDescription(R.id.nPlay, service.getString(R.string.accessibility_play));
        }

        // Rebinding is needed because updateAppWidget replaces the old views with this new
        // RemoteViews, click intents included.
        bindControlIntents(service, appWidgetView);
        applyUpdate(service, appWidgetIds, appWidgetView);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        pushUpdate(context, appWidgetIds);
        // The command string and EXTRA_APPWIDGET_IDS tell the listener which instances to fill
        // with full data.
        final Intent updateIntent = new Intent("com.ixmevo.easy.mp3.player.musicservicecommand");
        updateIntent.putExtra("com.ixmevo.easy.mp3.player.command",
                "app_widget_large_update");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                appWidgetIds);
        // Only receivers registered at runtime get this broadcast, so no manifest-declared
        // receiver is started by it.
        updateIntent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(updateIntent);
    }
}
