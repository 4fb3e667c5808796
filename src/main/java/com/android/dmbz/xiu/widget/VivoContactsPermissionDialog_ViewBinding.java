package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

/**
 * Binds the read and write rows and routes iv_close and btn_set_open to onViewClicked.
 */
public class VivoContactsPermissionDialog_ViewBinding implements Unbinder {
  private VivoContactsPermissionDialog target;

  private View closeView;

  private View openView;

  /**
   * All four views must exist in source, and both rows must be TextViews, or the required lookups
   * throw.
   */
  @UiThread
  public VivoContactsPermissionDialog_ViewBinding(final VivoContactsPermissionDialog target,
      View source) {
    this.target = target;

    View view;
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tv_read_contacts, "field 'mTvRead'", TextView.class);
    target.mTvWrite = Utils.findRequiredViewAsType(source, R.id.tv_write_contacts, "field 'mTvWrite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_open, "method 'onViewClicked'");
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs only once: target is cleared first, so a second call throws. Both click listeners are
   * removed, so neither view keeps the dialog reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    VivoContactsPermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRead = null;
    target.mTvWrite = null;

    closeView.setOnClickListener(null);
    closeView = null;
    openView.setOnClickListener(null);
    openView = null;
  }
}
