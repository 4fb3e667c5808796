/*
 * Shows Category items as rows, each with a title and a static image, and reports taps to an
 * optional listener. onBindHolder fills a recycled CollectionHolder and attaches a click lambda
 * that carries the bound item and position. The lambda calls notifyItemClick, which reads the
 * listener field only when the tap happens, so setListener may be called before or after binding.
 * The list given to the constructor goes both to the base class and to the field that getData
 * returns.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.Category;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.FrescoHelper;

public class DynamicsCategoryAdapter extends BaseRecAdapter<Category, DynamicsCategoryAdapter.CollectionHolder> {

    private List<Category> integers = new ArrayList<>();

    private Context context;
    private OnCategoryClickListener listener;

    private void notifyItemClick(Category item, int pos, View v) {
        if (this.listener != null) {
            this.listener.onItemClick(item, pos);
        }
    }

    @Override
    public List<Category> getData() {
        return integers;
    }

    public DynamicsCategoryAdapter(Context context, List<Category> integers) {
        super(integers, false);
        this.context = context;
        this.integers = integers;
    }

    @Override
    public CollectionHolder onCreateHolder() {
        return new CollectionHolder(inflate(R.layout.item_home_special));
    }

    @Override
    public void onBindHolder(CollectionHolder holder, Category item, int pos) {
        holder.mTvTitle.setText(item.getName());
        FrescoHelper.loadStatic(holder.mIvCollectionIcon, item.getImageUrl());
        // pos is captured when the row is bound, so a tap reports the position from the row's last
        // bind.
        holder.containerView.setOnClickListener(v -> notifyItemClick(item, pos, v));
    }

    public interface OnCategoryClickListener {
        void onItemClick(Category item, int pos);
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public class CollectionHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_collection_icon)
        SimpleDraweeView mIvCollectionIcon;

        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;

        public View containerView;

        public CollectionHolder(View itemView) {
            super(itemView);
            this.containerView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }


}
