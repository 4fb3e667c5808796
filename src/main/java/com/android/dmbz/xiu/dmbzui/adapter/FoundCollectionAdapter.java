/*
 * Shows CompilationInfo items as rows, each with a compilation name and a cover image. It reuses
 * the item_home_special row layout that DynamicsCategoryAdapter also inflates, and forwards taps
 * to an optional OnCollectionClickListener. Each bind fills a recycled CollectionHolder and
 * attaches a click lambda holding that item and position. notifyItemClick reads the listener only
 * at tap time and ignores the tap when none is set. getData returns the adapter's own list field,
 * which the constructor and setData assign.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.CompilationInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.FrescoHelper;

public class FoundCollectionAdapter extends BaseRecAdapter<CompilationInfo, FoundCollectionAdapter.CollectionHolder> {

    private List<CompilationInfo> integers = new ArrayList<>();

    private Context context;
    private OnCollectionClickListener listener;

    private void notifyItemClick(CompilationInfo item, int pos, View v) {
        if (this.listener != null) {
            this.listener.onItemClick(item, pos);
        }
    }

    @Override
    public List<CompilationInfo> getData() {
        return integers;
    }

    public FoundCollectionAdapter(Context context, List<CompilationInfo> integers) {
        super(integers, false);
        this.context = context;
        this.integers = integers;
    }

    @Override
    public CollectionHolder onCreateHolder() {
        return new CollectionHolder(inflate(R.layout.item_home_special));
    }

    @Override
    public void onBindHolder(CollectionHolder holder, CompilationInfo item, int pos) {
        holder.mTvTitle.setText(item.getCompilationName());
        FrescoHelper.loadStatic(holder.mIvCollectionIcon, item.getCompilationImgUrl());
        // pos is the index from this bind, so a tap reports it even if the list has since changed
        // without a rebind.
        holder.containerView.setOnClickListener(v -> notifyItemClick(item, pos, v));
    }

    public interface OnCollectionClickListener {
        void onItemClick(CompilationInfo item, int pos);
    }

    public void setListener(OnCollectionClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the shown compilations. */
    public void setData(List<CompilationInfo> data) {
        // A null argument is replaced by a new empty list, so getData does not return null after
        // this call. A given list is kept by reference, and notifyDataSetChanged makes the view
        // rebind every row from it.
        this.integers = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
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
