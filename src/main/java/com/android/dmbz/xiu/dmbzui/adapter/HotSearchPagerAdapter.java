/*
 * Supplies one HotSearchFragment page per hot column to a ViewPager2, building each fragment from
 * the column at its position. The page count follows the list size, and a null list yields no
 * pages.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.android.dmbz.xiu.app.search.hotsearch.HotSearchFragment;
import com.android.dmbz.xiu.model.entity.HotColumnsInfo;

import java.util.List;

public class HotSearchPagerAdapter extends FragmentStateAdapter {
    private List<HotColumnsInfo> hotColumns;

    public HotSearchPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<HotColumnsInfo> hotColumns) {
        super(fragmentActivity);
        this.hotColumns = hotColumns;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A position outside the list passes null to the fragment factory instead of throwing.
        return HotSearchFragment.newInstance((position > -1 && position < this.hotColumns.size()) ? this.hotColumns.get(position) : null);
    }

    @Override
    public int getItemCount() {
        return this.hotColumns != null ? this.hotColumns.size() : 0;
    }
}
