/*
 * Connects PhotoVideoFragment's view fields to the views of an inflated layout and sends their
 * clicks to the fragment's single onClick. The constructor looks up each id in source and stores
 * typed views in the fragment's fields. For clickable ids it also attaches a debouncing listener
 * and keeps the view in a private field. unbind reverses this: it clears the fragment's fields and
 * detaches every listener, and it works only once per instance, so its owner must call it exactly
 * once after the views are no longer used.
 */
package com.android.dmbz.xiu.app.photovideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PhotoVideoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  private PhotoVideoFragment target;

  /**
   * This and the view fields that follow exist only so unbind can remove the click listeners;
   * nothing else reads them.
   */
  private View viewContainer;

  private View viewTitle;

  private View viewTitleHint;

  private View viewSetVideo;

  private View viewSetWallpaper;

  private View viewWeChatSkin;

  private View viewTextLockScreen;

  private View viewSaveDraft;

  private View viewPublish;

  private View viewChooseMusic;

  private View viewSetVideoLayout;

  private View viewLockScreen;

  private View viewBack;

  private View viewWallpaper;

  /**
   * Must run on the main thread. Utils.findRequiredView throws IllegalStateException, naming the
   * field or method from its description string, when an id is missing from source. castView
   * throws when the view is not the expected class, so a layout change fails here rather than as a
   * later null.
   */
  @UiThread
  public PhotoVideoFragment_ViewBinding(final PhotoVideoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_container, "field 'mLayoutContainer' and method 'onClick'");
    target.mLayoutContainer = Utils.castView(view, R.id.fl_container, "field 'mLayoutContainer'", RelativeLayout.class);
    viewContainer = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable runnable it posts has
    // run, so a quick double tap reaches onClick once; every clickable view shares this one
    // onClick, which has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // com.nordedor.xiu.R is the same class as the imported R, so the qualified name changes
    // nothing.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_title_hint, "field 'mLayoutTitleHint' and method 'onClick'");
    target.mLayoutTitleHint = Utils.castView(view, R.id.ll_title_hint, "field 'mLayoutTitleHint'", LinearLayout.class);
    viewTitleHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These six views are bound as fields only, with no listener, so no private view reference is
    // kept for them.
    target.mIvPause = Utils.findRequiredViewAsType(source, R.id.iv_pause, "field 'mIvPause'", ImageView.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mLayoutMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'mLayoutMenu'", RelativeLayout.class);
    target.mLayoutOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'mLayoutOperate'", LinearLayout.class);
    target.mLayoutSetOperation = Utils.findRequiredViewAsType(source, R.id.ll_set_operation, "field 'mLayoutSetOperation'", LinearLayout.class);
    target.mLayoutSavePublish = Utils.findRequiredViewAsType(source, R.id.ll_save_publish, "field 'mLayoutSavePublish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_set_video, "field 'mTvSetVideo' and method 'onClick'");
    target.mTvSetVideo = Utils.castView(view, R.id.tv_set_video, "field 'mTvSetVideo'", TextView.class);
    viewSetVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_wallpaper, "field 'mTvSetWallpaper' and method 'onClick'");
    target.mTvSetWallpaper = Utils.castView(view, R.id.tv_set_wallpaper, "field 'mTvSetWallpaper'", TextView.class);
    viewSetWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weChat_skin, "field 'mTvWeChatSkin' and method 'onClick'");
    target.mTvWeChatSkin = Utils.castView(view, R.id.tv_weChat_skin, "field 'mTvWeChatSkin'", TextView.class);
    viewWeChatSkin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_lockScreen, "field 'mTvTextLockScreen' and method 'onClick'");
    target.mTvTextLockScreen = Utils.castView(view, R.id.tv_text_lockScreen, "field 'mTvTextLockScreen'", TextView.class);
    viewTextLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, ids are bound for clicks only: the fragment gets no field for them, so the
    // private view fields are their only reference.
    view = Utils.findRequiredView(source, R.id.ll_save_draft, "method 'onClick'");
    viewSaveDraft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_music, "method 'onClick'");
    viewChooseMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_video, "method 'onClick'");
    viewSetVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_screen, "method 'onClick'");
    viewLockScreen = view;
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
    view = Utils.findRequiredView(source, R.id.ll_wallpaper, "method 'onClick'");
    viewWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws, because target is nulled on the first call before any other step runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhotoVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views of a layout that is being thrown
    // away.
    target.mLayoutContainer = null;
    target.mTvTitle = null;
    target.mLayoutTitleHint = null;
    target.mIvPause = null;
    target.mTXCloudVideoView = null;
    target.mLayoutMenu = null;
    target.mLayoutOperate = null;
    target.mLayoutSetOperation = null;
    target.mLayoutSavePublish = null;
    target.mTvSetVideo = null;
    target.mTvSetWallpaper = null;
    target.mTvWeChatSkin = null;
    target.mTvTextLockScreen = null;

    // Each anonymous listener captures target, so removing it breaks the path from the views back
    // to the fragment; the view fields are then dropped too.
    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewTitleHint.setOnClickListener(null);
    viewTitleHint = null;
    viewSetVideo.setOnClickListener(null);
    viewSetVideo = null;
    viewSetWallpaper.setOnClickListener(null);
    viewSetWallpaper = null;
    viewWeChatSkin.setOnClickListener(null);
    viewWeChatSkin = null;
    viewTextLockScreen.setOnClickListener(null);
    viewTextLockScreen = null;
    viewSaveDraft.setOnClickListener(null);
    viewSaveDraft = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewChooseMusic.setOnClickListener(null);
    viewChooseMusic = null;
    viewSetVideoLayout.setOnClickListener(null);
    viewSetVideoLayout = null;
    viewLockScreen.setOnClickListener(null);
    viewLockScreen = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWallpaper.setOnClickListener(null);
    viewWallpaper = null;
  }
}
