package com.android.dmbz.xiu.app.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import rom.RomUtils;

import callback.ActionCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.selectcontacts.SelectContactsActivity;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumShareType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import accessibility.actions.AccessibilityController;
import app.core2.GuideConfig;
import config.PermissionGroups;
import app.immersion.ImmersionPlayView;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import helper.ActivityLauncher;
import helper.SpUtils;
import debug.DebugLogger;
import grant.PermissionRequest;
import java.util.List;
import permission.PermissionEntity;
import result.ResultCallback;
import unlock.LockScreenAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import unlock.WallPaperAdStrategy;
import unlock.WeChatAdStrategy;
import wallpaper.download.WeakCallbackProxy;

/**
 * Play-page fragment for ImmersionPlayPresenter. Each set action (lock screen, call show,
 * wallpaper, auto wallpaper, WeChat) stores its click type and builds a fresh UnlockStrategy in
 * adController. onShowRewardClick later acts on whichever strategy was built last.
 */
@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements ImmersionPlayView, ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener,
        ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, OnDialogActionListener, PlayCallback, View.OnLongClickListener
        , WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {
    public static final String TAG;
    private VideoSettingDialog bottomDialog;//设置来电秀弹框
    private LoadingDialog loadingDialog;
    private ConstraintLayout constraintLayout;
    private boolean firstTab;//是否是第一个tab
    private boolean isCurrentPage;
    private int pageIndex;  // 那个页签或栏目用来分页的页数
    private int mPageSize;
    private TXVodPlayer vodPlayer;//腾讯云sdk的视频播放器
    private TXCloudVideoView videoView;
    private ImageView imageView;
    private TextView textView;
    private SimpleDraweeView coverView;//封面图
    private int currentPage;
    private int lastPosition; //相关推荐的 原视频Id
    private Video currentVideo;
    private boolean createPreview;//是创建预览界面
    private boolean editing;
    private int jumpType;
    private UnlockStrategy adController;
    private int columnsId; // 栏目或标签的id
    private int secondColumnsId; // 二级分栏目或标签的id
    private int pcolumnsId; //父栏目id
    private String cachePath;
    private String creator; // 原创作者
    private int compilationId; // 合集id
    private int rankId; //  榜单id
    private int themeId; //  专题id
    private int hotColumnsId; //  今日主推作品 hotColumnsId
    private String resId;
    private int hotSpotId;
    private String keyword;
    private int searchKeywordId;
    private int searchFrom;
    private String category;
    private PlayerAdapter playerAdapter;
    private int fromSource;
    private boolean fullScreen;  // 当前位置到后面是否还有更多分页
    private boolean dataInited;
    private GuideHandler mainHandler = new GuideHandler(this);
    private PlayHandler playHandler = new PlayHandler(this);
    private boolean hideSetButton;//是否隐藏设置按钮
    private boolean isVisibleToUser; // 懒加载
    private int tabType; //模块类型
    private boolean adWatched;
    private boolean calling;
    private List<Video> videoList;
    private int clickType;
    private boolean hasClickedSet;
    private ContactInfo contactInfo;
    private boolean hasEnterId;
    private int playState;
    private long lastClickTime;
    private boolean isAutoPlay2;

    @Override
    public void hasMore(boolean hasMore) {
        //保存该栏目或模版所有的作品是否在当前视频后面
        LogUtils.logLocated("neil", TAG + " -> hasMore: " + hasMore + ", columnsId: " + columnsId);
        // Holds the presenter's has-more flag. initParam seeds the same field from
        // "data_has_more", so whichever runs last wins.
        this.fullScreen = hasMore;
    }

    /**
     * progressDialog is nulled after dismiss, so repeated calls do nothing.
     */
    public void hideLoading() {
        LogUtils.logLocated("neil", TAG + " -> hideLoading");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The flags and prefs above the debounce are written even for a click that gets ignored. When
     * videoBean is null, no strategy is built, but the presenter log is still saved with null.
     */
    public void setLockScreenClick(Video videoBean, boolean liveTrial, boolean canTry) {
        LogUtils.logLocated("neil", TAG + " -> onSetLockScreenClick");
        DebugLogger.debug(TAG + "-> onSetLockScreenClick");
        hasClickedSet = true;
        PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);

        if (videoBean != null) {
            clickType = EnumVideoBtnClickType.设锁屏.a();
            PrefsStore.getInstance().putInt("sp_click_type", clickType);
            GuideConfig.getInstance().setGuideEnabled(true);
            // 一秒内的重复点击忽略
            long clickTime = System.currentTimeMillis();
            // lastClickTime only moves on an accepted click. With an accepted click at 10000 ms, a
            // click at 10900 (900 ≤ 1000) is dropped and returns before the presenter log. A click
            // at 11001 (1001) is accepted.
            if (clickTime - lastClickTime <= 1000L) {
                return;
            }
            lastClickTime = clickTime;
            currentVideo = videoBean;

            saveChargeLog(videoBean);
            UnlockRequest request = new UnlockRequest(getActivity(), videoBean,
                    EnumAdShowType.解锁功能激励视频.b(), EnumOrderFrom.设锁屏.a(), tabType, this);
            // Replaces any earlier strategy, so a pending unlock from a previous set action is no
            // longer reachable through adController.
            adController = new LockScreenAdStrategy(null, request);
            // The handler depends on the strategy's needWatchAd() and on the caller's trial flag.
            // The strategy must therefore exist before the handler is created.
            UnlockHandler handler = UnlockHandlerFactory.createHandler(adController.needWatchAd(), liveTrial);
            adController.setHandler(handler);

            // canTry selects begin(), otherwise startFlow(). The other set actions follow the same
            // pattern.
            if (canTry) {
                adController.begin();
            } else {
                adController.startFlow();
            }
        }

        if (mPresenter != null) {
            mPresenter.saveSetLockScreenLog(videoBean);
        }
    }

    /**
     * Any Throwable here is only printed, so the caller never learns of a failure.
     * isIncomingCallSet and downloadOffset are updated even when videoBean is null.
     */
    public void setVideoClick(Video videoBean, boolean manualDialog, boolean liveTrial, boolean canTry, int downloadSize) {
        try {
            LogUtils.logLocated("neil", TAG + " -> onSetVideoClick");
            this.isIncomingCallSet = manualDialog;
            hasClickedSet = true;
            downloadOffset = downloadSize;

            PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);
            if (videoBean != null) {
                DebugLogger.debug(TAG + " -> onSetVideoClick -> video -> " + videoBean.toString());

                clickType = EnumVideoBtnClickType.设来电秀.a();
                onVideoBtnClick(videoBean, liveTrial, canTry);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * videoBean must not be null, because it is dereferenced for logging before anything else.
     * checkType goes into the UnlockRequest where the other setters pass tabType.
     */
    public void setWallpaperClick(Video videoBean, int checkType, boolean promoteAd, boolean canTry) {
        LogUtils.logLocated("neil", TAG + " -> onSetWallPaperClick -> " + videoBean.toString());
        DebugLogger.debug(TAG + " -> onSetWallPaperClick -> " + videoBean.toString());

        clickType = EnumVideoBtnClickType.设壁纸.a();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        // The 3D-wallpaper preference is reset to false on every plain wallpaper set.
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        currentVideo = videoBean;

        saveChargeLog(videoBean);
        UnlockRequest request = new UnlockRequest(getActivity(), videoBean,
                EnumAdShowType.解锁功能激励视频.b(), EnumOrderFrom.设壁纸.a(), checkType, this);
        adController = new WallPaperAdStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adController.needWatchAd(), promoteAd);
        adController.setHandler(handler);

        if (canTry) {
            adController.begin();
        } else {
            adController.startFlow();
        }

        if (mPresenter != null) {
            mPresenter.saveSetWallpaperLogInBackground(videoBean);
        }
    }

    /**
     * videoBean must not be null, because the first log line dereferences it.
     */
    public void setWallpaperAutoClick(Video videoBean, boolean liveTrial, boolean canTry) {
        LogUtils.logLocated("neil", TAG + " -> onSetWallpaperAutoClick -> " + videoBean.toString());
        DebugLogger.debug(TAG + " -> onSetWallpaperAutoClick -> " + videoBean.toString());

        clickType = EnumVideoBtnClickType.自动换.a();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        currentVideo = videoBean;

        saveChargeLog(videoBean);
        UnlockRequest request = new UnlockRequest(getActivity(), videoBean,
                EnumAdShowType.解锁功能激励视频.b(), EnumOrderFrom.自动换壁纸.a(), tabType, this);
        adController = new WallPaperAdStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adController.needWatchAd(), liveTrial);
        adController.setHandler(handler);

        if (canTry) {
            adController.begin();
        } else {
            adController.startFlow();
        }

        if (mPresenter != null) {
            mPresenter.saveSetAutoWallpaperInBackground(videoBean);
        }
    }

    // 没有通讯录权限时先申请，已有则直接进入联系人选择
    public void requestContactsPermission() {
        if (!AccessibilityController.getInstance().hasContactsPermission()) {
            // The grant and denial results go to separate handlers. On the already-granted path
            // the contacts picker opens directly instead.
            PermissionRequest.with(getActivity()).runtime().permission(PermissionGroups.CONTACTS)
                    .onGranted(list -> onContactsPermissionGranted(list))
                    .onDenied(list -> onContactsPermissionDenied(list))
                    .start();
        } else {
            startContactsActivity();
        }
    }

    /**
     * videoBean must not be null, because it is dereferenced in the second debug line.
     */
    public void setWeChatClick(Video videoBean, boolean liveTrial, boolean canTry) {
        DebugLogger.debug(TAG + "-> onSetWeChatClick");

        clickType = EnumVideoBtnClickType.设微信来电.a();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        DebugLogger.debug(TAG + "-> onSetWeChatClick -> video -> " + videoBean.toString());
        currentVideo = videoBean;

        saveChargeLog(videoBean);
        UnlockRequest request = new UnlockRequest(getActivity(), videoBean,
                EnumAdShowType.解锁功能激励视频.b(), EnumOrderFrom.设微信来电秀.a(), tabType, this);
        adController = new WeChatAdStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adController.needWatchAd(), liveTrial);
        LogUtils.logLocated("neil", "needWatchAd...." + adController.needWatchAd() + "  openVip...." + liveTrial);
        adController.setHandler(handler);
        if (canTry) {
            adController.begin();
        } else {
            adController.startFlow();
        }

        if (mPresenter != null) {
            mPresenter.saveSetWeChatLog(videoBean);
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * dataInited is set, and initData2 runs, even when there is no presenter.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        LogUtils.logLocated("neil", TAG + " -> initData -> columnsId: " + columnsId + ", source: " + tabType);
        DebugLogger.debug(TAG + " -> initData -> columnsId: " + columnsId + ", source: " + tabType);
        dataInited = true;
        if (mPresenter != null) {
            // mPageSize comes from the display frequency read in initParam. A value of 0 or below
            // falls back to 10.
            if (mPageSize <= 0) {
                mPageSize = 10;
            }
            // 以下来源每页加载20条
            if (tabType == EnumTabType.分类栏目.a() || tabType == EnumTabType.收藏.a() || tabType == EnumTabType.视频彩铃.a()
                    || tabType == EnumTabType.发布详情.a() || tabType == EnumTabType.做同款.a() || tabType == EnumTabType.原创作者主页.a()
                    || tabType == EnumTabType.动态壁纸.a() || tabType == EnumTabType.静态壁纸.a() || tabType == EnumTabType.今日主推.a()
                    || tabType == EnumTabType.AI绘画作品.a() || tabType == EnumTabType.首页功能入口.a()
                    || tabType == EnumTabType.首页创作.a() || tabType == EnumTabType.分类.a() || tabType == EnumTabType.搜索.a()
                    || tabType == EnumTabType.搜索推荐.a() || tabType == EnumTabType.合集.a()
                    || tabType == EnumTabType.同分类.a())
                mPageSize = 20;
            // Many adjacent int and String parameters share a type, so a swapped argument still
            // compiles. Keep this order matched to initPlayerParams.
            mPresenter.initPlayerParams(columnsId, secondColumnsId, pcolumnsId, pageIndex, tabType, fromSource, currentPage, lastPosition,
                    searchKeywordId, searchFrom, keyword, mPageSize, firstTab, category, cachePath, creator, compilationId, rankId,
                    resId, hotSpotId, hasEnterId, themeId, hotColumnsId);
        }
        initData2();
    }

    @Override
    public void initParam(Bundle arguments) {
        if (arguments != null) {
            isVisibleToUser = arguments.getBoolean("lazy_load"); // 懒加载
            firstTab = arguments.getBoolean("is_first_tab");
            columnsId = arguments.getInt("data_columns_id");
            secondColumnsId = arguments.getInt("data_second_columns_id");
            lastPosition = arguments.getInt("data_related_id");
            // Depends on isVisibleToUser and firstTab being read above. isCurrentPage is used as
            // it stands when this runs, because the arguments never set it.
            isAutoPlay2 = isVisibleToUser && !isCurrentPage && !firstTab;
            fromSource = arguments.getInt("data_from", 0);
            pcolumnsId = arguments.getInt("data_pcolumns_id");
            compilationId = arguments.getInt("data_compilation_Id");
            rankId = arguments.getInt("data_rank_Id");
            themeId = arguments.getInt("data_theme_id");
            hotColumnsId = arguments.getInt("data_hot_columns_id");

            hideSetButton = arguments.getBoolean("data_hide_set_button");
            tabType = arguments.getInt("data_module", EnumTabType.列表栏目.a());
            jumpType = arguments.getInt("data_module_log", EnumMouldLogType.来电秀.a());
            // Editing is enabled only for the three tab types named here.
            editing = tabType == EnumTabType.精选.a() || tabType == EnumTabType.推荐.a() || tabType == EnumTabType.秀友原创.a();
            currentPage = arguments.getInt("data_video_id");
            pageIndex = arguments.getInt("data_page_index", 1);
            fullScreen = arguments.getBoolean("data_has_more");
            createPreview = arguments.getBoolean("key_create_preview");
            category = arguments.getString("data_category");
            cachePath = arguments.getString("data_topic");
            creator = arguments.getString("data_creator");
            resId = arguments.getString("data_res_id");
            hotSpotId = arguments.getInt("data_hot_spot_id", 0);
            searchKeywordId = arguments.getInt("data_search_keyword_id");
            searchFrom = arguments.getInt("data_search_from");
            keyword = arguments.getString("data_search_keyword");
            hasEnterId = arguments.getBoolean("data_is_wallpaper_recommend", false);
            // Overwritten in initData when 0 or below, or for the 20-per-page tab types.
            mPageSize = GuideConfig.getInstance().getDisplayFrequency();
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("neil", TAG + " -> initView -> columnsId: " + columnsId + ", source: " + tabType);
        // 开启硬件加速并保持屏幕常亮
        if (getActivity() != null) {
            // setFlags with the same value as mask turns on just that flag and leaves the others.
            // Both flags apply to the whole activity window and nothing here clears them.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        return inflater.inflate(R.layout.fragment_immersion, container, false);
    }

    /**
     * adController is null until a set action has run. currentVideo may likewise still be null
     * when the history is saved.
     */
    @Override
    public void onShowRewardClick() {
        LogUtils.logLocated("neil", TAG + " -> onShowRewardClick");
        if (adController != null) {
            adController.dispatchUnlock();
        }
        if (mPresenter != null) {
            mPresenter.saveSetHistoryInBackground(currentVideo);
        }
    }

    public void startContactsActivity() {
        DebugLogger.debug(TAG + " -> startContactsActivity");
        // Request code 4 identifies the contact-picker result.
        startActivityForResult(new Intent(getActivity(), SelectContactsActivity.class), 4);
    }

    private boolean isIncomingCallSet;//是否是点击来电秀的整个流程
    int downloadOffset;

    // 分享至qq等
    public void shareVideo(int typeId, Video video) {
        if (mPresenter != null) {
            mPresenter.saveResourceClickLog(video, "", "share");
        }
        // 网页地址
        String webUrl = video.getShareUrl() + "&api_key=" + DeviceInfo.getInstance().getAdId() +
                "&is_new=true&android_schema=";
        UMWeb web = new UMWeb(webUrl);
        String title = video.getName();
        // Null or empty names fall back to the app name.
        if (TextUtils.isEmpty(title)) {
            title = GlobalApp.getAppContext().getString(com.qq.e.R.string.app_name);
        }
        UMImage image = StringUtils.isNonBlank(video.getCover()) ? new UMImage(getActivity(), video.getCover()) : new UMImage(getActivity(), R.drawable.icon_logo_small); // 自己的封面图
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription("你想要的壁纸这里都有");

        ShareAction shareAction = new ShareAction(getActivity());
        // A typeId matching none of these leaves the platform unset on the ShareAction.
        if (typeId == EnumShareType.QQ好友.a()) {
            shareAction.setPlatform(SHARE_MEDIA.QQ);
        } else if (typeId == EnumShareType.QQ空间.a()) {
            shareAction.setPlatform(SHARE_MEDIA.QZONE);
        } else if (typeId == EnumShareType.微信好友.a()) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (typeId == EnumShareType.微信朋友圈.a()) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        shareAction.withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.logLocated("neil", TAG + " -> onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.logLocated("neil", TAG + " -> onResult: " + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                LogUtils.logLocated("neil", TAG + " -> onError：" + throwable.getMessage());
                // Share failures are shown to the user as a toast. Cancel and success are only
                // logged.
                ToastHelper.getInstance().showTextToast("分享失败," + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.logLocated("neil", TAG + " -> onCancel");
            }
        }).share();
    }

    private PermissionGuideTipDialog permissionGuideDialog; // 记录权限引导dialog， 以便返回关闭
    private SaveVideoDialog tipDialog;
    private LoadingDialog progressDialog;

    public void killMyself() { // 结束自己， 即播放页关闭
        LogUtils.logLocated("neil", TAG + " -> killMyself");
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void updateVideo(Video video, int position) { // 删除视频 返回
        Intent intent = new Intent();
        intent.putExtra("deletePosition", position);
        if (getActivity() != null) {
            // -1 is Activity.RESULT_OK. The caller receives the position under "deletePosition".
            getActivity().setResult(-1, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onSetWallpaperClick(Video video) {
        // The VIP flag is the inverse of canShowVipAd(). tabType is used as the check type, and
        // the trial path (canTry) is always taken.
        boolean openVip = !canShowVipAd();
        setWallpaperClick(video, tabType, openVip, true);
    }

    public void launchActivity(@NonNull Intent it) {
        // @NonNull is not enforced at runtime, so the null check still guards the launch.
        if (it != null) {
            ActivityLauncher.launch(it);
        }
    }

    /**
     * Only the first missing permission is handled per call: read (request 997) before call/write
     * (996). Any Throwable falls through to the accessibility guide.
     */
    public void goContactsPermission() {
        try {
            DebugLogger.debug(TAG + " -> goContactsPermission");
            if (!AccessibilityController.getInstance().checkBasePermission()) {
                LogUtils.logLocated("neil", "goContactsPermission ReadContact");
                AccessibilityController.getInstance().initStateProvider();
                PermissionEntity entity = AccessibilityController.getInstance().getPermissionEntity();
                if (entity != null && entity.getIntent() != null) {
                    // The guide activities are started after the permission page, so they are
                    // stacked above it.
                    startActivityForResult(entity.getIntent(), 997);
                    if (RomUtils.isFuntouchOs() &&
                            (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            && !AccessibilityController.getInstance().checkAccessibilityEnabled()) {
                        // On this Funtouch OS path the guide is shown only once per entity,
                        // because isChecked is set right after. The EMUI/Honor path shows it on
                        // every call.
                        if (!entity.isChecked()) {
                            entity.setGuideDescRes(R.string.common_permission_contacts_read_vivo_25_fix);
                            startActivity(entity.getGuideIntent());
                            entity.setChecked(true);
                        }
                    } else if (RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
                        entity.setGuideDescRes(R.string.common_permission_contacts_huawei_10);
                        startActivity(entity.getGuideIntent());
                    } else {
                        // This branch uses 4, then message 2, while the write branch uses 2, then
                        // 4. Keep each pair together if either changes.
                        playHandler.onPermissionPage(4);
                        playHandler.sendEmptyMessageDelayed(2, 200L);
                    }
                }
            } else if (!AccessibilityController.getInstance().checkCallPermission()) {
                LogUtils.logLocated("neil", "goContactsPermission WriteContact");
                AccessibilityController.getInstance().initStateProvider();
                PermissionEntity entity = AccessibilityController.getInstance().getPermissionEntity();
                if (entity != null && entity.getIntent() != null) {
                    startActivityForResult(entity.getIntent(), 996);
                    if (RomUtils.isFuntouchOs() &&
                            (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            && !AccessibilityController.getInstance().checkAccessibilityEnabled()) {
                        if (!entity.isChecked()) {
                            entity.setGuideDescRes(R.string.common_permission_contacts_write_vivo_25_fix);
                            startActivity(entity.getGuideIntent());
                            entity.setChecked(true);
                        }
                    } else if (RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
                        entity.setGuideDescRes(R.string.common_permission_contacts_huawei_10);
                        startActivity(entity.getGuideIntent());
                    } else {
                        playHandler.onPermissionPage(2);
                        playHandler.sendEmptyMessageDelayed(4, 200L);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                // checkBasePermission can throw again here, which is why this fallback has its own
                // try. The message names read or write by the same check as above.
                int contentRid = !AccessibilityController.getInstance().checkBasePermission() ? R.string.common_permission_second_contacts_read
                        : R.string.common_permission_second_contacts_write;
                if (mPresenter != null)
                    mPresenter.openAccessibilityGuide(this, contentRid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
