/*
 * Fills the four view fields of a HomeCreateSubAdapter.HomeCreateSubHolder, two RelativeLayout
 * containers and two SimpleDraweeView images, and clears them in unbind. ButterKnife.bind in the
 * holder's constructor runs this constructor.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeCreateSubAdapter$HomeCreateSubHolder_ViewBinding implements Unbinder {
  private HomeCreateSubAdapter.HomeCreateSubHolder target;

  @UiThread
  public HomeCreateSubAdapter$HomeCreateSubHolder_ViewBinding(
      HomeCreateSubAdapter.HomeCreateSubHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw, so the item
    // layout must hold all four.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", RelativeLayout.class);
    target.clContainerSquare = Utils.findRequiredViewAsType(source, R.id.cl_container_square, "field 'clContainerSquare'", RelativeLayout.class);
    target.ivProduction = Utils.findRequiredViewAsType(source, R.id.iv_production, "field 'ivProduction'", SimpleDraweeView.class);
    target.ivProductionSquare = Utils.findRequiredViewAsType(source, R.id.iv_production_square, "field 'ivProductionSquare'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCreateSubAdapter.HomeCreateSubHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check.
    this.target = null;

    target.clContainer = null;
    target.clContainerSquare = null;
    target.ivProduction = null;
    target.ivProductionSquare = null;
  }
}
