/*
 * Lists HotThemeInfo themes as cards with a rounded cover, a title and a count-and-heat line, and
 * marks the first row with a hot badge. BaseRecAdapter calls onCreateHolder and onBindHolder. Each
 * bind attaches a click listener to the row, and that listener forwards through onItemClick to an
 * optional OnThemeClickListener set by setOnItemClickListener. getData returns the adapter's own
 * list, which starts empty.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.HotThemeInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideHelper;

public class SimilarThemeAdapter extends BaseRecAdapter<HotThemeInfo, SimilarThemeAdapter.SimilarHolder> {

    private Context context;
    /**
     * Starts as an empty list and is not reassigned in this class; getData returns this same
     * reference.
     */
    private List<HotThemeInfo> data = new ArrayList<>();
    private OnThemeClickListener listener;

    public SimilarThemeAdapter(Context context) {
        this.context = context;
    }

    public class SimilarHolder extends BaseRecViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public View rootView;

        public SimilarHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public List<HotThemeInfo> getData() {
        return data;
    }

    @Override
    public SimilarHolder onCreateHolder() {
        return new SimilarHolder(inflate(R.layout.item_similar_theme));
    }

    @Override
    public void onBindHolder(SimilarHolder holder, HotThemeInfo hotThemeInfo, int position) {
        GlideHelper.loadRounded(holder.mIvCover, hotThemeInfo.getCoverImgUrl(), 8);
        // Only the row at position 0 shows the hot badge. The else branch hides it again because
        // holders are recycled and may still show it from an earlier bind.
        if (position == 0) {
            holder.mTvHot.setVisibility(View.VISIBLE);
        } else {
            holder.mTvHot.setVisibility(View.GONE);
        }
        holder.mTvTitle.setText(hotThemeInfo.getName());
        // E.g. 12 remaining and hot 345 give "12张壁纸 | 345热度".
        holder.mTvContent.setText(hotThemeInfo.getRemainVideoCount() + "张壁纸" + " | " + hotThemeInfo.getHot() + "热度");
        holder.rootView.setOnClickListener(v -> {
            onItemClick(hotThemeInfo, position, v);
        });
    }

    private void onItemClick(HotThemeInfo hotThemeInfo, int position, View v) {
        // Clicks made before a listener is set are dropped.
        if (listener != null) {
            listener.onItemClick(this, hotThemeInfo, position);
        }
    }

    public void setOnItemClickListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    public interface OnThemeClickListener {
        void onItemClick(RecyclerView.Adapter adapter, HotThemeInfo hotThemeInfo, int position);
    }
}
