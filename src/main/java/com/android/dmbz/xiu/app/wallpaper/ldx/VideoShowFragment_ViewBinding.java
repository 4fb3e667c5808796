/*
 * Binds a VideoShowFragment to its inflated layout. The constructor looks up five required views
 * into the fragment's fields and routes clicks on btn_refresh to onViewClicked(). unbind clears
 * those fields and the listener, and may run only once per instance.
 */
package com.android.dmbz.xiu.app.wallpaper.ldx;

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

public class VideoShowFragment_ViewBinding implements Unbinder
{
    @UiThread
    public VideoShowFragment_ViewBinding(VideoShowFragment target, View source)
    {
        this.target = target;
        View view;
        target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
        target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        // The retry button has no fragment field, so the binding keeps it in btnRefreshView only
        // to detach its listener later. Clicks are debounced, and the clicked view is not passed
        // on.
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
        btnRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind()
    {
        VideoShowFragment target = this.target;
        // Throws on a second call; the target field doubles as the bound-or-cleared marker.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvVideos = null;
        target.refreshLayout = null;
        target.llDefault = null;
        target.mLoadingLottie = null;
        target.llEmpty = null;

        btnRefreshView.setOnClickListener(null);
        btnRefreshView = null;
    }

    private VideoShowFragment target;

    private View btnRefreshView;
}
