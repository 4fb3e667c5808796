/*
 * Copies views from WebPayMainActivity's inflated layout into the activity's fields and sends
 * clicks on three of them to the activity's single onViewClicked handler, following ButterKnife's
 * Unbinder form. The constructor runs once on the UI thread against the root view. Every lookup is
 * required, so a missing id or a view of another type makes binding fail. The holder keeps the
 * activity and the three click targets so that unbind can null the activity fields and detach the
 * listeners. Unbind works once; a second call finds the activity cleared and throws.
 */
package com.galmevio.client.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.youth.banner.Banner;

public class WebPayMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings were
   * already released.
   */
  private WebPayMainActivity activity;

  /**
   * Kept only so unbind can remove the listener attached to it; the same view instance is also
   * stored in the activity's mLlOpenVip field.
   */
  private View viewLlOpenVip;

  private View viewTvPrivacyPolicy;

  private View viewIvBack;

  @UiThread
  public WebPayMainActivity_ViewBinding(final WebPayMainActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    activity.mIvBannerTitle = Utils.findRequiredViewAsType(source, R.id.iv_banner_title, "field 'mIvBannerTitle'", ImageView.class);
    activity.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    activity.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    activity.mTvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'mTvPriceInfo'", TextView.class);
    activity.mTvOrigPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOrigPrice'", TextView.class);
    activity.mTvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'mTvOpen'", TextView.class);
    // The view is looked up once and then cast because one instance serves as both field and click
    // target; the description names the field and the method so a failed lookup reports what
    // needed the view.
    view = Utils.findRequiredView(source, R.id.ll_open_vip, "field 'mLlOpenVip' and method 'onViewClicked'");
    activity.mLlOpenVip = Utils.castView(view, R.id.ll_open_vip, "field 'mLlOpenVip'", LinearLayout.class);
    viewLlOpenVip = view;
    // All three click targets call the same onViewClicked, which must tell them apart by view id;
    // the debouncing listener ignores repeat clicks until it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mLayoutPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'mLayoutPrivacyPolicy'", LinearLayout.class);
    activity.mCheckPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.cb_privacy_policy, "field 'mCheckPrivacyPolicy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy' and method 'onViewClicked'");
    activity.mTvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy'", TextView.class);
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mVsWebpayType = Utils.findRequiredViewAsType(source, R.id.vs_webpay_type, "field 'mVsWebpayType'", ViewStub.class);
    // The back icon is bound only as a click source, so no activity field receives it and it
    // appears in unbind only to drop its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPayMainActivity activity = this.activity;
    // The activity reference is the only state that shows whether bindings are live, so it guards
    // against a second unbind.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled through the local copy, so the holder stops referencing
    // the activity even if a later step fails.
    this.activity = null;
    activity.mBanner = null;
    activity.mIvBannerTitle = null;
    activity.mTvTitle = null;
    activity.mTvPrice = null;
    activity.mTvPriceInfo = null;
    activity.mTvOrigPrice = null;
    activity.mTvOpen = null;
    activity.mLlOpenVip = null;
    activity.mLayoutPrivacyPolicy = null;
    activity.mCheckPrivacyPolicy = null;
    activity.mTvPrivacyPolicy = null;
    activity.mVsWebpayType = null;

    // Detaching the listeners removes the anonymous objects that capture the activity, so the
    // views no longer reach it through them.
    viewLlOpenVip.setOnClickListener(null);
    viewLlOpenVip = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
