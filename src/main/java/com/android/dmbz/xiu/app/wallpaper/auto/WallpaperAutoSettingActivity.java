/*
 * Screen where the user builds a list of video wallpapers, picks a rotation interval and a sound
 * option, and applies the list as an auto-changing wallpaper. initParms seeds videoList from
 * stored local videos and the current video, ending it with a sentinel entry. The presenter's
 * recommendations, import events and the banner adapter's callbacks then grow or shrink that list.
 * Applying goes through oneKeySet, which starts an UnlockStrategy whose progress comes back
 * through onCallBack and the event-bus handlers until VIP status, a free use or a reward ad lets
 * it continue. From there storage permission, the multi-video download and WallpaperUtil set the
 * first video, and setWpSuccess stores the list and starts the rotation once the wallpaper is
 * confirmed.
 */
package com.android.dmbz.xiu.app.wallpaper.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.AdConfigManager;

import analytics.AnalyticsTracker;

import app.network.ApiManager;

import butterknife.BindView;
import butterknife.OnClick;

import callback.ResultCallback;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.AutoWallpaperAdapter;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumTimeType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CommonDialog;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.ImportVideoDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.RewardAdDialog;
import com.android.dmbz.xiu.widget.VideoPlayDialog;
import com.android.dmbz.xiu.widget.pager2banner.Banner;
import com.android.dmbz.xiu.widget.pager2banner.ScaleInTransformer;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import app.core.RuntimeConfig;
import app.core.VipOrderFlow;
import app.core.GuideConfig;

import permissions.Permissions;

import app.wallpaper.auto.AutoWallpaperView;

import com.jess.arms.di.component.AppComponent;

import debug.DebugLogger;

import app.permission.PermissionGuide;
import rom.RomUtils;

import app.di.WallpaperAutoSettingComponent;

import app.common.MultiVideoDownloadHandler;

import event.AddWallpaperEvent;
import event.OpenVipEvent;
import event.WallPaperEvent;
import event.WatchAdEvent;

import permission.StoragePermission;

import java.util.ArrayList;
import java.util.List;

import callback.AdDialogCallback;
import callback.DataCallback;

import org.simple.eventbus.Subscriber;

import permission.PermissionRequester;

import prefs.SpUtils;

import app.log.LogReporter;

import unlock.RewardAdUnlocker;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;

import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

/**
 * 自动换壁纸
 */
public class WallpaperAutoSettingActivity extends BaseBzShowActivity<WallpaperAutoSettingPresenter> implements AutoWallpaperView, ResultCallback<Integer, Integer> {

    /**
     * Banner that pages through videoList via the adapter; its selected page drives the position
     * label in mTvPosition.
     */
    @BindView(R.id.banner_wallpaper)
    public Banner mBannerWallpaper;

    @BindView(R.id.tv_one_day)
    public TextView mTvOneDay;

    @BindView(R.id.tv_one_hour)
    public TextView mTvOneHour;

    @BindView(R.id.tv_ten_minutes)
    public TextView mTvTenMinutes;

    @BindView(R.id.tv_five_minutes)
    public TextView mTvFiveMinutes;

    @BindView(R.id.tv_position)
    public TextView mTvPosition;

    @BindView(R.id.switch_voice)
    public ImageView mIvSwitchVoice;

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Working list shown in the banner. Its last element is a sentinel Video with id -7777, kept
     * last by every insertion here (addVideo and onSuccess insert at size - 1, clearing re-adds
     * it), so the real wallpapers are the first size - 1 entries.
     */
    private List<Video> videoList = new ArrayList<>();
    /**
     * Rows read from the wallpaper database in initParms; its emptiness decides whether
     * recommendations are fetched at start and whether initBanner scrolls to the end.
     */
    private List<Video> cachedVideos = new ArrayList<>();
    /**
     * Video taken from RuntimeConfig at start; its category id seeds recommendation loads and its
     * VIP-exclusive flag blocks the unlock flow in onCallBack and the event handlers.
     */
    private Video currentVideo;

    /**
     * Sound preference, loaded from and saved to "wallpaper_is_have_voice"; only the icon and the
     * stored value change here.
     */
    private boolean haveVoice;
    /**
     * Persisted under "wallpaper_auto_time_type"; initTimeType maps 1 to one day, 2 to one hour, 3
     * to ten minutes and 4, the default, to five minutes.
     */
    private int timeType;//时间类型

    /**
     * True when currentVideo's id matched a surviving cached video; when false it was appended
     * after them, and initBanner scrolls to it.
     */
    private boolean currentInList;

