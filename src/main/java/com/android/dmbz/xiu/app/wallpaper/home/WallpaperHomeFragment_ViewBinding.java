/*
 * Binds the home fragment's views from an inflated layout onto the fragment's fields and sends
 * clicks on eight views to the fragment's single onViewClicked handler, which tells them apart by
 * the View argument. The constructor looks up every view by id, so each id must exist in the
 * source layout when it runs. unbind is its counterpart: it clears the fragment's view fields and
 * detaches all eight click listeners, and it may run only once per binding.
 */
package com.android.dmbz.xiu.app.wallpaper.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.CustomViewPager;
import com.android.dmbz.xiu.widget.MarqueeTextView;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;

public class WallpaperHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private WallpaperHomeFragment target;

  /**
   * Views that carry a click listener are kept so unbind can remove the listener; five of them
   * (refresh, interaction, avatar, gravity, close-VIP) have no fragment field and are reachable
   * only through this binding.
   */
  private View vipHintView;

  private View aiView;

  private View categoryView;

  private View refreshView;

  private View interactionView;

  private View avatarView;

  private View gravityView;

  private View closeVipView;

  @UiThread
  public WallpaperHomeFragment_ViewBinding(final WallpaperHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is missing or the
    // view is not of the requested class. A layout change that drops or retypes one of these views
    // therefore breaks construction instead of leaving a null field.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mRoot'", CoordinatorLayout.class);
    target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.mtv_search, "field 'mTvSearch'", MarqueeTextView.class);
    target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_listview, "field 'mTabListView'", TabHorizontalScrollView1.class);
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'customViewPager'", CustomViewPager.class);
    target.mHeadFunction = Utils.findRequiredViewAsType(source, R.id.ll_head_function, "field 'mHeadFunction'", LinearLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the error text names the field and the method together.
    view = Utils.findRequiredView(source, R.id.rl_vip_hint, "field 'mRlVipHint' and method 'onViewClicked'");
    target.mRlVipHint = Utils.castView(view, R.id.rl_vip_hint, "field 'mRlVipHint'", RelativeLayout.class);
    vipHintView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'mTvVipTitle'", TextView.class);
    target.mTvVipSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_sub_title, "field 'mTvVipSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ai, "field 'mTvAI' and method 'onViewClicked'");
    target.mTvAI = Utils.castView(view, R.id.tv_ai, "field 'mTvAI'", TextView.class);
    aiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mViewLine = Utils.findRequiredView(source, R.id.tv_line, "field 'mViewLine'");
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'mTvCategory' and method 'onViewClicked'");
    target.mTvCategory = Utils.castView(view, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only view: no fragment field is set, only the listener is installed.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interaction, "method 'onViewClicked'");
    interactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_avatar, "method 'onViewClicked'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gravity, "method 'onViewClicked'");
    gravityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_vip, "method 'onViewClicked'");
    closeVipView = view;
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
    WallpaperHomeFragment target = this.target;
    // Because this.target is cleared before the views are touched, any later unbind throws here
    // instead of running on stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mRlSearch = null;
    target.mTvSearch = null;
    target.mTabListView = null;
    target.mLayoutDefault = null;
    target.customViewPager = null;
    target.mHeadFunction = null;
    target.mRlVipHint = null;
    target.mTvVipTitle = null;
    target.mTvVipSubTitle = null;
    target.mTvAI = null;
    target.mViewLine = null;
    target.mTvCategory = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, each of which captures the fragment.
    vipHintView.setOnClickListener(null);
    vipHintView = null;
    aiView.setOnClickListener(null);
    aiView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    interactionView.setOnClickListener(null);
    interactionView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    gravityView.setOnClickListener(null);
    gravityView = null;
    closeVipView.setOnClickListener(null);
    closeVipView = null;
  }
}
