package com.android.dmbz.xiu.app.play;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.permission.AccessibilityActivity;
import com.android.dmbz.xiu.database.CallerShowDatabase;
import com.android.dmbz.xiu.database.CategoryCountDatabase;
import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.database.MyDownloadDatabase;
import com.android.dmbz.xiu.database.PhotoVideoDatabase;
import com.android.dmbz.xiu.database.SetHistoryDatabase;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.log.LogEnums.PERSONALIZED_OP_TYPE;
import com.android.dmbz.xiu.log.LogEnums.SET_STATE;
import com.android.dmbz.xiu.log.LogEnums.SET_TAB;
import com.android.dmbz.xiu.log.LogEnums.TAB_OPERATE;
import com.android.dmbz.xiu.model.entity.CategoryCount;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.DeleteProductionReq;
import com.android.dmbz.xiu.model.req.PersonalizedLogSaveReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryTabVideoListReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.SetMoreDialog;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.nordedor.xiu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import accessibility.actions.AccessibilityController;
import analytics.AnalyticsTracker;
import app.common.AppConfigLoader;
import app.core.GuideConfig;
import app.core.PermissionConstants;
import app.core.ResultErrorSubscriber;
import app.db.reward.CategoryCountDao;
import app.immersion.ImmersionPlayView;
import app.immersion.VideoService;
import app.log.LogReporter;
import app.permission.PermissionGuide;
import app.recommend.RecommendVideoHelper;
import app.util.AppPaths;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.WeakCache;
import callback.ActionCallback;
import callback.DialogCallback;
import callback.PermissionCallback;
import hash.StringHasher;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import request.PermissionChecker;
import rom.RomUtils;
import util.DateFormatUtil;

/**
 * Presenter of the immersion detail player: pages the feed for the list context it was opened
 * from, decides which permissions a set action still needs, stores set records and writes the
 * detail page's logs. Works like FunnyPlayPresenter, over the immersion VideoService.
 */
public class ImmersionPlayPresenter extends BasePresenter<VideoService, ImmersionPlayView> implements ActionCallback, PermissionCallback {
    private static final String TAG = "ImmersionPlayPresenter";

    RxErrorHandler mErrorHandler;

    private List<Video> videoList = new ArrayList<>();
    private int columnsId;
    private int secondColumnsId;
    private int pcolumnsId;
    private int pageIndex = 1;
    private int tabType;
    private int fromSource;
    private int searchKeywordId;
    private int searchFrom;
    private String keyword;
    private int pageSize = 20;
    private String category;
    private String creator;
    private int compilationId;
    private int rankId;
    private int hotSpotId;
    private boolean hasEnterId;
    private int themeId;
    private int hotColumnsId;
    private boolean hasMore = true;
    private boolean loading;
    private int permissionRequestType;
    private BaseFragment fragment;

    public ImmersionPlayPresenter(VideoService model, ImmersionPlayView rootView) {
        super(model, rootView);
    }

    /** Keeps the list context; a list handed over under "data_video_list" is shown at once. */
    @SuppressWarnings("unchecked")
    public void initPlayerParams(int columnsId, int secondColumnsId, int pcolumnsId, int pageIndex, int tabType, int fromSource,
                                 int currentPage, int lastPosition, int searchKeywordId, int searchFrom, String keyword, int pageSize,
                                 boolean firstTab, String category, String cachePath, String creator, int compilationId, int rankId,
                                 String resId, int hotSpotId, boolean hasEnterId, int themeId, int hotColumnsId) {
        this.columnsId = columnsId;
        this.secondColumnsId = secondColumnsId;
        this.pcolumnsId = pcolumnsId;
        this.pageIndex = Math.max(pageIndex, 1);
        this.tabType = tabType;
        this.fromSource = fromSource;
        this.searchKeywordId = searchKeywordId;
        this.searchFrom = searchFrom;
        this.keyword = keyword;
        this.pageSize = pageSize > 0 ? pageSize : 20;
        this.category = category;
        this.creator = creator;
        this.compilationId = compilationId;
        this.rankId = rankId;
        this.hotSpotId = hotSpotId;
        this.hasEnterId = hasEnterId;
        this.themeId = themeId;
        this.hotColumnsId = hotColumnsId;
        Object cached = WeakCache.getInstance().get("data_video_list");
        if (cached == null) cached = GuideConfig.getCached("data_video_list");
        if (cached instanceof List && !((List<?>) cached).isEmpty()) {
            videoList = new ArrayList<>((List<Video>) cached);
            if (mRootView != null) mRootView.onSuccess(videoList, currentPage, lastPosition);
        } else {
            dropDown();
        }
    }

