/*
 * Creates the icon view for each tab of MainFragment's pager by inflating one layout and choosing
 * a drawable by position.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmevo.easy.mp3.player.pro.R;

class TabIconFactory implements com.ogaclejapan.smarttablayout.SmartTabLayout.TabProvider {
    final MainFragment fragment;

    TabIconFactory(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public View createTabView(ViewGroup container, int position, android.support.v4.view.PagerAdapter adapter) {
        // The inflated root is cast to ImageView, so custom_tab_icon1 must have one as its root;
        // it is inflated without being attached to container.
        ImageView icon = (ImageView) this.fragment.getActivity().getLayoutInflater().inflate(R.layout.custom_tab_icon1, container, false);
        // Positions 0 to 4 follow the page order in MainFragment.setupPager: artists, songs,
        // playlists, albums, genre. Any other position throws, so adding a page without a case
        // here fails when its tab is built.
        switch (position) {
            case 0:
                icon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.artists));
                break;
            case 1:
                icon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.songs));
                break;
            case 2:
                icon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.playlists));
                break;
            case 3:
                icon.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.albums));
                break;
            case 4:
                icon.setImageDrawable(this.fragment.getActivity().getResources().getDrawable(R.drawable.genre));
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);
        }
        return icon;
    }
}
