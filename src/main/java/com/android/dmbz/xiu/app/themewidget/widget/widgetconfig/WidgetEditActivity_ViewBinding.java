/*
 * Binds views from the activity's layout onto fields of a WidgetEditActivity, and routes four
 * clickable views to its onViewClick handler. The constructor looks up each required view by ID
 * under the source view and casts it to the field's widget type. Each click listener is a
 * debouncing wrapper that forwards the clicked view, so onViewClick must tell the four apart by
 * ID. The clickable views are also held here, so that unbind can null the activity fields and then
 * detach those listeners; unbind may run only once.
 */
package com.android.dmbz.xiu.app.themewidget.widget.widgetconfig;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WidgetEditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; a null value marks the bindings as
   * released, so a second unbind throws.
   */
  private WidgetEditActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three click-only views
   * below are held for the same reason.
   */
  private View rlDateView;

  private View ivBackView;

  private View tvWidgetCourseView;

  private View tvSaveWidgetView;

  @UiThread
  public WidgetEditActivity_ViewBinding(WidgetEditActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; any required ID that is not found throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetEditActivity_ViewBinding(final WidgetEditActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPhotoPreview = Utils.findRequiredViewAsType(source, R.id.rv_photo_preview, "field 'mRvPhotoPreview'", RecyclerView.class);
    target.mTvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'mTvSelectedTime'", TextView.class);
    target.mTvSelectPhotoOne = Utils.findRequiredViewAsType(source, R.id.tv_select_photo_one, "field 'mTvSelectPhotoOne'", TextView.class);
    // This view is both stored in rlDate and made clickable, so it is looked up once as a plain
    // View and then cast; the description names both uses so a lookup failure reports either one.
    view = Utils.findRequiredView(source, R.id.rl_select_internal_time, "field 'rlDate' and method 'onViewClick'");
    target.rlDate = Utils.castView(view, R.id.rl_select_internal_time, "field 'rlDate'", RelativeLayout.class);
    rlDateView = view;
    // All four listeners forward to the same onViewClick, and the debouncing wrapper drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rlPictureSelect = Utils.findRequiredViewAsType(source, R.id.rl_picture_select, "field 'rlPictureSelect'", RelativeLayout.class);
    target.rlSelectPhotoOne = Utils.findRequiredViewAsType(source, R.id.rl_select_photo_one, "field 'rlSelectPhotoOne'", RelativeLayout.class);
    target.rlSelectPhotoTwo = Utils.findRequiredViewAsType(source, R.id.rl_select_photo_two, "field 'rlSelectPhotoTwo'", RelativeLayout.class);
    target.llSelectTwoPhoto = Utils.findRequiredViewAsType(source, R.id.ll_select_two_photo, "field 'llSelectTwoPhoto'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'editText'", EditText.class);
    target.llEditLayout = Utils.findRequiredViewAsType(source, R.id.rl_edit_layout, "field 'llEditLayout'", LinearLayout.class);
    target.parentLayoutSmall = Utils.findRequiredViewAsType(source, R.id.fl_photo_preview_small, "field 'parentLayoutSmall'", FrameLayout.class);
    target.parentLayoutMiddle = Utils.findRequiredViewAsType(source, R.id.fl_photo_preview_middle, "field 'parentLayoutMiddle'", FrameLayout.class);
    // iv_back, tv_widget_course and tv_save_widget get no activity field; they are bound only for
    // their clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_widget_course, "method 'onViewClick'");
    tvWidgetCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_widget, "method 'onViewClick'");
    tvSaveWidgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so even a partly finished unbind counts as released.
    this.target = null;

    target.mRvPhotoPreview = null;
    target.mTvSelectedTime = null;
    target.mTvSelectPhotoOne = null;
    target.rlDate = null;
    target.rlPictureSelect = null;
    target.rlSelectPhotoOne = null;
    target.rlSelectPhotoTwo = null;
    target.llSelectTwoPhoto = null;
    target.editText = null;
    target.llEditLayout = null;
    target.parentLayoutSmall = null;
    target.parentLayoutMiddle = null;

    // Removing the listeners drops the anonymous classes, which capture the activity as target,
    // before the view references are nulled.
    rlDateView.setOnClickListener(null);
    rlDateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvWidgetCourseView.setOnClickListener(null);
    tvWidgetCourseView = null;
    tvSaveWidgetView.setOnClickListener(null);
    tvSaveWidgetView = null;
  }
}
