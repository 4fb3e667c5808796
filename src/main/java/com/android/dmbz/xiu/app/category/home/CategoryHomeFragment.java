package com.android.dmbz.xiu.app.category.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.dmbz.xiu.app.category.categorylist.DynamicsFragment;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

/**
 * 分类 tab "动态": hosts the dynamic-wallpaper category list of the category column.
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
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            DynamicsFragment list = DynamicsFragment.newInstance(EnumTabType.分类.a(), 0, true);
            list.setUserVisibleHint(getUserVisibleHint());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, list)
                    .commitAllowingStateLoss();
        }
    }

    /** The hosted list loads on its first visible hint, which only a pager gives: this page passes its own on. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Fragment list = isAdded() ? getChildFragmentManager().findFragmentById(R.id.fragment_container) : null;
        if (list != null) {
            list.setUserVisibleHint(isVisibleToUser);
        }
    }

    /** Called as the tab bar shows or hides; this page has nothing that scrolls on its own. */
    public void setAutoScroll(boolean autoScroll) {
    }
}
