/*
 * Connects a VideoListAdapter.WaterFallVideoHolder to its item view, with every view found by id
 * in the constructor. These are a SimpleDraweeView icon, the ImageViews mIvHot, mIvDynamic and
 * mIvHighRes, a collections TextView and a RelativeLayout container. unbind nulls those six fields
 * and the holder. It must follow construction and may run once.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListAdapter$WaterFallVideoHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.WaterFallVideoHolder target;

    @UiThread
    public VideoListAdapter$WaterFallVideoHolder_ViewBinding(VideoListAdapter.WaterFallVideoHolder target, View source) {
        this.target = target;

        target.mIvCategoryIcon = Utils.findRequiredViewAsType(source, R.id.iv_categoety_icon, "field 'mIvCategoryIcon'", SimpleDraweeView.class);
        target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
        target.mIvDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'mIvDynamic'", ImageView.class);
        // mIvHighRes reads id iv_hd_res. Each of these ids is required, so a layout that lacks one
        // makes construction throw and name the quoted field.
        target.mIvHighRes = Utils.findRequiredViewAsType(source, R.id.iv_hd_res, "field 'mIvHighRes'", ImageView.class);
        target.mTvCollections = Utils.findRequiredViewAsType(source, R.id.tv_collections, "field 'mTvCollections'", TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'constraintLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.WaterFallVideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line the binder holds no holder, and the next unbind throws.
        this.target = null;

        target.mIvCategoryIcon = null;
        target.mIvHot = null;
        target.mIvDynamic = null;
        target.mIvHighRes = null;
        target.mTvCollections = null;
        target.constraintLayout = null;
    }
}
