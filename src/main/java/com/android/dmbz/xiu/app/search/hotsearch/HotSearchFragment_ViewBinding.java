/*
 * Binds the RecyclerView with id rv_items into the fragment's mRvItems and clears it again on
 * unbind. findRequiredViewAsType looks the view up under the given source view and checks its
 * type.
 */
package com.android.dmbz.xiu.app.search.hotsearch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class HotSearchFragment_ViewBinding implements Unbinder {
  private HotSearchFragment target;

  @UiThread
  public HotSearchFragment_ViewBinding(HotSearchFragment target, View source) {
    this.target = target;

    target.mRvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRvItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchFragment target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvItems = null;
  }
}
