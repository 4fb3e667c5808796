/*
 * Looks up the icon, selection mark and name views of a sub-style row and stores them in a
 * HomeSubStyleAdapter.SubStyleHolder, then clears them on unbind. The icon is looked up as a
 * SimpleDraweeView and the mark as a plain ImageView. A type mismatch in the layout makes
 * findRequiredViewAsType throw when the holder is created.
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

public class HomeSubStyleAdapter$SubStyleHolder_ViewBinding implements Unbinder {
  private HomeSubStyleAdapter.SubStyleHolder target;

  @UiThread
  public HomeSubStyleAdapter$SubStyleHolder_ViewBinding(HomeSubStyleAdapter.SubStyleHolder target,
      View source) {
    this.target = target;

    target.mIvSubStyle = Utils.findRequiredViewAsType(source, R.id.iv_sub_style, "field 'mIvSubStyle'", SimpleDraweeView.class);
    target.mIvSubStyleSelect = Utils.findRequiredViewAsType(source, R.id.iv_sub_style_select, "field 'mIvSubStyleSelect'", ImageView.class);
    target.mTvSubStyleName = Utils.findRequiredViewAsType(source, R.id.tv_sub_style_name, "field 'mTvSubStyleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSubStyleAdapter.SubStyleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call trips the check above.
    this.target = null;

    target.mIvSubStyle = null;
    target.mIvSubStyleSelect = null;
    target.mTvSubStyleName = null;
  }
}
