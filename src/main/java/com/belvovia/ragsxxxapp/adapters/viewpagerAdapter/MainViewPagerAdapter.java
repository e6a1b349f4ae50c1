/*
 * Supplies a ViewPager with fragments from a caller-given list, with each page title taken from a
 * parallel string array at the same index. The page count is the fragment list size, so the title
 * array must be at least that long, or getPageTitle goes out of bounds.
 */
package com.belvovia.ragsxxxapp.adapters.viewpagerAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    String arrayItems[];
    /**
     * The empty list is replaced by the caller's list in the constructor.
     */
    private ArrayList<Fragment> arrayListFragment = new ArrayList<>();

    public MainViewPagerAdapter(FragmentManager fragmentManager, String[] arrayItems,ArrayList<Fragment> arrayFragment) {
        super(fragmentManager);

        this.arrayItems = arrayItems;
        this.arrayListFragment = arrayFragment;
    }

    @Override
    public Fragment getItem(int position) {

        return arrayListFragment.get(position);
    }

    @Override
    public int getCount() {

        return arrayListFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return arrayItems[position];
    }
}
