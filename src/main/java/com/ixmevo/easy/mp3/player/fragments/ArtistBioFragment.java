/*
 * Builds its view in code, a padded TextView inside a ScrollView, then looks up the artist's name
 * and asks the Last.fm client for its info with itself as callback. The answer arrives in
 * onArtistLoaded, which writes the bio as HTML. onDestroyView clears bioView, so an answer
 * arriving after the view is gone is dropped.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmevo.easy.mp3.player.dataloaders.ArtistLoader;
import com.ixmevo.easy.mp3.player.lastfmapi.LastFmClient;
import com.ixmevo.easy.mp3.player.lastfmapi.callbacks.ArtistInfoCallback;
import com.ixmevo.easy.mp3.player.lastfmapi.models.ArtistQuery;
import com.ixmevo.easy.mp3.player.lastfmapi.models.LastfmArtist;

/**
 * The artist page's bio tab: the Last.fm bio of the "artist_id" argument's artist. Without an
 * answer the tab stays as it is.
 */
public class ArtistBioFragment extends Fragment implements ArtistInfoCallback {

    TextView bioView;

    public static ArtistBioFragment newInstance(long artistId) {
        ArtistBioFragment fragment = new ArtistBioFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("artist_id", artistId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        bioView = new TextView(getActivity());
        // 16dp in pixels: at a density of 2.0 that is 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        bioView.setPadding(padding, padding, padding, padding);
        // Makes links in the bio HTML clickable.
        bioView.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView.addView(bioView);
        // -1 stands for the artist id when the arguments or the key are missing.
        long artistId = getArguments() == null ? -1 : getArguments().getLong("artist_id", -1);
        LastFmClient.getInstance(getActivity()).getArtistInfo(
                new ArtistQuery(ArtistLoader.getArtist(getActivity(), artistId).name), this);
        return scrollView;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onArtistLoaded(LastfmArtist artist) {
        // A null artist, an empty bio or a null bioView leaves the text unchanged.
        if (artist != null && bioView != null && !artist.mBio.isEmpty()) {
            // Newlines become <br> because Html.fromHtml collapses plain line breaks.
            bioView.setText(Html.fromHtml(artist.mBio.replace("\n", "<br>")));
        }
    }

    @Override
    public void onDestroyView() {
        bioView = null;
        super.onDestroyView();
    }
}
