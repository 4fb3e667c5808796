/*
 * Attaches PersonalizedSelectActivity's tab strip and pager fields and routes back-arrow clicks to
 * onViewClicked through a debouncing listener. unbind clears both fields and the listener. It may
 * run only once, and a second call throws IllegalStateException.
 */
package com.android.dmbz.xiu.app.account.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class PersonalizedSelectActivity_ViewBinding implements Unbinder {
  private PersonalizedSelectActivity target;

  /**
   * Kept so that unbind can remove the back arrow's listener.
   */
  private View viewBack;

  @UiThread
  public PersonalizedSelectActivity_ViewBinding(final PersonalizedSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing, so the layout must provide tl_top_tab, viewPager
    // and iv_back.
    target.tlTopTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'tlTopTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    PersonalizedSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopTab = null;
    target.viewPager = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
