/*
 * Wires the QR wallpaper screen's views into its activity. The constructor looks up six views by
 * id and stores them in the activity's fields. It also attaches click listeners to five views, and
 * all five forward to the activity's single onViewClicked method. Every lookup is required, so a
 * layout missing any of these ids fails at bind time rather than later. unbind reverses this work
 * and may run only once: it nulls the activity fields and detaches each listener, so the views
 * stop holding the activity.
 */
package com.android.dmbz.xiu.app.wallpaper.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class QrWallpaperActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; unbind reads null here as the sign of a second call.
   */
  private QrWallpaperActivity target;

  /**
   * Each view that got a listener in the constructor is kept in a field like this one so unbind
   * can detach it.
   */
  private View viewBack;

  private View viewDownload;

  private View viewSetLockScreen;

  private View viewSetWallpaper;

  private View viewSelectImage;

  @UiThread
  public QrWallpaperActivity_ViewBinding(final QrWallpaperActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlPreviewLayout = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.rl_preview_layout, "field 'mRlPreviewLayout'", RelativeLayout.class);
    target.mLlSet = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.ll_set, "field 'mLlSet'", LinearLayout.class);
    // tv_select_image is both a field and a click target, so it is fetched once as a plain View
    // for the listener and then cast for the field.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_select_image, "field 'mTvSelectImage' and method 'onViewClicked'");
    target.mTvSelectImage = Utils.castView(view, com.nordedor.xiu.R.id.tv_select_image, "field 'mTvSelectImage'", TextView.class);
    viewSelectImage = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled.
    // All five listeners call the same method, so onViewClicked must tell the buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); 
      }
    });
    target.mLlGroup = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.ll_group, "field 'mLlGroup'", LinearLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // iv_back, tv_set_wallpaper, tv_download and tv_set_lockScreen are click targets only and have
    // no field in the activity.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); 
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_set_wallpaper, "method 'onViewClicked'");
    viewSetWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); 
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_download, "method 'onViewClicked'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); 
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_set_lockScreen, "method 'onViewClicked'");
    viewSetLockScreen = view;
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
    QrWallpaperActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlPreviewLayout = null;
    target.mLlSet = null;
    target.mTvSelectImage = null;
    target.mLlGroup = null;
    target.mIvBg = null;

    // Removing each listener releases the anonymous class that captured the activity.
    viewSelectImage.setOnClickListener(null);
    viewSelectImage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSetWallpaper.setOnClickListener(null);
    viewSetWallpaper = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewSetLockScreen.setOnClickListener(null);
    viewSetLockScreen = null;
  }
}
