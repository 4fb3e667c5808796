/*
 * ButterKnife binding for WechatContackActivity. It assigns three view fields and attaches
 * debouncing click listeners to the instruction text and the back button, both forwarding to
 * onViewClicked.
 */
package com.android.dmbz.xiu.app.customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class WechatContackActivity_ViewBinding implements Unbinder {
    private WechatContackActivity target;

    private View goWechatView;
    private View backView;

    @UiThread
    public WechatContackActivity_ViewBinding(final WechatContackActivity target, View source) {
        this.target = target;

        View view;
        target.mTvWechatName = Utils.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'mTvWechatName'", TextView.class);
        // A single lookup serves both the field and the click binding. castView then checks that
        // the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_go_wechat, "field 'mTvGoWeChat' and method 'onViewClicked'");
        target.mTvGoWeChat = Utils.castView(view, R.id.tv_go_wechat, "field 'mTvGoWeChat'", TextView.class);
        // Kept so unbind can remove the listener.
        goWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSdvCourse = Utils.findRequiredViewAsType(source, R.id.sdv_course, "field 'mSdvCourse'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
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
        WechatContackActivity target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWechatName = null;
        target.mTvGoWeChat = null;
        target.mSdvCourse = null;

        // Listeners are removed because the anonymous classes capture target.
        goWechatView.setOnClickListener(null);
        goWechatView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
