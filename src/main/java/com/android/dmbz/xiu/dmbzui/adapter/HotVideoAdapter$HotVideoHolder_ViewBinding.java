/*
 * Connects a HotVideoHolder's five view fields to views found by id in the row, and disconnects
 * them later. The constructor looks up each view as a required view of the stated type. unbind
 * clears the holder reference first, so a second unbind throws instead of clearing twice.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class HotVideoAdapter$HotVideoHolder_ViewBinding implements Unbinder {
  private HotVideoAdapter.HotVideoHolder holder;

  @UiThread
  public HotVideoAdapter$HotVideoHolder_ViewBinding(HotVideoAdapter.HotVideoHolder holder,
      View source) {
    this.holder = holder;

    holder.mPositionTv = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPositionTv'", TextView.class);
    holder.mIvIcon = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    holder.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mTvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'mTvSet'", TextView.class);
    holder.mLlHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'mLlHot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the holder to a local and then nulling the field lets unbind run only once; later
    // calls hit the IllegalStateException.
    HotVideoAdapter.HotVideoHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mPositionTv = null;
    holder.mIvIcon = null;
    holder.mTvTitle = null;
    holder.mTvSet = null;
    holder.mLlHot = null;
  }
}
