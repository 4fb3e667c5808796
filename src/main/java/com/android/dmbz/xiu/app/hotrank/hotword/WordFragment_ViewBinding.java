/*
 * Connects WordFragment's mRvHotWord field to the rv_word view in the inflated layout, and clears
 * it again on unbind.
 */
package com.android.dmbz.xiu.app.hotrank.hotword;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WordFragment_ViewBinding implements Unbinder {
  private WordFragment target;

  @UiThread
  public WordFragment_ViewBinding(WordFragment target, View source) {
    this.target = target;

    // Fails with an exception if rv_word is missing or is not a RecyclerView.
    target.mRvHotWord = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'mRvHotWord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHotWord = null;
  }
}
