/*
 * Lists HomeFunctionInfo entries, each row inflated from item_more_function with a cover image, a
 * name and a use button. onBindHolder fills a row and routes taps on the button and on the image
 * to separate OnFunctionClickListener callbacks, which are dropped while no listener is set. The
 * adapter keeps its own list reference, returned by getData and replaced by setData.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.HomeFunctionInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.FrescoHelper;

public class MoreFunctionAdapter extends BaseRecAdapter<HomeFunctionInfo, MoreFunctionAdapter.HomeFunctionHolder> {

    private OnFunctionClickListener listener;
    private Context context;
    /**
     * Set from the constructor argument and from setData; getData returns this field.
     */
    private List<HomeFunctionInfo> data;

    public MoreFunctionAdapter(Context context, List<HomeFunctionInfo> data) {
        super(data, false);
        this.context = context;
        this.data = data;
    }

    private void onUseClick(HomeFunctionInfo item, int position, View v) {
        if (listener != null){
            // item and position are the ones captured when the row was bound.
            listener.onUseClick(item, position);
        }
    }

    private void onImageClick(HomeFunctionInfo item, int position, View v) {
        if (listener != null){
            listener.onImageClick(item, position);
        }
    }

    @Override
    public List<HomeFunctionInfo> getData() {
        return data;
    }

    @Override
    public HomeFunctionHolder onCreateHolder() {
        return new HomeFunctionHolder(inflate(R.layout.item_more_function));
    }

    @Override
    public void onBindHolder(HomeFunctionHolder holder, HomeFunctionInfo item, int position) {
        FrescoHelper.loadStatic(holder.mIvImage, item.getAdvCoverUrl());
        holder.mTvName.setText(item.getName());
        // The use button and the image each get their own handler, so the callbacks can tell a use
        // request from a preview.
        holder.mTvUse.setOnClickListener(v -> {
            onUseClick(item, position, v);
        });
        holder.mIvImage.setOnClickListener(v -> {
            onImageClick(item, position, v);
        });
    }

    public class HomeFunctionHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_image)
        SimpleDraweeView mIvImage;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_use)
        TextView mTvUse;

        public View rootView;

        public HomeFunctionHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnFunctionClickListener listener){
        this.listener = listener;
    }

    /** Replaces the shown entries. */
    public void setData(List<HomeFunctionInfo> data) {
        this.data = data;
        // Redraws every row, since any part of the list may differ.
        notifyDataSetChanged();
    }

    public interface OnFunctionClickListener{
        /**
         * 使用按钮
         * @param item
         * @param position
         */
        void onUseClick(HomeFunctionInfo item, int position);

        /**
         * 预览
         * @param item
         * @param position
         */
        void onImageClick(HomeFunctionInfo item, int position);
    }
}
