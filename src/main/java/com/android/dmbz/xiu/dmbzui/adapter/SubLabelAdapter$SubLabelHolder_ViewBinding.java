/*
 * Binds the label-name TextView of a SubLabelAdapter.SubLabelHolder from the item view and clears
 * it again in unbind.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class SubLabelAdapter$SubLabelHolder_ViewBinding implements Unbinder {
  private SubLabelAdapter.SubLabelHolder target;

  @UiThread
  public SubLabelAdapter$SubLabelHolder_ViewBinding(SubLabelAdapter.SubLabelHolder target,
      View source) {
    this.target = target;

    target.mTvSubLabelName = Utils.findRequiredViewAsType(source, R.id.tv_sub_label_name, "field 'mTvSubLabelName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubLabelAdapter.SubLabelHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubLabelName = null;
  }
}
