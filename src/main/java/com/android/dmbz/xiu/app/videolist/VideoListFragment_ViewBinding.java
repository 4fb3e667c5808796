/*
 * Assigns the fragment's view fields from the inflated root and routes clicks on three views to
 * onViewClicked, which switches on the view id. Each required lookup fails with an error naming
 * the field or method when the id is missing or has the wrong type. The target and the three
 * clicked views are kept so that unbind can null the fragment's fields and detach the listeners;
 * calling unbind a second time throws IllegalStateException.
 */
package com.android.dmbz.xiu.app.videolist;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View btnLoginView;

  private View llDefaultView;

  private View btnRefreshView;

  @UiThread
  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field cast and a click listener.
    View view;
    target.mRvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'mRvVideos'", RecyclerView.class);
    target.mRgVideo = Utils.findRequiredViewAsType(source, R.id.rg_video, "field 'mRgVideo'", RadioGroup.class);
    target.mRbOtherSetting = Utils.findRequiredViewAsType(source, R.id.rb_other_setting, "field 'mRbOtherSetting'", RadioButton.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mLayoutRefresh'", SmartRefreshLayout.class);
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'mLayoutDefault' and method 'onViewClicked'");
    target.mLayoutDefault = Utils.castView(view, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    llDefaultView = view;
    // ButterKnife's debouncing listener calls doClick, which forwards the clicked view to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLayoutLogin'", LinearLayout.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // btn_refresh has no field, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    btnRefreshView = view;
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
    VideoListFragment target = this.target;
    // The target is cleared first, so a repeated call hits this exception instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds views after unbind; later code in the
    // fragment must null-check them.
    target.mRvVideos = null;
    target.mRgVideo = null;
    target.mRbOtherSetting = null;
    target.mLayoutRefresh = null;
    target.mLayoutDefault = null;
    target.mLayoutLogin = null;
    target.mTvLogin = null;
    target.mBtnLogin = null;
    target.mLayoutEmpty = null;
    target.mTvEmpty = null;

    // Listeners are removed from the stored views so that they no longer call back into the
    // fragment.
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
