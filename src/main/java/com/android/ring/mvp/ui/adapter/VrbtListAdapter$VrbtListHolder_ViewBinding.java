/*
 * Binds the video cover view of a VrbtListAdapter holder by id and sets that field back to null on
 * unbind.
 */
package com.android.ring.mvp.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VrbtListAdapter$VrbtListHolder_ViewBinding implements Unbinder {
  private VrbtListAdapter.VrbtListHolder target;

  @UiThread
  public VrbtListAdapter$VrbtListHolder_ViewBinding(VrbtListAdapter.VrbtListHolder target,
      View source) {
    this.target = target;

    // Throws if the row view has no iv_video_cover, or if the view there is not a
    // SimpleDraweeView.
    target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'mIvVideoCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VrbtListAdapter.VrbtListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvVideoCover = null;
  }
}
