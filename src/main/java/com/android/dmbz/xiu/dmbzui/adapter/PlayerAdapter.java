/*
 * Feeds Video items to a RecyclerView in which each row plays through a PlayerWidget.
 * onBindViewHolder gets the play URL for the configured quality, and createPlayerInfo builds a
 * looping player that does not start on its own and applies global cache settings. The holder then
 * passes the video, the player and all display flags to a new widget. getPlayerInfo finds players
 * by position through the shared widgets list. setNewData replaces the list, while updateVideo and
 * updateVideos overwrite slots in place and post their change notices to the Activity's UI thread.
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
import com.android.dmbz.xiu.widget.PlayerWidget;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.AppPaths;
import app.util.LogUtils;

/**
 * Video feed adapter. Each bind makes a TXVodPlayer wrapped in a PlayerInfo plus a PlayerWidget,
 * and keeps them in widgets by position until recycling, a new bind of the same holder or
 * releaseWidgets destroys them.
 */
public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.VideoViewHolder> {


    public final String tag = PlayerAdapter.class.getSimpleName();

    private List<Video>         videos = new ArrayList<>();
    /**
     * Every live widget across all holders, searched by position. Entries leave through
     * onViewRecycled, destroyWidgets or releaseWidgets, and each of these destroys the player of
     * the entry it removes.
     */
    private ArrayList<PlayerWidget> widgets = new ArrayList<>();
    private Context              context;
    /**
     * Read by createPlayerInfo at each bind, so setVodListener only reaches players created
     * afterwards.
     */
    private ITXVodPlayListener   vodListener;
    private PanoramaListener     listener;
    /**
     * These settings are passed to every new PlayerWidget at bind time. Only autoPlay can change
     * afterwards, through setAutoPlay, and the change affects later binds only.
     */
    private int       mode;
    private int       quality;
    private boolean   fullScreen;
    private boolean   muted;
    private boolean   autoPlay;
    private boolean   loop;
    private int       bufferSize;


    public PlayerAdapter(Context context, ITXVodPlayListener vodListener,
                         PanoramaListener listener, int mode,
                         boolean loop, int quality, boolean fullScreen, boolean muted, boolean autoPlay, int bufferSize) {
        LogUtils.logLocated("dana", tag + " ->  PlayerAdapter -> constractor");
        this.context = context;
        this.vodListener = vodListener;
        this.listener = listener;
        this.mode = mode;
        this.loop = loop;
        this.quality = quality;
        this.bufferSize = bufferSize;
        this.fullScreen = fullScreen;
        this.muted = muted;
        this.autoPlay = autoPlay;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Last position passed to bind, or -1 before the first bind.
         */
        public int             position = -1;
        public SimpleDraweeView cover;
        /**
         * Widgets this holder created and has not yet released; onViewRecycled empties it.
         */
        private final List<PlayerWidget> boundWidgets = new ArrayList<>();

        public VideoViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * createPlayerInfo may have returned null, and that null is still passed to the widget. If
         * building or initializing the widget throws, the widget is recorded in neither list and
         * cover keeps its previous value.
         */
        public void bind(Video video, PlayerInfo playerInfo, int position) {
            try {
                this.position = position;
                PlayerWidget wallpaperWidget = new PlayerWidget(context,
                        video, playerInfo, position, mode, loop, quality, fullScreen, muted, autoPlay, bufferSize);
                wallpaperWidget.setActionListener(listener);
                wallpaperWidget.init(itemView);
                widgets.add(wallpaperWidget);
                boundWidgets.add(wallpaperWidget);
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
        // Removes and destroys every widget at startPosition, whichever holder made it. The
        // holders' boundWidgets keep their entries, but onViewRecycled skips them later because
        // widgets.remove then returns false.
        try {
            PlayerWidget widget;
            while (true) {
                widget = findWidget(startPosition);
                if (widget == null) {
                    break;
                }
                PlayerInfo playerInfo = widget.getPlayerInfo();
                if (playerInfo != null) {
                    playerInfo.destory();
                }
                widgets.remove(widget);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the player of the first widget found at position, or null when no widget is at that
     * position.
     */
    public PlayerInfo getPlayerInfo(int position) {
        PlayerWidget wallpaperWidget = findWidget(position);
        if (wallpaperWidget != null) {
            return wallpaperWidget.getPlayerInfo();
        }
        return null;
    }

    /**
     * Linear scan that returns the earliest-added widget with a matching position, or null.
     */
    public PlayerWidget findWidget(int positionType) {
        PlayerWidget wallpaperWidget;
        for (int i = 0; i < widgets.size(); i++) {
            wallpaperWidget = widgets.get(i);
            if (wallpaperWidget.position == positionType) {
                return wallpaperWidget;
            }
        }
        return null;
    }

    protected PlayerInfo createPlayerInfo(final String url, final int position) {
        PlayerInfo playerInfo = null;
        try {
            // 环形cache目录
            final String path = AppPaths.getVideoCacheDir(context);
            // TXPlayerGlobalSetting values apply to the player library as a whole, so each call
            // reapplies the same folder and size limit for every player.
            TXPlayerGlobalSetting.setCacheFolderPath(path);

            // 最多缓存400M文件
            TXPlayerGlobalSetting.setMaxCacheSize(400);

            // VOD播放配置，通过 VOD 播放 URL 播放时使用
            TXVodPlayConfig _defaultVodConfig = new TXVodPlayConfig();
            _defaultVodConfig.setMaxBufferSize(100);
            _defaultVodConfig.setMaxPreloadSize(100);

            // 设置播放类型：点播
            TXVodPlayer vodPlayer = new TXVodPlayer(context);
            //设置旋转角度
            vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            // The player loops by its own setting here; the adapter's loop flag is passed only to
            // the PlayerWidget.
            vodPlayer.setLoop(true);
            vodPlayer.setVodListener(vodListener);
            vodPlayer.setConfig(_defaultVodConfig);
            // The player is created without autoplay; the adapter's autoPlay flag is passed only
            // to the widget.
            vodPlayer.setAutoPlay(false);
            playerInfo = new PlayerInfo(vodPlayer, url, position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return playerInfo;
    }


    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        LogUtils.logLocated("dana", tag + " -> onBindViewHolder");
        try {
            Video video = videos.get(position);
            // A holder bound again without being recycled (after a change notice) first lets go
            // of the players it made before, as recycling would.
            onViewRecycled(holder);
            // The URL comes from handlePlayUrl with the adapter's quality value, and each bind
            // creates one new player before the widget is built.
            PlayerInfo playerInfo = createPlayerInfo(video.handlePlayUrl(quality), position);
            holder.bind(video, playerInfo, position);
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
        // Regular videos are type 1 and advertisement items are type 2; an empty list or a null
        // entry uses the superclass default.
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

    public void setNewData(List<Video> videos, int startPosition, int itemCount) {
        LogUtils.logLocated("dana", tag + " -> setNewData : ");
        LogUtils.logLocated("dana", tag + " -> setNewData startPosition : " + startPosition);
        LogUtils.logLocated("dana", tag + " -> setNewData itemCount : " + itemCount);
        // A null or empty argument keeps the current data and sends no notice; otherwise the list
        // is copied into the adapter's own list.
        if (videos != null && !videos.isEmpty()) {
            if (this.videos != null) {
                this.videos.clear();
                this.videos.addAll(videos);
            }
            LogUtils.logLocated("dana", tag + " -> setNewData 1 : " + this.videos.size());

            // Both numbers must be positive for a range notice: startPosition 20 and itemCount 10
            // mark rows 20 to 29 as inserted, and anything else refreshes everything. The range
            // form assumes the first startPosition items did not change.
            if (startPosition > 0 && itemCount > 0) {
                LogUtils.logLocated("dana", tag + " -> setNewData 1");
                notifyItemRangeInserted(startPosition, itemCount);
            } else {
                LogUtils.logLocated("dana", tag + " -> setNewData 2");
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        LogUtils.logLocated("dana", tag + " -> onCreateViewHolder");
        // The second parameter receives the view type and is not used, so every row inflates
        // item_tencent_video.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_tencent_video, viewGroup, false);
        return new VideoViewHolder(itemView);
    }

    public void releaseWidgets() {
        try {
            PlayerInfo playerInfo;
            // Destroys every player and empties the list. Holders still hold their widgets in
            // boundWidgets, but a later recycle finds them gone from widgets and does not destroy
            // their players a second time.
            for (final PlayerWidget widget : widgets) {
                playerInfo = widget.getPlayerInfo();
                if (playerInfo != null) {
                    playerInfo.destory();
                }
            }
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
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.logLocated("dana", tag + " -> onViewRecycled");
        // Recycling destroys only the players this holder created, so another holder bound at the
        // same position keeps its player.
        for (PlayerWidget widget : holder.boundWidgets) {
            // When remove returns false, the widget was already released by destroyWidgets or
            // releaseWidgets, so its player is not destroyed twice.
            if (widgets.remove(widget) && widget.getPlayerInfo() != null) {
                widget.getPlayerInfo().destory();
            }
        }
        holder.boundWidgets.clear();
    }

    public void setAutoPlay(boolean autoPlay) {
        // Only widgets created by later binds see the new value.
        this.autoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener vodListener) {
        // Existing players keep the listener they were created with.
        this.vodListener = vodListener;
    }

    public void removeAds() {
        try {
            // Removes advertisement items in place and then refreshes everything, because the
            // positions of later items shift. The full refresh is sent even when nothing was
            // removed.
            if (videos != null && !videos.isEmpty()) {
                Iterator<Video> iterator = videos.iterator();
                Video           video;
                while (iterator.hasNext()) {
                    video = iterator.next();
                    if (video.isAdvertis()) {
                        iterator.remove();
                    }
                }
                notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void refreshItem(int position) {
        LogUtils.logLocated("dana", tag + " -> updateItem 1 : " + position);
        notifyItemChanged(position);
    }

    private void refreshItems(int dataSize, List<Video> videos) {
        LogUtils.logLocated("dana", tag + " -> updateItems 1 : " + dataSize + " video size : " + videos.size());
        // The range starts at dataSize and spans list.size() items, however many updateVideos
        // actually wrote.
        notifyItemRangeChanged(dataSize, videos.size());
    }


    public void updateVideo(final int dataSize, int itemIndex, Video video) {
        LogUtils.logLocated("dana", tag + " -> updateItem : " + dataSize);

        // Returns without writing when there is no data or the context is not an Activity, because
        // the notice has to be posted through runOnUiThread.
        if (videos == null || videos.isEmpty() || context == null || !(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        if (itemIndex >= 0 && itemIndex < videos.size() && video != null) {
            // The list is written on the calling thread; only the change notice moves to the UI
            // thread, and it names position dataSize.
            videos.set(itemIndex,video);
            activity.runOnUiThread(() -> PlayerAdapter.this.refreshItem(dataSize));
        }
    }


    public void updateVideos(int dataSize, int itemIndex, List<Video> list) {
        LogUtils.logLocated("dana", tag + " -> updateItems : " + dataSize);

        if (videos == null || videos.isEmpty() || context == null || !(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        // A negative start index or a null or empty list is ignored.
        if (itemIndex < 0 || list == null || list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // Only existing slots are overwritten and nothing is appended. For example, with 10
            // videos, itemIndex 8 and a list of 5, slots 8 and 9 are written and then the loop
            // stops.
            if (itemIndex >= videos.size()) {
                break;
            }
            videos.set(itemIndex++, list.get(i));
        }
        // Posted even when the loop wrote nothing, as happens when itemIndex is already past the
        // end.
        activity.runOnUiThread(() -> PlayerAdapter.this.refreshItems(dataSize,list));
    }

}
