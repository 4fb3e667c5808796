/*
 * Wires WebPayRecDialog's views and click handling for Butter Knife. The constructor looks up each
 * view by id, stores it in the dialog's package-private fields and attaches debouncing listeners
 * that forward to onViewClicked; unbind clears both. The constructor must run before the dialog
 * touches its view fields, and unbind can succeed only once.
 */
package com.galmevio.client.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WebPayRecDialog_ViewBinding implements Unbinder {
    /**
     * A non-null target means the bindings are live; unbind sets it to null.
     */
    private WebPayRecDialog target;

    /**
     * These clickable views are kept here so that unbind can remove their listeners after the
     * dialog's fields are cleared.
     */
    private View viewLayoutGetCoupon;

    private View viewBtnGetCoupon;

    private View viewBtnOpen;

    /**
     * The close icon gets only a click listener; the dialog has no field for it.
     */
    private View viewClose;

    @UiThread
    public WebPayRecDialog_ViewBinding(WebPayRecDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
        // description becomes part of that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvUnit = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_unit, "field 'mTvUnit'", TextView.class);
        target.mTvTimer = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_timer, "field 'mTvTimer'", CountDownTimerView.class);
        // A view that is both a field and a click target is looked up once and then cast, so the
        // field and the listener refer to the same view.
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.ll_get_coupon, "field 'mLayoutGetCoupon' and method 'onViewClicked'");
        target.mLayoutGetCoupon = Utils.castView(view, com.nordedor.xiu.R.id.ll_get_coupon, "field 'mLayoutGetCoupon'", LinearLayout.class);
        viewLayoutGetCoupon = view;
        // Butter Knife's DebouncingOnClickListener ignores rapid repeated taps before forwarding
        // to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.btn_get_coupon, "field 'mBtnGetCoupon' and method 'onViewClicked'");
        target.mBtnGetCoupon = Utils.castView(view, com.nordedor.xiu.R.id.btn_get_coupon, "field 'mBtnGetCoupon'", Button.class);
        viewBtnGetCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.btn_open, "field 'mBtnOpen' and method 'onViewClicked'");
        target.mBtnOpen = Utils.castView(view, com.nordedor.xiu.R.id.btn_open, "field 'mBtnOpen'", Button.class);
        viewBtnOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call. It nulls the dialog's fields first, then
     * detaches each listener so no further clicks reach the dialog.
     */
    @Override
    @CallSuper
    public void unbind() {
        WebPayRecDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvSubTitle = null;
        target.mTvPrice = null;
        target.mTvUnit = null;
        target.mTvTimer = null;
        target.mLayoutGetCoupon = null;
        target.mBtnGetCoupon = null;
        target.mBtnOpen = null;

        viewLayoutGetCoupon.setOnClickListener(null);
        viewLayoutGetCoupon = null;
        viewBtnGetCoupon.setOnClickListener(null);
        viewBtnGetCoupon = null;
        viewBtnOpen.setOnClickListener(null);
        viewBtnOpen = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
