/*
 * Shows Video entries as production tiles with a cover image, the creator's avatar and the
 * creator's name. BaseRecAdapter drives the adapter, calling onCreateHolder to inflate
 * item_user_production and onBindHolder for each row. getData simply returns the base class's
 * list.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.FrescoHelper;
import app.util.GlideHelper;

import text.StringUtils;

public class HomeUserProductionAdapter extends BaseRecAdapter<Video, HomeUserProductionAdapter.HomeUserProductionHolder> {

    private List<Video> videos;

    @Override
    public List<Video> getData() {
        return super.getData();
    }

    @Override
    public HomeUserProductionHolder onCreateHolder() {
        return new HomeUserProductionHolder(inflate(R.layout.item_user_production));
    }

    @Override
    public void onBindHolder(HomeUserProductionHolder holder, Video data, int position) {
        // Prefers the coverStand image and falls back to cover when StringUtils.isNotEmpty rejects
        // coverStand. Both covers load through FrescoHelper, while the avatar loads through
        // GlideHelper.
        if (StringUtils.isNotEmpty(data.getCoverStand())) {
            FrescoHelper.loadStatic(holder.mIvImage, data.getCoverStand());
        } else {
            FrescoHelper.loadStatic(holder.mIvImage, data.getCover());
        }
        GlideHelper.loadImage(holder.mIvAvatar, data.getCreatorAvatar());
        holder.mTvName.setText(data.getCreator());
        holder.itemView.setOnClickListener(v -> onVideoClick(data, position, v));
    }

    private void onVideoClick(Video data, int position, View view) {
    }

    public class HomeUserProductionHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_production_cover)
        SimpleDraweeView mIvImage;
        @BindView(R.id.iv_creator_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_creator_name)
        TextView mTvName;

        /**
         * Refers to the same view as itemView, kept under this name as in the other holders in
         * this package.
         */
        public View rootView;

        public HomeUserProductionHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, this.itemView);
        }
    }

}
