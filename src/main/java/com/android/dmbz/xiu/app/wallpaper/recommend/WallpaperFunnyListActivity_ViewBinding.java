/*
 * Connects WallpaperFunnyListActivity's views using ButterKnife. The constructor stores tv_title
 * and tv_course in the activity's fields and attaches debounced click listeners to tv_course and
 * iv_back, both calling onViewClicked. unbind undoes all of it. A missing or wrongly typed view
 * makes the required-view lookups throw when binding happens.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WallpaperFunnyListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private WallpaperFunnyListActivity target;

  private View tvCourseView;

  private View ivBackView;

  @UiThread
  public WallpaperFunnyListActivity_ViewBinding(final WallpaperFunnyListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_course is both a field and a click target, so its raw View is also kept in tvCourseView
    // for removing the listener later.
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_course, "field 'tvCourse' and method 'onViewClicked'");
    target.tvCourse = Utils.castView(view, com.nordedor.xiu.R.id.tv_course, "field 'tvCourse'", TextView.class);
    tvCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    WallpaperFunnyListActivity target = this.target;
    // Reading and then nulling target makes a repeated unbind fail fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCourse = null;

    // Listeners are removed so the views stop calling back into the activity.
    tvCourseView.setOnClickListener(null);
    tvCourseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
