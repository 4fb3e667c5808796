/*
 * Binds a MoreFunnyAdapter.MoreAmuseHolder to its layout: the constructor finds the required icon
 * and title views by id and assigns them to the holder, and unbind sets both back to null.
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

public class MoreFunnyAdapter$MoreAmuseHolder_ViewBinding implements Unbinder {
  private MoreFunnyAdapter.MoreAmuseHolder target;

  @UiThread
  public MoreFunnyAdapter$MoreAmuseHolder_ViewBinding(MoreFunnyAdapter.MoreAmuseHolder target,
      View source) {
    this.target = target;

    target.mIvFunnyIcon = Utils.findRequiredViewAsType(source, R.id.iv_funny_icon, "field 'mIvFunnyIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunnyAdapter.MoreAmuseHolder target = this.target;
    // Calling unbind again after target was cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFunnyIcon = null;
    target.mTvTitle = null;
  }
}
