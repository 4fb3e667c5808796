/*
 * Looks up the dialog's views in the source view, stores them in its fields and wires the click
 * listeners, then reverses all of it in unbind.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

/**
 * Binds ActivityPermissionGuideTipDialog's three view fields. Both the repair button and the back icon
 * are routed to its single onViewClicked, which tells them apart by id.
 */
public class ActivityPermissionGuideTipDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ActivityPermissionGuideTipDialog target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View repairButtonView;

  private View backView;

  /**
   * Each lookup throws IllegalStateException naming the field or method if its id is absent or the
   * view has another type, so the layout must hold all four ids.
   */
  @UiThread
  public ActivityPermissionGuideTipDialog_ViewBinding(final ActivityPermissionGuideTipDialog target, View source) {
    this.target = target;

    View view;
    target.tvRepairTip = Utils.findRequiredViewAsType(source, R.id.tv_repair_tip, "field 'tvRepairTip'", TextView.class);
    target.ivRepair = Utils.findRequiredViewAsType(source, R.id.iv_last_step, "field 'ivRepair'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_permision_repair, "field 'btnPermisionRepair' and method 'onViewClicked'");
    target.btnPermisionRepair = Utils.castView(view, R.id.btn_permision_repair, "field 'btnPermisionRepair'", Button.class);
    repairButtonView = view;
    // The debouncing listener ignores a click arriving before the previous bound click has
    // finished, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back icon is bound only for its click; no field keeps it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPermissionGuideTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRepairTip = null;
    target.ivRepair = null;
    target.btnPermisionRepair = null;

    repairButtonView.setOnClickListener(null);
    repairButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
