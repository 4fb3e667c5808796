/*
 * Stores four views of a VideoListAdapter.RankViewHolder, looked up by id in its item layout: a
 * SimpleDraweeView background, the name text, the first video's cover and a container. unbind
 * nulls the same four fields and the holder, and a second call throws.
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

public class VideoListAdapter$RankViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.RankViewHolder target;

    @UiThread
    public VideoListAdapter$RankViewHolder_ViewBinding(VideoListAdapter.RankViewHolder target, View source) {
        this.target = target;

        target.mIvRankBackground = Utils.findRequiredViewAsType(source, R.id.iv_rank_background, "field 'mIvRankBackground'", SimpleDraweeView.class);
        target.mTvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'mTvRankName'", TextView.class);
        target.mIvVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_rank_first_video_cover, "field 'mIvVideoCover'", ImageView.class);
        // The field constraintLayout is typed and looked up as a RelativeLayout, so the view at
        // cl_container must be a RelativeLayout or construction throws.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'constraintLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.RankViewHolder target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvRankBackground = null;
        target.mTvRankName = null;
        target.mIvVideoCover = null;
        target.constraintLayout = null;
    }
}
