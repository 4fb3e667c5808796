/*
 * Attaches debouncing click listeners to the close and use views of a SetWallpaperDialog, and both
 * forward to its single onClick. No dialog fields are assigned, so unbind only has to detach and
 * forget the two stored views.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

/**
 * 设置壁纸弹窗
 */
public class SetWallpaperDialog_ViewBinding implements Unbinder {
  private SetWallpaperDialog target;

  private View viewIvClose;

  private View viewTvUse;

  @UiThread
  public SetWallpaperDialog_ViewBinding(final SetWallpaperDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view, so the layout must contain
    // both ids.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_use, "method 'onClick'");
    viewTvUse = view;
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
    // The null check makes a second unbind throw, and there are no dialog fields to clear here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvUse.setOnClickListener(null);
    viewTvUse = null;
  }
}
