/*
 * Shows a list of Video items as cover images in a RecyclerView. BaseRecAdapter drives the cycle:
 * onCreateHolder inflates one item layout per holder, and onBindHolder fills that holder from the
 * Video at a position. ButterKnife injects the holder's views when the holder is built, so
 * ivVideoCover is set before any bind.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.FrescoHelper;

public class ResourceVideoAdapter extends BaseRecAdapter<Video, ResourceVideoAdapter.RankHomeHolder> {
    /**
     * Reference kept from the constructor; getData returns this same list.
     */
    private List<Video> videos;

    public ResourceVideoAdapter(List<Video> videos) {
        super(videos);
        this.videos = videos;
    }

    public class RankHomeHolder extends BaseRecViewHolder {
        public View rootView;

        public RankHomeHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
    }

    @Override
    public List<Video> getData() {
        return videos;
    }

    @Override
    public RankHomeHolder onCreateHolder() {
        return new RankHomeHolder(inflate(R.layout.item_resource_video));
    }

    @Override
    public void onBindHolder(RankHomeHolder holder, Video video, int position) {
        // Prefers the standard cover URL; a null or empty value falls back to getCover, e.g.
        // coverStand "" loads the plain cover instead.
        if (!TextUtils.isEmpty(video.getCoverStand())) {
            FrescoHelper.loadStatic(holder.ivVideoCover, video.getCoverStand());
        } else {
            FrescoHelper.loadStatic(holder.ivVideoCover, video.getCover());
        }
        holder.rootView.setOnClickListener(v -> {
            onItemClick(video, position, v);
        });
    }

    private void onItemClick(Video video, int position, View v) {
    }
}
