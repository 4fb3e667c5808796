/*
 * Connects a HomeCreateFragment to its inflated layout. The constructor looks up four required
 * views by id and writes them into the fragment's package-visible fields. It then attaches click
 * listeners to the retry button and the upload entry, and both forward to onViewClicked. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once per
 * binding.
 */
package com.android.dmbz.xiu.app.wallpaper.create;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeCreateFragment_ViewBinding implements Unbinder {
    private HomeCreateFragment target;

    private View viewRefresh;
    private View viewUploadProduction;

    @UiThread
    public HomeCreateFragment_ViewBinding(HomeCreateFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or belongs to a
        // different view type, so layout changes must keep these ids and types.
        target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRvUserProduction = Utils.findRequiredViewAsType(source, R.id.rv_user_production, "field 'mRvUserProduction'", RecyclerView.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);

        viewRefresh = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not fire onViewClicked twice.
        viewRefresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        viewUploadProduction = Utils.findRequiredView(source, R.id.ll_upload_production, "method 'onViewClicked'");
        viewUploadProduction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeCreateFragment fragment = this.target;
        // A second unbind call fails here because the first call cleared target.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        fragment.mLoadingLottie = null;
        fragment.mRefreshLayout = null;
        fragment.mRvUserProduction = null;
        fragment.mLayoutDefault = null;

        // The listeners are removed so the views no longer reach the fragment after unbinding.
        this.viewRefresh.setOnClickListener(null);
        this.viewRefresh = null;
        this.viewUploadProduction.setOnClickListener(null);
        this.viewUploadProduction = null;

    }

}
