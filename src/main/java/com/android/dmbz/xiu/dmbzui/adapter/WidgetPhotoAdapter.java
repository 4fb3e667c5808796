/*
 * Shows image path strings as preview rows with delete buttons in a RecyclerView, optionally after
 * one header view. A header takes position 0 with view type 0 and shifts the data rows down by
 * one, which getItemCount and getDataPosition account for. Binding skips the header, loads each
 * path through GlideHelper and wires the delete button to removeItem, which drops the entry,
 * redraws the list and tells the listener.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideHelper;

public class WidgetPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> data = new ArrayList<>();
    private Context context;

    private OnDeleteListener deleteListener;
    private View headerView;

    public WidgetPhotoAdapter(Context context) {
        this.context = context;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header, layout position 3 maps to data index 2; without one, position 3 is index
        // 3.
        return headerView != null ? position - 1 : position;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getItemCount() {
        return headerView == null ? data.size() : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null) {
            if (position == 0) {
                return 0; // 顶部布局
            }
        } else {
            return 1;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            return;
        }
        // The data index is captured once here and reused by the delete click below;
        // notifyDataSetChanged in removeItem rebinds every row, which captures it again.
        final int dataPosition = getDataPosition(holder);

        final String item = data.get(dataPosition);
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

            GlideHelper.loadRounded(photoHolder.previewImage, item, 10);

            // 设置删除按钮的点击事件
            photoHolder.deleteButton.setOnClickListener((view) -> {
                removeItem(dataPosition, item, view);
            });
        }
    }

    // 删除图片并通知监听器
    private void removeItem(int position, String item, View view) {

        // For data [a, b, c], deleting b removes index 1, leaves [a, c] and calls onDelete("b", 1)
        // with the old index.
        data.remove(position);
        notifyDataSetChanged();
        if (deleteListener != null) {
            deleteListener.onDelete(item, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (headerView != null && viewType == 0) {
            return new PhotoViewHolder(headerView);
        }
        // 使用布局文件生成视图
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_widget_photo_preview, parent, false);
        return new PhotoViewHolder(view);
    }

    public void setData(List<String> data) {
        if (data != null) {
            // The caller's list is kept by reference, so deletions also remove entries from it; a
            // null argument leaves the current data unchanged.
            this.data = data;
            notifyDataSetChanged();
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView previewImage;
        ImageView deleteButton;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            // For the header the view fields stay null, and onBindViewHolder returns before using
            // them for type 0.
            if (itemView == headerView) {
                return;
            }
            previewImage = itemView.findViewById(R.id.iv_preview);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnDeleteListener {
        void onDelete(String item, int position);
    }

}
