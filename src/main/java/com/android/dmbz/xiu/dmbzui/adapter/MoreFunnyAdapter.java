/*
 * Shows AmuseInfo entries as rows inflated from item_more_funny_tab, each with a rounded icon and
 * a title. onBindHolder fills each row and reports a tap anywhere on it to
 * OnFunnyItemClickListener with the item and its bind-time position. Taps are ignored while no
 * listener is set.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.AmuseInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideHelper;

public class MoreFunnyAdapter extends BaseRecAdapter<AmuseInfo, MoreFunnyAdapter.MoreAmuseHolder> {

    private Context context;
    /**
     * The constructor replaces the initial empty list, so after construction this field holds the
     * caller's list, which getData returns.
     */
    private List<AmuseInfo> data = new ArrayList<>();

    public MoreFunnyAdapter(Context context, List<AmuseInfo> data) {
        super(data);
        this.context = context;
        this.data = data;
    }

    private OnFunnyItemClickListener listener;

    private void onItemClick(AmuseInfo item, int position, View v) {
        if (listener != null){
            listener.onItemClick(item, position);
        }
    }

    @Override
    public List<AmuseInfo> getData() {
        return data;
    }

    @Override
    public MoreAmuseHolder onCreateHolder() {
        return new MoreAmuseHolder(inflate(R.layout.item_more_funny_tab));
    }

    @Override
    public void onBindHolder(MoreAmuseHolder holder, AmuseInfo item, int position) {
        holder.mTvTitle.setText(item.getName());
        // Loaded through Glide with a corner radius of 12.
        GlideHelper.loadRounded(holder.mIvFunnyIcon, item.getIconUrl(), 12);
        // The whole row is the tap target, not just the icon.
        holder.rootView.setOnClickListener(v -> {
            onItemClick(item, position, v);
        });
    }

    public class MoreAmuseHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_funny_icon)
        ImageView mIvFunnyIcon;
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;

        public View rootView;

        public MoreAmuseHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnFunnyItemClickListener listener){
        this.listener = listener;
    }

    public interface OnFunnyItemClickListener{
        /**
         * item开始点击
         * @param item
         * @param position
         */
        void onItemClick(AmuseInfo item, int position);
    }

}
