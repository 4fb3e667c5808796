/*
 * Shows QR templates as rows with a cover image and a name, and passes row taps to a single
 * listener. The base adapter builds each row from item_qr_mould through onCreateHolder and fills
 * it through onBindHolder, which also installs a click handler carrying the item and the position
 * it was bound at. Taps are dropped while no listener is set.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.QrTemplate;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.FrescoHelper;

import text.StringUtils;

public class QrTemplateAdapter extends BaseRecAdapter<QrTemplate, QrTemplateAdapter.QrTemplateHolder> {

    private Context context;
    private OnTemplateClickListener listener;

    public QrTemplateAdapter(Context context, List<QrTemplate> data) {
        super(data);
        this.context = context;
    }

    @Override
    public QrTemplateHolder onCreateHolder() {
        return new QrTemplateHolder(inflate(R.layout.item_qr_mould));
    }

    @Override
    public void onBindHolder(QrTemplateHolder holder, QrTemplate item, int position) {
        // A blank cover URL clears the image view, so a recycled row does not keep what it last
        // showed.
        if (StringUtils.isNonBlank(item.getCoverImgUrl())){
            FrescoHelper.loadStatic(holder.mIvImage,item.getCoverImgUrl());
        } else {
            FrescoHelper.loadUri(holder.mIvImage, null);
        }
        holder.mTvName.setText(item.getName());
        // The handler is replaced on every bind, so a recycled row reports the template it now
        // shows.
        holder.itemView.setOnClickListener(view -> dispatchClick(item, position, view));
    }

    private void dispatchClick(QrTemplate template, int position, View view) {
        if (listener != null){
            // The position is the one captured when the row was bound.
            listener.onTemplateClick(template,position);
        }
    }

    public void setOnTemplateClickListener(OnTemplateClickListener listener){
        this.listener = listener;
    }

    public class QrTemplateHolder extends BaseRecViewHolder {
        @BindView(R.id.iv_mould_image)
        SimpleDraweeView mIvImage;
        @BindView(R.id.tv_name)
        TextView mTvName;
        public View rootView;

        public QrTemplateHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Fills mIvImage and mTvName from the item view; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Set through setOnTemplateClickListener; a later call replaces the earlier listener.
     */
    public interface OnTemplateClickListener{
        void onTemplateClick(QrTemplate item, int position);
    }
}
