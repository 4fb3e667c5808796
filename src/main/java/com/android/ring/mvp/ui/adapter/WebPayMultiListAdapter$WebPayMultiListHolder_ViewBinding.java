/*
 * Finds each view the WebPayMultiListAdapter.WebPayMultiListHolder needs in the row's root view,
 * stores it in the holder's matching field, and clears those fields on unbind. The constructor
 * must run with the inflated row before the holder uses any view.
 */
package com.android.ring.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WebPayMultiListAdapter$WebPayMultiListHolder_ViewBinding implements Unbinder {
  private WebPayMultiListAdapter.WebPayMultiListHolder target;

  @UiThread
  public WebPayMultiListAdapter$WebPayMultiListHolder_ViewBinding(
      WebPayMultiListAdapter.WebPayMultiListHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not of the
    // given class. A layout missing one of these six ids therefore fails when the holder is built.
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.cl_item, "field 'mLayoutItem'", ConstraintLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPayMultiListAdapter.WebPayMultiListHolder target = this.target;
    // The first unbind nulls the target, so a second call ends here with an exception instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutItem = null;
    target.mTvName = null;
    target.mTvSign = null;
    target.mTvPrice = null;
    target.mTvOriginalPrice = null;
    target.mTvDiscount = null;
  }
}
