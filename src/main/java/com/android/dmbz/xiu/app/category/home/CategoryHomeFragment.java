package com.android.dmbz.xiu.app.category.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsFragment;
import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialFragment;
import com.android.dmbz.xiu.dmbzui.adapter.DePagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类 tab "动态": the dynamic-wallpaper category list and the festival/special columns, one page each.
 */
public class CategoryHomeFragment extends BaseFragment {

    public static CategoryHomeFragment newInstance() {
        return new CategoryHomeFragment();
    }

    public static CategoryHomeFragment create() {
        return newInstance();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ViewPager pager = getView().findViewById(R.id.vp_category_home);
        if (pager.getAdapter() == null) {
            ArrayList<Fragment> fragments = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            fragments.add(DynamicsFragment.newInstance(EnumTabType.分类.getCode(), 0, true));
            titles.add("分类");
            // The festival/special columns; their QR page logs itself as shown in MainActivity.
            fragments.add(new WallpaperSpecialFragment());
            titles.add("专栏");
            pager.setAdapter(new DePagerAdapter(getChildFragmentManager(), titles, fragments));
            ((TabLayout) getView().findViewById(R.id.tl_category_home)).setupWithViewPager(pager);
        }
    }

    /** Called as the tab bar shows or hides; this page has nothing that scrolls on its own. */
    public void setAutoScroll(boolean autoScroll) {
    }
}
