/*
 * Links AiHomeActivity to its views: it fills tvTitle from the layout, routes taps on iv_back to
 * onViewClicked through a debouncing listener, and unbind clears both links.
 */
package com.android.dmbz.xiu.app.aidraw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AiHomeActivity_ViewBinding implements Unbinder {
  private AiHomeActivity target;

  private View ivBack;

  @UiThread
  public AiHomeActivity_ViewBinding(final AiHomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string appears in the error that is thrown when iv_back is missing from the
    // layout.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiHomeActivity target = this.target;
    // A second unbind throws, because target has already been set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // The listener is removed so that the view no longer refers to the anonymous class that holds
    // the activity.
    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
