/*
 * Fills the five view fields of a HomeCreateAdapter.HomeCreateHolder from its item view and clears
 * them again. ButterKnife.bind in the holder's constructor runs this constructor.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;

public class HomeCreateAdapter$HomeCreateHolder_ViewBinding implements Unbinder {
  private HomeCreateAdapter.HomeCreateHolder target;

  @UiThread
  public HomeCreateAdapter$HomeCreateHolder_ViewBinding(HomeCreateAdapter.HomeCreateHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or its view has another
    // type, so a layout change must keep these ids and classes.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_creator_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDes'", TextView.class);
    target.mRvProduction = Utils.findRequiredViewAsType(source, R.id.rv_production, "field 'mRvProduction'", RecyclerView.class);
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCreateAdapter.HomeCreateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvDes = null;
    target.mRvProduction = null;
    target.mTvDownload = null;
  }
}
