/*
 * Butter Knife binding for a tab-list item holder. The constructor looks up the required tv_text
 * view in the item's root and stores it as the holder's TextView. unbind drops that view and the
 * holder reference.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class TabHorizontalScrollView1$TabListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private TabHorizontalScrollView1.TabListAdapter.ItemViewHolder target;

    @UiThread
    public TabHorizontalScrollView1$TabListAdapter$ItemViewHolder_ViewBinding(TabHorizontalScrollView1.TabListAdapter.ItemViewHolder target,
                                                                              View source) {
        this.target = target;
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabHorizontalScrollView1.TabListAdapter.ItemViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of failing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTvText = null;
        }
    }
}
