/*
 * Attaches the cover image and title views of a compilation row to its holder's fields, and later
 * detaches them. The constructor finds each view by id in the source view and casts it, with the
 * library throwing and naming the field if one is missing; unbind nulls both fields.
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

public class RankCollectionAdapter$SubVideoHolder_ViewBinding implements Unbinder {
  private RankCollectionAdapter.SubVideoHolder target;

  @UiThread
  public RankCollectionAdapter$SubVideoHolder_ViewBinding(RankCollectionAdapter.SubVideoHolder target,
      View source) {
    this.target = target;

    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection_image, "field 'mIvCollection'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankCollectionAdapter.SubVideoHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCollection = null;
    target.mTvTitle = null;
  }
}
