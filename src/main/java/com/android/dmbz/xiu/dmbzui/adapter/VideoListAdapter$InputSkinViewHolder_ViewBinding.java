/*
 * Binds the single image field of a VideoListAdapter.InputSkinViewHolder to its item view, and
 * clears it on unbind, which throws if repeated.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListAdapter$InputSkinViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.InputSkinViewHolder target;

    @UiThread
    public VideoListAdapter$InputSkinViewHolder_ViewBinding(VideoListAdapter.InputSkinViewHolder target, View source) {
        this.target = target;

        // The field is named ivVideoCover but is filled from id iv_image, which must be a
        // SimpleDraweeView in the layout.
        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivVideoCover'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.InputSkinViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideoCover = null;
    }
}
