/*
 * Binds the preview image field and the three clickable views of AiStyleProduceActivity to a given
 * root view. Every click is routed through the activity's onClick behind a debouncing listener.
 * References to the activity and the clickable views are kept only so that unbind can detach the
 * listeners and clear the field, and unbind may run just once.
 */
package com.android.dmbz.xiu.app.aidraw.stytleproduce;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AiStyleProduceActivity_ViewBinding implements Unbinder {
  private AiStyleProduceActivity activity;

  private View backView;

  private View photoPreviewView;

  private View produceView;

  @UiThread
  public AiStyleProduceActivity_ViewBinding(final AiStyleProduceActivity activity, View source) {
    this.activity = activity;

    // Fails immediately if the layout lacks this view or it is not an ImageView; the description
    // names the field in the error.
    activity.mIvImagePreview = Utils.findRequiredViewAsType(source, R.id.iv_image_preview, "field 'mIvImagePreview'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo_preview, "method 'onClick'");
    photoPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_produce, "method 'onClick'");
    produceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiStyleProduceActivity activity = this.activity;
    // A second unbind throws, since the first one cleared activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mIvImagePreview = null;

    backView.setOnClickListener(null);
    backView = null;
    photoPreviewView.setOnClickListener(null);
    photoPreviewView = null;
    produceView.setOnClickListener(null);
    produceView = null;
  }
}
