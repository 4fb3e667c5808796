/*
 * Lists Category items as avatar rows, each with a name and an icon, and forwards row taps to an
 * optional OnAvatarClickListener. Each bind sets the title, loads the category's icon URL as a
 * static image and attaches a click lambda that holds that item and position. notifyItemClick
 * looks up the listener when the tap happens and drops the tap if none is set. getData returns the
 * adapter's own list field, which the constructor and setData assign.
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

public class FoundAvatarAdapter extends BaseRecAdapter<Category, FoundAvatarAdapter.AvatarHolder> {

    private List<Category> integers = new ArrayList<>();

    private Context context;
    private OnAvatarClickListener listener;

    private void notifyItemClick(Category item, int pos, View v) {
        if (this.listener != null) {
            this.listener.onItemClick(item, pos);
        }
    }

    @Override
    public List<Category> getData() {
        return integers;
    }

    public FoundAvatarAdapter(Context context, List<Category> integers) {
        super(integers, false);
        this.context = context;
        this.integers = integers;
    }

    @Override
    public AvatarHolder onCreateHolder() {
        return new AvatarHolder(inflate(R.layout.item_found_avatar));
    }

    @Override
    public void onBindHolder(AvatarHolder holder, Category item, int pos) {
        holder.mTvTitle.setText(item.getName());
        FrescoHelper.loadStatic(holder.mIvAvatarIcon, item.getIconUrl());
        // The position is fixed at bind time, so a tap reports the index from the row's most
        // recent bind.
        holder.containerView.setOnClickListener(v -> notifyItemClick(item, pos, v));
    }

    public interface OnAvatarClickListener {
        void onItemClick(Category item, int pos);
    }

    public void setListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the shown categories. */
    public void setData(List<Category> data) {
        // A null argument becomes a new empty list, so getData does not return null after this
        // call. A non-null list is kept by reference, and notifyDataSetChanged makes the view
        // rebind its rows.
        this.integers = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public class AvatarHolder extends BaseRecViewHolder {

        @BindView(R.id.iv_avatar_icon)
        SimpleDraweeView mIvAvatarIcon;

        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;

        public View containerView;

        public AvatarHolder(View itemView) {
            super(itemView);
            this.containerView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
