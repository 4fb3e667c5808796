/*
 * Connects SelectContactsActivity's layout views to its fields and its onViewClick handler in the
 * ButterKnife style. The constructor looks up each required view in source and assigns seven
 * fields on target. It attaches a DebouncingOnClickListener to the cancel text, clear-search icon,
 * confirm button and back icon, each forwarding to onViewClick. Those four clickable views are
 * kept here so unbind can detach their listeners; unbind then nulls the fields, and throws
 * IllegalStateException if called twice.
 */
package com.android.dmbz.xiu.app.selectcontacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.dmbz.xiu.widget.IndexableListView;
import com.nordedor.xiu.R;

public class SelectContactsActivity_ViewBinding implements Unbinder {
  private SelectContactsActivity target;

  private View tvCancelView;

  private View ivCancelView;

  private View btnSureView;

  /**
   * The back icon has no field on the activity, so this is its only reference for unbind.
   */
  private View ivBackView;

  @UiThread
  public SelectContactsActivity_ViewBinding(final SelectContactsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has the wrong type.
    target.mContactsListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mContactsListView'", IndexableListView.class);
    // Each clickable view is looked up once and used both as the activity field and as the
    // listener source kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    // The fully qualified R names the same class as the imported R, so it resolves the same
    // tv_title id.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.contacts_search_et, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancelSearch' and method 'onViewClick'");
    target.mIvCancelSearch = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancelSearch'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contacts_sure, "field 'mBtnSure' and method 'onViewClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_contacts_sure, "field 'mBtnSure'", TextView.class);
    btnSureView = view;
    // Debouncing listeners drop a tap that arrives while a previous tap is still being handled, so
    // a fast double tap on confirm does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else is cleared, so a repeated unbind is caught by the
    // check above.
    this.target = null;

    target.mContactsListView = null;
    target.mTvCancel = null;
    target.mTvNumber = null;
    target.mTvTitle = null;
    target.mEtSearch = null;
    target.mIvCancelSearch = null;
    target.mBtnSure = null;

    // Listeners are removed before the stored views are dropped, so the views no longer hold
    // references back to the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
