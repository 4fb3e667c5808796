package com.android.dmbz.xiu.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

/**
 * Routes tv_set_mute and tv_set_voice to onViewClicked. No fields are bound.
 */
public class WallPaperVoiceSetDialog_ViewBinding implements Unbinder {
  private WallPaperVoiceSetDialog target;

  private View muteView;

  private View voiceView;

  /**
   * Both buttons must exist in source, or findRequiredView throws.
   */
  @UiThread
  public WallPaperVoiceSetDialog_ViewBinding(final WallPaperVoiceSetDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_set_mute, "method 'onViewClicked'");
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_voice, "method 'onViewClicked'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs only once: target is cleared first, so a second call throws. Both listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    muteView.setOnClickListener(null);
    muteView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
