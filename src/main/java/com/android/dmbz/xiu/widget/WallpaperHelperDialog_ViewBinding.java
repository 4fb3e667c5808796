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
 * Binds the description and routes iv_close and tv_use to onClick.
 */
public class WallpaperHelperDialog_ViewBinding implements Unbinder {
  private WallpaperHelperDialog target;

  private View closeView;

  private View useView;

  /**
   * tv_desc must exist in source and be a TextView, and both buttons must exist, or the required
   * lookups throw.
   */
  @UiThread
  public WallpaperHelperDialog_ViewBinding(final WallpaperHelperDialog target, View source) {
    this.target = target;

    View view;
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_use, "method 'onClick'");
    useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs only once: target is cleared first, so a second call throws. Both listeners are removed
   * so the buttons stop holding the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    WallpaperHelperDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDesc = null;

    closeView.setOnClickListener(null);
    closeView = null;
    useView.setOnClickListener(null);
    useView = null;
  }
}
