package com.android.dmbz.xiu.dmbzui.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Fragment pager base: the shown page gets setUserVisibleHint(true), which the tab fragments' lazy
 * loading waits for; pages the pager drops are destroyed with their state kept.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }
}
