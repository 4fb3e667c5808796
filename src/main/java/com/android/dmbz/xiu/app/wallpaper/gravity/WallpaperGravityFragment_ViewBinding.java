/*
 * Binds the fragment's annotated view fields and click handlers to the inflated layout, and undoes
 * all of it in unbind. The constructor assigns each field with Butter Knife's required lookups, so
 * a missing or mistyped view throws instead of leaving a null field. The ll_default view is both
 * stored in a field and wired to onViewClicked. btn_refresh is wired only for clicks. unbind
 * clears the fields and listeners and may run only once.
 */
package com.android.dmbz.xiu.app.wallpaper.gravity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WallpaperGravityFragment_ViewBinding implements Unbinder {
    private WallpaperGravityFragment target;

    private View llDefaultView;
    private View btnRefreshView;

    @UiThread
    public WallpaperGravityFragment_ViewBinding(WallpaperGravityFragment target, View source) {
        this.target = target;

        target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
        target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The one lookup fills the field and the click hook, and the raw view is kept so unbind
        // can detach its listener.
        View view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
        target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        llDefaultView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one is
        // handled, so onViewClicked runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        btnRefreshView = view;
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
        WallpaperGravityFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLoadingLottie = null;
        target.rvVideos = null;
        target.refreshLayout = null;
        target.llDefault = null;
        target.llEmpty = null;
        target.tvEmpty = null;

        // Listeners are removed so the views no longer reference the fragment after unbind.
        llDefaultView.setOnClickListener(null);
        llDefaultView = null;
        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
    }
}
