/*
 * Connects a FunctionRankHolder to the three views of its row layout and later releases them. The
 * constructor looks up each id under source and stores the typed view in the holder's
 * package-private field. unbind drops those references and can run only once.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class FunctionRankAdapter$FunctionRankHolder_ViewBinding implements Unbinder {
  private FunctionRankAdapter.FunctionRankHolder target;

  @UiThread
  public FunctionRankAdapter$FunctionRankHolder_ViewBinding(FunctionRankAdapter.FunctionRankHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name is used only in that error message.
    target.mTvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'mTvRankName'", TextView.class);
    target.mTvRankMore = Utils.findRequiredViewAsType(source, R.id.tv_rank_more, "field 'mTvRankMore'", TextView.class);
    target.mTvRankImage = Utils.findRequiredViewAsType(source, R.id.rv_rank_image, "field 'mTvRankImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionRankAdapter.FunctionRankHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRankName = null;
    target.mTvRankMore = null;
    target.mTvRankImage = null;
  }
}
