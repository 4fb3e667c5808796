/*
 * Fills one cell of the preview-image grid inside a ranking row. Each cell loads its string as an
 * image through FrescoHelper. The rank type, fixed once for the whole adapter, decides whether a
 * badge image is laid over the preview and how faded the preview is.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.FrescoHelper;

public class FunctionRankSubAdapter extends BaseRecAdapter<String, FunctionRankSubAdapter.HomeCreateSubHolder> {

    private Context mContext;
    private List<String> mData;
    /**
     * Set once in the constructor and read on every bind. Only the values 2, 3 and 8 show an
     * overlay.
     */
    private int mRankType;

    public FunctionRankSubAdapter(Context mContext, int rankType, List<String> mData) {
        super(mData);
        this.mContext = mContext;
        this.mRankType = rankType;
        this.mData = mData;
    }

    @Override
    public List<String> getData() {
        return mData;
    }

    @Override
    public HomeCreateSubHolder onCreateHolder() {
        return new HomeCreateSubHolder(inflate(R.layout.item_function_rank_sub));
    }

    @Override
    public void onBindHolder(HomeCreateSubHolder holder, String info, int position) {
        FrescoHelper.loadStatic(holder.ivRankImage, info);
        // Every branch sets alpha, overlay image and visibility, so a reused cell keeps nothing
        // from an earlier bind. For example, a cell faded to 0.6 under type 2 gets alpha 1 back
        // under any other type.
        if (mRankType == 2) {
            holder.ivRankImage.setAlpha(0.6f);
            holder.ivFunctionBg.setImageResource(R.mipmap.icon_funny_list_chat);
            holder.ivFunctionBg.setVisibility(View.VISIBLE);
        } else if (mRankType == 3) {
            holder.ivRankImage.setAlpha(1f);
            holder.ivFunctionBg.setImageResource(R.mipmap.icon_funny_list_text_lockscreen);
            holder.ivFunctionBg.setVisibility(View.VISIBLE);
        } else if (mRankType == 8) {
            holder.ivRankImage.setAlpha(1f);
            holder.ivFunctionBg.setImageResource(R.mipmap.icon_funny_list_nickname);
            holder.ivFunctionBg.setVisibility(View.VISIBLE);
        } else {
            holder.ivRankImage.setAlpha(1f);
            // Resource id 0 clears the overlay's drawable as well as hiding it.
            holder.ivFunctionBg.setImageResource(0);
            holder.ivFunctionBg.setVisibility(View.GONE);
        }
    }

    public class HomeCreateSubHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_rank_image)
        SimpleDraweeView ivRankImage;
        @BindView(R.id.iv_function_bg)
        ImageView ivFunctionBg;

        public View rootView;

        public HomeCreateSubHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);//绑定ButterKnife与RecViewHolder
        }

    }

}
