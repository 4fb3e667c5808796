/*
 * Connects PreviewActivity's annotated fields to views in the inflated layout and routes clicks on
 * the back button and the use button to the activity's onClick. Each lookup is required, so a
 * missing id or a wrong view class throws during binding. unbind reverses every field assignment
 * and listener so the activity no longer holds view references.
 */
package com.android.dmbz.xiu.app.account.right;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private PreviewActivity target;

  private View ivBackView;

  private View btnUseView;

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is looked up once and then cast,
    // and the raw view is kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap on use or back runs
    // the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview_layout, "field 'mLayoutPreview'", RelativeLayout.class);
    target.mIvCallRefuse = Utils.findRequiredViewAsType(source, R.id.iv_call_refuse, "field 'mIvCallRefuse'", SimpleDraweeView.class);
    target.mIvCallAnswer = Utils.findRequiredViewAsType(source, R.id.iv_call_answer, "field 'mIvCallAnswer'", SimpleDraweeView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.txc_video_view, "field 'mVideoView'", TXCloudVideoView.class);
    // The use button has no field in the activity, so it is kept here only for listener cleanup.
    view = Utils.findRequiredView(source, R.id.btn_use, "method 'onClick'");
    btnUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mLayoutPreview = null;
    target.mIvCallRefuse = null;
    target.mIvCallAnswer = null;
    target.mVideoView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnUseView.setOnClickListener(null);
    btnUseView = null;
  }
}
