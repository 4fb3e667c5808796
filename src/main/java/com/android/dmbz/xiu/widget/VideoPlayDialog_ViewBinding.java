package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binds the player view and the close button of VideoPlayDialog and undoes both in unbind.
 */
public class VideoPlayDialog_ViewBinding implements Unbinder {
  private VideoPlayDialog target;

  private View closeView;

  /**
   * Both views must exist in source. The required lookups throw if vv_player is missing or is not
   * a TXCloudVideoView, or if iv_close is missing.
   */
  @UiThread
  public VideoPlayDialog_ViewBinding(final VideoPlayDialog target, View source) {
    this.target = target;

    View view;
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.vv_player, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs only once. target is cleared first, so a second call throws. Removing the listener stops
   * the close view from keeping the dialog reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoPlayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTXCloudVideoView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
