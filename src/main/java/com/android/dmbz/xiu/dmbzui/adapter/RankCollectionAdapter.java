/*
 * Shows compilation entries as rows with a rounded cover image and a title. The base adapter
 * builds each row from item_rank_collection through onCreateHolder and fills it through
 * onBindHolder. Binding sets the title, loads the cover through GlideHelper with a corner value of
 * 8, and attaches separate click handlers to the title and the cover.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.CompilationInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.GlideHelper;

public class RankCollectionAdapter extends BaseRecAdapter<CompilationInfo, RankCollectionAdapter.SubVideoHolder> {

    private List<CompilationInfo> data;

    /**
     * This returns the list held by the base class.
     */
    @Override
    public List<CompilationInfo> getData() {
        return super.getData();
    }

    @Override
    public SubVideoHolder onCreateHolder() {
        return new SubVideoHolder(inflate(R.layout.item_rank_collection));
    }

    @Override
    public void onBindHolder(SubVideoHolder holder, CompilationInfo item, int position) {
        holder.mTvTitle.setText(item.getCompilationName());
        GlideHelper.loadRounded(holder.mIvCollection,item.getCompilationImgUrl(),8);
        // Both handlers are replaced on each bind, so a recycled row carries the item and position
        // it now shows.
        holder.mTvTitle.setOnClickListener(view -> onTitleClick(item,position,view));
        holder.mIvCollection.setOnClickListener(view -> onCoverClick(item,position,view));
    }

    private void onTitleClick(CompilationInfo item, int position, View view) {

    }

    private void onCoverClick(CompilationInfo item, int position, View view) {

    }

    public class SubVideoHolder extends BaseRecViewHolder {
        @BindView(R.id.iv_collection_image)
        ImageView mIvCollection;
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;
        /**
         * The same view as itemView.
         */
        public View rootView;

        public SubVideoHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // Fills mIvCollection and mTvTitle from the item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
