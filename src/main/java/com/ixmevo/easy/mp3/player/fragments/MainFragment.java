/*
 * Hosts the main tabbed screen: a ViewPager with five child fragments and a SmartTabLayout that
 * shows an icon for each tab. The page order set in setupPager must match the positions in
 * TabIconFactory and TabPageChangeListener. The start page comes from SettingsManager, and the
 * current page is saved back on pause when remembering is on.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmevo.easy.mp3.player.pro.R;
import com.ixmevo.easy.mp3.player.utils.SettingsManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class MainFragment extends Fragment {

    /**
     * Static, so it is shared by every instance and replaced each time onCreateView runs.
     */
    public static ViewPager pager;
    SettingsManager prefs;
    SmartTabLayout tabs;

    private void setupPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(this, getChildFragmentManager());
        tabsPagerAdapter.addFragment(new SongListFragment(), getString(R.string.artists));
        tabsPagerAdapter.addFragment(new SongsFragment(), getString(R.string.songs));
        tabsPagerAdapter.addFragment(new LibraryFragment(), getString(R.string.playlists));
        tabsPagerAdapter.addFragment(new AlbumsFragment(), getString(R.string.albums));
        tabsPagerAdapter.addFragment(new GenreListFragment(), getString(R.string.genre));
        viewPager.setAdapter(tabsPagerAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to every child only for request code 5 with -1. getFragments can return
        // null here, so the loop is guarded.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = SettingsManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        if (pager != null) {
            setupPager(pager);
            // Keeps two pages on each side of the visible one alive.
            pager.setOffscreenPageLimit(2);
        }
        this.tabs = (SmartTabLayout) rootView.findViewById(R.id.tabs);
        this.tabs.setCustomTabView(new TabIconFactory(this));
        this.tabs.setViewPager(pager);
        this.tabs.setOnPageChangeListener(new TabPageChangeListener(this));
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.prefs.shouldRememberLastPage()) {
            // Saves the page index, 0 to 4, as the start page for the next launch.
            this.prefs.setStartPage(pager.getCurrentItem());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so pager is already set, and the saved index picks the first
        // page shown.
        pager.setCurrentItem(this.prefs.getStartPage());
    }
}
