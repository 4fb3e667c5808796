/*
 * Connects WebPayCancelActivity to its layout by looking up views by id in a source view and
 * assigning them to the activity's fields. It attaches debounced click listeners to the open
 * button, the agreement text and the back icon, and all three call onViewClicked. unbind reverses
 * this, and it may run only once per binding.
 */
package com.galmevio.client.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WebPayCancelActivity_ViewBinding implements Unbinder {
    private WebPayCancelActivity target;
    /**
     * The clickable views are kept here so unbind can remove their listeners. The back icon has no
     * field in the activity.
     */
    private View btnOpenView;
    private View privacyTextView;
    private View backView;

    @UiThread
    public WebPayCancelActivity_ViewBinding(final WebPayCancelActivity target, View source) {
        this.target = target;

        View view;
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_webpay_rec_price, "field 'mTvPrice'", TextView.class);
        target.mTvOrigPrice = Utils.findRequiredViewAsType(source, R.id.tv_webpay_rec_oprice, "field 'mTvOrigPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_webpay_rec_open, "field 'mBtnOpen' and method 'onViewClicked'");
        target.mBtnOpen = Utils.castView(view, R.id.btn_webpay_rec_open, "field 'mBtnOpen'", Button.class);
        btnOpenView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks. This keeps a double tap from
        // starting two orders before the duplicate check in the activity runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_webpay_rec_tip, "field 'mTvTip'", TextView.class);
        target.mLayoutPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'mLayoutPrivacyPolicy'", LinearLayout.class);
        target.mCheckPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.cb_privacy_policy, "field 'mCheckPrivacyPolicy'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy' and method 'onViewClicked'");
        target.mTvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy'", TextView.class);
        privacyTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon is only given a listener, because the activity has no field for it.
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
        WebPayCancelActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mTvPrice = null;
        target.mTvOrigPrice = null;
        target.mBtnOpen = null;
        target.mTvTip = null;
        target.mLayoutPrivacyPolicy = null;
        target.mCheckPrivacyPolicy = null;
        target.mTvPrivacyPolicy = null;
        btnOpenView.setOnClickListener(null);
        btnOpenView = null;
        privacyTextView.setOnClickListener(null);
        privacyTextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
