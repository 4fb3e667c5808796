/*
 * Connects AiResultActivity to its inflated layout: it looks up the preview ImageView and the
 * back, save and one-more buttons by id, and sends each button's clicks to the activity's onClick
 * through a debouncing listener. unbind undoes this once by clearing the activity field and the
 * listeners, and throws if it is called again.
 */
package com.android.dmbz.xiu.app.aidraw.result;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class AiResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to detect a second call.
   */
  private AiResultActivity target;

  /**
   * Kept only so unbind can detach the listener; the same holds for viewSave and viewOneMore.
   */
  private View viewBack;

  private View viewSave;

  private View viewOneMore;

  @UiThread
  public AiResultActivity_ViewBinding(final AiResultActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the layout lacks this id or it is not an ImageView.
    target.mIvImagePreview = Utils.findRequiredViewAsType(source, R.id.iv_image_preview, "field 'mIvImagePreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener damps rapid repeat taps before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three buttons share one activity method, which tells them apart by view id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_one_more, "method 'onClick'");
    viewOneMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiResultActivity target = this.target;
    // A second unbind fails here instead of hitting the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImagePreview = null;

    // Detaching listeners drops their references to the activity before the fields are cleared.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewOneMore.setOnClickListener(null);
    viewOneMore = null;
  }
}
