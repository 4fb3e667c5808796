package com.android.dmbz.xiu.app.inputskin;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class InputSkinSettingActivity_ViewBinding implements Unbinder {
  private InputSkinSettingActivity target;

  private View viewBack;

  private View viewSwitch;

  @UiThread
  public InputSkinSettingActivity_ViewBinding(final InputSkinSettingActivity target, View source) {
    this.target = target;

    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack.setOnClickListener(click);
    viewSwitch = Utils.findRequiredView(source, R.id.switch_input_skin, "field 'mIvSwitchInputSkin' and method 'onClick'");
    target.mIvSwitchInputSkin = Utils.castView(viewSwitch, R.id.switch_input_skin, "field 'mIvSwitchInputSkin'", ImageView.class);
    viewSwitch.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputSkinSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSwitchInputSkin = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
  }
}
