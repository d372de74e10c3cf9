/*
 * Lists artists in a RecyclerView with a fast scroller, filled asynchronously by LoadAdapterTask.
 * A tap opens the artist. A long-press menu sends the artist id and the chosen action string to
 * SongActionTask. The fragment registers with its BaseActivity, so onRefresh can reload the list.
 * Before reloading, it records the first visible row in scrollPosition, which updateView scrolls
 * back to.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.activities.BaseActivity;
import com.ixmevo.easy.mp3.player.adapters.ArtistAdapter;
import com.ixmevo.easy.mp3.player.adapters.ArtistClickListener;
import com.ixmevo.easy.mp3.player.adapters.ArtistLongClickListener;
import com.ixmevo.easy.mp3.player.listeners.FragmentListener;
import com.ixmevo.easy.mp3.player.models.Artist;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.widgets.FastScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * The artists tab. A tap opens the artist; a long press offers play, add to playlist, add to queue
 * and delete of all the artist's songs, run by SongActionTask.
 */
public class SongListFragment extends Fragment implements ArtistClickListener, ArtistLongClickListener, FragmentListener {
    /**
     * The tasks' actions, in the order of the long-press menu.
     */
    static final String[] ACTIONS = {"play", "playlist", "addtoqueue", "delete"};

    /**
     * Click handlers index this list by adapter position, so it must be in the adapter's order.
     */
    List<Artist> artists = new ArrayList<>();
    ArtistAdapter adapter;
    RecyclerView recyclerView;
    /**
     * The long-pressed artist's songs, loaded by SongActionTask.
     */
    List<Song> songs = new ArrayList<>();
    long[] songIds;
    /**
     * The first row shown before a reload; updateView scrolls back to it.
     */
    int scrollPosition;

    /**
     * Copies the ids in list order; an empty songs list gives an empty array.
     */
    public long[] getSongIds() {
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = songs.get(i).id;
        }
        return ids;
    }

    void updateView() {
        recyclerView.scrollToPosition(scrollPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a BaseActivity host gets the fragment registered; under any other host it is not
        // registered for refresh calls.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).registerFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((FastScroller) rootView.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        // Returns at once; the rows appear when the task finishes.
        new LoadAdapterTask(this).execute(new String[0]);
        return rootView;
    }

    @Override
    public void onItemClick(View v, int position) {
        ActionUtils.goToArtist(getActivity(), artists.get(position).id);
    }

    @Override
    public void onItemLongClick(View v, final int position) {
        // The id is captured as a String at press time because SongActionTask takes String
        // parameters.
        final String artistId = String.valueOf(artists.get(position).id);
        new MaterialDialog.Builder(getActivity())
                .title(artists.get(position).name)
                .items(getString(R.string.play), getString(R.string.addtoplaylist),
                        getString(R.string.addtoqueue), getString(R.string.delete))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The dialog's item order must match ACTIONS: 0 play, 1 playlist, 2
                        // addtoqueue, 3 delete.
                        new SongActionTask(SongListFragment.this).execute(new String[]{artistId, ACTIONS[which]});
                    }
                })
                .show();
    }

    @Override
    public void onRefresh() {
        // A refresh can arrive before the view exists or after the fragment is detached; both
        // cases are ignored.
        if (isAdded() && recyclerView != null) {
            // findFirstVisibleItemPosition returns -1 when no row is shown, so an empty list saves
            // 0.
            scrollPosition = Math.max(0, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            new LoadAdapterTask(this).execute(new String[0]);
        }
    }

    @Override
    public void onSelectionStart() {
    }

    @Override
    public void onSelectionEnd() {
    }
}
