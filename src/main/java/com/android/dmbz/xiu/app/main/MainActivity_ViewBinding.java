/*
 * Connects MainActivity to its layout: the constructor looks up required views by id, stores them
 * in the activity's fields, and gives five clickable views a debounced listener that forwards
 * every tap to activity.onClick. The binding keeps its own references to those five click views so
 * unbind can detach their listeners later. unbind clears the activity fields and the listeners,
 * and nulls the activity reference, so a second unbind throws IllegalStateException.
 */
package com.android.dmbz.xiu.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Target activity. It is set in the constructor and nulled by unbind, so null here means the
   * bindings are already cleared.
   */
  private MainActivity activity;

  /**
   * Click views are kept here only so unbind can remove their listeners.
   */
  private View rlAccount;

  private View llPersonalSelect;

  private View llAboutUs;

  private View llOtherSetting;

  private View llDrawer;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View view) {
    this.activity = activity;

    // The description string names the field in the error raised when a required view is absent or
    // of the wrong type.
    activity.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    // clickView is reused for each clickable view in turn.
    View clickView = Utils.findRequiredView(view, R.id.rl_account, "field 'mRlAccount' and method 'onClick'");
    activity.mRlAccount = Utils.castView(clickView, R.id.rl_account, "field 'mRlAccount'", RelativeLayout.class);
    rlAccount = clickView;
    // Each of the five listeners calls the same activity.onClick, so that method must branch on
    // v.getId(). The debouncing base class drops rapid repeat taps.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mMainTabBar = Utils.findRequiredViewAsType(view, R.id.nav_bar, "field 'mMainTabBar'", TabLayout.class);
    activity.mTabBarRl = Utils.findRequiredViewAsType(view, R.id.rl_tabBar, "field 'mTabBarRl'", RelativeLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    clickView = Utils.findRequiredView(view, R.id.ll_personal_select, "field 'mLlPersonalSelect' and method 'onClick'");
    activity.mLlPersonalSelect = Utils.castView(clickView, R.id.ll_personal_select, "field 'mLlPersonalSelect'", LinearLayout.class);
    llPersonalSelect = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mIvPersonalSelect = Utils.findRequiredViewAsType(view, R.id.iv_personal_select_tips, "field 'mIvPersonalSelect'", ImageView.class);
    // About-us, other-setting and drawer have no activity field: only the listener is bound, so
    // the view is held only by this binding.
    clickView = Utils.findRequiredView(view, R.id.ll_about_us, "method 'onClick'");
    llAboutUs = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.ll_other_setting, "method 'onClick'");
    llOtherSetting = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    clickView = Utils.findRequiredView(view, R.id.ll_drawer, "method 'onClick'");
    llDrawer = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the null check and the clearing below act on the same reference.
    MainActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // The reference is cleared before the fields, so any later unbind hits the throw above.
    this.activity = null;

    activity.mDrawerLayout = null;
    activity.mRlAccount = null;
    activity.mMainTabBar = null;
    activity.mTabBarRl = null;
    activity.mViewPager = null;
    activity.mLlPersonalSelect = null;
    activity.mIvPersonalSelect = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // holding on to it.
    rlAccount.setOnClickListener(null);
    rlAccount = null;
    llPersonalSelect.setOnClickListener(null);
    llPersonalSelect = null;
    llAboutUs.setOnClickListener(null);
    llAboutUs = null;
    llOtherSetting.setOnClickListener(null);
    llOtherSetting = null;
    llDrawer.setOnClickListener(null);
    llDrawer = null;
  }
}
