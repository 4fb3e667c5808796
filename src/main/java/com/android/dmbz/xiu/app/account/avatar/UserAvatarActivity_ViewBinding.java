/*
 * Binds UserAvatarActivity's views from a source view. It stores the back icon and the clip layout
 * into the activity's fields. It also attaches click listeners to the back and confirm views, and
 * both call onViewClicked, which tells them apart by id. unbind clears those fields and listeners
 * and works only once.
 */
package com.android.dmbz.xiu.app.account.avatar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class UserAvatarActivity_ViewBinding implements Unbinder {
  private UserAvatarActivity target;

  private View ivBackView;

  private View btnSureView;

  @UiThread
  public UserAvatarActivity_ViewBinding(final UserAvatarActivity target, View source) {
    this.target = target;

    View view;
    // The description strings label the error raised when a required view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.clip_image_layout, "field 'mClipImageLayout'", RelativeLayout.class);
    // btn_sure has no field on the activity; its view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAvatarActivity target = this.target;
    // Clearing target below makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mClipImageLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
