/*
 * Connects AvatarFragment to its layout. It finds the loading animation, the list and the refresh
 * layout by id and stores them, together with the placeholder, in the fragment's fields. Clicks on
 * the placeholder and on the refresh button go to onViewClicked. unbind nulls those four fields,
 * removes both listeners and can run only once.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AvatarFragment_ViewBinding implements Unbinder {
  private AvatarFragment target;

  /**
   * Kept so unbind can remove the click listeners; the placeholder is also stored as
   * mLayoutDefault.
   */
  private View defaultLayoutView;

  private View refreshButtonView;

  @UiThread
  public AvatarFragment_ViewBinding(final AvatarFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mRvWallpapers = Utils.findRequiredViewAsType(source, R.id.rv_wallpapers, "field 'mRvWallpapers'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Looked up untyped because it is both a field and a click source, then checked to be a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'mLayoutDefault' and method 'onViewClicked'");
    target.mLayoutDefault = Utils.castView(view, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    defaultLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    refreshButtonView = view;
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
    AvatarFragment target = this.target;
    // A second call throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mRvWallpapers = null;
    target.mRefreshLayout = null;
    target.mLayoutDefault = null;

    defaultLayoutView.setOnClickListener(null);
    defaultLayoutView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
