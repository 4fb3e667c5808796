/*
 * Binds AiStyleHomeFragment's root ConstraintLayout, style RecyclerView and default LinearLayout
 * from the given view, and sends btn_refresh clicks to onViewClicked through a debouncing
 * listener. unbind clears those fields and the listener once, and throws IllegalStateException on
 * a second call.
 */
package com.android.dmbz.xiu.app.aidraw.style;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AiStyleHomeFragment_ViewBinding implements Unbinder {
  private AiStyleHomeFragment target;

  /**
   * Kept because the refresh button is the one view whose listener must be detached.
   */
  private View viewRefresh;

  @UiThread
  public AiStyleHomeFragment_ViewBinding(final AiStyleHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mClRootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRootView'", ConstraintLayout.class);
    target.mRvAllStyle = Utils.findRequiredViewAsType(source, R.id.rv_style, "field 'mRvAllStyle'", RecyclerView.class);
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiStyleHomeFragment target = this.target;
    // A null target means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRootView = null;
    target.mRvAllStyle = null;
    target.mLayoutDefault = null;

    // Detaching the listener drops its reference to the fragment.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
