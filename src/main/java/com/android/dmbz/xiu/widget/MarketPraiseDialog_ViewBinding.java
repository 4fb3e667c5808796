/*
 * Binds the rating dialog's three choice views to its onViewClicked. Each gets a listener that
 * drops rapid repeat clicks. unbind removes the three listeners and clears both the dialog and the
 * view fields.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class MarketPraiseDialog_ViewBinding implements Unbinder {
  private MarketPraiseDialog target;

  private View cancelView;

  private View feedBackView;

  private View fiveStarView;

  @UiThread
  public MarketPraiseDialog_ViewBinding(MarketPraiseDialog target, View source) {
    this.target = target;

    View view;
    // No view field of the dialog is bound; each view is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'onViewClicked'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five_star, "method 'onViewClicked'");
    fiveStarView = view;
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
    MarketPraiseDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners keeps the views from holding on to the dialog after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    fiveStarView.setOnClickListener(null);
    fiveStarView = null;
  }
}
