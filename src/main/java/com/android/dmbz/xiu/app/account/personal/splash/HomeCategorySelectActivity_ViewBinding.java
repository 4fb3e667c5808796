/*
 * Connects HomeCategorySelectActivity to its layout. The grid, the complete button and the three
 * progress views are looked up and assigned to the activity's fields. The complete and skip
 * buttons get DebouncingOnClickListeners that call onViewClicked. Both clickable views are kept
 * here so unbind can remove their listeners; unbind clears the activity's fields and throws
 * IllegalStateException if called again.
 */
package com.android.dmbz.xiu.app.account.personal.splash;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class HomeCategorySelectActivity_ViewBinding implements Unbinder {
  private HomeCategorySelectActivity target;

  private View viewCompleteSelect;

  private View viewSkip;

  @UiThread
  public HomeCategorySelectActivity_ViewBinding(final HomeCategorySelectActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and checks its type in one step; it is used for
    // views that need no click handling.
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete_select, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete_select, "field 'mTvComplete'", TextView.class);
    viewCompleteSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.cl_progress, "field 'mLayoutProgress'", ConstraintLayout.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
    // The skip button has no field on the activity; it is only wired for clicks.
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    viewSkip = view;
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
    HomeCategorySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategory = null;
    target.mTvComplete = null;
    target.mLayoutProgress = null;
    target.mTvProgress = null;
    target.mProgressBar = null;

    // Removing the listeners releases the activity captured by each anonymous listener.
    viewCompleteSelect.setOnClickListener(null);
    viewCompleteSelect = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
