/*
 * Shows the widget catalogue as preview cards: a wide layout for entries whose showType is 2 and a
 * normal one otherwise. Binding loads the GIF preview when one is set, else the static preview,
 * marks the corner as hot or new, and forwards taps to the listener. Data arrives through the
 * constructor, through setData for a full refresh, or through setNewData for paging.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

import app.util.GlideHelper;
import app.util.LogUtils;

public class WidgetHomeAdapter extends RecyclerView.Adapter<WidgetHomeAdapter.WidgetViewHolder> {

    /**
     * Starts empty so an adapter made with the no-argument constructor reports zero items before
     * data is set.
     */
    private List<WidgetListInfo> widgetListInfos = new ArrayList<>();
    private static final int TYPE_ONE_SPAN = 1;
    private static final int TYPE_TWO_SPAN = 2;

    public WidgetHomeAdapter(List<WidgetListInfo> widgetListInfos) {
        this.widgetListInfos = widgetListInfos;
    }

    public WidgetHomeAdapter() {
    }

    @Override
    public int getItemCount() {
        return widgetListInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (widgetListInfos.size() == 0)
            return TYPE_ONE_SPAN;
        // Only showType 2 selects the wide layout; 0, 1 or any other value falls back to the
        // single-span one.
        return widgetListInfos.get(position).getShowType() != 2 ? TYPE_ONE_SPAN : TYPE_TWO_SPAN;
    }

    public void setData(List<WidgetListInfo> widgetListInfos) {
        // Keeps the caller's list itself, not a copy, so later changes to it show up on the next
        // bind.
        this.widgetListInfos = widgetListInfos;
        notifyDataSetChanged();
    }

    public class WidgetViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;

        private final ImageView imageCorner;

        WidgetViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(com.nordedor.xiu.R.id.title);
            imageCorner = itemView.findViewById(R.id.img_corner);
        }
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(WidgetListInfo itemBean, int position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * 设置新数据
     */
    public void setNewData(List<WidgetListInfo> list, int offset, int pageSize) {
        // Null or empty input is ignored, so a blank page does not clear what is already shown.
        if (list == null || list.isEmpty()) {
            return;
        }
        widgetListInfos = list;
        // With offset 20 and pageSize 10, the list must already be the 20 old items followed by
        // the new page, and positions 20 to 29 are announced as inserted. Offset 0 means a first
        // page and redraws everything.
        if (offset > 0) {
            notifyItemRangeInserted(offset, pageSize);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetViewHolder holder, int position) {
        WidgetListInfo itemBean = widgetListInfos.get(position);
        // An empty GIF string counts as absent, and both URLs use the same rounding value of 16.
        if (itemBean.getPreviewUrlGif() == null || itemBean.getPreviewUrlGif().isEmpty()) {
            GlideHelper.loadRounded(holder.image, itemBean.getPreviewUrl(), 16);
        } else {
            GlideHelper.loadRounded(holder.image, itemBean.getPreviewUrlGif(), 16);
        }
        // Hot wins when both flags are 1. The GONE branch also clears a badge left on a recycled
        // holder.
        if (itemBean.getBomb() == 1) {
            //显示火爆
            holder.imageCorner.setVisibility(View.VISIBLE);
            holder.imageCorner.setImageResource(R.drawable.widget_hot);
        } else if (itemBean.getNewest() == 1) {
            //显示最新
            holder.imageCorner.setVisibility(View.VISIBLE);
            holder.imageCorner.setImageResource(R.drawable.widget_new);
        } else {
            holder.imageCorner.setVisibility(View.GONE);
        }

        holder.title.setText(itemBean.getName());
        // The listener is read at tap time, so one set after binding still works. The item and
        // position passed are the ones captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                LogUtils.logLocated("devlog", "点击事件bean:" + itemBean.toString());
                mItemClickListener.onItemClick(itemBean, position);
            }
        });
    }

    @NonNull
    @Override
    public WidgetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE_SPAN) {
            return new WidgetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_widget, null));
        } else if (viewType == TYPE_TWO_SPAN) {
            return new WidgetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_widget_two, null));
        }
        // Unknown view types fall back to the single-span layout.
        return new WidgetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_widget, null));
    }
}
