package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class SetSuccessDialog_ViewBinding implements Unbinder {
  private SetSuccessDialog target;

  /**
   * Kept so that unbind can still detach the click listener after the dialog's own field has been
   * set to null.
   */
  private View viewTvIKnow;

  @UiThread
  public SetSuccessDialog_ViewBinding(final SetSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_message, "field 'mTvMessage'", TextView.class);
    // The view is found once and then cast, so if the id is missing the error names both the field
    // and the click method.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_i_know, "field 'mTvIKnow' and method 'onViewClicked'");
    target.mTvIKnow = Utils.castView(view, com.nordedor.xiu.R.id.tv_i_know, "field 'mTvIKnow'", TextView.class);
    viewTvIKnow = view;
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
    SetSuccessDialog target = this.target;
    // A second unbind call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mTvIKnow = null;

    viewTvIKnow.setOnClickListener(null);
    viewTvIKnow = null;
  }
}
