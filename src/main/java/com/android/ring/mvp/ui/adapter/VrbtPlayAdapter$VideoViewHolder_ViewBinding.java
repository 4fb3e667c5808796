/*
 * Finds each view the VrbtPlayAdapter.VideoViewHolder needs in the row's root view, stores it in
 * the holder's matching field, and clears those fields again on unbind. The constructor must run
 * with the inflated row before the holder touches any view.
 */
package com.android.ring.mvp.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VrbtPlayAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private VrbtPlayAdapter.VideoViewHolder target;

  @UiThread
  public VrbtPlayAdapter$VideoViewHolder_ViewBinding(VrbtPlayAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not of the
    // given class, so a layout without one of these ids fails as soon as the holder is built.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBtnBack'", ImageButton.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_player_container, "field 'mPlayerContainer'", RelativeLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnSetVrbt = Utils.findRequiredViewAsType(source, R.id.btn_set_vrbt, "field 'mBtnSetVrbt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VrbtPlayAdapter.VideoViewHolder target = this.target;
    // The first unbind nulls the target, so a second call ends here with an exception instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mPlayerContainer = null;
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mBtnSetVrbt = null;
  }
}
