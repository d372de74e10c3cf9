/*
 * Robolectric tests launch MainActivity and nearby screens against the host from host(), then
 * check navigation by reading which activity or link each action started. host, idle and started
 * are public static and can be used from other test classes. Every test begins with host(), which
 * grants storage read access and makes AsyncTasks run inline. The permission test withdraws that
 * grant before launching.
 */
package com.ixmevo.easy.mp3.player.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.fragments.MainFragment;
import com.ixmevo.easy.mp3.player.host.HostPlayer;
import com.ixmevo.easy.mp3.player.host.MediaStoreProvider;
import com.ixmevo.easy.mp3.player.nowplaying.QuickControlsFragment;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Application app;

    /** The host: media store, player, storage permission, tasks run at once. */
    public static Application host() {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider.install();
        HostPlayer.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // AsyncTasks run on the calling thread, so their results are in place as soon as the call
        // that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return app;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started from activity: its class's name, or its data when it names none. */
    public static String started(Activity activity) {
        return started(activity, shadowOf(activity).getNextStartedActivity());
    }

    static String started(Activity activity, Intent intent) {
        // Links such as the store page name no component, so their data URI is used instead. The
        // package prefix is removed, turning a full class name under activities into, for example,
        // "About".
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getData().toString();
        return name.replace("com.ixmevo.easy.mp3.player.activities.", "");
    }

    @Before
    public void setUp() {
        app = host();
    }

    MainActivity launch() {
        // setup() takes the activity through create, start and resume, and the idle then runs what
        // that posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    RecyclerView tab(int page) {
        // Selects the page and idles so its fragment has a view before the list is looked up.
        MainFragment.pager.setCurrentItem(page);
        idle();
        return (RecyclerView) ((FragmentPagerAdapter) MainFragment.pager.getAdapter()).getItem(page)
                .getView().findViewById(R.id.recyclerview);
    }

    void tap(RecyclerView list, int row) {
        // Measures and lays out at 1000 by 2000, so view holders exist for the first rows;
        // otherwise findViewHolderForAdapterPosition would find none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    @Test
    public void theTabsListTheMediaStoreAndTapsOpenOrPlay() {
        MainActivity activity = launch();
        int[] counts = new int[5];
        for (int page = 0; page < 5; page++) {
            counts[page] = tab(page).getAdapter().getItemCount();
        }
        // 2 artists, 6 songs, 3 smart playlists, 3 albums, 3 genres
        assertEquals("[2, 6, 3, 3, 3]", java.util.Arrays.toString(counts));
        String[] opened = new String[5];
        // Page 1 is skipped because tapping a song plays it instead of opening a screen, which is
        // why the expected array has null in its place.
        for (int page : new int[]{0, 2, 3, 4}) {
            tap(tab(page), 0);
            opened[page] = started(activity);
        }
        assertEquals("[ArtistDetailActivity, null, PlaylistDetailActivity, AlbumDetailActivity, GenreDetailActivity]",
                java.util.Arrays.toString(opened));
        RecyclerView songs = tab(1);
        tap(songs, 2);
        // Row 2 of the songs tab must be the song at index 2 of SongLoader.getAllSongs.
        assertEquals(SongLoader.getAllSongs(app).get(2).id, PlaybackController.getQueue()[PlaybackController.getQueuePosition()]);
        assertTrue(PlaybackController.isPlaying());
        // A row's menu button: its popup's "go to album"
        songs.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.popup_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with its go-to-album item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.popup_song_goto_album));
        assertEquals("AlbumDetailActivity", started(activity));
    }

    @Test
    public void eachDrawerRowOpensItsScreen() {
        MainActivity activity = launch();
        // Drawer rows 1 to 5 select pager pages 0 to 4.
        for (int row = 1; row <= 5; row++) {
            MainActivity.navList.performItemClick(null, row, row);
            assertEquals(row - 1, MainFragment.pager.getCurrentItem());
        }
        String[] screens = new String[13];
        // Row 8 is not clicked and row 10 is tested below. Slots that are never filled stay null,
        // and replacing "null " removes them from the joined string; row 12 is filled, so no
        // trailing null is left.
        for (int row : new int[]{6, 7, 9, 11, 12}) {
            MainActivity.navList.performItemClick(null, row, row);
            screens[row] = started(activity);
        }
        assertEquals("SearchActivity QueueActivity ThemeActivity About market://details?id=com.ixmevo.easy.mp3.player.pro", String.join(" ", screens).replace("null ", ""));
        // The equalizer: a toast where none is installed, else the panel for the player's session.
        MainActivity.navList.performItemClick(null, 10, 10);
        // Before the panel below is registered, nothing answers the equalizer intent, so a toast
        // is shown.
        assertEquals(app.getString(R.string.noequalizer), ShadowToast.getTextOfLatestToast());
        // Registers an activity with a DEFAULT-category filter for the control-panel action, so
        // the same drawer row now finds something to start.
        ComponentName panel = new ComponentName("fx", "fx.Panel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(panel);
        IntentFilter filter = new IntentFilter(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(panel, filter);
        MainActivity.navList.performItemClick(null, 10, 10);
        Intent eq = shadowOf(activity).getNextStartedActivity();
        // The session extra must match the controller's audio session. The -1 default fails the
        // check if the extra is missing.
        assertEquals(PlaybackController.getAudioSessionId(), eq.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
        activity.songNavContainer.performClick();
        assertEquals("NowPlayingActivity", started(activity));
    }

    @Test
    public void aRefusedPermissionEndsTheScreenAndAGrantedOneShowsTheLibrary() {
        // With read access withdrawn, each launch asks for it and shows no fragment until
        // answered.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            MainActivity activity = launch();
            assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            // The request code is taken from the real request, so the result is matched to it.
            int code = shadowOf(activity).getLastRequestedPermission().requestCode;
            activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{answer});
            idle();
            boolean granted = answer == PackageManager.PERMISSION_GRANTED;
            // A denial finishes the activity. A grant shows MainFragment.
            assertEquals(!granted, activity.isFinishing());
            assertEquals(granted, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
        }
    }

    @Test
    public void backClosesTheMenuPromptsForARatingOnceThenExitsOnASecondPress() {
        MainActivity first = launch();
        // Opens the sliding menu, so the first back press only closes it.
        MainActivity.slidingMenu.toggle();
        first.onBackPressed();
        assertFalse(MainActivity.slidingMenu.isMenuShowing());
        // The second press brings up the rating dialog. Its positive button opens the store page
        // and leaves the activity running.
        first.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.ixmevo.easy.mp3.player.pro", started(first));
        assertFalse(first.isFinishing());

        // On a new activity, the first back press gives the exit toast rather than the rating
        // dialog again.
        MainActivity second = launch();
        // lastBackPressTime is static, so it is reset to keep the earlier presses from counting.
        ReflectionHelpers.setStaticField(MainActivity.class, "lastBackPressTime", 0L);
        second.onBackPressed();
        assertEquals(app.getString(R.string.presstoexit), ShadowToast.getTextOfLatestToast());
        // The first press was 2.5 s ago: the window has closed.
        ReflectionHelpers.setStaticField(MainActivity.class, "lastBackPressTime", System.currentTimeMillis() - 2500);
        // A press after the window has closed only starts a new one. The next press falls inside
        // it and finishes the activity.
        second.onBackPressed();
        assertFalse(second.isFinishing());
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void theQuickControlsFollowThePlayer() {
        MainActivity activity = launch();
        // A one-song queue is enough to fill the quick controls.
        PlaybackController.playAll(activity, new long[]{SongLoader.getAllSongs(app).get(0).id}, 0, -1, SortOrder.NA, false);
        idle();
        // Tapping play/pause pauses playback, and tapping the bar itself opens the now-playing
        // screen.
        View bar = QuickControlsFragment.playButton;
        assertEquals(PlaybackController.getTrackName(), ((TextView) bar.findViewById(R.id.quick_title)).getText().toString());
        bar.findViewById(R.id.quick_play_pause).performClick();
        idle();
        assertFalse(PlaybackController.isPlaying());
        bar.performClick();
        assertEquals("NowPlayingActivity", started(activity));
    }

    @Test
    public void aChosenThemeAppliesToTheScreensOpenedAfter() {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Picks the second theme and confirms. A MainActivity launched afterwards resolves
        // R.attr.Nav to the expected colour, so the choice carries over to later screens.
        themes.themeGrid.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_OK).performClick();
        TypedValue nav = new TypedValue();
        launch().getTheme().resolveAttribute(R.attr.Nav, nav, true);
        assertEquals(0xFFD32F2F, nav.data);
    }

    @Test
    public void aboutsLinksOpenTheStorePage() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        // Each link starts the store page, and the two started() calls read the two intents in
        // order.
        about.findViewById(R.id.textView4).performClick();
        about.findViewById(R.id.textView6).performClick();
        assertEquals("market://details?id=com.ixmevo.easy.mp3.player.pro", started(about));
        assertEquals("market://details?id=com.ixmevo.easy.mp3.player.pro", started(about));
    }

    @Test
    public void theIntentActionsOpenTheirScreens() {
        String[] shown = new String[4];
        String[] actions = {"navigate_playlist", "navigate_queue", "navigate_nowplaying", "navigate_album"};
        for (int i = 0; i < actions.length; i++) {
            // Every action carries album_id 7. Only the album screen reads it back as 7;
            // now-playing gives 0, and the first two actions show a fragment instead.
            Intent intent = new Intent(actions[i]).putExtra("album_id", 7L);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // When nothing was started, the simple name of the fragment in the container is
            // recorded instead.
            shown[i] = next != null ? started(activity, next) + next.getLongExtra("album_id", 0)
                    : activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass().getSimpleName();
        }
        assertEquals("[LibraryFragment, QueueFragment, NowPlayingActivity0, AlbumDetailActivity7]", java.util.Arrays.toString(shown));
        // The artist action needs its own extra key, so it is checked on its own.
        Intent artist = new Intent("navigate_artist").putExtra("artist_id", 3L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, artist).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("ArtistDetailActivity3", started(activity, next) + next.getLongExtra("artist_id", 0));
    }

    @Test
    public void theOldPackageIsOfferedForUninstallAndTheLicencesShow() {
        // With a package of the older name installed, the launch offers to remove it. The positive
        // button starts ACTION_DELETE with a package: URI.
        android.content.pm.PackageInfo old = new android.content.pm.PackageInfo();
        old.packageName = "com.ixmevo.easy.mp3.player";
        shadowOf(app.getPackageManager()).installPackage(old);
        MainActivity activity = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE + " package:com.ixmevo.easy.mp3.player", uninstall.getAction() + " " + uninstall.getData());

        About about = Robolectric.buildActivity(About.class).setup().get();
        // textView1 opens the licences dialog, which must be showing.
        about.findViewById(R.id.textView1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
