/*
 * Lists the genres and opens a genre's detail screen when one is tapped. onCreateView inflates the
 * container, links the fast scroller to the list and starts GenreLoadTask. That task loads the
 * genres off the main thread, fills genres and adapter, and then attaches the adapter with this
 * fragment as its click listener. Long presses do nothing.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmevo.easy.mp3.player.adapters.GenreAdapter;
import com.ixmevo.easy.mp3.player.adapters.GenreItemClickListener;
import com.ixmevo.easy.mp3.player.adapters.GenreItemLongClickListener;
import com.ixmevo.easy.mp3.player.models.Genre;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.widgets.FastScroller;

import java.util.List;

public class GenreListFragment extends Fragment implements GenreItemClickListener, GenreItemLongClickListener {
    View recyclerContainer;
    GenreAdapter adapter;
    List<Genre> genres;
    RecyclerView recyclerView;

    @Override
    public void onItemClick(View view, int i) {
        // genres is filled before the adapter is attached, so any clicked position indexes it; the
        // id and name go to the detail screen.
        ActionUtils.goToGenre(getActivity(), this.genres.get(i).id, this.genres.get(i).name);
    }

    @Override
    public void onItemLongClick(View view, int i) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.recyclerContainer = layoutInflater.inflate(R.layout.fragment_recyclerview, viewGroup, false);
        this.recyclerView = (RecyclerView) this.recyclerContainer.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((FastScroller) this.recyclerContainer.findViewById(R.id.fastscroller)).setRecyclerView(this.recyclerView);
        // The view returns at once and stays empty until the task attaches the adapter.
        new GenreLoadTask(this).execute(new String[0]);
        return this.recyclerContainer;
    }
}
