/*
 * Links AiHomeFragment's tlTopTab and viewPager to views in the inflated layout; unbind clears
 * both references and can run only once.
 */
package com.android.dmbz.xiu.app.aidraw;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class AiHomeFragment_ViewBinding implements Unbinder {
  private AiHomeFragment target;

  @UiThread
  public AiHomeFragment_ViewBinding(AiHomeFragment target, View source) {
    this.target = target;

    target.tlTopTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'tlTopTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiHomeFragment target = this.target;
    // A repeated unbind throws because target is already null, so every binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopTab = null;
    target.viewPager = null;
  }
}
