package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.DiyMouldInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import app.util.FrescoHelper;

import text.StringUtils;

/**
 * Binds DiyMouldInfo rows into item_diy_mould. Holders are inner classes, so each one keeps a
 * reference to this adapter.
 */
public class DiyMouldAdapter extends BaseRecAdapter<DiyMouldInfo, DiyMouldAdapter.DiyMouldHolder> {
    @Override
    public DiyMouldHolder onCreateHolder() {
        return new DiyMouldHolder(inflate(R.layout.item_diy_mould));
    }

    @Override
    public void onBindHolder(DiyMouldHolder holder, DiyMouldInfo data, int pos) {
        // The image is cleared when the preview URL is empty, with the URI tag loadStatic compares,
        // so a later row with the old URL loads again. Name and description text are set on every
        // call regardless.
        if (StringUtils.isNotEmpty(data.getPreviewImgUrl())) {
            FrescoHelper.loadStatic(holder.mIvImage, data.getPreviewImgUrl());
        } else {
            FrescoHelper.loadUri(holder.mIvImage, null);
        }
        holder.mTvName.setText(data.getName());
        holder.mTvDesc.setText(data.getInfoText());
    }

    public class DiyMouldHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_mould_image)
        SimpleDraweeView mIvImage;

        @BindView(R.id.tv_name)
        TextView mTvName;

        /**
         * This ID comes from com.beizi.ad.R, and the binding class uses the same reference, so
         * change the two together.
         */
        @BindView(com.nordedor.xiu.R.id.tv_desc)
        TextView mTvDesc;

        public View containerView;

        public DiyMouldHolder(View itemView) {
            super(itemView);
            this.containerView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
