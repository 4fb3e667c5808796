/*
 * Butter Knife binding for GestureLockSetActivity. It fills the cover image, video view, gesture
 * grid, state text and set-lockscreen button fields from the layout. It routes clicks on three
 * views through debouncing listeners to the activity's onClick. unbind clears the fields and
 * listeners and throws if called a second time.
 */
package com.android.dmbz.xiu.app.gesturelock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.gesturelock.view.GestureLockViewGroup;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Activity与布局视图进行绑定
 */
public class GestureLockSetActivity_ViewBinding implements Unbinder {
  private GestureLockSetActivity target;

  private View viewSetLockScreen;

  private View viewBack;

  private View viewSetting;

  @UiThread
  public GestureLockSetActivity_ViewBinding(final GestureLockSetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mGestureLockViewGroup = Utils.findRequiredViewAsType(source, R.id.gesturelock, "field 'mGestureLockViewGroup'", GestureLockViewGroup.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_set_lockscreen, "field 'mTvSetLockScreen' and method 'onClick'");
    target.mTvSetLockScreen = Utils.castView(view, R.id.btn_set_lockscreen, "field 'mTvSetLockScreen'", TextView.class);
    viewSetLockScreen = view;
    // Debouncing drops a click that comes too soon after another, so rapid taps reach onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLockSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the check above instead of touching released
    // views.
    this.target = null;

    // Nulling the activity's fields lets the views be released along with the binding.
    target.mIvCover = null;
    target.mTXCloudVideoView = null;
    target.mGestureLockViewGroup = null;
    target.mTvState = null;
    target.mTvSetLockScreen = null;

    // Listeners are removed before the references are dropped so that no late click reaches the
    // activity.
    viewSetLockScreen.setOnClickListener(null);
    viewSetLockScreen = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
