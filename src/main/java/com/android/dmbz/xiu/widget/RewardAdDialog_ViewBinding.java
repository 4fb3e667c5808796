/*
 * Binds a RewardAdDialog to its layout. It fills the dialog's seven view fields and attaches
 * debouncing click listeners to the open-VIP row, the close icon and the action button, all of
 * which call onViewClicked with the clicked view. unbind nulls the fields and removes the three
 * listeners, and it may run only once.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class RewardAdDialog_ViewBinding implements Unbinder {
  private RewardAdDialog target;

  private View ivCloseView;

  private View openVipView;

  private View adSetView;

  @UiThread
  public RewardAdDialog_ViewBinding(RewardAdDialog target, View source) {
    this.target = target;

    View view;
    target.flGoAd = Utils.findRequiredViewAsType(source, R.id.fl_go_ad, "field 'flGoAd'", RelativeLayout.class);
    // Views that are both fields and click targets are found once, cast to the field type, and
    // also kept here so their listeners can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.rl_open_vip, "field 'openVip' and method 'onViewClicked'");
    target.openVip = Utils.castView(view, R.id.rl_open_vip, "field 'openVip'", RelativeLayout.class);
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.open_vip, "field 'tvOpenVip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_ad_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_go_ad_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_go_ad_title, "field 'goAdTitle'", TextView.class);
    target.adContent = Utils.findRequiredViewAsType(source, R.id.tv_ad_content, "field 'adContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ad_set, "field 'adSet' and method 'onViewClicked'");
    target.adSet = Utils.castView(view, R.id.tv_ad_set, "field 'adSet'", TextView.class);
    adSetView = view;
    // This listener also receives the countdown's programmatic performClick, so the debounce
    // applies to it just as it does to a tap.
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
    // Clearing target before the views makes a repeated unbind fail immediately instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flGoAd = null;
    target.openVip = null;
    target.tvOpenVip = null;
    target.ivClose = null;
    target.goAdTitle = null;
    target.adContent = null;
    target.adSet = null;

    openVipView.setOnClickListener(null);
    openVipView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    adSetView.setOnClickListener(null);
    adSetView = null;
  }
}
