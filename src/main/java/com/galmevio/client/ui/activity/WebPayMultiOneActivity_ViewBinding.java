/*
 * Copies five views from WebPayMultiOneActivity's inflated layout into the activity. It also
 * routes clicks on the back icon and the open-VIP text to the activity's onViewClicked handler,
 * following ButterKnife's Unbinder form. The constructor runs on the UI thread, and every lookup
 * is required, so a missing id or a view of the wrong type fails binding. Only the two click
 * targets are held here, because unbind needs them to remove listeners after nulling the activity
 * fields. Unbind throws if called a second time.
 */
package com.galmevio.client.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;

public class WebPayMultiOneActivity_ViewBinding implements Unbinder {
  private WebPayMultiOneActivity activity;

  private View viewIvBack;

  private View viewTvOpenVip;

  @UiThread
  public WebPayMultiOneActivity_ViewBinding(final WebPayMultiOneActivity activity, View source) {
    this.activity = activity;

    View view;
    // The typed lookup fails unless the layout's iv_avatar is a CircleImageView.
    activity.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    activity.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    activity.mRvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRvItems'", RecyclerView.class);
    activity.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.nsv_top, "field 'mLayoutTop'", NestedScrollView.class);
    activity.mVsWebpayType = Utils.findRequiredViewAsType(source, R.id.vs_webpay_type, "field 'mVsWebpayType'", ViewStub.class);
    // Both click targets are bound without an activity field, so they are remembered here only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "method 'onViewClicked'");
    viewTvOpenVip = view;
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
    WebPayMultiOneActivity activity = this.activity;
    // A null activity means unbind already ran; a second call throws instead of passing silently.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.mIvAvatar = null;
    activity.mTvPhone = null;
    activity.mRvItems = null;
    activity.mLayoutTop = null;
    activity.mVsWebpayType = null;

    // Removing the listeners drops the anonymous listener objects, which capture the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOpenVip.setOnClickListener(null);
    viewTvOpenVip = null;
  }
}
