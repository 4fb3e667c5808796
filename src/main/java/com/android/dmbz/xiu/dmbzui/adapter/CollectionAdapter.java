/*
 * Shows a ranked list of compilations, optionally preceded by one header view supplied by the
 * caller. Adapter positions and data indices differ by one when the header is present:
 * getItemCount adds it, getItemViewType marks position 0 as type 0, and getDataPosition subtracts
 * it again before the list is read. Each row shows a rank badge, title, play count and cover, and
 * a tap on the row passes this adapter, the item and its adapter position to the registered
 * listener.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.model.entity.CompilationInfo;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideHelper;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private List<CompilationInfo> data = new ArrayList<>();
    private Context context;
    private CollectionAdapter.OnItemClickListener listener;

    public CollectionAdapter(Context context){
        this.context = context;
    }

    private void handleItemClick(CompilationInfo item, int position, View view) {
        if(listener != null){
            listener.onItemClick(this, item, position);
        }
    }

    private View headerView;

    public void setHeaderView(View headerView){
        this.headerView = headerView;
        // Announces a new row at position 0, so the RecyclerView shifts the existing rows down by
        // one.
        notifyItemInserted(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    // maps the adapter position to the data index, skipping the header if present
    public int getDataPosition(RecyclerView.ViewHolder viewHolder){
        // For example, with a header the row at layout position 3 reads data index 2; without one
        // it reads index 3.
        int position = viewHolder.getLayoutPosition();
        return headerView == null ? position : position -1;
    }


    @Override
    public int getItemCount() {
        return headerView == null ? data.size() : data.size() + 1;
    }

    // view type 0 is the header, 1 is a regular item
    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {

        // The header holder has no child views bound, so it is left as it is.
        if(getItemViewType(index) == 0) return;

        int position = getDataPosition(holder);
        CompilationInfo item = data.get(position);
        if (holder instanceof CollectionViewHolder) {
            CollectionViewHolder collectionHolder = (CollectionViewHolder) holder;
            // The badge is chosen from the adapter index, not the data index: with a header the
            // first compilation sits at index 1 and gets the first-place badge, and the text shows
            // the same number.
            if(index == 1){
                collectionHolder.rankIndex.setBackgroundResource(R.drawable.collection_rank_1);
            }else if(index == 2){
                collectionHolder.rankIndex.setBackgroundResource(R.drawable.collection_rank_2);
            }else if(index == 3){
                collectionHolder.rankIndex.setBackgroundResource(R.drawable.collection_rank_3);
            }else {
                collectionHolder.rankIndex.setBackgroundResource(R.drawable.collection_rank_other);
            }
            collectionHolder.rankIndex.setText(index + "");
            collectionHolder.title.setText(item.getCompilationName());
            collectionHolder.content.setText(String.format(context.getString(R.string.play_times), item.getCompilationPlayCount()));
            GlideHelper.loadImage(collectionHolder.cover, item.getCompilationImgUrl());
            // The listener receives the adapter index, which includes the header offset, rather
            // than the data index.
            collectionHolder.collectionLayout.setOnClickListener(view -> handleItemClick(item, index, view));

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type from getItemViewType, so type 0 gets a holder
        // wrapping the caller's header view.
        if (headerView != null && position == 0) {
            return new CollectionAdapter.CollectionViewHolder(headerView);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection, viewGroup, false);

        return new CollectionViewHolder(view);
    }

    public void setData(List<CompilationInfo> data) {
        if(data != null){
            // A null list is ignored and the previous data is kept; otherwise the given list is
            // held by reference, not copied.
            this.data = data;
            notifyDataSetChanged();
        }
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;

        TextView rankIndex;
        TextView title;
        TextView content;
        LinearLayout collectionLayout;

        public CollectionViewHolder(View view) {
            super(view);
            // For the header the lookups are skipped, which leaves all the row fields null.
            if(view == headerView) return;
            rankIndex = (TextView) view.findViewById(R.id.rank_index);
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);
            cover = (ImageView) view.findViewById(R.id.iv_cover);
            collectionLayout = (LinearLayout) view.findViewById(R.id.ll_collection);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(RecyclerView.Adapter adapter, CompilationInfo compilationInfo, int index);
    }
}
