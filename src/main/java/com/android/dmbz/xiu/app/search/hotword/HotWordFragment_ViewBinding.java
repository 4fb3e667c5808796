/*
 * Binds HotWordFragment's two view fields from the inflated layout and clears them again on
 * unbind. The constructor looks up each id as a required view of the stated type and fails with an
 * exception naming the field if the layout lacks it.
 */
package com.android.dmbz.xiu.app.search.hotword;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class HotWordFragment_ViewBinding implements Unbinder {
    private HotWordFragment target;

    @UiThread
    public HotWordFragment_ViewBinding(HotWordFragment target, View source) {
        this.target = target;

        target.mRvHotWord = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mRvHotWord'", RecyclerView.class);
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotWordFragment target = this.target;
        // A second unbind throws, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvHotWord = null;
        target.mLayoutDefault = null;
    }
}
