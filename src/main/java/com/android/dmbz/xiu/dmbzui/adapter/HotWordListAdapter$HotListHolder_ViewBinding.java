/*
 * Connects a HotListHolder's rank and keyword text views to views found by id in the row, and
 * clears them on unbind. Each lookup is required and typed as TextView.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class HotWordListAdapter$HotListHolder_ViewBinding implements Unbinder {
  private HotWordListAdapter.HotListHolder holder;

  @UiThread
  public HotWordListAdapter$HotListHolder_ViewBinding(HotWordListAdapter.HotListHolder holder,
      View source) {
    this.holder = holder;

    holder.mPositionTv = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPositionTv'", TextView.class);
    holder.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotWordListAdapter.HotListHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the holder reference before clearing the fields is what makes a repeated unbind
    // throw IllegalStateException.
    this.holder = null;

    holder.mPositionTv = null;
    holder.mContentTv = null;
  }
}
