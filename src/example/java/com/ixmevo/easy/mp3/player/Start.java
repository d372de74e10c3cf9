/*
 * Runs one launch of MainActivity under Robolectric from a plain main and prints what the screen
 * shows. main hands the class to JUnitCore, whose runner builds the Android environment around
 * start. start sets up the host's parts and writes the Last.fm base URL before any activity is
 * built, so they are in place at launch. It then follows each activity the screen starts, pumping
 * work with settle, and reads the top window: collect gathers its texts, which are sorted and
 * printed, and the window is drawn to a PNG.
 */
package com.ixmevo.easy.mp3.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.activities.MainActivity;
import com.ixmevo.easy.mp3.player.host.HostPlayer;
import com.ixmevo.easy.mp3.player.host.LastFmServer;
import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start example, not a test: does the host's part that Robolectric leaves out (the media store
 * over stubs/host/audio, the storage permission, the Last.fm stand-in, the service bound), launches
 * MainActivity from the launcher intent (or the action in -Dstart.action), lets it settle, then
 * prints each visible text top to bottom and saves the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Going through JUnitCore lets @RunWith supply the Robolectric runtime, which a bare call
        // to start would lack.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // A nonzero exit status lets a calling script tell that the run failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.install();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LastFmServer lastFm = new LastFmServer();
        // commit writes synchronously, so the value is stored before the activity is built a few
        // lines below.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("lastfm_base_url", lastFm.start()).commit();
        HostPlayer.install(app);
        // AsyncTask bodies then run inline on the posting thread, so their results land while
        // settle idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        // With the empty default the launcher intent stays; any other value replaces it with a
        // bare intent for that action, without the launcher category.
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) {
            intent = new Intent(action).setClassName(app, MainActivity.class.getName());
        }
        Activity top = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(app);
        // An activity that the screen started comes on top of it, as the host would show it.
        Intent next;
        // Each pass takes the next intent the current top started and builds it as the new top; an
        // intent with no component ends the chain. For example, if MainActivity starts A and A
        // starts B, B is on top.
        while ((next = shadowOf(top).getNextStartedActivity()) != null && next.getComponent() != null) {
            top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle(app);
        }

        View root = top.getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        texts.sort((a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            // Orders top to bottom, then left to right: (0,100) before (50,200), and at equal y
            // 100, x 20 before x 60.
            return pa[1] != pb[1] ? pa[1] - pb[1] : pa[0] - pb[0];
        });
        System.out.println("== " + top.getClass().getSimpleName());
        for (TextView text : texts) {
            System.out.println(text.getText());
        }

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getPath());
        lastFm.stop();
    }

    private static void settle(Application app) throws InterruptedException {
        // Ten rounds with 50 ms sleeps, about half a second: each round delivers started service
        // intents, runs queued main-thread work, then waits so that other threads can post results
        // for the next idle.
        for (int i = 0; i < 10; i++) {
            HostPlayer.deliverStartedIntents(app);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Each shown TextView with text, whose place on screen is inside the window. */
    private static void collect(View view, List<TextView> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            Rect rect = new Rect();
            // Returns false when the view lies entirely outside the window's visible area, so
            // off-screen text is left out.
            if (view.getGlobalVisibleRect(rect)) {
                texts.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
