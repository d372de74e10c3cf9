/*
 * Keeps MainActivity's sliding menu and navigation list in step with the tabs of MainFragment's
 * pager. onPageSelected receives a page position and does all the work; the other two methods are empty.
 */
package com.ixmevo.easy.mp3.player.fragments;

import android.support.v4.view.ViewPager;

import com.ixmevo.easy.mp3.player.activities.MainActivity;
import com.ixmevo.easy.mp3.player.adapters.MenuAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment fragment;

    TabPageChangeListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The navigation row is always the tab position plus one; for example, tab 2 selects row
        // 3, so row 0 is never selected here. Only tab 0 sets TOUCHMODE_FULLSCREEN, and the other
        // tabs set TOUCHMODE_MARGIN.
        switch (position) {
            case 0:
                MainActivity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(1);
                ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
                break;
            case 1:
                MainActivity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(2);
                ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
                break;
            case 2:
                MainActivity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(3);
                ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
                break;
            case 3:
                MainActivity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(4);
                ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
                break;
            case 4:
                MainActivity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                ((MenuAdapter) MainActivity.navList.getAdapter()).setSelectedPosition(5);
                ((MenuAdapter) MainActivity.navList.getAdapter()).notifyDataSetChanged();
                break;
            // Any other position leaves the menu and the list unchanged.
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
