/*
 * Searches again on every edit of the query field, running the song, album and artist loader
 * queries synchronously on the UI thread. Their results go into one flat list in that order:
 * songs, then albums, then artists. Rows are drawn by checking each item's runtime type, and taps
 * are dispatched the same way. The song part is also kept separately in songs, whose ids are what
 * a tap on a song queues.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.PlaybackController;
import com.ixmevo.easy.mp3.player.dataloaders.ArtistLoader;
import com.ixmevo.easy.mp3.player.dataloaders.SongLoader;
import com.ixmevo.easy.mp3.player.loaders.AlbumLoader;
import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.models.Artist;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.utils.SortOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Search as you type: the songs, albums and artists whose names contain the query. A tap plays the
 * song (with the other songs found after it) or opens the album or artist.
 */
public class SearchFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener {
    /**
     * This is the adapter's backing list, so it is cleared and refilled in place rather than
     * replaced.
     */
    final List<Object> results = new ArrayList<>();
    /**
     * Replaced on every search; its indices match the first rows of results.
     */
    List<Song> songs = new ArrayList<>();
    ArrayAdapter<Object> adapter;
    TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        emptyView = (TextView) rootView.findViewById(R.id.search_empty);
        // The base adapter fills text1 with each item's toString; getView then overwrites both
        // lines.
        adapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, results) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Object item = getItem(position);
                TextView name = (TextView) row.findViewById(android.R.id.text1);
                TextView kind = (TextView) row.findViewById(android.R.id.text2);
                if (item instanceof Song) {
                    name.setText(((Song) item).title);
                    kind.setText(getString(R.string.search_song, ((Song) item).artistName));
                } else if (item instanceof Album) {
                    name.setText(((Album) item).title);
                    kind.setText(getString(R.string.search_album, ((Album) item).artistName));
                } else {
                    name.setText(((Artist) item).name);
                    kind.setText(R.string.search_artist);
                }
                return row;
            }
        };
        ListView list = (ListView) rootView.findViewById(R.id.search_results);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((EditText) rootView.findViewById(R.id.search_query)).addTextChangedListener(this);
        return rootView;
    }

    void search(String query) {
        results.clear();
        // Reset first, so an empty query leaves no ids from an earlier search for a tap to play.
        songs = new ArrayList<>();
        if (!query.isEmpty()) {
            songs = SongLoader.searchSongs(getActivity(), query);
            results.addAll(songs);
            results.addAll(AlbumLoader.searchAlbums(getActivity(), query));
            results.addAll(ArtistLoader.searchArtists(getActivity(), query));
        }
        adapter.notifyDataSetChanged();
        // The empty view shows only for a real query with no matches. For example, an empty query
        // gives GONE, and a query that matches nothing gives VISIBLE.
        emptyView.setVisibility(!query.isEmpty() && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = results.get(position);
        if (item instanceof Song) {
            // Every found song is queued, not just the tapped one, so playback continues through
            // the rest of the results.
            long[] ids = new long[songs.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = songs.get(i).id;
            }
            // Songs come first in the results, so the row is the song's index.
            PlaybackController.playAll(getActivity(), ids, position, -1, SortOrder.NA, false);
        } else if (item instanceof Album) {
            ActionUtils.goToAlbum(getActivity(), ((Album) item).id);
        } else {
            ActionUtils.goToArtist(getActivity(), ((Artist) item).id);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so a query of only spaces counts as empty and clears the list.
        search(s.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
