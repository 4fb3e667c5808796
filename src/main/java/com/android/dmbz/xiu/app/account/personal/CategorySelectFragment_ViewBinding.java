/*
 * Attaches CategorySelectFragment's RecyclerView and complete button fields and routes that
 * button's clicks to onViewClicked. It has no back arrow binding, because the fragment handles
 * only the complete button. unbind clears the fields and the listener and may run only once.
 */
package com.android.dmbz.xiu.app.account.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class CategorySelectFragment_ViewBinding implements Unbinder {
  private CategorySelectFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewCompleteSelect;

  @UiThread
  public CategorySelectFragment_ViewBinding(final CategorySelectFragment target, View source) {
    this.target = target;

    View view;
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_select, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete_select, "field 'mTvComplete'", TextView.class);
    viewCompleteSelect = view;
    // The debouncing listener turns rapid repeat taps into a single onViewClicked call.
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
    CategorySelectFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategory = null;
    target.mTvComplete = null;

    viewCompleteSelect.setOnClickListener(null);
    viewCompleteSelect = null;
  }
}
