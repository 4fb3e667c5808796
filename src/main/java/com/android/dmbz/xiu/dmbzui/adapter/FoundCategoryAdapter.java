/*
 * Shows Category items as rows, each with a title and a static image, and reports each tap,
 * together with this adapter, to an optional OnFoundCategoryClickListener. Binding fills a
 * recycled SubVideoHolder and attaches a click lambda that holds the bound item and position. The
 * listener field is read only when a tap arrives, so it may be set at any time. The list passed in
 * goes to the base class and is also kept in the field that getData returns.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

public class FoundCategoryAdapter extends BaseRecAdapter<Category, FoundCategoryAdapter.SubVideoHolder> {

    private List<Category> integers = new ArrayList<>();

    private Activity activity;
    private OnFoundCategoryClickListener listener;

    private void notifyItemClick(Category item, int pos, View v) {
        if (this.listener != null) {
            // The adapter itself is passed, so a listener shared by several lists can tell which
            // one was tapped.
            this.listener.onItemClick(this, item, pos);
        }
    }

    @Override
    public List<Category> getData() {
        return integers;
    }

    public FoundCategoryAdapter(Activity activity, List<Category> integers) {
        super(integers, false);
        this.activity = activity;
        this.integers = integers;
    }

    @Override
    public SubVideoHolder onCreateHolder() {
        return new SubVideoHolder(inflate(R.layout.item_found_category));
    }

    @Override
    public void onBindHolder(SubVideoHolder holder, Category item, int pos) {

        // Any exception in these steps is printed and swallowed. A failure stops the remaining
        // steps for this row only: a recycled row can keep the previous item's image or click
        // handler while the rest of the list keeps binding.
        try {
            holder.mTvTitle.setText(item.getName());
            FrescoHelper.loadStatic(holder.mIvImage, item.getImageUrl());
            holder.containerView.setOnClickListener(v -> notifyItemClick(item, pos, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnFoundCategoryClickListener {
        void onItemClick(RecyclerView.Adapter adapter, Category item, int pos);
    }

    public void setListener(OnFoundCategoryClickListener l) {
        this.listener = l;
    }

    public class SubVideoHolder extends BaseRecViewHolder {

        /**
         * This title ID comes from com.nordedor.xiu.R. The binding class gets the same ID through its
         * R import.
         */
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.iv_image)
        SimpleDraweeView mIvImage;

        public View containerView;

        public SubVideoHolder(View itemView) {
            super(itemView);
            this.containerView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

}
