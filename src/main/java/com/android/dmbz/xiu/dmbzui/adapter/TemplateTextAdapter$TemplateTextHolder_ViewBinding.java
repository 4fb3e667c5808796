/*
 * Connects the three child views of a TemplateTextAdapter.TemplateTextHolder to its fields and
 * clears them again. The constructor looks up each id in source and casts it, throwing if a view
 * is missing or has the wrong type. unbind may then run once, because a second call finds target
 * null and throws.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class TemplateTextAdapter$TemplateTextHolder_ViewBinding implements Unbinder {
  private TemplateTextAdapter.TemplateTextHolder target;

  @UiThread
  public TemplateTextAdapter$TemplateTextHolder_ViewBinding(TemplateTextAdapter.TemplateTextHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtText = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.et_text, "field 'mEtText'", EditText.class);
    target.mIvCancel = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_edit_cancel, "field 'mIvCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateTextAdapter.TemplateTextHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once instead of nulling
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtText = null;
    target.mIvCancel = null;
  }
}
