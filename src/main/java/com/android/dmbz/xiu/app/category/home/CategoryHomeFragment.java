package com.android.dmbz.xiu.app.category.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, DynamicsFragment.newInstance(EnumTabType.分类.a(), 0, true))
                    .commitAllowingStateLoss();
        }
    }

    /** Called as the tab bar shows or hides; this page has nothing that scrolls on its own. */
    public void setAutoScroll(boolean autoScroll) {
    }
}
