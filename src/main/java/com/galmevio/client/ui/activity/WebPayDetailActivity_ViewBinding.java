/*
 * Wires the annotated fields of WebPayDetailActivity to their views by ID, and sends clicks on the
 * open button, the agreement text and the back arrow to onViewClicked. The constructor runs when
 * the activity binds after setContentView; unbind clears the fields and listeners and may run only
 * once.
 */
package com.galmevio.client.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WebPayDetailActivity_ViewBinding implements Unbinder {
  private WebPayDetailActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View tvOpenVipView;

  private View tvPrivacyPolicyView;

  private View backView;

  @UiThread
  public WebPayDetailActivity_ViewBinding(final WebPayDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an ID is missing or has the wrong type, so a layout without
    // any of these views fails at bind time.
    target.mSvBody = Utils.findRequiredViewAsType(source, R.id.sv_body, "field 'mSvBody'", ScrollView.class);
    target.mRvMeals = Utils.findRequiredViewAsType(source, R.id.rv_meals, "field 'mRvMeals'", RecyclerView.class);
    target.mTvMealDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvMealDesc'", TextView.class);
    target.mVsWebpayType = Utils.findRequiredViewAsType(source, R.id.vs_webpay_type, "field 'mVsWebpayType'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'mTvOpenVip' and method 'onViewClicked'");
    target.mTvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'mTvOpenVip'", TextView.class);
    tvOpenVipView = view;
    // The debouncing listener drops taps that come too close together, which keeps a double tap on
    // the open button from starting two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'mLayoutPrivacyPolicy'", LinearLayout.class);
    target.mCheckPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.cb_privacy_policy, "field 'mCheckPrivacyPolicy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy' and method 'onViewClicked'");
    target.mTvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy'", TextView.class);
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    WebPayDetailActivity target = this.target;
    // A second unbind throws IllegalStateException, which is why the activity sets its unbinder to
    // null after use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvBody = null;
    target.mRvMeals = null;
    target.mTvMealDesc = null;
    target.mVsWebpayType = null;
    target.mTvOpenVip = null;
    target.mLayoutPrivacyPolicy = null;
    target.mCheckPrivacyPolicy = null;
    target.mTvPrivacyPolicy = null;

    // Listeners are removed so the views stop holding a reference to the activity after it is
    // destroyed.
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
