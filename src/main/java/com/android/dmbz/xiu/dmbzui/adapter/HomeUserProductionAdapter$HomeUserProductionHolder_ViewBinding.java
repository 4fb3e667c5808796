/*
 * Binds the cover image, creator avatar and creator name views of a production row into a
 * HomeUserProductionAdapter.HomeUserProductionHolder, and clears them again on unbind. The
 * holder's field names differ from the layout ids; for example, mIvImage is filled from
 * iv_production_cover. The quoted strings name the field in the exception thrown when a view is
 * missing or has the wrong type.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeUserProductionAdapter$HomeUserProductionHolder_ViewBinding implements Unbinder {
  private HomeUserProductionAdapter.HomeUserProductionHolder target;

  @UiThread
  public HomeUserProductionAdapter$HomeUserProductionHolder_ViewBinding(
      HomeUserProductionAdapter.HomeUserProductionHolder target, View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_production_cover, "field 'mIvImage'", SimpleDraweeView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_creator_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeUserProductionAdapter.HomeUserProductionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw.
    this.target = null;

    target.mIvImage = null;
    target.mIvAvatar = null;
    target.mTvName = null;
  }
}
