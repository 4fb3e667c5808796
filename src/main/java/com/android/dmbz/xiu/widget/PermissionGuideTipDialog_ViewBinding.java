/*
 * Binds PermissionGuideTipDialog's message, icon and repair button to its fields and sends clicks
 * on the repair button and back icon to its onViewClicked, which picks the action by view id;
 * unbind undoes both.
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

public class PermissionGuideTipDialog_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind finds null and throws.
   */
  private PermissionGuideTipDialog target;

  private View repairButtonView;

  private View backView;

  /**
   * Run on the UI thread; a missing id or wrong view type throws IllegalStateException with the
   * quoted field description.
   */
  @UiThread
  public PermissionGuideTipDialog_ViewBinding(final PermissionGuideTipDialog target, View source) {
    this.target = target;

    View view;
    target.tvRepairTip = Utils.findRequiredViewAsType(source, R.id.tv_repair_tip, "field 'tvRepairTip'", TextView.class);
    target.ivRepair = Utils.findRequiredViewAsType(source, R.id.iv_last_step, "field 'ivRepair'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_permision_repair, "field 'btnPermisionRepair' and method 'onViewClicked'");
    target.btnPermisionRepair = Utils.castView(view, R.id.btn_permision_repair, "field 'btnPermisionRepair'", Button.class);
    repairButtonView = view;
    // Debounced so a repeated tap before the first is handled does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the listener is needed for the back icon.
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
    PermissionGuideTipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRepairTip = null;
    target.ivRepair = null;
    target.btnPermisionRepair = null;

    // Removing the listeners drops the views' references back to the dialog.
    repairButtonView.setOnClickListener(null);
    repairButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
