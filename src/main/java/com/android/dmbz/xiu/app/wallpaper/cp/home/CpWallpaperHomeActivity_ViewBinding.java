/*
 * Connects the home activity's iv_back view to its onViewClicked method through a debouncing click
 * listener, and removes that listener in unbind. The view is looked up by id under source and must
 * exist. unbind may be called once; a second call throws.
 */
package com.android.dmbz.xiu.app.wallpaper.cp.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class CpWallpaperHomeActivity_ViewBinding implements Unbinder {
  private CpWallpaperHomeActivity target;

  private View viewBack;

  @UiThread
  public CpWallpaperHomeActivity_ViewBinding(final CpWallpaperHomeActivity target, View source) {
    this.target = target;

    View view;
    // iv_back has no field on the activity. It is kept here only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    CpWallpaperHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
