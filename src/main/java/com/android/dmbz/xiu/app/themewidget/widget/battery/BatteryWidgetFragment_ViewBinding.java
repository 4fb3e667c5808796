/*
 * Connects BatteryWidgetFragment's three view fields to the views in the inflated layout and sends
 * add-button clicks to onViewClicked. The constructor fails fast if a required view id is missing.
 * unbind clears the fields and the click listener, and it may run only once.
 */
package com.android.dmbz.xiu.app.themewidget.widget.battery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.widget.pager2banner.Banner;
import com.nordedor.xiu.R;

public class BatteryWidgetFragment_ViewBinding implements Unbinder {
  private BatteryWidgetFragment target;

  /**
   * Keeps the add button so unbind can remove its click listener.
   */
  private View view7f08005a;

  @UiThread
  public BatteryWidgetFragment_ViewBinding(final BatteryWidgetFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mBannerWidget = Utils.findRequiredViewAsType(source, R.id.banner_widget, "field 'mBannerWidget'", Banner.class);
    view = Utils.findRequiredView(source, R.id.add_desktop, "field 'mAddDesktop' and method 'onViewClicked'");
    target.mAddDesktop = Utils.castView(view, R.id.add_desktop, "field 'mAddDesktop'", TextView.class);
    view7f08005a = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one has been
    // handled.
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
    BatteryWidgetFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mBannerWidget = null;
    target.mAddDesktop = null;

    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
  }
}
