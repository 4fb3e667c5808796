/*
 * Connects the fragment's five view fields to the inflated layout and clears them again. The
 * constructor looks each view up by id in source and casts it to the field's type; unbind sets
 * every field to null, which is why the fragment's callbacks check views such as mRefreshLayout
 * and mLoadingLottie for null.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ThemeMainFragment_ViewBinding implements Unbinder {
  private ThemeMainFragment target;

  @UiThread
  public ThemeMainFragment_ViewBinding(ThemeMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that message.
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRootView'", RelativeLayout.class);
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeMainFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRootView = null;
    target.mLoadingLottie = null;
    target.mRvTheme = null;
    target.mRefreshLayout = null;
    target.mLayoutDefault = null;
  }
}
