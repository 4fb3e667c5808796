/*
 * Shows a list of Video items in a RecyclerView and gives each bound row a PanomaraPlayWidget,
 * which sets up its content on the inflated item view. Every bind creates a new widget and adds it
 * to the adapter-wide widgets list. findWidget searches that list by the widget's position, and
 * destroyWidgets empties it for one position when a holder is recycled. setNewData copies a new
 * list into the adapter's own list and chooses between a range-insert notice and a full refresh.
 * The context, listener and mode given to the constructor are passed unchanged to every widget.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callback.PanoramaListener;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.widget.PanomaraPlayWidget;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;

public class PanoramaPlayAdapter extends RecyclerView.Adapter<PanoramaPlayAdapter.VideoViewHolder> {


    public final String tag = PanoramaPlayAdapter.class.getSimpleName();

    /**
     * Owned list that setNewData refills in place. It starts empty and is never reassigned, so
     * callers' lists are copied rather than shared.
     */
    private List<Video>         videos = new ArrayList<>();
    /**
     * Widgets created by every holder's bind, in creation order. Several may share a position, and
     * entries leave only through destroyWidgets or clearWidgets.
     */
    private ArrayList<PanomaraPlayWidget> widgets = new ArrayList<>();
    private Context                       context;
    private PanoramaListener  listener;
    private int mode;


    public PanoramaPlayAdapter(Context context,
                               PanoramaListener listener, int mode) {
        LogUtils.logLocated("dana", tag + " ->  PlayerAdapter -> constractor");
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Position of the last bind, or -1 before any bind. onViewRecycled passes it to
         * destroyWidgets.
         */
        public int             position = -1;
        /**
         * Cover view taken from the most recent widget, and null until a bind succeeds.
         * onViewAttachedToWindow makes it visible again.
         */
        public SimpleDraweeView cover;

        public VideoViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Builds a fresh widget for this row, wires the shared listener, lets the widget set up
         * itemView and registers it in widgets before taking its cover. Widgets from earlier binds
         * of this holder are not removed here; they stay in widgets until their position is
         * destroyed. Exceptions are printed and swallowed, so a failure can leave position updated
         * while cover still comes from an older bind.
         */
        public void bind(Video video, int position) {
            try {
                this.position = position;
                PanomaraPlayWidget wallpaperWidget = new PanomaraPlayWidget(context,video, position,mode);
                wallpaperWidget.setListener(listener);
                wallpaperWidget.initView(itemView);
                widgets.add(wallpaperWidget);
                this.cover = wallpaperWidget.mIvCover;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * destroy player widgets
     */
    protected void destroyWidgets(int startPosition) {
        // Calls findWidget repeatedly until it returns null, calling onRecycle on each match and
        // removing it, so every widget at startPosition goes, whichever holder made it. An
        // exception from onRecycle ends the loop and leaves that widget and any later matches in
        // the list.
        try {
            LogUtils.logLocated("dana", tag + " -> destroyPlayerWidget : " + startPosition);
            PanomaraPlayWidget widget;
            while (true) {
                widget = findWidget(startPosition);
                if (widget == null) {
                    break;
                }
                widget.onRecycle();
                widgets.remove(widget);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Linear scan that returns the earliest-added widget whose position equals the argument, or
     * null when none matches.
     */
    public PanomaraPlayWidget findWidget(int positionType) {
        PanomaraPlayWidget wallpaperWidget;
        for (int i = 0; i < widgets.size(); i++) {
            wallpaperWidget = widgets.get(i);
            if (wallpaperWidget.position == positionType) {
                return wallpaperWidget;
            }
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        LogUtils.logLocated("dana", tag + " -> onBindViewHolder");
        try {
            // An index outside videos throws here and is caught, so the holder is left as it was.
            Video item = videos.get(position);
            holder.bind(item, position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return videos != null
                ? videos.size()
                : 0;
    }

    @Override
    public long getItemId(int position) {
        // Positions at or past the end of the list give 0 instead of throwing.
        return videos != null && position < videos.size()
                ? videos.get(position).getItemId()
                : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Regular videos are type 1 and advertisement items are type 2. An empty list or a null
        // entry falls back to the superclass's default type.
        if (videos != null && !videos.isEmpty()) {
            Video video = videos.get(position);
            if (video != null) {
                return !video.isAdvertis()
                        ? 1
                        : 2;
            }
        }
        return super.getItemViewType(position);
    }


    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        LogUtils.logLocated("dana", tag + " -> onCreateViewHolder");
        // The second parameter, named position, receives the view type. It is not used, so every
        // type inflates item_panorama_wallpaper.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_panorama_wallpaper, viewGroup, false);
        return new VideoViewHolder(itemView);
    }

    public void clearWidgets() {
        try {
            // Drops every widget reference without calling onRecycle on any of them.
            this.widgets.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogUtils.logLocated("dana", tag + " -> onViewAttachedToWindow");
        // Cover is null for holders whose bind never completed, which is why it is checked.
        if (holder.cover != null) {
            holder.cover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogUtils.logLocated("dana", tag + " -> onViewDetachedFromWindow");
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.logLocated("dana", tag + " -> onViewRecycled");
        // Destroys by the holder's last bound position, so widgets made at that position by other
        // holders are destroyed too.
        destroyWidgets(holder.position);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LogUtils.logLocated("dana", tag + " -> onDetachedFromRecyclerView");
    }

    public void setNewData(List<Video> videos, int startPosition, int itemCount) {
        LogUtils.logLocated("dana", tag + " -> setNewData : ");
        // A null or empty argument keeps the current data and sends no notice.
        if (videos != null && !videos.isEmpty()) {
            if (this.videos != null) {
                this.videos.clear();
                this.videos.addAll(videos);
            }
            LogUtils.logLocated("dana", tag + " -> setNewData 1 : " + this.videos.size());

            // A range notice is sent only when both numbers are positive. For example,
            // startPosition 20 and itemCount 10 after loading a list of 30 report rows 20 to 29 as
            // inserted, while startPosition 0 forces a full refresh. The range form assumes the
            // first startPosition items are unchanged, because the whole list was replaced.
            if (startPosition > 0 && itemCount > 0) {
                LogUtils.logLocated("dana", tag + " -> setNewData 1");
                notifyItemRangeInserted(startPosition, itemCount);
            } else {
                LogUtils.logLocated("dana", tag + " -> setNewData 2");
                notifyDataSetChanged();
            }
        }
    }
}
