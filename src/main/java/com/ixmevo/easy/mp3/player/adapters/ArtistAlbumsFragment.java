/*
 * Lists the albums of one artist and lets the user open one, or long-press it for a menu of
 * playback, playlist, deletion and artwork actions. The artist id travels in the arguments under
 * artist_id and is read in onCreate. setupRecycler, called from onCreateView, uses it to load the
 * albums and attach an AlbumAdapter with this fragment as both click listeners. A long press
 * records selectedIndex before showing the menu, and onActivityResult later uses that index when a
 * gallery pick comes back.
 */
package com.ixmevo.easy.mp3.player.adapters;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixmevo.easy.mp3.player.activities.BaseActivity;
import com.ixmevo.easy.mp3.player.dataloaders.PlaylistSongLoader;
import com.ixmevo.easy.mp3.player.listeners.FragmentListener;
import com.ixmevo.easy.mp3.player.models.Album;
import com.ixmevo.easy.mp3.player.models.Song;
import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.ActionUtils;
import com.ixmevo.easy.mp3.player.utils.SetAlbumArtTask;

import java.util.List;

public class ArtistAlbumsFragment extends Fragment implements AlbumClickListener, AlbumLongClickListener, FragmentListener {
    RecyclerView recyclerView;
    AlbumAdapter adapter;
    int pageIndex = 0;
    long[] songIds;
    long artistId;
    List<Album> albums;
    List < Song > songs;
    View rootView;
    int selectedIndex;

    /**
     * Use this rather than the constructor, so the artist id is kept in the arguments bundle and
     * survives fragment recreation.
     */
    public static ArtistAlbumsFragment newInstance(long artistId) {
        ArtistAlbumsFragment fragment = new ArtistAlbumsFragment();
        Bundle args = new Bundle();
        args.putLong("artist_id", artistId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecycler() {
         // The albums are queried directly on the calling thread, here the one running
         // onCreateView.
         albums = PlaylistSongLoader.loadAlbumsByArtist(getActivity(),artistId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new AlbumAdapter(getActivity(), albums);
        adapter.setClickListener(this);
        adapter.setLongClickListener(this);
        recyclerView.setAdapter(adapter);
    }
    public void loadAlbums() {
        // Reloading goes through LoadSongsTask, which receives this fragment.
        new LoadSongsTask(this).execute();
    }

    @Override
    public void onItemClick(View v, int i) {
        long albumId = albums.get(i).id;
        ActionUtils.goToAlbum(getActivity(),albumId);
    }

    @Override
    public void onRefresh() {

        loadAlbums();
    }

    @Override
    public void onItemLongClick(View v, int i) {
        // Saved so that the gallery result, which arrives later without a position, still knows
        // which album to change.
        selectedIndex = i;
        // The order of these labels fixes the indices that AlbumMenuItemListener switches on.
        String []albumMenu = {getResources().getString(R.string.play), getResources().getString(R.string.addtoplaylist), getResources().getString(R.string.addtoqueue), getResources().getString(R.string.delete), getResources().getString(R.string.downloadalbumart), getResources().getString(R.string.deleteart), getResources().getString(R.string.changealbumart)};
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity()).items(albumMenu)
                .itemsColor(Color.WHITE)
                .itemsCallback(new AlbumMenuItemListener(this,i));
        dialog.show();

    }
    /**
     * Selection start and end need no handling in this fragment.
     */
    @Override
    public void onSelectionStart() {

    }

    @Override
    public void onSelectionEnd() {

    }

    /**
     * Copies the ids of songs in order; songs must be non-null when this is called.
     */
    public long[] getSongIds () {
        long [] songIds = new long[songs.size()];
        for (int i = 0; i < songs.size(); i ++ ) {
            songIds[i] = songs.get(i).id;
        }

        return songIds;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 is the gallery pick started by AlbumMenuItemListener, and data must carry
        // the picked image's URI.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            System.out.println("onActivityResult = success");
            Uri uri = data.getData();
            String[] projection = { MediaStore.Images.Media.DATA };
            // The picked image's file path is read from its DATA column and passed, with the album
            // id, to SetAlbumArtTask.
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(projection[0]);
            String imagePath = cursor.getString(columnIndex);
            cursor.close();
            new SetAlbumArtTask((AppCompatActivity)getActivity()).execute(imagePath,String.valueOf(albums.get(selectedIndex).id));
        }
        // Request code 1 is DeleteSongsDialog's answer: an album whose songs are gone leaves the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadAlbums();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, artistId stays 0.
        if (getArguments() != null) {
            artistId = getArguments().getLong("artist_id");
        }
        ((BaseActivity)getActivity()).registerFragment(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.artistalbums, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        setupRecycler();
        return rootView;
    }


}
