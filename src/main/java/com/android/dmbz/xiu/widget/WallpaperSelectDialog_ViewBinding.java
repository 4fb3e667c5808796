package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WallpaperSelectDialog_ViewBinding implements Unbinder {
  private View wallpaperView;

  private View lockscreenView;

  /**
   * rl_set_wallpaper and rl_set_lockscreen must both exist in source, or findRequiredView throws.
   */
  @UiThread
  public WallpaperSelectDialog_ViewBinding(final WallpaperSelectDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.rl_set_wallpaper, "method 'onViewClicked'");
    wallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_lockscreen, "method 'onViewClicked'");
    lockscreenView = view;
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
