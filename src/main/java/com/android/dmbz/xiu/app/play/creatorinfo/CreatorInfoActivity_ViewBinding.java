/*
 * Binds CreatorInfoActivity's views by id into its fields and routes back-button clicks to its
 * onViewClicked; unbind undoes both. Every lookup is required, so a layout missing any of these
 * ids fails during construction.
 */
package com.android.dmbz.xiu.app.play.creatorinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;

public class CreatorInfoActivity_ViewBinding implements Unbinder {
  private CreatorInfoActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewIvBack;

  @UiThread
  public CreatorInfoActivity_ViewBinding(final CreatorInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivCreatorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_creator_avatar, "field 'ivCreatorAvatar'", CircleImageView.class);
    target.tvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'tvCreatorName'", TextView.class);
    target.ivVipUser = Utils.findRequiredViewAsType(source, R.id.iv_vip_user, "field 'ivVipUser'", ImageView.class);
    target.tvCreatorDesc = Utils.findRequiredViewAsType(source, R.id.tv_creator_desc, "field 'tvCreatorDesc'", TextView.class);
    target.tvCreatorWCount = Utils.findRequiredViewAsType(source, R.id.tv_creator_wcount, "field 'tvCreatorWCount'", TextView.class);
    target.vWCount = Utils.findRequiredView(source, R.id.v_wcount, "field 'vWCount'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener drops clicks that follow too quickly, so a fast double tap triggers
    // one back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatorInfoActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCreatorAvatar = null;
    target.tvCreatorName = null;
    target.ivVipUser = null;
    target.tvCreatorDesc = null;
    target.tvCreatorWCount = null;
    target.vWCount = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
