/*
 * Binding for OpenVipSuccessDialog that looks up the required success_lottie view as a
 * LottieAnimationView and then throws from the constructor; unbind throws IllegalStateException on
 * every call, so no binding state is kept.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;

public class OpenVipSuccessDialog_ViewBinding implements Unbinder {
  @UiThread
  public OpenVipSuccessDialog_ViewBinding(OpenVipSuccessDialog target, View source) {
    LottieAnimationView mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.success_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
