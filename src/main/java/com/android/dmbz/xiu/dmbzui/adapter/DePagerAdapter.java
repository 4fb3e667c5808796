/*
 * Pages through a caller-supplied list of fragments, taking each page title from a parallel list,
 * and remembers which fragment the pager last made primary. The page count comes from the fragment
 * list alone, so the title list must be at least as long. getPrimaryFragment returns null until
 * setPrimaryItem has run.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class DePagerAdapter extends BaseFragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private List<String> pageTitles;
    private Fragment primaryFragment;

    public DePagerAdapter(FragmentManager fm, List<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.pageTitles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored before delegating; an object that is not a Fragment throws ClassCastException
        // here.
        this.primaryFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
