/*
 * Shows Category entries as a row of text tabs whose look follows each category's select flag.
 * BaseRecAdapter creates holders from item_sub_column and binds each one with the category at a
 * position. onBindHolder sets the name, then gives selected entries white text on a drawable
 * background and the others grey text with no background.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.Category;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

public class SubColumnsAdapter extends BaseRecAdapter<Category, SubColumnsAdapter.SubColumnHolder> {
    private List<Category> categories;

    public SubColumnsAdapter(List<Category> categories) {
        super(categories);
        this.categories = categories;
    }

    public class SubColumnHolder extends BaseRecViewHolder {

        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;

        public View rootView;

        public SubColumnHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public List<Category> getData() {
        return categories;
    }

    @Override
    public SubColumnHolder onCreateHolder() {
        return new SubColumnHolder(inflate(R.layout.item_sub_column));
    }

    @Override
    public void onBindHolder(SubColumnHolder holder, Category category, int position) {
        holder.mTvTitle.setText(category.getName());
        // Both branches set the colour and the background, because a recycled holder would
        // otherwise keep the style of the category it showed before.
        if (category.isSelect()) {
            holder.mTvTitle.setTextColor(mContext.getResources().getColor(com.nordedor.xiu.R.color.white));
            holder.mTvTitle.setBackgroundResource(R.drawable.eb00ff_11_radius);
        } else {
            holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            holder.mTvTitle.setBackgroundResource(0);
        }
        // The listener sits on the title view rather than on the row, so only taps on that text
        // view reach onItemClick.
        holder.mTvTitle.setOnClickListener(v -> {
            onItemClick(category, position, v);
        });
    }

    private void onItemClick(Category category, int position, View v) {

    }
}
