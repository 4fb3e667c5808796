/*
 * Shows a list of categories, each with an icon, a name and a selected or unselected marker, and
 * lets the user toggle an item's selection by tapping its icon. A tap flips the flag on the entity
 * in the list, redraws every row so the marker updates, then tells the registered listener which
 * item and position were tapped. Several items can be selected at once, since nothing clears the
 * others.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.GlideHelper;

public class CategorySelectAdapter extends BaseRecAdapter<Category, CategorySelectAdapter.SubVideoHolder> {
    /**
     * This is the same list reference handed to the base adapter, and selection changes are
     * written into these entities.
     */
    private List<Category> data;
    private Context context;
    private CategorySelectListener listener;

    @Override
    public List<Category> getData() {
        return data;
    }

    public CategorySelectAdapter(Context context, List<Category> data){
        super(data);
        this.context = context;
        this.data = data;
    }

    @Override
    public SubVideoHolder onCreateHolder() {
        return new SubVideoHolder(inflate(R.layout.item_category_select));
    }

    @Override
    public void onBindHolder(SubVideoHolder holder, Category category, int pos) {
        holder.mTvCategoryName.setText(category.getName());
        if(category.isSelect()) {
            holder.mIvCategorySelect.setBackgroundResource(R.drawable.icon_category_selected);
        }else{
            holder.mIvCategorySelect.setBackgroundResource(R.drawable.icon_category_unselect);
        }
        GlideHelper.loadImage(holder.mIvCategory, category.getIconUrl());
        // Only the icon reacts to taps, and pos is the position at bind time; the full refresh
        // after each toggle rebinds the rows, so the captured positions follow the current list.
        holder.mIvCategory.setOnClickListener(view -> onItemClick(pos, category, view));
    }


    // toggles the clicked item's selection, then notifies the listener
    private void onItemClick(int pos, Category item, View view) {
        setItemSelected(pos, !data.get(pos).isSelect());

        if(listener != null){
            listener.onItemSelected(item, pos);
        }
    }

    public void setOnItemSelectListener(CategorySelectListener listener){
        this.listener = listener;
    }

    public interface CategorySelectListener{
        void onItemSelected(Category category, int position);
    }


    public class SubVideoHolder extends BaseRecViewHolder {
        @BindView(R.id.iv_category)
        CircleImageView mIvCategory;
        @BindView(R.id.iv_category_select)
        ImageView mIvCategorySelect;
        @BindView(R.id.tv_category_name)
        TextView mTvCategoryName;
        public View rootView;


        public SubVideoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    private void setItemSelected(int pos, boolean selected){
        // An out-of-range pos changes nothing, but the whole list is still redrawn.
        if(data != null && data.size() > pos) {
            data.get(pos).setSelect(selected);
        }
        notifyDataSetChanged();
    }
}
