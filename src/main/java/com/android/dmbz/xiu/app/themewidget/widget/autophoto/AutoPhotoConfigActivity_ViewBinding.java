/*
 * Connects the configuration activity to its layout: it fills the three view fields and sends
 * clicks on four views to onViewClick through debouncing listeners. Those four views are kept so
 * that unbind can remove their listeners and clear the view fields. unbind works once; a second
 * call throws.
 */
package com.android.dmbz.xiu.app.themewidget.widget.autophoto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AutoPhotoConfigActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AutoPhotoConfigActivity target;

  /**
   * Each of the four view fields holds a clicked view only so that unbind can remove its listener.
   */
  private View view7f080284;

  private View view7f0807e3;

  private View view7f080a77;

  private View view7f080b06;

  @UiThread
  public AutoPhotoConfigActivity_ViewBinding(AutoPhotoConfigActivity target) {
    // With no source view given, lookups start from the window's decor view, which contains the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoPhotoConfigActivity_ViewBinding(final AutoPhotoConfigActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails straight away if the id is missing or the view has a different type,
    // instead of leaving a null field.
    target.mIvPhotoPreview = Utils.findRequiredViewAsType(source, R.id.iv_photo_preview, "field 'mIvPhotoPreview'", ImageView.class);
    target.mRvPhotoPreview = Utils.findRequiredViewAsType(source, R.id.rv_photo_preview, "field 'mRvPhotoPreview'", RecyclerView.class);
    target.mTvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'mTvSelectedTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f080284 = view;
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap runs onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_widget_course, "method 'onViewClick'");
    view7f080b06 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_internal_time, "method 'onViewClick'");
    view7f0807e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_widget, "method 'onViewClick'");
    view7f080a77 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPhotoConfigActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhotoPreview = null;
    target.mRvPhotoPreview = null;
    target.mTvSelectedTime = null;

    // Removing the listeners stops the stored views from calling back into the activity after
    // release.
    view7f080284.setOnClickListener(null);
    view7f080284 = null;
    view7f080b06.setOnClickListener(null);
    view7f080b06 = null;
    view7f0807e3.setOnClickListener(null);
    view7f0807e3 = null;
    view7f080a77.setOnClickListener(null);
    view7f080a77 = null;
  }
}
