/*
 * Wires three text views of the video reward dialog into its fields and routes clicks on the set
 * button and the close icon to onViewClicked. unbind clears the fields and the listeners, and it
 * may run only once.
 */
package com.galmevio.client.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class VideoRewardAdDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private VideoRewardAdDialog target;

    private View viewTvAdSet;
    private View viewIvGoAdClose;

    @UiThread
    public VideoRewardAdDialog_ViewBinding(final VideoRewardAdDialog target, View source) {
        this.target = target;

        View view;
        target.mTvGoAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_go_ad_title, "field 'mTvGoAdTitle'", TextView.class);
        target.mTvAdContent = Utils.findRequiredViewAsType(source, R.id.tv_ad_content, "field 'mTvAdContent'", TextView.class);
        // tv_ad_set is both a field and a click target; the countdown's performClick reaches
        // onViewClicked through this listener.
        view = Utils.findRequiredView(source, R.id.tv_ad_set, "field 'mTvAdSet' and method 'onViewClicked'");
        target.mTvAdSet = Utils.castView(view, R.id.tv_ad_set, "field 'mTvAdSet'", TextView.class);
        viewTvAdSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The close icon has no field, only a click route.
        view = Utils.findRequiredView(source, R.id.iv_go_ad_close, "method 'onViewClicked'");
        viewIvGoAdClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRewardAdDialog target = this.target;
        // A second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvGoAdTitle = null;
        target.mTvAdContent = null;
        target.mTvAdSet = null;

        // Removing the listeners stops the views from holding a reference back to the dialog.
        viewTvAdSet.setOnClickListener(null);
        viewTvAdSet = null;
        viewIvGoAdClose.setOnClickListener(null);
        viewIvGoAdClose = null;
    }
}
