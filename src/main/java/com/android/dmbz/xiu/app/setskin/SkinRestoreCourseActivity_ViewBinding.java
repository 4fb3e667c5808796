/*
 * Connects SkinRestoreCourseActivity to its inflated layout: the constructor assigns the tip text
 * view and routes back-icon clicks to onViewClicked, and unbind undoes both, keeping the back view
 * in a field only so its listener can be removed later.
 */
package com.android.dmbz.xiu.app.setskin;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class SkinRestoreCourseActivity_ViewBinding implements Unbinder {
  private SkinRestoreCourseActivity target;

  private View viewBack;

  @UiThread
  public SkinRestoreCourseActivity_ViewBinding(final SkinRestoreCourseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener lets one click through and ignores further clicks until it
    // re-enables itself on the main looper, so a fast double tap calls finish once.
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
    SkinRestoreCourseActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
