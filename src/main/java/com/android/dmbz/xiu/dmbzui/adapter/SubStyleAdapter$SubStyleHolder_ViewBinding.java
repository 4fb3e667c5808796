/*
 * Binds the three views of a SubStyleAdapter.SubStyleHolder (the style image, the selection mark
 * and the name text) from the item view, and unbind releases them. findRequiredViewAsType fails
 * when an id is absent or the view has another type.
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

public class SubStyleAdapter$SubStyleHolder_ViewBinding implements Unbinder {
  private SubStyleAdapter.SubStyleHolder target;

  @UiThread
  public SubStyleAdapter$SubStyleHolder_ViewBinding(SubStyleAdapter.SubStyleHolder target,
      View source) {
    this.target = target;

    target.mIvSubStyle = Utils.findRequiredViewAsType(source, R.id.iv_sub_style, "field 'mIvSubStyle'", SimpleDraweeView.class);
    target.mIvSubStyleSelect = Utils.findRequiredViewAsType(source, R.id.iv_sub_style_select, "field 'mIvSubStyleSelect'", ImageView.class);
    target.mTvSubStyleName = Utils.findRequiredViewAsType(source, R.id.tv_sub_style_name, "field 'mTvSubStyleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubStyleAdapter.SubStyleHolder target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSubStyle = null;
    target.mIvSubStyleSelect = null;
    target.mTvSubStyleName = null;
  }
}
