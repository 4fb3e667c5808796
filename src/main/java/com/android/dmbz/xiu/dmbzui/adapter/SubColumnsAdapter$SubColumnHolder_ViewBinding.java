/*
 * Binds the title TextView of a SubColumnsAdapter.SubColumnHolder from the item view, and unbind
 * clears that field.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class SubColumnsAdapter$SubColumnHolder_ViewBinding implements Unbinder {
  private SubColumnsAdapter.SubColumnHolder target;

  @UiThread
  public SubColumnsAdapter$SubColumnHolder_ViewBinding(SubColumnsAdapter.SubColumnHolder target,
      View source) {
    this.target = target;

    // Looked up by the tv_title id in the inflated item layout.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubColumnsAdapter.SubColumnHolder target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
