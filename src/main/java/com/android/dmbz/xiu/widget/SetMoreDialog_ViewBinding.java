/*
 * Binds SetMoreDialog's views: five display views are assigned to its fields, and the give-up,
 * action-area and cancel views are wired to onViewClicked through debouncing listeners. The three
 * clickable views are kept here so unbind can remove their listeners after nulling the dialog's
 * fields. A second unbind throws, because target is cleared on the first call.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class SetMoreDialog_ViewBinding implements Unbinder {
  private SetMoreDialog target;

  private View viewGiveUp;

  private View viewSet;

  private View viewCancel;

  @UiThread
  public SetMoreDialog_ViewBinding(final SetMoreDialog target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
    // tv_give_up is both a field and a click target, so it is found once as a View, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_give_up, "field 'tvGiveUp' and method 'onViewClicked'");
    target.tvGiveUp = Utils.castView(view, R.id.tv_give_up, "field 'tvGiveUp'", TextView.class);
    viewGiveUp = view;
    // The debouncing listener drops rapid repeat clicks, so one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    viewCancel = view;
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
    SetMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the null check above.
    this.target = null;

    target.tvMessage = null;
    target.tvSet = null;
    target.tvSuccess = null;
    target.ivSuccess = null;
    target.ivSet = null;
    target.tvGiveUp = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the dialog.
    viewGiveUp.setOnClickListener(null);
    viewGiveUp = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
