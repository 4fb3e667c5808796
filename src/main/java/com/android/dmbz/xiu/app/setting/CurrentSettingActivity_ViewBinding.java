/*
 * Butter Knife binding for CurrentSettingActivity: the constructor looks up the title view and the
 * back icon in source and routes the icon's clicks to onViewClicked, and unbind undoes both.
 */
package com.android.dmbz.xiu.app.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class CurrentSettingActivity_ViewBinding implements Unbinder {
  private CurrentSettingActivity target;

  private View viewBack;

  @UiThread
  public CurrentSettingActivity_ViewBinding(final CurrentSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the reset it
    // posts after each click, so a fast double tap calls onViewClicked once.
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
    CurrentSettingActivity target = this.target;
    // unbind may run only once; target is cleared first so a second call fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
