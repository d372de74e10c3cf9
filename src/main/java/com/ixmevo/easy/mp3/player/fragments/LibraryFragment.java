/*
 * Loads the playlists through PlaylistLoader with the smart entries included and shows them in a
 * PlaylistAdapter whose click and long-click callbacks come back here. Reloading goes through
 * onRefresh, part of FragmentListener, for which the fragment registers with its activity when
 * that is a BaseActivity; it reloads only while attached with a view. Taps open
 * PlaylistDetailActivity with an action from actionOf, and long presses open a menu whose entries
 * show dialogs on the child fragment manager. The playlists list is the one handed to the adapter,
 * so adapter positions index it directly.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.activities.BaseActivity;
import com.ixmevo.easy.mp3.player.activities.PlaylistDetailActivity;
import com.ixmevo.easy.mp3.player.adapters.PlaylistAdapter;
import com.ixmevo.easy.mp3.player.adapters.PlaylistItemClickListener;
import com.ixmevo.easy.mp3.player.adapters.PlaylistItemLongClickListener;
import com.ixmevo.easy.mp3.player.dataloaders.PlaylistLoader;
import com.ixmevo.easy.mp3.player.dialogs.ClearPlaylistDialog;
import com.ixmevo.easy.mp3.player.dialogs.CreatePlaylistDialog;
import com.ixmevo.easy.mp3.player.dialogs.DeletePlaylistDialog;
import com.ixmevo.easy.mp3.player.dialogs.PlaylistNameDialog;
import com.ixmevo.easy.mp3.player.listeners.FragmentListener;
import com.ixmevo.easy.mp3.player.models.Playlist;
import com.ixmevo.easy.mp3.player.pro.R;

import java.util.List;

/**
 * The playlists tab: last added, recently played and top tracks (ids -1, -2, -3), then the user's
 * playlists. A tap opens the playlist; a long press offers rename, delete and clear (only clear
 * for the smart ones); the button creates one.
 */
public class LibraryFragment extends Fragment implements PlaylistItemClickListener, PlaylistItemLongClickListener, FragmentListener {
    RecyclerView recyclerView;
    List<Playlist> playlists;
    /**
     * The playlist to scroll to at the next load, e.g. one just created; 0 for none.
     */
    long selectedPlaylistId;

    /**
     * The PlaylistDetailActivity action (and ClearPlaylistDialog type) of a playlist.
     */
    static String actionOf(long playlistId) {
        // These ids must match the ones PlaylistLoader gives the smart playlists; any other id,
        // including 0, gets the plain playlist action.
        if (playlistId == -1) return "navigate_playlist_lastadded";
        if (playlistId == -2) return "navigate_playlist_recent";
        if (playlistId == -3) return "navigate_playlist_toptracks";
        return "navigate_playlist";
    }

    /**
     * Builds a new adapter on each load instead of updating the old one, so the list starts at the
     * top unless selectedPlaylistId matches an entry.
     */
    void loadPlaylists() {
        playlists = PlaylistLoader.getPlaylists(getActivity(), true);
        PlaylistAdapter adapter = new PlaylistAdapter((AppCompatActivity) getActivity(), playlists);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        // Without a break, several matches would scroll to the last; when none match, as with 0,
        // nothing scrolls.
        for (int i = 0; i < playlists.size(); i++) {
            if (playlists.get(i).id == selectedPlaylistId) {
                recyclerView.scrollToPosition(i);
            }
        }
    }

    /**
     * Stores the id before reloading so loadPlaylists can scroll to it; if onRefresh skips because
     * there is no view yet, the id is still used at the next load.
     */
    public void selectPlaylist(long playlistId) {
        selectedPlaylistId = playlistId;
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Under any other host the fragment is not registered for refreshes.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).registerFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rootView.findViewById(R.id.create_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown as a child, so the dialog can select the new playlist here.
                CreatePlaylistDialog.newInstance().show(getChildFragmentManager(), "CREATE_PLAYLIST");
            }
        });
        // recyclerView must already be assigned here, since loadPlaylists sets its adapter.
        loadPlaylists();
        return rootView;
    }

    @Override
    public void onItemClick(View v, int position) {
        Playlist playlist = playlists.get(position);
        Intent intent = new Intent(getActivity(), PlaylistDetailActivity.class);
        intent.setAction(actionOf(playlist.id));
        intent.putExtra("playlist_id", playlist.id);
        intent.putExtra("playlist_name", playlist.name);
        // isSmart is true exactly for the negative smart ids.
        intent.putExtra("isSmart", playlist.id < 0);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(View v, int position) {
        final Playlist playlist = playlists.get(position);
        // Smart playlists get a one-entry menu, so which is 0 for clear there; user playlists get
        // 0 rename, 1 delete, 2 clear.
        final boolean smart = playlist.id < 0;
        String clear = getString(R.string.clearplaylist);
        new MaterialDialog.Builder(getActivity())
                .title(playlist.name)
                .items(smart ? new String[]{clear} : new String[]{getString(R.string.rename), getString(R.string.delete), clear})
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // smart is checked first because which 0 would otherwise be read as
                        // rename.
                        if (smart || which == 2) {
                            // The clear dialog gets, as its type, the same action string used to
                            // open the playlist.
                            ClearPlaylistDialog.newInstance(playlist.id, actionOf(playlist.id)).show(getChildFragmentManager(), "CLEAR_PLAYLIST");
                        } else if (which == 0) {
                            PlaylistNameDialog.newInstance(playlist.id, playlist.name).show(getChildFragmentManager(), "RENAME_PLAYLIST");
                        } else {
                            DeletePlaylistDialog.newInstance(playlist.id).show(getChildFragmentManager(), "DELETE_PLAYLIST");
                        }
                    }
                })
                .show();
    }

    @Override
    public void onRefresh() {
        // Skips refreshes that arrive before onCreateView or after the fragment is detached, when
        // recyclerView or getActivity could be null.
        if (isAdded() && recyclerView != null) {
            loadPlaylists();
        }
    }

    @Override
    public void onSelectionStart() {
    }

    @Override
    public void onSelectionEnd() {
    }
}
