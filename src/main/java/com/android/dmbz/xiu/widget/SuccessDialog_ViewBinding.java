/*
 * Finds the two Lottie views and the message text view in the source view and assigns them to a
 * SuccessDialog's fields. unbind clears those fields and can run only once. No listeners are
 * attached here, because the dialog registers its own animation listener in setupContent.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;

public class SuccessDialog_ViewBinding implements Unbinder {
  private SuccessDialog target;

  @UiThread
  public SuccessDialog_ViewBinding(SuccessDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or if the view is not of the requested
    // type.
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mFlowerLottie = Utils.findRequiredViewAsType(source, R.id.flower_lottie, "field 'mFlowerLottie'", LottieAnimationView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessDialog target = this.target;
    // A second unbind call throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mFlowerLottie = null;
    target.tvMessage = null;
  }
}
