/*
 * Binds the content container, rank text and keyword text of a hot-search row into a
 * HotSearchItemAdapter.HotSearchItemHolder, and nulls them on unbind. The container is looked up
 * as a LinearLayout, so ll_content in the layout must be a LinearLayout or a subclass of it, or
 * holder creation throws. unbind runs once; a second call throws IllegalStateException.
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

public class HotSearchItemAdapter$HotSearchItemHolder_ViewBinding implements Unbinder {
  private HotSearchItemAdapter.HotSearchItemHolder target;

  @UiThread
  public HotSearchItemAdapter$HotSearchItemHolder_ViewBinding(
      HotSearchItemAdapter.HotSearchItemHolder target, View source) {
    this.target = target;

    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchItemAdapter.HotSearchItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mTvPosition = null;
    target.mTvContent = null;
  }
}
