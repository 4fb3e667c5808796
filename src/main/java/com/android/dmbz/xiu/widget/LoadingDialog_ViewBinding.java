/*
 * Binds the Lottie animation and the progress label of a LoadingDialog by id. It throws
 * IllegalStateException when either view is missing or of another class, and clears both fields on
 * unbind. unbind works once, because it nulls its stored target before clearing.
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

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLottieView'", LottieAnimationView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds the target already null and throws.
    LoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieView = null;
    target.mTvProgress = null;
  }
}
