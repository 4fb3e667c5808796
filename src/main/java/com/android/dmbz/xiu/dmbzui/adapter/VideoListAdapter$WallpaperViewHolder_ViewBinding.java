/*
 * Binds the icon, mTvHot text and container of a VideoListAdapter.WallpaperViewHolder to views in
 * its item layout, and clears them once on unbind.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListAdapter$WallpaperViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.WallpaperViewHolder target;

    @UiThread
    public VideoListAdapter$WallpaperViewHolder_ViewBinding(VideoListAdapter.WallpaperViewHolder target, View source) {
        this.target = target;

        // The icon comes from id iv_categoety_icon as a SimpleDraweeView. The WaterFallVideoHolder
        // binding uses the same id.
        target.mIvCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_categoety_icon, "field 'mIvCategoryIcon'", SimpleDraweeView.class);
        target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'mTvHot'", TextView.class);
        // cl_container must be a RelativeLayout here to match the field type, or the required
        // lookup throws.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'constraintLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.WallpaperViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored holder first makes a repeated unbind throw.
        this.target = null;

        target.mIvCategoryIcon = null;
        target.mTvHot = null;
        target.constraintLayout = null;
    }
}
