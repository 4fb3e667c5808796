/*
 * A Butter Knife binding for ThemeDetailActivity. The constructor looks up views under a root
 * view, fills the activity's title and preview-list fields, and sends clicks on the back and
 * use-theme views to target.onViewClicked. unbind reverses this: it clears the fields and the
 * listeners and may run only once.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

@SuppressWarnings("ALL")
public class ThemeDetailActivity_ViewBinding implements Unbinder {
  private ThemeDetailActivity target;

  private View viewIvBack;

  private View viewTvUseTheme;

  @UiThread
  public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeDetailActivity_ViewBinding(final ThemeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing or has the wrong type. The string only names the
    // field in that error. tv_title is resolved from com.beizi.ad.R, the other ids from
    // com.nordedor.xiu.R.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvPreview = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.rv_preview, "field 'mRvPreview'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
    // Kept so that unbind can remove this view's listener.
    viewIvBack = view;
    // The debouncing listener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_use_theme, "method 'onViewClicked'");
    viewTvUseTheme = view;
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
    ThemeDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvPreview = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvUseTheme.setOnClickListener(null);
    viewTvUseTheme = null;
  }
}
