/*
 * Feeds a RecyclerView with the widgets that can be placed on the home screen, one row per
 * AppWidgetInfo. getItemViewType picks a medium or small row from each item's showType,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in the preview image
 * and the name. The adapter keeps a reference to the caller's list, and setData swaps in a new
 * one. Taps on a row's add button report the item and its position to the listener passed to
 * setListener.
 */
package com.android.dmbz.xiu.app.themewidget.mywidget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.bumptech.glide.Glide;
import com.nordedor.xiu.R;

import java.util.List;

/**
 * 可添加到桌面的组件列表适配器
 */
public class SelectWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<AppWidgetInfo> items;
    /**
     * Optional; while it is null, taps on the add button do nothing.
     */
    private OnItemClickListener mListener;
    /**
     * Only two view types exist. Any showType other than EnumWidgetType.中号.getCode() uses the small
     * layout.
     */
    public static final int ITEM_VIEW_TYPE_SMALL = 0;
    private static final int ITEM_VIEW_TYPE_MIDDLE = 1;

    public SelectWidgetAdapter(List<AppWidgetInfo> items) {
        this.items = items;
    }

    public List<AppWidgetInfo> getData() {
        return items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The middle layout is used only when showType equals EnumWidgetType.中号.getCode(). Every other
        // value gets the small one.
        if (items != null) {
            if (items.get(position).getShowType() == EnumWidgetType.中号.getCode()) {
                return ITEM_VIEW_TYPE_MIDDLE;
            }
            return ITEM_VIEW_TYPE_SMALL;
        }
        // With no list, the base adapter's default type is returned, which is 0 and so maps to the
        // small layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        final AppWidgetInfo widgetInfo = items.get(position);
        int type = widgetInfo.getType();
        int showType = widgetInfo.getShowType();

        // A non-empty static preview URL is used first; otherwise the GIF preview URL is loaded,
        // whatever its value.
        if (widgetInfo.getPreviewUrl() != null && !widgetInfo.getPreviewUrl().isEmpty()) {
            // Glide.with on the view ties the request to that view's lifecycle, and loading into a
            // recycled ImageView replaces the load started for its previous item.
            Glide.with(imageViewHolder.image).load(items.get(position).getPreviewUrl())
                    .into(imageViewHolder.image);
        } else {
            Glide.with(imageViewHolder.image).load(items.get(position).getPreviewUrlGif())
                    .into(imageViewHolder.image);
        }

        imageViewHolder.title.setText(widgetInfo.getName());
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; the position is the one captured when this row was bound.
        imageViewHolder.tvAddToDesk.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(widgetInfo,position);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than the middle one, including small type 0, gets the small layout;
        // both layouts need img, title and tv_add_to_desk for the holder lookups.
        if (viewType == ITEM_VIEW_TYPE_MIDDLE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_middle_select, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_small_select, parent, false);
        }
        return new  ImageViewHolder(view);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView image;
        private final TextView tvAddToDesk;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            tvAddToDesk = itemView.findViewById(R.id.tv_add_to_desk);
        }

    }

    public void setData(List<AppWidgetInfo> appWidgetInfoList) {
        if (appWidgetInfoList != null) {
            this.items = appWidgetInfoList;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AppWidgetInfo widgetInfo, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
