/*
 * Binds the fragment's annotated view fields to views in the inflated layout and sends clicks on
 * the four buttons to onViewClicked, and unbind reverses all of it. Each required lookup throws if
 * its id is missing or has the wrong type, and the message names the field or method. Click views
 * are kept in their own fields so unbind can remove the listeners.
 */
package com.android.dmbz.xiu.app.aidraw.draw;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AiDrawHomeFragment_ViewBinding implements Unbinder {
  private AiDrawHomeFragment target;

  private View viewBtnRefresh;

  private View viewTvRefreshKeyword;

  private View viewIvClear;

  private View viewTvProduce;

  @UiThread
  public AiDrawHomeFragment_ViewBinding(final AiDrawHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mClRootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRootView'", ConstraintLayout.class);
    target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mEtDescription'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_description_count, "field 'mTvCount'", TextView.class);
    // iv_clear is both a bound field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    viewIvClear = view;
    // ButterKnife's debouncing listener ignores taps that arrive in quick succession, then passes
    // the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RecyclerView.class);
    target.mRvSubLabel = Utils.findRequiredViewAsType(source, R.id.rv_sub_label, "field 'mRvSubLabel'", RecyclerView.class);
    target.mRvAllStyle = Utils.findRequiredViewAsType(source, R.id.rv_style, "field 'mRvAllStyle'", RecyclerView.class);
    target.mRvSubStyle = Utils.findRequiredViewAsType(source, R.id.rv_sub_style, "field 'mRvSubStyle'", RecyclerView.class);
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    // btn_refresh, tv_refresh_keyword and tv_produce have no field in the fragment, only a click
    // handler, so only the view is kept.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_keyword, "method 'onViewClicked'");
    viewTvRefreshKeyword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_produce, "method 'onViewClicked'");
    viewTvProduce = view;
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
    AiDrawHomeFragment target = this.target;
    // target also marks whether bindings are live: it is nulled before the fields, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRootView = null;
    target.mEtDescription = null;
    target.mTvCount = null;
    target.mIvClear = null;
    target.mRvLabel = null;
    target.mRvSubLabel = null;
    target.mRvAllStyle = null;
    target.mRvSubStyle = null;
    target.mLayoutDefault = null;

    // Removing the listeners drops their references to target, so the views no longer call back
    // into the fragment.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewTvRefreshKeyword.setOnClickListener(null);
    viewTvRefreshKeyword = null;
    viewTvProduce.setOnClickListener(null);
    viewTvProduce = null;
  }
}
