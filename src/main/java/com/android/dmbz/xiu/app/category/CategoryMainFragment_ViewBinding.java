/*
 * Binds CategoryMainFragment's annotated fields to views found under the given root and routes
 * taps on the search view to onViewClicked; unbind reverses both. Each instance serves one target
 * and can be unbound only once.
 */
package com.android.dmbz.xiu.app.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class CategoryMainFragment_ViewBinding implements Unbinder {

    private CategoryMainFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View searchView;


    @UiThread
    public CategoryMainFragment_ViewBinding(final CategoryMainFragment target, View source) {
        this.target = target;

        View view;

        // Fails when the id is missing, using the description string naming the field and method
        // in the error message.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        searchView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a double tap opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }

        });
        target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'mLayoutTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        CategoryMainFragment target = this.target;
        // A second call throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTvSearch = null;
        target.mLayoutTab = null;
        target.mViewPager = null;

        // Detaching the listener drops the anonymous class's reference to the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
    }

}
