/*
 * Connects the five view fields of a SubTabsAdapter.SubVideoHolder to views found by id inside the
 * item view, and clears them again in unbind.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SubTabsAdapter$SubVideoHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the holder's fields; null after unbind marks the bindings as
     * cleared.
     */
    private SubTabsAdapter.SubVideoHolder holder;

    @UiThread
    public SubTabsAdapter$SubVideoHolder_ViewBinding(SubTabsAdapter.SubVideoHolder target, View source) {
        this.holder = target;
        // Each lookup fails with an error that names the field if the id is missing from the view
        // or has another type, so every view here must exist in the layout.
        target.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", SimpleDraweeView.class);
        target.mIvAdLogo = Utils.findRequiredViewAsType(source, R.id.iv_ad_logo, "field 'mIvAdLogo'", ImageView.class);
        target.mLlDisLike = Utils.findRequiredViewAsType(source, R.id.ll_dislike, "field 'mLlDisLike'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubTabsAdapter.SubVideoHolder target = this.holder;
        // unbind can succeed only once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        // Nulling each view field lets the holder stop holding on to its views after unbinding.
        target.mRlRootLayout = null;
        target.mTvTitle = null;
        target.mIvImage = null;
        target.mIvAdLogo = null;
        target.mLlDisLike = null;
    }
}
