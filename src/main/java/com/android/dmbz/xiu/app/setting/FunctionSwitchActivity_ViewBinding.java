/*
 * Butter Knife binding for FunctionSwitchActivity. The constructor assigns the eight switch
 * ImageViews to the activity's fields and attaches a debouncing click listener to each of ten
 * clickable views. All ten listeners call the single onViewClicked, which tells them apart by view
 * id. Each clickable view is also kept in a field of its own so unbind can detach its listener.
 * unbind then clears both the activity's fields and those views.
 */
package com.android.dmbz.xiu.app.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class FunctionSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mark that the bindings are
   * already cleared.
   */
  private FunctionSwitchActivity target;

  /**
   * One field per clickable view, kept only so that unbind can remove the listener set on it.
   */
  private View viewBack;

  private View viewWechatSkinSwitch;

  private View viewQqSkinSwitch;

  private View viewInputSkinSwitch;

  private View viewWallpaperVoice;

  private View viewWallpaperAuto;

  private View viewDynamicWallpaper;

  private View viewLockscreen;

  private View viewVideoShow;

  private View viewDynamicLockscreen;

  @UiThread
  public FunctionSwitchActivity_ViewBinding(final FunctionSwitchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view is not an ImageView. A layout change that drops one of these ids therefore breaks
    // the screen at bind time rather than later.
    target.mIvSwitchWechatSkin = Utils.findRequiredViewAsType(source, R.id.switch_wechat_skin, "field 'mIvSwitchWechatSkin'", ImageView.class);
    target.mIvSwitchQQSkin = Utils.findRequiredViewAsType(source, R.id.switch_qq_skin, "field 'mIvSwitchQQSkin'", ImageView.class);
    target.mIvSwitchInputSkin = Utils.findRequiredViewAsType(source, R.id.switch_input_skin, "field 'mIvSwitchInputSkin'", ImageView.class);
    target.mIvSwitchWallpaperVoice = Utils.findRequiredViewAsType(source, R.id.switch_wallpaper_voice, "field 'mIvSwitchWallpaperVoice'", ImageView.class);
    target.mIvSwitchWallpaperAuto = Utils.findRequiredViewAsType(source, R.id.switch_wallpaper_auto, "field 'mIvSwitchWallpaperAuto'", ImageView.class);
    target.mIvSwitchLockScreen = Utils.findRequiredViewAsType(source, R.id.switch_lockscreen, "field 'mIvSwitchLockScreen'", ImageView.class);
    target.mIvSwitchWallpaper = Utils.findRequiredViewAsType(source, R.id.switch_wallpaper, "field 'mIvSwitchWallpaper'", ImageView.class);
    target.mIvSwitchDynamicLockScreen = Utils.findRequiredViewAsType(source, R.id.switch_dynamic_lockscreen, "field 'mIvSwitchDynamicLockScreen'", ImageView.class);
    // The description string names onViewClicked so that a missing view is reported against the
    // method it feeds.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // Every listener passes the clicked view itself, because onViewClicked switches on its id. A
    // new row does nothing unless it also has a case in that switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.rl_wechat_skin_switch, "method 'onViewClicked'");
    viewWechatSkinSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.rl_qq_skin_switch, "method 'onViewClicked'");
    viewQqSkinSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.rl_input_skin_switch, "method 'onViewClicked'");
    viewInputSkinSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.rl_wallpaper_voice, "method 'onViewClicked'");
    viewWallpaperVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.rl_wallpaper_auto, "method 'onViewClicked'");
    viewWallpaperAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.rl_dynamic_wallpaper, "method 'onViewClicked'");
    viewDynamicWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.rl_lockscreen, "method 'onViewClicked'");
    viewLockscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.rl_video_show, "method 'onViewClicked'");
    viewVideoShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This last row is bound the same way; the order of the bindings has no effect on which case
    // handles a click.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.rl_dynamic_lockscreen, "method 'onViewClicked'");
    viewDynamicLockscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionSwitchActivity target = this.target;
    // target is read into a local and the field nulled first, so a repeated unbind throws before
    // any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's setSwitchImage skip its work if it runs after unbind.
    target.mIvSwitchWechatSkin = null;
    target.mIvSwitchQQSkin = null;
    target.mIvSwitchInputSkin = null;
    target.mIvSwitchWallpaperVoice = null;
    target.mIvSwitchWallpaperAuto = null;
    target.mIvSwitchLockScreen = null;
    target.mIvSwitchWallpaper = null;
    target.mIvSwitchDynamicLockScreen = null;

    // Removing the listeners stops these views from calling back into an activity that no longer
    // has its bindings. Nulling the fields drops this object's references to the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWechatSkinSwitch.setOnClickListener(null);
    viewWechatSkinSwitch = null;
    viewQqSkinSwitch.setOnClickListener(null);
    viewQqSkinSwitch = null;
    viewInputSkinSwitch.setOnClickListener(null);
    viewInputSkinSwitch = null;
    viewWallpaperVoice.setOnClickListener(null);
    viewWallpaperVoice = null;
    viewWallpaperAuto.setOnClickListener(null);
    viewWallpaperAuto = null;
    viewDynamicWallpaper.setOnClickListener(null);
    viewDynamicWallpaper = null;
    viewLockscreen.setOnClickListener(null);
    viewLockscreen = null;
    viewVideoShow.setOnClickListener(null);
    viewVideoShow = null;
    viewDynamicLockscreen.setOnClickListener(null);
    viewDynamicLockscreen = null;
  }
}