    private LoadingDialog loadingDialog;

    /**
     * Created anew by each oneKeySet call and null before the first apply, which is why the event
     * handlers and showAdTip check it before use.
     */
    private UnlockStrategy rewardController;

    private AutoWallpaperAdapter adapter;

    /**
     * Adds a video from an AddWallpaperEvent just before the sentinel. It rejects local files
     * under /storage/emulated/0 that no longer exist and any video whose id already appears in the
     * list.
     */
    private void addVideo(Video video) {
        // Only paths under the external-storage root are checked on disk; other URLs pass without
        // a file check.
        if (video.getVideoUrl().contains("/storage/emulated/0") && !VideoFileUtils.isFileExists(video.getVideoUrl())) {
            ToastHelper.getInstance().showTextToast("本地视频已被删除，请确认视频是否存在？");
            return;
        }
        if (videoList.size() > 0) {
            for (Video videoItem : videoList) {
                if (videoItem.getId() == video.getId()) {
                    ToastHelper.getInstance().showTextToast("壁纸已存在，请勿重复添加！");
                    return;
                }
            }
        }
        if (adapter != null) {
            // Inserting at size - 1 keeps the sentinel last; e.g. [A, B, sentinel] becomes [A, B,
            // C, sentinel]. Nothing is added while adapter is null.
            videoList.add(videoList.size() - 1, video);
            adapter.setNewData(videoList, 0, 0);
            // The short delay lets the banner take the new data before onAddSuccess moves to the
            // new page.
            ThreadUtils.postDelayed(() -> onAddSuccess(), 100);
        }
    }

    /**
     * Starts the apply flow with an UnlockRequest that names this activity as its ResultCallback,
     * so the strategy reports back through onCallBack. The wallpaper is only downloaded and set
     * once onCallBack receives OnAdClose or HandleClick.
     */
    private void oneKeySet(Video video) {
        DebugLogger.log(TAG + "-> oneKeySet -> video -> " + video.toString());
        AnalyticsTracker.onEvent("action_auto_wallpaper_apply_click", "时间 : " + timeType);
        // The charge and click logs are written before the size check, so a rejected tap is still
        // logged.
        logApplyVideo(video);//应用视频壁纸日志
        // The size counts the sentinel, so fewer than 3 means fewer than two real wallpapers; e.g.
        // [A, sentinel] has size 2 and is rejected.
        if (videoList.size() < 3) {
            ToastHelper.getInstance().showTextToast("请添加至少两张壁纸");
            return;
        }
        // The 3D-wallpaper flag is cleared before the unlock begins, whatever its outcome.
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        UnlockRequest request = new UnlockRequest(this, video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.自动换壁纸.getValue(), EnumTabType.动态壁纸.getValue(), this);
        rewardController = new WallPaperAdStrategy(null, request);
        // The factory handler is attached before begin(); the event handlers may later replace or
        // chain it with a RewardAdUnlocker.
        UnlockHandler handler = UnlockHandlerFactory.createHandler(true, true);
        rewardController.setHandler(handler);
        rewardController.begin();
    }

    /**
     * Both the back key and the back icon lead here; confirming applies the list from its first
     * entry, cancelling closes the screen without applying.
     */
    private void showExitDialog() {
        new CommonDialog(this, "确定退出自动换应用吗？", "", "放弃", "应用", new CommonDialog.ConfirmListener<String>() {
            @Override
            public void sure(String content) {
                oneKeySet(videoList.get(0));
            }

            @Override
            public void cancel() {
                finish();
            }
        }).show();
    }

