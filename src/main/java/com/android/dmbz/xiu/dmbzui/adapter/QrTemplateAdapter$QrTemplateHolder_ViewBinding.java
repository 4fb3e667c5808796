/*
 * Attaches the image and name views of a QR template row to its holder's fields, and later
 * detaches them. The constructor finds each view by id in the source view and casts it, and the
 * library throws, naming the field, if one is missing.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class QrTemplateAdapter$QrTemplateHolder_ViewBinding implements Unbinder {
  private QrTemplateAdapter.QrTemplateHolder target;

  @UiThread
  public QrTemplateAdapter$QrTemplateHolder_ViewBinding(QrTemplateAdapter.QrTemplateHolder target,
      View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_mould_image, "field 'mIvImage'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrTemplateAdapter.QrTemplateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw.
    this.target = null;

    target.mIvImage = null;
    target.mTvName = null;
  }
}
