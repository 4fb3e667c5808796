/*
 * Binds CategoryListActivity's title TextView and routes clicks on the back arrow to
 * onViewClicked; unbind clears both exactly once and throws if called again.
 */
package com.android.dmbz.xiu.app.category.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  private View view2131230981;

  @UiThread
  public CategoryListActivity_ViewBinding(final CategoryListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_back is needed only for its click handler, so no field is set for it; the view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.tvTitle = null;

    view2131230981.setOnClickListener(null);
    view2131230981 = null;
  }
}
