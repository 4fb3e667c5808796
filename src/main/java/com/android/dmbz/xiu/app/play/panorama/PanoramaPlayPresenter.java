/*
 * Presenter behind a full-screen video and wallpaper player. It supplies a list of Video items to
 * a VideoListView and reports the user's play, collect and set actions. initData must run first:
 * it stores the tab, channel, search and paging parameters that every later query and log reads.
 * It then fills the shared `videos` list from one of three places: a WeakCache list, a local
 * database read in queryLocalVideos, or a remote paged query started through dropDown and
 * queryVideos. The view gets each result through onSuccess(videos, offset, count) and hasMore.
 * pageIndex, lastPageIndex and currentPosition decide which page is fetched next. Collect,
 * uncollect, set-history and wallpaper writes go to the model or to local databases, with the
 * database work done on pool threads.
 */
package com.android.dmbz.xiu.app.play.panorama;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import callback.DialogCallback;

import com.jess.arms.integration.EventBusManager;

import accessibility.actions.AccessibilityController;
import com.android.dmbz.xiu.app.GlobalApp;
import app.common.AppConfigLoader;
import app.core.GuideConfig;
import app.core.ResultErrorSubscriber;
import app.log.LogReporter;
import app.play.video.VideoListView;
import app.play.video.VideoService;
import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.util.WeakCache;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.database.SetPanoramaHistoryDatabase;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumNotifyMsgLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.dmbz.xiu.widget.SetMoreDialog;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.nordedor.xiu.R;
import com.jess.arms.mvp.BasePresenter;

import com.jess.arms.utils.RxLifecycleUtils;
import prefs.SpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import event.FavoriteChangedEvent;

/**
 * The model is a VideoService that serves the remote list, collect and uncollect calls. The view
 * is a VideoListView that receives list updates, empty or error states and refresh requests.
 */
public class PanoramaPlayPresenter extends BasePresenter<VideoService, VideoListView> {
    /**
     * Handed to every ResultErrorSubscriber created here, and set to null in onDestroy.
     */
    RxErrorHandler errorHandler;
    /**
     * The list handed to the view. dropDown, a first-page response and some initData branches
     * replace it with a new list. Later pages append to it, so the view receives the same
     * reference with more items.
     */
    private List<Video> videos = new ArrayList<>();
    /**
     * One-based number of the next page to request. It advances by one only after a non-empty
     * response with has_more set. The collection tab turns it into a zero-based offset.
     */
    private int pageIndex = 1;
    /**
     * Defaults to 5 until initData overwrites it. It also bounds the first-page check in
     * queryVideos that keeps a short cached list.
     */
    private int pageSize = 5;
    /**
     * The last position passed to queryVideos. A reset request for an earlier position is ignored
     * while this still points inside the list.
     */
    private int currentPosition;
    /**
     * Ids changed on the collection tab while this screen is open. collect removes an id and
     * uncollect adds it (see updateCollectedIds).
     */
    private List<Integer> collectedIds = new ArrayList<>();
    private int moduleId;
    private int channelId;
    private int sourceTab;
    private int subTabType;
    /**
     * Index in `videos` where the last appended page starts. It is passed to the view together
     * with newCount.
     */
    private int loadedOffset;
    /**
     * Number of items the last page added (videos.size() after the append minus loadedOffset).
     */
    private int newCount;
    /**
     * In queryVideos, a value above zero selects the plain channel feed when no other tab matches.
     * It is also logged as both the columns id and the amuse id.
     */
    private int columnsId; //当前视频频道id
    private int searchCategoryId;
    private int searchSort;
    private String searchKeyword;
    /**
     * Search tab only: the page whose response reported no more data. queryVideos skips a search
     * while pageIndex equals it, so the final page is not requested again.
     */
    private int lastPageIndex;
    /**
     * True after a search page returned items, false after an empty search. It is logged as
     * has_result.
     */
    private boolean hasSearched;
    private String setFrom;
    private int compilationId;
    private boolean useNewWallpaperApi;

    /**
     * Static, so it is shared by all instances: the last presenter to run updateLogPrefix sets it
     * for every reader. It is derived from sourceTab only.
     */
    public static String logPrefix;


    public PanoramaPlayPresenter(VideoService model, VideoListView rootView) {
        super(model, rootView);
    }

    /**
     * Moves the history insert onto a pool thread so the caller does not block on the database.
     */
    public void saveSetHistory(Video video) {
        ThreadUtils.executeOnPool(() -> saveSetHistoryToDb(video));
    }

    /**
     * Inserts a wallpaper record on a pool thread. dirVideoPath becomes the stored copy's path.
     */
    public void saveWallpaperVideoDb(Video video, String dirVideoPath, int changCallerShowVideo) {
        ThreadUtils.executeOnPool(() -> saveDefaultWallpaperDb(video, dirVideoPath));
    }


    /**
     * Builds and reports the set-desktop log on a pool thread. The log may run after the caller
     * has moved on, using whatever sourceTab and compilationId hold at that time.
     */
    public void saveSetWallpaperLogAsync(Video video) {
        ThreadUtils.executeOnPool(() -> logSetWallpaper(video));
    }


