/*
 * Connects AccountCancelActivity's annotated fields and click handler to views in the inflated
 * layout. The constructor finds the checkbox and confirm text view, assigns them to the activity,
 * and routes clicks on confirm, back and agreement to onViewClick through debouncing listeners.
 * unbind reverses this and can run only once.
 */
package com.android.dmbz.xiu.app.account.cancel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AccountCancelActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which clears it first so a second call is detected.
   */
  private AccountCancelActivity target;

  private View confirmView;

  private View backView;

  private View agreementView;

  @UiThread
  public AccountCancelActivity_ViewBinding(final AccountCancelActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws, and the quoted text names the field in that
    // error.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClick'");
    target.mTvConfirm = Utils.castView(view, com.nordedor.xiu.R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-arms, so a quick
    // double tap on confirm does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.tv_agreement, "method 'onViewClick'");
    agreementView = view;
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
    AccountCancelActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mTvConfirm = null;

    // Listeners are removed and view references dropped, so the binding no longer keeps the views
    // or the activity reachable.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
