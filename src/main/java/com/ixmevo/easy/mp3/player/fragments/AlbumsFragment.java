/*
 * Loads every album synchronously while the view is created and binds the list to an AlbumAdapter
 * in a two-column grid with a fast scroller. The fragment keeps the same list it gave the adapter,
 * so a tapped position maps back to the right album.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmevo.easy.mp3.player.adapters.AlbumAdapter;
import com.ixmevo.easy.mp3.player.adapters.AlbumClickListener;
import com.ixmevo.easy.mp3.player.loaders.AlbumLoader;
import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.widgets.FastScroller;

import java.util.List;

/**
 * The albums tab: every album in a two-column grid; a tap opens the album.
 */
public class AlbumsFragment extends Fragment implements AlbumClickListener {
    RecyclerView recyclerView;
    AlbumAdapter adapter;
    List<Album> albums;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ((FastScroller) rootView.findViewById(R.id.fastscroller)).setRecyclerView(recyclerView);
        // The query runs on the main thread inside onCreateView, so the grid is filled before the
        // view is returned.
        albums = AlbumLoader.getAllAlbums(getActivity());
        adapter = new AlbumAdapter(getActivity(), albums);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Indexes albums, not the adapter, so both must keep holding the same list for positions
        // to match.
        ActionUtils.goToAlbum(getActivity(), albums.get(position).id);
    }
}
