/*
 * Attaches the cover image, name text and row layouts of up to three collection entries to a
 * VideoListNewAdapter.CollectionViewHolder, and detaches them on unbind. The constructor looks up
 * every view by id in the source view, so the item layout must contain all eight. unbind nulls the
 * same fields so the holder stops referring to the views, and it may be called only once per
 * binding.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class VideoListNewAdapter$CollectionViewHolder_ViewBinding implements Unbinder {
  private VideoListNewAdapter.CollectionViewHolder target;

  @UiThread
  public VideoListNewAdapter$CollectionViewHolder_ViewBinding(
      VideoListNewAdapter.CollectionViewHolder target, View source) {
    this.target = target;

    // The first entry has no container layout bound here, while the second and third each add a
    // RelativeLayout row.
    target.mIvFirstCollectCover = Utils.findRequiredViewAsType(source, R.id.iv_first_collect_cover, "field 'mIvFirstCollectCover'", ImageView.class);
    target.mTvFirstCollectName = Utils.findRequiredViewAsType(source, R.id.tv_first_collect_name, "field 'mTvFirstCollectName'", TextView.class);
    // A missing id or a view of another type makes the lookup throw an IllegalStateException
    // naming the field, before any later field is set.
    target.mRlSecondCollectLayout = Utils.findRequiredViewAsType(source, R.id.rl_second_collect_layout, "field 'mRlSecondCollectLayout'", RelativeLayout.class);
    target.mIvSecondCollectCover = Utils.findRequiredViewAsType(source, R.id.iv_second_collect_cover, "field 'mIvSecondCollectCover'", ImageView.class);
    target.mTvSecondCollectName = Utils.findRequiredViewAsType(source, R.id.tv_second_collect_name, "field 'mTvSecondCollectName'", TextView.class);
    target.mRlThirdCollectLayout = Utils.findRequiredViewAsType(source, R.id.rl_third_collect_layout, "field 'mRlThirdCollectLayout'", RelativeLayout.class);
    target.mIvThirdCollectCover = Utils.findRequiredViewAsType(source, R.id.iv_third_collect_cover, "field 'mIvThirdCollectCover'", ImageView.class);
    target.mTvThirdCollectName = Utils.findRequiredViewAsType(source, R.id.tv_third_collect_name, "field 'mTvThirdCollectName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListNewAdapter.CollectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFirstCollectCover = null;
    target.mTvFirstCollectName = null;
    target.mRlSecondCollectLayout = null;
    target.mIvSecondCollectCover = null;
    target.mTvSecondCollectName = null;
    target.mRlThirdCollectLayout = null;
    target.mIvThirdCollectCover = null;
    target.mTvThirdCollectName = null;
  }
}
