/*
 * Connects a settings screen's views to SettingActivity: seven views are stored in the activity's
 * fields, and six more get click listeners that all call the activity's onViewClicked. The
 * constructor does every lookup and listener setup at once. Each clickable view is also kept in a
 * field of this class so unbind can detach its listener later. unbind is meant to run once: it
 * clears target first, so a second call throws IllegalStateException.
 */
package com.android.dmbz.xiu.app.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the back button's listener; the other five View fields below
   * serve the same purpose for their views.
   */
  private View backView;

  private View changeCallView;

  private View acceptPushView;

  private View incallWakeView;

  private View personalizedView;

  private View teenModeView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
    // view is not of the given class; the quoted text names the field in that error.
    target.mLayoutCall = Utils.findRequiredViewAsType(source, R.id.rl_change_call, "field 'mLayoutCall'", RelativeLayout.class);
    target.mLayoutWake = Utils.findRequiredViewAsType(source, R.id.rl_incall_wake, "field 'mLayoutWake'", RelativeLayout.class);
    target.mIvSwitchCall = Utils.findRequiredViewAsType(source, R.id.switch_call, "field 'mIvSwitchCall'", ImageView.class);
    target.mIvSwitchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'mIvSwitchPush'", ImageView.class);
    target.mIvSwitchWake = Utils.findRequiredViewAsType(source, R.id.switch_wake, "field 'mIvSwitchWake'", ImageView.class);
    target.mIvSwitchPersonalized = Utils.findRequiredViewAsType(source, R.id.switch_personalized, "field 'mIvSwitchPersonalized'", ImageView.class);
    target.mIvSwitchTeenMode = Utils.findRequiredViewAsType(source, R.id.switch_teen_mode, "field 'mIvSwitchTeenMode'", ImageView.class);
    // The one local view variable is reused for each click target, and its value is copied into a
    // field before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores a burst of rapid repeat clicks, so doClick runs for the
    // first one only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six click targets share this handler, so onViewClicked has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_call, "method 'onViewClicked'");
    changeCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accept_push, "method 'onViewClicked'");
    acceptPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_incall_wake, "method 'onViewClicked'");
    incallWakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personalized, "method 'onViewClicked'");
    personalizedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teen_mode, "method 'onViewClicked'");
    teenModeView = view;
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
    // The target is read into a local before the field is nulled, so the fields below can still be
    // cleared through it.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's bound fields drops its references to the layout's views.
    target.mLayoutCall = null;
    target.mLayoutWake = null;
    target.mIvSwitchCall = null;
    target.mIvSwitchPush = null;
    target.mIvSwitchWake = null;
    target.mIvSwitchPersonalized = null;
    target.mIvSwitchTeenMode = null;

    // Each listener is removed before the view reference is dropped, so the view no longer calls
    // back into the activity.
    backView.setOnClickListener(null);
    backView = null;
    changeCallView.setOnClickListener(null);
    changeCallView = null;
    acceptPushView.setOnClickListener(null);
    acceptPushView = null;
    incallWakeView.setOnClickListener(null);
    incallWakeView = null;
    personalizedView.setOnClickListener(null);
    personalizedView = null;
    teenModeView.setOnClickListener(null);
    teenModeView = null;
  }
}
