/*
 * A RecyclerView adapter for the widget list. Each row shows a preview image loaded with Glide,
 * the widget's name and an add button. A click on the add button sends the bound widget and its
 * position to the listener, if one is set. setData replaces the list and redraws every row.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.bumptech.glide.Glide;
import com.nordedor.xiu.R;

import java.util.List;

public class ThemeWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference, so changes the caller makes to that list show up here
     * only after a notify call.
     */
    private List<WidgetListInfo> items;

    public ThemeWidgetAdapter(List<WidgetListInfo> data) {
        this.items = data;
    }

    public List<WidgetListInfo> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or this call throws NullPointerException.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageholder = (ImageViewHolder) holder;
        WidgetListInfo widget = items.get(position);
        // Uses the static preview when it is present and non-empty, and otherwise loads the GIF
        // preview URL.
        if (widget.getPreviewUrl() != null && !widget.getPreviewUrl().isEmpty()) {
            Glide.with(imageholder.image).load(items.get(position).getPreviewUrl()).into(imageholder.image);
        } else {
            Glide.with(imageholder.image).load(items.get(position).getPreviewUrlGif()).into(imageholder.image);
        }
        imageholder.tvSubtitile.setText(widget.getName());
        // Reads mListener when the click happens, so a listener set after binding still receives
        // clicks. position is the value captured when the row was bound.
        imageholder.tvAdd.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(widget, position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_widget_dialog_add, parent, false);
        return new ImageViewHolder(itemView);
    }

    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list is ignored and the current rows stay. A non-null list redraws every row.
     */
    public void setData(List<WidgetListInfo> data) {
        if (data != null) {
            this.items = data;
            notifyDataSetChanged();
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView tvAdd;
        private final TextView tvSubtitile;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_widget);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvSubtitile = itemView.findViewById(R.id.tv_subtitile);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(WidgetListInfo widget, int position);
    }
}
