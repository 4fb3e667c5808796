/*
 * Connects UserWantEditActivity's layout views to its fields and click handler in the ButterKnife
 * style. The constructor looks up each required view in source, assigns the activity fields, and
 * routes taps on the save and back views to onViewClicked through DebouncingOnClickListener.
 * unbind clears those fields and listeners; a second call finds target already null and throws
 * IllegalStateException.
 */
package com.android.dmbz.xiu.app.search.want;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class UserWantEditActivity_ViewBinding implements Unbinder {
  private UserWantEditActivity target;

  private View tvSaveView;

  /**
   * The back icon has no field on the activity, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View ivBackView;

  @UiThread
  public UserWantEditActivity_ViewBinding(final UserWantEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the layout lacks the id
    // or the view has another type.
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_description_count, "field 'tvCount'", TextView.class);
    // The save view is looked up once and used both as the tvSave field and as the click source
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWantEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the views are cleared, so a repeated unbind is caught by the check
    // above.
    this.target = null;

    target.etDescription = null;
    target.tvModel = null;
    target.tvCount = null;
    target.tvSave = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
