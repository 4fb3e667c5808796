/*
 * ButterKnife view binder for WallpaperMainFragment. The constructor looks up each view by id in
 * source and assigns it to the matching fragment field with the expected type.
 * findRequiredViewAsType fails if a view is absent or has another class, and uses the quoted field
 * name in its message. unbind clears the same six fields and drops the target reference.
 */
package com.android.dmbz.xiu.app.wallpaper.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.MarqueeTextView;
import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class WallpaperMainFragment_ViewBinding implements Unbinder {
  private WallpaperMainFragment target;

  @UiThread
  public WallpaperMainFragment_ViewBinding(WallpaperMainFragment target, View source) {
    this.target = target;

    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'mNavBar'", RelativeLayout.class);
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'mLayoutTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.mtv_search, "field 'mTvSearch'", MarqueeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperMainFragment target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTopBg = null;
    target.mNavBar = null;
    target.mLayoutTab = null;
    target.mViewPager = null;
    target.mRlSearch = null;
    target.mTvSearch = null;
  }
}
