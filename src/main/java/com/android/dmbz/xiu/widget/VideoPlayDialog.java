/*
 * Plays a video in a dialog through TXVodPlayer, rendering into the bound TXCloudVideoView. The
 * player starts from initListeners with looping, autoplay and muted sound, caching to the app's
 * video cache folder. Dismissing, whether by the close icon, an outside tap or otherwise, releases
 * both the view and the player.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordedor.xiu.R;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.util.AppPaths;
import app.util.LogUtils;

public class VideoPlayDialog extends BaseDialog3 {

    @BindView(R.id.vv_player)
    TXCloudVideoView mTXCloudVideoView;

    private TXVodPlayer player;
    private String videoUrl;
    private Activity activity;
    public VideoPlayDialog(@NonNull Activity context, String videoUrl) {
        super(context);
        this.activity = context;
        this.videoUrl = videoUrl;
    }

    /**
     * Nulls each reference after releasing it, so a second call does nothing; errors from the
     * player library are only printed.
     */
    private void releasePlayer() {
        try {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
                mTXCloudVideoView = null;
            }
            if (player != null) {
                player.stopPlay(true);
                player = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Needs the bound video view and a non-null activity; up to 16 cached items are kept in the
     * video cache folder.
     */
    private void startPlayer() {
        try {
            if (activity != null) {
                TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
                mPlayConfig.setCacheFolderPath(AppPaths.getVideoCacheDir(activity));
                mPlayConfig.setMaxCacheItems(16);
                player = new TXVodPlayer(activity);
                player.setRenderRotation(0);
                player.setRenderMode(0);
                player.setLoop(true);
                player.setConfig(mPlayConfig);
                player.setAutoPlay(true);
                player.setMute(true);
                player.setPlayerView(mTXCloudVideoView);
                player.startPlay(videoUrl);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The size argument is ignored; the layout is fixed.
     */
    @Override
    protected int getLayoutId(int mImageSize) {
        return R.layout.dialog_video_play;
    }

    @Override
    protected void initViews() {
        try {
            // A tap outside cancels the dialog, which goes through dismiss and releases the
            // player.
            setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            LogUtils.logException("robin", CommonDialog.class.getSimpleName() + " -> initView", e);
        }
    }

    @Override
    protected void initListeners() {
        // Playback starts as soon as the base dialog sets up listeners.
        startPlayer();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void dismiss() {
        // Releases after the dialog closes, so the player and view are freed on every dismissal.
        super.dismiss();
        releasePlayer();
    }

    @Override
    public void show() {
        super.show();
    }

}
