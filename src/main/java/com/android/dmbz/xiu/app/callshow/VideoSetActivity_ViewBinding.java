/*
 * Binds the views of VideoSetActivity's layout into its fields and sends clicks on four of them to
 * its onClick, then undoes both in unbind. The constructor looks up each view by id under the
 * source view, and the lookup throws if an id is missing or has the wrong type. The four clickable
 * views are kept in private fields only so unbind can detach their listeners. unbind may run once:
 * it clears the target reference first, so a second call throws.
 */
package com.android.dmbz.xiu.app.callshow;

import android.view.View;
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

public class VideoSetActivity_ViewBinding implements Unbinder {
  private VideoSetActivity target;

  /**
   * Held only so unbind can remove the listener; the contact and music views are also stored on
   * the target, while the sure and back views are not.
   */
  private View viewBack;

  private View viewSure;

  private View viewContactName;

  private View viewMusicName;

  /**
   * The quoted strings only name the field or method in the exception thrown when a required view
   * is absent.
   */
  @UiThread
  public VideoSetActivity_ViewBinding(final VideoSetActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mLayoutContainer'", RelativeLayout.class);
    target.mLayoutPreview = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.rl_preview_layout, "field 'mLayoutPreview'", RelativeLayout.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.videoView, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvAnswer = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.iv_call_answer, "field 'mIvAnswer'", ImageView.class);
    // This view is both a target field and a click source, so it is fetched untyped first and then
    // cast.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_contact_name, "field 'mTvContact' and method 'onClick'");
    target.mTvContact = Utils.castView(view, com.nordedor.xiu.R.id.tv_contact_name, "field 'mTvContact'", TextView.class);
    viewContactName = view;
    // The debouncing listener collapses rapid repeated taps into one; all four views call the same
    // onClick, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_music_name, "field 'mTvMusic' and method 'onClick'");
    target.mTvMusic = Utils.castView(view, com.nordedor.xiu.R.id.tv_music_name, "field 'mTvMusic'", TextView.class);
    viewMusicName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    // The target is read and nulled before any field is touched, so a repeated unbind fails fast
    // instead of clearing fields again.
    VideoSetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLayoutContainer = null;
    target.mLayoutPreview = null;
    target.mTXCloudVideoView = null;
    target.mIvCover = null;
    target.mIvBg = null;
    target.mIvAnswer = null;
    target.mTvContact = null;
    target.mTvMusic = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewContactName.setOnClickListener(null);
    viewContactName = null;
    viewMusicName.setOnClickListener(null);
    viewMusicName = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
