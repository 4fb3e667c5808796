/*
 * Binds a RecordPermissionDialog to its layout. It fills the pager, close icon and dot container
 * fields, and sends clicks on the close icon and the open-settings button to the dialog's
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners, and it may
 * run only once.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class RecordPermissionDialog_ViewBinding implements Unbinder {
  private RecordPermissionDialog target;

  private View ivCloseView;

  private View btnSetOpenView;

  @UiThread
  public RecordPermissionDialog_ViewBinding(RecordPermissionDialog target, View source) {
    this.target = target;

    View view;
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dotHorizontal = Utils.findRequiredViewAsType(source, R.id.dot_horizontal, "field 'dotHorizontal'", LinearLayout.class);
    // The open button is not stored on the dialog. It is looked up only to attach the click
    // handler, and it is kept here so unbind can remove that handler.
    view = Utils.findRequiredView(source, R.id.btn_set_open, "method 'onViewClicked'");
    btnSetOpenView = view;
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
    RecordPermissionDialog target = this.target;
    // Clearing target first makes any later unbind call fail here, instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.ivClose = null;
    target.dotHorizontal = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnSetOpenView.setOnClickListener(null);
    btnSetOpenView = null;
  }
}
