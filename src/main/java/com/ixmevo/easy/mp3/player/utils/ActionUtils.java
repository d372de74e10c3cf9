package com.ixmevo.easy.mp3.player.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixmevo.easy.mp3.player.activities.AlbumDetailActivity;
import com.ixmevo.easy.mp3.player.activities.ArtistDetailActivity;
import com.ixmevo.easy.mp3.player.activities.GenreDetailActivity;
import com.ixmevo.easy.mp3.player.activities.NowPlayingActivity;
import com.ixmevo.easy.mp3.player.nowplaying.NowPlayingFragment;

/**
 * Opens the app's screens with the extras they read.
 */
public class ActionUtils {

    /**
     * Opens now playing; with animate, over a fade.
     */
    public static void goToNowPlaying(Activity activity, boolean animate) {
        activity.startActivity(new Intent(activity, NowPlayingActivity.class));
        if (animate) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void goToAlbum(Context context, long albumId) {
        start(context, new Intent(context, AlbumDetailActivity.class).putExtra("album_id", albumId));
    }

    public static void goToArtist(Context context, long artistId) {
        start(context, new Intent(context, ArtistDetailActivity.class).putExtra("artist_id", artistId));
    }

    public static void goToGenre(Context context, long genreId, String genreName) {
        start(context, new Intent(context, GenreDetailActivity.class)
                .putExtra("genre_id", genreId).putExtra("genre_name", genreName));
    }

    /**
     * The now-playing style by its name; "timber3" is the only one, and the default.
     */
    public static Fragment getNowPlayingFragment(String name) {
        return new NowPlayingFragment();
    }

    private static void start(Context context, Intent intent) {
        // Outside an activity a new task is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