    public void dropDown() {
        pageIndex = 1;
        hasMore = true;
        videoList = new ArrayList<>();
        new AppConfigLoader().queryConfig(GlobalApp.getAppContext());
        loadVideoPage(0, true);
    }

    /** Loads the next page once the user is within three items of the end (or on a forced load). */
    public void loadVideoPage(int position, boolean force) {
        if (loading || !hasMore || (!force && position < videoList.size() - 3)) {
            return;
        }
        Observable<QueryVideoResp> observable;
        if (tabType == EnumTabType.收藏.getValue()) {
            observable = mModel.queryFavoriteVideos(new VideoPageReq(pageIndex, pageSize));
        } else if (tabType == EnumTabType.首页功能入口.getValue() || hasEnterId) {
            observable = mModel.queryHomeEnterVideos(new QueryHomeEnterListReq(pageIndex, pageSize, columnsId));
        } else if (tabType == EnumTabType.分类.getValue() && secondColumnsId > 0) {
            observable = mModel.queryTabVideos(new QueryTabVideoListReq(pageIndex, pageSize, secondColumnsId));
        } else if (tabType == EnumTabType.搜索.getValue()) {
            observable = mModel.queryVideoPage(new VideoPageReq(pageIndex, pageSize, searchFrom, keyword, 0));
        } else {
            observable = mModel.queryLikedVideos(new VideoPageReq(pageIndex, pageSize, columnsId));
        }
        loading = true;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> loading = false)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<QueryVideoResp>(mErrorHandler) {
                    @Override
                    public void onNext(QueryVideoResp resp) {
                        if (mRootView == null) return;
                        if (resp != null && resp.isFlag() && resp.getData() != null && !resp.getData().isEmpty()) {
                            int old = videoList.size();
                            videoList.addAll(resp.getData());
                            hasMore = resp.has_more();
                            mRootView.onSuccess(videoList, pageIndex, old);
                            mRootView.hasMore(hasMore);
                            if (pageIndex == 1) mRootView.refresh();
                            if (hasMore) pageIndex++;
                        } else {
                            hasMore = false;
                            mRootView.hasMore(false);
                            mRootView.showMessage(resp == null || TextUtils.isEmpty(resp.getMsg()) ? "数据为空" : resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) mRootView.onError(t);
                    }
                });
    }

    /** Puts pending notified (guide) videos at index, once. */
    public boolean insertNotifiedVideos(int index, boolean flag) {
        List<Video> guideVideos = GuideConfig.getInstance().getVideos();
        if (!flag || guideVideos == null || guideVideos.isEmpty()) return false;
        try {
            videoList.addAll(Math.min(index, videoList.size()), guideVideos);
            GuideConfig.getInstance().setVideos(null);
            return true;
        } catch (Throwable t) {
            LogUtils.logException("dev", TAG + " -> insertNotifiedVideos", t);
            return false;
        }
    }

    public boolean addVideoAt(int position, Video video) {
        if (video == null || position < 0 || position > videoList.size()) return false;
        videoList.add(position, video);
        return true;
    }

    /** True when a permission this click type relies on is still missing. */
    public boolean needPermissionFor(int clickType) {
        AccessibilityController ac = AccessibilityController.getInstance();
        boolean hasAutoStart = ac.hasAutoStartPermission();
        boolean hasOverlay = ac.scrollFindExtra();
        boolean hasLockShow = ac.hasLockScreenShowPermission();
        if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            return !(hasAutoStart && hasOverlay && hasLockShow);
        }
        if (clickType == EnumVideoBtnClickType.设壁纸.getValue() || clickType == EnumVideoBtnClickType.自动换.getValue()
                || clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            return false;
        }
        if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
            return !ac.hasWriteSettingsPermission();
        }
        if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue() || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
            return !(ac.checkSkinPermission() && ac.scrollFindDefault() && hasAutoStart && hasOverlay);
        }
        if (clickType == EnumVideoBtnClickType.设微信来电.getValue() || clickType == EnumVideoBtnClickType.设充电视频.getValue()) {
            return !(ac.scrollFindDefault() && hasAutoStart && hasOverlay && hasLockShow);
        }
        if (RomUtils.isEmui91()) {
            return !ac.hasWriteSettingsPermission();
        }
        return !(ac.scrollFindDefault() && hasAutoStart && hasOverlay && ac.hasWriteSettingsPermission() && hasLockShow);
    }

    /** The permission guide page is opened when the click type misses one and accessibility is off. */
    public boolean needsPermissionPage(int clickType) {
        return needPermissionFor(clickType) && !AccessibilityController.getInstance().checkAccessibilityEnabled();
    }

    public boolean hasMissingPermissions() {
        return needPermissionFor(AccessibilityController.getInstance().getClickType());
    }

    /** Names of the permissions still missing for a click type, joined with ",". */
    public String getMissingPermissionNames(int clickType) {
        AccessibilityController ac = AccessibilityController.getInstance();
        List<String> names = new ArrayList<>();
        if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            if (!ac.scrollFindExtra()) names.add("悬浮框权限");
            if (!ac.hasAutoStartPermission()) names.add("自启动权限");
            if (!ac.hasLockScreenShowPermission()) names.add("锁屏显示权限");
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
            if (!ac.hasWriteSettingsPermission()) names.add("修改系统设置权限");
        } else if (clickType != EnumVideoBtnClickType.设壁纸.getValue()) {
            if (!ac.hasAutoStartPermission()) names.add("自启动权限");
            if (!ac.hasWriteSettingsPermission()) names.add("修改系统设置权限");
            if (!RomUtils.isEmui91()) {
                if (!ac.scrollFindExtra()) names.add("悬浮框权限");
                if (!ac.hasLockScreenShowPermission()) names.add("锁屏显示权限");
                if (!ac.scrollFindDefault()) names.add("读取来电通知权限");
                if (!PermissionGuide.hasAllPermissions(GlobalApp.getAppContext(), PermissionConstants.PHONE)) names.add("电话");
            }
            if (!PermissionChecker.hasPermissions(GlobalApp.getAppContext(), PermissionConstants.CONTACTS)) names.add("联系人");
        }
        if (!PermissionChecker.hasPermissions(GlobalApp.getAppContext(), PermissionConstants.STORAGE_PERMISSIONS)) names.add("存储");
        return TextUtils.join(",", names);
    }

    /** True when every permission is held, or when the activity can't show the guide anyway. */
    public boolean shouldShowPermissionGuide(Activity activity) {
        return AccessibilityController.getInstance().checkAllPermissions()
                || !AccessibilityController.getInstance().isActivityReady(activity);
    }

    public SET_TAB toSetTab(int type) {
        if (type == EnumVideoBtnClickType.设壁纸.getValue()) return SET_TAB.SET_WALL_PAPER;
        if (type == EnumVideoBtnClickType.设铃声.getValue()) return SET_TAB.SET_RING;
        if (type == EnumVideoBtnClickType.设锁屏.getValue()) return SET_TAB.SET_LOCK_SCREEN;
        if (type == EnumVideoBtnClickType.设微信来电.getValue()) return SET_TAB.SET_WE_CHAT;
        if (type == EnumVideoBtnClickType.设微信皮肤.getValue()) return SET_TAB.SET_WE_CHAT_SKIN;
        if (type == EnumVideoBtnClickType.设QQ皮肤.getValue()) return SET_TAB.SET_QQ_SKIN;
        if (type == EnumVideoBtnClickType.设充电视频.getValue()) return SET_TAB.SET_CHARGE_VIDEO;
        if (type == EnumVideoBtnClickType.自动换.getValue()) return SET_TAB.SET_WALLPAPER_AUTO;
        if (type == EnumVideoBtnClickType.保存相册.getValue()) return SET_TAB.DOWNLOAD_LOCAL;
        return SET_TAB.SET_VIDEO;
    }

    /**
     * The local file a set action writes to: an online video goes to the app's video folder under
     * the MD5 of its url; a local file is used where it is and must exist ("" otherwise).
     */
    public String buildSavePath(int source, int clickType, Video video, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) return "";
        boolean local = source == EnumTabType.本地视频.getValue() || source == EnumTabType.我设置的来电秀.getValue()
                || source == EnumTabType.壁纸.getValue() || source == EnumTabType.锁屏.getValue()
                || downloadUrl.startsWith("/") || downloadUrl.contains("storage/emulated/0/");
        if (local) {
            return new File(downloadUrl).exists() ? downloadUrl : "";
        }
        boolean saveDir = RomUtils.isEmui91() && (clickType == EnumVideoBtnClickType.设来电秀.getValue()
                || clickType == EnumVideoBtnClickType.指定联系人.getValue());
        String dir = saveDir ? AppPaths.getVideoSaveDir(GlobalApp.getAppContext()) : AppPaths.getVideoFilesDir(GlobalApp.getAppContext());
        return dir + File.separator + Md5Utils.md5(downloadUrl) + ".mp4";
    }

    public void showSetResultDefault(Activity activity, Video video, int clickType, DialogCallback callback) {
        showSetResult(activity, video, clickType, 0, callback);
    }

    /** 视频失效 shows SetMoreDialog; any other type the success dialog naming the feature. */
    public void showSetResult(Activity activity, Video video, int clickType, int ret, DialogCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(() -> {
            try {
                if (clickType == EnumVideoBtnClickType.视频失效.getValue()) {
                    String tips = activity.getString(ret == 0 ? R.string.set_success_ov : R.string.set_success_huawei);
                    new SetMoreDialog(activity, clickType, clickType, tips, callback).show();
                    return;
                }
                new SuccessDialog(activity, String.format(activity.getString(R.string.set_success), featureName(clickType)), callback).show();
            } catch (Throwable t) {
                LogUtils.logException("dev", TAG + " -> showSetResult", t);
            }
        });
    }

    /** Shown after a set finished without a pending dialog. */
    public void saveSetLog(Activity activity, Video video, int clickType, DialogCallback callback) {
        showSetResultDefault(activity, video, clickType, callback);
    }

    private static String featureName(int type) {
        if (type == EnumVideoBtnClickType.设壁纸.getValue()) return "壁纸";
        if (type == EnumVideoBtnClickType.设铃声.getValue()) return "铃声";
        if (type == EnumVideoBtnClickType.设锁屏.getValue()) return "锁屏";
        if (type == EnumVideoBtnClickType.设微信来电.getValue()) return "微信来电秀";
        if (type == EnumVideoBtnClickType.设充电视频.getValue()) return "充电视频";
        if (type == EnumVideoBtnClickType.设微信皮肤.getValue()) return "微信皮肤";
        if (type == EnumVideoBtnClickType.设QQ皮肤.getValue()) return "QQ皮肤";
        if (type == EnumVideoBtnClickType.设视频彩铃.getValue()) return "视频彩铃";
        return "来电秀";
    }

    public void showSetSuccessToastAsync(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> ToastHelper.getInstance().showSuccessToast(activity, "设置成功"));
        }
    }

    public void showDownloadError() {
        ToastHelper.getInstance().showTextToast(GlobalApp.getAppContext().getString(R.string.download_error));
    }

    /** Copies the system wallpaper to the lock screen; on failure the lock-screen video is closed. */
    public void resetLockScreenAsync() {
        ThreadUtils.executeOnPool(() -> {
            String lockPath = AppPaths.getVideoFilesDir(GlobalApp.getAppContext()) + File.separator + "current_image_lock_screen_path";
            if (VideoFileUtils.isFileExists(lockPath)) VideoFileUtils.deleteFileByPath(lockPath);
            try {
                WallpaperManager wm = WallpaperManager.getInstance(GlobalApp.getAppContext());
                Bitmap bitmap = ((BitmapDrawable) wm.getDrawable()).getBitmap();
                if (RomUtils.isAndroid7Plus()) wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            } catch (Exception e) {
                VideoWallPaperService.closeWallpaper(GlobalApp.getAppContext(), WallpaperManager.FLAG_LOCK);
            }
        });
    }

    public void requestStoragePermission(BaseFragment baseFragment, int permissionType, int dialogType) {
        this.permissionRequestType = permissionType;
        this.fragment = baseFragment;
        new MainfestPermissionStorageDialog(dialogType, baseFragment, this, this).show();
    }

    public void openAccessibilityGuide(BaseFragment baseFragment, int textResId) {
        if (baseFragment == null) return;
        try {
            PermissionGuide.requestOverlayPermission(baseFragment, 5);
        } catch (Throwable th) {
            baseFragment.startActivityForResult(new Intent("android.settings.SETTINGS"), 5);
        }
        Intent intent = new Intent(baseFragment.getActivity(), AccessibilityActivity.class);
        intent.putExtra("guide_desc_text_id", textResId);
        baseFragment.startActivity(intent);
    }

    @Override
    public void onAllGranted() {
        if (mRootView == null) return;
        if (permissionRequestType == 3) {
            mRootView.hideLoading3();
        } else if (permissionRequestType == 4) {
            mRootView.showLoading3();
        }
    }

    @Override
    public void onDeny(List<String> permissions, int requestCode) {
        int dialogType = permissionRequestType == 3 ? 265 : permissionRequestType == 4 ? 275 : 263;
        if (fragment != null) new MainfestPermissionStorageDialog(dialogType, fragment, this, this).show();
    }

    @Override
    public void onDismiss() {
        if (mRootView != null) mRootView.onDismiss();
    }

    // ---- local records ----

    private static void fillDownloadUrl(Video video) {
        if (TextUtils.isEmpty(video.getDownloadUrl())) video.setDownloadUrl(video.getVideoOverlayUrl());
    }

    /** A caller-show record; the directory name carries the template id before a two-character suffix. */
    public void saveCallerShow(Video video, String path, int templateType) {
        if (TextUtils.equals(video.getDirName(), "current_video_path")) {
            templateType = -666666;
        } else if (video.getDirName() != null) {
            try {
                templateType = Integer.parseInt(video.getDirName().substring(0, video.getDirName().length() - 2));
            } catch (Throwable ignored) {
            }
        }
        fillDownloadUrl(video);
        CallerShowDatabase.getInstance().callerShowDao()
                .insert(video.clone(templateType, path, EnumTabType.我设置的来电秀.getValue(), video.getName()));
    }

    /** Records the set wallpaper and applies it; templateType 0 is the plain (non-auto) wallpaper. */
    public void saveWallpaperVideoDb(Video video, String path, int templateType) {
        ThreadUtils.executeOnPool(() -> {
            String name = "默认壁纸";
            int type = templateType;
            if (type != 0) {
                name = "自动换壁纸";
                video.setTime(System.currentTimeMillis());
            } else {
                video.setTime(System.currentTimeMillis() * 2);
                type = -8888;
            }
            fillDownloadUrl(video);
            WallPaperDatabase.getInstance().wallPaperDao().insert(video.clone(type, path, EnumTabType.壁纸.getValue(), name));
            WallpaperUtil.ChangeWallpaper(GlobalApp.getAppContext(), 0, new ArrayList<>());
        });
    }

    /** Keeps a copy of a created/downloaded video in the local works list; false for no video. */
    public boolean saveCreationCopy(Video video, String path, int tabType) {
        if (video == null || TextUtils.isEmpty(path)) return false;
        fillDownloadUrl(video);
        Video copy = video.clone(path, tabType, System.currentTimeMillis());
        ThreadUtils.executeOnPool(() -> PhotoVideoDatabase.getInstance().photoVideoDao().insert(copy));
        return true;
    }

    public void saveSetHistory(Video video) {
        try {
            fillDownloadUrl(video);
            SetHistoryDatabase.getInstance().historyDao().insert(video.clone(EnumTabType.我的设置历史.getValue(), System.currentTimeMillis()));
        } catch (Throwable e) {
            LogUtils.logException("dev", TAG + " -> saveSetHistory", e);
        }
    }

    public void saveSetHistoryInBackground(Video video) {
        if (video != null) ThreadUtils.executeOnPool(() -> saveSetHistory(video));
    }

    /** Saves the video file to the gallery through the download record. */
    public void downloadVideo(Video video) {
        if (video == null) return;
        fillDownloadUrl(video);
        ThreadUtils.executeOnPool(() -> MyDownloadDatabase.getInstance().videoDao()
                .insert(video.clone(EnumTabType.我的下载.getValue(), System.currentTimeMillis())));
    }

    /** Deletes a local work (set history / downloads / local list) and tells the user. */
    public void deleteVideoAndShowToast(Video video, int position) {
        if (video == null) return;
        ThreadUtils.executeOnPool(() -> {
            try {
                PhotoVideoDatabase.getInstance().photoVideoDao().delete(video);
                if (!TextUtils.isEmpty(video.getLocalUrl())) VideoFileUtils.deleteFileByPath(video.getLocalUrl());
            } catch (Throwable t) {
                LogUtils.logException("dev", TAG + " -> deleteVideo", t);
            }
        });
        ToastHelper.getInstance().showTextToast("删除成功");
    }

    /** Deletes the user's published work on the server; the view then closes with its position. */
    public void deleteProductionRemote(Video video, int position) {
        if (video == null) return;
        mModel.deleteProduction(new DeleteProductionReq(video.getMediaId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResultErrorSubscriber<BaseResp>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResp resp) {
                        if (resp != null && resp.isFlag()) {
                            if (mRootView != null) mRootView.updateVideo(video, position);
                        } else {
                            ToastHelper.getInstance().showTextToast(resp == null ? "删除失败" : resp.getMsg());
                        }
                    }
                });
    }

    /** Collect on the server and in the local collection list. */
    public void saveCollectState(boolean collected, Video video) {
        if (video == null) return;
        Observable<BaseResp> call = collected ? mModel.saveCollect(new SaveCollectReq(video)) : mModel.deleteCollect(new DeleteCollectReq(video.getId()));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultErrorSubscriber<BaseResp>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResp resp) {
                    }
                });
        video.setIsCollect(collected);
        ThreadUtils.executeOnPool(() -> {
            Video old = CollectionDatabase.getInstance().collectionDao().findById(video.getId());
            if (old != null) CollectionDatabase.getInstance().collectionDao().delete(old);
            if (collected) CollectionDatabase.getInstance().collectionDao().insert(video);
        });
        saveVideoLog(builder().withTypeCode(collected ? TAB_OPERATE.COLLECTION.ordinal() : TAB_OPERATE.CANCEL_COLLECTION.ordinal()),
                video, collected ? "collect" : "cancel_collect");
    }

    /** The videos of this favourites list still collected, handed back to the list screen. */
    public ArrayList<Video> getFavoriteIds() {
        ArrayList<Video> kept = new ArrayList<>();
        for (Video v : videoList) {
            if (!v.isAdvertis() && v.getIsCollect()) kept.add(v);
        }
        return kept;
    }

    /** Similar videos of the same category, shown right after the current one. */
    public void loadRecommend(Video video) {
        if (video != null) loadRecommendVideos(video.getCategoryId(), video.getId());
    }

    public void loadRecommendVideos(int categoryId) {
        loadRecommendVideos(categoryId, 0);
    }

    private void loadRecommendVideos(int categoryId, int excludeId) {
        RecommendVideoHelper.loadRecommendAsync(categoryId, excludeId, 3, list -> ThreadUtils.postDelayed(() -> {
            if (mRootView != null && list != null && !list.isEmpty()) mRootView.showVideos(list);
        }, 0));
    }

    /** Counts one use of the video's category for today (feeds the recommendation). */
    public void recordCategoryCount(Video video) {
        if (video == null) return;
        ThreadUtils.executeOnPool(() -> {
            try {
                CategoryCountDao dao = CategoryCountDatabase.getInstance().categoryCountDao();
                long now = System.currentTimeMillis();
                int id = StringHasher.hash(String.valueOf((int) Math.floor(now / 86400000L)) + video.getCategoryId());
                CategoryCount count = dao.findById(id);
                if (count != null) {
                    count.setCp_count(count.getCp_count() + 1);
                } else {
                    count = new CategoryCount(id, video.getCategoryId(), video.getCategory(), 1, DateFormatUtil.formatDay(now));
                }
                dao.save(count);
            } catch (Throwable e) {
                LogUtils.logException("dev", TAG + " -> recordCategoryCount", e);
            }
        });
    }

    // ---- logs ----

    private LogReporter.LogEventBuilder builder() {
        return new LogReporter.LogEventBuilder(LogReporter.getInstance()).withSource(tabType).resetEvPathCopy();
    }

    /** Reports one video event with the list context this page was opened from. */
    private void saveVideoLog(LogReporter.LogEventBuilder builder, Video video, String evPath) {
        if (video == null) return;
        try {
            builder.withPosition(video.getPosition() + 1).withVideo(video);
            if (tabType == EnumTabType.搜索.getValue()) {
                builder.withUrlType("save_search_log").withKeywordId(searchKeywordId).withSearchFrom(searchFrom)
                        .withKeyword(keyword).withPcolumnsId(pcolumnsId).withHasResult(true);
            } else {
                builder.withUrlType(video.getGuideType() != 0 ? "save_guide_log" : "save_columns_log")
                        .withPcolumnsId(pcolumnsId).withColumnsId(columnsId).withSecondColumnsId(secondColumnsId)
                        .withCompilationId(compilationId).withRankId(rankId).withThemeId(themeId).withHotColumnsId(hotColumnsId);
            }
            builder.appendEvPath(evPath).report();
        } catch (Throwable t) {
            LogUtils.logException("dev", TAG + " -> saveVideoLog", t);
        }
    }

    public void saveSetLog(Video video, String failReason, String permissions, int state, SET_TAB setTab, int callType) {
        LogReporter reporter = LogReporter.getInstance();
        try {
            LogReporter.LogEventBuilder b = builder().withVideo(video).withFailureReason(failReason)
                    .withUnOpenPermission(permissions).withSetStatus(state).withSetType(setTab.ordinal())
                    .withFirstSet(PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true))
                    .withPosition(video.getPosition() + 1)
                    .withPcolumnsId(pcolumnsId).withColumnsId(columnsId).withKeyword(keyword == null ? "" : keyword);
            if (setTab == SET_TAB.SET_VIDEO) {
                if (callType == 1) b.appendEvPath("preview");
                else if (callType == 2) b.appendEvPath("contacts");
            }
            b.appendEvPath(setTab.name().toLowerCase()).withGuideVideo(video.isRecommend()).reportThrottled("save_user_set_log", 500);
        } catch (Throwable t) {
            LogUtils.logException("dev", TAG + " -> saveSetLog", t);
        } finally {
            reporter.setKeyPrefix(null);
        }
    }

    /** resource_set action log; set_status 1 on success, else 2 with the reason. */
    public void reportSetResult(Video video, SET_TAB setTab, int code, String failReason) {
        if (video == null) return;
        boolean ok = code == SET_STATE.SETTING_SUCCESS.getCode();
        LogReporter.getInstance().saveUserActionLog(resourceReq("resource_set", video)
                .buildProperties("set_type", setTab == null ? "set_video" : setTab.name().toLowerCase())
                .buildProperties("set_status", ok ? 1 : 2)
                .buildProperties("failure_reason", ok ? "" : failReason));
    }

    private static UserActionLogSaveReq resourceReq(String action, Video video) {
        return new UserActionLogSaveReq(action)
                .buildProperties("resource_id", video.getId())
                .buildProperties("resource_name", video.getName())
                .buildProperties("resource_author", video.getCreator())
                .buildProperties("resource_type", video.getType() == EnumCollectQueryType.图片.getValue() ? 2 : 1)
                .buildProperties("category_id", video.getCategoryId())
                .buildProperties("category_name", video.getCategory());
    }

    public void saveResourceClickLog(Video video, String keyword, String location) {
        if (video != null) {
            LogReporter.getInstance().saveUserActionLog(resourceReq("wp_click", video)
                    .buildProperties("click_location", location).buildProperties("keyword", keyword));
        }
    }

    public void saveWallpaperPlayLog(Video video) {
        if (video != null) LogReporter.getInstance().saveUserActionLog(resourceReq("wp_play", video));
    }

    public void reportVipClick(Video video, String keyword, String location) {
        AnalyticsTracker.onEvent("action_click_" + location, "详情页开通会员");
        saveResourceClickLog(video, keyword, location);
    }

    public void savePersonalizedLog(String value, PERSONALIZED_OP_TYPE type) {
        LogReporter.getInstance().savePersonalizedLog(new PersonalizedLogSaveReq(type.getCode(), value));
    }

    public void reportPersonalizedOp(String value, PERSONALIZED_OP_TYPE type) {
        savePersonalizedLog(value, type);
    }

    /** Logs a played video (some playback or a full play), then clears its counters. */
    public void savePlayerLog(Video video, String evPath) {
        if (video == null || video.isAdvertis()) return;
        saveVideoLog(builder().withAction("action_show").withTypeCode(TAB_OPERATE.PLAYER.ordinal())
                .withRepeatCount(video.getRepeatCount()).withFpCount(video.getCompletePlayCount())
                .withDuration(video.getPlayDuration()), video, evPath);
    }

    public void saveAccessLog(Video video) {
        saveVideoLog(builder().withTypeCode(TAB_OPERATE.ACCESS.ordinal()), video, "access");
    }

    public void saveShareLog(Video video) {
        saveVideoLog(builder().withTypeCode(TAB_OPERATE.SHARE.ordinal()), video, "share");
    }

    public void onShareSelected(Video video, int shareType) {
        AnalyticsTracker.onEvent("action_click_share", "分享" + shareType);
        saveShareLog(video);
    }

    public void onDeleteSelected(Video video) {
        saveResourceClickLog(video, "", "delete");
    }

    public void saveVideoRecord(Video video) {
        if (video != null) RecommendVideoHelper.recordViewedVideo(video.getId(), tabType);
    }

    public void saveVideoStats(Video video) {
        saveVideoLog(builder().withTypeCode(TAB_OPERATE.PREVIEW.ordinal()), video, "preview");
    }

    public void savePreviewSetVideoLog(boolean preview, Video video) {
        int type = preview ? TAB_OPERATE.PREVIEW_SET_VIDEO.ordinal() : TAB_OPERATE.DETAIL_SET_VIDEO.ordinal();
        saveVideoLog(builder().withTypeCode(type).withDuration(0), video, preview ? "preview.set_video" : "set_video");
    }

    public void saveContactsLog(Video video) {
        saveVideoLog(builder().withTypeCode(TAB_OPERATE.SET_VIDEO_TA.ordinal()).withDuration(0), video, "contacts");
    }

    public void saveDownloadLocalLog(Video video) {
        saveVideoLog(builder(), video, "download_local");
    }

    public void saveSetLockScreenLog(Video video) {
        saveVideoLog(builder().withTypeCode(TAB_OPERATE.LOCK_WALL_PAPER.ordinal()).withDuration(0), video, "set_lock_screen");
    }

    public void saveSetRingLog(Video video) {
        saveVideoLog(builder().withTypeCode(TAB_OPERATE.SET_RING.ordinal()).withDuration(0), video, "set_ring");
    }

    public void saveSetChargeVideoLog(Video video) {
        saveVideoLog(builder().withTypeCode(TAB_OPERATE.SET_CHARGE_VIDEO.ordinal()).withDuration(0), video, "set_power_video");
    }

    public void saveSetWeChatLog(Video video) {
        saveVideoLog(builder().withTypeCode(TAB_OPERATE.DETAIL_SET_VIDEO.ordinal()).withDuration(0), video, "set_we_chat");
    }

    public void saveSkinClickLog(Video video) {
        saveVideoLog(builder().withTypeCode(TAB_OPERATE.SET_WE_CHAT_SKIN.ordinal()).withDuration(0), video, "set_skin");
    }

    public void saveSetWallpaperLogInBackground(Video video) {
        ThreadUtils.executeOnPool(() -> saveVideoLog(builder().withTypeCode(TAB_OPERATE.WALL_PAPER.ordinal()), video, "set_desktop"));
    }

    public void saveSetAutoWallpaperInBackground(Video video) {
        ThreadUtils.executeOnPool(() -> saveVideoLog(builder().withTypeCode(TAB_OPERATE.SET_WALLPAPER_AUTO.ordinal()), video, "set_auto_wp"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        fragment = null;
    }
}
