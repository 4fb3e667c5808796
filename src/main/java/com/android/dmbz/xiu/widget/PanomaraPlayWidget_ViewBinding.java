/*
 * Fills all eleven of the widget's @BindView fields from the given root view and clears them on
 * unbind. findRequiredViewAsType throws when an id is missing or its view has a different type, so
 * the page layout must contain every one of these ids. The binding itself keeps only the target.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.de.dmbz.wallpager.parallax.SetWallpaperSurfaceView;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PanomaraPlayWidget_ViewBinding implements Unbinder {
  private PanomaraPlayWidget target;

  @UiThread
  public PanomaraPlayWidget_ViewBinding(PanomaraPlayWidget target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when iv_cover is absent or is
    // not a SimpleDraweeView.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnSetSWallpaper = Utils.findRequiredViewAsType(source, R.id.btn_set_swallpaper, "field 'mBtnSetSWallpaper'", TextView.class);
    target.mTvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'mIvCollection'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageButton.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.tv_close_panorama_wallpaper, "field 'mTvClose'", TextView.class);
    target.mLayoutOperation = Utils.findRequiredViewAsType(source, R.id.rl_panorama_operation, "field 'mLayoutOperation'", RelativeLayout.class);
    target.mLayoutBottomMenu = Utils.findRequiredViewAsType(source, R.id.cl_bottom_menu, "field 'mLayoutBottomMenu'", ConstraintLayout.class);
    target.mLLOperation = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'mLLOperation'", LinearLayout.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.wallpaper_surface_view, "field 'mSurfaceView'", SetWallpaperSurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be cleared first. A second unbind then
    // finds null and throws.
    PanomaraPlayWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, widget methods that use these fields, such as onRecycle, throw
    // NullPointerException.
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mBtnSetSWallpaper = null;
    target.mTvCollection = null;
    target.mIvCollection = null;
    target.mIvBack = null;
    target.mTvClose = null;
    target.mLayoutOperation = null;
    target.mLayoutBottomMenu = null;
    target.mLLOperation = null;
    target.mSurfaceView = null;
  }
}
