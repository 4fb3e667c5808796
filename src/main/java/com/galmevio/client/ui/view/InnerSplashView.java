/*
 * Shows a splash advertisement as either a Fresco image or a muted, looping Tencent VOD video,
 * with a skip label that counts down from 5 seconds. The constructor inflates inner_splash_view
 * and routes clicks on all four child views to onClick. setInnerAdvertise must run before the view
 * is attached, because onAttachedToWindow calls initData. initData reads the advertise, picks
 * image or video, reports onAdShown and starts the countdown. When the countdown completes it
 * clicks the skip label, so automatic and manual skips both reach onSkipClick. Ad clicks report
 * onAdClick and open a screen chosen from the ad's ability type, and clear releases the player,
 * the video view and the countdown.
 */
package com.galmevio.client.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dmbz.xiu.app.aidraw.AiHomeActivity;
import com.android.dmbz.xiu.app.category.CategoryHomeActivity;
import com.android.dmbz.xiu.app.create.recommend.WallpaperMakeActivity;
import com.android.dmbz.xiu.app.more.MoreFunctionActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.android.dmbz.xiu.app.setskin.list.SkinListActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.interaction.InteractionWallpaperActivity;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListActivity;
import com.android.dmbz.xiu.model.entity.InnerAdvertise;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galmevio.client.domain.enums.EnumListType;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.RuntimeConfig;

import app.log.LogReporter;

import app.util.AppPaths;
import app.util.FrescoHelper;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.WeakCache;

/**
 * 闪屏页广告视图
 */
