/*
 * Finds the template editing screen's views by id, stores nine of them in the activity's fields
 * and sends clicks on nine views to the activity's single onViewClicked handler. Some views are
 * only stored, some are only clickable, and four are both. The constructor resolves every id at
 * once and throws if any id is absent or has the wrong type. unbind then clears the fields,
 * removes all nine listeners and refuses to run a second time.
 */
package com.android.dmbz.xiu.app.create.recommend.operation;

import android.view.View;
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

public class TemplateOperationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null in unbind, and that null is how a repeated unbind is
   * detected.
   */
  private TemplateOperationActivity target;

  /**
   * One reference for each clickable view, so unbind can detach its listener. Five of these views,
   * from back to select-complete, have no other reference in this class.
   */
  private View viewWeChatSkin;

  private View viewTextLockScreen;

  private View viewModifyImage;

  private View viewModifyText;

  private View viewBack;

  private View viewDownload;

  private View viewSetWallpaper;

  private View viewLockScreen;

  private View viewSelectComplete;

  @UiThread
  public TemplateOperationActivity_ViewBinding(final TemplateOperationActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted string only appears in the exception thrown when the view is missing or is not a
    // RelativeLayout.
    target.mRlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'mRlGroup'", RelativeLayout.class);
    // The view is fetched once and then cast for the field, because the same instance also gets
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.tv_weChat_skin, "field 'mTvWeChatSkin' and method 'onViewClicked'");
    target.mTvWeChatSkin = Utils.castView(view, R.id.tv_weChat_skin, "field 'mTvWeChatSkin'", TextView.class);
    viewWeChatSkin = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession. The view it
    // passes on lets onViewClicked branch between the nine clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_lockScreen, "field 'mTvTextLockScreen' and method 'onViewClicked'");
    target.mTvTextLockScreen = Utils.castView(view, R.id.tv_text_lockScreen, "field 'mTvTextLockScreen'", TextView.class);
    viewTextLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_image, "field 'mLlModifyImage' and method 'onViewClicked'");
    target.mLlModifyImage = Utils.castView(view, R.id.ll_modify_image, "field 'mLlModifyImage'", LinearLayout.class);
    viewModifyImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The modify-text row is both a stored LinearLayout and a click target, like the modify-image
    // row above it.
    view = Utils.findRequiredView(source, R.id.ll_modify_text, "field 'mLlModifyText' and method 'onViewClicked'");
    target.mLlModifyText = Utils.castView(view, R.id.ll_modify_text, "field 'mLlModifyText'", LinearLayout.class);
    viewModifyText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change-image container, its title and the two RecyclerViews are stored without
    // listeners, so any clicks on them must be handled elsewhere.
    target.mRlChangeImage = Utils.findRequiredViewAsType(source, R.id.rl_change_image, "field 'mRlChangeImage'", RelativeLayout.class);
    target.mTvChangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_change_title, "field 'mTvChangeTitle'", TextView.class);
    target.mRvSelectImage = Utils.findRequiredViewAsType(source, R.id.rv_select_image, "field 'mRvSelectImage'", RecyclerView.class);
    target.mRvModifyText = Utils.findRequiredViewAsType(source, R.id.rv_modify_text, "field 'mRvModifyText'", RecyclerView.class);
    // From here on the views are bound for clicks only: back, download, set wallpaper, lock screen
    // and select complete.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_wallpaper, "method 'onViewClicked'");
    viewSetWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lockScreen, "method 'onViewClicked'");
    viewLockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_complete, "method 'onViewClicked'");
    viewSelectComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateOperationActivity target = this.target;
    // Reading target into a local and then nulling the field makes any later call fail at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nine view fields are cleared in the activity so it no longer holds the views after
    // unbinding.
    target.mRlGroup = null;
    target.mTvWeChatSkin = null;
    target.mTvTextLockScreen = null;
    target.mLlModifyImage = null;
    target.mLlModifyText = null;
    target.mRlChangeImage = null;
    target.mTvChangeTitle = null;
    target.mRvSelectImage = null;
    target.mRvModifyText = null;

    // Each listener is removed before its reference is dropped, which releases the anonymous
    // listener that holds the activity.
    viewWeChatSkin.setOnClickListener(null);
    viewWeChatSkin = null;
    viewTextLockScreen.setOnClickListener(null);
    viewTextLockScreen = null;
    viewModifyImage.setOnClickListener(null);
    viewModifyImage = null;
    viewModifyText.setOnClickListener(null);
    viewModifyText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewSetWallpaper.setOnClickListener(null);
    viewSetWallpaper = null;
    viewLockScreen.setOnClickListener(null);
    viewLockScreen = null;
    viewSelectComplete.setOnClickListener(null);
    viewSelectComplete = null;
  }
}
