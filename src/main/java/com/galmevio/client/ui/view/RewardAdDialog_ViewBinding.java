/*
 * Connects a RewardAdDialog to the views in its inflated layout. The constructor looks up each
 * required view by id, stores typed references in the dialog's fields, and attaches click
 * listeners that all forward to the dialog's single onViewClicked handler. The three clicked views
 * are also kept here so unbind can later detach their listeners. The constructor runs on the UI
 * thread once the layout exists, and unbind may be called only once; a second call throws.
 */
package com.galmevio.client.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class RewardAdDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a repeated unbind is detected.
     */
    private RewardAdDialog target;

    private View openVipView;

    private View adSetView;

    private View closeView;

    @UiThread
    public RewardAdDialog_ViewBinding(final RewardAdDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout,
        // so a layout change that drops or retypes this view fails at bind time rather than later.
        target.mLayoutGoAd = Utils.findRequiredViewAsType(source, R.id.fl_go_ad, "field 'mLayoutGoAd'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_open_vip, "field 'mLayoutOpenVip' and method 'onViewClicked'");
        target.mLayoutOpenVip = Utils.castView(view, R.id.rl_open_vip, "field 'mLayoutOpenVip'", RelativeLayout.class);
        // The raw view is kept so unbind can clear its listener, while the typed cast goes into
        // the dialog.
        openVipView = view;
        // ButterKnife's debouncing listener discards repeat taps that arrive in quick succession;
        // the tapped view is passed through so onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvOpenVip = Utils.findRequiredViewAsType(source, R.id.open_vip, "field 'mTvOpenVip'", TextView.class);
        target.mTvGoAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_go_ad_title, "field 'mTvGoAdTitle'", TextView.class);
        target.mTvAdContent = Utils.findRequiredViewAsType(source, R.id.tv_ad_content, "field 'mTvAdContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ad_set, "field 'mTvAdSet' and method 'onViewClicked'");
        target.mTvAdSet = Utils.castView(view, R.id.tv_ad_set, "field 'mTvAdSet'", TextView.class);
        adSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The close icon is bound only for its click, so the dialog gets no field for it.
        view = Utils.findRequiredView(source, R.id.iv_go_ad_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardAdDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the cleanup so any later unbind hits the exception above.
        this.target = null;

        target.mLayoutGoAd = null;
        target.mLayoutOpenVip = null;
        target.mTvOpenVip = null;
        target.mTvGoAdTitle = null;
        target.mTvAdContent = null;
        target.mTvAdSet = null;

        // Removing the listeners drops the reference to the dialog that each anonymous listener
        // captured.
        openVipView.setOnClickListener(null);
        openVipView = null;
        adSetView.setOnClickListener(null);
        adSetView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
