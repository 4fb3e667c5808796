/*
 * Attaches the cover image, title text and selection checkbox of a
 * VideoListNewAdapter.LocalVideoViewHolder from its item view, and clears them on unbind. Unlike
 * the VideoViewHolder binding, the cover here is looked up as a plain ImageView.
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

public class VideoListNewAdapter$LocalVideoViewHolder_ViewBinding implements Unbinder {
  private VideoListNewAdapter.LocalVideoViewHolder target;

  @UiThread
  public VideoListNewAdapter$LocalVideoViewHolder_ViewBinding(
      VideoListNewAdapter.LocalVideoViewHolder target, View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    // The checkbox id is the app's R.id.checkbox, looked up as a CheckBox, and any other view type
    // there makes the lookup throw.
    target.checkBox = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListNewAdapter.LocalVideoViewHolder target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.tvVideoTitle = null;
    target.checkBox = null;
  }
}
