/*
 * Serves a fixed list of fragments and their titles to MainFragment's ViewPager, kept in two
 * parallel lists that addFragment fills.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class TabsPagerAdapter extends FragmentPagerAdapter {
    final MainFragment fragment;
    /**
     * fragments and titles share indices, and addFragment is their only writer, so they always
     * have the same size.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabsPagerAdapter(MainFragment mainFragment, FragmentManager fm) {
        super(fm);
        this.fragment = mainFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, so position must be below getCount.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
