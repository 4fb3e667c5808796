/*
 * Attaches CategorySelectActivity's annotated fields and click handler to an inflated layout. The
 * constructor looks up the RecyclerView and the complete button. It routes both that button and
 * the back arrow to onViewClicked through debouncing listeners. unbind undoes the fields and the
 * listeners.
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

public class CategorySelectActivity_ViewBinding implements Unbinder {
  private CategorySelectActivity target;

  /**
   * The views are kept so that unbind can remove their click listeners.
   */
  private View viewCompleteSelect;

  private View viewBack;

  @UiThread
  public CategorySelectActivity_ViewBinding(final CategorySelectActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the source view, so the layout must
    // contain all three ids.
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    // A single lookup serves both the mTvComplete field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_complete_select, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete_select, "field 'mTvComplete'", TextView.class);
    viewCompleteSelect = view;
    // A debouncing listener folds rapid repeat taps into one onViewClicked call, so the complete
    // button does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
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
    CategorySelectActivity target = this.target;
    // unbind may run only once, because target is cleared on the first call and any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategory = null;
    target.mTvComplete = null;

    viewCompleteSelect.setOnClickListener(null);
    viewCompleteSelect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
