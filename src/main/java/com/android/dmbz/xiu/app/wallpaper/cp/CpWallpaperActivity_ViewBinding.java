/*
 * Wires the CpWallpaperActivity layout to the activity's fields and sends clicks on five views to
 * its onViewClicked method, then undoes both in unbind. The constructor looks up each view by id
 * under source. A missing view, or one of the wrong type, makes the lookup throw, with the quoted
 * description naming the field or method. The five clickable views are kept in fields only so that
 * unbind can detach their listeners. unbind may run once after construction; a second call throws
 * because target is already null.
 */
package com.android.dmbz.xiu.app.wallpaper.cp;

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

public class CpWallpaperActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here marks the bindings as cleared.
   */
  private CpWallpaperActivity target;

  private View viewSelectImage;

  private View viewBack;

  private View viewSetWallpaper;

  private View viewDownload;

  private View viewSetLockScreen;

  @UiThread
  public CpWallpaperActivity_ViewBinding(final CpWallpaperActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlPreviewLayout = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.rl_preview_layout, "field 'mRlPreviewLayout'", RelativeLayout.class);
    target.mLlSet = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.ll_set, "field 'mLlSet'", LinearLayout.class);
    // tv_select_image is both a field and a click source, so it is found once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_select_image, "field 'mTvSelectImage' and method 'onViewClicked'");
    target.mTvSelectImage = Utils.castView(view, com.nordedor.xiu.R.id.tv_select_image, "field 'mTvSelectImage'", TextView.class);
    viewSelectImage = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlGroup = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.ll_group, "field 'mLlGroup'", LinearLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // iv_back, tv_set_wallpaper, tv_download and tv_set_lockScreen get no field on the activity.
    // Every listener passes the clicked view, so onViewClicked must tell them apart by id.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_set_wallpaper, "method 'onViewClicked'");
    viewSetWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_download, "method 'onViewClicked'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_set_lockScreen, "method 'onViewClicked'");
    viewSetLockScreen = view;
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
    // Copied to a local first so the activity's fields can still be cleared after this.target is
    // nulled.
    CpWallpaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlPreviewLayout = null;
    target.mLlSet = null;
    target.mTvSelectImage = null;
    target.mLlGroup = null;
    target.mIvBg = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes after unbind.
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
