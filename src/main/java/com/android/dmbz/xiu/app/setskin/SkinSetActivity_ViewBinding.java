/*
 * Connects SkinSetActivity to its layout: the constructor looks up seven views into the activity's
 * fields and sends clicks from five views to the single onClick method, which must tell them apart
 * by view id. unbind, valid only once, clears those fields and detaches every listener, so the
 * views no longer reach the activity through the listener objects.
 */
package com.android.dmbz.xiu.app.setskin;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SkinSetActivity_ViewBinding implements Unbinder {
  private SkinSetActivity target;

  private View viewApplyWeChat;

  private View viewApplyQq;

  private View viewSetSkin;

  private View viewBack;

  private View viewSettings;

  @UiThread
  public SkinSetActivity_ViewBinding(final SkinSetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has a different class, so
    // the layout and these field types must stay in step.
    target.mIvSkinBg = Utils.findRequiredViewAsType(source, R.id.iv_skin_bg, "field 'mIvSkinBg'", ImageView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mSbSkin = Utils.findRequiredViewAsType(source, R.id.sk_skin, "field 'mSbSkin'", SeekBar.class);
    target.mTvSkinProgress = Utils.findRequiredViewAsType(source, R.id.tv_skin_progress, "field 'mTvSkinProgress'", TextView.class);
    // The two share-target labels are both a field and a click source: the view is found once,
    // cast for the field, and kept in a private field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_apply_we_chat, "field 'mTvApplyWeChat' and method 'onClick'");
    target.mTvApplyWeChat = Utils.castView(view, R.id.tv_apply_we_chat, "field 'mTvApplyWeChat'", TextView.class);
    viewApplyWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_qq, "field 'mTvApplyQQ' and method 'onClick'");
    target.mTvApplyQQ = Utils.castView(view, R.id.tv_apply_qq, "field 'mTvApplyQQ'", TextView.class);
    viewApplyQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Set-skin, back and settings are click-only sources; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.btn_set_skin, "method 'onClick'");
    viewSetSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "method 'onClick'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkinSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once the binding is released.
    target.mIvSkinBg = null;
    target.mIvCover = null;
    target.mTXCloudVideoView = null;
    target.mSbSkin = null;
    target.mTvSkinProgress = null;
    target.mTvApplyWeChat = null;
    target.mTvApplyQQ = null;

    // Each anonymous listener captures target, so clearing them keeps a surviving view from
    // holding the activity.
    viewApplyWeChat.setOnClickListener(null);
    viewApplyWeChat = null;
    viewApplyQq.setOnClickListener(null);
    viewApplyQq = null;
    viewSetSkin.setOnClickListener(null);
    viewSetSkin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
  }
}
