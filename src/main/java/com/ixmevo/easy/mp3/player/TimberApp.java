package com.ixmevo.easy.mp3.player;

import android.app.Application;
import android.content.Context;

/**
 * The application; getContext() gives code without a context of its own the application's.
 */
public class TimberApp extends Application {
    private static TimberApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
