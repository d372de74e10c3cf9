/*
 * Pager adapter backed by two parallel lists. Index i in the fragment list and index i in the
 * title list describe the same page, and getCount, getItem and getPageTitle all read by that
 * shared position.
 */
package com.ixmevo.easy.mp3.player.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class ArtistPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();
	
	final ArtistDetailActivity activity;
	
	public ArtistPagerAdapter(ArtistDetailActivity artistDetailActivity, FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
		this.activity = artistDetailActivity;
	}
	/**
	 * Appending to both lists in one call keeps them the same length. getCount reads only the
	 * fragment list, so each position it reports also has a title.
	 */
	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override 
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
