/*
 * Butter Knife binding for LocalFileActivity: the constructor stores the tab view on the activity
 * and routes back-icon clicks to onViewClick through a debouncing listener. unbind clears both and
 * may run only once, because a second call throws IllegalStateException.
 */
package com.android.dmbz.xiu.app.localfile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.TabHorizontalScrollView;
import com.nordedor.xiu.R;

public class LocalFileActivity_ViewBinding implements Unbinder {
  private LocalFileActivity target;

  private View ivBackView;

  @UiThread
  public LocalFileActivity_ViewBinding(final LocalFileActivity target, View source) {
    this.target = target;

    View view;
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'mTabView'", TabHorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
