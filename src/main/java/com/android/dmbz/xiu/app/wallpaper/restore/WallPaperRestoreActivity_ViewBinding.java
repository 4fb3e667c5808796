/*
 * Binds the activity's views by id and routes taps on the action button and the back button to
 * onViewClicked through debouncing listeners. The constructor is marked for the UI thread, and
 * unbind works only once: a second call throws IllegalStateException because target is already
 * null.
 */
package com.android.dmbz.xiu.app.wallpaper.restore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WallPaperRestoreActivity_ViewBinding implements Unbinder {
  private WallPaperRestoreActivity target;

  private View llBtnView;
  private View imgBackView;

  @UiThread
  public WallPaperRestoreActivity_ViewBinding(final WallPaperRestoreActivity target,
      View source) {
    this.target = target;

    View view;
    target.imgCheckProgress = Utils.findRequiredViewAsType(source, R.id.img_check_progress, "field 'imgCheckProgress'", ImageView.class);
    target.tvCheckTitle = Utils.findRequiredViewAsType(source, R.id.tv_check_title, "field 'tvCheckTitle'", TextView.class);
    target.tvCheckDesc = Utils.findRequiredViewAsType(source, R.id.tv_check_desc, "field 'tvCheckDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn, "field 'llBtn' and method 'onViewClicked'");
    target.llBtn = Utils.castView(view, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // Kept so unbind can detach the click listener after the field on the activity is cleared.
    llBtnView = view;
    // DebouncingOnClickListener drops taps in quick succession, so a double tap does not start two
    // permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgBtnIcon = Utils.findRequiredViewAsType(source, R.id.img_btn_icon, "field 'imgBtnIcon'", ImageView.class);
    target.tvBtnTxt = Utils.findRequiredViewAsType(source, R.id.tv_btn_txt, "field 'tvBtnTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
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
    WallPaperRestoreActivity target = this.target;
    // The view fields are nulled next, which is why the activity null-checks every view before
    // using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCheckProgress = null;
    target.tvCheckTitle = null;
    target.tvCheckDesc = null;
    target.llBtn = null;
    target.imgBtnIcon = null;
    target.tvBtnTxt = null;

    llBtnView.setOnClickListener(null);
    llBtnView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
