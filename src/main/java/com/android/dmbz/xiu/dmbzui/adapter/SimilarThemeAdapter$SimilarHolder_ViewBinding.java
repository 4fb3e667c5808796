/*
 * Binds the four views of a SimilarThemeAdapter.SimilarHolder (cover image, hot badge, title and
 * content text) from the item view into the holder's fields, and unbind sets them back to null.
 * findRequiredViewAsType fails if an id is missing from the layout or names a view of another
 * type.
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

public class SimilarThemeAdapter$SimilarHolder_ViewBinding implements Unbinder {
  private SimilarThemeAdapter.SimilarHolder target;

  @UiThread
  public SimilarThemeAdapter$SimilarHolder_ViewBinding(SimilarThemeAdapter.SimilarHolder target,
      View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimilarThemeAdapter.SimilarHolder target = this.target;
    // Clearing twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvHot = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
