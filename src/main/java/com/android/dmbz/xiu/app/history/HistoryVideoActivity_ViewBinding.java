/*
 * Wires HistoryVideoActivity's four views from the inflated layout by id and releases them on
 * unbind. The constructor stores each view in the activity's fields and gives tv_edit, tv_delete
 * and iv_back a DebouncingOnClickListener that forwards the click to onViewClicked, while tv_title
 * gets no listener. unbind nulls the target first, so a second call throws IllegalStateException
 * before anything else is cleared.
 */
package com.android.dmbz.xiu.app.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class HistoryVideoActivity_ViewBinding implements Unbinder {
  private HistoryVideoActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View editView;

  private View deleteView;

  private View backView;

  @UiThread
  public HistoryVideoActivity_ViewBinding(final HistoryVideoActivity target, View source) {
    this.target = target;

    View view;
    // tv_title comes from the imported R class, the same one the field annotation uses; the other
    // three ids use com.nordedor.xiu.R.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, and the message names both
    // the field and the click method.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, com.nordedor.xiu.R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, com.nordedor.xiu.R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.nordedor.xiu.R.id.iv_back, "field 'ivBack'", ImageView.class);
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
    HistoryVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.ivBack = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the old target.
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
