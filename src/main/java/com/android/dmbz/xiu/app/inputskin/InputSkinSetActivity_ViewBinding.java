package com.android.dmbz.xiu.app.inputskin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordedor.xiu.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class InputSkinSetActivity_ViewBinding implements Unbinder {
  private InputSkinSetActivity target;

  private View viewBack;

  private View viewSettings;

  private View viewSetSkin;

  @UiThread
  public InputSkinSetActivity_ViewBinding(final InputSkinSetActivity target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack.setOnClickListener(click);
    viewSettings = Utils.findRequiredView(source, R.id.tv_settings, "method 'onClick'");
    viewSettings.setOnClickListener(click);
    viewSetSkin = Utils.findRequiredView(source, R.id.btn_set_skin, "method 'onClick'");
    viewSetSkin.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputSkinSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTXCloudVideoView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewSetSkin.setOnClickListener(null);
    viewSetSkin = null;
  }
}
