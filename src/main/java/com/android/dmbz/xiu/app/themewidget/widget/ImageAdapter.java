/*
 * Feeds a RecyclerView of banner cards from three parallel lists (drawable resource ids, titles
 * and subtitles), all read at the same position. Each card uses the item_charge_banner layout;
 * Glide loads the image and the two texts are set directly.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordedor.xiu.R;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The item count comes from this list alone, so titles and subTitles need at least as many
     * entries or binding throws IndexOutOfBoundsException.
     */
    private List<Integer> items;
    private List<String> titles;
    private List<String> subTitles;

    public ImageAdapter(List<Integer> urls, List<String> titles, List<String> subTitles) {
        this.items = urls;
        this.titles = titles;
        this.subTitles = subTitles;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ImageViewHolder.
        final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        // Glide treats the Integer as a resource id. Tying the request to the ImageView cancels
        // any load still pending on a recycled holder.
        Glide.with(imageViewHolder.image).load(items.get(position)).into(imageViewHolder.image);
        imageViewHolder.title.setText(titles.get(position));
        imageViewHolder.subTitle.setText(subTitles.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_banner, parent, false);
        return new ImageViewHolder(view);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final TextView subTitle;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(com.nordedor.xiu.R.id.title);
            subTitle = itemView.findViewById(R.id.tv_sub_title);
        }
    }
}
