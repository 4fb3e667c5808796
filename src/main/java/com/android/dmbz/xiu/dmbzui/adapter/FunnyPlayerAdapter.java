/*
 * Runs a RecyclerView of video rows in which each bind gives the row its own TXVodPlayer, wrapped
 * in a PlayerInfo, plus a FunnyPlayerWidget that draws the row. onBindViewHolder first frees the
 * holder's earlier widgets through onViewRecycled. It then derives the play URL, builds a looping
 * player that does not start by itself, and passes both to VideoViewHolder.bind. bind records the
 * widget in the shared widgets list and in the holder's boundWidgets. findWidget and getPlayerInfo
 * look players up by adapter position, while releaseWidget and releaseAll destroy them and drop
 * them from widgets. setNewData, updateItem and removeAdvertisements change the rows and post
 * RecyclerView change notices.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callback.PanoramaListener;

import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.widget.FunnyPlayerWidget;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.AppPaths;
import app.util.LogUtils;

public class FunnyPlayerAdapter extends RecyclerView.Adapter<FunnyPlayerAdapter.VideoViewHolder> {
    public final String TAG = FunnyPlayerAdapter.class.getSimpleName();
    /**
     * Backing list of rows. setNewData and updateItem change its contents in place rather than
     * replacing the list, and a row counts as an advertisement when its isAdvertis() is true.
     */
    private List<Video> videoList = new ArrayList<>();

    /**
     * Can hold more than one widget per position, because every bind adds one. Lookups go by
     * widget.position; a recycled holder releases the widgets it bound.
     */
    private ArrayList<FunnyPlayerWidget> widgets = new ArrayList<>();
    private Context context;
    /**
     * Both sizes go unchanged to every widget, and playerHeight is also passed to
     * Video.handlePlayUrl when a row's play URL is derived.
     */
    private int playerWidth; // 当前item的宽度
    private int playerHeight; // 当前item的高度
    private int playerType; // 播放器类型
    /**
     * Receives taps on the row view and the actions reported by each widget.
     */
    private PanoramaListener clickListener;
    /**
     * Attached to each player when it is built, so setPlayListener only reaches players created
     * afterwards.
     */
    private ITXVodPlayListener playListener;

    public FunnyPlayerAdapter(Context context, ITXVodPlayListener playListener,
                              PanoramaListener listener, int playerWidth, int playerHeight, int playerType) {
        LogUtils.logLocated("devlog", TAG + " ->  PlayerAdapter -> constractor");
        this.context = context;
        this.playListener = playListener;
        this.clickListener = listener;
        this.playerWidth = playerWidth;
        this.playerHeight = playerHeight;
        this.playerType = playerType;
    }

    /**
     * 仅刷新指定位置的item
     *
     * @param position
     */
    private void refreshItem(int position) {
        LogUtils.logLocated("devlog", TAG + " -> updateItem 1 : " + position);
        // The change notice makes RecyclerView bind the row again, and onBindViewHolder then
        // destroys its old player and builds a new one.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return videoList != null ? videoList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // An out-of-range position gives 0 instead of throwing.
        if (videoList != null && position < videoList.size()) {
            return videoList.get(position).getItemId();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a regular video and 2 an advertisement; an empty list or a null entry uses the
        // base class's type.
        if (videoList != null && !videoList.isEmpty()) {
            Video video = videoList.get(position);
            if (video != null) {
                if (!video.isAdvertis()) {
                    return 1;
                }
                return 2;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * 用于释放某个位置上的内容
     *
     * @param index
     */
    protected void releaseWidget(int index) {
        try {
            // Loops until findWidget finds nothing, because one position can own several widgets.
            // With two widgets at position 3, pass one removes the older, pass two the newer, and
            // pass three ends the loop.
            for (; ; ) {
                FunnyPlayerWidget widget = findWidget(index);
                if (widget != null) {
                    PlayerInfo playerInfo = widget.getPlayerInfo();
                    if (playerInfo != null) {
                        playerInfo.destory();
                    }
                    // Taking the widget out of the shared list also stops onViewRecycled from
                    // destroying its player again, since that method only destroys what it can
                    // still remove.
                    widgets.remove(widget);
                } else {
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the player of the oldest widget registered at that position, or null when there is
     * none.
     */
    public PlayerInfo getPlayerInfo(int index) {
        FunnyPlayerWidget widget = findWidget(index);
        if (widget != null) {
            return widget.getPlayerInfo();
        }
        return null;
    }

    /**
     * 根据位置找到对应内容
     *
     * @param position
     * @return
     */
    public FunnyPlayerWidget findWidget(int position) {
        FunnyPlayerWidget widget;
        for (int i = 0; i < widgets.size(); i++) {
            widget = widgets.get(i);
            if (widget.position == position) {
                return widget;
            }
        }
        return null;
    }

    /**
     * 构建一个PlayerInfo
     *
     * @param playUrl
     * @param position
     * @return
     */
    protected PlayerInfo createPlayerInfo(String playUrl, int position) {
        try {
            // These calls are static and not tied to the player built below, so they run again on
            // every call.
            TXPlayerGlobalSetting.setCacheFolderPath(AppPaths.getVideoCacheDir(context));
            TXPlayerGlobalSetting.setMaxCacheSize(400);
            TXVodPlayConfig config = new TXVodPlayConfig();
            config.setMaxBufferSize(100);
            config.setMaxPreloadSize(100);

            // 构建player
            final TXVodPlayer player = new TXVodPlayer(context);

            // 播放器配置
            player.setRenderRotation(0);
            player.setRenderMode(0);
            player.setLoop(true); // 循环播放

            // 播放器监听
            player.setVodListener(playListener);

            // 播放器参数
            player.setConfig(config); // 播放器配置

            player.setAutoPlay(false); // 是否自动播放

            return new PlayerInfo(player, playUrl, position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any failure while setting up gives null, and bind then receives a null PlayerInfo, which
        // releaseWidget, releaseAll and onViewRecycled all check for.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder videoViewHolder, int i) {
        LogUtils.logLocated("devlog", TAG + " -> onBindViewHolder");
        try {
            // A new player is created for every bind. The previous one for this holder is
            // destroyed first, as onViewRecycled does, when the holder is bound again without
            // being recycled (after a change notice).
            onViewRecycled(videoViewHolder);
            // Throws for an out-of-range index. The catch below then leaves the holder with no
            // widget, since its earlier ones are already released.
            Video video = videoList.get(i);
            String playUrl = video.handlePlayUrl(playerHeight);
            PlayerInfo playerInfo = createPlayerInfo(playUrl, i);
            videoViewHolder.bind(video, playerInfo, i);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LogUtils.logLocated("devlog", TAG + " -> onCreateViewHolder");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated without attaching to the parent, as RecyclerView requires; the holder stays
        // empty until bind adds a widget.
        View view = inflater.inflate(R.layout.item_funny_video, viewGroup, false);
        VideoViewHolder viewHolder = new VideoViewHolder(view);
        return viewHolder;
    }

    /**
     * 释放所有的Widget
     */
    public void releaseAll() {
        try {
            FunnyPlayerWidget widget;
            for (int i = 0; i < widgets.size(); i++) {
                widget = widgets.get(i);
                PlayerInfo playerInfo = widget.getPlayerInfo();
                if (playerInfo != null) {
                    playerInfo.destory();
                }
            }
            // Holders still list these widgets in boundWidgets, but onViewRecycled only destroys
            // what it can still remove from widgets, so no player is destroyed twice.
            widgets.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogUtils.logLocated("devlog", TAG + " -> onViewAttachedToWindow");
        if (holder.cover != null) {
            // 有封面直接显示封面
            holder.cover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder videoViewHolder) {
        super.onViewRecycled(videoViewHolder);
        LogUtils.logLocated("devlog", TAG + " -> onViewRecycled");
        // Release only the widgets this holder created, so another holder bound at the same
        // position keeps its player. A holder that was never bound has none.
        try {
            for (FunnyPlayerWidget widget : videoViewHolder.boundWidgets) {
                // remove returns false for a widget already taken out by releaseWidget or
                // releaseAll, which skips a second destory.
                if (widgets.remove(widget)) {
                    PlayerInfo playerInfo = widget.getPlayerInfo();
                    if (playerInfo != null) {
                        playerInfo.destory();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs even after a caught throw, so the holder starts its next bind with an empty record.
        videoViewHolder.boundWidgets.clear();
    }

    /**
     * 专门用来删除广告
     */
    public void removeAdvertisements() {
        try {
            if (videoList != null && !videoList.isEmpty()) {
                Iterator<Video> iterator = videoList.iterator();
                while (iterator.hasNext()) {
                    Video next = iterator.next();
                    if (next.isAdvertis()) {
                        iterator.remove();
                    }
                }
                // Removed rows can sit anywhere in the list, so the whole list is refreshed.
                notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPlayListener(ITXVodPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 用data替换原有数据；startPosition和itemCount都大于0时用 `notifyItemRangeInserted` 局部刷新，否则全部刷新
     *
     * @param data          新的数据
     * @param startPosition 刷新的起始位置
     * @param itemCount     需要刷新的数量
     */
    public void setNewData(List<Video> data, int startPosition, int itemCount) {
        LogUtils.logLocated("devlog", TAG + " -> setNewData : ");
        LogUtils.logLocated("devlog", TAG + " -> setNewData startPosition : " + startPosition);
        LogUtils.logLocated("devlog", TAG + " -> setNewData itemCount : " + itemCount);
        // Null or empty data changes nothing and sends no notice, so the old rows stay on screen.
        if (data != null && !data.isEmpty()) {
            if (videoList != null) {
                videoList.clear();
                // Copies the elements into the adapter's own list, so later changes to the data
                // list itself are not seen here.
                videoList.addAll(data);
            }
            LogUtils.logLocated("devlog", TAG + " -> setNewData 1 : " + videoList.size());
            // Example: startPosition 10 and itemCount 5 announce rows 10 to 14 as inserted, so
            // rows 0 to 9 must match what is already shown.
            if (startPosition > 0 && itemCount > 0) { // 局部刷新
                LogUtils.logLocated("devlog", TAG + " -> setNewData 1");
                notifyItemRangeInserted(startPosition, itemCount);
            } else { // 全部刷新
                LogUtils.logLocated("devlog", TAG + " -> setNewData 2");
                notifyDataSetChanged();
            }
        }
    }

    /**
     * itemIndex picks the list slot to replace and position the row to rebind; updateItem(4, 4, v)
     * puts v in slot 4 and rebinds row 4 with a new player.
     */
    public void updateItem(final int position, final int itemIndex, final Video video) {
        LogUtils.logLocated("devlog", TAG + " -> updateItem : " + position);
        if (videoList != null && !videoList.isEmpty()) {
            // Without an Activity context there is no runOnUiThread, so nothing happens; an
            // out-of-range itemIndex or a null video is ignored as well.
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (itemIndex >= 0 && itemIndex < videoList.size()) {
                    if (video != null) {
                        videoList.set(itemIndex, video);
                        // The list is changed on the calling thread, and only the notice is posted
                        // to the UI thread.
                        activity.runOnUiThread(() -> refreshItem(position));
                    }
                }
            }
        }
    }


    /**
     * Holds one row. The shared widgets list finds a widget by position, while boundWidgets
     * records the widgets this holder created, so recycling frees exactly those.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public int position = -1;
        public SimpleDraweeView cover; // 用来显示封面
        private final List<FunnyPlayerWidget> boundWidgets = new ArrayList<>();

        public VideoViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Forwards a tap on the whole row to the PanoramaListener; with none set the tap is
         * ignored.
         */
        private void handleClick(View v) {
            if (FunnyPlayerAdapter.this.clickListener != null) {
                FunnyPlayerAdapter.this.clickListener.onClick();
            }
        }

        public void bind(Video video, PlayerInfo playerInfo, int position) {

            try {
                this.position = position;

                // A new widget per bind, built from the adapter's sizes and type; initView wires
                // it to this holder's item view.
                FunnyPlayerWidget widget = new FunnyPlayerWidget(context, video, playerInfo, position, playerWidth, playerHeight, playerType);
                widget.setActionListener(clickListener);
                widget.initView(itemView);
                widgets.add(widget);
                boundWidgets.add(widget);

                // 将封面交给VideoViewHolder管理
                cover = widget.mIvCover;

                itemView.setOnClickListener(this::handleClick);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
