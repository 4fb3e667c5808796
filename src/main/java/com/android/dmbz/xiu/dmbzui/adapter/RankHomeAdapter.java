/*
 * Shows hot themes as ranked rows, each with its rank, name, hot value, up to three video covers
 * and a badge counting videos beyond those. Binding reads the theme's video list: the first video
 * fills the main cover, and the second and third fill two card slots that turn invisible when
 * absent. The badge appears only with a third video and a positive remaining count. Row taps go to
 * a single listener with the item and the position it was bound at.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.HotThemeInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.FrescoHelper;

/**
* Description:热门主题排行
*/
public class RankHomeAdapter extends  BaseRecAdapter<HotThemeInfo, RankHomeAdapter.RankHomeHolder>{

    private Context context;
    private OnThemeClickListener listener;
    /**
     * Set to the constructor's list, which is also passed to the base class.
     */
    private List<HotThemeInfo> data = new ArrayList<>();

    public RankHomeAdapter(Context context, List<HotThemeInfo> themes) {
        super(themes);
        this.context = context;
        this.data = themes;
    }

    @Override
    public List<HotThemeInfo> getData() {
        // Returns the list the constructor received.
        return data;
    }

    @Override
    public RankHomeHolder onCreateHolder() {
        return new RankHomeHolder(inflate(R.layout.item_rank_theme));
    }

    @Override
    public void onBindHolder(RankHomeHolder holder, HotThemeInfo item, int position) {
        // Ranks start at 1, so position 0 shows "1".
        holder.mTvPosition.setText(""+(position+1));
        holder.mTvTitle.setText(item.getName());
        holder.mTvHotNum.setText(item.getHot());
        // Covers, cards and the badge are set only when the theme has at least one video; a null
        // or empty list leaves those views as they were.
        if (item.getVideoList() != null && item.getVideoList().size() > 0) {
            // Prefers the stand cover and falls back to the plain cover when it is null or empty;
            // the second and third slots do the same.
            if (!TextUtils.isEmpty(item.getVideoList().get(0).getCoverStand())) {
                FrescoHelper.loadStatic(holder.ivVideoCover, item.getVideoList().get(0).getCoverStand());
            } else {
                FrescoHelper.loadStatic(holder.ivVideoCover, item.getVideoList().get(0).getCover());
            }

            if (item.getVideoList().size() > 1) {
                holder.cvVideo1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getVideoList().get(1).getCoverStand())) {
                    FrescoHelper.loadStatic(holder.ivVideoCover1, item.getVideoList().get(1).getCoverStand());
                } else {
                    FrescoHelper.loadStatic(holder.ivVideoCover1, item.getVideoList().get(1).getCover());
                }
            } else {
                // INVISIBLE keeps the slot's space, so the row keeps its layout when the theme has
                // only one video.
                holder.cvVideo1.setVisibility(View.INVISIBLE);
            }

            if (item.getVideoList().size() > 2) {
                holder.cvVideo2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getVideoList().get(2).getCoverStand())) {
                    FrescoHelper.loadStatic(holder.ivVideoCover2, item.getVideoList().get(2).getCoverStand());
                } else {
                    FrescoHelper.loadStatic(holder.ivVideoCover2, item.getVideoList().get(2).getCover());
                }

                // The badge is only shown when a third video exists. For example, a remaining
                // count of 5 shows "+5", and 0 hides it.
                if(item.getRemainVideoCount() > 0){
                    holder.mTvVideoSize.setVisibility(View.VISIBLE);
                    holder.mTvVideoSize.setText("+"+item.getRemainVideoCount());
                }else {
                    holder.mTvVideoSize.setVisibility(View.GONE);
                }
            } else {
                // With fewer than three videos, the badge is hidden.
                holder.cvVideo2.setVisibility(View.INVISIBLE);
                holder.mTvVideoSize.setVisibility(View.GONE);
            }
        }
        // Replaced on each bind, so a recycled row reports the theme and position it now shows.
        holder.rootView.setOnClickListener(view -> dispatchClick(item,position,view));
    }

    private void dispatchClick(HotThemeInfo item, int position, View view) {
        if(listener != null){
            listener.onThemeClick(item,position);
        }
    }

    /**
     * A later call replaces the earlier listener; taps are dropped while none is set.
     */
    public void setOnThemeClickListener(OnThemeClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives the tapped theme and the position it was bound at.
     */
    public interface OnThemeClickListener{
        void onThemeClick(HotThemeInfo item, int position);
    }

    public class RankHomeHolder extends BaseRecViewHolder {
        @BindView(R.id.tv_position)
        TextView mTvPosition;
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_hot_num)
        TextView mTvHotNum;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.cv_video1)
        CardView cvVideo1;
        @BindView(R.id.iv_video_cover1)
        SimpleDraweeView ivVideoCover1;
        @BindView(R.id.cv_video2)
        CardView cvVideo2;
        @BindView(R.id.iv_video_cover2)
        SimpleDraweeView ivVideoCover2;
        @BindView(R.id.tv_video_size)
        TextView mTvVideoSize;
        public View rootView;

        public RankHomeHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Fills the nine annotated views from the item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
