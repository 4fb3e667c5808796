/*
 * Binds RankActivity's annotated fields to views found in the source view and sends back-button
 * clicks to onClick through a debouncing listener. unbind clears those fields and the listener,
 * and it can run only once.
 */
package com.android.dmbz.xiu.app.rank;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View ivBackView;

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, so
    // the layout has to contain all three views.
    target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_listview, "field 'mTabListView'", TabHorizontalScrollView1.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'customViewPager'", ViewPager.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener drops a click that follows too closely after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabListView = null;
    target.customViewPager = null;
    target.mLayoutEmpty = null;

    // Removes the listener so the back view no longer calls into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
