/*
 * Shows a ranked video list in which each row has a cover, a rank badge and a two-digit rank
 * number, with the first three rows styled apart. Binding uses the stand cover when it is not
 * blank and the plain cover otherwise, picks the badge background and text colour by position, and
 * applies one font loaded from assets in the constructor. Row taps go to a single listener with
 * the video and its bound position.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.FrescoHelper;
import text.StringUtils;

/**
* Description: 新的排行榜
*/
public class RankNewAdapter extends BaseRecAdapter<Video, RankNewAdapter.RankHolder> {

    private Context context;
    private List<Video> videos = new ArrayList<>();
    private Typeface typeface;
    private OnVideoClickListener listener;

    public RankNewAdapter(Context context, List<Video> videos) {
        super(videos,false);
        this.context = context;
        this.videos = videos;
        // Loaded once here so each bind reuses one Typeface rather than reading the font asset per
        // row.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
    }

    @Override
    public RankHolder onCreateHolder() {
        return new RankHolder(inflate(R.layout.item_new_rank));
    }

    @Override
    public void onBindHolder(RankHolder holder, Video item, int position) {
        if (StringUtils.isNonBlank(item.getCoverStand())){
            FrescoHelper.loadStatic(holder.mIvVideoCover, item.getCoverStand());
        }else {
            FrescoHelper.loadStatic(holder.mIvVideoCover, item.getCover());
        }

        // Positions 0 to 2, which are ranks 1 to 3, get the top-three badge and dark text; from
        // position 3 on, rows get the other badge and white text.
        int color = position < 3 ? R.color.color_211b16 : com.nordedor.xiu.R.color.white;
        int icon = position < 3 ? R.mipmap.icon_rank_top_3 : R.mipmap.icon_rank_other;
        holder.mLlRank.setBackgroundResource(icon);
        holder.mTvTop.setTextColor(context.getResources().getColor(color));
        holder.mTvPosition.setTextColor(context.getResources().getColor(color));
        holder.mTvTop.setTypeface(typeface);
        holder.mTvPosition.setTypeface(typeface);
        // Pads ranks below 10 to two digits: position 0 shows "01", position 8 shows "09", and
        // position 9 shows "10".
        if (position < 9) {
            holder.mTvPosition.setText("0" + (position + 1));
        } else {
            holder.mTvPosition.setText("" + (position + 1));
        }

        // Replaced on each bind, so a recycled row reports its current video and position.
        holder.rootView.setOnClickListener(view -> dispatchClick(item,position,view));
    }

    private void dispatchClick(Video item, int position, View view) {
        if (listener != null){
            listener.onVideoClick(item,position);
        }
    }

    public void setOnVideoClickListener(OnVideoClickListener listener){
        this.listener = listener;
    }

    public interface OnVideoClickListener{
        void onVideoClick(Video video,int position);
    }

    public class RankHolder extends BaseRecViewHolder {
        @BindView(R.id.tv_position)
        TextView mTvPosition;
        @BindView(R.id.ll_rank)
        LinearLayout mLlRank;
        @BindView(R.id.tv_top)
        TextView mTvTop;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView mIvVideoCover;
        public View rootView;

        public RankHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
