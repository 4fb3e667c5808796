package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

/**
 * Binds the subtitle and image, and routes tv_set and iv_close to onClick.
 */
public class WallPaperSetSuccessDialog_ViewBinding implements Unbinder {
  private WallPaperSetSuccessDialog target;

  private View setView;

  private View closeView;

  /**
   * All four ids must exist in source, and tv_subtitle and iv_success must be a TextView and an
   * ImageView. Otherwise the required lookups throw.
   */
  @UiThread
  public WallPaperSetSuccessDialog_ViewBinding(final WallPaperSetSuccessDialog target,
      View source) {
    this.target = target;

    View view;
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs only once: target is cleared first, so a second call throws. The listeners are removed so
   * the buttons stop holding the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    WallPaperSetSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubTitle = null;
    target.imageView = null;

    setView.setOnClickListener(null);
    setView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
