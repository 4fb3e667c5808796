/*
 * Binds FunctionOptActivity's annotated view fields and routes clicks on the back, exempt and
 * check views to onViewClick. The constructor looks up each view by id in the source view, assigns
 * the fields and installs DebouncingOnClickListener wrappers. It keeps the three clicked views so
 * unbind can remove their listeners. unbind nulls every field it set on the target and detaches
 * those listeners; a second call throws IllegalStateException.
 */
package com.android.dmbz.xiu.app.callshow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class FunctionOptActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private FunctionOptActivity target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View viewSetIgnore;

  private View viewGoCheck;

  private View viewBack;

  @UiThread
  public FunctionOptActivity_ViewBinding(final FunctionOptActivity target, View source) {
    this.target = target;

    View view;
    // tv_set_ignore is both the mTvSetIgnore field and a click source, so it is found once, cast,
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_set_ignore, "field 'mTvSetIgnore' and method 'onViewClick'");
    target.mTvSetIgnore = Utils.castView(view, R.id.tv_set_ignore, "field 'mTvSetIgnore'", TextView.class);
    viewSetIgnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout and the fields must match.
    target.mLlFunctionBackground = Utils.findRequiredViewAsType(source, R.id.ll_function_run_background, "field 'mLlFunctionBackground'", LinearLayout.class);
    target.mRlFunctionBackground = Utils.findRequiredViewAsType(source, R.id.Rl_function_run_background, "field 'mRlFunctionBackground'", RelativeLayout.class);
    target.mLlFunctionBattery = Utils.findRequiredViewAsType(source, R.id.ll_function_battery, "field 'mLlFunctionBattery'", LinearLayout.class);
    target.mRlFunctionBattery = Utils.findRequiredViewAsType(source, R.id.Rl_function_battery, "field 'mRlFunctionBattery'", RelativeLayout.class);
    target.mTvBatteryTip = Utils.findRequiredViewAsType(source, R.id.tv_battery_tip, "field 'mTvBatteryTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_check, "method 'onViewClick'");
    viewGoCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionOptActivity target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSetIgnore = null;
    target.mLlFunctionBackground = null;
    target.mRlFunctionBackground = null;
    target.mLlFunctionBattery = null;
    target.mRlFunctionBattery = null;
    target.mTvBatteryTip = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the target.
    viewSetIgnore.setOnClickListener(null);
    viewSetIgnore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGoCheck.setOnClickListener(null);
    viewGoCheck = null;
  }
}
