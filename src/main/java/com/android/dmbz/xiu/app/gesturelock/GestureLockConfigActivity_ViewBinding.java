/*
 * Butter Knife binding for GestureLockConfigActivity. The constructor looks up the switch image
 * and five clickable views in the inflated layout. It routes each click through a debouncing
 * listener to the activity's single onClick, which tells the rows apart by view id. The clickable
 * views are kept so unbind can detach their listeners. unbind works once; a second call throws
 * because the target has already been cleared.
 */
package com.android.dmbz.xiu.app.gesturelock;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

/**
 * Activity与布局视图进行绑定
 */
public class GestureLockConfigActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private GestureLockConfigActivity target;

  private View viewGestureLockSwitch;

  private View viewSetGesture;

  private View viewAutoStart;

  private View viewFloat;

  private View viewBack;

  @UiThread
  public GestureLockConfigActivity_ViewBinding(final GestureLockConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, naming
    // the field in the message.
    target.mIvGestureLock = Utils.findRequiredViewAsType(source, R.id.switch_gesture_lock, "field 'mIvGestureLock'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_gesture_lock_switch, "method 'onClick'");
    viewGestureLockSwitch = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_gesture, "method 'onClick'");
    viewSetGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auto_start, "method 'onClick'");
    viewAutoStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_float, "method 'onClick'");
    viewFloat = view;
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
    GestureLockConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the views are released so that any repeated call fails at the
    // check above.
    this.target = null;

    target.mIvGestureLock = null;

    // Removing each listener stops a click delivered after unbind from reaching the released
    // activity.
    viewGestureLockSwitch.setOnClickListener(null);
    viewGestureLockSwitch = null;
    viewSetGesture.setOnClickListener(null);
    viewSetGesture = null;
    viewAutoStart.setOnClickListener(null);
    viewAutoStart = null;
    viewFloat.setOnClickListener(null);
    viewFloat = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
