/*
 * Looks up the cover image, title text and check box by id in the given root view and stores them
 * in the local video holder's fields. Utils throws if a view is missing or has another type.
 * unbind() clears those fields and drops the target.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class VideoAdapter$LocalVideoViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.LocalVideoViewHolder target;

  @UiThread
  public VideoAdapter$LocalVideoViewHolder_ViewBinding(VideoAdapter.LocalVideoViewHolder target,
      View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.LocalVideoViewHolder target = this.target;
    // target doubles as the bound flag. It is nulled right after this check, so a second unbind()
    // reaches this throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.tvVideoTitle = null;
    target.checkBox = null;
  }
}
