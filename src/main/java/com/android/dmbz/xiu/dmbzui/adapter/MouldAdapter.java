/*
 * Shows MouldInfo templates as rows inflated from item_mould, each with an image, a name and an
 * image count. onBindHolder uses the cover URL when present and otherwise falls back to the image
 * URL. It attaches a row click only if a listener is already set, so setListener must come before
 * rows bind for clicks to work. A click passes the adapter, the tapped view and the item at the
 * bound position to OnMouldClickListener.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.MouldInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.FrescoHelper;

import text.StringUtils;

/**
 * 模板页，适配器
 */
public class MouldAdapter extends BaseRecAdapter<MouldInfo, MouldAdapter.MouldHolder> {

    private Context context;
    private OnMouldClickListener listener;

    public MouldAdapter(Context context, List<MouldInfo> data) {
        super(data);
        this.context = context;
    }

    private void onItemClick(int position, View view) {
        // The item is looked up again through getItem with the bind-time position rather than
        // captured at bind time.
        listener.onMouldClick(this, view, getItem(position));
    }

    @Override
    public MouldHolder onCreateHolder() {
        return new MouldHolder(inflate(R.layout.item_mould));
    }

    @Override
    public void onBindHolder(MouldHolder holder, MouldInfo item, int position) {
        if (StringUtils.isNotEmpty(item.getCoverUrl())) { //如果模板封面不为空
            FrescoHelper.loadStatic(holder.mIvImage, item.getCoverUrl());//加载模板图片
        } else {
            // Fallback when the cover URL is empty; the image URL is loaded without a check of its
            // own.
            FrescoHelper.loadStatic(holder.mIvImage, item.getImageUrl());
        }
        holder.mTvName.setText(item.getName());
        // mould_img_count is used as a format pattern, and the item's count fills its placeholder.
        holder.mTvImgCount.setText(String.format(context.getString(R.string.mould_img_count), item.getImgCount()));

        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                onItemClick(position, v);
            });
        }
    }

    public class MouldHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_mould_image)
        SimpleDraweeView mIvImage;
        @BindView(R.id.tv_mould_name)
        TextView mTvName;
        @BindView(R.id.tv_mould_img_count)
        TextView mTvImgCount;

        /**
         * Same view as itemView, kept as a public field.
         */
        public View rootView;

        public MouldHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnMouldClickListener listener) {
        this.listener = listener;
    }

    public interface OnMouldClickListener {
        /**
         * item开始点击
         *
         * @param adapter
         * @param view
         * @param item
         */
        void onMouldClick(MouldAdapter adapter, View view, MouldInfo item);
    }
}
