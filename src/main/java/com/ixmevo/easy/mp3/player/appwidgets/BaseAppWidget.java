package com.ixmevo.easy.mp3.player.appwidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Base class for all AppWidget implementations
 */

public abstract class BaseAppWidget extends AppWidgetProvider {

    /**
     * @return A PendingIntent that has been properly configured for a Control
     *         intent
     */
    protected PendingIntent getControlIntent(Context context, String action,
                                             ComponentName component) {
        // The component is explicit, so the action goes only to that service.
        final Intent intent = new Intent(action);
        intent.setComponent(component);
        // Request code 0 and no flags; intents differ only by action, so each button keeps its own
        // PendingIntent.
        return PendingIntent.getService(context, 0, intent, 0);
    }
}
