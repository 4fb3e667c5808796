/*
 * Binds the cover image, name text and container layouts of up to three collection entries of a
 * VideoListAdapter.CollectionViewHolder to views in its item layout, and releases them on unbind.
 * The first entry has no container field. The second and third each get a RelativeLayout as well
 * as their cover and name. The constructor fills all eight fields from source, and unbind undoes
 * this once and refuses a repeat.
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

public class VideoListAdapter$CollectionViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, which reads it to tell whether the
     * bindings are still live.
     */
    private VideoListAdapter.CollectionViewHolder target;

    @UiThread
    public VideoListAdapter$CollectionViewHolder_ViewBinding(VideoListAdapter.CollectionViewHolder target, View source) {
        this.target = target;

        // Every lookup is required. An id absent from source, or a view not of the requested
        // class, throws during construction and names the quoted field.
        target.mIvFirstCollectCover = Utils.findRequiredViewAsType(source, R.id.iv_first_collect_cover, "field 'mIvFirstCollectCover'", ImageView.class);
        target.mTvFirstCollectName = Utils.findRequiredViewAsType(source, R.id.tv_first_collect_name, "field 'mTvFirstCollectName'", TextView.class);
        target.mRlSecondCollectLayout = Utils.findRequiredViewAsType(source, R.id.rl_second_collect_layout, "field 'mRlSecondCollectLayout'", RelativeLayout.class);
        target.mIvSecondCollectCover = Utils.findRequiredViewAsType(source, R.id.iv_second_collect_cover, "field 'mIvSecondCollectCover'", ImageView.class);
        target.mTvSecondCollectName = Utils.findRequiredViewAsType(source, R.id.tv_second_collect_name, "field 'mTvSecondCollectName'", TextView.class);
        target.mRlThirdCollectLayout = Utils.findRequiredViewAsType(source, R.id.rl_third_collect_layout, "field 'mRlThirdCollectLayout'", RelativeLayout.class);
        target.mIvThirdCollectCover = Utils.findRequiredViewAsType(source, R.id.iv_third_collect_cover, "field 'mIvThirdCollectCover'", ImageView.class);
        target.mTvThirdCollectName = Utils.findRequiredViewAsType(source, R.id.tv_third_collect_name, "field 'mTvThirdCollectName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.CollectionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so any later unbind takes the exception path above.
        this.target = null;

        target.mIvFirstCollectCover = null;
        target.mTvFirstCollectName = null;
        target.mRlSecondCollectLayout = null;
        target.mIvSecondCollectCover = null;
        target.mTvSecondCollectName = null;
        target.mRlThirdCollectLayout = null;
        target.mIvThirdCollectCover = null;
        target.mTvThirdCollectName = null;
    }
}
