/*
 * Binds and releases the cover view of a ResourceVideoAdapter.RankHomeHolder. The constructor
 * looks up the cover view in the item view and stores it on the holder, and unbind clears it
 * again.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ResourceVideoAdapter$RankHomeHolder_ViewBinding implements Unbinder {
  private ResourceVideoAdapter.RankHomeHolder target;

  @UiThread
  public ResourceVideoAdapter$RankHomeHolder_ViewBinding(ResourceVideoAdapter.RankHomeHolder target,
      View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceVideoAdapter.RankHomeHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
  }
}
