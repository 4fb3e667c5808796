package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WallpaperLikingDialog_ViewBinding implements Unbinder {
  private View useView;

  private View cancelView;

  /**
   * tv_cancel and tv_use must both exist in source, or findRequiredView throws.
   */
  @UiThread
  public WallpaperLikingDialog_ViewBinding(final WallpaperLikingDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "method 'onClick'");
    useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
