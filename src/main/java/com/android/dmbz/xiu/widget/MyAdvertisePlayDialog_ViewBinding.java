/*
 * Butter Knife binding for MyAdvertisePlayDialog: the constructor finds the video view, image
 * cover and go button by id and writes them into the dialog's fields. It also wires the go button,
 * close icon and content card to onViewClicked through DebouncingOnClickListener. Each clicked
 * view is kept in a field only so that unbind can detach its listener later.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MyAdvertisePlayDialog_ViewBinding implements Unbinder {
  private MyAdvertisePlayDialog target;

  private View goView;

  private View closeView;

  private View contentView;

  @UiThread
  public MyAdvertisePlayDialog_ViewBinding(MyAdvertisePlayDialog target, View source) {
    this.target = target;

    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.vv_player, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mImageCover = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'mImageCover'", SimpleDraweeView.class);
    View view;
    // tv_go_function is both a field and a click target, so it is found untyped, cast to TextView,
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_go_function, "field 'mTvGo' and method 'onViewClicked'");
    target.mTvGo = Utils.castView(view, R.id.tv_go_function, "field 'mTvGo'", TextView.class);
    goView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_content, "method 'onViewClicked'");
    contentView = view;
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
    MyAdvertisePlayDialog target = this.target;
    // A second unbind throws because target is nulled on the first; the dialog's fields are
    // cleared before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTXCloudVideoView = null;
    target.mImageCover = null;
    target.mTvGo = null;

    goView.setOnClickListener(null);
    goView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
