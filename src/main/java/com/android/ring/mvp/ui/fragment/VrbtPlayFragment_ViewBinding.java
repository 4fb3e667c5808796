/*
 * Assigns VrbtPlayFragment's six view fields from the views with matching ids in the inflated
 * layout, and clears them on unbind. Each lookup uses findRequiredViewAsType, which fails when the
 * id is missing or the view has another type.
 */
package com.android.ring.mvp.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * VRBT 视频播放 Fragment
 * 自动生成的 ButterKnife 绑定类
 */
public class VrbtPlayFragment_ViewBinding implements Unbinder {
    private VrbtPlayFragment target;

    @UiThread
    public VrbtPlayFragment_ViewBinding(VrbtPlayFragment target, View source) {
        // The target is kept so unbind can reach the fragment; once it is null, the bindings count
        // as cleared.
        this.target = target;

        target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.srl_main, 
            "field 'mLayoutRefresh'", SmartRefreshLayout.class);
        target.mViewPagerPlayers = Utils.findRequiredViewAsType(source, R.id.vp_player_list, 
            "field 'mViewPagerPlayers'", ViewPager2.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, 
            "field 'mLayoutDefault'", FrameLayout.class);
        target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, 
            "field 'mTvErrorHint'", TextView.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, 
            "field 'mLayoutLoading'", FrameLayout.class);
        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, 
            "field 'mIvLoading'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VrbtPlayFragment target = this.target;
        // A second unbind call throws instead of running the clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are nulled, so this binding no longer
        // holds the fragment.
        this.target = null;

        target.mLayoutRefresh = null;
        target.mViewPagerPlayers = null;
        target.mLayoutDefault = null;
        target.mTvErrorHint = null;
        target.mLayoutLoading = null;
        target.mIvLoading = null;
    }
}
