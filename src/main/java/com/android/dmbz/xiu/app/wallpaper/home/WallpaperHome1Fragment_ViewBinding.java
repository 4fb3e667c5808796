/*
 * Binds a WallpaperHome1Fragment to the views inside a given root. The constructor finds nine
 * views by id and stores them in the fragment's fields. It also hooks three clickable views to the
 * fragment's onViewClicked through debouncing listeners. unbind reverses this by nulling the
 * fragment fields and detaching the listeners. unbind may succeed only once, because the cleared
 * target field is what marks the bindings as gone.
 */
package com.android.dmbz.xiu.app.wallpaper.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.CustomViewPager;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;
import com.google.android.material.appbar.AppBarLayout;

public class WallpaperHome1Fragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; unbind sets it to null, which is how a
     * second unbind call is detected.
     */
    private WallpaperHome1Fragment target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners; the refresh
     * and close views have no field in the fragment at all.
     */
    private View vipHintView;

    private View refreshView;

    private View closeVipView;

    @UiThread
    public WallpaperHome1Fragment_ViewBinding(final WallpaperHome1Fragment target, View source) {
        this.target = target;

        View view;
        target.mLayoutAppBar = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mLayoutAppBar'", AppBarLayout.class);
        target.mRvFunction = Utils.findRequiredViewAsType(source, R.id.rv_top_function, "field 'mRvFunction'", RecyclerView.class);
        target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_listview, "field 'mTabListView'", TabHorizontalScrollView1.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
        target.customViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'customViewPager'", CustomViewPager.class);
        target.mHeadFunction = Utils.findRequiredViewAsType(source, R.id.ll_head_function, "field 'mHeadFunction'", LinearLayout.class);
        // The lookup description names both the field and the click method, so a missing view
        // reports both bindings; the untyped View is kept for the listener and cast separately for
        // the field.
        view = Utils.findRequiredView(source, R.id.rl_vip_hint, "field 'mRlVipHint' and method 'onViewClicked'");
        target.mRlVipHint = Utils.castView(view, R.id.rl_vip_hint, "field 'mRlVipHint'", RelativeLayout.class);
        vipHintView = view;
        // All three debounced listeners forward to the same onViewClicked, which tells the views
        // apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'mTvVipTitle'", TextView.class);
        target.mTvVipSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_sub_title, "field 'mTvVipSubTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_vip, "method 'onViewClicked'");
        closeVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperHome1Fragment target = this.target;
        // A second unbind fails here instead of dereferencing the already nulled listener views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutAppBar = null;
        target.mRvFunction = null;
        target.mTabListView = null;
        target.mLayoutDefault = null;
        target.customViewPager = null;
        target.mHeadFunction = null;
        target.mRlVipHint = null;
        target.mTvVipTitle = null;
        target.mTvVipSubTitle = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners, which capture the fragment.
        vipHintView.setOnClickListener(null);
        vipHintView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        closeVipView.setOnClickListener(null);
        closeVipView = null;
    }
}
