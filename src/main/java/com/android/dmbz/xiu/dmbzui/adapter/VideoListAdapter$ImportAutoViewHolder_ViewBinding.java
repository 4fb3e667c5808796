/*
 * Attaches the cover SimpleDraweeView and one TextView of a VideoListAdapter.ImportAutoViewHolder
 * to views in its item layout, and detaches them on unbind, which may run only once.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListAdapter$ImportAutoViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.ImportAutoViewHolder target;

    @UiThread
    public VideoListAdapter$ImportAutoViewHolder_ViewBinding(VideoListAdapter.ImportAutoViewHolder target, View source) {
        this.target = target;

        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
        // The field and id names differ here: tvAddWallpaper is filled from tv_ad_wallpaper, so
        // the layout must define that id as a TextView or construction throws.
        target.tvAddWallpaper = Utils.findRequiredViewAsType(source, R.id.tv_ad_wallpaper, "field 'tvAddWallpaper'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.ImportAutoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideoCover = null;
        target.tvAddWallpaper = null;
    }
}
