/*
 * Looks up the activity's views in the source view by id, stores five of them in the activity's
 * fields and sends clicks on seven of them to the activity's single onViewClicked handler. The
 * constructor does every lookup at once, so each id must exist in the layout. unbind reverses this
 * by clearing the fields and detaching every listener, and it may run only once.
 */
package com.android.dmbz.xiu.app.create.recommend.operation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

import org.libpag.PAGView;

public class DynamicTemplateOperationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and treats that null as the sign that the
   * bindings were already cleared.
   */
  private DynamicTemplateOperationActivity target;

  /**
   * Each clickable view is kept here because unbind must remove its listener, and four of these
   * views have no activity field.
   */
  private View viewWeChatSkin;

  private View viewTextLockScreen;

  private View viewModifyImage;

  private View viewBack;

  private View viewDownload;

  private View viewSetWallpaper;

  private View viewLockScreen;

  @UiThread
  public DynamicTemplateOperationActivity_ViewBinding(final DynamicTemplateOperationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a RelativeLayout; the
    // quoted text only names the field in that error message.
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'mRlGroup'", RelativeLayout.class);
    // This view is both a field and a click target, so it is looked up once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.tv_weChat_skin, "field 'mTvWeChatSkin' and method 'onViewClicked'");
    target.tvWeChatSkin = Utils.castView(view, R.id.tv_weChat_skin, "field 'mTvWeChatSkin'", TextView.class);
    viewWeChatSkin = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession. Each listener
    // passes the clicked view on, so onViewClicked can tell the seven sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_lockScreen, "field 'mTvTextLockScreen' and method 'onViewClicked'");
    target.tvTextLockScreen = Utils.castView(view, R.id.tv_text_lockScreen, "field 'mTvTextLockScreen'", TextView.class);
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
    // The PAG animation view is only stored in a field and gets no click listener.
    target.pagView = Utils.findRequiredViewAsType(source, R.id.pag_view, "field 'mPAGView'", PAGView.class);
    // The back, download, set-wallpaper and lock-screen views are bound for clicks only, so the
    // fields in this class are their only reference here.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTemplateOperationActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGroup = null;
    target.tvWeChatSkin = null;
    target.tvTextLockScreen = null;
    target.mLlModifyImage = null;
    target.pagView = null;

    // Removing each listener also releases the anonymous listener that holds the activity.
    viewWeChatSkin.setOnClickListener(null);
    viewWeChatSkin = null;
    viewTextLockScreen.setOnClickListener(null);
    viewTextLockScreen = null;
    viewModifyImage.setOnClickListener(null);
    viewModifyImage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewSetWallpaper.setOnClickListener(null);
    viewSetWallpaper = null;
    viewLockScreen.setOnClickListener(null);
    viewLockScreen = null;
  }
}
