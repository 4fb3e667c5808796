/*
 * Fills the eight view fields of a VideoListAdapter.VideoViewHolder from its item layout. These
 * are the main cover and card, a draft cover with its count and card, the mIvDynamic image, the
 * title and a checkbox. The constructor must run with the inflated view before the holder's fields
 * are read. unbind clears all eight fields and the stored holder, and refuses a second call.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * VideoViewHolder ViewBinding
 */
public class VideoListAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; the guard in unbind checks whether it is null.
     */
    private VideoListAdapter.VideoViewHolder target;

    @UiThread
    public VideoListAdapter$VideoViewHolder_ViewBinding(VideoListAdapter.VideoViewHolder target, View source) {
        this.target = target;

        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", SimpleDraweeView.class);
        // The draft fields ivDraftCover, tvDraftCount and cvDraft are required too. Every layout
        // used with this holder must therefore contain iv_draft, tv_draft_count and cv_draft with
        // the matching view classes.
        target.ivDraftCover = Utils.findRequiredViewAsType(source, R.id.iv_draft, "field 'ivDraftCover'", ImageView.class);
        target.mIvDynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'mIvDynamic'", ImageView.class);
        target.tvDraftCount = Utils.findRequiredViewAsType(source, R.id.tv_draft_count, "field 'tvDraftCount'", TextView.class);
        target.cvDraft = Utils.findRequiredViewAsType(source, R.id.cv_draft, "field 'cvDraft'", CardView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.checkbox, "field 'checkBox'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.VideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivVideoCover = null;
        target.ivDraftCover = null;
        target.mIvDynamic = null;
        target.tvDraftCount = null;
        target.cvDraft = null;
        target.cardView = null;
        target.tvVideoTitle = null;
        target.checkBox = null;
    }
}
