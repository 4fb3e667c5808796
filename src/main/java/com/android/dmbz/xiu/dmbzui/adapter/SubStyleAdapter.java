/*
 * Lists AiImgStyleInfo styles as image tiles with a name and keeps one of them marked as selected.
 * onBindHolder draws each tile from the item's select flag. A tap goes through onItemClick, which
 * first moves the selection with selectItem and then tells the optional OnStyleClickListener.
 * setDataAndSelect replaces the list and selects an index in one step. The selection lives in the
 * select flags on the items, not in the adapter.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.AiImgStyleInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.GlideHelper;

public class SubStyleAdapter extends BaseRecAdapter<AiImgStyleInfo, SubStyleAdapter.SubStyleHolder> {

    private Context context;
    private List<AiImgStyleInfo> items;
    private OnStyleClickListener listener;

    public SubStyleAdapter(Context context, List<AiImgStyleInfo> items) {
        super(items);
        this.context = context;
        this.items = items;
    }

    public class SubStyleHolder extends BaseRecViewHolder {
        @BindView(R.id.iv_sub_style)
        SimpleDraweeView mIvSubStyle;
        @BindView(R.id.iv_sub_style_select)
        ImageView mIvSubStyleSelect;
        @BindView(R.id.tv_sub_style_name)
        TextView mTvSubStyleName;
        public View rootView;

        public SubStyleHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public List<AiImgStyleInfo> getData() {
        return items;
    }

    @Override
    public SubStyleHolder onCreateHolder() {
        return new SubStyleHolder(inflate(R.layout.item_sub_style));
    }

    @Override
    public void onBindHolder(SubStyleHolder holder, AiImgStyleInfo aiImgStyleInfo, int position) {
        holder.mTvSubStyleName.setText(aiImgStyleInfo.getName());
        // Both branches set the visibility and the colour, so a recycled holder does not keep the
        // previous item's look.
        if (aiImgStyleInfo.isSelect()) {
            holder.mIvSubStyleSelect.setVisibility(View.VISIBLE);
            holder.mTvSubStyleName.setTextColor(context.getResources().getColor(R.color.color_e160ff));
        } else {
            holder.mIvSubStyleSelect.setVisibility(View.GONE);
            holder.mTvSubStyleName.setTextColor(context.getResources().getColor(R.color.color_333));
        }
        GlideHelper.loadImage(holder.mIvSubStyle, aiImgStyleInfo.getImgUrl());
        holder.rootView.setOnClickListener(v -> {
            // The position is captured at bind time. The refresh in selectItem rebinds the visible
            // rows, which renews the captured positions.
            onItemClick(position, aiImgStyleInfo, v);
        });
    }

    private void onItemClick(int position, AiImgStyleInfo aiImgStyleInfo, View v) {
        // The selection is updated before the listener runs, so the listener already sees the
        // tapped item flagged.
        selectItem(position);
        if (listener != null) {
            listener.onClick(aiImgStyleInfo, position);
        }
    }

    // Marks only the item at position as selected and refreshes the list.
    private void selectItem(int position) {
        // An out-of-range position leaves every flag as it was, e.g. position 5 on a 3-item list
        // changes nothing, yet the list is still refreshed below.
        if (items != null && items.size() > position) {
            for (int i = 0; i < items.size(); i++) {
                AiImgStyleInfo aiImgStyleInfo = items.get(i);
                aiImgStyleInfo.setSelect(false);
            }
            AiImgStyleInfo aiImgStyleInfo = items.get(position);
            aiImgStyleInfo.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnStyleClickListener listener) {
        this.listener = listener;
    }

    public interface OnStyleClickListener {
        void onClick(AiImgStyleInfo info, int position);
    }

    /**
     * A null list is ignored entirely: neither the items nor the selection change and no refresh
     * happens.
     */
    public void setDataAndSelect(List<AiImgStyleInfo> items, int index) {
        if (items != null) {
            this.items = items;
            selectItem(index);
        }
    }
}
