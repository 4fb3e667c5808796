/*
 * Shows a list of videos in which each bound row builds its own TXVodPlayer, puts a new
 * TXCloudVideoView into the row's container, and records the player, the video URL and the row
 * position in playerInfos. onCreateViewHolder inflates a row, and onBindViewHolder passes the
 * VideoItem and position to VideoViewHolder.bind, which loads the cover and title, creates and
 * attaches the player, and wires clicks to the VrbtActionListener. Players are found by row
 * position through findPlayerInfo. They are released per position in onViewRecycled through
 * destroyPlayer, or all at once by releaseAllPlayers. Every player reports to the one
 * ITXVodPlayListener given to the constructor, and setActionListener must be called before the
 * first click.
 */
package com.android.ring.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galmevio.client.domain.entity.VideoItem;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppPaths;
import app.util.FrescoHelper;
import app.util.LogUtils;

public class VrbtPlayAdapter extends RecyclerView.Adapter<VrbtPlayAdapter.VideoViewHolder> {
    public final String tag = VrbtPlayAdapter.class.getSimpleName();
    private Context context;
    /**
     * Set on every player that initPlayer creates, so this one listener receives events from all
     * rows' players.
     */
    private ITXVodPlayListener vodPlayListener;
    /**
     * Stored as passed in and replaced wholesale by setNewData.
     */
    private List<VideoItem> videoItems;
    /**
     * One entry per player registered in attachPlayerView, keyed by row position rather than by
     * holder. A row bound again before it is recycled adds a second entry with the same position.
     */
    private ArrayList<PlayerInfo> playerInfos = new ArrayList<>();
    private VrbtActionListener actionListener;

    public VrbtPlayAdapter(Context context, List<VideoItem> objs, ITXVodPlayListener listener) {
        this.context = context;
        this.videoItems = objs;
        this.vodPlayListener = listener;
    }

