/*
 * Shows a list of AiHomeStyleInfo entries as cards, each with a background image, an origin image,
 * a name, a description and a make-same button. The list passed in goes to BaseRecAdapter and is
 * also kept here, and getData returns that same reference, so both work on one list.
 * BaseRecAdapter calls onCreateHolder to inflate item_home_style and calls onBindHolder for each
 * row. A tap on the make-same text is forwarded to the listener registered through
 * setOnStyleClickListener.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.AiHomeStyleInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.FrescoHelper;

public class HomeStyleAdapter extends BaseRecAdapter<AiHomeStyleInfo, HomeStyleAdapter.StyleHolder> {

    private Context context;
    private List<AiHomeStyleInfo> styles;

    public HomeStyleAdapter(Context context, List<AiHomeStyleInfo> styles) {
        super(styles);
        this.context = context;
        this.styles = styles;
    }

    @Override
    public List<AiHomeStyleInfo> getData() {
        return styles;
    }

    @Override
    public StyleHolder onCreateHolder() {
        return new StyleHolder(inflate(R.layout.item_home_style));
    }

    @Override
    public void onBindHolder(StyleHolder holder, AiHomeStyleInfo data, int position) {
        FrescoHelper.loadStatic(holder.mSdvBg, data.getImgUrl());
        FrescoHelper.loadStatic(holder.mSdvOrigin, data.getOriginImgUrl());
        holder.mTvDesc.setText(data.getDesc());
        holder.mTvName.setText(data.getName());
        // The lambda captures this bind's data and position. The listener field is read only when
        // the tap happens, so a listener registered after binding still receives it.
        holder.mTvMakeSame.setOnClickListener(view -> onMakeSameClick(data, position, view));
    }

    private void onMakeSameClick(AiHomeStyleInfo data, int position, View view) {
        // With no listener registered, the tap does nothing.
        if (styleClickListener != null) {
            styleClickListener.onStyleClick(this, data, position);
        }
    }

    public class StyleHolder extends BaseRecViewHolder {

        @BindView(R.id.sdv_bg)
        SimpleDraweeView mSdvBg;
        @BindView(R.id.sdv_origin)
        SimpleDraweeView mSdvOrigin;
        @BindView(com.nordedor.xiu.R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_make_same)
        TextView mTvMakeSame;

        public View rootView;

        public StyleHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, this.itemView);
        }
    }

    public void setOnStyleClickListener(OnStyleClickListener l) {
        styleClickListener = l;
    }

    /**
     * Null until setOnStyleClickListener is called. Only one listener is held, and a later call
     * replaces the earlier one.
     */
    private OnStyleClickListener styleClickListener;

    public interface OnStyleClickListener {
        void onStyleClick(RecyclerView.Adapter adapter, AiHomeStyleInfo data, int position);
    }
}
