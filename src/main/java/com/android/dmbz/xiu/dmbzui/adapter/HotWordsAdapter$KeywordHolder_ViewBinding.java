/*
 * Connects a KeywordHolder's title text and marker image to views found by id in the row, and
 * clears them on unbind. Each lookup is required and checked against its type. unbind drops the
 * holder reference first, so a second call throws IllegalStateException.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class HotWordsAdapter$KeywordHolder_ViewBinding implements Unbinder {
  private HotWordsAdapter.KeywordHolder holder;

  @UiThread
  public HotWordsAdapter$KeywordHolder_ViewBinding(HotWordsAdapter.KeywordHolder holder,
      View source) {
    this.holder = holder;

    holder.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    holder.mIvMark = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_mark, "field 'mIvMark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotWordsAdapter.KeywordHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mTvTitle = null;
    holder.mIvMark = null;
  }
}
