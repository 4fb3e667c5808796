/*
 * Connects WallpaperAutoSettingActivity to its inflated layout. The constructor looks up views
 * under source by id and stores seven of them in the activity's fields. It routes clicks on eleven
 * views to the activity's single onViewClicked(View), which has to tell them apart by the view's
 * id. The clicked views are also kept here, so that unbind can detach their listeners and null
 * every activity field it set. The constructor runs on the UI thread once the layout exists, and
 * unbind may be called only once.
 */
package com.android.dmbz.xiu.app.wallpaper.auto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.pager2banner.Banner;
import com.nordedor.xiu.R;

public class WallpaperAutoSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private WallpaperAutoSettingActivity target;

  /**
   * These eleven fields each hold a view that was given a click listener, kept so unbind can clear
   * that listener. Five of these views are also stored on the activity.
   */
  private View switchVoiceView;

  private View fiveMinutesView;

  private View tenMinutesView;

  private View oneHourView;

  private View oneDayView;

  private View backView;

  private View clearListView;

  private View importHotView;

  private View importLikeView;

  private View importNativeView;

  private View applyView;

  @UiThread
  public WallpaperAutoSettingActivity_ViewBinding(final WallpaperAutoSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the given description in its message, if source lacks
    // the id or the view has another type. A layout mismatch therefore fails here instead of
    // leaving a null field.
    target.mBannerWallpaper = Utils.findRequiredViewAsType(source, R.id.banner_wallpaper, "field 'mBannerWallpaper'", Banner.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    // The view is looked up untyped because it serves both as a field and as a click source.
    // castView then checks that it is an ImageView before storing it on the activity.
    view = Utils.findRequiredView(source, R.id.switch_voice, "field 'mIvSwitchVoice' and method 'onViewClicked'");
    target.mIvSwitchVoice = Utils.castView(view, R.id.switch_voice, "field 'mIvSwitchVoice'", ImageView.class);
    switchVoiceView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. Every
    // listener here passes the clicked view on, so onViewClicked sees the id of the control that
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five_minutes, "field 'mTvFiveMinutes' and method 'onViewClicked'");
    target.mTvFiveMinutes = Utils.castView(view, R.id.tv_five_minutes, "field 'mTvFiveMinutes'", TextView.class);
    fiveMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ten_minutes, "field 'mTvTenMinutes' and method 'onViewClicked'");
    target.mTvTenMinutes = Utils.castView(view, R.id.tv_ten_minutes, "field 'mTvTenMinutes'", TextView.class);
    tenMinutesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_hour, "field 'mTvOneHour' and method 'onViewClicked'");
    target.mTvOneHour = Utils.castView(view, R.id.tv_one_hour, "field 'mTvOneHour'", TextView.class);
    oneHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_day, "field 'mTvOneDay' and method 'onViewClicked'");
    target.mTvOneDay = Utils.castView(view, R.id.tv_one_day, "field 'mTvOneDay'", TextView.class);
    oneDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are only click sources with no matching activity field. The untyped
    // result is not cast and is kept only so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_list, "method 'onViewClicked'");
    clearListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_import_hot, "method 'onViewClicked'");
    importHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_import_like, "method 'onViewClicked'");
    importLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_import_native, "method 'onViewClicked'");
    importNativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply, "method 'onViewClicked'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target reference first, then nulls the seven activity fields and removes all eleven
   * listeners. After that, neither the activity nor its views are reachable through this object.
   */
  @Override
  @CallSuper
  public void unbind() {
    WallpaperAutoSettingActivity target = this.target;
    // A second call finds target null and throws IllegalStateException instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerWallpaper = null;
    target.mTvPosition = null;
    target.mIvSwitchVoice = null;
    target.mTvFiveMinutes = null;
    target.mTvTenMinutes = null;
    target.mTvOneHour = null;
    target.mTvOneDay = null;

    switchVoiceView.setOnClickListener(null);
    switchVoiceView = null;
    fiveMinutesView.setOnClickListener(null);
    fiveMinutesView = null;
    tenMinutesView.setOnClickListener(null);
    tenMinutesView = null;
    oneHourView.setOnClickListener(null);
    oneHourView = null;
    oneDayView.setOnClickListener(null);
    oneDayView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearListView.setOnClickListener(null);
    clearListView = null;
    importHotView.setOnClickListener(null);
    importHotView = null;
    importLikeView.setOnClickListener(null);
    importLikeView = null;
    importNativeView.setOnClickListener(null);
    importNativeView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
