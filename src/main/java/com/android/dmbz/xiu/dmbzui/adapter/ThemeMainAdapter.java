/*
 * Lists ThemeInfo entries as tappable cards with a cover image, a name and a marker for one theme
 * type. onBindHolder fills each card and routes a click on its root view through dispatchItemClick
 * to the listener given by setListener, passing the bound item and its position. getData returns
 * the list passed to the constructor, the same one the base class receives.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.ThemeInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.FrescoHelper;

public class ThemeMainAdapter extends BaseRecAdapter<ThemeInfo,ThemeMainAdapter.ThemeHolder> {

    private Context context;
    private List<ThemeInfo> themes;
    private List<ThemeInfo> selectedThemes = new ArrayList<>();
    private OnItemClickListener listener;

    public ThemeMainAdapter(Context context, List<ThemeInfo> themes) {
        super(themes, false);
        this.context = context;
        this.themes = themes;
    }

    public interface OnItemClickListener {
        void onItemClick(ThemeInfo item, int position);
    }

    @Override
    public List<ThemeInfo> getData() {
        return themes;
    }

    @Override
    public ThemeHolder onCreateHolder() {
        return new ThemeHolder(inflate(R.layout.item_theme_main));
    }

    @Override
    public void onBindHolder(final ThemeHolder holder, final ThemeInfo item, final int position) {

        holder.mTvTitle.setText(item.getName());
        FrescoHelper.loadStatic(holder.mIvThemeCover,item.getCoverUrl());
        // The marker shows only when the type is 1. Every other value hides it, so a recycled card
        // does not keep a marker from its earlier item.
        holder.mIvDynamic.setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
        // Each bind sets a new click listener, replacing the one left from the view's previous
        // item.
        holder.rootView.setOnClickListener((view)-> dispatchItemClick(item,position,view));
    }


    private void dispatchItemClick(ThemeInfo item, int position,View view) {
        // With no listener set, a click does nothing.
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }

    public class ThemeHolder extends BaseRecViewHolder {

        public View rootView;
        @BindView(R.id.iv_theme_cover)
        SimpleDraweeView mIvThemeCover;
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_image_dynamic)
        ImageView mIvDynamic;

        public ThemeHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
