/*
 * Connects InCallWakeActivity's bound fields and click handler to the views of an inflated layout.
 * The constructor finds each view by id, fails if a required view is missing or has the wrong
 * type, and stores it on the activity. It routes clicks on the container, the use button and the
 * close icon to target.onClick through debouncing listeners. unbind undoes this and may run only
 * once.
 */
package com.android.dmbz.xiu.dmbzui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class InCallWakeActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind, which is how a second unbind is detected.
   */
  private InCallWakeActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. The close icon has no field
   * in the activity, so this binding holds the only reference to it.
   */
  private View viewContainer;

  private View viewUse;

  private View viewClose;

  @UiThread
  public InCallWakeActivity_ViewBinding(final InCallWakeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cl_container, "field 'mLayoutContainer' and method 'onClick'");
    target.mLayoutContainer = Utils.castView(view, R.id.cl_container, "field 'mLayoutContainer'", ConstraintLayout.class);
    viewContainer = view;
    // The debouncing listener drops clicks that arrive before the current one has been handled, so
    // a quick double tap does not open the splash screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_incall_title, "field 'mTvTitle'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_incall_info, "field 'mTvInfo'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_incall_tip, "field 'mTvTip'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_incall_desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_incall_use, "field 'mTvUse' and method 'onClick'");
    target.mTvUse = Utils.castView(view, R.id.tv_incall_use, "field 'mTvUse'", TextView.class);
    viewUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_incall_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InCallWakeActivity target = this.target;
    // A second call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContainer = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mTvTip = null;
    target.mTvDesc = null;
    target.mTvUse = null;

    // Removing the listeners means the views no longer hold anonymous classes that reference the
    // activity.
    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewUse.setOnClickListener(null);
    viewUse = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
