/*
 * Previews each ThemeInfo as either a looping muted video or a still image, and records every
 * player it starts. onBindHolder takes the first non-blank URL in the order live lock, live desk,
 * desk, lock. The two live URLs go to playVideo and the other two to FrescoHelper, and the lock
 * marker is shown for the lock variants. Each holder owns at most one player, which is stopped
 * before a new one is made or an image is shown. players collects every started player so that
 * releasePlayers can destroy them all.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.ThemeInfo;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppPaths;
import app.util.FrescoHelper;
import app.util.StringUtils;

public class ThemePreviewAdapter extends BaseRecAdapter<ThemeInfo,ThemePreviewAdapter.ThemeImageHolder> {

    private Context context;
    private List<ThemeInfo> themes;
    /**
     * Gains one entry for each started player, holding its URL and position; entries are removed
     * only by releasePlayers.
     */
    private ArrayList<PlayerInfo> players = new ArrayList<>();
    public ThemePreviewAdapter(Context context, List<ThemeInfo> themes) {
        super(themes, false);
        this.context = context;
        this.themes = themes;
    }

    @Override
    public List<ThemeInfo> getData() {
        return themes;
    }

    @Override
    public ThemeImageHolder onCreateHolder() {
        return new ThemeImageHolder(inflate(R.layout.item_theme_preview));
    }

    @Override
    public void onBindHolder(final ThemeImageHolder holder, final ThemeInfo item, final int position) {
        if (StringUtils.isNonBlank(item.getLiveLockPreviewUrl())) {
            playVideo(holder,item.getLiveLockPreviewUrl(),position);
            holder.mIvLockScreen.setVisibility(View.VISIBLE);
        }
        else if(StringUtils.isNonBlank(item.getLiveDeskPreviewUrl())){
            playVideo(holder,item.getLiveDeskPreviewUrl(),position);
            holder.mIvLockScreen.setVisibility(View.GONE);
        }
        else if(StringUtils.isNonBlank(item.getDeskPreviewUrl())){
            holder.mIvLockScreen.setVisibility(View.GONE);
            stopPlayer(holder);
            FrescoHelper.loadStatic(holder.mIvImage, item.getDeskPreviewUrl());
        }
        else{
            holder.mIvLockScreen.setVisibility(View.VISIBLE);
            stopPlayer(holder);
            FrescoHelper.loadStatic(holder.mIvImage, item.getLockPreviewUrl());
        }
    }



    private void playVideo(ThemeImageHolder holder,String url,int position) {
        try {
            // Without a context no player is built, and the holder's earlier player is left
            // running.
            if (context != null) {

                TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
                mPlayConfig.setCacheFolderPath(AppPaths.getVideoCacheDir(context));
                // The video cache in the app's cache folder holds at most 16 items.
                mPlayConfig.setMaxCacheItems(16);

                // The previous player is stopped first, or it would keep playing after the holder
                // field is overwritten.
                stopPlayer(holder);
                holder.player = new TXVodPlayer(context);
                holder.player.setRenderRotation(0);
                holder.player.setRenderMode(0);
                // 设置循环播放
                holder.player.setLoop(true);
                holder.player.setConfig(mPlayConfig);
                holder.player.setAutoPlay(true);
                holder.player.setMute(true);
                holder.player.setPlayerView(holder.mTXCloudVideoView);

                // 设置点播地址
                holder.player.startPlay(url);
                players.add(new PlayerInfo(holder.player,url,position));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void stopPlayer(ThemeImageHolder holder) {
        if (holder.player != null) {
            holder.player.stopPlay(true);
            // Nulling the field makes a later stopPlayer call on the same holder do nothing.
            holder.player = null;
        }
    }

    public class ThemeImageHolder extends BaseRecViewHolder {

        @BindView(R.id.sdv_preview)
        SimpleDraweeView mIvImage;
        @BindView(R.id.vv_player)
        TXCloudVideoView mTXCloudVideoView;
        @BindView(R.id.iv_lock_screen)
        ImageView mIvLockScreen;

        public View rootView;
        /**
         * Player currently drawing into mTXCloudVideoView; null while the row shows a still image.
         */
        private TXVodPlayer player;

        public ThemeImageHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public void releasePlayers() {
        try {
            for (PlayerInfo player : players) {
                if (player != null) {
                    // If a destory call throws, the loop stops and clear is skipped, and the
                    // exception is only printed.
                    player.destory();
                }
            }
            players.clear();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
