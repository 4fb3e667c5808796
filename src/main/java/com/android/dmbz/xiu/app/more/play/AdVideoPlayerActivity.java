/*
 * Plays a looping full-screen promo video for one home feature and shows that feature's title,
 * description and icon, with a button that opens the feature's own screen. start() puts a
 * HomeFunctionInfo in the intent under "data", initParms reads it back into functionInfo, and
 * initData fills the views and builds a TXVodPlayer that renders into mVideoView. The lifecycle
 * callbacks pause and resume the player and view. Tapping the video toggles pause and a pause
 * overlay. finish() and onDestroy both call releasePlayer, which nulls what it frees, so the
 * second call does nothing.
 */
package com.android.dmbz.xiu.app.more.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import com.android.dmbz.xiu.app.create.recommend.WallpaperMakeActivity;
import com.android.dmbz.xiu.app.more.MoreFunctionActivity;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.android.dmbz.xiu.app.setskin.list.SkinListActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.HomeFunctionInfo;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumListType;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import debug.DebugLogger;

import app.core.RuntimeConfig;

import app.util.AppPaths;
import app.util.GlideHelper;
import app.util.LogUtils;

public class AdVideoPlayerActivity extends BaseBzShowActivity implements ITXVodPlayListener {

    /**
     * Prefix for this activity's local and debug log lines.
     */
    private static final String tag = "AdVideoPlayerActivity";