public class InnerSplashView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "InnerSplashView";

    /**
     * Shown for ads that are not image ads and handed to the player as its render target; clear
     * destroys it and sets it to null.
     */
    private TXCloudVideoView videoView;
    private SimpleDraweeView imageView;
    private TextView skipView;
    private TextView goFunctionView;

    /**
     * initPlayer creates a new one for each play after stopping any earlier instance; it is null
     * until the first video plays and again after clear.
     */
    private TXVodPlayer player;
    /**
     * 闪屏页广告
     */
    private InnerAdvertise advertise;
    /**
     * The inflating context cast to Activity; every target screen is started from it, and the
     * player and cache folder are built from it.
     */
    private Activity activity;
    private SplashListener listener;
    /**
     * Holds the running countdown subscription; startCountdown, both click branches and clear
     * dispose it through releaseDisposable.
     */
    private Disposable countdownDisposable;

    public InnerSplashView(Context context) {
        this(context, null);
    }

    /**
     * Does nothing when activity is null; any exception from the player setup is caught and
     * printed, which leaves the video view without playback.
     */
    private void initPlayer(String videoUrl) {
        try {
            LogUtils.logLocated("neil", TAG + " -> initPlayer");
            if (activity != null) {
                TXVodPlayConfig playConfig = new TXVodPlayConfig();
                // The player caches video in the app's video cache folder and keeps at most 16
                // cached items.
                playConfig.setCacheFolderPath(AppPaths.getVideoCacheDir(this.activity));
                playConfig.setMaxCacheItems(16);
                // Stops the previous player before replacing it, because re-attaching the view
                // calls this again and the old instance would otherwise keep playing.
                if (player != null) {
                    player.stopPlay(true);
                }
                player = new TXVodPlayer(this.activity);
                // 设置播放配置
                player.setRenderRotation(0);
                player.setRenderMode(0);
                // Looping, autoplay and mute together make the clip repeat silently until the
                // countdown ends or the user leaves.
                player.setLoop(true);
                player.setConfig(playConfig);
                player.setAutoPlay(true);
                player.setMute(true);
                player.setPlayerView(videoView);
                // 开始播放
                player.startPlay(videoUrl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The inflated layout must contain all four ids for these lookups to work. Every child routes
     * to this view's onClick, where the id decides between skip and ad action.
     */
    private void initView() {
        LogUtils.logLocated("neil", TAG + " -> initView");
        videoView = (TXCloudVideoView) findViewById(R.id.vv_player);
        imageView = (SimpleDraweeView) findViewById(R.id.sdv_image);
        skipView = (TextView) findViewById(R.id.tv_skip);
        goFunctionView = (TextView) findViewById(R.id.tv_go_function);
        videoView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        goFunctionView.setOnClickListener(this);
    }

    /**
     * Logs a tab_click action with jump_enter and the ad's ability id, then starts the screen that
     * matches getAbilityType, and each case sets its own extras. Type 3 and any type not listed
     * fall through to the default list screen.
     */
    private void handleAdvertiseAction(InnerAdvertise advertise) {
        LogUtils.logLocated("neil", " -> aiHomeStyleInfo : " + advertise.getAbilityType());
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
                .buildProperties("tab_type", "jump_enter")
                .buildProperties("enter_id", advertise.getAbilityId()));
        switch (advertise.getAbilityType()) {
            case 1:
                // Type 1 opens the avatar home at position 0.
                Intent avIntent = new Intent(activity, AvatarHomeActivity.class);
                avIntent.putExtra("position", 0);
                activity.startActivity(avIntent);
                break;
            case 2:
                Intent skinIntent = new Intent(activity, SkinListActivity.class);
                skinIntent.putExtra("data_columns_id", advertise.getAbilityId());
                activity.startActivity(skinIntent);
                break;
            case 4:
                Intent intent = new Intent(activity, InteractionWallpaperActivity.class);
                activity.startActivity(intent);
                break;
            case 5:
                // 一级分类页面
                Intent categoryIntent = new Intent(activity, CategoryHomeActivity.class);
                // Always opens the category home at column 0, whatever ids the ad carries.
                categoryIntent.putExtra("data_columns_id", 0);
                activity.startActivity(categoryIntent);
                break;
            case 6:
                Intent diyIntent = new Intent(activity, DiyWallpaperActivity.class);
                activity.startActivity(diyIntent);
                break;
            case 7:
                Intent importIntent = new Intent(activity, ImportVideoActivity.class);
                activity.startActivity(importIntent);
                break;
            case 8:
                Intent aiIntent = new Intent(activity, AiHomeActivity.class);
                // Types 8 and 9 open the same AI screen and differ only in data_type, 0 versus 1.
                aiIntent.putExtra("data_type", 0);
                aiIntent.putExtra("data_title", advertise.getAbilityName());
                activity.startActivity(aiIntent);
                break;
            case 9:
                Intent aiIntent2 = new Intent(activity, AiHomeActivity.class);
                aiIntent2.putExtra("data_type", 1);
                aiIntent2.putExtra("data_title", advertise.getAbilityName());
                activity.startActivity(aiIntent2);
                break;
            case 10:
                Intent timeIntent = new Intent(activity, WallpaperAutoSettingActivity.class);
                // Clears the current video held in RuntimeConfig before opening the auto-setting
                // screen.
                RuntimeConfig.getInstance().setCurrentVideo(null);
                activity.startActivity(timeIntent);
                break;
            case 11:
            case 12:
                // Types 11 and 12 share this branch, and unlike the other branches they pass
                // getColumnsId rather than getAbilityId as the column id.
                Intent makeIntent = new Intent(activity, WallpaperMakeActivity.class);
                makeIntent.putExtra("data_columns_id", advertise.getColumnsId());
                makeIntent.putExtra("data_title", advertise.getAbilityName());
                activity.startActivity(makeIntent);
                break;
            case 13:
                Intent gradualIntent = new Intent(activity, WallpaperFunnyListActivity.class);
                gradualIntent.putExtra("data_title", advertise.getAbilityName());
                gradualIntent.putExtra("data_type", EnumListType.时间渐变壁纸.getCode());
                gradualIntent.putExtra("data_columns_id", advertise.getAbilityId());
                activity.startActivity(gradualIntent);
                break;
            case 14:
                Intent moreIntent = new Intent(activity, MoreFunctionActivity.class);
                activity.startActivity(moreIntent);
                break;
            case 15:
                // Type 15 does nothing when the ad carries no video.
                if (advertise.getVideo() != null) {
                    Video video = advertise.getVideo();
                    video.setDetailShowType(1);
                    // Wraps the single video in a one-item list, which matches the data_page_index
                    // of 1 and the data_has_more of false set below.
                    List videoList = new ArrayList<>();
                    videoList.add(video);
                    Intent detailIntent = new Intent(activity, PlayerActivity.class);
                    detailIntent.putExtra("data_video_id", video.getId());
                    detailIntent.putExtra("data_pcolumns_id", EnumTabType.趣味.getCode());
                    detailIntent.putExtra("data_is_amuse", true);
                    detailIntent.putExtra("data_is_gravity", video.isGravity());
                    detailIntent.putExtra("data_module", EnumTabType.趣味.getCode());
                    detailIntent.putExtra("data_page_index", 1);
                    detailIntent.putExtra("data_module_log", EnumMouldLogType.趣味.getCode());
                    detailIntent.putExtra("data_has_more", false);
                    // Runs on a pool thread; startPlayerActivity stores the list in WeakCache
                    // before it sends the intent, so the list is cached first.
                    ThreadUtils.executeOnPool(() -> startPlayerActivity(videoList, detailIntent));
                }
                break;
            default:
                // The fallback passes the ad's ability id as the column id together with the
                // 首页功能入口 list type code.
                Intent adIntent = new Intent(activity, WallpaperFunnyListActivity.class);
                adIntent.putExtra("data_title", advertise.getAbilityName());
                adIntent.putExtra("data_type", EnumListType.首页功能入口.getCode());
                adIntent.putExtra("data_columns_id", advertise.getAbilityId());
                activity.startActivity(adIntent);
                break;
        }
    }

    /**
     * Writes the seconds left as 5 minus the tick, in white HTML, followed by 跳过. For example,
     * tick 0 shows 5s and the last tick, 5, shows 0s.
     */
    private void updateSkipText(Long value) throws Exception {
        try {
            if (skipView != null) {
                String skipStr = "<font color='#ffffff'>" + (5 - value) + "s</font> 跳过";
                skipView.setText(Html.fromHtml(skipStr));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread after the sixth tick. performClick goes through the skip branch of
     * onClick, so the listener hears onSkipClick just as it does for a user tap.
     */
    private void onCountdownFinished() throws Exception {
        try {
            if (this.skipView != null) {
                this.skipView.performClick();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The list goes into WeakCache under data_video_list before startActivity; the intent itself
     * carries only ids and flags.
     */
    private void startPlayerActivity(List videoList, Intent detailIntent) {
        WeakCache.getInstance().put("data_video_list", videoList);
        activity.startActivity(detailIntent);
    }

    private void releaseDisposable() {
        try {
            LogUtils.logLocated("neil", "debug -> releaseDisposable");
            // Skips disposal when there is no subscription or it is already disposed, so a
            // repeated call only logs.
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                LogUtils.logLocated("neil", "debug -> releaseDisposable -> dispose");
                countdownDisposable.dispose();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys the video view and stops the player, then disposes the countdown. Both fields are
     * nulled, so a second call skips those steps. Exceptions are printed, not rethrown.
     */
    public void clear() {
        try {
            LogUtils.logLocated("neil", TAG + " -> clear");
            if (videoView != null) {
                videoView.onDestroy();
                videoView = null;
            }

            if (player != null) {
                player.stopPlay(true);
                player = null;
            }

            releaseDisposable();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The label is set to "5s" first so it shows before the first tick reaches the main thread.
     * intervalRange emits 0 to 5 one second apart, starting at once, then completes about 5 s in
     * and triggers the skip. A second call disposes the earlier countdown before starting anew.
     */
    public void startCountdown() {
        try {
            LogUtils.logLocated("neil", TAG + "debug -> handleTimeoutSet");
            skipView.setText(Html.fromHtml("<font color='#ffffff'>5s</font> 跳过"));
            releaseDisposable();
            // observeOn moves the ticks to the main thread because both callbacks touch views;
            // subscribe has no error handler, and each callback catches its own exceptions.
            countdownDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::updateSkipText)
                    .doOnComplete(this::onCountdownFinished)
                    .subscribe();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while advertise is null, so no countdown starts. Any exception is caught and
     * logged rather than passed to the caller.
     */
    public void initData() {
        try {
            LogUtils.logLocated("neil", TAG + " -> initData");
            if (advertise != null) {
                goFunctionView.setText(advertise.getButtonText());
                // Only a type 2 ad with a non-blank image URL shows the image; every other case
                // shows the video view.
                if (advertise.getResType() == 2 && StringUtils.isNonBlank(advertise.getImgUrl())) {
                    FrescoHelper.loadStatic(imageView, advertise.getImgUrl());
                    imageView.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                }

                // Only ads that are not type 2 play video, so a type 2 ad with a blank image URL
                // shows the video view with nothing playing, and so does a blank video URL.
                if (advertise.getResType() != 2) {
                    if (StringUtils.isNonBlank(advertise.getVideoUrl())) {
                        initPlayer(advertise.getVideoUrl());
                    }
                }

                // Reports the ad as shown before the countdown starts.
                if (listener != null) {
                    listener.onAdShown(advertise.getResId());
                }

                startCountdown();
            }
        } catch (Throwable e) {
            LogUtils.logException("RING", TAG + " -> handleTelecomBtn", e);
        }
    }

    public InnerAdvertise getInnerAdvertise() {
        return advertise;
    }

    public void setInnerAdvertise(InnerAdvertise advertise) {
        this.advertise = advertise;
    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

    public InnerSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtils.logLocated("neil", TAG + " -> InnerSplashView");
        // Attaches the inflated layout to this view, so the findViewById calls in initView find
        // its children.
        LayoutInflater.from(context).inflate(R.layout.inner_splash_view, this, true);
        // The cast throws ClassCastException for any context that is not an Activity.
        activity = (Activity) context;
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.logLocated("neil", TAG + " -> onAttachedToWindow");
        // Runs on every attach, so re-attaching restarts the player and countdown.
        initData();
    }

    @Override
    public void onClick(View view) {
        // When a listener is set, both branches read advertise.getResId, so clicks expect
        // setInnerAdvertise to have been called first.
        switch (view.getId()) {
            case R.id.tv_skip:
                if (listener != null) {
                    listener.onSkipClick(advertise.getResId());
                }
                releaseDisposable();
                break;
            case R.id.vv_player: // 视频播放器
            case R.id.sdv_image: // Fresco组件
            case R.id.tv_go_function: // 广告按钮
                if (listener != null) {
                    listener.onAdClick(advertise.getResId());
                }
                handleAdvertiseAction(advertise);
                // Stops the countdown after an ad click so it cannot fire a skip later. A skip
                // click stops it as well.
                releaseDisposable();
                break;
        }
    }

    /**
     * Every callback receives the ad's resource id. onAdShown fires on each initData that has an
     * advertise, onAdClick fires before the ad action starts, and onSkipClick fires on a tap or
     * when the countdown ends.
     */
    public interface SplashListener {
        void onAdShown(String resId);

        void onAdClick(String resId);

        void onSkipClick(String resId);
    }
}
