/*
 * Connects UserRightActivity's annotated fields to views in the inflated layout and routes clicks
 * on the back button, the open-VIP button and the three style thumbnails to the activity's single
 * onClick. Each lookup is required, so a missing id or a wrong view class throws while the
 * activity is being bound. unbind clears the target's fields and removes the same five listeners
 * the constructor registered, and it may run only once.
 */
package com.android.dmbz.xiu.app.account.right;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserRightActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings were already released.
   */
  private UserRightActivity target;

  /**
   * These five View fields keep the clickable views so unbind can still remove their listeners
   * after the activity's own fields have been nulled.
   */
  private View ivBackView;

  private View tvOpenVipView;

  private View sdvDefaultView;

  private View sdvFishView;

  private View sdvTigerView;

  @UiThread
  public UserRightActivity_ViewBinding(final UserRightActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once, cast to ImageView
    // and kept for cleanup.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap starts one preview or
    // one purchase flow rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These five views are plain fields with no click handling, so a typed lookup is enough.
    target.mTvUserVip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'mTvUserVip'", TextView.class);
    target.mTvUserRight = Utils.findRequiredViewAsType(source, R.id.tv_user_right, "field 'mTvUserRight'", TextView.class);
    target.mLayoutVipUser = Utils.findRequiredViewAsType(source, R.id.ll_vip_user, "field 'mLayoutVipUser'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    // The open-VIP button follows the same field-plus-listener pattern as the back button.
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'mTvOpenVip' and method 'onClick'");
    target.mTvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'mTvOpenVip'", TextView.class);
    tvOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of the three thumbnails forwards to the same onClick; the activity tells them apart by
    // view id to choose the style code.
    view = Utils.findRequiredView(source, R.id.sdv_default, "field 'mViewDefault' and method 'onClick'");
    target.mViewDefault = Utils.castView(view, R.id.sdv_default, "field 'mViewDefault'", SimpleDraweeView.class);
    sdvDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_fish, "field 'mViewFish' and method 'onClick'");
    target.mViewFish = Utils.castView(view, R.id.sdv_fish, "field 'mViewFish'", SimpleDraweeView.class);
    sdvFishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_tiger, "field 'mViewTiger' and method 'onClick'");
    target.mViewTiger = Utils.castView(view, R.id.sdv_tiger, "field 'mViewTiger'", SimpleDraweeView.class);
    sdvTigerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRightActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners are removed; the saved View references below make
    // that cleanup possible once the fields are null.
    target.mIvBack = null;
    target.mTvUserVip = null;
    target.mTvUserRight = null;
    target.mLayoutVipUser = null;
    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mTvOpenVip = null;
    target.mViewDefault = null;
    target.mViewFish = null;
    target.mViewTiger = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, which they
    // hold through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
    sdvDefaultView.setOnClickListener(null);
    sdvDefaultView = null;
    sdvFishView.setOnClickListener(null);
    sdvFishView = null;
    sdvTigerView.setOnClickListener(null);
    sdvTigerView = null;
  }
}