    /**
     * Feature being promoted; null when the intent had no "data" extra, in which case initData
     * shows and plays nothing and the set button does nothing.
     */
    private HomeFunctionInfo functionInfo;

    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.player_video)
    TXCloudVideoView mVideoView;
    @BindView(R.id.video_container)
    RelativeLayout mVideoContainer;
    @BindView(R.id.iv_back)
    ImageButton mBtCancel;
    @BindView(R.id.rl_set)
    RelativeLayout mRlSet;
    @BindView(R.id.iv_image)
    ImageView mIvIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;

    /**
     * Created in startPlayer and set back to null in releasePlayer; every other use checks it for
     * null first.
     */
    private TXVodPlayer player;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ad_video_player;
    }

    /**
     * Needs functionInfo to be non-null; its only caller, initData, checks that first.
     */
    private void showInfo() {
        LogUtils.logLocated("jdoe", tag + "initData...");
        mTvTitle.setText(functionInfo.getName());
        mTvSubTitle.setText(functionInfo.getAbilityDesc());
        GlideHelper.loadImage(mIvIcon, functionInfo.getAbilityImgUrl());
    }

    /**
     * Any exception is printed and swallowed; if it happens after the constructor, player stays
     * assigned, so the pause, resume and release paths still reach it.
     */
    private void startPlayer() {
        try {
            TXVodPlayConfig config = new TXVodPlayConfig();
            // The cache folder is set on the config here and only takes effect through setConfig,
            // which runs before startPlay below.
            config.setCacheFolderPath(AppPaths.getVideoCacheDir(this));
            // 创建player对象
            player = new TXVodPlayer(this);
            player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            // 设置视频为循环播放
            player.setLoop(true);
            //静音设置
            player.setMute(false);
            // 设置播放监听事件
            player.setVodListener(this);
            //设置缓存
            player.setConfig(config);
            // With auto-play on and the view attached before startPlay, frames render into
            // mVideoView as soon as the stream is ready, with no separate play call.
            player.setAutoPlay(true);
            player.setPlayerView(mVideoView);
            // 开始播放视频
            player.startPlay(functionInfo.getAdvPlayUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a "tab_click" action carrying the feature id, then opens a screen chosen by the
     * feature's numeric type.
     */
    private void openFunction(HomeFunctionInfo aiHomeStyleInfo) {
        LogUtils.logLocated("jdoe", tag + " -> aiHomeStyleInfo : " + aiHomeStyleInfo.getType());
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                .buildProperties("tab_type", "rec_enter")
                .buildProperties("enter_id", aiHomeStyleInfo.getId()));
        Intent componentIntent;
        // Each branch builds a new intent; the extras differ by target, so "data_columns_id" comes
        // from getId in some branches, getColumnsId in one, and the constant 0 in another.
        switch (aiHomeStyleInfo.getType()){
            case 1://头像列表
                componentIntent = new Intent(this, AvatarHomeActivity.class);
                componentIntent.putExtra("position", 0);
                startActivity(componentIntent);
                break;
            case 2://皮肤列表
                componentIntent = new Intent(this, SkinListActivity.class);
                componentIntent.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(componentIntent);
                break;
            case 4://互动壁纸列表
                componentIntent = new Intent(this, InteractionWallpaperActivity.class);
                startActivity(componentIntent);
                break;
            case 5://分类壁纸列表
                componentIntent = new Intent(this, CategoryHomeActivity.class);
                componentIntent.putExtra("data_columns_id", 0);
                startActivity(componentIntent);
                break;
            case 6://DIY壁纸
                componentIntent = new Intent(this, DiyWallpaperActivity.class);
                startActivity(componentIntent);
                break;
            case 7://导入视频页面
                componentIntent = new Intent(this, ImportVideoActivity.class);
                startActivity(componentIntent);
                break;
            case 8://AI首页，类型0
                componentIntent = new Intent(this, AiHomeActivity.class);
                componentIntent.putExtra("data_type", 0);
                componentIntent.putExtra("data_title", aiHomeStyleInfo.getName());
                startActivity(componentIntent);
                break;
            case 9://AI首页，类型1
                componentIntent = new Intent(this, AiHomeActivity.class);
                componentIntent.putExtra("data_type", 1);
                componentIntent.putExtra("data_title", aiHomeStyleInfo.getName());
                startActivity(componentIntent);
                break;
            case 10://自动设置壁纸
                componentIntent = new Intent(this, WallpaperAutoSettingActivity.class);
                // Type 10 is the only branch that changes shared state: it clears RuntimeConfig's
                // current video before opening the auto-setting screen.
                RuntimeConfig.getInstance().setCurrentVideo(null);
                startActivity(componentIntent);
                break;
            // Types 11 and 12 share the wallpaper-making branch.
            case 11:
            case 12://壁纸制作
                componentIntent = new Intent(this, WallpaperMakeActivity.class);
                componentIntent.putExtra("data_columns_id", aiHomeStyleInfo.getColumnsId());
                componentIntent.putExtra("data_title", aiHomeStyleInfo.getName());
                startActivity(componentIntent);
                break;
            case 13://时间渐变壁纸
                componentIntent = new Intent(this, WallpaperFunnyListActivity.class);
                componentIntent.putExtra("data_title", aiHomeStyleInfo.getName());
                componentIntent.putExtra("data_type", EnumListType.时间渐变壁纸.getValue());
                componentIntent.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(componentIntent);
                break;
            case 14://更多功能
                componentIntent = new Intent(this, MoreFunctionActivity.class);
                startActivity(componentIntent);
                break;
            case 15://微信昵称
                componentIntent = new Intent(this, WallpaperFunnyListActivity.class);
                componentIntent.putExtra("data_title", aiHomeStyleInfo.getName());
                componentIntent.putExtra("data_type", EnumListType.微信昵称.getValue());
                componentIntent.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(componentIntent);
                break;
            case 19://朋友圈背景
                componentIntent = new Intent(this, WallpaperFunnyListActivity.class);
                componentIntent.putExtra("data_title", aiHomeStyleInfo.getName());
                componentIntent.putExtra("data_type", EnumListType.朋友圈背景.getValue());
                componentIntent.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(componentIntent);
                break;
            // Any type without its own case, such as 3, 16, 17, 18, zero or a negative value,
            // opens the generic list with the 首页功能入口 list type.
            default://首页功能入口
                componentIntent = new Intent(this, WallpaperFunnyListActivity.class);
                componentIntent.putExtra("data_title", aiHomeStyleInfo.getName());
                componentIntent.putExtra("data_type", EnumListType.首页功能入口.getValue());
                componentIntent.putExtra("data_columns_id", aiHomeStyleInfo.getId());
                startActivity(componentIntent);
                break;
        }
    }

    /**
     * Network status reports are ignored.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int code, Bundle bundle) {
        // Only the end-of-playback event is handled; it closes the screen, and finish() releases
        // the player first.
        if (code == TXLiveConstants.PLAY_EVT_PLAY_END) {
            try {
                finish();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @OnClick({R.id.video_container, R.id.iv_back, R.id.rl_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_container:
                // The state is read before toggling, and a null player counts as not playing, so
                // the resume branch runs and both of its null checks skip.
                boolean isPlaying = player!=null?player.isPlaying():false;
                if (isPlaying) {
                    if (mVideoView != null) {
                        mVideoView.onPause();
                    }
                    if (player != null) {
                        player.pause();
                    }
                } else {
                    if (mVideoView != null) {
                        mVideoView.onResume();
                    }
                    if (player != null) {
                        player.resume();
                    }
                }
                // Shows the overlay when the tap paused the video: playing leads to a pause and
                // VISIBLE, while paused leads to a resume and GONE.
                if (mIvPause != null) {
                    mIvPause.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_set:
                // Without a feature there is nothing to open, so the tap does nothing.
                if(functionInfo!=null){
                    openFunction(functionInfo);
                }
                break;
        }
    }

    @Override
    public void finish() {
        LogUtils.logLocated("jdoe", tag + " -> finish");
        // Releasing before super.finish stops the audio and video at once instead of waiting for
        // onDestroy, whose own release call then finds both fields null.
        releasePlayer();
        super.finish();
    }

    /**
     * Can be called more than once; each field is nulled after use, so later calls skip it, and
     * exceptions are printed, not thrown.
     */
    private void releasePlayer() {
        try {
            LogUtils.logLocated("jdoe", tag + " -> resetMediaPlayer");
            DebugLogger.log(tag + " -> resetMediaPlayer");
            if (null != player) {
                player.stopPlay(true);
                // Nulling here makes the null checks in onPause, onResume, onStop and the click
                // handler skip the released player.
                player = null;
            }
            if (null != mVideoView) {
                mVideoView.onDestroy();
                // After this, onResume and stopPlayer no longer touch the destroyed view.
                mVideoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Both steps need functionInfo; if it is null the screen keeps its layout defaults and no
        // player is created.
        if (null != functionInfo) {
            showInfo();
            startPlayer();
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // Reads the "data" extra written by start(); a missing extra gives null, which the later
        // steps check for.
        functionInfo = (HomeFunctionInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the player is paused here; the view itself is paused later in stopPlayer from
        // onStop.
        if (null != player) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes both the view and the player, mirroring onPause and stopPlayer; the view is null
        // after releasePlayer.
        if (null != mVideoView) {
            mVideoView.onResume();
        }
        if (null != player) {
            player.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player when the activity is destroyed without going through finish(); after
        // finish() this call does nothing.
        releasePlayer();
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        try {
            // stopPlayer already catches its own exceptions, so this outer catch only adds a
            // second guard.
            stopPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Pauses but does not release, so returning to the screen resumes from the same point through
     * onResume.
     */
    private void stopPlayer() {
        try {
            if (null != player) {
                player.pause();
            }
            if (null != mVideoView) {
                mVideoView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for other screens; the info goes in as a Serializable extra under the "data" key
     * that initParms reads, and a failure to launch is printed, not thrown.
     */
    public static void start(Context context, HomeFunctionInfo aiHomeStyleInfo) {
        try {
            Intent intent = new Intent(context, AdVideoPlayerActivity.class);
            intent.putExtra("data", aiHomeStyleInfo);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
