/*
 * Looks up the Fresco cover view, the title row and the title text by id in the given root view
 * and stores them in the video holder's fields. Utils throws if a view is missing or has another
 * type. unbind() nulls the fields and the target, so a second call throws.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.VideoViewHolder target;

  @UiThread
  public VideoAdapter$VideoViewHolder_ViewBinding(VideoAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.VideoViewHolder target = this.target;
    // A null target means unbind() already ran. The target is cleared before its fields so that
    // repeat calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.llTitle = null;
    target.tvVideoTitle = null;
  }
}