    /**
     * When the storage group is already granted the list is downloaded and set at once; otherwise
     * a runtime request continues in onPermissionGranted or onPermissionDenied. Any throwable is
     * printed and the flow stops there.
     */
    private void requestStoragePermission() {
        try {
            String[] permissionGroup = Permissions.Group.STORAGE;
            if (PermissionGuide.hasAllPermissions(this, permissionGroup)) {
                downloadAndSet();
                return;
            }
            PermissionRequester.with(this)
                    .runtime()
                    .permission(permissionGroup)
                    .onGranted(permissions -> onPermissionGranted(permissions))
                    .onDenied(permissions -> onPermissionDenied(permissions))
                    .start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setVoiceIcon(ImageView imageView, boolean openVoice) {
        if (imageView != null) {
            imageView.setImageResource(openVoice ? R.drawable.icon_btn_open : R.drawable.icon_btn_close);
        }
    }

    /**
     * Builds the adapter over videoList, wires its remove, add and preview callbacks, then
     * configures the banner. It reads currentVideo, currentInList and cachedVideos, which
     * initParms sets.
     */
    private void initBanner() {
        try {
            adapter = new AutoWallpaperAdapter(this, videoList);
            adapter.setListener(new AutoWallpaperAdapter.OnWallpaperActionListener() {
                @Override
                public void onItemRemoved(int position) {
                    AnalyticsTracker.onEvent("action_auto_wallpaper_close_click", "点击关闭");
                    if (adapter != null) {
                        adapter.removeItem(position);
                    }
                }

                @Override
                public void onAddClicked() {
                    AnalyticsTracker.onEvent("action_auto_wallpaper_add_click", "点击添加");
                    if (mPresenter != null) {
                        showLoading();
                        if (currentVideo != null) {
                            // Recommendations are fetched for the current video's category, or 0
                            // without a current video; the result arrives in onSuccess, which
                            // hides the loading dialog.
                            mPresenter.loadAutoWallpapers(currentVideo.getCategoryId());
                        } else {
                            mPresenter.loadAutoWallpapers(0);
                        }
                    }
                }

                @Override
                public void onItemClicked(Video video) {
                    LogUtils.logLocated("devlog", TAG + " -> onPreviewClick : " + video.toString());
                    if (video.getVideoUrl() != null) {
                        new VideoPlayDialog(WallpaperAutoSettingActivity.this, video.getVideoUrl()).show();
                    }
                }
            });

            mBannerWallpaper.setAutoPlay(false)
                    .setIndicator(null, false)
                    .setPageMargin(ScreenUtils.dpToPx(70.0F), ScreenUtils.dpToPx(20.0F))
                    .addPageTransformer(new ScaleInTransformer())
                    .setOffscreenPageLimit(50)
                    .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            try {
                                LogUtils.logLocated("devlog", "initBanner2 onPageSelected " + position);
                                // The label shows the 1-based index over the count of real
                                // entries; e.g. with [A, B, C, sentinel] selecting position 1
                                // shows "2/3", and selecting the sentinel hides the label.
                                if (videoList != null && videoList.size() > position && mTvPosition != null) {
                                    if (videoList.get(position).getId() != -7777) {
                                        mTvPosition.setVisibility(View.VISIBLE);
                                        mTvPosition.setText(position + 1 + "/" + (videoList.size() - 1));
                                    } else {
                                        mTvPosition.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setAdapter(adapter);
            // When the current video was appended after cached ones, the banner scrolls to it
            // after 300 ms through scrollToBannerEnd.
            if (mBannerWallpaper != null && currentVideo != null && !currentInList && cachedVideos != null && cachedVideos.size() > 0) {
                ThreadUtils.postDelayed(() -> scrollToBannerEnd(), 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores sound and interval from preferences and highlights the matching button; a stored
     * value outside 1 to 4 leaves all buttons in their layout style.
     */
    private void initTimeType() {
        haveVoice = SpUtils.getBoolean("wallpaper_is_have_voice", false);
        setVoiceIcon(mIvSwitchVoice, haveVoice);
        timeType = SpUtils.getInt("wallpaper_auto_time_type", 4);
        if (timeType == 1) {
            selectOneDay();
        } else if (timeType == 2) {
            selectOneHour();
        } else if (timeType == 3) {
            selectTenMinutes();
        } else if (timeType == 4) {
            selectFiveMinutes();
        }
    }

    /**
     * 添加成功
     */
    private void onAddSuccess() {
        // size - 2 is the index just before the sentinel; e.g. after adding to [A, B, sentinel]
        // the size is 4, so index 2, the new video, is shown.
        if (mBannerWallpaper != null) {
            mBannerWallpaper.setCurrentItem(videoList.size() - 2);
        }
        ToastHelper.getInstance().showTextToast("添加成功");
    }


    /**
     * Receives the result of downloading the list and hides loading first, so the dialog closes on
     * every outcome. A null or empty result does nothing, not even a failure log. On success it
     * marks auto-change as set and asks WallpaperUtil to set the first video's URL; the outcome is
     * later checked in onActivityResult for request 260 or in the WallPaperEvent handler.
     */
    private void onDownloadCallback(boolean success, List<Video> videos) {
        LogUtils.logLocated("devlog", TAG + " -> onCallback : " + success);
        hideLoading();
        if (videos == null || videos.size() <= 0) {
            return;
        }
        if (success) {
            // Cleared again in onActivityResult when the setting is cancelled.
            SpUtils.putBoolean("wallpaper_is_set_auto", true);
            SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
            if (RomUtils.isFuntouchOs()) {
                // On FuntouchOS this flag is raised here and lowered in setWpSuccess or on
                // cancellation.
                SpUtils.putBoolean("sp_set_wallpaper_ex", true);
            }
            WallpaperUtil.setWallPaper(this, videos.get(0).getVideoUrl());
        } else {
            logSetResult(videos.get(0), 2, "下载失败");
        }
    }

    private void downloadAndSet() {
        LogUtils.logLocated("devlog", TAG + " -> downloadAndSet : " + videoList.size());
        // An empty list leaves the loading dialog hidden and nothing downloads.
        if (videoList != null && videoList.size() > 0) {
            showLoading();
            new MultiVideoDownloadHandler(this, videoList, (success, videos) -> onDownloadCallback(success, videos)).start5();
        }
    }

    private void onPermissionGranted(List permissions) {
        downloadAndSet();
    }

    /**
     * When the storage group is permanently refused, the settings and permission screens from
     * StoragePermission are opened under request codes 263 and 111, which onActivityResult passes
     * over; a plain refusal only shows a toast.
     */
    private void onPermissionDenied(List permissions) {
        if (PermissionRequester.hasAlwaysDeniedPermission(this, Permissions.Group.STORAGE)) {
            StoragePermission guide = new StoragePermission();
            guide.applyConfig(guide.getDefaultConfig());
            try {
                startActivityForResult(guide.getSettingsIntent(), 263);
                startActivityForResult(guide.getPermissionIntent(), 111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
        }
    }

    private void scrollToBannerEnd() {
        // Same target as onAddSuccess: the last real entry before the sentinel.
        mBannerWallpaper.setCurrentItem(videoList.size() - 2);
    }

    /**
     * Replaces the whole table with the given list, deleting before inserting; setWpSuccess calls
     * it on a pool thread so the database work stays off the main thread.
     */
    private static void replaceDbVideos(List<Video> videos) {
        WallPaperDatabase.getInstance().wallPaperDao().deleteAll();
        WallPaperDatabase.getInstance().wallPaperDao().insertAll(videos);
    }

    /**
     * Each select method highlights one interval button and resets the other three; this one
     * resets them with btn_bg_personal_unselect, the others with white_radius_16.
     */
    private void selectFiveMinutes() {
        mTvOneDay.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
        mTvOneHour.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
        mTvTenMinutes.setBackgroundResource(R.drawable.btn_bg_personal_unselect);
        mTvFiveMinutes.setBackgroundResource(R.drawable.eb00ff_16_radius);
        mTvOneDay.setTextColor(getResources().getColor(R.color.color_333));
        mTvOneHour.setTextColor(getResources().getColor(R.color.color_333));
        mTvTenMinutes.setTextColor(getResources().getColor(R.color.color_333));
        mTvFiveMinutes.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
    }

    private void selectOneDay() {
        mTvOneDay.setBackgroundResource(R.drawable.eb00ff_16_radius);
        mTvOneHour.setBackgroundResource(R.drawable.white_radius_16);
        mTvTenMinutes.setBackgroundResource(R.drawable.white_radius_16);
        mTvFiveMinutes.setBackgroundResource(R.drawable.white_radius_16);
        mTvOneDay.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
        mTvOneHour.setTextColor(getResources().getColor(R.color.color_333));
        mTvTenMinutes.setTextColor(getResources().getColor(R.color.color_333));
        mTvFiveMinutes.setTextColor(getResources().getColor(R.color.color_333));
    }

    private void selectOneHour() {
        mTvOneDay.setBackgroundResource(R.drawable.white_radius_16);
        mTvOneHour.setBackgroundResource(R.drawable.eb00ff_16_radius);
        mTvTenMinutes.setBackgroundResource(R.drawable.white_radius_16);
        mTvFiveMinutes.setBackgroundResource(R.drawable.white_radius_16);
        mTvOneDay.setTextColor(getResources().getColor(R.color.color_333));
        mTvOneHour.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
        mTvTenMinutes.setTextColor(getResources().getColor(R.color.color_333));
        mTvFiveMinutes.setTextColor(getResources().getColor(R.color.color_333));
    }

    private void selectTenMinutes() {
        mTvOneDay.setBackgroundResource(R.drawable.white_radius_16);
        mTvOneHour.setBackgroundResource(R.drawable.white_radius_16);
        mTvTenMinutes.setBackgroundResource(R.drawable.eb00ff_16_radius);
        mTvFiveMinutes.setBackgroundResource(R.drawable.white_radius_16);
        mTvOneDay.setTextColor(getResources().getColor(R.color.color_333));
        mTvOneHour.setTextColor(getResources().getColor(R.color.color_333));
        mTvTenMinutes.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
        mTvFiveMinutes.setTextColor(getResources().getColor(R.color.color_333));
    }

    /**
     * Completes a successful apply: logs status 1 for the first video, stores every real entry in
     * the database, passes their URLs to WallpaperUtil.ChangeWallpaper, returns RESULT_OK and
     * closes. E.g. [A, B, C, sentinel] stores and rotates A, B and C.
     */
    private void setWpSuccess() {
        try {
            LogUtils.logLocated("devlog", TAG + " -> setWpSuccess");
            DebugLogger.log(TAG + " -> setWpSuccess");
            logSetResult(videoList.get(0), 1, "");
            if (RomUtils.isFuntouchOs()) {
                SpUtils.putBoolean("sp_set_wallpaper_ex", false);
            }
            List<Video> videos = new ArrayList<>();
            // A list of one entry or none leaves videos empty, so an empty table and URL list
            // follow.
            if (videoList != null && videoList.size() > 1) {
                for (int i = 0; i < videoList.size() - 1; i++) {
                    videos.add(videoList.get(i));
                }
            }
            // The database replace runs asynchronously and may finish after this activity has
            // closed.
            ThreadUtils.executeOnPool(() -> replaceDbVideos(videos));
            ArrayList<String> videoUrl = new ArrayList<>();
            if (videos.size() > 0) {
                for (Video video : videos) {
                    videoUrl.add(video.getVideoUrl());
                }
            }
            WallpaperUtil.ChangeWallpaper(GlobalApp.getAppContext(), 1, videoUrl);
            ToastHelper.getInstance().showTextToast("设置成功");
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copied from the vip flag of the WatchAdEvent or OpenVipEvent that started a reward ad; when
     * true, onCallBack's leave-count success shows the tip without a limit.
     */
    private boolean adWatched;

    /**
     * Shows the reward-ad prompt with the limit data while the "sp_has_shown_reward_dialog"
     * preference is false; once it is true, unlock is dispatched directly. Confirming the prompt
     * dispatches unlock, cancelling only logs a status-2 result for the first entry.
     */
    private void showAdTip(boolean isLimit, int leaveCount) {
        try {
            LogUtils.logLocated("devlog", TAG + " -> showAdTip");
            DebugLogger.logWithTag("devlog", TAG + " -> showAdTip");
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
                RewardAdDialog dialog = new RewardAdDialog(this, "设壁纸自动换", isLimit, leaveCount, new AdDialogCallback() {
                    @Override
                    public void cancel() {
                        logSetResult(videoList.get(0), 2, "取消广告弹窗");

                    }

                    @Override
                    public void sure() {
                        if (rewardController != null) {
                            rewardController.dispatchUnlock();
                        }
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                if (rewardController != null) {
                    rewardController.dispatchUnlock();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Dismisses only the dialog most recently created by showLoading.
     */
    public void hideLoading() {
        try {
            LogUtils.logLocated("devlog", TAG + " -> hideLoading");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Records an apply tap for the given video: stores a charge log object in PrefsStore under
     * "data_charge_log" and sends a "wp_click" action with the video's resource and category
     * fields.
     */
    public void logApplyVideo(Video data) {
        ChargeLogReq chargeLogReq = new ChargeLogReq();
        chargeLogReq.ev_path = "ev.charge.wp." + "set_auto_wp";
        chargeLogReq.resource_id = data.getId();
        chargeLogReq.resource_type = data.gainResourceType();
        chargeLogReq.resource_name = data.getName();
        chargeLogReq.resource_author = data.getCreator();
        chargeLogReq.resource_category_id = data.getCategoryId();
        chargeLogReq.resource_category = data.getCategory();
        chargeLogReq.sub_module = 9;
        chargeLogReq.pcolumns_id = EnumTabType.动态壁纸.getValue();
        LogUtils.logLocated("devlog", "saveChargeVideoLog....." + chargeLogReq.toString());
        PrefsStore.getInstance().putObject("data_charge_log", chargeLogReq);
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("wp_click")
                .buildProperties("resource_id", data.getId())//资源 ID
                .buildProperties("resource_name", data.getName())//壁纸名称
                .buildProperties("resource_author", data.getCreator())//作者
                .buildProperties("resource_type", 1)//资源类型
                .buildProperties("category_id", data.getCategoryId())//分类 ID
                .buildProperties("category_name", data.getCategory())//分类名称
                .buildProperties("click_location", "set_auto_wp"));//点击页面（入口）
    }

    /**
     * Sends a "resource_set" action with status 1 for success from setWpSuccess or 2 for a failed
     * download, a cancelled ad prompt or a cancelled setting, plus the reason text. Status 1 also
     * reports a free-count use to the API, which still happens when data is null and the action
     * log is skipped.
     */
    public void logSetResult(Video data, int setStatus, String failReason) {
        if (setStatus == 1) {
            new ApiManager().reportFreeCount();
        }
        if (data != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set")
                    .buildProperties("resource_id", data.getId())//资源 ID
                    .buildProperties("resource_name", data.getName())//壁纸名称
                    .buildProperties("resource_author", data.getCreator())//作者
                    .buildProperties("resource_type", 1)//资源类型
                    .buildProperties("category_id", data.getCategoryId())//分类 ID
                    .buildProperties("category_name", data.getCategory())//分类名称
                    .buildProperties("set_type", "set_auto_wp")//设置方式
                    .buildProperties("set_status", setStatus)//设置结果
                    .buildProperties("failure_reason", failReason)//失败原因
            );
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The banner is built before the interval buttons are painted; both use the bound views.
        initBanner();
        initTimeType();
    }

    /**
     * Builds the starting list: cached videos whose local files still exist, then the current
     * video unless its id already appears, then the sentinel. E.g. database [A local, B remote]
     * with current C gives [A, C, sentinel]. Recommendations are requested only when the database
     * returned nothing, however many entries survive the filter.
     */
    @Override
    public void initParms(Bundle parms) {
        cachedVideos = WallPaperDatabase.getInstance().wallPaperDao().getAll();
        if (cachedVideos != null && cachedVideos.size() > 0) {
            for (Video video : cachedVideos) {
                if (video.getVideoUrl().contains("/storage/emulated/0") && VideoFileUtils.isFileExists(video.getVideoUrl())) {
                    videoList.add(video);
                }
            }
        }
        currentVideo = RuntimeConfig.getInstance().getCurrentVideo();
        if (currentVideo != null) {
            if (videoList.size() > 0) {
                for (Video video : videoList) {
                    if (video.getId() == currentVideo.getId()) {
                        currentInList = true;
                    }
                }
            }
            if (!currentInList) {
                videoList.add(currentVideo);
            }
        }
        // The sentinel must be appended last; every insertion and index calculation elsewhere
        // assumes it.
        Video video = new Video(-7777, "", 0, 0);
        videoList.add(video);
        if ((cachedVideos == null || cachedVideos.size() == 0) && mPresenter != null) {
            showLoading();
            if (currentVideo != null) {
                mPresenter.loadAutoWallpapers(currentVideo.getCategoryId());
            } else {
                mPresenter.loadAutoWallpapers(0);
            }
        }
    }

    /**
     * 加载布局
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wallpaper_auto_setting;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("devlog", TAG + " -> onActivityResult: " + requestCode + "," + resultCode);
        DebugLogger.log(TAG + " -> onActivityResult: " + requestCode + "," + resultCode);
        // Only request 260 is handled. A running video wallpaper counts as success; otherwise the
        // cancellation is logged for the first entry and the auto-change flag is cleared.
        if (requestCode == 260) {
            // The home guide flag is reset before the running check, on both outcomes.
            GuideConfig.getInstance().setShownOnHome(false);
            if (VideoWallPaperService.isVideoWallpaperRunning(this) || WallpaperUtil.isXiaoMiWallPaperRunning(this)) {
                setWpSuccess();
                return;
            } else {
                logSetResult(videoList.get(0), 2, "取消设置壁纸");
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                if (RomUtils.isFuntouchOs()) {
                    ToastHelper.getInstance().showTextToastSafe("应用已取消，请重新设置");
                    SpUtils.putBoolean("sp_set_wallpaper_ex", false);
                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the exit dialog instead of finishing directly.
        showExitDialog();
    }

    @OnClick(value = {R.id.iv_back, R.id.tv_one_day, R.id.tv_one_hour, R.id.tv_ten_minutes, R.id.tv_five_minutes, R.id.switch_voice, R.id.ll_apply, R.id.rl_import_like, R.id.rl_import_hot, R.id.rl_import_native, R.id.tv_clear_list
    })
    public void onViewClicked(View view) {
        // Interval buttons store their EnumTimeType value and repaint, the voice switch toggles
        // and persists, and the three import buttons open ImportVideoDialog with different source
        // codes.
        switch (view.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.tv_five_minutes:
                timeType = EnumTimeType.五分钟.getValue();
                selectFiveMinutes();
                SpUtils.putInt("wallpaper_auto_time_type", timeType);
                break;
            case R.id.tv_ten_minutes:
                timeType = EnumTimeType.十分钟.getValue();
                selectTenMinutes();
                SpUtils.putInt("wallpaper_auto_time_type", timeType);
                break;
            case R.id.tv_one_hour:
                timeType = EnumTimeType.一小时.getValue();
                selectOneHour();
                SpUtils.putInt("wallpaper_auto_time_type", timeType);
                break;
            case R.id.tv_one_day:
                timeType = EnumTimeType.一天.getValue();
                selectOneDay();
                SpUtils.putInt("wallpaper_auto_time_type", timeType);
                break;
            case R.id.switch_voice:
                haveVoice = !haveVoice;
                setVoiceIcon(mIvSwitchVoice, haveVoice);
                SpUtils.putBoolean("wallpaper_is_have_voice", haveVoice);
                break;
            case R.id.tv_clear_list:
                // Clearing needs at least one real entry (size above 1); the list is rebuilt as
                // the sentinel alone and the adapter is told start 0, count 1.
                if (videoList != null && videoList.size() > 1) {
                    if (adapter != null) {
                        AnalyticsTracker.onEvent("action_auto_wallpaper_clear_click", "清除列表");
                        videoList.clear();
                        videoList.add(new Video(-7777, "", 0, 0));
                        adapter.setNewData(videoList, 0, 1);
                        ToastHelper.getInstance().showTextToast("清空成功");
                    }
                }
                break;
            case R.id.ll_apply:
                // Applies from the first entry; a list holding only the sentinel is rejected by
                // the size check in oneKeySet.
                oneKeySet(videoList.get(0));
                break;
            case R.id.rl_import_like:
                AnalyticsTracker.onEvent("action_auto_wallpaper_like_click", "点击我的喜欢");
                new ImportVideoDialog(this, 2).show();
                break;
            case R.id.rl_import_hot:
                AnalyticsTracker.onEvent("action_auto_wallpaper_hot_click", "点击热门视频");
                new ImportVideoDialog(this, 1).show();
                break;
            case R.id.rl_import_native:
                AnalyticsTracker.onEvent("action_auto_wallpaper_native_click", "点击本地视频");
                new ImportVideoDialog(this, 3).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the generated component with this activity as the AutoWallpaperView and injects
        // it, which supplies mPresenter.
        WallpaperAutoSettingComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .autoWallpaperView(this)
                .build()
                .inject(this);
    }

    /**
     * Creates and shows a new dialog on every call, replacing the reference that hideLoading
     * dismisses.
     */
    public void showLoading() {
        try {
            LogUtils.logLocated("devlog", TAG + " -> showLoading");
            loadingDialog = new LoadingDialog(this, "");
            loadingDialog.show();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Receives progress from the unlock strategy; the data array is not read. OnAdClose and
     * HandleClick mean access is granted and continue to storage permission and download.
     * ShowAdTip blocks VIP-exclusive videos with a toast, spends a free use when DeviceInfo allows
     * one, and otherwise asks the server for the remaining count.
     */
    @Override
    public void onCallBack(Integer event, Integer[] data) {
        if (event == EnumVideoSetCallBackType.OnAdClose.getValue() || event == EnumVideoSetCallBackType.HandleClick.getValue()) {
            requestStoragePermission();
        } else if (event == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            if (currentVideo != null && currentVideo.isVipExclusive()) {
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                return;
            }
            if (DeviceInfo.useFreeCount()) {
                requestStoragePermission();
                return;
            }
            new ApiManager().queryLeaveCount(new DataCallback<LeaveCount>() {
                @Override
                public void onSuccess(LeaveCount data) {
                    // After a VIP-flagged ad event the tip shows with no limit; otherwise a
                    // limited account with no uses left gets nothing, while e.g. isLimit true with
                    // 3 left shows the tip with 3.
                    if (adWatched) {
                        showAdTip(false, 0);
                    } else {
                        if (data.isLimit() && data.getLeave_count() <= 0) {
                            return;
                        }
                        showAdTip(data.isLimit(), data.getLeave_count());
                    }
                }

                @Override
                public void onError(String msg) {
                    // A failed count query still shows the tip, with no limit.
                    showAdTip(false, 0);
                }
            });
        }
    }

    /**
     * Time of the last WatchAdEvent that passed the 200 ms check; events arriving within 200 ms of
     * it return early without updating it.
     */
    long lastEventTime;

    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("devlog", TAG + " -> WatchAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WatchAdEvent");
        if (System.currentTimeMillis() - lastEventTime < 200) {
            return;
        }
        if (rewardController != null) {
            if (rewardController.getRequest() != null && rewardController.getRequest().getProgress() == 1) {
                rewardController.getRequest().setProgress(0);
            } else if (rewardController.getRequest() != null && rewardController.getRequest().getProgress() == 2) {
                rewardController.getRequest().setProgress(0);
                rewardController.setEnabled(false);
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
            } else if (rewardController.isStateUnchanged() && (event == null || event.getFrom() == EnumOrderFrom.自动换壁纸.getValue())) {
                if (currentVideo != null && currentVideo.isVipExclusive()) {
                    if (event != null && event.isVip()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        new CommonImageDialog(this, R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSure() {
                                LogUtils.logLocated("devlog", TAG + " -> CommonImageDialog onSure");
                                VipOrderFlow orderFlow = new VipOrderFlow(WallpaperAutoSettingActivity.this);
                                orderFlow.startVipOrder(EnumOrderFrom.自动换壁纸.getValue());
                            }
                        }).show();
                    }
                    return;
                }
                if (AdConfigManager.getInstance().isAdShowEnabled()) {
                    if (rewardController.isAdEnabled()) {
                        if (event != null) {
                            adWatched = event.isVip();
                        }
                        rewardController.setHandler(new RewardAdUnlocker());
                        rewardController.preUnlock();
                    } else {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    }
                } else {
                    if (event != null && !event.isCanceled()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    }
                }
            }
        }
        lastEventTime = System.currentTimeMillis();
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("devlog", TAG + " -> OpenVipEvent : " + event.getFrom());
        DebugLogger.log(TAG + " -> onEventMainThread -> " + event.toString());
        if (event.getFrom() == EnumOrderFrom.自动换壁纸.getValue()) {
            if (event.isSuccess()) {
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
            } else {
                if (AdConfigManager.getInstance().isAdShowEnabled()) {
                    if (currentVideo != null && currentVideo.isVipExclusive()) {
                        if (event.isVip()) {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        } else {
                            new CommonImageDialog(this, R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onSure() {
                                    LogUtils.logLocated("devlog", TAG + " -> CommonImageDialog onSure");
                                    VipOrderFlow orderFlow = new VipOrderFlow(WallpaperAutoSettingActivity.this);
                                    orderFlow.startVipOrder(EnumOrderFrom.自动换壁纸.getValue());
                                }
                            }).show();
                        }
                        return;
                    }
                    if (rewardController != null && rewardController.isStateUnchanged() && rewardController.isAdEnabled()) {
                        if (rewardController.getRequest() != null && rewardController.getRequest().getProgress() == 1) {
                            rewardController.getRequest().setProgress(0);
                        } else if (rewardController.getRequest() != null && rewardController.getRequest().getProgress() == 2) {
                            rewardController.getRequest().setProgress(0);
                            rewardController.setEnabled(false);
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                        } else {
                            adWatched = event.isVip();
                            rewardController.setNextHandler(new RewardAdUnlocker());
                            rewardController.preUnlock();
                        }
                    } else {
                        if (event.isVip()) {
                            ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                        }
                    }
                }
            }
        }
    }

    @Subscriber
    public void onEventMainThread(AddWallpaperEvent event) {
        LogUtils.logLocated("devlog", TAG + " -> onEventMainThread -> AddWallpaperEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> AddWallpaperEvent");
        // Null events or events without a video are ignored.
        if (event == null || event.getVideo() == null) {
            return;
        }
        addVideo(event.getVideo());
    }

    @Subscriber
    public void onEventMainThread(WallPaperEvent event) {
        LogUtils.logLocated("devlog", TAG + " -> onEventMainThread -> WallPaperEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WallPaperEvent");
        // Every WallPaperEvent is taken as a successful set, with no check of its contents.
        setWpSuccess();
    }

    @Override
    public void onError(Throwable th) {
        // Delegates to the default error handling declared on AutoWallpaperView.
        AutoWallpaperView.super.onError(th);
    }

    @Override
    public void onSuccess(List<Video> videos) {
        hideLoading();
        if (adapter != null) {
            int starPosition = videoList.size();
            videoList.addAll(videoList.size() - 1, videos);
            int itemCount = videoList.size() - starPosition;
            adapter.setNewData(videoList, starPosition, itemCount);
            ToastHelper.getInstance().showTextToast("已为您推荐");
        }
    }

    @Override
    protected void onDestroy() {
        // The shared list is cleared after the base teardown.
        super.onDestroy();
        if (videoList != null) {
            videoList.clear();
        }
    }
}
