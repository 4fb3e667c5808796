/*
 * Looks up the rank and content text views of a hot-list row by id and stores them in a
 * HotListAdapter.HotListHolder. unbind nulls them and may run only once; a repeated call throws
 * IllegalStateException. The hot-search row binding uses the same ids, tv_position and tv_content,
 * but resolves them against its own root view.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class HotListAdapter$HotListHolder_ViewBinding implements Unbinder {
  private HotListAdapter.HotListHolder target;

  @UiThread
  public HotListAdapter$HotListHolder_ViewBinding(HotListAdapter.HotListHolder target,
      View source) {
    this.target = target;

    target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPositionTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotListAdapter.HotListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPositionTv = null;
    target.mContentTv = null;
  }
}