    /**
     * 上报 wp_click 用户行为
     */
    public void logCollectAction(Video video, String topics, String click_location) {
        // Does nothing for a null video. resource_type is fixed at 2, and topics and
        // click_location are sent exactly as passed.
        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("wp_click")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", 2)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
                    .buildProperties("topic", topics)
                    .buildProperties("click_location", click_location)
            );
        }
    }

    /**
     * 上报 wp_play 用户行为
     */
    public void logPlayAction(Video video) {
        // Same property set as the wp_click report, without topic or click location. A null video
        // is ignored.
        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("wp_play")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", 2)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
            );
        }
    }

    /**
     * 上报 resource_set 用户行为
     */
    public void logSetAction(Video video, LogEnums.SET_TAB setTab, int statusCode, String errorMessage) {
        if (video != null) {
            // The default "set_video" also covers a null setTab and any SET_TAB value not listed
            // below. For example, SET_WALL_PAPER maps to "set_gravity_wp".
            String eventName = "set_video";
            if (setTab == LogEnums.SET_TAB.SET_VIDEO) {
                eventName = "set_video";
            } else if (setTab == LogEnums.SET_TAB.SET_WALL_PAPER) {
                eventName = "set_gravity_wp";
            } else if (setTab == LogEnums.SET_TAB.SET_RING) {
                eventName = "set_ring";
            } else if (setTab == LogEnums.SET_TAB.SET_LOCK_SCREEN) {
                eventName = "set_lock_screen";
            } else if (setTab == LogEnums.SET_TAB.SET_WE_CHAT) {
                eventName = "set_we_chat";
            } else if (setTab == LogEnums.SET_TAB.SET_CHARGE_VIDEO) {
                eventName = "set_power_video";
            } else if (setTab == LogEnums.SET_TAB.SET_WALLPAPER_AUTO) {
                eventName = "set_auto_wp";
            } else if (setTab == LogEnums.SET_TAB.SET_WE_CHAT_SKIN) {
                eventName = "set_we_chat_skin";
            } else if (setTab == LogEnums.SET_TAB.SET_QQ_SKIN) {
                eventName = "set_qq_skin";
            } else if (setTab == LogEnums.SET_TAB.DOWNLOAD_LOCAL) {
                eventName = "download_local";
            } else if (setTab == LogEnums.SET_TAB.SET_VRBT) {
                eventName = "set_vrbt";
            }
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("resource_set")
                    .buildProperties("resource_id", video.getId())
                    .buildProperties("resource_name", video.getName())
                    .buildProperties("resource_author", video.getCreator())
                    .buildProperties("resource_type", 2)
                    .buildProperties("category_id", video.getCategoryId())
                    .buildProperties("category_name", video.getCategory())
                    .buildProperties("set_type", eventName)
                    .buildProperties("set_status", LogEnums.SET_STATE.SETTING_SUCCESS.getCode() == statusCode ? 1 : 2)
                    .buildProperties("failure_reason", LogEnums.SET_STATE.SETTING_SUCCESS.getCode() == statusCode ? "" : errorMessage)
            );
        }
    }


    public void showSetToast(Activity activity) {
        // A null activity is skipped. The toast is posted to the UI thread, so the caller may be
        // on any thread.
        if (activity != null) {
            activity.runOnUiThread(() -> showSetSuccessToast(activity));
        }
    }


    private void showSetResultOnUi(Activity activity, int setType, DialogCallback callback) {
        // A finishing activity is skipped so no dialog is attached to a window that is going away.
        // The dialog itself is shown through runOnUiThread.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> showSetSuccessDialog(activity, callback));
    }

    /**
     * 显示 设置成功结果
     *
     * @param clickType 设置类型
     */
    public void showSetResult(Activity activity, Video video, int clickType, int setType, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only the 视频失效 click type gets the SetMoreDialog. setType 0 picks the set_success_ov text
        // and any other value picks set_success_huawei. Every other click type falls through to
        // the generic success dialog.
        if (clickType == EnumVideoBtnClickType.视频失效.getValue()) {
            String msg = GlobalApp.getAppContext().getString(setType == 0 ? R.string.set_success_ov : R.string.set_success_huawei);
            SetMoreDialog moreDialog = new SetMoreDialog(activity, clickType, clickType, msg, callback);
            moreDialog.show();
        } else {
            showSetResultOnUi(activity, clickType, callback);
        }
    }

    /**
     * 显示设置结果
     */
    public void showSetResultDefault(Activity activity, Video video, int clickType, DialogCallback callback) {
        // Uses setType 0, so a 视频失效 click here always shows the set_success_ov text.
        showSetResult(activity, video, clickType, 0, callback);
    }


    private void saveSearchLog(boolean hasResult) {
        // Reports a do_search event under ev.wp_search. hot is true when searchCategoryId is
        // positive, and the hot position is searchSort.
        new LogReporter.LogEventBuilder(LogReporter.getInstance())
                .withSource(sourceTab)
                .startEvPath("ev.wp_search")
                .appendEvPath("do_search")
                .withTypeCode(LogEnums.TAB_OPERATE.ACCESS.ordinal())
                .withKeyword(searchKeyword)
                .withHasResult(hasResult)
                .withHot(searchCategoryId > 0)
                .withHotPosition(searchSort)
                .withUrlType("save_search_log")
                .report();
        // After the report, the reporter's shared ev path is set to "search.detail", so it affects
        // whatever builder reads that path next.
        LogReporter.getInstance().setEvPath("search.detail");
    }


    private void saveCollectRemote(Video video) {
        // The try only covers building and subscribing the request. Failures in the response are
        // handled in onError.
        try {
            mModel.saveCollect(new SaveCollectReq(video))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultErrorSubscriber<BaseResp>(errorHandler) {
                        @Override
                        public void onNext(BaseResp resp) {
                            super.onNext(resp);
                            // The local copy is written only when the server sets the flag, or in
                            // onError. A response whose flag is false leaves the local collection
                            // unchanged.
                            if (resp != null && resp.isFlag()) {
                                // getData comes back as a boxed Double, so it is unboxed to double
                                // before narrowing to int, for example 123.0 becomes 123. This
                                // relatedId is what deleteCollect later sends to the server.
                                video.setRelatedId((int) (double) resp.getData());
                                video.setIsCollect(true);
                                saveCollectLocally(video);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // A network or server error still records the collect locally, so the
                            // local collection reflects the user's tap even without a server id.
                            // The relatedId then stays as it was.
                            saveCollectLocally(video);
                        }
                    });
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> saveCollect ", e);
        }
    }

    private void saveCollectLocally(Video video) {
        // The database insert runs on a pool thread because this is reached from the main-thread
        // subscriber.
        ThreadUtils.executeOnPool(() -> saveCollectToDb(video));
    }

    /**
     * 保存视频日志
     */
    private void saveVideoLog(LogReporter.LogEventBuilder logEventBuilder, Video video, String url) {
        // A null video returns before anything is added to the builder, so nothing is reported.
        if (video == null) {
            return;
        }
        // The presenter-wide compilationId wins when positive, otherwise the video's own is used.
        // Position is shifted to one-based, so list index 0 is logged as 1.
        logEventBuilder.withOrderFrom(resolveVideoType(video))
                .withCompilationId(compilationId > 0 ? compilationId : video.getCompilationId())
                .withPosition(video.getPosition() + 1)
                .withVideo(video)
                .withTopic(setFrom);
        // Search events carry the keyword and search state and use the search log type. Channel
        // fields other than the parent column id are not set.
        if (sourceTab == EnumTabType.搜索.getValue()) {
            logEventBuilder.withKeyword(searchKeyword)
                    .withPcolumnsId(channelId)
                    .withUrlType("save_search_log")
                    .appendEvPath(url)
                    .withHasResult(hasSearched)
                    .withHot(searchCategoryId > 0)
                    .report();
        } else {
            if (sourceTab == EnumTabType.发布详情.getValue()) {
                logEventBuilder.withPublish(true)
                        .withPublishStatus(1)
                        .withProductionType(video.getProductionType());
            }
            // A non-zero guide type takes precedence over the diversion video type. Only the
            // diversion case resets the ev path copy before appending to it.
            if (video.getGuideType() != 0) {
                logEventBuilder.withUrlType("save_guide_log")
                        .appendEvPath("guide");
            } else if (video.getVideoType() == EnumVideoType.导流视频.getValue()) {
                logEventBuilder.resetEvPathCopy()
                        .withUrlType("save_diversion_log")
                        .appendEvPath("diversion")
                        .withFirstDownload(DeviceInfo.getInstance().isFirstDownload());
            } else {
                logEventBuilder.withUrlType("save_columns_log");
            }

            logEventBuilder.withPcolumnsId(channelId)
                    .withColumnsId(columnsId)
                    .withAmuseId(columnsId)
                    .withAmuseLocation(moduleId)
                    .appendEvPath(url)
                    .report();
        }
    }

    private int resolveVideoType(Video video) {
        // A non-zero subTabType overrides sourceTab. For example, sourceTab 收藏 with subTabType 0
        // gives 5, while the same tab with a 搜索 sub-tab gives 2.
        int type = subTabType == 0 ? sourceTab : subTabType;
        if (type == EnumTabType.搜索.getValue()) {
            return 2;
        } else if (type == EnumTabType.推送.getValue()) {
            return 4;
        } else if (type == EnumTabType.收藏.getValue()) {
            return 5;
        } else if (type == EnumTabType.本地视频.getValue()) {
            return 6;
        }
        if (type == EnumTabType.创作.getValue()
                || type == EnumTabType.发布详情.getValue()
                || type == EnumTabType.换配乐.getValue()) {
            return 7;
        }
        // Reached only when no tab rule matched. A video with a guide type gives 3, and a null
        // video or a plain one gives 1.
        if (video != null && video.getGuideType() != 0) {
            return 3;
        } else {
            return 1;
        }
    }


    private void updateLogPrefix() {
        // Tabs not listed below get an empty prefix. The value is written to the static field, not
        // kept per instance.
        if (sourceTab == EnumTabType.本地视频.getValue()) {
            logPrefix = "diy_local_video_";
        } else if (sourceTab == EnumTabType.收藏.getValue()) {
            logPrefix = "collection_";
        } else if (sourceTab == EnumTabType.创作.getValue()) {
            logPrefix = "diy_picture_";
        } else if (sourceTab == EnumTabType.草稿箱.getValue()) {
            logPrefix = "draft_";
        } else if (sourceTab == EnumTabType.发布详情.getValue()) {
            logPrefix = "my_production_";
        } else if (sourceTab == EnumTabType.我设置的来电秀.getValue()) {
            logPrefix = "caller_video_";
        } else if (sourceTab == EnumTabType.我的设置历史.getValue()) {
            logPrefix = "set_history_";
        } else if (sourceTab == EnumTabType.锁屏.getValue()) {
            logPrefix = "lock_screen_";
        } else if (sourceTab == EnumTabType.壁纸.getValue()) {
            logPrefix = "wallpaper_";
        } else if (sourceTab == EnumTabType.换配乐.getValue()) {
            logPrefix = "change_music_";
        } else if (sourceTab == EnumTabType.铃声来电秀.getValue()) {
            logPrefix = "ring_";
        } else {
            logPrefix = "";
        }
    }

    private void saveCollectToDb(Video video) {
        // Runs on a pool thread. An insert failure is only logged, so the caller gets no signal.
        try {
            CollectionDatabase.getInstance().collectionDao().insert(video);
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> saveCollectToDb ", e);
        }
    }

    private void deleteCollect(Video video) {
        try {
            // A relatedId of 0 means no server record id is known, so only the local row is
            // deleted.
            if (video.getRelatedId() != 0) {
                mModel.deleteCollect(new DeleteCollectReq(video.getRelatedId()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultErrorSubscriber<BaseResp>(errorHandler) {
                            @Override
                            public void onNext(BaseResp resp) {
                                super.onNext(resp);
                                // Any non-null response deletes the local row, whether its flag is
                                // true or false. The flag is only written to the log.
                                if (resp != null) {
                                    deleteCollectLocally(video);
                                    LogUtils.logLocated("applog", TAG + " -> onNext " + resp.isFlag());
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // On error the local row is kept, so the item still shows as
                                // collected locally.
                                super.onError(t);
                            }
                        });
            } else {
                deleteCollectLocally(video);
            }
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> deleteCollect ", e);
        }
    }

    private void deleteCollectLocally(Video video) {
        // Runs the delete on a pool thread because the remote branch calls this from the
        // main-thread subscriber.
        ThreadUtils.executeOnPool(() -> deleteCollectFromDb(video));
    }

    private void deleteCollectFromDb(Video video) {
        try {
            CollectionDatabase.getInstance().collectionDao().delete(video);
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> saveCollectToDb ", e);
        }
    }

    private void queryLocalVideos() {
        LogUtils.logLocated("applog", "doQueryLocalVideos..." + sourceTab);
        // The emitted QueryVideoResp is empty. The real result is the `videos` field, which
        // loadVideosFromDb assigns on the io thread and onNext reads on the main thread. The
        // second observeOn argument delays errors until queued items are delivered.
        Observable.<QueryVideoResp>create(emitter -> loadVideosFromDb(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                    @Override
                    public void onNext(QueryVideoResp data) {
                        super.onNext(data);
                        if (mRootView == null || videos == null) {
                            return;
                        }
                        mRootView.onSuccess(videos, 0, 0);
                        // Local lists come back in one piece, so paging is switched off.
                        mRootView.hasMore(false);
                    }
                });
    }

    private void loadVideosFromDb(ObservableEmitter emitter) throws Exception {
        if (sourceTab == EnumTabType.我设置的来电秀.getValue()) {
            // Each branch replaces `videos` with a new list. A tab not listed here leaves the
            // current list as it was, and the view is still sent that list.
            videos = CallerShowDatabase.getInstance().callerShowDao().getAll();
        } else if (sourceTab == EnumTabType.壁纸.getValue()) {
            videos = WallPaperDatabase.getInstance().wallPaperDao().getAll();
        } else if (sourceTab == EnumTabType.锁屏.getValue()) {
            // For the lock-screen tab, the list is replaced only when scrollFindExtra returns
            // true. Otherwise the previous contents are shown.
            boolean res = AccessibilityController.getInstance().scrollFindExtra();
            if (res) {
                videos = VideoWallpaperHelper.getLockScreenVideoList();
            }
        } else if (sourceTab == EnumTabType.其他设置.getValue()) {
            videos = VideoWallpaperHelper.getAllVideoList();
        }
        // An exception thrown above skips these lines. RxJava's create routes it to the
        // subscriber's onError instead.
        emitter.onNext(new QueryVideoResp());
        emitter.onComplete();
    }

    private static void applyWallpaper(Video video) {
        // Removes the current wallpaper state: it deletes the stored current_wallpaper_path file
        // and the video's wallpaper row, then closes the wallpaper service unless the
        // wallpaper_is_set_auto preference is true.
        try {
            Context context = GlobalApp.getAppContext();
            VideoFileUtils.deleteFileByPath(AppPaths.getVideoFilesDir(context) + File.separator + "current_wallpaper_path");
            WallPaperDatabase.getInstance().wallPaperDao().delete(video);
            boolean wallpaperAutoModel = SpUtils.getBoolean("wallpaper_is_set_auto", false);
            if (!wallpaperAutoModel) {
                VideoWallPaperService.closeWallpaper(context, 1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Placed after the catch, so the change event is posted even when one of the steps above
        // threw.
        EventBusManager.getInstance().post(new FavoriteChangedEvent());

    }

    private static void showDeleteSuccess() {
        ToastHelper.getInstance().showResToast(R.string.delete_success);
    }

    /**
     * Has no body. The query chain calls it from doFinally, and the throws clause matches that
     * lambda's signature.
     */
    private static void hideLoading() throws Exception {
    }

    /**
     * Has no body. The query chain calls it from doOnSubscribe with the new subscription.
     */
    private static void showLoading(Disposable disposable) throws Exception {
    }

    private static void saveSetHistoryToDb(Video video) {
        try {
            // The caller's video is changed here: an empty download URL is filled from the overlay
            // URL before cloning, so the history copy carries a URL.
            if (TextUtils.isEmpty(video.getDownloadUrl())) {
                video.setDownloadUrl(video.getVideoOverlayUrl());
            }
            // The copy carries the history tab value and the current time, so the stored row is
            // separate from the caller's object.
            Video videoCopy = video.clone(EnumTabType.我的设置历史.getValue(), System.currentTimeMillis());
            LogUtils.logLocated("applog", " -> 保存我设置的历史成功 : " + videoCopy.toString());
            SetPanoramaHistoryDatabase.getInstance().historyDao().insert(videoCopy);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void logSetWallpaper(Video video) {
        if (video == null) {
            return;
        }
        try {
            // Notification-driven videos (notify id above zero) report under the push path with
            // the presenter's compilationId. All others go through saveVideoLog with the wallpaper
            // operate code.
            LogReporter.LogEventBuilder logEventBuilder = new LogReporter.LogEventBuilder(LogReporter.getInstance())
                    .withSource(sourceTab);
            if (video.getNotifyMsgId() > 0) {
                logEventBuilder.resetPath()
                        .withPushId(video.getNotifyMsgId())
                        .withType(EnumNotifyMsgLogType.设桌面.getValue())
                        .withVideo(video)
                        .withPosition(video.getPosition() + 1)
                        .withCompilationId(compilationId)
                        .appendEvPath("push")
                        .appendEvPath("set_desktop")
                        .withUrlType("save_push_log")
                        .report();
            } else {
                logEventBuilder.resetEvPathCopy()
                        .withTypeCode(LogEnums.TAB_OPERATE.WALL_PAPER.ordinal());
                saveVideoLog(logEventBuilder, video, "set_desktop");
            }
            // Logs the reporter's shared ev path after the report. An exception anywhere above is
            // caught and logged instead.
            LogUtils.logLocated("applog", "saveSetWallPaperLog...." + "ev_path...." + LogReporter.getInstance().getEvPathValue().toString());
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> doSaveSetWallPaperLog", e);
        }
    }

    private static void saveDefaultWallpaperDb(Video video, String videoPath) {
        // The caller's video has its time overwritten with twice the current millis, and an empty
        // download URL filled from the overlay URL, before the copy is made.
        video.setTime(System.currentTimeMillis() * 2);
        if (TextUtils.isEmpty(video.getDownloadUrl())) {
            video.setDownloadUrl(video.getVideoOverlayUrl());
        }
        // The copy is tagged with the wallpaper tab and the given path. The clone is what gets
        // inserted, not the caller's object.
        Video videoCopy = video.clone(-8888, videoPath, EnumTabType.壁纸.getValue(), "默认壁纸");
        LogUtils.logLocated("applog", " -> 保存设置壁纸成功 : " + videoCopy.toString());
        WallPaperDatabase.getInstance().wallPaperDao().insert(videoCopy);
    }

    /**
     * 显示设置成功弹窗
     */
    private static void showSetSuccessDialog(Activity activity, DialogCallback callback) {
        try {
            // The success text always names wallpaper, whatever was actually set.
            String msg = String.format(activity.getString(R.string.set_success), "壁纸");
            // For a VIP user, the open_vip_first_tip preference is cleared before the dialog
            // opens.
            if (PrefsStore.getInstance().getBoolean("is_vip")) {
                PrefsStore.getInstance().putBoolean("open_vip_first_tip", false);
            }
            new SuccessDialog(activity, msg, callback).show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void showSetSuccessToast(Activity activity) {
        // Always shows the same fixed success text.
        ToastHelper.getInstance().showSuccessToast(activity, "设置成功");
    }


    public void saveSetLog(Video video, String failedMessage, String noOpenPermission, int status, LogEnums.SET_TAB setTab, int clickType) {
        LogReporter logReporter = LogReporter.getInstance();
        try {
            // Defaults to true when the key_first_set preference is missing. This method only
            // reads it.
            boolean firstSet = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
            // The set type sent to the server is the enum's ordinal, so reordering SET_TAB would
            // change the logged codes.
            int setType = setTab.ordinal();
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(logReporter)
                    .withVideo(video)
                    .withSource(sourceTab);
            // Reads the video before any null check, so a null video throws here and ends in the
            // catch below.
            if (video.getNotifyMsgId() > 0) {
                // Push logs use a fixed order_from of 4 instead of resolveVideoType, and the
                // presenter's compilationId without falling back to the video's.
                builder.resetPath()
                        .withPushId(video.getNotifyMsgId())
                        .withSetStatus(status)
                        .withPosition(video.getPosition() + 1)
                        .withCompilationId(compilationId)
                        .withOrderFrom(4)
                        .appendEvPath("push")
                        .withUrlType("save_push_log");
                addSetTabLog(builder, setTab, clickType);
                // Defaults to the detail-page caller-show type. SET_VIDEO with clickType 1 becomes
                // the preview type, and SET_TAB values not matched below keep the default.
                int logType = EnumNotifyMsgLogType.详情页_设来电秀.getValue();
                if (setTab == LogEnums.SET_TAB.SET_VIDEO) {
                    if (clickType == 1) {
                        logType = EnumNotifyMsgLogType.预览页_设来电秀.getValue();
                    }
                } else if (setTab == LogEnums.SET_TAB.SET_WALL_PAPER) {
                    logType = EnumNotifyMsgLogType.设桌面.getValue();
                } else if (setTab == LogEnums.SET_TAB.SET_RING) {
                    logType = EnumNotifyMsgLogType.设铃声.getValue();
                } else if (setTab == LogEnums.SET_TAB.SET_LOCK_SCREEN) {
                    logType = EnumNotifyMsgLogType.设锁屏.getValue();
                } else if (setTab == LogEnums.SET_TAB.SET_WE_CHAT) {
                    logType = EnumNotifyMsgLogType.设微信来电.getValue();
                } else if (setTab == LogEnums.SET_TAB.SET_CHARGE_VIDEO) {
                    logType = EnumNotifyMsgLogType.设充电视频.getValue();
                } else if (setTab == LogEnums.SET_TAB.SET_WALLPAPER_AUTO) {
                    logType = EnumNotifyMsgLogType.设桌面自动换.getValue();
                } else if (setTab == LogEnums.SET_TAB.SET_WE_CHAT_SKIN) {
                    logType = EnumNotifyMsgLogType.设微信皮肤.getValue();
                }
                builder.withType(logType)
                        .withFailureReason(failedMessage)
                        .withUnOpenPermission(noOpenPermission)
                        .report();
            } else {
                builder.resetEvPathCopy()
                        .withFailureReason(failedMessage)
                        .withUnOpenPermission(noOpenPermission)
                        .withFirstSet(firstSet)
                        .withSetStatus(status)
                        .withSetType(setType)
                        .withOrderFrom(resolveVideoType(video))
                        .withCompilationId(compilationId)
                        .withPosition(video.getPosition() + 1);
                addSetTabLog(builder, setTab, clickType);
                // Search sets use the keyword and search flags and zero both column ids. Every
                // other tab sends an empty keyword and the channel ids.
                if (sourceTab == EnumTabType.搜索.getValue()) {
                    builder.withKeyword(searchKeyword)
                            .withHasResult(hasSearched)
                            .withHot(searchCategoryId > 0)
                            .withPcolumnsId(0)
                            .withColumnsId(0);
                } else {
                    if (sourceTab == EnumTabType.发布详情.getValue()) {
                        builder.withPublish(true)
                                .withPublishStatus(1)
                                .withProductionType(video.getProductionType());
                    }
                    builder.withKeyword("")
                            .withPcolumnsId(channelId)
                            .withColumnsId(columnsId)
                            .withAmuseId(columnsId)
                            .withAmuseLocation(moduleId);
                }
                builder.withGuideVideo(video.isRecommend())
                        .reportThrottled("save_user_set_log", 500);
            }
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> doSaveSetLog", e);
        } finally {
            // In finally, so the reporter's key prefix is cleared whether the report succeeded or
            // threw.
            logReporter.setKeyPrefix(null);
        }
    }

    public void addSetTabLog(LogReporter.LogEventBuilder builder, LogEnums.SET_TAB tab, int clickType) {
        // A null tab appends nothing. Any tab other than SET_VIDEO gets the single segment
        // set_desktop.
        if (tab != null) {
            if (tab == LogEnums.SET_TAB.SET_VIDEO) {
                // clickType 1 adds preview and clickType 2 adds contacts plus the SET_VIDEO_TA
                // code. Every SET_VIDEO path then ends with set_video, for example preview then
                // set_video.
                if (clickType == 1) {
                    builder.appendEvPath("preview");
                } else if (clickType == 2) {
                    builder.appendEvPath("contacts")
                            .withTypeCode(LogEnums.TAB_OPERATE.SET_VIDEO_TA.ordinal());
                }
                builder.appendEvPath("set_video");
            } else {
                builder.appendEvPath("set_desktop");
            }
        }
    }

    public void setWallpaper(Video video) {
        // The removal runs on a pool thread while the delete-success toast is queued separately
        // with zero delay. The toast does not wait for the removal and shows even if it fails.
        ThreadUtils.executeOnPool(() -> applyWallpaper(video));
        ThreadUtils.postDelayed(() -> showDeleteSuccess(), 0);
    }

    public void queryVideosFromPosition(int position) {
        // reset is true, so the guard in queryVideos can skip positions behind currentPosition.
        queryVideos(position, true);
    }

    /**
     * 查询视频
     */
    public void queryVideos(int position, boolean reset) {
        LogUtils.logLocated("applog", TAG + " -> doQueryVideos -> position: " + position + ", currentPosition: " + currentPosition + ", videoSize: " + videos.size() + ", columnsId: " + columnsId);
        // Skips reset requests for an earlier position while currentPosition is inside the list.
        // For example, with currentPosition 7 and 10 items, position 3 returns here and position 8
        // continues. dropDown sets currentPosition to 0 first, so position 0 passes.
        if (position < currentPosition && videos != null && currentPosition < videos.size() && reset) {
            return;
        }
        currentPosition = position;
        Observable<QueryVideoResp> observable = null;
        //搜索
        if (sourceTab == EnumTabType.搜索.getValue()) { //相同的页码不请求
            // lastPageIndex is set once search has reached its final page. Requesting that same
            // page again returns without a call.
            if (pageIndex == lastPageIndex) {
                return;
            }
            VideoPageReq videoPageReq = new VideoPageReq(pageIndex, pageSize, searchCategoryId, searchKeyword, 0);
            observable = mModel.queryVideoPage(videoPageReq);
        }
        //收藏
        else if (sourceTab == EnumTabType.收藏.getValue()) {
            // The collection API takes a zero-based offset. pageIndex 1 becomes 0 and 3 becomes 2,
            // and zero or negative values become 0.
            int offset = pageIndex > 0 ? (pageIndex - 1) : 0;
            VideoPageReq videoPageReq = new VideoPageReq(offset, pageSize);
            videoPageReq.setVideoType(EnumCollectQueryType.重力壁纸.getValue());
            observable = mModel.queryRecommendVideos(videoPageReq);
        }
        //动态壁纸-静态壁纸-重力壁纸
        else if (sourceTab == EnumTabType.动态壁纸.getValue()
                || sourceTab == EnumTabType.静态壁纸.getValue()
                || sourceTab == EnumTabType.重力壁纸.getValue()
        ) {
            // The new wallpaper API receives only the page and size. The older one also receives
            // columnsId plus two fixed arguments.
            if (useNewWallpaperApi) {
                LogUtils.logLocated("applog", TAG + " -> mCurrPageIndex : " + pageIndex);
                BaseQueryReq queryReq = new BaseQueryReq(pageIndex, pageSize);
                observable = mModel.queryVideoByCondition(queryReq);
            } else {
                QueryWallpaperPageReq wallpaperPageReq = new QueryWallpaperPageReq(pageIndex, pageSize, columnsId, 0, 2);
                observable = mModel.queryWallpaperVideos(wallpaperPageReq);
            }
        }
        //趣味
        else if (sourceTab == EnumTabType.趣味.getValue()) {
            LogUtils.logLocated("applog", TAG + " -> mCurrPageIndex : " + pageIndex);
            QueryAmuseListReq amuseListReq = new QueryAmuseListReq(pageIndex, pageSize, columnsId);
            observable = mModel.queryAmuseVideos(amuseListReq);
        } else if (sourceTab == EnumTabType.首页功能入口.getValue()) {
            LogUtils.logLocated("applog", TAG + " -> mCurrPageIndex : " + pageIndex);
            // This request uses a fixed size of 20 instead of pageSize. The first-page check later
            // still compares against pageSize.
            QueryHomeEnterListReq enterListReq = new QueryHomeEnterListReq(pageIndex, 20, columnsId);
            observable = mModel.queryHomeEnterVideos(enterListReq);
        }
        //普通视频频道
        else if (columnsId > 0) {
            // Reached only for tabs without their own request and a positive columnsId. Otherwise
            // observable stays null and nothing is requested.
            VideoPageReq videoPageReq = new VideoPageReq(pageIndex, pageSize, columnsId);
            observable = mModel.queryVideoFeed(videoPageReq);
        }

        if (observable != null) {
            // Runs on io and delivers on the main thread. It is bound to the view's lifecycle so
            // the subscription is disposed with the view.
            observable.subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(disposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> hideLoading())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResultErrorSubscriber<QueryVideoResp>(errorHandler) {
                        @Override
                        public void onNext(QueryVideoResp data) {
                            super.onNext(data);
                            if (mRootView == null) {
                                return;
                            }
                            if (data != null && data.isFlag() && data.getData() != null && !data.getData().isEmpty()) {
                                // A first page normally replaces the list. If the list already
                                // holds between one item and fewer than pageSize items, the
                                // response is dropped and the page is not advanced. For example,
                                // with pageSize 5, a list of 3 is kept, while a list of 0 or of 5
                                // or more is replaced.
                                if (pageIndex == 1) {
                                    if (videos != null && videos.size() > 0 && videos.size() < pageSize) {
                                        return;
                                    }
                                    videos = new ArrayList<>();
                                }
                                // The offset and count tell the view which range is new. For
                                // example, 10 items plus a page of 5 gives onSuccess(videos, 10,
                                // 5).
                                loadedOffset = videos.size();
                                videos.addAll(data.getData());
                                newCount = videos.size() - loadedOffset;
                                mRootView.onSuccess(videos, loadedOffset, newCount);
                                mRootView.hasMore(data.has_more());
                                if (pageIndex == 1) {
                                    // Only these three tabs ask the view to refresh after the
                                    // first page. The search tab also marks the search as
                                    // successful and reports it.
                                    if (sourceTab == EnumTabType.搜索.getValue()
                                            || sourceTab == EnumTabType.动态壁纸.getValue()
                                            || sourceTab == EnumTabType.静态壁纸.getValue()) {
                                        mRootView.refresh();
                                        //保存搜索日志
                                        if (sourceTab == EnumTabType.搜索.getValue()) {
                                            hasSearched = true;
                                            if (pageIndex == 1) {
                                                saveSearchLog(true);
                                            }
                                        }
                                    }
                                }
                                // pageIndex only advances when more data exists. A search that
                                // ends records its last page so the same request is not sent
                                // again.
                                if (data.has_more()) {
                                    pageIndex++;
                                } else if (sourceTab == EnumTabType.搜索.getValue()) {
                                    lastPageIndex = pageIndex;
                                }
                            } else if (sourceTab == EnumTabType.搜索.getValue()) {
                                mRootView.showEmpty();
                                hasSearched = false;
                                saveSearchLog(false);
                            } else {
                                // Other tabs show the server's message, or the fallback text when
                                // it is empty.
                                String message = TextUtils.isEmpty(data.getMsg()) ? "数据为空" : data.getMsg();
                                mRootView.showMessage(message);
                            }
                        }

                        @Override
                        public void onComplete() {
                            // completion is deliberately not passed on to the base subscriber
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (mRootView == null) {
                                return;
                            }
                            // After the base subscriber has handled the error, the view gets it
                            // too, unless the view is already gone.
                            mRootView.onError(t);
                        }
                    });
        }

    }

    public LogEnums.SET_TAB getSetTab(int clickType) {
        // Click types not matched below, including unknown values, map to SET_VIDEO.
        LogEnums.SET_TAB setTab = LogEnums.SET_TAB.SET_VIDEO;
        if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
            setTab = LogEnums.SET_TAB.SET_WALL_PAPER;
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
            setTab = LogEnums.SET_TAB.SET_RING;
        } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            setTab = LogEnums.SET_TAB.SET_LOCK_SCREEN;
        } else if (clickType == EnumVideoBtnClickType.设微信来电.getValue()) {
            setTab = LogEnums.SET_TAB.SET_WE_CHAT;
        } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            setTab = LogEnums.SET_TAB.SET_WE_CHAT_SKIN;
        } else if (clickType == EnumVideoBtnClickType.设充电视频.getValue()) {
            setTab = LogEnums.SET_TAB.SET_CHARGE_VIDEO;
        } else if (clickType == EnumVideoBtnClickType.自动换.getValue()) {
            setTab = LogEnums.SET_TAB.SET_WALLPAPER_AUTO;
        }
        return setTab;
    }

    /**
     * Returns the live list, not a copy, so the caller sees later changes.
     */
    public List<Integer> getCollectedIds() {
        return collectedIds;
    }

    public void initData(int columnsId, int moduleId, int channelId, int pageIndex, int sourceTab, int subTabType, int searchCategoryId, String searchKeyword, int searchSort, int pageSize, boolean collected, String collectedIdsJson, String setFrom, int compilationId, boolean useNewWallpaperApi) {
        try {
            // All parameters are stored before any branch runs, because dropDown and
            // queryLocalVideos read them straight away.
            this.columnsId = columnsId;
            this.moduleId = moduleId;
            this.channelId = channelId;
            this.pageIndex = pageIndex;
            this.sourceTab = sourceTab;
            this.subTabType = subTabType;
            this.searchCategoryId = searchCategoryId;
            this.searchSort = searchSort;
            this.searchKeyword = searchKeyword;
            this.pageSize = pageSize;
            this.setFrom = setFrom;
            this.compilationId = compilationId;
            this.useNewWallpaperApi = useNewWallpaperApi;
            LogUtils.logLocated("applog", TAG + " -> source: " + sourceTab);

            // stays true unless a fresh query was started instead
            boolean hasData = true;
            // For wallpaper-type tabs, a cached list replaces `videos` with advertisement entries
            // filtered out. An empty or missing cache starts a remote query instead.
            if (sourceTab == EnumTabType.动态壁纸.getValue()
                    || sourceTab == EnumTabType.静态壁纸.getValue()
                    || sourceTab == EnumTabType.重力壁纸.getValue()
                    || sourceTab == EnumTabType.热门壁纸.getValue()
                    || sourceTab == EnumTabType.今日主推.getValue()) {
                // Unchecked cast: the cache is assumed to hold Video items under this key.
                List<Video> v = (List<Video>) WeakCache.getInstance().get("data_video_list");
                if (v != null && !v.isEmpty()) {
                    videos = new ArrayList<>();
                    for (Video vd : v) {
                        if (!vd.isAdvertis()) {
                            videos.add(vd);
                        }
                    }
                } else {
                    dropDown();
                    hasData = false;
                }
            } else if (sourceTab == EnumTabType.本地视频.getValue()
                    || sourceTab == EnumTabType.我设置的来电秀.getValue()
                    || sourceTab == EnumTabType.我的设置历史.getValue()
                    || sourceTab == EnumTabType.锁屏.getValue()
                    || sourceTab == EnumTabType.壁纸.getValue()
                    || sourceTab == EnumTabType.最热来电秀.getValue()
                    || sourceTab == EnumTabType.最热壁纸.getValue()
                    || sourceTab == EnumTabType.最热铃声.getValue()
                    || sourceTab == EnumTabType.其他设置.getValue()) {
                List<Video> v = (List<Video>) WeakCache.getInstance().get("data_video_list");
                if (v != null && !v.isEmpty()) {
                    videos.addAll(v);
                } else if (sourceTab == EnumTabType.我设置的来电秀.getValue()
                        || sourceTab == EnumTabType.锁屏.getValue()
                        || sourceTab == EnumTabType.壁纸.getValue()
                        || sourceTab == EnumTabType.其他设置.getValue()) {
                    queryLocalVideos();
                    hasData = false;
                }
            } else if (sourceTab == EnumTabType.收藏.getValue()) {
                // The collection tab uses its own cache key and appends without filtering.
                List<Video> v = (List<Video>) WeakCache.getInstance().get("data_collection_list");

                if (v != null && !v.isEmpty()) {
                    videos.addAll(v);
                } else {
                    dropDown();
                    hasData = false;
                }
            } else if (sourceTab == EnumTabType.趣味.getValue()
                    || sourceTab == EnumTabType.首页功能入口.getValue()) {
                List<Video> v = (List<Video>) WeakCache.getInstance().get("data_video_list");
                if (v != null && !v.isEmpty()) {
                    videos = new ArrayList<>();
                    for (Video vd : v) {
                        if (!vd.isAdvertis()) {
                            videos.add(vd);
                        }
                    }
                } else {
                    dropDown();
                    hasData = false;
                }
            } else {
                // Any tab not listed above always starts from a fresh remote query.
                dropDown();
                hasData = false;
            }

            // hasData is true only when no query was started, so the view gets the in-memory list
            // at once with offset 0 and count 0. Otherwise the query callback updates the view.
            if (hasData && mRootView != null) {
                mRootView.onSuccess(videos, 0, 0);
                if (sourceTab == EnumTabType.换配乐.getValue()) {
                    mRootView.refresh();
                }
            }
            // Skipped if a branch above threw, because the catch only prints the error.
            updateLogPrefix();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public boolean showVideoByNotifyMsg(int currentIndex, boolean newHasMore) {
        // With newHasMore false, the list is left unchanged and false is returned.
        if (newHasMore) {
            try {
                List<Video> v = GuideConfig.getInstance().getVideos();
                if (v != null) {
                    for (int i = 0; i < v.size(); i++) {
                        // Guide videos are inserted in order starting at currentIndex. For
                        // example, two videos at index 4 land at 4 and 5, and the old item at 4
                        // moves to 6. An index past the list end throws, and the catch returns
                        // false without clearing the guide list.
                        videos.add(currentIndex + i, v.get(i));
                    }
                    // The guide list is cleared after a full insert, so the same videos are
                    // inserted only once. The caller must refresh the view, which this method does
                    // not notify.
                    GuideConfig.getInstance().setVideos(null);
                    return true;
                }
            } catch (Throwable e) {
                LogUtils.logException("applog", TAG + " -> showVideoByNotifyMsg", e);
            }
        }
        return false;
    }

    public void dropDown() {
        // Paging state is reset before querying. currentPosition 0 lets the guard in queryVideos
        // pass, and pageIndex 1 makes the response replace the list.
        currentPosition = 0;
        pageIndex = 1;
        videos = new ArrayList<>();
        // Starts an app config load before the video query. The two are not ordered with each
        // other.
        new AppConfigLoader().queryConfig(GlobalApp.getAppContext());
        queryVideosFromPosition(0);
    }


    /**
     * 收藏
     */
    public void onCollectClick(boolean isCollect, Video video) {
        int typeCode;
        String url;
        // The operate code and path segment follow the new state: collect for true, uncollect for
        // false.
        if (!isCollect) {
            typeCode = LogEnums.TAB_OPERATE.CANCEL_COLLECTION.ordinal();
            url = "uncollect";
        } else {
            typeCode = LogEnums.TAB_OPERATE.COLLECTION.ordinal();
            url = "collect";
        }

        try {
            LogReporter.LogEventBuilder builder = new LogReporter.LogEventBuilder(LogReporter.getInstance())
                    .withSource(sourceTab);
            // The log is sent before the remote call, so it is reported even if saving or deleting
            // later fails.
            builder.self().resetEvPathCopy()
                    .withTypeCode(typeCode);
            saveVideoLog(builder, video, url);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (isCollect) {
            // The collect time is stamped before saving, so the stored record carries the tap
            // time.
            video.setTime(System.currentTimeMillis());
            saveCollectRemote(video);
        } else {
            deleteCollect(video);
        }
        // Only the collection tab tracks changed ids. Other tabs leave collectedIds untouched.
        if (sourceTab == EnumTabType.收藏.getValue()) {
            updateCollectedIds(video, isCollect);
        }
        logCollectAction(video, "", "collect");
    }

    private void updateCollectedIds(Video video, boolean isCollect) {
        if (isCollect) {
            // Collecting removes the first matching id, if any. An id that is absent leaves the
            // list unchanged.
            for (int i = 0; i < collectedIds.size(); i++) {
                Integer exitId = collectedIds.get(i);
                if (exitId == video.getId()) {
                    collectedIds.remove(i);
                    break;
                }
            }
        } else {
            if (!collectedIds.isEmpty()) {
                for (int i = 0; i < collectedIds.size(); i++) {
                    Integer exitId = collectedIds.get(i);
                    // When uncollecting, only the last entry is compared. For example, [3,7] with
                    // id 5 becomes [3,7,5]; id 7 adds nothing; id 3 is added again as [3,7,3].
                    if (i == collectedIds.size() - 1 && exitId != video.getId()) {
                        collectedIds.add(video.getId());
                        break;
                    }
                }
            } else {
                collectedIds.add(video.getId());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so subscribers created after this point get a null
        // handler.
        errorHandler = null;
    }
}
