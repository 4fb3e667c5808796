/*
 * Fills the cover ImageView, title TextView and selection CheckBox of a
 * VideoListAdapter.LocalVideoViewHolder from its item view, and nulls them on unbind. A second
 * unbind throws.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class VideoListAdapter$LocalVideoViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.LocalVideoViewHolder target;

    @UiThread
    public VideoListAdapter$LocalVideoViewHolder_ViewBinding(VideoListAdapter.LocalVideoViewHolder target, View source) {
        this.target = target;

        // The cover is requested as a plain ImageView, so any ImageView subclass at iv_video_cover
        // satisfies the lookup.
        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        // The checkbox id is written fully qualified but resolves to the same imported R class as
        // the other ids. A missing view throws during construction.
        target.checkBox = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.checkbox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.LocalVideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideoCover = null;
        target.tvVideoTitle = null;
        target.checkBox = null;
    }
}
