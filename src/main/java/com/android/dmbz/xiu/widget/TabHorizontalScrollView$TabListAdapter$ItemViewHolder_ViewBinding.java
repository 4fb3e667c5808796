/*
 * Binds and releases the single view field of the tab grid's item holder. The constructor finds
 * the view with id tv_text in the item view, requires it to be a TextView, and stores it in
 * mTvText; unbind clears it again.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class TabHorizontalScrollView$TabListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
   private TabHorizontalScrollView.TabListAdapter.ItemViewHolder target;

   @UiThread
   public TabHorizontalScrollView$TabListAdapter$ItemViewHolder_ViewBinding(TabHorizontalScrollView.TabListAdapter.ItemViewHolder target, View source) {
      this.target = target;
      target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
   }

   @CallSuper
   public void unbind() {
      TabHorizontalScrollView.TabListAdapter.ItemViewHolder target = this.target;
      // A null target means unbind has already run, so a second call throws instead of passing
      // silently.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mTvText = null;
      }
   }
}
