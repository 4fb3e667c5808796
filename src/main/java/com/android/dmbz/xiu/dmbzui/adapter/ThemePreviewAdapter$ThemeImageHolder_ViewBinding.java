/*
 * Connects the still preview, video surface and lock-screen marker of a
 * ThemePreviewAdapter.ThemeImageHolder by view id. Each lookup throws when the id is absent or the
 * view has another type. unbind clears target before the three fields, so it can run once, and a
 * second call throws IllegalStateException.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class ThemePreviewAdapter$ThemeImageHolder_ViewBinding implements Unbinder {
  private ThemePreviewAdapter.ThemeImageHolder target;

  @UiThread
  public ThemePreviewAdapter$ThemeImageHolder_ViewBinding(ThemePreviewAdapter.ThemeImageHolder target,
      View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.sdv_preview, "field 'mIvImage'", SimpleDraweeView.class);
    // This is the view a TXVodPlayer draws into once ThemePreviewAdapter passes it to
    // setPlayerView.
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.vv_player, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mIvLockScreen = Utils.findRequiredViewAsType(source, R.id.iv_lock_screen, "field 'mIvLockScreen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemePreviewAdapter.ThemeImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTXCloudVideoView = null;
    target.mIvLockScreen = null;
  }
}
