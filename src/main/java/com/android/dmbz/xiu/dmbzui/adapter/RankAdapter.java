/*
 * Shows a ranked list of videos, numbered from 1 with the first three highlighted, with an
 * optional header view above them. When a header is set it takes adapter position 0 with view type
 * 0, and every other row is type 1. getDataPosition subtracts one from a holder's layout position
 * to index the videos list. onCreateViewHolder wraps the header view itself for type 0, the holder
 * skips its lookups for that view, and onBindViewHolder returns early for it.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.model.entity.Video;
import com.nordedor.xiu.R;

import java.util.List;

import app.util.GlideHelper;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Video> videos;
    private View headerView;

    public RankAdapter(Context context, List<Video> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * With a header, layout position 3 maps to videos index 2; without one the two positions
     * match.
     */
    public int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        if (headerView != null) {
            position--;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // The header is one extra row: 10 videos with a header give 11.
        return headerView == null ? videos.size() : videos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows carry no video, so nothing is bound.
        if (getItemViewType(position) == 0) {
            return;
        }
        final int dataPosition = getDataPosition(holder);
        final Video video = videos.get(dataPosition);
        if (holder instanceof RankItemHolder) {
            RankItemHolder itemHolder = (RankItemHolder) holder;
            // The highlight colour depends on the data position, so it goes to the first three
            // videos.
            int color = dataPosition < 3 ? R.color.color_ff3c6e : R.color.color_333;
            itemHolder.rankIndexView.setTextColor(context.getResources().getColor(color));
            // Ranks start at 1, so data position 0 shows "1.".
            itemHolder.rankIndexView.setText((dataPosition + 1) + ".");
            itemHolder.titleView.setText(video.getName());
            itemHolder.contentView.setText(String.format(context.getString(R.string.set_times), video.getRankHot()));
            GlideHelper.loadImage(itemHolder.iconView, video.getCover());
            // The lambda passes the adapter position, which with a header is one more than the
            // data position.
            itemHolder.hotLayout.setOnClickListener(v -> onVideoClick(video, position, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == 0) {
            // The header view is wrapped as it is instead of inflating item_rank.
            return new RankItemHolder(headerView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
            return new RankItemHolder(view);
        }
    }

    private void onVideoClick(Video video, int position, View v) {

    }

    class RankItemHolder extends RecyclerView.ViewHolder {
        TextView rankIndexView;
        TextView titleView;
        TextView contentView;
        ImageView enterView;
        ImageView iconView;
        LinearLayout hotLayout;

        public RankItemHolder(View itemView) {
            super(itemView);
            // The header has none of the row ids, so lookups are skipped and the view fields stay
            // null; onBindViewHolder never reaches them for type 0.
            if (itemView == headerView) {
                return;
            }
            rankIndexView = itemView.findViewById(R.id.rank_index);
            titleView = itemView.findViewById(com.nordedor.xiu.R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            contentView = itemView.findViewById(R.id.tv_content);
            enterView = itemView.findViewById(R.id.iv_enter);
            iconView = itemView.findViewById(com.nordedor.xiu.R.id.iv_icon);
            hotLayout = itemView.findViewById(R.id.ll_hot);
        }
    }
}
