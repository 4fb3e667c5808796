/*
 * Butter Knife binding for GestureSetActivity. It fills the gesture grid, state text and next-step
 * button fields from the layout. It sends clicks on the next-step and back views through
 * debouncing listeners to the activity's onClick. unbind releases the fields and listeners once
 * and throws on a second call.
 */
package com.android.dmbz.xiu.app.gesturelock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.gesturelock.view.GestureLockViewGroup;
import com.nordedor.xiu.R;

/**
 * Activity与布局视图进行绑定
 */
public class GestureSetActivity_ViewBinding implements Unbinder {
  private GestureSetActivity target;

  private View viewNextStep;

  private View viewBack;

  @UiThread
  public GestureSetActivity_ViewBinding(final GestureSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.mGestureLockViewGroup = Utils.findRequiredViewAsType(source, R.id.gesturelock, "field 'mGestureLockViewGroup'", GestureLockViewGroup.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    // The same view backs both mTvSetLockScreen and a click listener; castView checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvSetLockScreen' and method 'onClick'");
    target.mTvSetLockScreen = Utils.castView(view, R.id.tv_next_step, "field 'mTvSetLockScreen'", TextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    GestureSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated unbind fails at the check above.
    this.target = null;

    target.mGestureLockViewGroup = null;
    target.mTvState = null;
    target.mTvSetLockScreen = null;

    // Detaching the listeners keeps late clicks from reaching the released activity.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