    /**
     * Repeats the search until no entry with this position remains, destroying and removing each
     * match, so duplicates left by repeated binds are all released. Removing inside the loop is
     * safe because every pass starts a fresh search. Any throwable ends the loop and is only
     * printed, leaving later matches in the list.
     */
    protected void destroyPlayer(int position) {
        try {
            for (; ; ) {
                PlayerInfo playerInfo = findPlayerInfo(position);
                if (playerInfo == null) return;

                LogUtils.logLocated("telecom_vrbt", "destroyPlayer -> position: " + position);
                playerInfo.destory();
                playerInfos.remove(playerInfo);//销毁后释放资源
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Linear scan that returns the first entry whose position matches, so with duplicates the
     * earliest added wins. It returns null when nothing matches, including for the -1 of a holder
     * that was never bound.
     */
    public PlayerInfo findPlayerInfo(int position) {
        for (int i = 0; i < playerInfos.size(); i++) {
            PlayerInfo playerInfo = playerInfos.get(i);
            if (playerInfo.position == position) return playerInfo;
        }

        return null;
    }

    public VrbtActionListener getActionListener() {
        return actionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        LogUtils.logLocated("telecom_vrbt", tag + " -> onBindViewHolder");
        try {
            // A position past the end throws here. The throw is caught and printed, and the holder
            // keeps whatever it showed before.
            VideoItem videoItem = videoItems.get(position);
            holder.bind(videoItem, position);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return videoItems != null ? videoItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Returns the item's own index. A null list or a position at or past the end gives 0.
        // RecyclerView uses these ids only when stable ids are enabled.
        if (videoItems != null && position < videoItems.size()) {
            return videoItems.get(position).getIndex();
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null item gives view type 1, and a null item or an empty list gives the default
        // type. onCreateViewHolder ignores viewType, so every type inflates the same layout.
        if (videoItems != null && !videoItems.isEmpty()) {
            VideoItem videoItem = videoItems.get(position);
            if (videoItem != null) {
                return 1;
            } else {
                return super.getItemViewType(position);
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtils.logLocated("telecom_vrbt", tag + " -> onCreateViewHolder");
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, since RecyclerView adds the view itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vrbt_play, parent, false);
        VideoViewHolder holder = new VideoViewHolder(rootView);
        return holder;
    }

    /**
     * Destroys every registered player and empties the list, after which findPlayerInfo returns
     * null for all positions until rows are bound again. If one destory call throws, the loop
     * stops and clear is skipped, so every entry stays in the list, including ones already
     * destroyed.
     */
    public void releaseAllPlayers() {
        try {
            for (PlayerInfo playerInfo : playerInfos) {
                if (playerInfo != null) {
                    playerInfo.destory();
                }
            }

            playerInfos.clear();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogUtils.logLocated("telecom_vrbt", tag + " -> onViewAttachedToWindow");
        // Each attach makes the cover visible again, whatever state it was left in while the row
        // was off screen.
        if (holder.mIvCover != null) {
            holder.mIvCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogUtils.logLocated("telecom_vrbt", tag + " -> onViewDetachedFromWindow");
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        super.onViewRecycled(holder);
        LogUtils.logLocated("telecom_vrbt", tag + " -> onViewRecycled");
        // Uses the position saved in bind, not the holder's current adapter position, so it
        // releases the players created for the last item this holder showed.
        destroyPlayer(holder.position);
    }

    public void setActionListener(VrbtActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_player_container)
        RelativeLayout mPlayerContainer;
        @BindView(R.id.iv_cover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.btn_set_vrbt)
        Button mBtnSetVrbt;
        @BindView(R.id.iv_back)
        ImageButton mBtnBack;

        /**
         * -1 until bind runs, then the position last passed to bind. attachPlayerView copies it
         * into the PlayerInfo, and onViewRecycled uses it to find players to destroy.
         */
        public int position = -1;

        /**
         * Replaced by a new player on every bind. After that the previous player is reachable only
         * through its PlayerInfo entry, if it was registered.
         */
        private TXVodPlayer player;
        public View rootView;

        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }

        private void initPlayer() {
            try {
                // Global player settings, applied again on every bind, so they affect all players
                // in the process.
                TXPlayerGlobalSetting.setCacheFolderPath(AppPaths.getVideoCacheDir(context));
                TXPlayerGlobalSetting.setMaxCacheSize(400);

                TXVodPlayConfig playConfig = new TXVodPlayConfig();
                playConfig.setMaxBufferSize(100);
                playConfig.setMaxPreloadSize(100);

                // The field is assigned only after the cache and config steps succeed. A throw
                // before this point leaves player unchanged, which is null on the first bind.
                player = new TXVodPlayer(context);
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                player.setLoop(true);
                player.setVodListener(vodPlayListener);
                player.setConfig(playConfig);
                player.setAutoPlay(true);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        private void attachPlayerView(VideoItem videoItem) {
            try {
                // A new video view is made on every bind. removeAllViews drops the previous one,
                // so the container holds only the view of the current player.
                TXCloudVideoView videoView = new TXCloudVideoView(context);
                RelativeLayout.LayoutParams lp
                        = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT
                        , RelativeLayout.LayoutParams.MATCH_PARENT
                );
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoView.setLayoutParams(lp);

                player.setPlayerView(videoView);
                mPlayerContainer.removeAllViews();
                mPlayerContainer.addView(videoView);

                // Registration comes last, so a throw in any earlier step leaves this player out
                // of playerInfos. Only registered players can be released by destroyPlayer or
                // releaseAllPlayers.
                PlayerInfo playerInfo = new PlayerInfo(player, videoItem.getHttpUrl(), position);
                playerInfos.add(playerInfo);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        private void onItemClick(VideoItem videoItem, View view) {
            // The listener is used as returned by getActionListener, so it must already be set
            // when the row is clicked.
            getActionListener().onItemClick(VrbtPlayAdapter.this, view, videoItem);
        }

        private void onBackClick(View view) {
            getActionListener().onBack();
        }

        private void onSetVrbtClick(VideoItem videoItem, View view) {
            getActionListener().onSetVrbt(videoItem);
        }

        private void layoutCover(SimpleDraweeView cover) {
            // Gives the cover the same full-size, centered RelativeLayout params as the video
            // view, so both fill the same area.
            RelativeLayout.LayoutParams lp
                    = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT
                    , RelativeLayout.LayoutParams.MATCH_PARENT
            );
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            cover.setLayoutParams(lp);
        }

        /**
         * The order matters. position is set first so attachPlayerView records the right row, and
         * initPlayer must run before attachPlayerView because that step uses the new player. A
         * throw anywhere skips the remaining steps, including the click wiring, so the previous
         * bind's handlers stay in place.
         */
        public void bind(VideoItem videoItem, int position) {
            try {
                this.position = position;

                layoutCover(mIvCover);

                FrescoHelper.loadStatic(mIvCover, videoItem.getImage_url());
                mTvTitle.setText(videoItem.getName());

                initPlayer();
                attachPlayerView(videoItem);

                //事件
                itemView.setOnClickListener(v -> onItemClick(videoItem, v));
                // The lambdas capture this bind's videoItem, so each click reports the item shown
                // when the row was bound, not a later lookup.
                mBtnBack.setOnClickListener(v -> onBackClick(v));
                mBtnSetVrbt.setOnClickListener(v -> onSetVrbtClick(videoItem, v));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        LogUtils.logLocated("telecom_vrbt", tag + " -> onDetachedFromRecyclerView");
    }

    /**
     * Null or empty data is ignored, and the old list and display stay. Only a positive start
     * together with a positive count sends a range insertion; anything else redraws everything.
     * For example, (data, 20, 10) after appending ten items to twenty animates only rows 20 to 29,
     * while (data, 0, 10) triggers a full refresh.
     */
    public void setNewData(List<VideoItem> data,int positionStart,int itemCount){
        if(data == null || data.isEmpty()){
            return;
        }

        videoItems = data;
        if(positionStart > 0 && itemCount > 0){
            notifyItemRangeInserted(positionStart,itemCount);
        }else{
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks for the row's three click targets. The adapter itself is passed only for a
     * whole-row click.
     */
    public interface VrbtActionListener {
        void onBack();

        void onItemClick(VrbtPlayAdapter adapter, View v, VideoItem videoItem);

        void onSetVrbt(VideoItem videoItem);
    }
}
