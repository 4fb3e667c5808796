/*
 * Connects the fragment to its view: it fills the loading animation, banner and edit button fields
 * and sends edit clicks to onViewClicked through a debouncing listener. unbind clears those fields
 * and the listener, and may be called only once.
 */
package com.android.dmbz.xiu.app.themewidget.widget.autophoto;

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

public class AutoPhotoWidgetFragment_ViewBinding implements Unbinder {
  private AutoPhotoWidgetFragment target;

  /**
   * Holds the edit button so that unbind can remove its click listener.
   */
  private View view7f0809b1;

  @UiThread
  public AutoPhotoWidgetFragment_ViewBinding(final AutoPhotoWidgetFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mBannerWidget = Utils.findRequiredViewAsType(source, R.id.banner_widget, "field 'mBannerWidget'", Banner.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    // The cast fails straight away if the view under this id is not a TextView.
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    view7f0809b1 = view;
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
    AutoPhotoWidgetFragment target = this.target;
    // Calling unbind twice throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mBannerWidget = null;
    target.mTvEdit = null;

    view7f0809b1.setOnClickListener(null);
    view7f0809b1 = null;
  }
}
