/*
 * Connects the activity's layout views to its fields and routes clicks on the video container,
 * back button and set button to onViewClicked. The constructor looks up each view by id and casts
 * it to the field's type, keeping the three clickable views so their listeners can be removed
 * later. unbind clears the fields and listeners and may run only once.
 */
package com.android.dmbz.xiu.app.more.play;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class AdVideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private AdVideoPlayerActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View videoContainerView;

  private View backView;

  private View setView;

  @UiThread
  public AdVideoPlayerActivity_ViewBinding(final AdVideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field when the id is missing from the layout or the view is
    // of another type.
    target.mIvPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player_video, "field 'mVideoView'", TXCloudVideoView.class);
    // A single lookup serves both the field and the click handler, with one description naming
    // both in any error.
    view = Utils.findRequiredView(source, R.id.video_container, "field 'mVideoContainer' and method 'onViewClicked'");
    target.mVideoContainer = Utils.castView(view, R.id.video_container, "field 'mVideoContainer'", RelativeLayout.class);
    videoContainerView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a quick double
    // tap toggles playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBtCancel' and method 'onViewClicked'");
    target.mBtCancel = Utils.castView(view, R.id.iv_back, "field 'mBtCancel'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "field 'mRlSet' and method 'onViewClicked'");
    target.mRlSet = Utils.castView(view, R.id.rl_set, "field 'mRlSet'", RelativeLayout.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdVideoPlayerActivity target = this.target;
    // Guards against double unbinding, since the fields below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPause = null;
    // If unbind runs before the activity's releasePlayer, the null check there skips the view's
    // onDestroy.
    target.mVideoView = null;
    target.mVideoContainer = null;
    target.mBtCancel = null;
    target.mRlSet = null;
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;

    // Removing listeners stops clicks from reaching an activity that is being unbound.
    videoContainerView.setOnClickListener(null);
    videoContainerView = null;
    backView.setOnClickListener(null);
    backView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
