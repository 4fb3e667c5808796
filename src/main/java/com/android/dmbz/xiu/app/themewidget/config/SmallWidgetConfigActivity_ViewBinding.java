/*
 * Looks up SmallWidgetConfigActivity's back button, widget list and empty placeholder by resource
 * id, stores them in the activity's fields, and forwards back-button clicks to onViewClicked.
 * unbind clears the fields and the listener and rejects a second call.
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

public class SmallWidgetConfigActivity_ViewBinding implements Unbinder {
  private SmallWidgetConfigActivity target;

  private View view7f080284;

  @UiThread
  public SmallWidgetConfigActivity_ViewBinding(SmallWidgetConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallWidgetConfigActivity_ViewBinding(final SmallWidgetConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing view produces a readable
    // error instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f080284 = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so a rapid
    // double tap reaches onViewClicked only once.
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
    SmallWidgetConfigActivity target = this.target;
    // A null target means unbind already ran; the field is nulled before the views are released,
    // so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mRvWidget = null;
    target.mLlEmpty = null;

    view7f080284.setOnClickListener(null);
    view7f080284 = null;
  }
}
