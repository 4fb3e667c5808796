/*
 * Connects the cover image, title and marker views of a ThemeMainAdapter.ThemeHolder by id and
 * releases them. Each lookup throws if the id is missing from source or has another type. unbind
 * nulls target before the fields, so a second call throws IllegalStateException instead of running
 * again.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class ThemeMainAdapter$ThemeHolder_ViewBinding implements Unbinder {
  private ThemeMainAdapter.ThemeHolder target;

  @UiThread
  public ThemeMainAdapter$ThemeHolder_ViewBinding(ThemeMainAdapter.ThemeHolder target,
      View source) {
    this.target = target;

    // The cover is a SimpleDraweeView so that the adapter can pass it to FrescoHelper for loading.
    target.mIvThemeCover = Utils.findRequiredViewAsType(source, R.id.iv_theme_cover, "field 'mIvThemeCover'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvDynamic = Utils.findRequiredViewAsType(source, R.id.iv_image_dynamic, "field 'mIvDynamic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeMainAdapter.ThemeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvThemeCover = null;
    target.mTvTitle = null;
    target.mIvDynamic = null;
  }
}
