/*
 * Shows a ranked list in which each row has a name, a medal icon for the first three positions and
 * a three-column grid of preview images. onBindHolder fills a row from a FunctionRankInfo and
 * builds a fresh FunctionRankSubAdapter for the grid. Taps on the row and taps on any grid image
 * both go to the single RankItemClickListener set through setOnItemClickListener. With no listener
 * set, taps do nothing.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.FunctionRankInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FunctionRankAdapter extends BaseRecAdapter<FunctionRankInfo, FunctionRankAdapter.FunctionRankHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list, so getData returns the very list the caller passed
     * in. That same reference is also handed to super.
     */
    private List<FunctionRankInfo> mData = new ArrayList<>();
    private RankItemClickListener mListener;

    public FunctionRankAdapter(Context mContext, List<FunctionRankInfo> mData) {
        super(mData);
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public List<FunctionRankInfo> getData() {
        return mData;
    }

    @Override
    public FunctionRankHolder onCreateHolder() {
        return new FunctionRankHolder(inflate(R.layout.item_function_rank));
    }

    @Override
    public void onBindHolder(FunctionRankHolder holder, FunctionRankInfo info, int position) {
        holder.mTvRankName.setText(info.getName());
        // The null else-branch matters on reused holders: a row that once sat at position 0 would
        // otherwise keep its medal when rebound at, say, position 5.
        if (position == 0) {
            holder.mTvRankName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_function_rank_1), null, null, null);
        } else if (position == 1) {
            holder.mTvRankName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_function_rank_2), null, null, null);
        } else if (position == 2) {
            holder.mTvRankName.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_function_rank_3), null, null, null);
        } else {
            holder.mTvRankName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // A new sub-adapter is made on every bind, so the grid always shows this row's
        // getPreviewImgList and getFunctionType and never those of the previous occupant.
        holder.subAdapter = new FunctionRankSubAdapter(mContext, info.getFunctionType(), info.getPreviewImgList());
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        // Nested scrolling is turned off for the inner grid, which sits inside the outer list.
        holder.mTvRankImage.setNestedScrollingEnabled(false);
        holder.mTvRankImage.setLayoutManager(layoutManager);
        holder.mTvRankImage.setAdapter(holder.subAdapter);
        // position1 is the index of the tapped image within the grid, and that index, not the row
        // position, reaches the listener. A tap on the third image of row 4 reports 2.
        holder.subAdapter.setItemClickListener((adapter, view, position1) -> onSubItemClick(info, adapter, view, position1));
        // position is captured when the row is bound, and the row click reports that value.
        holder.rootView.setOnClickListener(v -> {
            onItemViewClick(info, position, v);
        });
    }

    private void onSubItemClick(FunctionRankInfo info, BaseRecAdapter adapter, View view, int position) {
        if (null != mListener) {
            mListener.onItemClick(info, position);
        }
    }

    private void onItemViewClick(FunctionRankInfo info, int position, View v) {
        if (null != mListener) {
            mListener.onItemClick(info, position);
        }
    }

    public class FunctionRankHolder extends BaseRecViewHolder {
        @BindView(R.id.tv_rank_name)
        TextView mTvRankName;
        @BindView(R.id.tv_rank_more)
        TextView mTvRankMore;
        @BindView(R.id.rv_rank_image)
        RecyclerView mTvRankImage;

        private FunctionRankSubAdapter subAdapter;
        public View rootView;

        public FunctionRankHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);//绑定ButterKnife与RecViewHolder
        }
    }

    public void setOnItemClickListener(RankItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the row's FunctionRankInfo together with either the row position (row tap) or the
     * image index (grid tap).
     */
    public interface RankItemClickListener {

        void onItemClick(FunctionRankInfo info, int position);
    }

}
