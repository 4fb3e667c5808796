/*
 * Connects BzListFragment's annotated fields to views found under a source view and forwards
 * clicks on ll_default, btn_login and btn_refresh to its onViewClicked. The constructor does every
 * lookup at once. unbind nulls those fields and detaches the three listeners, and it can run only
 * once.
 */
package com.android.dmbz.xiu.app.minebzlist;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BzListFragment_ViewBinding implements Unbinder {
  private BzListFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewDefault;

  private View viewLogin;

  private View viewRefresh;

  @UiThread
  public BzListFragment_ViewBinding(final BzListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.mRvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'mRvVideos'", RecyclerView.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mLayoutRefresh'", SmartRefreshLayout.class);
    // Views that are both fields and click targets are found once and then cast, so the same View
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'mLayoutDefault' and method 'onViewClicked'");
    target.mLayoutDefault = Utils.castView(view, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    viewDefault = view;
    // The debouncing listener forwards a click and drops taps that follow it too closely.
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
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLayoutEmpty'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // btn_refresh has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewRefresh = view;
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
    BzListFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVideos = null;
    target.mLayoutRefresh = null;
    target.mLayoutDefault = null;
    target.mLayoutLogin = null;
    target.mTvLogin = null;
    target.mBtnLogin = null;
    target.mLayoutEmpty = null;
    target.mTvEmpty = null;

    // Removing the listeners releases the anonymous classes that hold the fragment.
    viewDefault.setOnClickListener(null);
    viewDefault = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
