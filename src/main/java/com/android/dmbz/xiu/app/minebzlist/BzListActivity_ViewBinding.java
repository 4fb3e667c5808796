/*
 * Binds a BzListActivity's title text view and routes clicks on its back button to onViewClicked.
 * unbind clears the title field and removes that listener, and it throws if called a second time.
 */
package com.android.dmbz.xiu.app.minebzlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class BzListActivity_ViewBinding implements Unbinder {
  private BzListActivity target;

  private View backView;

  @UiThread
  public BzListActivity_ViewBinding(BzListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Kept in backView only so unbind can detach the listener, which captures the activity.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    BzListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before cleanup so a repeat call hits the check above.
    this.target = null;

    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
