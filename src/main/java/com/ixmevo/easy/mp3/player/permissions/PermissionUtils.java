package com.ixmevo.easy.mp3.player.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ixmevo.easy.mp3.player.TimberApp;

/**
 * Runtime permissions: one request at a time, its answer handed to the callback it was asked with.
 */
public class PermissionUtils {

    private static final int REQUEST_CODE = 61;

    /**
     * The callback of the request in flight; null when none is.
     */
    private static ServiceCallback pendingCallback;

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(TimberApp.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Answers at once when the permission is already held, otherwise asks the user.
     */
    public static void askForPermission(Activity activity, String permission, ServiceCallback callback) {
        if (hasPermission(permission)) {
            callback.onReady();
        } else {
            requestPermission(activity, permission, callback);
        }
    }

    public static void requestPermission(Activity activity, String permission, ServiceCallback callback) {
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Granted only when every permission asked for was granted; an empty answer (a cancelled
     * request) counts as refused.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ServiceCallback callback = pendingCallback;
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        pendingCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onReady();
        } else {
            callback.onExit();
        }
    }
}
