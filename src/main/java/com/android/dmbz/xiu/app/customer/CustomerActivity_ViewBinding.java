/*
 * ButterKnife binding for CustomerActivity. It assigns the two text fields and attaches one
 * debouncing click listener to each of five views, every one forwarding to onViewClicked. The
 * views are kept in fields so that unbind can detach their listeners.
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

public class CustomerActivity_ViewBinding implements Unbinder {
    private CustomerActivity target;

    /**
     * Each listener-bearing view is kept only so unbind can remove its listener.
     */
    private View backView;
    private View qqContactView;
    private View wechatContactView;
    private View callPhoneView;
    private View feedbackView;

    @UiThread
    public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
        this.target = target;

        // A single local is reused for each lookup before being stored in its own field.
        View view;
        target.mTvWechatName = Utils.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'mTvWechatName'", TextView.class);
        target.mTvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_mobile, "field 'mTvCustomerPhone'", TextView.class);
        // The description string appears only in the exception thrown when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener is ButterKnife's listener that drops a second click arriving
        // before the main thread re-enables clicks. This guards against double taps across all
        // bound views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_qq_contact, "method 'onViewClicked'");
        qqContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wechat_contact, "method 'onViewClicked'");
        wechatContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_call_customer_phone, "method 'onViewClicked'");
        callPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_customer_feedback, "method 'onViewClicked'");
        feedbackView = view;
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
        CustomerActivity target = this.target;
        // Only the first unbind succeeds; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWechatName = null;
        target.mTvCustomerPhone = null;

        // The anonymous listeners capture target, so detaching them stops the views from holding
        // the activity after unbind.
        backView.setOnClickListener(null);
        backView = null;
        qqContactView.setOnClickListener(null);
        qqContactView = null;
        wechatContactView.setOnClickListener(null);
        wechatContactView = null;
        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
