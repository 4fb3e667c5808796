package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.model.entity.Video;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nordedor.xiu.R;

import java.util.List;

import app.util.FrescoHelper;

/**
 * Pages of the auto-change wallpaper list: one page per wallpaper (tap to preview, close to
 * remove) and, last, the add tile (a Video with id -7777).
 */
public class AutoWallpaperAdapter extends RecyclerView.Adapter<AutoWallpaperAdapter.WallpaperHolder> {
    public static final int ADD_TILE_ID = -7777;

    private final Context context;
    private List<Video> data;
    private OnWallpaperActionListener listener;

    public AutoWallpaperAdapter(Context context, List<Video> data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(OnWallpaperActionListener listener) {
        this.listener = listener;
    }

    /** A posStart of 0 or less redraws everything; otherwise itemCount items were inserted at posStart. */
    public void setNewData(List<Video> data, int posStart, int itemCount) {
        if (data == null) {
            return;
        }
        this.data = data;
        if (posStart <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(posStart, itemCount);
        }
    }

    /** The add tile can't be removed. */
    public void removeItem(int position) {
        if (data == null || position < 0 || position >= data.size() || data.get(position).getId() == ADD_TILE_ID) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public WallpaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WallpaperHolder(LayoutInflater.from(context).inflate(R.layout.item_auto_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperHolder holder, int position) {
        Video video = data.get(position);
        boolean addTile = video.getId() == ADD_TILE_ID;
        holder.ivAdd.setVisibility(addTile ? View.VISIBLE : View.GONE);
        holder.ivDelete.setVisibility(addTile ? View.GONE : View.VISIBLE);
        holder.ivCover.setVisibility(addTile ? View.INVISIBLE : View.VISIBLE);
        if (!addTile) {
            String cover = !TextUtils.isEmpty(video.getCoverStand()) ? video.getCoverStand() : video.getCover();
            if (!TextUtils.isEmpty(cover)) {
                FrescoHelper.loadStatic(holder.ivCover, cover);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (addTile) {
                listener.onAddClicked();
            } else {
                listener.onItemClicked(video);
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemRemoved(pos);
            }
        });
    }

    static class WallpaperHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView ivCover;
        final ImageView ivDelete;
        final ImageView ivAdd;

        WallpaperHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_video_cover);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivAdd = itemView.findViewById(R.id.iv_add);
        }
    }

    public interface OnWallpaperActionListener {
        void onItemRemoved(int position);

        void onAddClicked();

        void onItemClicked(Video video);
    }
}
