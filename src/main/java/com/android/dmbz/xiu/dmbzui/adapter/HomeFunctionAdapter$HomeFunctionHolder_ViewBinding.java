/*
 * Fills the icon and name fields of a HomeFunctionAdapter.HomeFunctionHolder from its item view
 * and nulls them in unbind. ButterKnife.bind in the holder's constructor runs this constructor.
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

public class HomeFunctionAdapter$HomeFunctionHolder_ViewBinding implements Unbinder {
  private HomeFunctionAdapter.HomeFunctionHolder target;

  @UiThread
  public HomeFunctionAdapter$HomeFunctionHolder_ViewBinding(HomeFunctionAdapter.HomeFunctionHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or belongs to a view of another class.
    target.mIvFunctionIcon = Utils.findRequiredViewAsType(source, R.id.iv_function_icon, "field 'mIvFunctionIcon'", SimpleDraweeView.class);
    target.mTvFunctionName = Utils.findRequiredViewAsType(source, R.id.tv_function_name, "field 'mTvFunctionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFunctionAdapter.HomeFunctionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, a repeated unbind throws at the check above.
    this.target = null;

    target.mIvFunctionIcon = null;
    target.mTvFunctionName = null;
  }
}
