/*
 * Renders a vertical list of ring categories, where each row is a small nested grid of
 * subcategories whose style is chosen by the category's show type. getItemViewType passes the show
 * type through as the view type. onCreateViewHolder inflates one of three row layouts for it, and
 * onBindViewHolder casts the holder back by the same show type and calls its bindCategory. Each
 * bindCategory installs a fresh GridLayoutManager and a fresh inner adapter on the row's nested
 * RecyclerView. Image rows use GridAdapter, which loads rounded images through Glide, and text
 * rows use TagListAdapter.
 */
package com.android.ring.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.ring.entity.RingCategory;
import com.android.ring.entity.RingSubCategory;
import com.android.ring.enums.EnumCategoryItemShowType;
import com.android.ring.widget.GridSpacingItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<RingCategory> categories = new ArrayList<>();
    private RecyclerView.RecycledViewPool imageViewPool;
    private RecyclerView.RecycledViewPool tagViewPool;

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        RingCategory category = categories.get(position);
        // Only the three known show types become view types; any other falls back to the
        // RecyclerView.Adapter default, which is 0.
        if (category.getShow_type() == EnumCategoryItemShowType.大图.getValue()
                || category.getShow_type() == EnumCategoryItemShowType.小图.getValue()
                || category.getShow_type() == EnumCategoryItemShowType.文字.getValue()) {
            return category.getShow_type();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast holds only because the view type for this position came from the same show
        // type; rows with any other show type get no binding here.
        RingCategory category = categories.get(position);
        if (category.getShow_type() == EnumCategoryItemShowType.大图.getValue()) {
            TwoImageItemViewHolder twoImageItemViewHolder = (TwoImageItemViewHolder) holder;
            twoImageItemViewHolder.bindCategory(category);
        } else if (category.getShow_type() == EnumCategoryItemShowType.小图.getValue()) {
            FourImageItemViewHolder fourImageItemViewHolder = (FourImageItemViewHolder) holder;
            fourImageItemViewHolder.bindCategory(category);
        } else if (category.getShow_type() == EnumCategoryItemShowType.文字.getValue()) {
            ComplexDataItemViewHolder complexDataItemViewHolder = (ComplexDataItemViewHolder) holder;
            complexDataItemViewHolder.bindCategory(category);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        if(viewType == EnumCategoryItemShowType.大图.getValue()){
            return new TwoImageItemViewHolder(inflater.inflate(R.layout.item_category_two_image_list, parent, false));
        }else if (viewType == EnumCategoryItemShowType.小图.getValue()) {
            return new FourImageItemViewHolder(inflater.inflate(R.layout.item_category_four_image_list, parent, false));
        }else if (viewType == EnumCategoryItemShowType.文字.getValue()) {
            return new ComplexDataItemViewHolder(inflater.inflate(R.layout.item_category_complex_list, parent, false));
        }
        // Any view type other than the three gets the complex layout as well.
        return new ComplexDataItemViewHolder(inflater.inflate(R.layout.item_category_complex_list, parent, false));
    }

    /**
     * Row holder for the 大图 show type: a two-column grid of rounded images with captions inside
     * the row's rv_item_list.
     */
    public class TwoImageItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView itemList;
        private List<RingSubCategory> items;
        public View rootView;
        public TwoImageItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            itemList = rootView.findViewById(R.id.rv_item_list);
        }

        public void bindCategory(RingCategory category){
            // When the category has no items, items keeps the list from this holder's previous
            // bind, or null on its first bind, and that is what the new GridAdapter receives.
            if(category.getItems() != null && !category.getItems().isEmpty()){
                items = category.getItems();
            }
            // The layout manager and adapter are replaced on each bind rather than updated; the
            // span count 2 here matches the first argument to GridSpacingItemDecoration below.
            GridLayoutManager manager = new GridLayoutManager(rootView.getContext(), 2);
            manager.setSmoothScrollbarEnabled(true);
            itemList.setLayoutManager(manager);
            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer list, and fixed size tells the inner RecyclerView that adapter changes do not
            // alter its size.
            itemList.setNestedScrollingEnabled(false);
            itemList.setHasFixedSize(true);
            // The 4 becomes the GridAdapter's imageRadius and ends up in Glide's RoundedCorners,
            // which measures it in pixels.
            itemList.setAdapter(new GridAdapter(items, R.layout.item_category_two_image_item, 4));
            itemList.setRecycledViewPool(CategoryListAdapter.this.imageViewPool);
            // The decoration is added only while none exists, because rebinding a recycled row
            // would otherwise stack another spacing decoration each time.
            if(itemList.getItemDecorationCount() == 0){
                // 两张图片的间隔
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, 10, false);
                itemList.addItemDecoration(decoration);
            }

        }
    }

    /**
     * Row holder for the 小图 show type: a four-column grid with corner radius 2 and, unlike the
     * two-image row, no spacing decoration.
     */
    public class FourImageItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView itemList;
        private List<RingSubCategory> items;
        public View rootView;
        public FourImageItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            itemList = rootView.findViewById(R.id.rv_item_list);

        }

        public void bindCategory(RingCategory category){
            // Same empty-items rule as the two-image row: the previous list, or null, is kept.
            if(category.getItems() != null && !category.getItems().isEmpty()){
                items = category.getItems();
            }
            GridLayoutManager manager = new GridLayoutManager(rootView.getContext(), 4);
            manager.setSmoothScrollbarEnabled(true);
            itemList.setLayoutManager(manager);
            itemList.setNestedScrollingEnabled(false);
            itemList.setHasFixedSize(true);
            itemList.setAdapter(new GridAdapter(items, R.layout.item_category_four_image_item, 2));
            itemList.setRecycledViewPool(CategoryListAdapter.this.imageViewPool);

        }
    }

    /**
     * Any exception thrown while starting the Glide request is caught and dropped, leaving the
     * ImageView unchanged by this call.
     */
    private void loadRoundedImage(ImageView imageView, String url, int radius){
        try {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);
        }catch (Exception e){}
    }

    /**
     * Inner adapter for image rows; the layout and corner radius are fixed per instance, so each
     * image row builds its own GridAdapter.
     */
    public class GridAdapter extends BaseRecAdapter<RingSubCategory, GridAdapter.ItemViewHolder>{
        private int layoutId;
        private int imageRadius;
        public GridAdapter(List<RingSubCategory> data, int layoutId, int imageRadius) {
            super(data);
            this.layoutId = layoutId;
            this.imageRadius = imageRadius;
        }

        @Override
        public ItemViewHolder onCreateHolder() {
            View view = inflate(layoutId);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindHolder(ItemViewHolder holder, RingSubCategory item, int position) {

            // Each cell shows the subcategory's simg_url image with this adapter's corner radius,
            // and its name as the caption.
            loadRoundedImage(holder.mIvImage, item.getSimg_url(), imageRadius);
            holder.mTvText.setText(item.getName());
        }

        public class ItemViewHolder extends BaseRecViewHolder{

            @BindView(R.id.iv_image)
            ImageView mIvImage;
            @BindView(R.id.tv_text)
            TextView mTvText;
            public View rootView;

            /**
             * ButterKnife.bind fills mIvImage and mTvText through the matching ViewBinding class,
             * which is why those fields are not private.
             */
            public ItemViewHolder(View view) {
                super(view);
                this.rootView = view;
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Row holder for the 文字 show type and for the fallback layout: a title from the category name
     * above a three-column grid of text tags.
     */
    public class ComplexDataItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView itemListView;
        private List<RingSubCategory> tagList;
        public View rootView;

        public ComplexDataItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            titleView = rootView.findViewById(R.id.tv_text);
            itemListView = rootView.findViewById(R.id.rv_item_list);

        }

        public void bindCategory(RingCategory category){
            // A fresh list is built on every bind, so the tag adapter never holds the category's
            // own list, and a category without items shows an empty grid instead of older tags.
            tagList = new ArrayList<>();
            if(category.getItems() != null && !category.getItems().isEmpty()){
                tagList.addAll(category.getItems());
            }
            titleView.setText(category.getName());
            GridLayoutManager manager = new GridLayoutManager(rootView.getContext(), 3);
            manager.setSmoothScrollbarEnabled(true);
            itemListView.setLayoutManager(manager);
            itemListView.setNestedScrollingEnabled(false);
            itemListView.setHasFixedSize(true);
            itemListView.setAdapter(new TagListAdapter(tagList, R.layout.item_category_complex_item));
            itemListView.setRecycledViewPool(CategoryListAdapter.this.tagViewPool);
            // Added once per row view for the same reason as in the image row, so rebinding does
            // not pile up spacing; the 3 matches the span count above.
            if(itemListView.getItemDecorationCount() == 0){
                // 每个标签的间隔
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 15, false);
                itemListView.addItemDecoration(decoration);
            }

        }
    }

    /**
     * Inner adapter for text tags; each cell shows only the subcategory name.
     */
    public class TagListAdapter extends BaseRecAdapter<RingSubCategory, TagListAdapter.ItemViewHolder>{
        private int layoutId;

        public TagListAdapter(List<RingSubCategory> data, int layoutId) {
            super(data);
            this.layoutId = layoutId;
        }

        @Override
        public ItemViewHolder onCreateHolder() {
            View view = inflate(layoutId);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindHolder(ItemViewHolder holder, RingSubCategory item, int position) {
            holder.mTvText.setText(item.getName());
        }

        public class ItemViewHolder extends BaseRecViewHolder{

            @BindView(R.id.tv_text)
            TextView mTvText;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
