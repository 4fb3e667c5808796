/*
 * Binds videos into ranked rows of a hot list, each showing a zero-prefixed rank, a title and a
 * cover image, with the first three ranks in their own colors. Views are looked up through
 * ButterKnife when a holder is built. Covers load through GlideHelper, with one default image for
 * the loading, missing and failed states.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.GlideHelper;

import com.android.dmbz.xiu.model.entity.Video;
import com.bumptech.glide.request.RequestOptions;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

public class HotVideoAdapter extends BaseRecAdapter<Video, HotVideoAdapter.HotVideoHolder> {
    private Context context;

    public class HotVideoHolder extends BaseRecViewHolder {
        public View rootView;
        @BindView(R.id.tv_position)
        TextView mPositionTv;
        @BindView(com.nordedor.xiu.R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_set)
        TextView mTvSet;
        @BindView(R.id.ll_hot)
        LinearLayout mLlHot;

        public HotVideoHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Fills the @BindView fields through the matching binding class; they stay null until
            // this runs.
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public HotVideoHolder onCreateHolder() {
        return new HotVideoHolder(inflate(R.layout.item_hot_video));
    }

    @Override
    public void onBindHolder(HotVideoHolder holder, Video item, int position) {
        // The rank always gets a leading "0": position 0 shows "01" and position 8 shows "09", but
        // position 9 shows "010".
        holder.mPositionTv.setText("0" + (position + 1));
        // Ranks 1 to 3 get their own colors. The default covers every later rank and also resets
        // recycled rows.
        int color = R.color.color_c2c2;
        if (0 == position) {
            color = R.color.color_e02020;
        } else if (1 == position) {
            color = R.color.color_FA6400;
        } else if (2 == position) {
            color = R.color.color_F7B500;
        }
        holder.mPositionTv.setTextColor(holder.rootView.getContext().getResources().getColor(color));

        holder.mTvTitle.setText(item.getName());



        // The same default image serves as the placeholder, the fallback for a null model and the
        // error image.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.icon_video_default)
                .fallback(R.mipmap.icon_video_default)
                .error(R.mipmap.icon_video_default);
        // An animated cover takes priority; otherwise the still cover loads, and a null one falls
        // back to the default image.
        if(item.getCoverGif()!=null)
        {
            GlideHelper.loadGifWithOptions(holder.mIvIcon, item.getCoverGif(), requestOptions);
        }
        else {
            GlideHelper.loadImageWithOptions(holder.mIvIcon, item.getCover(), requestOptions);
        }

        holder.mLlHot.setOnClickListener(view -> onHotItemClick(item, position, view));
        holder.mTvSet.setOnClickListener(view -> onSetClick(item, position, view));
    }

    private void onHotItemClick(Video video, int position, View view) {

    }

    private void onSetClick(Video video, int position, View view) {

    }
}
