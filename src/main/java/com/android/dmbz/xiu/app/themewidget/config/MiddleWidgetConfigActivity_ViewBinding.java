/*
 * Wires MiddleWidgetConfigActivity's back ImageView, widget RecyclerView and empty-state
 * LinearLayout into its fields, and routes back-button clicks to onViewClicked. unbind later
 * clears those fields and the click listener, and it throws if it is called twice.
 */
package com.android.dmbz.xiu.app.themewidget.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class MiddleWidgetConfigActivity_ViewBinding implements Unbinder {
  private MiddleWidgetConfigActivity target;

  /**
   * Holds the back view so that unbind can detach its click listener after the target fields are
   * cleared.
   */
  private View view7f080284;

  @UiThread
  public MiddleWidgetConfigActivity_ViewBinding(MiddleWidgetConfigActivity target) {
    // With only an activity, views are looked up from its window's decor view, so the content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiddleWidgetConfigActivity_ViewBinding(final MiddleWidgetConfigActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f080284 = view;
    // The anonymous listener captures target, so unbind has to remove it for the view to stop
    // referencing the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvWidget = Utils.findRequiredViewAsType(source, R.id.rv_widget, "field 'mRvWidget'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiddleWidgetConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mRvWidget = null;
    target.mLlEmpty = null;

    view7f080284.setOnClickListener(null);
    view7f080284 = null;
  }
}
