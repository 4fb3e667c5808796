/*
 * Binds the home activity's back button. The constructor finds iv_back, which must exist, and
 * routes its debounced clicks to onViewClicked. unbind may run once; it detaches the listener and
 * clears both references.
 */
package com.android.dmbz.xiu.app.wallpaper.qr.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class QrWallpaperHomeActivity_ViewBinding implements Unbinder {
  private QrWallpaperHomeActivity target;

  private View viewBack;

  @UiThread
  public QrWallpaperHomeActivity_ViewBinding(final QrWallpaperHomeActivity target, View source) {
    this.target = target;

    View view;
    // iv_back has no field in the activity, so this view is kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); 
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrWallpaperHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
