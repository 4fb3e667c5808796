/*
 * Hosts a vertical ViewPager2 of full-screen videos played through TXVodPlayer, and runs the "set
 * as" actions each page offers: call show, ringtone, lock screen, wallpaper, auto wallpaper,
 * chat-call and charge video, and local save. A click stores clickType and currentVideo, then
 * builds an UnlockRequest with a strategy that may demand an ad or VIP. The strategy reports back
 * through onCallBack, whose handleClick requests permissions. downloadOrSet then resolves paths in
 * prepareSetPaths and downloads when needed, after which applySetting or the wallpaper methods
 * apply the file and log through saveSetLog. Mutable fields such as clickType, currentVideo,
 * currentIndex2, downloadUrl, downloadName and aacPath carry the state between these asynchronous
 * steps, so each step must set them before the next one reads them.
 */
package com.android.dmbz.xiu.app.play;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;
import rom.RomUtils;
import callback.ActionCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import butterknife.BindView;
import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.setskin.SkinSetActivity;
import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.dmbzui.adapter.PlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums.SET_STATE;
import com.android.dmbz.xiu.log.LogEnums.SET_TAB;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SetWallpaperDialog;
import com.android.dmbz.xiu.widget.WallPaperVoiceSetDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.ShareDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.ui.view.VideoRewardAdDialog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import app.immersion.ImmersionPlayView;
import guideview.GuideBuilder;
import guideview.GuideView;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import app.core.RuntimeConfig;
import app.core.GuideConfig;
import event.MessageEvent;
import event.OrderTask;
import app.common.VideoWallpaperSetter;
import wallpaper.download.WeakCallbackProxy;
import app.util.AppPaths;
import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import debug.DebugLogger;
import prefs.SpUtils;
import com.jess.arms.integration.EventBusManager;
import analytics.AnalyticsTracker;
import callback.ResultCallback;
import download.core.DownloadRunnable;
import app.download.DownloadListener;
import app.download.DownloadProgressListener;
import unlock.UnlockStrategy;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.log.LogEnums.PERSONALIZED_OP_TYPE;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.android.dmbz.xiu.widget.CustomDialog;
import com.android.dmbz.xiu.widget.DiyGuideDialog;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import wallpaper.download.DownloadCallback;
import java.util.Iterator;
import java.util.LinkedList;
import app.log.LogReporter;
import state.WallpaperSetState;
import unlock.ContactsAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import util.ChannelUtils;
import app.util.DateUtils;
import app.util.NetworkMonitor;
import app.core.VipOrderFlow;
import android.os.Build;
import accessibility.actions.AccessibilityController;
import app.ad.CachedRewardAdManager;
import app.ads.AdConfigManager;
import callback.DialogCallback;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.enums.EnumShareType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import com.android.dmbz.xiu.widget.WallpaperHelperDialog;
import com.galmevio.client.ui.view.ProbationDialog;
import app.core.H5TabManager;
import app.core.PermissionConstants;
import app.device.DeviceIdentifier;
import guide.DynamicHighlightStyle;
import guide.StaticHighlightStyle;
import io.reactivex.disposables.Disposable;
import app.network.ApiManager;
import app.permission.PermissionGuide;
import app.util.ScreenUtils;
import app.util.ViewAnimations;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import com.android.dmbz.xiu.model.enums.EnumShowStatus;
import com.android.dmbz.xiu.widget.WidgetIntroduceDialog;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.galmevio.client.access.model.req.QueryDetailMealEnterReq;
import com.galmevio.client.access.model.resp.QueryDetailMealEnterResp;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.ui.activity.WebPayDetailActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import event.RefreshEvent;
import event.VideoEvent;
import wallpaper.download.DownloadHelper;
import app.util.DeviceInfo;
import unlock.DownloadRewardStrategy;
import app.common.LastSetVideoStore;
import request.PermissionChecker;
import request.PermissionRequest;
import config.PermissionGroups;
import android.content.Context;
import android.os.Bundle;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import app.media.audio.Mp4AudioExtractor;
import permission.PermissionEntity;
import app.core.RingSetManager;
import app.ringtone.RingtoneController;
import app.util.AudioUtils;
import util.FileUtils;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;
import com.android.dmbz.xiu.app.play.creatorinfo.CreatorInfoActivity;
import com.android.dmbz.xiu.app.rank.RankActivity;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumVideoStatusType;
import com.google.android.material.snackbar.Snackbar;
import downloader.Downloader;
import event.PersonalSelectMsgEvent;
import org.simple.eventbus.EventBus;
import app.recommend.RecommendVideoHelper;
import app.global.RingConstants;
import app.ringtone.RingtoneVideoHelper;
import unlock.FirstSetAdStrategy;
import app.util.ContactUtils;
import app.util.GlideHelper;
import app.util.WeakCache;
import android.app.Dialog;
import com.android.dmbz.xiu.app.create.recommend.operation.DynamicTemplateOperationActivity;
import com.android.dmbz.xiu.app.create.recommend.operation.TemplateOperationActivity;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.SetOptionDialog;
import com.android.dmbz.xiu.widget.VivoContactsPermissionDialog;
import debug.CLog;
import click.ClickUtils;
import permissions.Permission;
import java.io.Serializable;
import java.util.UUID;
import retrofit2.HttpException;
import app.util.ExceptionFormatter;
import download.core.DownloadManager;
import unlock.AlwaysAllowedStrategy;
import unlock.ChargeAdStrategy;
import unlock.DelegatingUnlockHandler;
import unlock.RingAdStrategy;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.dmbz.xiu.app.selectcontacts.SelectContactsActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import common.ActivityLauncher;
import unlock.LockScreenAdStrategy;
import unlock.WallPaperAdStrategy;
import unlock.WeChatAdStrategy;
import com.android.dmbz.xiu.app.callshow.VideoSetActivity;
import com.android.dmbz.xiu.widget.MainfestPermissionPhoneDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import permissions.Permissions;
import strategy.PlayStrategy;
import util.FileCompat;
import app.common.DownloadHandler;
import butterknife.OnClick;
import com.android.dmbz.xiu.app.category.list.CategoryListActivity;
import com.android.dmbz.xiu.app.gesturelock.GestureLockSetActivity;
import com.android.dmbz.xiu.app.search.result.SearchResultActivity;
import com.android.dmbz.xiu.widget.PlayerWidget;
import com.tencent.rtmp.TXLiveConstants;
import event.AdShowEvent;
import event.FirstFrameEvent;
import event.GuideEvent;
import event.PlayStateEvent;
import org.simple.eventbus.Subscriber;
import android.os.Handler;
import android.widget.RelativeLayout;
import callback.RequestCallback;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.galmevio.client.domain.entity.IRingInfo;
import event.AdTitleEvent;
import event.BottomAdEvent;
import event.LoginEvent;
import event.RedDotEvent;
import event.VipAdEvent;
import app.di.DaggerImmersionPlayComponent;
import com.jess.arms.di.component.AppComponent;
import android.os.Message;
import accessibility.actions.PermissionJumpUtil;
import com.android.dmbz.xiu.model.enums.EnumOpenVipType;
import com.android.dmbz.xiu.widget.MarketPraiseDialog;
import event.InteractionAdShowEvent;
import event.ClearDrawAdEvent;
import event.CollectionEvent;
import event.LastSetErrorEvent;
import event.MuteEvent;
import event.OpenVipEvent;
import event.OpenVipFailEvent;
import event.PublishVideoEvent;
import event.ResumePlayEvent;
import event.RewardAdEvent;
import event.SetSuccessEvent;
import event.WakeVideoEvent;
import event.WallPaperEvent;
import event.WatchAdEvent;
import java.lang.ref.WeakReference;
import permission.ContactsPermission;
import unlock.RewardAdUnlocker;
import app.vip.VipFunctionConfig;


/**
 * The fragment implements many callback interfaces, so it passes itself as `this` to
 * PlayerAdapter, VideoWallpaperSetter, UnlockRequest, the permission dialogs and
 * WeakCallbackProxy, and all of them call back into this one object. The lint suppression covers
 * the raw int constants the code passes in places, such as setVisibility(8) and setOrientation(1).
 */
@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements ImmersionPlayView,
        ViewPager2.PageTransformer,
        ITXVodPlayListener,
        PanoramaListener,
        ActionCallback,
        PermissionCallback,
        PhoneDialogListener,
        ResultCallback<Integer, Integer>,
        OnDialogActionListener,
        PlayCallback,
        View.OnLongClickListener, WeakCallbackProxy.DownloadListener,
        VideoSettingDialog.VideoSetListener {

    public static final String TAG = "ImmersionPlayFragment";
    /**
     * ButterKnife fills these views from the inflated fragment_immersion layout. Most uses below
     * still null-check them, because callbacks from handlers and events can arrive when no view is
     * bound.
     */
    @BindView(R.id.immersion_coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;
    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;
    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    @BindView(R.id.view_cover)
    View mCover;
    @BindView(R.id.ll_loading)
    FrameLayout mLayoutLoading;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.iv_scroll_guide)
    LottieAnimationView mIvScrollGuide;
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;

    /**
     * This adapter feeds the pager. initViewPager and reloadAdapter each replace it with a new
     * instance, so any PlayerWidget taken from an earlier adapter no longer belongs to the pager
     * after a reload.
     */
    private PlayerAdapter playerAdapter;
    /**
     * These column, theme, compilation, rank and hot-spot ids are copied from the arguments in
     * initParam. initData forwards them to the presenter, and they also travel into charge logs
     * and the intents of child screens.
     */
    private int hotSpotId;
    private int hotColumnsId;
    private int columnsId;
    private int secondColumnsId;
    private int pcolumnsId;
    private int themeId;
    private int compilationId;
    private int rankId;
    /**
     * This value is read from data_module_log, with 来电秀 as the default. saveChargeLog maps it to
     * the module segment of the ev_path, and any value it does not list maps to "history".
     */
    private int jumpType;
    private int fromSource;
    /**
     * The list is shared with the adapter through setNewData. onSuccess replaces the reference,
     * updateVideoAt and updateVideoRange write into it, and releasePlayer clears it and sets it to
     * null, so getVideoAt and getVideoCount return null and 0 after teardown.
     */
    private List<Video> videoList;
    /**
     * onPause sets this flag, and onResume clears it once it resumes playback. On editing tabs a
     * resume happens only after such a pause or a stop.
     */
    private boolean mHasPaused;
    private int pageIndex;
    private int lastPosition;
    /**
     * This is the index of the page the screen opened on. showScrollGuideIfNeeded compares it with
     * currentIndex2, so the swipe guide is offered only while the user is still on that first
     * page.
     */
    private int currentIndex;
    /**
     * This flag guards showHighlightGuide, so the highlight is built at most once per fragment
     * instance, on top of the persisted has_shown_detail_highlight flag.
     */
    private boolean guideShown;

    private ShareDialog guideDialog;
    private int resultsNumber;
    /**
     * This is the video that the next action applies to. onPageSelected sets it to the visible
     * page, and every click handler overwrites it with the clicked video before starting its
     * unlock flow, so asynchronous results act on the video of the latest click.
     */
    private Video currentVideo;
    /**
     * showCategoryHint counts pages from this base index. initData2 sets it to the starting page,
     * and onCallBack moves it to the current page for every action except 保存相册.
     */
    private int categoryOffset;

    /**
     * This holds the source module from the data_module argument. It selects the page size, the
     * recommendation loading, the delete texts, the save paths and many branches of the set flow.
     */
    private int tabType;

    private GuideView guideView;
    /**
     * This handler serves message 2, which hides the scroll guide, and message 4, which shows the
     * loading layer. onDestroyView clears its queue.
     */
    private GuideHandler mainHandler = new GuideHandler(this);
    /**
     * This handler posts the delayed permission-page polls, toasts, dialogs and guide steps;
     * PlayHandler.handleMessage lists each what code. onDestroyView empties its queue.
     */
    private PlayHandler playHandler = new PlayHandler(this);

    /**
     * setVideoClick sets this from its downloadSize argument. Values 1 and 2 with 设来电秀 make
     * downloadOrSet use the stored current-video path instead of the current video, and
     * handleSetWallpaperSuccess maps 3 to result 1. Most set and failure paths reset it to 0.
     */
    int downloadOffset;
    private boolean isAutoPlay;
    /**
     * onVideoBtnClick, onSetAudioClick and setLockScreenClick share this timestamp for their
     * one-second double-click guard. A click on one of those buttons within a second of another
     * accepted click is therefore dropped as well.
     */
    private long lastClickTime;
    /**
     * This holds the data_video_id argument. initData2 looks this id up in videoList to pick the
     * starting page, and falls back to page 0 when the id is not in the list.
     */
    private int currentPage;

    /**
     * This map goes from a target page index to a recommended video loaded near the end of a play.
     * LinkedHashMap keeps insertion order, and flushPendingRecommendations relies on that order:
     * it takes the first key as the start position and writes the values in that order.
     */
    private LinkedHashMap<Integer, Video> pendingRecommendMap = new LinkedHashMap<>(4);

    /**
     * loadRecommendOnScroll sets this flag when it requests finished-play recommendations. The
     * progress tick one unit before the end schedules the flush and then clears the flag, so the
     * flush runs once for each request.
     */
    private boolean firstLoad;
    private boolean createPreview;
    /**
     * These are the contacts chosen in SelectContactsActivity, returned with request 4.
     * applySetting writes a per-contact video for each of them, and prefers contactInfo when that
     * is non-null, clearing it after use.
     */
    private List<ContactInfo> contactList;
    private ContactInfo contactInfo;
    /**
     * This is true while this fragment has a wallpaper set in flight. The WallPaperEvent
     * subscriber reports success only while it is set and then clears it, and the failure paths
     * clear it too.
     */
    private boolean wallpaperSetting;
    /**
     * onError sets this when a load fails with an empty list, and onSuccess clears it. While it is
     * set, onResume reloads through the presenter on RomUtils.isColorOs() ROMs instead of resuming
     * playback.
     */
    private boolean deleting;
    /**
     * This is the action in progress, as an EnumVideoBtnClickType value. The probation and voice
     * paths set -1, and a finished save or a failed save sets 0. Click handlers also persist it
     * under sp_click_type, which LastSetErrorEvent reads back.
     */
    private int clickType;
    /**
     * The PLAY_EVT_VOD_PLAY_PREPARED branch of onPlayEvent checks this flag before it resumes the
     * prepared player.
     */
    private boolean canAutoPlay = true;
    private boolean canAutoPlayDefault = true;
    /**
     * This dialog is dismissed in onStop, so it does not remain over another screen.
     */
    private VideoRewardAdDialog rewardAdDialog;
    /**
     * onStop sets this flag and onResume clears it after resuming. On editing tabs it is one of
     * the two conditions that let onResume resume playback.
     */
    private boolean adShowing;
    /**
     * This is the current unlock strategy, and each set click replaces it. The event handlers read
     * its request progress (0, 1 or 2), its enabled state and its ad state to decide whether to
     * continue the set, close the ad flow or pre-unlock.
     */
    private UnlockStrategy adController;
    /**
     * loadingDialog is the spinner shown while the list loads, and progressDialog shows download
     * and set progress. hideLoading dismisses progressDialog and sets it to null, so showLoading
     * and showLoadingText build a new one on their next call.
     */
    private LoadingDialog loadingDialog, progressDialog;
    /**
     * Request 277 sets this after it sets the copied file as wallpaper. Request 278 logs a
     * wallpaper success only while the flag is still false, so one helper round is not logged
     * twice.
     */
    private boolean activityResumed = false;
    private SaveVideoDialog tipDialog;
    private String cachePath;
    /**
     * This is the retry counter for incomplete downloads. onSuccess2 deletes a short file and
     * downloads it again only while the counter is 0, and increments it. onError4 and
     * onDownloadSuccess reset it to 0.
     */
    private int playState;
    /**
     * When this flag is set, restoreLayout shows the top and middle layouts and
     * showMusicChangeDialog shows its dialog. restoreLayout clears it every time it runs.
     */
    private boolean calling;
    private WallPaperVoiceSetDialog voiceSetDialog;
    /**
     * This is the audio file of the current video. prepareSetPaths derives it, applySetting
     * extracts audio into it or, with reSetData, points it at the video file, and
     * PublishVideoEvent takes it from the published video.
     */
    private String aacPath;
    /**
     * This is the index of the visible page. onPageSelected updates it, and reloadAdapter, clearAd
     * and playNextVideo use it to put the pager back on the same page after a rebuild.
     */
    private int currentIndex2;
    /**
     * initData sets this flag just before it calls initData2, which refuses to set up the pager
     * until it is true.
     */
    private boolean dataInited;
    /**
     * This timestamp throttles WatchAdEvent: an event arriving less than 200 ms after the previous
     * one is dropped.
     */
    long lastProgressTime;
    /**
     * The trial dialog in showProbationDialog and the ResumePlayEvent subscriber act only while
     * this flag is true.
     */
    private boolean adWatched;
    private boolean isVisibleToUser;
    /**
     * setVideoClick records its manualDialog argument here. doSaveSetLog then reports callType 1
     * for a 设来电秀 set with this flag set, and 0 without it.
     */
    private boolean isIncomingCallSet;
    /**
     * transformPage fills these layouts from the settled page. restoreLayout shows or hides them,
     * and each can be null before the first page settles.
     */
    private ConstraintLayout topLayout, middleLayout, bottomLayout;
    /**
     * This is the one-second guard for applyRingtone. Activity results 265, 275 and the settled
     * permission paths reset it to 0, so the set they continue is not dropped as a repeat.
     */
    private long lastClickTime2;
    private String resId;
    /**
     * This is the local file that the set actions read and write. prepareSetPaths fills it with
     * the save path, and onWallpaperSuccess, onSave and several activity results rewrite it.
     */
    private String downloadUrl;
    /**
     * This is the source of the download into downloadUrl. prepareSetPaths fills it, and the
     * stored-path mode sets it to autoWallpaperTitle.
     */
    private String downloadName;
    /**
     * This is set from data_has_more and later by hasMore(). onPageSelected asks the presenter for
     * another page only while it is true.
     */
    private boolean fullScreen;
    private ImageView pauseIcon;
    private TextView titleView;
    /**
     * These are the player, video view and cover of the visible page. transformPage and
     * onPageSelected swap them when the page changes, and releasePlayer destroys them and sets
     * them to null.
     */
    private TXVodPlayer vodPlayer;
    private TXCloudVideoView videoView;
    private SimpleDraweeView coverView;
    private String autoWallpaperTitle;

    private String creator;
    private String keyword;
    private String category;
    private boolean hideSetButton;
    /**
     * This is true on the 精选, 推荐 and 秀友原创 tabs. initData2 then always starts at page 0, and
     * onResume resumes playback only after a stop or a pause.
     */
    private boolean editing;
    /**
     * initParam computes this flag. transformPage then leaves the first page paused, with the
     * pause icon shown, for a lazily created page that is not yet current outside the first tab.
     */
    private boolean isAutoPlay2;
    private int searchFrom;
    /**
     * showSettingDialog creates this dialog once and keeps it, so it stays bound to the tab and
     * video current at that first call.
     */
    private VideoSettingDialog bottomDialog;


    /**
     * This flag makes the first onPageSelected skip syncCurrentVideo when pcolumnsId is 2; the
     * flag then clears.
     */
    private boolean firstPage = true;

    /**
     * transformPage sets this when the settled page holds no TXCloudVideoView and the video is
     * null or an ad. The flag blocks the resume in onResume and the loading layer in GuideHandler.
     */
    private boolean isAdPlaying;
    /**
     * This is set while the highlight guide is visible, through setLockScreenSet in its visibility
     * callbacks. dismissAdIfShowing dismisses the guide only while it is set.
     */
    private boolean isAdShowing;
    /**
     * The OpenVipEvent and WatchAdEvent handlers store the event's VIP flag here before a
     * reward-ad pre-unlock. getVideoPrepared returns it, and when it is true the leave-count
     * answer shows the ad tip without a limit.
     */
    private boolean isAdPending;
    /**
     * dismissAdIfShowing sets this flag. The guide's onDismiss then clears it and finishes the
     * activity instead of starting the wallpaper set.
     */
    private boolean adDismissRequested;
    /**
     * This comes from data_is_wallpaper_recommend and is passed to the presenter. saveChargeLog
     * sets enter_id to columnsId when it is true, and to 0 otherwise.
     */
    private boolean hasEnterId;
    /**
     * This is true when the fragment is the first tab. Several event subscribers act only then,
     * and resumePlay and onResume pause instead of playing while GuideConfig reports an ad loaded.
     */
    private boolean firstTab;
    /**
     * This flag is set before a jump to a VIP order. The next OpenVipEvent, WatchAdEvent or
     * OpenVipFailEvent reads it and clears it, so a purchase result is applied to the order that
     * started it.
     */
    private boolean isVipOrderPending;
    /**
     * initData2 copies this from GuideConfig.isAdSwitch(). While it is true, onPageSelected and
     * onFinishRecommendLoaded keep loadedCount at 0.
     */
    private boolean dialogShowing;

    /**
     * This flag drops a second PublishVideoEvent until clearPendingAutoPlay clears it, one second
     * after the first event.
     */
    private boolean hasPublished;

    private boolean mHasReverseCalled;
    private boolean mHasSeekCalled;
    private boolean mHasChangeData;
    private boolean mHasScrolledYet;
    /**
     * This is the last page at which a next-page load was requested. onPageSelected needs a gap of
     * more than two pages after it before preload rules 1 and 2 can fire again, and onDestroyView
     * resets it to 0.
     */
    private int mLastPreloadPosition;

    /**
     * initParam reads this from GuideConfig.getDisplayFrequency(). initData replaces a value that
     * is not positive with 10, and uses 20 for the tabs it lists. onPageSelected uses it as the
     * preload modulus (mPageSize - 1) and posts an ad event every mPageSize pages.
     */
    private int mPageSize;
    /**
     * onPageSelected raises this to four past the current page once the page reaches it.
     * Recommended videos and the ad-switch state reset it to 0.
     */
    private int loadedCount;
    /**
     * This tip dialog is shown when contacts are still needed after a permission page, and each
     * onActivityResult dismisses it first.
     */
    private PermissionGuideTipDialog permissionGuideDialog;

    // ViewPager页面滑动回调
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // The qualified call is needed because this anonymous class defines its own
            // onPageSelected; an unqualified call would call itself again instead of reaching the
            // fragment.
            ImmersionPlayFragment.this.onPageSelected(position);
        }
    };

    private int rankOffset;

    private boolean isFirstShow = true;

    // 下载监听器
    private DownloadListener downloadCallback = new DownloadListener() {
        @Override
        public void onDownloadSuccess(DownloadRunnable downloadRunnable, File file) {
            try {
                // For 设铃声 with the audio file already present, the file goes straight to
                // applyRingtone through refreshWallpaperState. Otherwise, on RomUtils.isEmui91()
                // ROMs and for actions other than wallpaper and lock screen, the file is first
                // scanned into the media store, then applied, and playState is reset.
                if (getVideoBtnType(ImmersionPlayFragment.this) == EnumVideoBtnClickType.设铃声.getType() && VideoFileUtils.isFileExists(getAudioPath(ImmersionPlayFragment.this))) {
                    refreshWallpaperState(ImmersionPlayFragment.this);
                } else {
                    if (RomUtils.isEmui91() && getVideoBtnType(ImmersionPlayFragment.this) != EnumVideoBtnClickType.设壁纸.getType() && getVideoBtnType(ImmersionPlayFragment.this) != EnumVideoBtnClickType.设锁屏.getType()) {
                        VideoWallpaperHelper.scanMediaFile(getActivity(), getWallpaperPath(ImmersionPlayFragment.this));
                    }
                    refreshWallpaperState(ImmersionPlayFragment.this);

                    setWallpaperType(ImmersionPlayFragment.this, 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Clearing downloadOffset after an exception drops the stored-path mode, so the
                // next set starts from the current video.
                downloadOffset = 0;
            }
        }

        @Override
        public void onDownloadFail(DownloadRunnable downloadRunnable, int i, String s) {
            // The toast is skipped when the activity is gone or finishing, since a download
            // callback can arrive after the user has left.
            if (ImmersionPlayFragment.this.getActivity() != null && !ImmersionPlayFragment.this.getActivity().isFinishing()) {
                ToastHelper.getInstance().showTextToast(s);
            }
            downloadOffset = 0;
        }
    };

    /**
     * This listener forwards DownloadManager progress to updateDownloadProgress, which turns bytes
     * into a percent for progressDialog.
     */
    private DownloadProgressListener adHelper = (task, downloaded, total) -> {
        updateDownloadProgress(task, downloaded, total);
    };
    private int lastSelectedPosition = -1;

    /**
     * Static accessors like this one give the anonymous callbacks and handlers one shared way to
     * read private fields. This one returns isAdPending.
     */
    static boolean getVideoPrepared(ImmersionPlayFragment fragment) {
        return fragment.isAdPending;
    }

    /**
     * onPlayEvent calls this on the first I-frame after autoPlaying is cleared. When WallpaperUtil
     * holds a marked video path and read storage is granted, it copies that file to the save dir.
     * If the helper is installed but not running, SetWallpaperDialog then offers to set the copy
     * through the helper. Exceptions are caught and printed.
     */
    private void jumpWallHelperIfNeeded() {
        try {
            LogUtils.logLocated("neil", "judgeJumpWallHelper()");
            if (ActivityUtils.isActivityInvalid(getActivity())) {
                return;
            }
            // Without read access the copy would fail, so the method returns early and leaves the
            // mark for a later frame.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                return;
            }
            final String videoPath = WallpaperUtil.getVideoPathMarkXiu();
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
            // For example, a marked path p is copied to <video save dir>/md5(p).mp4, so the same
            // source always maps to the same copy and a later copy overwrites it.
            final String path = AppPaths.getVideoSaveDir(getActivity()) + File.separator + Md5Utils.md5(videoPath) + ".mp4";
            VideoFileUtils.copyFileContentByPath(videoPath, path);
            LogUtils.logLocated("neil", "get videoPath ->" + path);
            LogUtils.logLocated("neil", "get hasInstalledHelper->" + WallpaperUtil.hasInstalledHelper());
            if (WallpaperUtil.hasInstalledHelper()) {
                if (!WallpaperUtil.isWallPaperHelperRunning(getActivity())) {
                    new SetWallpaperDialog(getActivity(), wallpaperName -> onHelperVideoReady(path, wallpaperName)).show();
                }
            }
            // The mark is cleared whether or not the helper dialog was shown, so the offer comes
            // once for each marked path.
            WallpaperUtil.saveVideoPathMarkXiu("");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the action callback of the auto-change success toast. It clears RuntimeConfig's
     * current video and opens WallpaperAutoSettingActivity.
     */
    private void onWallPaperAutoSet(String autoWallpaperName) {
        LogUtils.logLocated("neil", " -> setWallPaperAuto success");
        Intent intent = new Intent(getActivity(), WallpaperAutoSettingActivity.class);
        RuntimeConfig.getInstance().setCurrentVideo(null);
        startActivity(intent);
    }

    static Video getVideo(ImmersionPlayFragment fragment) {
        return fragment.currentVideo;
    }

    /**
     * The video travels to SkinSetActivity as the "data" extra, and a failed start is caught and
     * printed.
     */
    private void jumpToSkinSetting(Video video) {
        LogUtils.logLocated("neil", TAG + " -> " + "jumpToSkinSetting");
        DebugLogger.log(TAG + " -> " + "jumpToSkinSetting");
        try {
            Intent intent = new Intent(getActivity(), SkinSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * applyWallPaperAuto posts this to the UI thread, because the toast and its action must run
     * there.
     */
    private void showWallPaperAutoSetting() {
        ToastHelper.getInstance().showAutoSuccessToast(getActivity(), this::onWallPaperAutoSet);
    }

    /**
     * The stored-path call-show flow calls this. It shows the 视频失效 result through
     * handleVideoNotExist with the given value, then clears sp_block_incall_video.
     */
    private void onRingToneSet(int position) {
        LogUtils.logLocated("neil", TAG + " -> " + "setRingToneSuccess");
        DebugLogger.log(TAG + " -> " + "setRingToneSuccess");
        if (getActivity() != null && isAdded() && mPresenter != null) {
            // runOnUiThread keeps the dialog on the UI thread whichever thread calls this method.
            getActivity().runOnUiThread(() -> handleVideoNotExist(position));
        }
        SpUtils.put("sp_block_incall_video", false);
        if (RomUtils.isEmuiOrHonor()) {
            SpUtils.put("sp_block_incall_video", false);
        }
    }

    static String getWallpaperPath(ImmersionPlayFragment fragment) {
        return fragment.downloadUrl;
    }

    private void onStorageGranted(List<?> permissions) {
        downloadOrSet();
    }

    private static void toastAutoWallpaperFailed() {
        ToastHelper.getInstance().showTextToastSilently("自动换壁纸设置失败");
    }

    /**
     * This applies whatever action clickType holds, not only ringtones. A one-second guard drops
     * repeats. When RomUtils.isMiuiVideoDetailExported() holds, call show and wallpaper or lock
     * screen are handed to a system screen. Everything else runs applySetting on the pool thread.
     */
    private void applyRingtone() {
        // For example, calls at 0 ms and 800 ms run once. lastClickTime2 is written only after the
        // check, so the guard measures from the last accepted call.
        if (System.currentTimeMillis() - lastClickTime2 <= 1_000L) {
            return;
        }
        LogUtils.logLocated("neil", TAG + " -> " + "setRingtone" + " -> clickType -> " + clickType);
        DebugLogger.log(TAG + " -> " + "setRingtone" + " -> clickType -> " + clickType);
        lastClickTime2 = System.currentTimeMillis();
        if (RomUtils.isMiuiVideoDetailExported() && clickType == EnumVideoBtnClickType.设来电秀.getType() && getActivity() != null) {
            hideLoading();
            // The video path is written to the fixed current_video_path file, and the video fields
            // below are set the same way applySetting sets them on its normal path.
            final String dirPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_video_path";
            File sourceFile = new File(dirPath);
            VideoFileUtils.writeFile(sourceFile, downloadUrl);
            if (currentVideo != null) {
                // The stored time is the file's modification time doubled, the same formula
                // applySetting uses for the default call show.
                currentVideo.setTime(sourceFile.lastModified() * 2);
                currentVideo.setContactName(getResources().getString(R.string.text_default));
                currentVideo.setDirPath(dirPath);
                currentVideo.setAudioUrl(aacPath);
                currentVideo.setAacUrl(currentVideo.getAacUrl());
                currentVideo.setDirName("current_video_path");
                ThreadUtils.executeOnPool(() -> {
                    handleFileDownloadSuccess(sourceFile);
                });
            }
            // Request 118 comes back to onActivityResult, which clears sp_block_incall_video and
            // logs a SET_VIDEO success.
            ActivityUtils.startVideoDetail(this, 118, downloadUrl);
            return;
        }

        if (RomUtils.isMiuiVideoDetailExported() && (clickType == EnumVideoBtnClickType.设壁纸.getType() || clickType == EnumVideoBtnClickType.设锁屏.getType())) {
            hideLoading();
            // Request 260 comes back to onActivityResult, which checks whether a video wallpaper
            // service is now running to decide between success and cancel.
            WallpaperUtil.setWallpaperForMiui(this, 260, downloadUrl);
            return;
        }

        // The ROM check is read before the pool hop and passed as reSetData. On those ROMs
        // applySetting skips audio extraction and uses the video file itself as the ring file.
        final boolean emui91 = RomUtils.isEmui91();
        ThreadUtils.executeOnPool(() -> {
            applySetting(emui91);
        });

    }

    /**
     * Despite the accessor's name, this writes isVipOrderPending, the flag that routes the next
     * OpenVipEvent.
     */
    static void setWallpaperChanging(ImmersionPlayFragment fragment, boolean changing) {
        fragment.isVipOrderPending = changing;
    }

    private static void toastRequestStoragePermission(List<?> permissions) {
        ToastHelper.getInstance().showTextToastSilently("请授予读写外部存储权限");
    }

    private static void toastSetFailed() {
        ToastHelper.getInstance().showTextToastSilently("设置失败");
    }

    /**
     * This writes adDismissRequested; the highlight guide's onDismiss uses it to clear the flag
     * after a requested dismissal.
     */
    static void setRingtoneSet(ImmersionPlayFragment fragment, boolean set) {
        fragment.adDismissRequested = set;
    }

    /**
     * VideoWallpaperSetter reports here for static items and pictures. Type 1 only logs the path,
     * 3 records a lock-screen video, 4 stores the produced file in downloadUrl and sets it, and
     * any other type logs a cancel for the SET_TAB matching clickType.
     */
    private void onSetResult(Integer type, String[] result) {
        if (type == 1) {
            LogUtils.logLocated("neil", TAG + " -> path : " + result[0]);

        } else if (type == 3) {
            setLockScreenSuccess(result[0]);
        } else if (type == 4) {
            downloadUrl = result[0];
            // With rows already in the wallpaper table, the file goes through applyWallPaperAuto,
            // which adds it to that table; otherwise it is set directly as the wallpaper.
            if (WallPaperDatabase.getInstance().wallPaperDao().count() > 0) {
                applyWallPaperAuto();
            } else {
                applyWallPaper();
            }
        } else {
            // 自动换 and 设微信皮肤 get their own cancel logs, and every other clickType falls to the
            // SET_QQ_SKIN log.
            if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                saveSetLog("取消设置自动换", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_WALLPAPER_AUTO);
            } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getType()) {
                saveSetLog("取消设置微信皮肤", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_WE_CHAT_SKIN);
            } else {
                saveSetLog("取消设置QQ皮肤", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_QQ_SKIN);
            }
        }
    }

    private void applyCurrentSetting() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.saveSetLog(getActivity(), currentVideo, clickType, null);
        }
    }

    /**
     * This writes isAdShowing, which dismissAdIfShowing checks before it dismisses the guide.
     */
    static void setLockScreenSet(ImmersionPlayFragment fragment, boolean isSet) {
        fragment.isAdShowing = isSet;
    }

    /**
     * This lock-screen result callback follows the same codes as onSetResult: 1 shows the success
     * dialog and logs, 3 records the path through setLockScreenSuccess, and anything else logs a
     * cancel.
     */
    private void onLockScreenResult(Integer type, String[] result) {
        if (type == 1) { // 设置成功
            showLockSetSuccessDialog();
            saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_LOCK_SCREEN);
        } else if (type == 3) {
            setLockScreenSuccess(result[0]);
        } else {
            saveSetLog("取消设置锁屏", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_LOCK_SCREEN);
        }
    }

    private void onSnackbarWallpaperClick(View view) {
        onSetWallpaperClick(currentVideo);
        AnalyticsTracker.onEvent("action_click_snackbar_set_wallpaper", "详情页从SnackBar中点击设置壁纸");
    }

    static void setWallpaperType(ImmersionPlayFragment fragment, int playState) {
        fragment.playState = playState;
    }

    /**
     * This is the grant branch of handleClick's request for static lock-screen and wallpaper sets;
     * the permission list is not read.
     */
    private void showSetDialog(List<?> permissions) {
        VideoWallpaperSetter videoWallpaperSetter = new VideoWallpaperSetter(getActivity(), this, clickType, this::onLockScreenResult);
        videoWallpaperSetter.startSetWallpaper(currentVideo);
    }

    /**
     * The presenter deletes the entry at currentIndex2 - 1, and the screen finishes with RESULT_OK
     * so the caller can refresh. showDeleteConfirmDialog wires this button only when currentVideo
     * is non-null.
     */
    private void onDeleteLocalConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        LogUtils.logLocated("neil", "showDeleteConfirmDialog..." + currentVideo.toString());
        mPresenter.deleteVideoAndShowToast(currentVideo, currentIndex2 - 1);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * This sets downloadUrl as the live wallpaper. A blank or missing file fails early through the
     * auto or the plain failure path, chosen by clickType. Otherwise the auto and timed flags are
     * cleared and WallpaperUtil starts the system flow, and creation or local-video tabs save a
     * copy or register the changed video. The finally block posts hideLoading whenever the
     * activity exists.
     */
    private void applyWallPaper() {
        LogUtils.logLocated("neil", " -> setWallPaper");
        downloadOffset = 0;
        try {
            wallpaperSetting = true;
            GuideConfig.getInstance().setShownOnHome(true);
            // A missing file cannot be set, so the method returns here; the finally block below
            // still hides the loading dialog.
            if (!StringUtils.isNonBlank(downloadUrl) || !VideoFileUtils.isFileExists(downloadUrl)) {
                if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                    onAutoWallpaperFailed();
                } else {
                    onWallpaperFailed();
                }
                return;
            }
            LogUtils.logLocated("neil", "WallpaperUtil.setWallPaper()");
            if (RomUtils.isFuntouchOs()) {
                SpUtils.put("sp_set_wallpaper_ex", true);
            }
            SpUtils.put("wallpaper_is_set_auto", false);
            SpUtils.put("wallpaper_is_set_time_wallpaper", false);
            // The system wallpaper screen answers later through onActivityResult or a
            // WallPaperEvent, so success is not logged here.
            WallpaperUtil.setWallPaper(this, downloadUrl);
            if (tabType == EnumTabType.创作.getType() || tabType == EnumTabType.换配乐.getType()) {
                if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                    // Message 6 shows a toast once, on the first creation set, because the sp flag
                    // is written right after it is scheduled.
                    playHandler.sendEmptyMessageDelayed(6, 200);
                    PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
                }
                mPresenter.saveCreationCopy(currentVideo, downloadUrl, tabType);
                createPreview = false;
                currentVideo.setChangeMusic(false);
            } else if (tabType == EnumTabType.本地视频.getType()) {
                if (currentVideo != null && currentVideo.hasChangeMusic()) {
                    currentVideo.setChangeMusic(false);
                    VideoFileUtils.insertVideoToMediaStore(currentVideo.getVideoOverlayUrl());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                onAutoWallpaperFailed();
            } else {
                onWallpaperFailed();
            }
        } finally {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::hideLoading);
            }
        }
    }

    static void reportSetResult(ImmersionPlayFragment fragment, String message, int state, SET_TAB setTab) {
        fragment.saveSetLog(message, state, setTab);
    }

    private static void toastRequestPermissionFirst(List<?> permissions) {
        ToastHelper.getInstance().showTextToastSilently("请先授予存储权限");
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * This adds downloadUrl to the auto-change set. It logs success first, saves the file to the
     * wallpaper database under the video id, and posts the success toast, whose action opens
     * WallpaperAutoSettingActivity. Missing files and exceptions go to onAutoWallpaperFailed, and
     * the finally block posts hideLoading.
     */
    private void applyWallPaperAuto() {
        LogUtils.logLocated("neil", " -> setWallPaperAuto");
        downloadOffset = 0;
        try {
            wallpaperSetting = true;
            GuideConfig.getInstance().setShownOnHome(true);
            if (!StringUtils.isNonBlank(downloadUrl) || !VideoFileUtils.isFileExists(downloadUrl)) {
                onAutoWallpaperFailed();
                return;
            }
            LogUtils.logLocated("neil", "setWallPaperAuto.....");
            // The success log is written before the database save, so it is recorded even when the
            // presenter is absent.
            saveSetLog("壁纸自动换设置成功", SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_WALLPAPER_AUTO);
            if (mPresenter != null) {
                //保存到数据库
                mPresenter.saveWallpaperVideoDb(currentVideo, downloadUrl, currentVideo.getId());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(this::showWallPaperAutoSetting);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onAutoWallpaperFailed();
        } finally {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::hideLoading);
            }
        }
    }

    /**
     * PlayHandler's message 5 routes here; refreshOnResume asks for contacts permission and then
     * opens contact selection.
     */
    static void flushPendingSet(ImmersionPlayFragment fragment) {
        fragment.refreshOnResume();
    }

    /**
     * handleClick starts a VideoWallpaperSetter for static lock-screen and wallpaper clicks, and
     * that setter reports here with the same codes as onLockScreenResult.
     */
    private void onLockScreenCallback(Integer type, String[] result) {
        if (type == 1) { // 设置成功
            showLockSetSuccessDialog();
            saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_LOCK_SCREEN);
        } else if (type == 3) {
            setLockScreenSuccess(result[0]);
        } else {
            saveSetLog("取消设置锁屏", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_LOCK_SCREEN);
        }
    }

    /**
     * Inside MainActivity only an OrderTask is posted. Any other host also gets a
     * MessageEvent(true) and is finished, and an exception is caught and printed.
     */
    private void onSetSuccessEvent(String action) {
        try {
            if (getActivity() instanceof MainActivity) {
                EventBusManager.getInstance().post(new OrderTask());
            } else {
                EventBusManager.getInstance().post(new MessageEvent(true));
                EventBusManager.getInstance().post(new OrderTask());
                getActivity().finish();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * This is the retry counter for onError4. The first error deletes the partial file and
     * downloads once more, and the second shows the error, logs it and resets the counter to 0.
     */
    private int downloadState;

    /**
     * This is the id of the video whose finished-play recommendations wait in pendingRecommendMap.
     * flushPendingRecommendations applies them only while the current video still has this id.
     */
    private int recommendVideoId;

    /**
     * The web-pay query's Observer stores its subscription here, and onDestroy disposes it.
     */
    private Disposable webPayDisposable;

    private int recommendCount;

    int weChatSkinState;

    /**
     * Callers include applyWallPaperAuto, which can run on the pool thread from applySetting, so
     * the toast is posted to the UI thread. Both the shared setting flag and wallpaperSetting are
     * cleared, so a later WallPaperEvent is not reported as a success.
     */
    private void onAutoWallpaperFailed() {
        LogUtils.logLocated("devlog", TAG + " -> setWallPaperAutoFailed");
        DebugLogger.write(TAG + " -> setWallPaperAutoFailed");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> toastAutoWallpaperFailed());
        }
        WallpaperSetState.getInstance().setSettingWallpaper(false);
        wallpaperSetting = false;
        saveSetLog("\u81ea\u52a8\u6362\u58c1\u7eb8\u8bbe\u7f6e\u5931\u8d25", SET_STATE.SETTING_FAILED.ordinal(),
                SET_TAB.SET_WALLPAPER_AUTO);
    }

    static void callCheckGuide(ImmersionPlayFragment fragment) {
        fragment.checkGuide();
    }

    /**
     * A grant and a denial both end in showVoiceSetDialog through refreshAfterPermission, so a
     * refused permission does not stop the wallpaper set.
     */
    private void onPermissionGranted(List list) {
        refreshAfterPermission();
    }

    /**
     * This dialog offers the HD upgrade after a standard-definition set. Cancel schedules the
     * market praise dialog after 2 s on a first set that may show it, and the helper offer after
     * 1.5 s otherwise. Confirm reports the click, marks a VIP jump as pending and starts a VIP
     * order tagged 设壁纸.
     */
    private void showHdVipDialog() {
        new CommonImageDialog(getActivity(), com.nordedor.xiu.R.drawable.icon_hd_vip,
                "\u5df2\u4e3a\u60a8\u8bbe\u7f6e\u6807\u6e05\u753b\u8d28\u58c1\u7eb8\uff0c\n\u5f00\u901a\u4f1a\u5458\u8bbe\u7f6e\u9ad8\u6e05\u58c1\u7eb8",
                null, null, "\u5f00\u901a", new CommonImageDialog.ActionListener<String>() {
            @Override
            public void onCancel() {
                if (ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this) != null) {
                    // 8 shows the market guide, 10 continues the normal flow
                    if (WallpaperSetState.getInstance().isFirstSet()
                            && PrefsStore.getInstance().getBoolean("key_show_market_guide", true)
                            && !ChannelUtils.isInReview()) {
                        ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(8, 2000L);
                    } else {
                        ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(10, 1500L);
                    }
                }
            }

            @Override
            public void onSure() {
                LogUtils.logLocated("devlog", ImmersionPlayFragment.TAG + " -> CommonImageDialog onSure");
                if (mPresenter != null) {
                    mPresenter.reportVipClick(ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this), "", "hd_vip_pop");
                }
                // The pending flag sends the next OpenVipEvent to the branch that toasts success
                // and clears ads.
                ImmersionPlayFragment.setVipJump(ImmersionPlayFragment.this, true);
                new VipOrderFlow(ImmersionPlayFragment.this.getActivity()).startVipOrder(EnumOrderFrom.设壁纸.getCode());
            }
        }).show();
    }

    /**
     * This mirrors onAutoWallpaperFailed for plain wallpaper sets: it toasts on the UI thread,
     * clears both setting flags, logs SET_WALL_PAPER failed and, on RomUtils.isSpecialRom() ROMs,
     * clears sp_set_wallpaper_ex.
     */
    private void onWallpaperFailed() {
        LogUtils.logLocated("devlog", TAG + " -> setWallPaperFailed");
        DebugLogger.write(TAG + " -> setWallPaperFailed");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> toastSetFailed());
        }
        WallpaperSetState.getInstance().setSettingWallpaper(false);
        wallpaperSetting = false;
        saveSetLog("\u8bbe\u7f6e\u58c1\u7eb8\u5931\u8d25", SET_STATE.SETTING_FAILED.ordinal(),
                SET_TAB.SET_WALL_PAPER);
        if (RomUtils.isSpecialRom()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
    }

    /**
     * Both voice-dialog answers call this accessor after they store wallpaper_is_have_voice.
     */
    static void callApplyWallpaper(ImmersionPlayFragment fragment) {
        fragment.applyWallPaper();
    }

    private void onPermissionDenied(List list) {
        refreshAfterPermission();
    }

    private void onTipClosed() {
        hideGuideView();
    }

    /**
     * Request 119 with RESULT_OK lands here. The success log is written on any thread, and the
     * toast is posted to the UI thread only while the fragment is attached.
     */
    private void onWeChatSkinSuccess() {
        weChatSkinState = 0;
        saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_WE_CHAT_SKIN);
        if (getActivity() != null && isAdded() && mPresenter != null) {
            getActivity().runOnUiThread(() -> showWeChatSkinSuccess());
        }
    }

    static void callShowAdTip(ImmersionPlayFragment fragment, boolean show, int type) {
        fragment.showAdTip(show, type);
    }

    /**
     * DownloadHandler reports here for 保存相册. Result 1 starts the presenter download and logs
     * DOWNLOAD_LOCAL success, any other result logs a cancel, and playback resumes either way.
     */
    private void onDownloadPermissionResult(Integer result, String[] permissions) {
        if (result.intValue() == 1) {
            if (mPresenter != null) {
                mPresenter.downloadVideo(currentVideo);
            }
            saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.DOWNLOAD_LOCAL);
        } else {
            saveSetLog(null, SET_STATE.UN_SETTING.ordinal(), SET_TAB.DOWNLOAD_LOCAL);
        }
        resumePlay();
    }

    private void onTipCanceled() {
        hideGuideView();
    }

    /**
     * This completes a wallpaper set. For static items it recomputes downloadUrl to the generated
     * video file, deletes the app's previous wallpaper video when it differs, records the new path
     * in current_wallpaper_path and logs success. It then refreshes the 壁纸 list and saves the
     * database record with id 0.
     */
    private void onWallpaperSuccess() {
        LogUtils.logLocated("devlog", TAG + " -> setWpSuccess");
        DebugLogger.write(TAG + " -> setWpSuccess");
        // Static wallpapers and pictures are stored as a generated video file
        if (tabType == EnumTabType.静态壁纸.getValue()
                || (currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue())) {
            if (WallpaperUtil.hasInstalledHelper()) {
                if (currentVideo.getCover() != null) {
                    // For example, with the helper installed and cover c, the file is <save
                    // dir>/md5(c)_wallpaper.mp4. Without a cover it is <save dir>/wallpaper.mp4,
                    // and without the helper it is <files dir>/wallpaper.mp4.
                    downloadUrl = AppPaths.getVideoSaveDir(getActivity()) + File.separator
                            + Md5Utils.md5(currentVideo.getCover()) + "_wallpaper.mp4";
                } else {
                    downloadUrl = AppPaths.getVideoSaveDir(getActivity()) + File.separator + "wallpaper.mp4";
                }
            } else {
                downloadUrl = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "wallpaper.mp4";
            }
        }
        String currentPath = VideoFileUtils.getCurrentWallpaperPath(getActivity());
        LogUtils.logLocated("devlog", TAG + " -> setWpSuccess : " + currentPath);
        // The old file is deleted only when it lies under one of the two app folder patterns and
        // is not the file just set, so the wallpaper in use is never removed.
        if (!TextUtils.isEmpty(currentPath)
                && (currentPath.contains("/xiu/video") || currentPath.contains("/xiu/\u9501\u5c4f\u58c1\u7eb8"))
                && !currentPath.endsWith(downloadUrl)) {
            VideoFileUtils.deleteUnusedVideo(currentPath, clickType);
        }
        if (downloadUrl != null) {
            String recordPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_wallpaper_path";
            VideoFileUtils.writeFile(new File(recordPath), downloadUrl);
        }
        if (clickType == EnumVideoBtnClickType.自动换.getValue()) {
            saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_WALLPAPER_AUTO);
        } else {
            saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_WALL_PAPER);
        }
        if (columnsId == EnumTabType.壁纸.getValue()) {
            playerAdapter.notifyDataSetChanged();
        }
        if (RomUtils.isSpecialRom()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
        if (mPresenter != null) {
            // The id passed here is 0, while applyWallPaperAuto passes the video id.
            mPresenter.saveWallpaperVideoDb(currentVideo, downloadUrl, 0);
        }
    }

    static void callShowDiyGuide(ImmersionPlayFragment fragment) {
        fragment.showDiyGuide();
    }

    /**
     * This overwrites upcoming pages with recommendations loaded after a set. It first searches up
     * to range slots past the current page for a normal item to start at. It then writes one list
     * item per slot, stepping over an ad slot once, until the list or videoList runs out.
     */
    private void onSetRecommendLoaded(int range, Video video, List list) {
        LogUtils.logLocated("devlog", "\u52a0\u8f7d\u8bbe\u7f6e\u63a8\u8350\u89c6\u9891\u6210\u529f\uff0c\u6570\u91cf: " + list.size());
        if (getActivity() != null && !list.isEmpty() && videoList != null) {
            try {
                // For example, with currentIndex2 4 and range 2, indices 5, 6 and 7 are checked
                // and the first normal one becomes the start; if none is normal, the start stays
                // at 5.
                int insertIndex = currentIndex2 + 1;
                for (int index = insertIndex; index <= insertIndex + range; index++) {
                    if (videoList.size() > index && videoList.get(index).isNormal()) {
                        insertIndex = index;
                        break;
                    }
                }
                LogUtils.logLocated("devlog", "\u5f53\u524d\u89c6\u98913: " + video.getCategoryId() + "," + columnsId + "," + video.getName());
                // The write loop runs only when pages remain after the current one.
                if (getVideoCount() > currentIndex2) {
                    int k = 0;
                    for (; k < list.size() && videoList.size() > insertIndex; insertIndex++, k++) {
                        // Ads keep their slot
                        if (videoList.get(insertIndex).isAdvertis()) {
                            insertIndex++;
                        }
                        LogUtils.logLocated("devlog",
                                "update2: " + k + "," + columnsId + "," + ((Video) list.get(k)).getName() + ","
                                + ((Video) list.get(k)).getCategoryId() + "," + insertIndex);
                        // The true flag makes updateVideoAt give the adapter the page after the
                        // current item as its display index.
                        updateVideoAt(true, insertIndex, (Video) list.get(k));
                    }
                }
                return;
            } catch (Throwable e) {
                LogUtils.logLocated("devlog",
                        "\u52a0\u8f7d\u8bbe\u7f6e\u63a8\u8350\u89c6\u9891\u5d29\u6e83\uff0c\u539f\u56e02: "
                        + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * This handles a voice dialog's answer. It marks the voice choice as made and shown, then
     * restarts the wallpaper click with the sound flag (1 means with sound). setWallpaperClick
     * overwrites the -1 click type with 设壁纸.
     */
    private void onVoiceChosen(Integer result) {
        clickType = -1;
        WallpaperSetState.getInstance().setVoiceChosen(true);
        WallpaperSetState.getInstance().setVoiceDialogShown(true);
        setWallpaper(currentVideo, result.intValue() == 1);
    }

    /**
     * The hint appears at most once a day, and only when the remote flag is on, the column is 54,
     * the tab is 动态壁纸, no category has been chosen yet, and the user is more than seven pages past
     * categoryOffset. For example, opened at page 3, the hint can first appear on page 11, since
     * 11 - 3 = 8.
     */
    private void showCategoryHint(int position) {
        LogUtils.logLocated("devlog", TAG + " -> showCategoryHint : " + (position - categoryOffset));
        if (PrefsStore.getInstance().getBoolean("enable_video_cate_rec_pop", false) && columnsId == 54
                && position - categoryOffset > 7 && tabType == EnumTabType.动态壁纸.getValue()
                && !SpUtils.getBoolean("sp_has_selected_category", false)
                && !DateUtils.getToday().equals(DateUtils.formatDay(SpUtils.getLong("sp_dialog_show_time_in_detail", 0L)))) {
            // Placeholder item that renders the category recommendation page
            updateVideoAt(true, position, new Video(-12345678, null, 0, EnumTabType.本地视频.getValue()));
            // Saving the show time makes the date check above block a second hint on the same day.
            SpUtils.putLong("sp_dialog_show_time_in_detail", System.currentTimeMillis());
            mPresenter.reportPersonalizedOp("", PERSONALIZED_OP_TYPE.详情页展示分类内容推荐页面);
        }
    }

    static void callUpdateAutoChange(ImmersionPlayFragment fragment, boolean enabled) {
        fragment.updateAutoChange(enabled);
    }

    /**
     * Recommendations requested near the end of a play arrive here. The pager is not touched yet:
     * the target indices and the video id are recorded for flushPendingRecommendations, which runs
     * a moment later. An empty result or an exception clears the pending state, and the presenter
     * records the category count in every case.
     */
    private void onFinishRecommendLoaded(int range, List list) {
        if (getActivity() != null && !list.isEmpty() && videoList != null) {
            LogUtils.logLocated("devlog",
                    "\u52a0\u8f7d\u5b8c\u64ad\u63a8\u8350\u89c6\u9891\u6210\u529f\uff0c\u6570\u91cf: " + list.size());
            try {
                int insertIndex = currentIndex2 + 1;
                for (int index = insertIndex; index <= insertIndex + range; index++) {
                    if (videoList.size() > index && videoList.get(index).isNormal()) {
                        insertIndex = index;
                        break;
                    }
                }
                // The source video's id is kept so a flush after the user has swiped away is
                // skipped.
                recommendVideoId = currentVideo.getId();
                int k = 0;
                for (; k < list.size() && videoList.size() > insertIndex; insertIndex++, k++) {
                    if (videoList.get(insertIndex).isAdvertis()) {
                        insertIndex++;
                    }
                    LogUtils.logLocated("devlog",
                            "\u5b8c\u64ad\u63a8\u8350\u89c6\u9891: " + ((Video) list.get(k)).getCategoryId() + "," + columnsId
                            + "," + ((Video) list.get(k)).getName());
                    pendingRecommendMap.put(insertIndex, (Video) list.get(k));
                }
                if (currentVideo.isRecommend() || dialogShowing) {
                    loadedCount = 0;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                firstLoad = false;
                recommendVideoId = 0;
                pendingRecommendMap.clear();
            }
        } else {
            if (currentVideo.isRecommend() || dialogShowing) {
                loadedCount = 0;
            }
            firstLoad = false;
            recommendVideoId = 0;
            pendingRecommendMap.clear();
        }
        if (mPresenter != null) {
            mPresenter.recordCategoryCount(currentVideo);
        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        mPresenter.deleteProductionRemote(currentVideo, currentIndex2);
    }

    /**
     * This runs after contacts are picked with request 4. It logs the click and starts a
     * ContactsAdStrategy unlock, whose result returns through onCallBack.
     */
    private void unlockCallShow() {
        recordUnlock(currentVideo);
        UnlockRequest request = new UnlockRequest(getActivity(), currentVideo, EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设来电秀.getCode(), true, tabType, this);
        adController = new ContactsAdStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adController.needWatchAd(), true);
        adController.setHandler(handler);
        adController.begin();
    }

    static void callPlayNext(ImmersionPlayFragment fragment) {
        fragment.playNextVideo();
    }

    /**
     * The pending recommendations are written only if the user is still on the video that
     * triggered them, the tab loads recommendations, and pages remain past the current one. The
     * values are collected in key order and written from the first key onward, and the pending
     * state is cleared in every outcome, including exceptions.
     */
    private void flushPendingRecommendations() {
        try {
            if (recommendVideoId == currentVideo.getId()
                    && (tabType == EnumTabType.动态壁纸.getValue() || tabType == EnumTabType.精选.getValue()
                    || tabType == EnumTabType.推荐.getValue())
                    && getVideoCount() > currentIndex2) {
                List<Video> data = new LinkedList<>();
                Iterator<Integer> iterator = pendingRecommendMap.keySet().iterator();
                // firstKey stays -1 only for an empty map; updateVideoRange then still calls the
                // adapter but writes nothing to videoList, because its write loop needs startPos
                // >= 0.
                int firstKey = -1;
                while (iterator.hasNext()) {
                    Integer key = iterator.next();
                    if (firstKey == -1) {
                        firstKey = key;
                    }
                    data.add(pendingRecommendMap.get(key));
                }
                updateVideoRange(firstKey, data);
            }
            recommendVideoId = 0;
            pendingRecommendMap.clear();
        } catch (Throwable e) {
            e.printStackTrace();
            recommendVideoId = 0;
            pendingRecommendMap.clear();
        }
    }

    /**
     * The dialog is built once with the tab and video current at that first call, and later calls
     * reuse it.
     */
    private void showSettingDialog() {
        if (bottomDialog == null) {
            bottomDialog = new VideoSettingDialog(getActivity(), tabType, currentVideo, this);
        }
        if (!bottomDialog.isShowing()) {
            bottomDialog.show();
        }
    }

    static void callRefreshAdapter(ImmersionPlayFragment fragment) {
        fragment.reloadAdapter();
    }

    private void onHelperVideoReady(String path, String extra) {
        WallpaperUtil.setWallPaperByHelper(this, path);
    }

    /**
     * This handles a tap on the highlighted target. Tab indexes 1 and 3 return here, because the
     * guide's onDismiss starts the set for them. Other tabs start the wallpaper set, report the
     * guide click and hide the guide.
     */
    private void onGuideSetWallpaperClick() {
        try {
            int guideType = RuntimeConfig.getInstance().getTabIndex();
            if (guideType == 1 || guideType == 3) {
                return;
            }
            onSetWallpaper(currentVideo);
            DeviceIdentifier.getInstance().submitMarketData("guide_set_wallpaper");
            LogReporter.getInstance()
                    .saveUserActionLog(new UserActionLogSaveReq("guide_click").buildProperties("guide_location", 3)
                    .buildProperties("resource_id", currentVideo.getId()));
            if (guideView != null) {
                guideView.hide();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, with total 5,000,000 and current 2,500,000, total / 100 is 50,000 and the
     * percent is 50. For totals under 100 the long divisor is 0, the float division gives Infinity
     * (or NaN when current is 0), and the int cast turns that into Integer.MAX_VALUE or 0.
     */
    private void updateDownloadProgress(DownloadRunnable task, long current, long total) {
        if (current >= 0L && total >= 0L) {
            try {
                onProgress2((int) ((float) current / (total / 100L)));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This installs the helper APK. A copy already saved in the helper dir is installed at once;
     * otherwise it is downloaded with progress in the loading dialog, installed on success, and
     * the partial file is deleted on error.
     */
    private void installWallpaperHelper(String path) {
        // The file name is the md5 of the download source, so a different source gets a new file
        // instead of reusing the old one.
        String apkName = Md5Utils.md5("https://files.helper.example/apks/helper/wp-helper-v2.apk") + ".apk";
        String apkPath = AppPaths.getHelperDir(GlobalApp.getContext()) + File.separator + apkName;
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            WallpaperUtil.installHelper(this, apkFile);
        } else {
            // Without a network the method toasts and returns before showing any dialog.
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                ToastHelper.getInstance().showResToast(com.nordedor.xiu.R.string.net_error);
                return;
            }
            // showLoadingText creates progressDialog only if none exists, and the callbacks below
            // reach it through getDownloadDialog, which returns null after hideLoading.
            showLoadingText("\u4e0b\u8f7d\u4e2d");
            DownloadHelper.getInstance().download("https://files.helper.example/apks/helper/wp-helper-v2.apk", apkPath,
                    new DownloadCallback() {
                @Override
                public void onProgress(int progress) {
                    LogUtils.logLocated("devlog", " -> progress : " + progress);
                    if (ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this) != null) {
                        if (!ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this).isShowing()) {
                            ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this).show();
                        }
                        ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this).setProgressText("\u4e0b\u8f7d" + progress + "%");
                        // At 100 percent or more, the percent text is replaced with a finishing
                        // text.
                        if (progress >= 100) {
                            ImmersionPlayFragment.getDownloadDialog(ImmersionPlayFragment.this).setProgressText("\u5373\u5c06\u5b8c\u6210");
                        }
                    }
                }

                @Override
                public void onSuccess(long size) {
                    ImmersionPlayFragment.this.hideLoading();
                    WallpaperUtil.installHelper(ImmersionPlayFragment.this, apkFile);
                }

                @Override
                public void onError2(Exception e) {
                    VideoFileUtils.deleteRecursively(apkFile);
                    ImmersionPlayFragment.this.hideLoading();
                }
            });
        }
    }

    /**
     * This builds the delete confirmation for the current video. The tip text depends on the
     * marker id or the wallpaper source, and confirming runs onDeleteLocalConfirmed, which deletes
     * the video and finishes the screen.
     */
    private void showDeleteConfirmDialog() {
        LogUtils.logLocated("devlog", "showDeleteConfirmDialog..." + currentIndex2);
        if (currentVideo != null) {
            int id = currentVideo.getId();
            LogUtils.logLocated("devlog", TAG + " -> showDeleteConfirmDialog -> id -> " + id);
            DebugLogger.write(TAG + " -> showDeleteConfirmDialog -> id -> " + id);
            // Negative ids mark local resource kinds
            int tipsRes;
            if (id == -7777) {
                tipsRes = com.nordedor.xiu.R.string.delete_lock_tips;
            } else if (id == -8888 || currentVideo.getSource() == EnumTabType.壁纸.getValue()) {
                tipsRes = com.nordedor.xiu.R.string.delete_wallpaper_tips;
            } else if (id == -5555) {
                tipsRes = com.nordedor.xiu.R.string.delete_we_chat_tips;
            } else if (id == -4444) {
                tipsRes = com.nordedor.xiu.R.string.delete_charge_video_tips;
            } else if (id == -6666) {
                tipsRes = com.nordedor.xiu.R.string.delete_we_chat_skin_tips;
            } else if (id == -1111) {
                tipsRes = com.nordedor.xiu.R.string.delete_qq_skin_tips;
            } else {
                tipsRes = com.nordedor.xiu.R.string.delete_tips;
            }
            // On the 视频彩铃 tab this text replaces whichever tip was chosen above.
            int messageRes = tabType == EnumTabType.视频彩铃.getValue() ? com.nordedor.xiu.R.string.delete_vrbt_tips : tipsRes;
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setMessage(messageRes);
            builder.setPositiveButton(com.nordedor.xiu.R.string.sure, this::onDeleteLocalConfirmed);
            builder.setNegativeButton(com.nordedor.xiu.R.string.btn_cancel, ImmersionPlayFragment::dismissDialog);
            builder.create().show();
        }
    }

    private void onContactSelectCanceled() {
        showMessage("\u53d6\u6d88\u9009\u62e9\u8054\u7cfb\u4eba");
    }

    /**
     * This asks whether the wallpaper keeps its sound. Each answer stores wallpaper_is_have_voice
     * and then runs applyWallPaper. The dialog is created once and reused, and it is shown only
     * when it is not already visible.
     */
    private void showVoiceSetDialog() {
        hideLoading();
        if (voiceSetDialog == null && getActivity() != null) {
            voiceSetDialog = new WallPaperVoiceSetDialog(getActivity(), new WallPaperVoiceSetDialog.VoiceSetCallback<String>() {
                @Override
                public void onMute() {
                    LogUtils.logLocated("devlog", ImmersionPlayFragment.TAG + " -> setMute");
                    SpUtils.putBoolean("wallpaper_is_have_voice", false);
                    ImmersionPlayFragment.callApplyWallpaper(ImmersionPlayFragment.this);
                }

                @Override
                public void onSetVoice() {
                    LogUtils.logLocated("devlog", ImmersionPlayFragment.TAG + " -> setVoice");
                    SpUtils.putBoolean("wallpaper_is_have_voice", true);
                    ImmersionPlayFragment.callApplyWallpaper(ImmersionPlayFragment.this);
                }
            });
        }
        if (voiceSetDialog != null && !voiceSetDialog.isShowing()) {
            voiceSetDialog.show();
        }
    }

    /**
     * PlayHandler's message 9 calls this. It shows the DIY guide once ever, and choosing an item
     * opens the template screen for the current video through onMouldMakeClick.
     */
    private void showDiyGuide() {
        try {
            if (!PrefsStore.getInstance().getFlag("sp_has_shown_diy_guide") && !ActivityUtils.isActivityInvalid(getActivity())) {
                new DiyGuideDialog(getActivity(), text -> onDiyGuideSelected(text)).show();
                PrefsStore.getInstance().putBoolean("sp_has_shown_diy_guide", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onContactSelectDenied() {
        showMessage("\u53d6\u6d88\u9009\u62e9\u8054\u7cfb\u4eba");
    }
    private boolean hasClickedSet;
    private int pendingIndex;

    private static void consumeDisposable(Disposable mDisposable) throws Exception {

    }

    /**
     * The progress tick with value 5 calls this. When the scroll-guide key is off and the guide is
     * not yet enabled, it bounces the title of a non-ad video that is not on page 0, then enables
     * the guide so the bounce happens once.
     */
    private void showScrollGuide() {
        if (!PrefsStore.getInstance().getBooleanOrDefault("key_scroll_guide", true)
                && !GuideConfig.getInstance().isGuideEnabled()) {
            if (currentVideo != null
                    && currentVideo.getVideoType() != EnumVideoType.广告视频.getValue()
                    && currentVideo.getGuideType() != 1
                    && currentIndex2 != 0) {
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    ViewAnimations.animateSmallBounce(titleView, -1);
                    GuideConfig.getInstance().setGuideEnabled(true);
                }
            }
        }
    }

    private void reloadVideoList() {
        startContactsActivity();
    }

    private void requestContactPermissionForContact(List list) {
        if (RomUtils.isFuntouchOs()
                && StringUtils.isVersionInRange("2.5", "3.2")
                && !AccessibilityController.getInstance().checkBasePermission()) {
            requestContactPermission();
            return;
        }
        startContactsActivity();
    }

    /**
     * The argument is not read; the HD VIP dialog is posted to the UI thread whenever the activity
     * is still valid.
     */
    private void runOnUiIfNotGranted(boolean allGranted) {
        try {
            if (!ActivityUtils.isActivityInvalid(getActivity())) {
                getActivity().runOnUiThread(() -> showHdVipDialog());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void retryLoadVideos() {
        startContactsActivity();
    }

    private void onVideoListLoaded(List list) {
        requestContactPermission();
    }

    private void showSetMoreDialogNow() {
        showSetMoreDialog();
    }

    /**
     * transformPage posts this, sometimes with a delay. It starts the page's player, using the
     * m3u8 stream when the user switched the video to HD. The autoPlay argument decides whether
     * playback begins at once or waits for a resume.
     */
    private void startPlayback(PlayerInfo playerInfo, boolean autoPlay) {
        if (vodPlayer != null && VideoWallpaperHelper.isVideoFile(playerInfo.playURL)) {
            vodPlayer.setAutoPlay(autoPlay);
            if (currentVideo != null && currentVideo.isUsingHdRes()) {
                vodPlayer.startPlay(currentVideo.getM3u8Url());
            } else {
                vodPlayer.startPlay(playerInfo.playURL);
            }
            // isPreparingPlay is cleared once the play request is issued. A player that never
            // passes the file check is left untouched.
            playerInfo.isPreparingPlay = false;
        }
    }

    /**
     * This decides what follows a refusal of basic permissions. On Android P and later,
     * READ_PHONE_STATE is dropped when it is actually granted, and some ROMs add their extra
     * permissions that are still missing. A non-empty list goes to the system guide right after a
     * set click, or to MainfestPermissionDialog otherwise; an empty list goes on to the set.
     */
    private void handleBasicPermissionDenied(List<String> permissions, boolean runtimePermissionRequestBase) {
        DebugLogger.log(TAG + " -> basicPermissionDenied");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && permissions.size() > 0) {
            List perTemp = new ArrayList();
            try {
                for (int i = 0; i < permissions.size(); i++) {
                    if (TextUtils.equals(permissions.get(i), Manifest.permission.READ_PHONE_STATE)) {
                        if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), permissions.get(i)) == PackageManager.PERMISSION_GRANTED) {
                            perTemp.add(permissions.get(i));
                            break;
                        }
                    }
                }
                // removeAll drops every occurrence of the granted permission from the list, not
                // just the first one.
                permissions.removeAll(perTemp);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (!RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.needsExtraPermissionCheck()
                && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            if (permissions == null) {
                permissions = new ArrayList<>();
            }
            List<String> temp = Arrays.asList(PermissionConstants.EXTRA_PERMISSIONS);
            for (int i = 0; i < temp.size(); i++) {
                if (!permissions.contains(temp.get(i)) && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), temp.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(temp.get(i));
                }
            }
        }
        if (permissions != null && permissions.size() != 0) {
            if (PermissionGuide.needsAdditionalPermissions(GlobalApp.getAppContext(), permissions)) {
                // hasClickedSet is consumed here, so only the first refusal after a set click goes
                // to the guide page, and later refusals show the dialog.
                if (hasClickedSet) {
                    hasClickedSet = false;
                    // READ_PHONE_STATE is added to the guide list when it is missing, except for
                    // 设锁屏 and on RomUtils.isEmui91() ROMs.
                    if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            && !permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                        if (clickType != EnumVideoBtnClickType.设锁屏.getValue() && !RomUtils.isEmui91()) {
                            permissions.add(Manifest.permission.READ_PHONE_STATE);
                        }
                    }
                    openBasicPermissions(permissions);
                } else {
                    if (getActivity() != null) {
                        MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, this, runtimePermissionRequestBase ? this : null);
                        dialog.show();
                    }
                }
            } else {
                if (getActivity() != null) {
                    MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, this, runtimePermissionRequestBase ? this : null);
                    dialog.show();
                }
            }
        } else {
            // When the presenter wants the app's own permission page, it opens with request 999,
            // whose result returns to onActivityResult and continues with downloadOrSet.
            if (mPresenter != null
                    && mPresenter.needsPermissionPage(clickType)) {
                ActivityUtils.startPermissionActivityForFragment(this, 999, false);
            } else {
                downloadOrSet();
            }
        }
    }

    private void onDropDown(View view) {
        mPresenter.dropDown();
    }

    /**
     * This is shown after a lock-screen set; confirming starts a wallpaper set for the current
     * video, and cancel does nothing.
     */
    private void showLockSetSuccessDialog() {
        new CommonImageDialog(getActivity(), R.drawable.icon_setting_success, "锁屏设置成功", "去设置壁纸一起沉浸式体验吧～", "", "设置壁纸", new CommonImageDialog.ActionListener<String>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                onSetWallpaperClick(getVideo(ImmersionPlayFragment.this));
            }
        }).show();
    }

    /**
     * Resolves the video url, audio path and save path of the current video; false when no save path is available.
     */
    private boolean prepareSetPaths() {
        try {
            if (currentVideo == null) {
                // When no video was chosen, the visible page is used; getVideoAt returns page 0
                // for an index past the end.
                currentVideo = getVideoAt(currentIndex2);
            }
            if (currentVideo != null) {
                int source;
                // Source 0 means the video carries no origin of its own, so the fragment's tab
                // decides.
                if (currentVideo.getSource() == 0) {
                    source = tabType;
                } else {
                    source = currentVideo.getSource();
                }
                // Creation videos that still exist on shared storage are used in place, and
                // everything else reads from the overlay URL.
                if (source == EnumTabType.创作.getValue()
                        && StringUtils.isNonBlank(currentVideo.getLocalUrl())
                        && currentVideo.getLocalUrl().contains("storage/emulated/0/")
                        && VideoFileUtils.isFileExists(currentVideo.getLocalUrl())) {
                    downloadUrl = currentVideo.getLocalUrl();
                } else {
                    downloadUrl = currentVideo.getVideoOverlayUrl();
                }
                LogUtils.logLocated("tomas", " -> source: " + tabType + ", videoUrl: " + downloadUrl);
                // For example, a non-creation video with source u gets <audio dir>/md5(u).aac, so
                // the same video always reuses one audio file.
                String fileName = source == EnumTabType.创作.getValue()
                        ? StringUtils.isNonBlank(currentVideo.getMediaId())
                                ? Md5Utils.md5(currentVideo.getName() + currentVideo.getMediaId())
                                : Md5Utils.md5(currentVideo.getName() + currentVideo.getAudioUrl())
                        : Md5Utils.md5(downloadUrl);
                aacPath = AppPaths.getAudioDir(getActivity()) + File.separator + fileName + ".aac";
                // A published video that already has its own .aac file uses that file;
                // PublishVideoEvent sets the tag this check looks for.
                if ("发布的视频".equals(currentVideo.getTagName()) && VideoFileUtils.isFileExists(currentVideo.getAacUrl())) {
                    aacPath = currentVideo.getAacUrl();
                }
                if (mPresenter != null) {
                    // downloadName is the source the download reads, downloadUrl the file it writes
                    String savePath = mPresenter.buildSavePath(source, clickType, currentVideo, downloadUrl);
                    // An empty save path makes the method return false, and downloadOrSet then
                    // shows the deleted-video toast.
                    if (TextUtils.isEmpty(savePath)) {
                        return false;
                    }
                    downloadName = downloadUrl;
                    downloadUrl = savePath;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // An exception still returns true, leaving downloadUrl and downloadName as far as they
        // were set before it.
        return true;
    }

    /**
     * The MuteEvent subscriber posts this one second after it first pauses.
     */
    private void onRefreshVideo() {
        pausePlayback();
    }

    /**
     * The guide shows only outside the 创作 tab and only while the user is still on the first page
     * opened.
     */
    private void showScrollGuideIfNeeded() {
        if (tabType != EnumTabType.创作.getValue() && currentIndex2 == currentIndex) {
            showScrollGuide(mLayoutGuide, 2, "key_scroll_guide", true);
        }
    }

    /**
     * This tears down, in order, the video view, the player, the page callback, the adapter
     * widgets and the list, and exceptions are caught so onDestroyView can go on.
     */
    private void releasePlayer() {
        try {
            DebugLogger.log(TAG + " -> clear");
            if (videoView != null) {
                videoView.onDestroy();
                videoView = null;
            }
            if (vodPlayer != null) {
                // The true argument asks TXVodPlayer to clear the last frame as it stops.
                vodPlayer.stopPlay(true);
                vodPlayer = null;
            }
            if (mViewPagerPlayers != null && pageChangeCallback != null) {
                mViewPagerPlayers.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            if (playerAdapter != null) {
                playerAdapter.releaseWidgets();
            }

            if (videoList != null) {
                videoList.clear();
                videoList = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * This runs 800 ms after a WakeVideoEvent reload and takes the first of the videos GuideConfig
     * held when the event arrived.
     */
    private void setVideoFromList(List videos) {
        if (videos != null && !videos.isEmpty()) {
            currentVideo = (Video) videos.get(0);
        }
    }

    /**
     * The click type is set before downloadSave, because saveChargeLog and handleClick read it.
     */
    private void saveVideoLocally(Video video) {
        clickType = EnumVideoBtnClickType.保存相册.getValue();
        currentVideo = video;
        downloadSave(video);
    }

    /**
     * This is shown for the 七日失效 VIP event only while the fragment is resumed. It also asks
     * CachedRewardAdManager for a reward ad of the unlock type.
     */
    private void showProbationDialog() {
        try {
            if (adWatched && getActivity() != null) {
                new ProbationDialog(getActivity(), this::onSetWallpaperResult).show();
                CachedRewardAdManager.getInstance().requestRewardAd(getActivity(),
                        EnumAdShowType.解锁功能激励视频.getCode());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void onSetWallpaperResult(Integer result) {
        // The trial dialog's answer: 1 shows the VIP tip before the trial ad, 0 runs the ad at once.
        clickType = -1;
        showProbationAd(currentVideo, result.intValue() == 1);
    }

    /**
     * This is posted one second after a PublishVideoEvent, so later publish events are handled
     * again.
     */
    private void clearPendingAutoPlay() {
        hasPublished = false;
    }

    private void showDeleteProductionDialog() {
        if (currentVideo != null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setMessage(R.string.delete_production_tips);
            builder.setMessageGravity(1);
            builder.setPositiveButton(R.string.sure, (dialog, which) -> onDeleteConfirmed(dialog, which));
            builder.setNegativeButton(R.string.btn_cancel, ImmersionPlayFragment::dismissDialog);
            builder.create().show();
        }
    }

    /**
     * This dispatches a ShareDialog choice. The set types start their click flows with
     * !canShowVipAd() as the VIP flag, save and delete have their own paths, and every other type
     * is logged and shared through shareVideo.
     */
    private void onShareTypeClicked(Video video, int shareType) {
        if (shareType == EnumShareType.来电秀.getValue()) {
            setVideoClick(video, false, !canShowVipAd(), true, 0);
        } else if (shareType == EnumShareType.充电视频.getValue()) {
            onSetChargeVideoClick(video, !canShowVipAd(), true);
        } else if (shareType == EnumShareType.微信来电.getValue()) {
            setWeChatClick(video, !canShowVipAd(), true);
        } else if (shareType == EnumShareType.保存本地.getValue()) {
            saveVideoLocally(video);
        } else if (shareType == EnumShareType.删除.getValue()) {
            showDeleteProductionDialog();
            if (mPresenter != null) {
                mPresenter.onDeleteSelected(currentVideo);
            }
        } else {
            if (mPresenter != null) {
                mPresenter.onShareSelected(video, shareType);
            }
            shareVideo(shareType, video);
        }
    }

    /**
     * This saves the watch record and stats of the video being left. onPageSelected and
     * onDestroyView call it, except where their own conditions skip it.
     */
    private void syncCurrentVideo() {
        if (mPresenter != null) {
            mPresenter.saveVideoRecord(currentVideo);
            mPresenter.saveVideoStats(currentVideo);
        }
    }

    /**
     * Pictures highlight the dynamic-wallpaper button when the ROM supports live wallpapers, and
     * the static one otherwise.
     */
    private void showWallpaperGuideHighlight() {
        if (RomUtils.supportsLiveWallpaper()) {
            showHighlightGuide(R.id.ll_set_dynamic_wallpaper);
        } else {
            showHighlightGuide(R.id.ll_set_static_wallpaper);
        }
    }

    /**
     * This is shown when VideoSetActivity asks for more options. A button click restarts a
     * wallpaper click for the current video, and the music-change flag is cleared afterwards.
     */
    private void showSetMoreDialog() {
        LogUtils.logLocated("tomas", TAG + " -> showSetMoreDialog");
        DebugLogger.log(TAG + " -> showSetMoreDialog");
        prepareSetDialog(null);
        mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
            private boolean clicked;

            @Override
            public void onConfirm(Boolean isChecked) { }

            @Override
            public void onButtonClick(int position) {
                clicked = true;
                setWallpaperClick(getVideo(ImmersionPlayFragment.this), getTabType(ImmersionPlayFragment.this), false, false);
            }

            @Override
            public void dismiss() { }
        });
        currentVideo.setChangeMusic(false);
    }

    /**
     * Every set log goes through doSaveSetLog with no permission names.
     */
    private void saveSetLog(String message, int logType, LogEnums.SET_TAB tab) {
        doSaveSetLog(message, null, logType, tab);
    }

    private void onSetButtonClicked(Video video, int buttonType) {
        if (buttonType == EnumVideoBtnClickType.设充电视频.getValue()) {
            onSetChargeVideoClick(video, !canShowVipAd(), true);
        } else if (buttonType == EnumVideoBtnClickType.设微信来电.getValue()) {
            setWeChatClick(video, !canShowVipAd(), true);
        }
    }

    /**
     * This shows the new-user highlight over a set button, once ever (has_shown_detail_highlight)
     * and once per fragment (guideShown). Its visibility callbacks toggle isAdShowing. On dismiss,
     * a requested dismissal finishes the activity; otherwise tab indexes 1 and 3 start the
     * wallpaper set. Enter and exit are logged with location 3.
     */
    private void showHighlightGuide(int targetId) {
        try {
            if (PrefsStore.getInstance().getBoolean("show_new_user_guide")
                    && !PrefsStore.getInstance().getBoolean("has_shown_detail_highlight")
                    && !guideShown
                    && !currentVideo.isAdvertis()
                    && tabType != EnumTabType.影集模板.getValue()) {
                LogUtils.logLocated("highlight", TAG + " -> source: " + tabType + ", type: " + (currentVideo != null ? currentVideo.getType() : -1));
                GuideBuilder builder = new GuideBuilder();
                // The target is dimmed at alpha 128 with 100 dp of padding around it.
                builder.setTargetViewId(targetId).
                        setAlpha(128).
                        setPadding(ScreenUtils.dpToPx(100.0F));
                builder.setOnTargetClick(() -> onGuideSetWallpaperClick());
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        setLockScreenSet(ImmersionPlayFragment.this, true);
                        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_enter").buildProperties("guide_location", 3).buildProperties("resource_id", getVideo(ImmersionPlayFragment.this).getId()));
                    }

                    @Override
                    public void onDismiss() {
                        setLockScreenSet(ImmersionPlayFragment.this, false);
                        // pendingSet is the flag dismissAdIfShowing set, so a dismissal it
                        // requested closes the screen instead of starting a set.
                        boolean pendingSet = hasPendingSet(ImmersionPlayFragment.this);
                        Integer location = 3;
                        if (pendingSet) {
                            setRingtoneSet(ImmersionPlayFragment.this, false);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            int tabIndex = RuntimeConfig.getInstance().getTabIndex();
                            if (tabIndex == 1 || tabIndex == 3) {
                                onSetWallpaperClick(getVideo(ImmersionPlayFragment.this));

                                DeviceIdentifier.getInstance().submitMarketData("guide_set_wallpaper");
                                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_click").buildProperties("guide_location", location).buildProperties("resource_id", getVideo(ImmersionPlayFragment.this).getId()));
                            }
                        }
                        // The exit is logged for both outcomes of the dismissal.
                        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_exit").buildProperties("guide_location", location).buildProperties("resource_id", getVideo(ImmersionPlayFragment.this).getId()));
                    }
                });
                // The highlight style must match the target id passed to setTargetViewId().
                builder.addComponent(targetId == R.id.ll_set_static_wallpaper ? new StaticHighlightStyle() : new DynamicHighlightStyle());
                guideView = builder.build();
                guideView.show(getActivity());
                // Both guards are set only after show succeeds; an exception before that leaves
                // the guide eligible again.
                guideShown = true;
                PrefsStore.getInstance().putBoolean("has_shown_detail_highlight", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * This is the central logger for set outcomes. It computes callType, saves and reports the
     * log, reports the free count on success, requests recommendations once per video and stores
     * the set history. insertRecommendVideo runs even without a presenter or a video.
     */
    private void doSaveSetLog(String name, String type, int code, LogEnums.SET_TAB setTab) {
        pendingIndex = 0;
        if (mPresenter != null && currentVideo != null) {
            int callType;
            // callType is 1 for a 设来电秀 set flagged isIncomingCallSet, 2 for 指定联系人, and 0
            // otherwise.
            if (clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                callType = isIncomingCallSet ? 1 : 0;
            } else if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                callType = 2;
            } else {
                callType = 0;
            }
            LogUtils.logLocated("tomas", TAG + " -> doSaveSetLog -> reason: " + name + ", permissions: " + type
                    + ", setState: " + LogEnums.SET_STATE.fromValue(code).name() + ", setTab: " + setTab.name());

            mPresenter.saveSetLog(currentVideo, name, type, code, setTab, callType);
            mPresenter.reportSetResult(currentVideo, setTab, code, name);
            // Only the success state triggers reportFreeCount.
            if (LogEnums.SET_STATE.SETTING_SUCCESS.getValue() == code) {
                new ApiManager().reportFreeCount();
            }
            // isHasRecommend keeps the presenter from loading recommendations twice for one video.
            if (!currentVideo.isHasRecommend()) {
                mPresenter.loadRecommend(currentVideo);
            }
            mPresenter.saveSetHistory(currentVideo);
        }
        insertRecommendVideo(currentVideo);
    }

    /**
     * This is the grant branch of openBasicPermission's full request: the permission page comes
     * first when the presenter wants it, and otherwise the set continues.
     */
    private void retryAfterPermission(List videos) {
        if (mPresenter != null
                && mPresenter.needsPermissionPage(clickType)) {
            ActivityUtils.startPermissionActivityForFragment(this, 999, false);
        } else {
            downloadOrSet();
        }
    }

    /**
     * This offers the wallpaper helper at most once a day, to eligible users without the helper.
     * The daily key ends with the yyyy-MM-dd date and is written whether or not the dialog shows,
     * and yesterday's record is removed. When no offer is made, the helper's
     * current_wallpaper_path_ex record file is deleted.
     */
    private void showWallpaperHelperDialog() {
        try {
            DebugLogger.log(TAG + " -> showWallpaperHelper");
            if (RomUtils.isWallpaperHelperDisabled()) {
                return;
            }
            String todayDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
            String showRecordKey = "sp_wallpaper_set_daily_" + todayDate;
            boolean shouldShow;
            if (RuntimeConfig.getInstance().isInviteEnabled()
                    && !H5TabManager.getInstance().isTabVerified()
                    && !RomUtils.isHelperExcludedRom()
                    && RomUtils.isHelperSupportedRom()
                    && !WallpaperUtil.hasInstalledHelper()
                    && !PrefsStore.getInstance().getBoolean(showRecordKey)) {
                shouldShow = true;
            } else {
                shouldShow = false;
            }
            LogUtils.logLocated("tomas", "showWallpaperHelper() canShowHelperDialog->" + shouldShow);
            if (shouldShow && !ActivityUtils.isActivityInvalid(getActivity())) {
                new WallpaperHelperDialog(getActivity(),
                        path -> installWallpaperHelper(path)).show();
            } else {
                String helperPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_wallpaper_path_ex";
                VideoFileUtils.deleteFileByPath(helperPath);
            }
            // Writing the key in both branches counts a skipped offer as today's one.
            PrefsStore.getInstance().putBoolean(showRecordKey, true);
            String yesDate = DateUtils.formatDate(DateUtils.getYesterdayStart(), "yyyy-MM-dd");
            PrefsStore.getInstance().removeDailyRecord(yesDate);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * This is true only when the VIP-ad dialog flag is on, reward-video unlock is enabled and VIP
     * opening is allowed. Click handlers pass its negation as the VIP argument to
     * UnlockHandlerFactory.
     */
    private boolean canShowVipAd() {
        if (PrefsStore.getInstance().getBoolean("sp_ad_dialog_show_open_vip")
                && AdConfigManager.getInstance().isUnlockRewardVideoEnabled()
                && !PrefsStore.getInstance().getBoolean("can_not_open_vip")) {
            return true;
        }
        return false;
    }

    private void onPermissionResult(boolean b, List denied) {
        handleBasicPermissionDenied(denied, b);
    }

    /**
     * applySetting calls this from the pool thread for wallpaper actions, so the voice dialog is
     * posted to the UI thread.
     */
    private void postRefreshOnUi() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::showVoiceSetDialog);
        }
    }

    /**
     * This is the entry after permissions are settled. Static items and pictures with the skin,
     * lock-screen or 自动换 clicks go to VideoWallpaperSetter, with onSetResult as its callback.
     * Everything else runs downloadOrSet(true) with the loading dialog.
     */
    private void downloadOrSet() {
        LogUtils.logLocated("tomas", TAG + " -> downloadOrSet");
        DebugLogger.log(TAG + " -> downloadOrSet");
        if (tabType == EnumTabType.静态壁纸.getValue()
                || currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue()) {
            if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()
                    || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue()
                    || clickType == EnumVideoBtnClickType.设锁屏.getValue()
                    || clickType == EnumVideoBtnClickType.自动换.getValue()) {
                VideoWallpaperSetter setter = new VideoWallpaperSetter(getActivity(), this, clickType, (code, results) -> onSetResult(code, results));
                setter.startSetWallpaper(currentVideo);
            } else {
                downloadOrSet(true);
            }
        } else {
            downloadOrSet(true);
        }
    }
    private ConstraintLayout topbarLayout;

    private int lastType;

    /**
     * This is true until the first onPageSelected. It goes to PlayerAdapter and also triggers the
     * start delay on Android 6 and lower in transformPage.
     */
    private boolean initialLoad = true;
    long timestamp;

    private int initialWallpaperType;

    /**
     * This is the grant branch of openBasicPermission's grouped request. On legacy ROMs where
     * RomUtils.isEmuiOrHonor() holds, the denial logic reruns with an empty list, which may add
     * missing extra permissions. Elsewhere the permission page opens when the action needs it, and
     * otherwise the set continues.
     */
    private void onPermissionGranted(boolean fromRetry, List<String> permissions) {
        if (!RomUtils.isEmui91() && RomUtils.isEmuiOrHonor() && RomUtils.isHuaweiLegacy()) {
            handleBasicPermissionDenied(new ArrayList<>(), fromRetry);
        } else if (mPresenter != null && mPresenter.needPermissionFor(clickType)) {
            ActivityUtils.startPermissionActivityForFragment(this, 999, false);
        } else {
            downloadOrSet();
        }
    }

    /**
     * This opens the web-pay package page at most once a day, from the first I-frame. It needs a
     * mobile number, the show flag from RuntimeConfig, a date that differs from the last show, and
     * an already shown highlight guide. The server then decides through flag and
     * show_detail_meal_enter.
     */
    private void showWebPayDetailPage() {
        String mobile = DeviceInfo.getInstance().getMobile();
        int detailMealEnter = RuntimeConfig.getInstance().getMaxCount();
        String showDateText = PrefsStore.getInstance().getString("webpay_detail_date");
        String todayText = DateUtils.getTodayDate();
        boolean hasShownHighlight = PrefsStore.getInstance().getBoolean("has_shown_detail_highlight");
        boolean showDetailMealEnter = StringUtils.isNonBlank(mobile) && detailMealEnter == EnumShowStatus.显示.getValue()
                && !todayText.equals(showDateText) && hasShownHighlight;
        LogUtils.logLocated("webpay", TAG + " -> showWebPayDetailPage -> mobile: " + mobile
                + ", detailMealEnter: " + detailMealEnter
                + ", showDateText: " + showDateText
                + ", todayText: " + todayText
                + ", hasShownHighlight: " + hasShownHighlight);
        // When any local condition fails, no query is sent.
        if (!showDetailMealEnter) {
            return;
        }
        RingServiceManager.getInstance()
                .getService(RingService.class)
                .queryDetailMealEnter(new QueryDetailMealEnterReq(mobile, EnumWebPayOrderScene.详情页套餐入口.getCode()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(consumableDisposable -> {
                    // The disposable is also handed over here, in doOnSubscribe; the Observer's
                    // own onSubscribe below keeps it for release at destroy.
                    consumeDisposable(consumableDisposable);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryDetailMealEnterResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        webPayDisposable = d;
                    }

                    @Override
                    public void onNext(QueryDetailMealEnterResp resp) {
                        try {
                            LogUtils.logLocated("webpay", TAG + " -> showWebPayDetailPage -> resp: " + resp.toString());
                            // The date is stored only after the page opens, so a refused answer
                            // lets a later play try again the same day.
                            if (resp.isFlag() && resp.isShow_detail_meal_enter()) {
                                Intent intent = new Intent(getActivity(), WebPayDetailActivity.class);
                                intent.putExtra("webpay_order_scene", EnumWebPayOrderScene.详情页套餐入口.getCode());
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                                // 保存最近查询的日期
                                PrefsStore.getInstance().putString("webpay_detail_date", todayText);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This resolves paths, then picks the source. In stored-path mode it handles the backup file.
     * Otherwise a ready .aac for 设铃声 is applied, a missing one is downloaded from the aac URL, a
     * local file is applied, and a remote source is downloaded into downloadUrl. With no source at
     * all, the download error shows.
     */
    private void downloadOrSet(boolean showLoading) {
        LogUtils.logLocated("neil", TAG + " -> downloadOrSetWithLoading ->" + showLoading);
        DebugLogger.log(TAG + " -> downloadOrSetWithLoading -> " + showLoading);
        if (showLoading) {
            showLoading();
        }
        boolean hasCache = prepareVideoPlayback();
        // Stored-path mode, set by setVideoClick, re-downloads the current call-show file when it
        // is missing or not a valid video; when the file is fine, onRingToneSet reports and the
        // mode ends.
        if ((downloadOffset == 1 || downloadOffset == 2) && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
            String backupUrl = VideoFileUtils.getCurrentVideoPathAny(getActivity());
            boolean ok = VideoFileUtils.isVideoFile(backupUrl);
            if (StringUtils.isNonBlank(backupUrl) && (!VideoFileUtils.isFileExists(backupUrl) || !ok)) {
                downloadName = autoWallpaperTitle;
                downloadUrl = backupUrl;
                aacPath = AppPaths.getAudioDir(getActivity()) + File.separator + Md5Utils.md5(downloadName) + ".aac";
                // WeakCallbackProxy passes the fragment's WeakCallbackProxy.DownloadListener
                // methods the progress, the success and the errors of this download.
                DownloadHelper.getInstance().download(downloadName, downloadUrl, new WeakCallbackProxy(ImmersionPlayFragment.this));
            } else {
                onRingToneSet(0);
                downloadOffset = 0;
            }
        } else if (hasCache) {
            if (clickType == EnumVideoBtnClickType.设铃声.getValue() && VideoFileUtils.isFileExists(aacPath)) { // 已经下载好了aac音频文件，直接设置上去即可;
                applyRingtone();
            } else if (currentVideo != null && clickType == EnumVideoBtnClickType.设铃声.getValue() && StringUtils.isNonBlank(currentVideo.getAacUrl())) { // 还没下载到aac音频文件，先去下载下来
                DownloadHelper.getInstance().download(currentVideo.getAacUrl(), aacPath, new WeakCallbackProxy(ImmersionPlayFragment.this));
            } else if (VideoFileUtils.isFileExists(downloadUrl)) {
                // The local file is applied at once: a scan on RomUtils.isEmui91() ROMs, then
                // applyRingtone.
                openWriteSettings();
                applyRingtone();
            } else if (StringUtils.isNonBlank(downloadName)) {
                DownloadHelper.getInstance().download(downloadName, downloadUrl, new WeakCallbackProxy(ImmersionPlayFragment.this));
            } else {
                if (mPresenter != null)
                    mPresenter.showDownloadError();
                hideLoading();
            }
        } else {
            // prepareSetPaths returned false here because no save path could be built.
            hideLoading();
            ToastHelper.getInstance().showTextToast("设置失败，视频从本地相册被删除了，请重新创作");
            downloadOffset = 0;
        }
    }

    private void handlePermissionDenied(boolean fromRetry, List<String> permissions) {
        handleBasicPermissionDenied(permissions, fromRetry);
    }

    //弹出一个dialog
    private void showWidgetDialog() {
        LogUtils.logLocated("neil", TAG + " -> showWidgetDialog");
        try {
            if (getActivity() != null) {
                WidgetIntroduceDialog dialog = new WidgetIntroduceDialog(getActivity(), new WidgetIntroduceDialog.IntroduceListener<String>() {
                    @Override
                    public void onClose() {
                        getActivity().finish();
                    }

                    @Override
                    public void onSure() {
                        getActivity().finish();
                        EventBusManager.getInstance().post(new MessageEvent(true));
                        EventBusManager.getInstance().post(new RefreshEvent());
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This starts the unlock for a local save with DownloadRewardStrategy. begin() runs the
     * handler chain, and the outcome arrives in onCallBack, where the 保存相册 click continues through
     * DownloadHandler.
     */
    private void downloadSave(Video video) {
        DebugLogger.log(TAG + "-> downloadSave -> video -> " + video.toString());
        UnlockRequest model = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.保存本地.getCode(), tabType, this);
        adController = new DownloadRewardStrategy(null, model);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(adController.needWatchAd(), true);
        adController.setHandler(handler);
        adController.begin();
        saveChargeLog(video);

        if (mPresenter != null)
            mPresenter.saveDownloadLocalLog(currentVideo);
    }

    private void handlePermissionsSkipped(List<String> permissions) {
        downloadOrSet();
    }

    /**
     * This is a linear search by id. For example, with ids [7, 9, 12], videoId 9 gives 1 and
     * videoId 5 gives defaultIndex; a null or empty list also gives defaultIndex.
     */
    private int findVideoIndex(int videoId, int defaultIndex) {
        if (videoList == null || videoList.isEmpty()) {
            return defaultIndex;
        }

        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getId() == videoId) {
                return i;
            }
        }

        return defaultIndex;
    }


    /**
     * This is the denial branch in showLoading3. It asks the presenter to request storage with
     * request 275, and the result calls showLoading3 again.
     */
    private void requestAdList(List<String> permissions) {
        if (mPresenter != null) {
            mPresenter.requestStoragePermission(this, 4, 275);
        }
    }

    /**
     * 获取视频对象（处理越界）
     * <p>
     * 如果索引越界，返回第一个视频
     *
     * @param position 请求的索引位置
     * @return 对应位置的 Video 对象
     */
    private Video getVideoAt(int position) {
        // 参数校验
        if (videoList == null || videoList.isEmpty()) {
            return null;
        }

        // 索引越界处理：返回第一个
        if (position >= videoList.size()) {
            // Only positions past the end are clamped; a negative position reaches get and makes
            // it throw.
            return videoList.get(0);
        }

        return videoList.get(position);
    }

    /**
     * This UI-thread follow-up to setLockScreenSuccess shows the success dialog. It resets the
     * lock screen asynchronously except on RomUtils.isFuntouchOs() ROMs, and refreshes the list
     * when the 锁屏 column is open.
     */
    private void refreshListAfterSet() {
        hideLoading();
        if (mPresenter != null) {
            showLockSetSuccessDialog();
            if (!RomUtils.isFuntouchOs()) {
                mPresenter.resetLockScreenAsync();
            }
            //列表改变，刷新数据
            if (columnsId == EnumTabType.锁屏.getCode()) {
                playerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 申请基本权限
     */
    private void requestBasicPermission(boolean fromRetry) {
        openBasicPermission(false, fromRetry);
    }

    /**
     * 获取视频总数量
     * <p>
     * 安全访问视频总数量（处理空列表）
     *
     * @return 视频总数量，空列表返回0
     */
    private int getVideoCount() {
        return videoList != null ? videoList.size() : 0;
    }

    /**
     * This shows the 视频失效 result with the given value, and marks sp_video_show.
     */
    private void handleVideoNotExist(int ret) {
        hideLoading();
        if (mPresenter != null)
            mPresenter.showSetResult(getActivity(), currentVideo, EnumVideoBtnClickType.视频失效.getValue(), ret, null);
        SpUtils.putBoolean("sp_video_show", true);
    }

    /**
     * 打开申请基本权限，后续操作
     */
    private void openBasicPermission(boolean isFirstInit, boolean fromRetry) {
        try {
            DebugLogger.log(TAG + " -> openBasicPermission");
            AccessibilityController.getInstance().setClickType(clickType);
            // These actions, and ROMs where RomUtils.isEmui91() holds, request the full permission
            // group in one step: a grant continues in retryAfterPermission, and a denial goes to
            // handleBasicPermissionDenied.
            if (clickType == EnumVideoBtnClickType.设锁屏.getValue()
                    || clickType == EnumVideoBtnClickType.设微信皮肤.getValue()
                    || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue()
                    || clickType == EnumVideoBtnClickType.设微信来电.getValue()
                    || clickType == EnumVideoBtnClickType.设充电视频.getValue()
                    || RomUtils.isEmui91()) {
                PermissionChecker.with(getActivity()).request()
                        .permissions(PermissionGroups.Group.FULL_PERMISSIONS)
                        .onGranted(this::retryAfterPermission)
                        .onDenied(permissions -> onPermissionResult(fromRetry, permissions))
                        .start();
                return;
            }

            String[] manifesstPerms = null;
            //首次直接弹出
            if (!isFirstInit && !RomUtils.isAutoStartCheckRequired() && !(RomUtils.isUnsupportedPlatform() && fromRetry)) {
                if (getActivity() != null) {
                    DebugLogger.log(TAG + " -> openBasicPermission -> MainfestPermissionDialog");
                    MainfestPermissionDialog mainfestPermissionDialog = new MainfestPermissionDialog(this, clickType, this, fromRetry ? this : null);
                    mainfestPermissionDialog.show();
                }
                return;
            }
            String[] phonePerms = PermissionConstants.BASIC_PERMISSIONS;
            if (RomUtils.isEmui91()) {
                // The phone group depends on the ROM: none or READ_CALL_LOG when
                // RomUtils.isEmui91() holds, READ_PHONE_STATE (with READ_CALL_LOG outside
                // RomUtils.isEmui()) on legacy ROMs, and BASIC_PERMISSIONS elsewhere.
                phonePerms = RomUtils.isEmui() ? new String[0] : new String[]{Manifest.permission.READ_CALL_LOG};
            } else if (RomUtils.isEmuiOrHonor() && RomUtils.isHuaweiLegacy()) {
                phonePerms = RomUtils.isEmui() ? new String[]{Manifest.permission.READ_PHONE_STATE} : new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
            }

            String[] saveMediaPerms = null;
            // Storage is not requested for 设锁屏, 设铃声 and 设闹铃, so their group entry stays null.
            if (clickType != EnumVideoBtnClickType.设锁屏.getValue()
                    && clickType != EnumVideoBtnClickType.设铃声.getValue()
                    && clickType != EnumVideoBtnClickType.设闹铃.getValue()) {
                saveMediaPerms = PermissionConstants.STORAGE_PERMISSIONS;
            }
            PermissionRequest request = PermissionChecker.with(getActivity()).request();
            // The three groups are requested together. On unsupported non-MIUI platforms the first
            // entry is the local array, which is null here.
            String[][] groups = new String[][]{
                    (RomUtils.isUnsupportedPlatform() && !RomUtils.isMiuiRom()) ? manifesstPerms : PermissionGroups.Group.FULL_PERMISSIONS,
                    phonePerms,
                    saveMediaPerms
            };

            request.groups(groups)
                    .onGranted(permissions -> onPermissionGranted(fromRetry, permissions))
                    .onDenied(permissions -> handlePermissionDenied(fromRetry, permissions)).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this only scans downloadUrl into the media store. It does so on
     * RomUtils.isEmui91() ROMs for actions other than wallpaper and lock screen, the same rule
     * downloadCallback uses.
     */
    private void openWriteSettings() {
        if (RomUtils.isEmui91() && clickType != EnumVideoBtnClickType.设壁纸.getValue() && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            VideoWallpaperHelper.scanMediaFile(getActivity(), downloadUrl);
        }
    }

    /**
     * applyRingtone's exported path calls this on the pool thread. Casting the long modification
     * time to int keeps only its low 32 bits.
     */
    private void handleFileDownloadSuccess(File file) {
        if (mPresenter != null)
            mPresenter.saveCallerShow(currentVideo, this.downloadUrl, (int) file.lastModified());
    }

    /**
     * This handles the 去广告 VIP event while the current unlock is enabled. It marks the request's
     * progress as 1 and starts a VIP order tagged 设来电秀, so the next WatchAdEvent or OpenVipEvent
     * resets the progress to 0 instead of unlocking.
     */
    private void openVip() {
        DebugLogger.log(TAG + " -> openVip");
        int source = EnumOrderFrom.设来电秀.getCode();
        if (adController != null && adController.isEnabled()) {
            if (adController.getRequest() != null) {
                adController.getRequest().setProgress(1);
            }
            PrefsStore.getInstance().putInt("error_retry_count", 0);
            VipOrderFlow powerOrderHelper = new VipOrderFlow(getActivity());
            powerOrderHelper.startVipOrder(source);
        }
    }

    /**
     * 更新指定索引或者范围的视频
     *
     * @param pos index
     */
    private void updateVideoAt(boolean update, int pos, Video video) {
        if (mViewPagerPlayers == null || playerAdapter == null) return;

        // update picks the item after the current one, or the current one, as the adapter's
        // display index. A pos outside videoList or a null video leaves the list unchanged, though
        // the adapter is still called.
        int displayIndex = update ? mViewPagerPlayers.getCurrentItem() + 1 : mViewPagerPlayers.getCurrentItem();
        playerAdapter.updateVideo(displayIndex, pos, video);
        if (pos >= 0 && pos < videoList.size() && video != null) {
            videoList.set(pos, video);
        }
        // The fragment registers itself again as the adapter's player listener after each update.
        playerAdapter.setVodListener(this);
    }

    private void handleLoadEmpty() {
        hideLoading();
        if (mPresenter != null)
            mPresenter.showDownloadError();
    }

    /**
     * 批量更新区间视频数据
     * <p>
     * 自动处理边界，防止数组越界
     *
     * @param startPos    起始位置
     * @param newItemList 新数据列表
     */
    private void updateVideoRange(int startPos, List<Video> newItemList) {
        if (mViewPagerPlayers == null || playerAdapter == null) return;

        int currentDisplayIndex = mViewPagerPlayers.getCurrentItem() + 1;

        // 更新 Adapter 中的显示数据
        playerAdapter.updateVideos(currentDisplayIndex, startPos, newItemList);
        if (startPos >= 0 && newItemList != null && !newItemList.isEmpty()) {
            // For example, with startPos 8, three new items and a list of 10, positions 8 and 9
            // are written and the third item is dropped.
            for (int i = 0; i < newItemList.size() && startPos < videoList.size(); i++, startPos++) {
                videoList.set(startPos, newItemList.get(i));
            }
        }

        playerAdapter.setVodListener(this);
    }

    /**
     * Despite its name, this runs the contacts permission and then opens contact selection.
     */
    private void refreshOnResume() {
        requestContactsPermission();
    }

    /**
     * This is the shared tail after a success. It refreshes the 我设置的来电秀 list and shows the result,
     * or the stored-path result when downloadOffset is positive with 设来电秀. The DIY guide is
     * scheduled 2 s after the dialog closes, creation copies are saved, and downloadOffset is
     * cleared.
     */
    private void handleSetWallpaperSuccess() {

        if (columnsId == EnumTabType.我设置的来电秀.getCode()) {
            playerAdapter.notifyDataSetChanged();
        }

        hideLoading();
        if (mPresenter != null){
            if (downloadOffset > 0 && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                // downloadOffset 3 maps to result 1, and 1 or 2 map to 0.
                onRingToneSet(downloadOffset == 3 ? 1 : 0);
            } else {
                mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                    private boolean flag;

                    @Override
                    public void onResult(Boolean show) {

                    }

                    @Override
                    public void onButtonClick(int i) {
                        flag = true;
                        setWallpaperClick(getVideo(ImmersionPlayFragment.this), getTabType(ImmersionPlayFragment.this), false, false);
                    }

                    @Override
                    public void dismiss() {
                        LogUtils.logLocated("neil", "SuccessAdDialog4: " + flag + "," + GuideConfig.getInstance().isCommentGuideShown() + ","
                                + PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) + ","
                                + PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true)
                        );
                        getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(9, 2000L);
                    }
                });
            }
        }

        if (tabType == EnumTabType.创作.getCode() || tabType == EnumTabType.换配乐.getCode()) {
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                playHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveCreationCopy(currentVideo, downloadUrl, tabType);
            createPreview = false;
            currentVideo.setChangeMusic(false);
        } else if (tabType == EnumTabType.本地视频.getCode()) {
            if (currentVideo != null && currentVideo.hasChangeMusic()) {
                currentVideo.setChangeMusic(false);
                VideoFileUtils.insertVideoToMediaStore(currentVideo.getVideoOverlayUrl());
            }
        }
        SpUtils.putBoolean("sp_video_show", true);
        downloadOffset = 0;
    }

    /**
     * 重新撸一遍数据
     */
    private void reloadAdapter() {
        try {
            LogUtils.logLocated("neil", TAG + " -> reloadAdapter : " + currentIndex2);
            DebugLogger.log(TAG + " -> reloadAdapter");
            if (mViewPagerPlayers != null) {
                // A new adapter is built instead of notifying the old one, so the pager binds
                // every page again.
                playerAdapter = new PlayerAdapter(getActivity(), this, this, currentIndex2,
                        editing, tabType, hideSetButton, firstTab, initialLoad, pcolumnsId);
                // Stable ids are set before setAdapter, because RecyclerView rejects the change
                // once the adapter has registered observers.
                playerAdapter.setHasStableIds(true);
                mViewPagerPlayers.setAdapter(playerAdapter);
                playerAdapter.setNewData(videoList, 0, 0);
                // Passing false to setCurrentItem jumps straight to the saved page without
                // animating through the pages between.
                mViewPagerPlayers.setCurrentItem(currentIndex2, false);
            }
        } catch (Throwable e) {
            LogUtils.logException("neil", TAG + " -> reloadAdapter", e);
            DebugLogger.logError(TAG + " -> reloadAdapter", e.getMessage());
        }
    }

    /**
     * The overlay shows while the pref KEY is still true (its default) and hides otherwise. The
     * animation starts only when the overlay was not already visible, so repeat calls do not
     * restart it.
     */
    private void showScrollGuide(FrameLayout clPlayerScrollGuide, int position, String KEY, boolean isShowAnim) {
        if (clPlayerScrollGuide == null) return;

        if (PrefsStore.getInstance().getBooleanOrDefault(KEY, true)) {
            if (clPlayerScrollGuide.getVisibility() != View.VISIBLE) {
                if (isShowAnim) {
                    mIvScrollGuide.playAnimation();
                }
                clPlayerScrollGuide.setVisibility(View.VISIBLE);
            }
        } else {
            if (clPlayerScrollGuide.getVisibility() != View.GONE) {
                clPlayerScrollGuide.setVisibility(View.GONE);
            }
        }
    }

    private void handleSetWallpaperFailure() {
        hideLoading();
        mPresenter.showDownloadError();
    }

    /**
     * When sp_is_opening and sp_has_opened_all are both set and key_first_set is still true, this
     * re-posts the last saved video as a VideoEvent. It also clears both flags and the stored log,
     * so this happens once.
     */
    private void resetLastErrorVideo() {
        try {
            DebugLogger.log(TAG + " -> resetLastErrorVideo");
            boolean x1 = PrefsStore.getInstance().getBoolean("sp_is_opening");
            boolean x2 = PrefsStore.getInstance().getBoolean("sp_has_opened_all");
            boolean x3 = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
            if (x1 && x2 && x3) {
                LastSetVideoStore lastSetVideoStore = new LastSetVideoStore();
                Video video = lastSetVideoStore.readLastVideo();
                if (video != null) {
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");
                    lastSetVideoStore.clearLog();
                    //发送刷新事件
                    EventBusManager.getInstance().post(new VideoEvent(video));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private int refreshCount;

    /**
     * 引导开启基础权限
     */
    private void openBasicPermissions(List<String> permissionList) {
        try {
            String TAG = ImmersionPlayFragment.TAG + " -> " + "handleOpenBasicPermissions";
            DebugLogger.log(TAG);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // This opens the settings page of the primary permission node, then starts the guide
            // overlay with request 998, whose text lists the labels of the missing permissions.
            PermissionEntity entity = AccessibilityController.getInstance().getPrimaryNode();
            startActivity(entity.getIntent());
            List<String> preGrantedPermissions = PermissionGuide.getPermissionLabels(getActivity(), permissionList);
            StringBuilder sb = new StringBuilder();
            Context mContext = GlobalApp.getAppContext();
            if (RomUtils.isColorOs())
                sb.append(mContext.getString(R.string.common_permission_guide_basic_base_oppo));
            else if (RomUtils.isFuntouchOs())
                sb.append(mContext.getString(R.string.common_permission_guide_basic_vivo));
            else
                sb.append(mContext.getString(R.string.common_permission_guide_basic_huawei));
            if (preGrantedPermissions.size() > 0) {
                // The text starts with a ROM-specific intro, then step 2 lists the labels: the
                // first uses basic_permission_guide_vivo, the rest the _expand format, followed by
                // the closing line.
                int order = 2;
                sb.append(String.format(mContext.getString(R.string.position), order));
                for (int i = 0; i < preGrantedPermissions.size(); i++) {
                    if (i == 0) {
                        sb.append(String.format(mContext.getString(R.string.basic_permission_guide_vivo), preGrantedPermissions.get(i)));
                    } else {
                        sb.append(String.format(mContext.getString(R.string.basic_permission_guide_vivo_expand), preGrantedPermissions.get(i)));
                    }
                }
                if (RomUtils.isFuntouchAndroid11Plus()) {
                    sb.append(mContext.getString(R.string.basic_permission_open_vivo));
                } else {
                    sb.append(mContext.getString(R.string.basic_permission_open));
                }
            }
            entity.setGuideDesc(sb.toString());
            startActivityForResult(entity.getGuideIntent(), 998);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void setVideoOnUi() {
        mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, null);
    }

    /**
     * This re-applies the video ringtone to the given numbers (null for the default ring) only
     * while sp_block_incall_video is set. applySetting clears that flag right after calling this.
     */
    private void restoreInCallVideos(ArrayList<String> phoneList) {
        try {
            LogUtils.logLocated("lumo", TAG + " -> restoreInCallVideos");
            boolean diff = SpUtils.getBoolean("sp_block_incall_video");
            if (diff)
                VideoWallpaperHelper.applyVideoRingtone(currentVideo, phoneList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频播放进度监听
     */
    private void onPlayProgress(TXVodPlayer player, Bundle bundle) {
        int progress = bundle.getInt("EVT_PLAY_PROGRESS");
        int duration = bundle.getInt("EVT_PLAY_DURATION");
        if (vodPlayer == player && progress != 0) {
            if (currentVideo != null) {
                currentVideo.setPlayDuration(progress);
                // The counts grow on a tick exactly two units before the end; for example,
                // duration 15 and progress 13 count one completed play.
                if (duration - progress == 2) {
                    currentVideo.increaseRepeatCount();
                    currentVideo.addCompletePlayCount();
                }
            }

            // At progress 1 the cover is hidden, because the video is now showing frames.
            if (progress == 1 && coverView != null && coverView.getVisibility() == View.VISIBLE) {
                coverView.setVisibility(View.GONE);
            }

            if (progress == 5 && !GuideConfig.getInstance().isGuideEnabled()) {
                showScrollGuide();
            }

            // The arguments are (duration, progress), which loadRecommendOnScroll names position
            // and requestId.
            loadRecommendOnScroll(duration, progress);

        }
    }

    private void onRingSetDone() {
        hideLoading();
    }

    /**
     * This restores the page's layouts after a calling state when ads are off, and also hides the
     * tab bar on editing tabs when reset is true. calling is always cleared afterwards.
     */
    private void restoreLayout(boolean reset) {
        try {
            if (currentVideo != null && calling && !RuntimeConfig.getInstance().isAdsOn()) {
                if (topLayout != null)
                    topLayout.setVisibility(View.VISIBLE);
                if (middleLayout != null)
                    middleLayout.setVisibility(View.VISIBLE);
                if (bottomLayout != null)
                    bottomLayout.setVisibility(View.GONE);
                if (editing && getActivity() != null && reset)
                    ((MainActivity) getActivity()).setTabBarVisible(false);
            }
            calling = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印播放器事件码对应的说明
     */
    private void handlePlayerLogEvent(TXVodPlayer player, int eventCode) {
        String logText = "";
        LogUtils.logLocated("lumo", " -> handlePlayerLogEvt : " + eventCode);
        if (vodPlayer == player) {
            // onPlayEvent only passes negative codes; a code with no case leaves logText empty but
            // is still logged.
            switch (eventCode) {
                case -2303: {
                    logText = "文件不存在";
                }
                break;
                case -2304: {
                    logText = "h265解码失败";
                }
                break;
                case -2305: {
                    logText = "HLS解密key获取失败";
                }
                break;
                case -2306: {
                    logText = "获取点播文件信息失败";
                }
                break;
                case -2302: {
                    logText = "获取加速拉流地址失败";
                }
                break;
                case -2301: {
                    logText = "网络连接失败";
                    // Only the network-connection failure shows the default error layout.
                    if (mLayoutDefault.getVisibility() != View.VISIBLE)
                        mLayoutDefault.setVisibility(View.VISIBLE);
                }
                break;
                case 2103: {
                    logText = "网络断连, 已启动自动重连 (重连超过三次就直接抛送 ";
                }
                break;
            }
        }
        String TAG = ImmersionPlayFragment.TAG + " -> " + "onPlayEvent";
        LogUtils.logWarn("lumo", TAG + " -> " + logText);
        DebugLogger.log(TAG + " -> " + logText);
    }

    /**
     * isPhoto selects the no-ringtone text instead of the download error.
     */
    private void onSetRingFailed(boolean isPhoto) {
        hideLoading();
        String text = GlobalApp.getAppContext().getString(R.string.download_error);
        if (isPhoto) {
            text = "此视频没有铃声,设置失败";
        }
        ToastHelper.getInstance().showTextToast(text);
    }

    /**
     * 未弹过激励广告对话框时弹出，否则直接继续
     */
    private void showAdTip(boolean autoReSet, int autoSet) {
        try {
            LogUtils.logLocated("lumo", TAG + " -> showAdTip");
            DebugLogger.logWithTag("lumo", TAG + " -> showAdTip");
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
                if (getActivity() != null) {
                    rewardAdDialog = new VideoRewardAdDialog(getActivity(), clickType, autoReSet, autoSet, this);
                    rewardAdDialog.show();
                }
            } else {
                // When the dialog was shown before, the reward step runs at once: onRewardAdDone
                // dispatches the unlock and saves history.
                onRewardAdDone();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static String getAudioPath(ImmersionPlayFragment f) {
        return f.aacPath;
    }

    /**
     * This is the UI-thread tail for call-show and 设微信来电 sets. It shows the result, saves creation
     * copies or re-registers changed local videos, and marks sp_video_show.
     */
    private void onSetWeChatDone() {
        hideLoading();
        if (mPresenter != null)
            mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, null);
        if (tabType == EnumTabType.创作.getType() || tabType == EnumTabType.换配乐.getType()) {
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                playHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveCreationCopy(currentVideo, downloadUrl, tabType);
            createPreview = false;
            currentVideo.setChangeMusic(false);
        } else if (tabType == EnumTabType.本地视频.getType()) {
            if (currentVideo != null && currentVideo.hasChangeMusic()) {
                currentVideo.setChangeMusic(false);
                VideoFileUtils.insertVideoToMediaStore(currentVideo.getVideoOverlayUrl());
            }
        }
        SpUtils.putBoolean("sp_video_show", true);
    }

    static int getVideoBtnType(ImmersionPlayFragment f) {
        return f.clickType;
    }


    /**
     * This is the same tail for 设充电视频 sets.
     */
    private void onSetChargeVideoDone() {
        hideLoading();
        if (mPresenter != null)
            mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, null);
        if (tabType == EnumTabType.创作.getType() || tabType == EnumTabType.换配乐.getType()) {
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                playHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveCreationCopy(currentVideo, downloadUrl, tabType);
            createPreview = false;
            currentVideo.setChangeMusic(false);

        } else if (tabType == EnumTabType.本地视频.getType()) {
            if (currentVideo != null && currentVideo.hasChangeMusic()) {
                currentVideo.setChangeMusic(false);
                VideoFileUtils.insertVideoToMediaStore(currentVideo.getVideoOverlayUrl());
            }
        }
        SpUtils.putBoolean("sp_video_show", true);
    }

    /**
     * The saved file is scanned so it appears in the gallery. clickType 0 makes unmatched activity
     * results call resetLastErrorVideo.
     */
    private void onSaveSuccess() {
        LogUtils.logLocated("lumo", TAG + " -> saveSuccess");
        hideLoading();
        VideoWallpaperHelper.scanMediaFile(getActivity(), downloadUrl);
        ToastHelper.getInstance().showTextToast("保存成功");
        clickType = 0;
    }

    static PlayHandler getPlayHandler(ImmersionPlayFragment f) {
        return f.playHandler;
    }

    /**
     * 按点击类型应用已下载的视频：来电秀、锁屏、铃声、壁纸、微信来电、充电视频、自动换
     */
    private void applySetting(boolean reSetData) {
        try {
            // isPhoneType marks local, 我设置的来电秀 and 发布详情 videos. For these an audio extraction
            // failure is tolerated, and extraction receives !isPhoneType as its last flag.
            boolean isPhoneType = currentVideo != null &&
                    (currentVideo.getSource() == EnumTabType.本地视频.getType() || currentVideo.getSource() == EnumTabType.我设置的来电秀.getType() || currentVideo.getSource() == EnumTabType.发布详情.getType());
            if (clickType == EnumVideoBtnClickType.设来电秀.getType() || clickType == EnumVideoBtnClickType.指定联系人.getType()) {
                LogUtils.logLocated("lumo", TAG + " -> 设来电秀: " + clickType);
                // reSetData skips extraction. An OutOfMemoryError during extraction counts as
                // success, so the set continues without new audio.
                boolean result = VideoFileUtils.isFileExists(aacPath) || reSetData;
                if (!result) {
                    try {
                        Mp4AudioExtractor extractor = new Mp4AudioExtractor();
                        result = extractor.extractAudio(downloadUrl, aacPath, !isPhoneType);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        result = true;
                    }
                }
                if (reSetData) {
                    // With reSetData the ring file is the video file itself.
                    aacPath = downloadUrl;
                }
                // 设置出错，且不是本地视频、发布详情和我设置的来电秀
                if (!result && !isPhoneType && !reSetData) {
                    downloadOffset = 0;
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> onSetRingFailed(false));
                    saveSetLog("音频文件获取错误，设置失败", LogEnums.SET_STATE.SETTING_FAILED.ordinal(), LogEnums.SET_TAB.SET_VIDEO);
                } else {
                    AudioUtils.initSilentMp3(getActivity());
                    String title = AudioUtils.getCallShowTitle(currentVideo.getName());
                    RingInfo ringInfo = new RingInfo(title, aacPath);
                    ArrayList<String> callerNumbers = new ArrayList<>();
                    // 指定联系人列表有数据，或已选单个联系人
                    if ((clickType == EnumVideoBtnClickType.指定联系人.getType() && contactList != null && contactList.size() > 0) || contactInfo != null) {
                        // A single chosen contact takes precedence over the list, and it is
                        // cleared after use so the next set does not reuse it.
                        if (contactInfo != null) {
                            setContactVideo(contactInfo, ringInfo);
                            callerNumbers.add(contactInfo.getMobilePhone());
                            contactInfo = null;
                        } else {
                            for (int i = 0; i < contactList.size(); i++) {
                                ContactInfo temp = contactList.get(i);
                                setContactVideo(temp, ringInfo);
                                callerNumbers.add(temp.getMobilePhone());
                            }
                        }
                        restoreInCallVideos(callerNumbers);
                    } else {
                        String currentVideoPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_video_path";
                        FileUtils.readTextFromPath(currentVideoPath);
                        File currentVideoFile = new File(currentVideoPath);
                        // The default call show records its video path in current_video_path
                        // before the ringtone is set.
                        VideoFileUtils.writeFile(currentVideoFile, downloadUrl);
                        RingtoneController ringtoneController = new RingtoneController(getActivity());
                        boolean set = ringtoneController.setRingtone(ringInfo);
                        // Only the reSetData path treats a ringtone failure as fatal; otherwise
                        // the set continues and is logged as success.
                        if (reSetData && !set) {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(() -> onSetRingFailed(false));
                            saveSetLog("新版设置来电秀-设置失败", LogEnums.SET_STATE.SETTING_FAILED.ordinal(), LogEnums.SET_TAB.SET_VIDEO);
                            return;
                        }
                        // The doubled modification time is the same formula applyRingtone uses on
                        // its exported path.
                        currentVideo.setTime(currentVideoFile.lastModified() * 2);
                        currentVideo.setContactName(GlobalApp.getAppContext().getString(R.string.text_default));
                        currentVideo.setDirPath(currentVideoPath);
                        currentVideo.setAudioUrl(aacPath);
                        currentVideo.setAacUrl(currentVideo.getAacUrl());
                        currentVideo.setDirName("current_video_path");
                        if (mPresenter != null)
                            mPresenter.saveCallerShow(currentVideo, downloadUrl, (int) currentVideoFile.lastModified());
                        restoreInCallVideos(null);
                    }
                    if (!RomUtils.isMiuiVideoDetailExported()) {
                        PrefsStore.getInstance().putBoolean("sp_has_set_video", true);
                    }
                    // sp_block_incall_video is cleared after restoreInCallVideos has read it.
                    SpUtils.putBoolean("sp_block_incall_video", false);
                    if (!reSetData)
                        SpUtils.putBoolean("sp_can_start_service", true);

                    saveSetLog(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_VIDEO);
                    // When the fragment cannot take the UI tail, downloadOffset is reset here.
                    if (getActivity() != null && isAdded() && mPresenter != null) {
                        getActivity().runOnUiThread(ImmersionPlayFragment.this::onSetWeChatDone);
                    } else {
                        downloadOffset = 0;
                    }
                    AccessibilityController.getInstance().disableAccessibilityService();
                }
                // finishSetting runs after both the success and the failure branch of the call
                // show.
                AccessibilityController.getInstance().finishSetting();
            } else if (clickType == EnumVideoBtnClickType.设锁屏.getType()) {
                setLockScreen(downloadUrl);
            } else if (clickType == EnumVideoBtnClickType.设铃声.getType()) {
                downloadOffset = 0;
                LogUtils.logLocated("lumo", TAG + " -> 设铃声: " + VideoFileUtils.isFileExists(aacPath));
                boolean extracted;
                boolean isCurrentRing;
                // When the audio file is missing it is extracted. An existing file that is already
                // the current ring needs no new ring, only the result dialog.
                if (!VideoFileUtils.isFileExists(aacPath)) {
                    try {
                        Mp4AudioExtractor extractor = new Mp4AudioExtractor();
                        extracted = extractor.extractAudio(downloadUrl, aacPath, !isPhoneType);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        extracted = true;
                    }
                    isCurrentRing = false;
                } else {
                    isCurrentRing = TextUtils.equals(AudioUtils.readCurrentAudioPath(), aacPath);
                    extracted = true;
                }
                if (extracted) {
                    if (isCurrentRing) {
                        if (mPresenter != null && getActivity() != null) {
                            getActivity().runOnUiThread(ImmersionPlayFragment.this::setVideoOnUi);
                        }
                        saveSetLog(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_RING);
                    } else {
                        String ringtoneTitle = AudioUtils.getCallShowTitle(currentVideo.getName());
                        // RingSetManager applies the ring and reports back: success logs SET_RING
                        // success, a refusal logs UN_SETTING with the reporter's key prefix, and
                        // onFailed restarts as a call-show click.
                        RingSetManager.getInstance().setRingFromArgs(getActivity(), true, 1, currentVideo.getId(), ringtoneTitle, aacPath, currentVideo.getDuration(), new DialogCallback() {
                            @Override
                            public void onResult(Boolean state) {
                                if (state) {
                                    ImmersionPlayFragment.reportSetResult(ImmersionPlayFragment.this, null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_RING);
                                } else {
                                    String keyPrefix = LogReporter.getInstance().getKeyPrefix();
                                    ImmersionPlayFragment.reportSetResult(ImmersionPlayFragment.this, keyPrefix, LogEnums.SET_STATE.UN_SETTING.ordinal(), LogEnums.SET_TAB.SET_RING);
                                }
                            }

                            @Override
                            public void onFailed(int permission) {
                                setVideoClick(getVideo(ImmersionPlayFragment.this), false, false, false, 0);
                            }

                            @Override
                            public void dismiss() {

                            }

                        });
                    }
                    if (getActivity() != null && isAdded()) {
                        getActivity().runOnUiThread(ImmersionPlayFragment.this::onRingSetDone);
                    }
                    if (tabType == EnumTabType.创作.getType() || tabType == EnumTabType.换配乐.getType()) {
                        if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                            playHandler.sendEmptyMessageDelayed(6, 200L);
                            PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
                        }
                        if (mPresenter != null) {
                            mPresenter.saveCreationCopy(currentVideo, downloadUrl, tabType);
                        }
                        createPreview = false;
                        currentVideo.setChangeMusic(false);
                    } else if (tabType == EnumTabType.本地视频.getType()) {
                        if (currentVideo != null && currentVideo.hasChangeMusic()) {
                            currentVideo.setChangeMusic(false);
                            VideoFileUtils.insertVideoToMediaStore(currentVideo.getVideoOverlayUrl());
                        }
                    }
                } else {
                    if (getActivity() != null && isAdded()) {
                        boolean finalIsLocal = isPhoneType;
                        getActivity().runOnUiThread(() -> onSetRingFailed(finalIsLocal));
                    }
                    saveSetLog("音频提取失败", LogEnums.SET_STATE.SETTING_FAILED.ordinal(), LogEnums.SET_TAB.SET_RING);
                }
            } else if (clickType == EnumVideoBtnClickType.设壁纸.getType()) {
                // A wallpaper set continues on the UI thread through the voice dialog, whose
                // answer calls applyWallPaper.
                postRefreshOnUi();
            } else if (clickType == EnumVideoBtnClickType.设微信来电.getType()) {
                downloadOffset = 0;
                // The app's previous chat-call video is deleted when it differs from the new one.
                // The new path goes to current_we_chat_path, and MainService is enabled and
                // started.
                String currentWeChatPath = VideoFileUtils.getCurrentWeChatPath(getActivity());
                if (currentWeChatPath != null && !TextUtils.isEmpty(currentWeChatPath) && currentWeChatPath.contains("/xiu/video")) {
                    if (!currentWeChatPath.endsWith(downloadUrl))
                        VideoFileUtils.deleteUnusedVideo(currentWeChatPath, clickType);
                }
                String currentWeChatPathDir = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_we_chat_path";
                File wePath = new File(currentWeChatPathDir);
                VideoFileUtils.writeFile(wePath, downloadUrl);
                MainService.enableAndStart();
                saveSetLog(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_WE_CHAT);
                if (getActivity() != null && isAdded() && mPresenter != null) {
                    getActivity().runOnUiThread(ImmersionPlayFragment.this::onSetWeChatDone);
                    if (RomUtils.isEmui91()) {
                        AccessibilityController.getInstance().disableAccessibilityService();
                    }
                }
            } else if (clickType == EnumVideoBtnClickType.设充电视频.getType()) {
                downloadOffset = 0;
                // 设充电视频 follows the same steps with current_charge_video_path.
                String currentChargePath = VideoFileUtils.getCurrentChargeVideoPath(getActivity());
                if (!TextUtils.isEmpty(currentChargePath) && currentChargePath.contains("/xiu/video")) {
                    if (!currentChargePath.endsWith(downloadUrl)) {
                        VideoFileUtils.deleteUnusedVideo(currentChargePath, clickType);
                    }
                }
                String currentChargePathDir = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_charge_video_path";
                File chargePath = new File(currentChargePathDir);
                VideoFileUtils.writeFile(chargePath, downloadUrl);
                MainService.enableAndStart();
                saveSetLog(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_CHARGE_VIDEO);
                if (getActivity() != null && isAdded() && mPresenter != null) {
                    getActivity().runOnUiThread(ImmersionPlayFragment.this::onSetChargeVideoDone);
                    if (RomUtils.isEmui91()) AccessibilityController.getInstance().disableAccessibilityService();
                }
            } else if (clickType == EnumVideoBtnClickType.自动换.getType()) {
                // With rows in the wallpaper table the file is added to them; with an empty table
                // it is first set as the wallpaper through the voice dialog.
                int autoWallpaperType = WallPaperDatabase.getInstance().wallPaperDao().count();
                if (autoWallpaperType > 0) {
                    applyWallPaperAuto();
                } else {
                    postRefreshOnUi();
                }
            } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getType()) {

            } else if (clickType == EnumVideoBtnClickType.设QQ皮肤.getType()) {

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
  private int scrollOffset;
  private int pendingCount;
  int lockScreenRetryCount;
  long lastResumeTime;
  private boolean hasScrolled;
  private boolean isCurrentPage;
  private boolean musicChanged;
  private boolean dismissAct;
  private boolean autoPlaying;

  /**
   * This logs the newly selected video's wallpaper play through the presenter.
   */
  private void refreshCurrentVideo() {
    if (this.mPresenter != null) {
      this.mPresenter.saveWallpaperPlayLog(this.currentVideo);
    }

  }

  /**
   * This builds the adapter and pager once at data setup, with vertical orientation (1) and this
   * fragment as page callback and page transformer. Swiping is disabled for a wallpaper-source
   * video on the 壁纸 tab, and item prefetch is turned off on Android 6 and lower.
   */
  private void initViewPager() {
    try {
      if (this.mViewPagerPlayers != null) {
        LogUtils.logLocated("neil", TAG + " -> newCode -> initViewPager2");
        DebugLogger.log(TAG + " -> newCode -> initViewPager2");
        this.playerAdapter = new PlayerAdapter(this.getActivity(), this, this, this.currentIndex2, this.editing, this.tabType, this.hideSetButton, this.firstTab, this.initialLoad, this.pcolumnsId);
        this.playerAdapter.setHasStableIds(true);
        this.mViewPagerPlayers.setAdapter(this.playerAdapter);
        this.mViewPagerPlayers.setOrientation(1);
        this.mViewPagerPlayers.registerOnPageChangeCallback(this.pageChangeCallback);
        int source = this.tabType;
        EnumTabType wallpaperType = EnumTabType.壁纸;
        if (source == wallpaperType.getCode() && this.currentVideo != null && this.currentVideo.getSource() == wallpaperType.getCode()) {
          this.mViewPagerPlayers.setUserInputEnabled(false);
        }

        this.mViewPagerPlayers.setPageTransformer(this);
        // ViewPager2's first child is its internal RecyclerView, which is how its layout manager's
        // prefetch is reached.
        if (RomUtils.isAndroid6OrLower()) {
          ((RecyclerView) this.mViewPagerPlayers.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
        }

        this.playerAdapter.setNewData(this.videoList, 0, 0);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

  }

  private void onSetPermissionGranted(List list) {
    this.downloadOrSet();
  }

  /**
   * This is the common start of the call-show flow. After a one-second guard it records the video,
   * logs the preview and the charge click, and runs a FirstSetAdStrategy unlock: isDelay true
   * calls begin(), false calls startFlow(). The outcome returns in onCallBack.
   */
  private void onVideoBtnClick(Video video, boolean hasAdTask, boolean isDelay) {
    DebugLogger.log(TAG + "-> setBtnClick");
    RingConstants.loggedIn = false;
    // Enabling the guide stops showScrollGuide from bouncing the title once a set has started.
    GuideConfig.getInstance().setGuideEnabled(true);
    long currentTime = System.currentTimeMillis();
    if (currentTime - this.lastClickTime > 1000L && video != null) {
      this.lastClickTime = currentTime;
      this.currentVideo = video;
      if (this.mPresenter != null) {
        this.mPresenter.savePreviewSetVideoLog(this.isIncomingCallSet, video);
      }

      PrefsStore.getInstance().putInt("sp_click_type", this.clickType);
      this.saveChargeLog(video);
      UnlockRequest request = new UnlockRequest(this.getActivity(), video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设来电秀.getCode(), this.tabType, this);
      FirstSetAdStrategy startFlow = new FirstSetAdStrategy(null, request);
      this.adController = startFlow;
      UnlockHandler mHandler = UnlockHandlerFactory.createHandler(startFlow.needWatchAd(), hasAdTask);
      this.adController.setHandler(mHandler);
      if (isDelay) {
        this.adController.begin();
      } else {
        this.adController.startFlow();
      }
    }

  }

  /**
   * This runs on each progress tick with (duration, progress). Two units before the end of a
   * non-ad video on a recommend tab, it requests finished-play recommendations once per video,
   * type 1 for recommended videos and 2 otherwise. For example, with duration 30, progress 28
   * loads and progress 29 flushes.
   */
  private void loadRecommendOnScroll(int position, int requestId) {
    if (this.tabType == EnumTabType.动态壁纸.getCode() || this.tabType == EnumTabType.精选.getCode() || this.tabType == EnumTabType.推荐.getCode()) {
      int categoryId2 = 2;
      if (position - requestId == 2 && this.currentVideo != null && !this.currentVideo.isAdvertis() && !this.currentVideo.isHasRecommend()) {
        LogUtils.logLocated("neil", "加载完播推荐视频: " + this.currentIndex2);
        this.firstLoad = true;
        this.currentVideo.setHasRecommend(true);
        this.pendingCount = 0;
        this.pendingRecommendMap.clear();
        if (this.currentVideo.isRecommend()) {
          categoryId2 = 1;
        }

        final int recommendType = categoryId2;
        RecommendVideoHelper.loadRecommendAsync(this.currentVideo.getCategoryId(), this.currentVideo.getId(), categoryId2, (recommendVideoList) -> {
          this.onFinishRecommendLoaded(recommendType, recommendVideoList);
        });
      }
    }

    // The one-unit check runs on every tab; it resets scrollOffset and schedules the flush 800 ms
    // later when a load was requested.
    if (position - requestId == 1) {
      this.scrollOffset = 0;
      if (!this.currentVideo.isAdvertis() && this.firstLoad) {
        ThreadUtils.postDelayed(() -> {
          this.flushPendingRecommendations();
        }, 800L);
      }

      this.firstLoad = false;
    }

  }

  /**
   * setRingtoneClick uses this as its denial handler. It asks the presenter to request storage
   * with request 265, whose result calls hideLoading3 and so setRingtoneClick again.
   */
  private void onRingPermissionGranted(List list) {
    if (this.mPresenter != null) {
      this.mPresenter.requestStoragePermission(this, 3, 265);
    }

  }

  /**
   * This writes the video path into a file named after the contact's number, then looks up a ring
   * URI for the audio and assigns it to the contact. It falls back to the raw .aac path when the
   * URI string is empty or the Build.BRAND check matches, then saves a caller-show record for that
   * contact.
   */
  private void setContactVideo(ContactInfo contactInfo, RingInfo ringInfo) {
    try {
      if (contactInfo != null && this.currentVideo != null) {
        LogUtils.logLocated("neil", TAG + " -> setContactVideo -> contactInfo : " + contactInfo.toString());
        DebugLogger.log(TAG + " -> setContactVideo -> contactInfo : " + contactInfo.toString());
        String mobilePhone = contactInfo.getMobilePhone();
        if (StringUtils.isNonBlank(mobilePhone)) {
          String filePath = AppPaths.getVideoFilesDir(this.getActivity()) + File.separator + mobilePhone;
          File file = new File(filePath);
          VideoFileUtils.writeFile(file, this.downloadUrl);
          Uri ringUri = RingtoneVideoHelper.queryRingtoneUri(this.getActivity(), ringInfo, true);
          boolean isLeEco = Build.BRAND.equalsIgnoreCase("LeEco");
          if (!TextUtils.isEmpty(ringUri.toString()) && !isLeEco) {
            ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), ringUri.toString());
            // On RomUtils.isEmui91() ROMs the stored audio URL is null when the URI was used.
            this.currentVideo.setAudioUrl(RomUtils.isEmui91() ? null : this.aacPath);
          } else {
            ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), this.aacPath);
            this.currentVideo.setAudioUrl(this.aacPath);
          }

          this.currentVideo.setContactName(contactInfo.getName());
          this.currentVideo.setPhoneId(contactInfo.getPhoneId());
          this.currentVideo.setTime(System.currentTimeMillis());
          this.currentVideo.setDirPath(filePath);
          this.currentVideo.setDirName(mobilePhone);
          if (this.mPresenter != null) {
            this.mPresenter.saveCallerShow(this.currentVideo, this.downloadUrl, (int) file.lastModified());
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

  }

  /**
   * After a set or a collect, this loads recommendations once per video on the 动态壁纸 and 推荐 tabs,
   * type 1 for recommended videos and 2 otherwise. onSetRecommendLoaded writes them into the next
   * pages right away.
   */
  private void insertRecommendVideo(Video video) {
    LogUtils.logLocated("neil", TAG + " -> insertRecommendVideo");
    DebugLogger.log(TAG + " -> insertRecommendVideo");
    LogUtils.logLocated("neil", "加载设置推荐视频: " + this.currentIndex2);
    if (video != null && !video.isHasRecommend() && (this.tabType == EnumTabType.动态壁纸.getCode() || this.tabType == EnumTabType.推荐.getCode())) {
      int categoryId2 = 1;
      video.setHasRecommend(true);
      if (!video.isRecommend()) {
        categoryId2 = 2;
      }

      final int recommendType = categoryId2;
      RecommendVideoHelper.loadRecommendAsync(video.getCategoryId(), video.getId(), categoryId2, (recommendVideoList) -> {
        this.onSetRecommendLoaded(recommendType, video, recommendVideoList);
      });
    }

  }

  /**
   * Both grant and denial continue to checkPermissionAndSet, which runs its own checks.
   */
  private void onRingtonePermissionGranted(List list) {
    this.checkPermissionAndSet();
  }

  /**
   * This records a lock-screen video. It deletes the old app file when it differs, removes the
   * image lock-screen record and writes the path to current_lock_screen_path. It then sets the
   * lock-screen flags, starts MainService, logs success and posts the UI follow-up.
   */
  private void setLockScreenSuccess(String lockVideoPath) {
    LogUtils.logLocated("neil", TAG + " -> setLockScreenSuccess : " + lockVideoPath);
    this.lockScreenRetryCount = 0;
    String currentPath = VideoFileUtils.getCurrentLockScreenPath(this.getActivity());
    if (!TextUtils.isEmpty(currentPath) && (currentPath.contains("/xiu/video") || currentPath.contains("/xiu/锁屏壁纸")) && !currentPath.endsWith(lockVideoPath)) {
      VideoFileUtils.deleteUnusedVideo(currentPath, this.clickType);
    }

    String oldDataPath = AppPaths.getVideoFilesDir(this.getActivity()) + File.separator + "current_image_lock_screen_path";
    LogUtils.logLocated("neil", TAG + " -> oldScreenPath : " + oldDataPath);
    VideoFileUtils.deleteFileByPath(oldDataPath);
    String shareDataPath = AppPaths.getVideoFilesDir(this.getActivity()) + File.separator + "current_lock_screen_path";
    VideoFileUtils.writeFile(new File(shareDataPath), lockVideoPath);
    SpUtils.putBoolean("sp_has_lock_screen", true);
    SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
    SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
    MainService.enableAndStart();
    this.saveSetLog((String) null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_LOCK_SCREEN);
    if (this.getActivity() != null && this.isAdded() && this.mPresenter != null) {
      this.getActivity().runOnUiThread(() -> {
        this.refreshListAfterSet();
      });
    }

  }

  private void onRingtonePermissionDenied(List list) {
    this.checkPermissionAndSet();
  }

  private void hidePauseIcon() {
    // 0 and 8 are View.VISIBLE and View.GONE.
    if (this.pauseIcon != null && this.pauseIcon.getVisibility() == 0) {
      this.pauseIcon.setVisibility(8);
    }

  }

  /**
   * This returns to the editor. It clears the music-change state and sets RESULT_OK (-1) with
   * KEY_BACK_TO_EDIT and the 返回编辑 status before going back.
   */
  @Override
  public void backToEdit() {
    this.musicChanged = false;
    if (this.currentVideo != null) {
      this.currentVideo.setChangeMusic(false);
    }

    if (this.getActivity() != null) {
      Intent intent = new Intent();
      intent.putExtra(PermissionConstants.KEY_BACK_TO_EDIT, true);
      intent.putExtra("key_diy_video_status", EnumVideoStatusType.返回编辑.getValue());
      this.getActivity().setResult(-1, intent);
      this.getActivity().onBackPressed();
    }

  }

  public void onPlayStarted() {
  }

  /**
   * A failure is logged through onPermissionOpenFailed with the reporter's key prefix.
   */
  public void onSetResult(boolean isSuccess) {
    LogUtils.logLocated("neil", TAG + " -> setRing -> isSuccess -> " + isSuccess);
    DebugLogger.log(TAG + " -> setRing -> isSuccess -> " + isSuccess);
    if (isSuccess) {
      this.saveSetLog(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_RING);
    } else {
      this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
    }
  }

  /**
   * This handles a category picked on the recommendation placeholder page. It stores the choice,
   * marks a category as selected so showCategoryHint stops, posts a PersonalSelectMsgEvent for
   * MainActivity and closes the screen.
   */
  @Override
  public void onKeywordClick(String id) {
    LogUtils.logLocated("neil", TAG + " -> onCategorySelectClick : " + id);
    PrefsStore.getInstance().putString("sp_like_column_id", id);
    if (this.mPresenter != null) {
      this.mPresenter.savePersonalizedLog(id, LogEnums.PERSONALIZED_OP_TYPE.详情页展示分类内容推荐页面立即推荐);
    }

    SpUtils.putBoolean("sp_has_selected_category", true);
    PrefsStore.getInstance().putBoolean("sp_has_reselect_personalized", true);
    EventBus.getDefault().post(new PersonalSelectMsgEvent(MainActivity.class.getSimpleName()));
    this.killMyself();
  }

  /**
   * This continues after the write-settings step. Actions other than lock screen, skins, 设微信来电 and
   * 设充电视频 need AccessibilityController.canWriteSettings(); without it the set is logged as
   * BREAK_SETTING, and otherwise downloadOrSet runs.
   */
  public void onSetSettingFailed() {
    DebugLogger.log(TAG + " -> hasOpened");
    if (this.clickType != EnumVideoBtnClickType.设锁屏.getValue() && this.clickType != EnumVideoBtnClickType.设微信皮肤.getValue() && this.clickType != EnumVideoBtnClickType.设QQ皮肤.getValue() && this.clickType != EnumVideoBtnClickType.设微信来电.getValue() && this.clickType != EnumVideoBtnClickType.设充电视频.getValue() && !AccessibilityController.getInstance().canWriteSettings()) {
      ToastHelper.getInstance().showTextToastSilently("设置失败");
      if (this.mPresenter != null) {
        this.saveSetLog("修改系统设置权限未开通", LogEnums.SET_STATE.BREAK_SETTING.ordinal(), this.mPresenter.toSetTab(this.clickType));
      }
    } else {
      this.downloadOrSet();
    }
  }

  /**
   * This opens the permission page with request 999 and starts PlayHandler's message 1 poll, which
   * checks every 200 ms which settings screen is on top and shows the matching guide.
   */
  @Override
  public void openPermissionSettings() {
    PermissionEntity entry = AccessibilityController.getInstance().getPermissionEntity();
    if (entry != null && entry.getIntent() != null) {
      this.startActivityForResult(entry.getIntent(), 999);
      this.playHandler.sendEmptyMessageDelayed(1, 200L);
    }

  }

  /**
   * A 设来电秀 success offers the wallpaper set next, and any other type offers the call show.
   */
  public void onSetSuccess(int type) {
    LogUtils.logLocated("neil", TAG + " -> setSuccessEvent -> type -> " + type);
    DebugLogger.log(TAG + " -> setSuccessEvent -> type -> " + type);
    if (this.currentVideo != null) {
      if (type == EnumVideoBtnClickType.设来电秀.getValue()) {
        this.setWallpaperClick(this.currentVideo, this.tabType, false, false);
      } else {
        this.setVideoClick(this.currentVideo, false, false, false, 0);
      }
    }

  }

  /**
   * This sets up the pager once data may be shown. Nothing happens while the fragment is a lazy
   * page that is not yet current, before initData ran, or without a bound pager. It then picks the
   * start page and may preload category videos for column 54.
   */
  public void initData2() {
    this.hasScrolled = !(this.isVisibleToUser && !this.isCurrentPage || !this.dataInited || this.mViewPagerPlayers == null);
    if (this.hasScrolled) {
      LogUtils.logLocated("neil", TAG + " -> setUpData -> columnsId: " + this.columnsId + ", source: " + this.tabType + ", currrentPosition: " + this.currentIndex2);
      this.dialogShowing = GuideConfig.getInstance().isAdSwitch();
      this.showLoadingDialog();
      GlideHelper.loadGifResource(this.mIvLoading, com.nordedor.xiu.R.mipmap.icon_video_loading);
      this.initViewPager();
      // For example, data_video_id 42 found at index 3 starts on page 3; an id that is not in the
      // list starts on page 0.
      int position = this.editing ? 0 : this.findVideoIndex(this.currentPage, 0);
      this.currentIndex2 = position;
      this.currentVideo = this.getVideoAt(position);
      this.currentIndex = this.currentIndex2;
      this.categoryOffset = this.currentIndex2;
      if (this.currentIndex2 >= 0) {
        this.mViewPagerPlayers.setCurrentItem(this.currentIndex2, false);
      }

      if (this.mPresenter != null && this.columnsId == 54 && RuntimeConfig.getInstance().getSessionLimit() == 2 && this.currentVideo != null && this.currentVideo.getCategoryId() > 0) {
        this.mPresenter.loadRecommendVideos(this.currentVideo.getCategoryId());
      }

      // Clearing autoPlaying makes the next first I-frame run the one-time checks in onPlayEvent
      // again, and the hot-spot video is marked as shown.
      if (this.autoPlaying) {
        this.autoPlaying = false;
        if (this.currentVideo != null) {
          GuideConfig.getInstance().putCached("sp_has_shown_hotspot_video_" + this.columnsId + this.currentVideo.getId(), 1);
        }
      }
    }

  }

  /**
   * Without overlay permission storage is requested first, and both answers lead to
   * checkPermissionAndSet.
   */
  public void onVideoRingtoneClick() {
    LogUtils.logLocated("neil", TAG + " -> setVideoRingtoneClick");
    DebugLogger.log(TAG + " -> setVideoRingtoneClick");
    if (!AccessibilityController.getInstance().checkOverlayPermission() && this.getActivity() != null) {
      PermissionChecker.with(this.getActivity()).runtime().permission(Permission.Group.STORAGE).onGranted(list -> this.onRingtonePermissionGranted(list)).onDenied(list -> this.onRingtonePermissionDenied(list)).start();
    } else {
      this.checkPermissionAndSet();
    }

  }

  @Override
  public void onRankClick(Video video) {
    DebugLogger.log(TAG + " -> onRankClick");
    if (video != null) {
      if (this.mPresenter != null) {
        this.mPresenter.saveAccessLog(video);
      }

      LogReporter.getInstance().saveUserActionLog((new UserActionLogSaveReq("tab_click")).buildProperties("tab_type", "rank").buildProperties("rank_id", this.columnsId));
      Intent intent = new Intent(this.getActivity(), RankActivity.class);
      intent.putExtra("data", video);
      intent.putExtra("data_from", 1);
      intent.putExtra("data_columns_id", this.columnsId);
      intent.putExtra("data_second_columns_id", this.secondColumnsId);
      // launchActivity skips a null intent; RankActivity receives the video and the column ids.
      this.launchActivity(intent);
    }

  }

  @Override
  public void onCreatorClick(Video video) {
    if (video != null) {
      DebugLogger.log(TAG + "-> onCreatorClick -> video -> " + video.toString());
      // The video reaches CreatorInfoActivity through RuntimeConfig, not through the intent.
      RuntimeConfig.getInstance().setCurrentVideo(video);
      this.startActivity(new Intent(this.getActivity(), CreatorInfoActivity.class));
    }

  }

  @Override
  public void onHotClick(Video video) {
    DebugLogger.log(TAG + " -> onHotClick");
    if (video != null) {
      if (this.mPresenter != null) {
        this.mPresenter.saveAccessLog(video);
      }

      LogReporter.getInstance().setEvPath("compilation.recommend.compilation_video.detail");
      Intent intent = new Intent(this.getActivity(), PlayerActivity.class);
      intent.putExtra("data_video_id", video.getId());
      intent.putExtra("data_columns_id", this.columnsId);
      intent.putExtra("data_second_columns_id", this.secondColumnsId);
      intent.putExtra("data_pcolumns_id", this.pcolumnsId);
      intent.putExtra("data_compilation_Id", video.getCompilationId());
      intent.putExtra("data_module", EnumTabType.合集.getCode());
      intent.putExtra("data_module_log", EnumMouldLogType.合集.getCode());
      intent.putExtra("data_page_index", 1);
      intent.putExtra("data_has_more", false);
      intent.putExtra("data_ev_path", "ev." + "compilation.recommend.compilation_video.detail");
      // data_video_list is set to null in WeakCache before the compilation screen opens.
      WeakCache.getInstance().put("data_video_list", null);
      this.launchActivity(intent);
    }

  }

  @Override
  public void onHightClick(Video video) {
    DebugLogger.log(TAG + "-> onHightClick");
    // The click type must be set before onVideoBtnClick, because saveChargeLog and the unlock read
    // it.
    this.clickType = EnumVideoBtnClickType.设来电秀.getValue();
    this.onVideoBtnClick(video, !this.canShowVipAd(), true);
  }

  @Override
  public void onSetAudioClick(Video video) {
    this.onSetAudioClick(video, !this.canShowVipAd(), true);
  }

  public void onVideoShown(Video video) {
  }

  @Override
  public void onAllGranted() {
    this.onSetSettingFailed();
  }

  public void showDownloadedSnackbar() {
    if (this.mCoordinatorLayout != null && this.mCoordinatorLayout.isShown()) {
      try {
        // The snackbar's action sets the downloaded video as wallpaper.
        Snackbar snackbar = Snackbar.make(this.mCoordinatorLayout, "", 0);
        View snackbarView = snackbar.getView();
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbarView;
        View contentView = LayoutInflater.from(snackbarView.getContext()).inflate(com.nordedor.xiu.R.layout.snackbar_after_download, null);
        contentView.findViewById(com.nordedor.xiu.R.id.snackbar_action).setOnClickListener(view -> this.onSnackbarWallpaperClick(view));
        // Place the custom content 44dp below the top edge
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.topMargin = (int) TypedValue.applyDimension(1, 44.0F, this.requireActivity().getResources().getDisplayMetrics());
        // 48 is Gravity.TOP, and -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        params.gravity = 48;
        layout.addView(contentView, params);
        layout.setLayoutParams(params);
        // The bar is at least 61 dp tall, computed from the system display density, and it stays
        // for 3000 ms.
        snackbarView.setMinimumHeight((int) (Resources.getSystem().getDisplayMetrics().density * 61.0F));
        contentView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        snackbarView.setBackgroundResource(com.nordedor.xiu.R.color.white_translate_0);
        snackbarView.setLayoutParams(params);
        snackbar.setDuration(3000);
        snackbar.show();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

  }

  @Override
  public void onSelectAll() {
    this.setVideoClick(this.currentVideo, false, !this.canShowVipAd(), true, 0);
  }
    private int resultCount;
    private SaveVideoDialog musicDialog;

    @Override
    public void onSkinSetClick(Video video, int position) {
        // ClickUtils drops taps within 1000 ms of the last allowed one.
        if (!ClickUtils.isClickAllowed(1000)) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.saveSkinClickLog(video);
        }
        jumpToSkinSetting(video);
    }

    @Override
    public void onDeleteClick() {
        showDeleteConfirmDialog();
    }

    @Override
    public void onChargeVideoClick(final Video video) {
        // On RomUtils.isColorOs() ROMs this goes straight to the 设微信来电 flow; elsewhere
        // SetOptionDialog lets the user choose 设充电视频 or 设微信来电.
        if (RomUtils.isColorOs()) {
            setWeChatClick(video, !canShowVipAd(), true);
        } else {
            new SetOptionDialog(getActivity(), false, (int index) -> {
                onSetButtonClicked(video, index);
            }).show();
        }
    }

    @Override
    public void showVideos(List<Video> recommendList) {
        LogUtils.logLocated("neil", " -> onQueryRecommendListSuccess : " + recommendList.size());
        // The presenter's category recommendations overwrite the pages right after the current
        // one.
        updateVideoRange(currentIndex2 + 1, recommendList);
    }

    @Override
    public void onMouldMakeClick(final Video video) {
        try {
            if (video != null) {
                CLog.d(TAG + "-> onMouldMakeClick -> video -> " + video.toString());
                Intent intent;
                // Template type 5 opens the dynamic template editor, and other types open the
                // standard one.
                if (video.getCreateTemplateInfo() != null && video.getCreateTemplateInfo().getType() == 5) {
                    intent = new Intent(getActivity(), DynamicTemplateOperationActivity.class);
                } else {
                    intent = new Intent(getActivity(), TemplateOperationActivity.class);
                }
                intent.putExtra("data", video.getCreateTemplateInfo());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingText(String text) {
        LogUtils.logLocated("neil", TAG + " -> showLoading -> text -> " + text);
        // The text is used only when a new dialog is created, so an existing progressDialog keeps
        // its old text.
        if (progressDialog == null) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            progressDialog = new LoadingDialog(getActivity(), text);
        }
        progressDialog.show();
    }

    public void showLoadingDialog() {
        try {
            LogUtils.logLocated("neil", TAG + " -> showLoadingDialog");
            // Only the 同标签 and 热门视频 tabs show the list-loading spinner.
            if (tabType == EnumTabType.同标签.getValue() || tabType == EnumTabType.热门视频.getValue()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getActivity(), "");
                    }
                    loadingDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCollect(boolean isChecked, Video videoInfo, int clickType) {
        CLog.d(TAG + " -> onCollect");
        if (mPresenter != null) {
            mPresenter.saveCollectState(isChecked, videoInfo);
        }
        // A collect also triggers the one-time recommendations for that video.
        if (isChecked) {
            this.insertRecommendVideo(videoInfo);
        }
    }

    public void onAdClose() {
        CLog.d(TAG + " -> onAdClose");
        LogUtils.logLocated("neil", TAG + " -> onAdClose");
        // With the -1 click type and the splash shown, the video ringtone is re-applied and a
        // success toast shows; otherwise the chosen action continues through handleClick.
        if (clickType == -1 && GuideConfig.getInstance().isSplashShown()) {
            VideoWallpaperHelper.applyVideoRingtone(null, null);
            if (mPresenter != null) {
                mPresenter.showSetSuccessToastAsync(this.getActivity());
            }
        } else {
            handleClick();
        }
    }

    @Override
    public void onDownloadVideo(Video video) {
        // Static items and pictures are saved directly, and videos open the share sheet with its
        // own save entry.
        if (tabType == EnumTabType.静态壁纸.getValue() || video.getType() == EnumCollectQueryType.图片.getValue()) {
            saveVideoLocally(video);
        } else {
            onMoreOperateClick(video);
        }
    }

    @Override
    public void onAutoChangeClick(Video video) {
        try {
            setWallpaperAutoClick(video, !canShowVipAd(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean finishWithFavorites() {
        // Only the 收藏 tab returns the current favorite ids with RESULT_OK and finishes; other tabs
        // return false.
        if (tabType != EnumTabType.收藏.getValue() || this.getActivity() == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra(PermissionConstants.EXTRA_VIDEO_LIST, (Serializable) mPresenter.getFavoriteIds());
        getActivity().setResult(-1, intent);
        getActivity().finish();
        return true;
    }

    public void requestContactPermission() {
        Dialog basePermissionDialog;
        // 根据不同的rom类型判断展示的权限界面
        if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0")) {
            // vivo 2.5 到 4.0 系统
            basePermissionDialog = new VivoContactsPermissionDialog(272, getActivity(), new ActionCallback() {
                @Override
                public void onDeny(List<String> permissions, int s) {
                    if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                        if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                            goContactsPermission();
                        } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                            requestContactPermission();
                        } else {
                            mPresenter.openAccessibilityGuide(ImmersionPlayFragment.this, com.nordedor.xiu.R.string.contact_tip_common);
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                }
            }, this::resumePlay);
        } else {
            basePermissionDialog = new MainfestPermissionStorageDialog(272, this, new ActionCallback() {
                @Override
                public void onDeny(List<String> permissions, int s) {
                    if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                        if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                            goContactsPermission();
                        } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                            requestContactPermission();
                        } else {
                            mPresenter.openAccessibilityGuide(ImmersionPlayFragment.this, com.nordedor.xiu.R.string.contact_tip_common);
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                }
            }, this::resumePlay);
        }
        basePermissionDialog.show();
    }

    @Override
    public void onOpenVipClick(final Video video) {
        CLog.d(TAG + "-> openVip");
        // 标记：即将跳转开通 VIP
        isVipOrderPending = true;
        final DelegatingUnlockHandler unlockHandler = new DelegatingUnlockHandler();
        final UnlockRequest request = new UnlockRequest(getActivity(), video,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设来电秀.getValue(), tabType, null);
        // AlwaysAllowedStrategy gets a DelegatingUnlockHandler and a request with no callback, so
        // the result arrives only through the VIP events.
        adController = new AlwaysAllowedStrategy(unlockHandler, request);
        adController.begin();
    }

    public void checkPermissionAndSet() {
        LogUtils.logLocated("neil", TAG + " -> checkPermissionAndSet");
        CLog.d(TAG + " -> checkPermissionAndSet");
        // With RomUtils.isMiuiVideoDetailExported(), call show and lock screen only need storage
        // before the system screen takes over.
        if (RomUtils.isMiuiVideoDetailExported()
                && (clickType == EnumVideoBtnClickType.设来电秀.getValue() || clickType == EnumVideoBtnClickType.设锁屏.getValue())) {
            PermissionChecker.with(getActivity()).runtime().permission(Permission.Group.STORAGE).onGranted(
                    this::onStorageGranted).onDenied(
                    ImmersionPlayFragment::toastRequestStoragePermission).start();
        } else {
            boolean isEmui = RomUtils.isEmui4To10();
            boolean needContactPermission = false;
            if (mPresenter != null) {
                needContactPermission = mPresenter.needPermissionFor(this.clickType);
            }
            // Unless RomUtils.isEmui4To10() holds and the action needs contacts, a presenter that
            // needs no guide leads to openBasicPermission. The same flag fills both of its
            // arguments: with no contacts needed, the call counts as both first init and retry.
            if (!(isEmui && needContactPermission)) {
                if (mPresenter != null && !mPresenter.shouldShowPermissionGuide(this.getActivity())) {
                    if (this.getActivity() != null && !this.getActivity().isFinishing()) {
                        openBasicPermission(!needContactPermission, !needContactPermission);
                    }
                    return;
                }
            }
            //需要通讯录 权限
            if (mPresenter != null && needContactPermission) {
                // Needed contacts open the app's permission page with request 998, whose result
                // continues in onActivityResult's default branch.
                ActivityUtils.startPermissionActivityForFragment(this, 998, false);
                return;
            }
            downloadOrSet();
        }
    }

    public boolean dismissAdIfShowing() {
        // This returns true after it dismisses a visible highlight guide with adDismissRequested
        // set, so the guide's onDismiss finishes the activity; false leaves the caller to handle
        // the event.
        if (!isAdShowing || guideView == null) {
            return false;
        }
        adDismissRequested = true;
        guideView.dismiss();
        return true;
    }

    public void showProbationAd(Video video, boolean showVipTip) {
        CLog.d(TAG + "-> showProbationAd");
        final UnlockRequest request = new UnlockRequest(getActivity(), video,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设来电秀.getValue(), tabType, this);
        adController = new AlwaysAllowedStrategy(null, request);
        UnlockHandler adShowCallback = UnlockHandlerFactory.createHandler(adController.needWatchAd(), showVipTip);
        adController.setHandler(adShowCallback);
        // Without the VIP tip, begin() is skipped and the unlock is dispatched at once.
        if (!showVipTip) {
            adController.dispatchUnlock();
        } else {
            adController.begin();
        }
    }

    @Override
    public void onHotspotClick(int module, boolean isVip) {
        LogUtils.logLocated("neil", "点击热点视频");
        CLog.d(TAG + " -> onHotSpotClick");
        if (mPresenter != null) {
            mPresenter.savePlayerLog(currentVideo, "query_important_hotspot");
        }
        // A new PlayerActivity opens on the current video's hot spot, with its category and music.
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("data_columns_id", columnsId);
        intent.putExtra("data_second_columns_id", secondColumnsId);
        intent.putExtra("data_pcolumns_id", pcolumnsId);
        intent.putExtra("data_video_id", currentVideo.getId());
        intent.putExtra("data_module", module);
        intent.putExtra("data_module_log", EnumMouldLogType.壁纸.getValue());
        intent.putExtra("data_category", currentVideo.getCategory());
        intent.putExtra("data_music", currentVideo.getMusic());
        intent.putExtra("data_hot_spot_id", currentVideo.getHotspotId());
        launchActivity(intent);
    }

    public void clearAd() {
        LogUtils.logLocated("neil", "clearAd...." + currentIndex2);
        CLog.d(TAG + "clearAd...." + currentIndex2);
        // The current video is taken before removeAds, then searched again in videoList
        // afterwards, so the pager reopens on the same video, or on page 0 when it is gone.
        currentVideo = getVideoAt(currentIndex2);
        if (playerAdapter != null) {
            playerAdapter.removeAds();
        }
        if (currentVideo != null) {
            currentIndex2 = findVideoIndex(currentVideo.getId(), 0);
        }
        reloadAdapter();
    }

    public void onResumeVideo() {
    }

    /**
     * This handles a failed download. A 保存相册 failure toasts and ends. Otherwise the first failure
     * deletes the partial file and downloads again from downloadName into downloadUrl under a
     * fresh task id. The second failure shows the error, logs the HTTP code and a stack-trace
     * text, and resets the counter.
     */
    @Override
    public void onError4(Exception e) {
        try {
            hideLoading();//过滤异常
            playState = 0;
            LogUtils.logLocated("neil", TAG + " -> onError: " + e.getMessage());
            CLog.d(TAG + " -> onError: " + e.getMessage());
            if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {//直接下载
                clickType = 0;
                ToastHelper.getInstance().showTextToast("保存失败");
            } else {//需要下载失败后重新下载
                if (downloadState == 0) {
                    CLog.d(TAG + " -> onError -> retryDownloadTime");
                    downloadState++;
                    VideoFileUtils.deleteFileByPath(downloadUrl);//下载失败，重新下载
                    DownloadManager.getInstance().downloadFile(downloadUrl,
                            UUID.randomUUID().toString(), downloadName, true,
                            downloadCallback, this.adHelper);
                } else {
                    mPresenter.showDownloadError();
                    int code = 0;
                    if (e instanceof HttpException) {
                        code = ((HttpException) e).code();
                    }
                    //发送日志
                    String log = "视频文件下载错误，" +
                            "code: " + code + "，" + "msg: " +
                            ExceptionFormatter.getStackTraceText(e, 256);
                    saveSetLog(log,
                            SET_STATE.SETTING_FAILED.ordinal(),
                            mPresenter != null ?
                                    mPresenter.toSetTab(clickType) :
                                    SET_TAB.SET_VIDEO);
                    downloadState = 0;
                }
            }
        } catch (Exception e1) {
            hideLoading();//过滤异常
            if (mPresenter != null) {
                mPresenter.showDownloadError();
            }
            LogUtils.logPlain("neil", TAG + " -> onError" + e1.getMessage());
            CLog.e(TAG + " -> onError: " + e1.getMessage());
        }
    }

    public void playNextVideo() {
        try {
            // The next video is taken before ads are removed, and its id is then looked up so the
            // rebuilt pager opens on it.
            currentVideo = getVideoAt(currentIndex2 + 1);
            if (playerAdapter != null) {
                playerAdapter.removeAds();
            }
            if (currentVideo != null) {
                currentIndex2 = findVideoIndex(currentVideo.getId(), 0);
            }
            reloadAdapter();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void onMoreOperateClick(final Video video) {
        CLog.d(TAG + " -> onMoreOperateClick");
        // A new ShareDialog is built for each call, so the isShowing check is always false here.
        guideDialog = new ShareDialog(getActivity(), this.tabType, video,
                shareEnumIndex -> onShareTypeClicked(video, shareEnumIndex));
        if (!guideDialog.isShowing()) {
            guideDialog.show();
        }
        if (mPresenter != null) {
            mPresenter.saveShareLog(video);
        }
    }

    public boolean showMusicChangeDialog() {
        // This returns true when it showed the save dialog for a changed-music video, or while
        // calling is set.
        if (calling || (currentVideo != null && currentVideo.hasChangeMusic())) {
            if (musicDialog == null) {
                musicDialog = new SaveVideoDialog(getActivity(), tabType, this);
            }
            if (!musicDialog.isShowing()) {
                musicDialog.show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void showLoading3() {
        LogUtils.logLocated("neil", TAG + " -> setContactVideoRingtoneClick");
        CLog.d(TAG + " -> setContactVideoRingtoneClick");
        // This path serves 指定联系人 on RomUtils.isEmui91() ROMs and request 275. With overlay
        // permission, or without an activity, the set continues; otherwise storage is requested,
        // and a denial re-requests it through the presenter.
        if (AccessibilityController.getInstance().checkOverlayPermission() || getActivity() == null) {
            downloadOrSet();//本地文件或文件已经下载
        } else {
            PermissionChecker.with(getActivity()).runtime().permission(Permission.Group.STORAGE)
                    .onGranted(this::handlePermissionsSkipped)
                    .onDenied(this::requestAdList).start();
        }

    }

    public void onPermissionOpenFailed(String value) {
        CLog.d(TAG + " -> onPermissionOpenFailed -> " + value);
        if (mPresenter != null) {
            // The log includes the names of the permissions still missing for this click type.
            doSaveSetLog(value,
                    mPresenter.getMissingPermissionNames(clickType),
                    SET_STATE.UN_SETTING.ordinal(),
                    mPresenter.toSetTab(clickType));
        }
    }

    public void onSetAudioClick(Video video, boolean isVip, boolean paySuccess) {
        CLog.d(TAG + "-> onSetAudioClick");
        // clickType is stored before the double-click guard, so a rejected click still changes it.
        clickType = EnumVideoBtnClickType.设铃声.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        long nowTime = System.currentTimeMillis();
        if ((nowTime - lastClickTime) > 1000 && video != null) {
            CLog.d(TAG + "-> onSetAudioClick -> video -> " + video.toString());
            lastClickTime = nowTime;
            currentVideo = video;
            saveChargeLog(video);
            final UnlockRequest request = new UnlockRequest(getActivity(), video,
                    EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设铃声.getValue(), tabType, this);
            adController = new RingAdStrategy(null, request);
            UnlockHandler adShowCallback = UnlockHandlerFactory.createHandler(adController.needWatchAd(), isVip);
            LogUtils.logLocated("neil", "needWatchAd...." + adController.needWatchAd() + "  openVip...." + isVip);
            adController.setHandler(adShowCallback);
            // paySuccess true runs begin(), and false runs startFlow().
            if (paySuccess) {
                adController.begin();
            } else {
                adController.startFlow();
            }
            if (mPresenter != null) {
                mPresenter.saveSetRingLog(video);
            }
        }
    }

    public void setRingtoneClick() {
        LogUtils.logLocated("neil", TAG + " -> setRingtoneClick");
        CLog.d(TAG + " -> setContactVideoRingtoneClick");
        AccessibilityController.getInstance().setClickType(clickType);
        // Without overlay permission storage is requested: a grant continues with downloadOrSet,
        // and a denial asks again through the presenter.
        if (!AccessibilityController.getInstance().checkOverlayPermission() && getActivity() != null) {
            PermissionChecker.with(getActivity()).runtime().permission(Permission.Group.STORAGE)
                    .onGranted(this::onSetPermissionGranted).onDenied(this::onRingPermissionGranted).start();
        } else {
            downloadOrSet();//本地文件或文件已经下载
        }
    }

    public void onSetChargeVideoClick(Video video, boolean isVip, boolean paySuccess) {
        CLog.d(TAG + "-> onSetChargeVideoClick");
        // Unlike the call-show and ring clicks, this path has no double-click guard.
        clickType = EnumVideoBtnClickType.设充电视频.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        CLog.d(TAG + "-> onSetChargeVideoClick -> video -> " + video.toString());
        currentVideo = video;
        saveChargeLog(video);
        final UnlockRequest request = new UnlockRequest(getActivity(), video,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设充电视频.getValue(), tabType, this);
        adController = new ChargeAdStrategy(null, request);
        UnlockHandler adShowCallback = UnlockHandlerFactory.createHandler(adController.needWatchAd(), isVip);
        LogUtils.logLocated("neil", "needWatchAd...." + adController.needWatchAd() + "  openVip...." + isVip);
        adController.setHandler(adShowCallback);
        if (paySuccess) {
            adController.begin();
        } else {
            adController.startFlow();
        }
        if (mPresenter != null) {
            mPresenter.saveSetChargeVideoLog(video);
        }
    }

    @Override
    public void onProgress2(int percent) {
        try {
            if (progressDialog != null) {
                String text = GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.txt_setting_ringtone);
                // The 保存相册 action shows save text; other actions show the ringtone-setting text.
                if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {//直接下载
                    text = "保存中";
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                progressDialog.setProgressText(text + percent + "%");
                if (percent >= 100) {
                    progressDialog.setProgressText("即将完成");
                }
            }
        } catch (Throwable e) {
            hideLoading();//过滤异常
            LogUtils.logPlain("neil", TAG + " -> onProgress" + e.getMessage());
        }
    }
    private ConstraintLayout constraintLayout;
    private ImageView imageView;
    private TextView textView;
    private int searchKeywordId;

    @Override
    public void hasMore(boolean hasMore) {
        //保存该栏目或模版所有的作品是否在当前视频后面
        LogUtils.logLocated("neil", TAG + " -> hasMore: " + hasMore + ", columnsId: " + columnsId);
        this.fullScreen = hasMore;
    }

    public void hideLoading() {
        LogUtils.logLocated("neil", TAG + " -> hideLoading");
        // Setting the dialog to null makes the next showLoading build a new one.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void setLockScreenClick(Video videoBean, boolean liveTrial, boolean canTry) {
        LogUtils.logLocated("neil", TAG + " -> onSetLockScreenClick");
        DebugLogger.debug(TAG + "-> onSetLockScreenClick");
        // The click type and flags are set before the double-click guard. A repeat within a second
        // returns before the log, while a null video still reaches it.
        hasClickedSet = true;
        PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);

        if (videoBean != null) {
            clickType = EnumVideoBtnClickType.设锁屏.getValue();
            PrefsStore.getInstance().putInt("sp_click_type", clickType);
            GuideConfig.getInstance().setGuideEnabled(true);
            // 一秒内的重复点击忽略
            long clickTime = System.currentTimeMillis();
            if (clickTime - lastClickTime <= 1000L) {
                return;
            }
            lastClickTime = clickTime;
            currentVideo = videoBean;

            saveChargeLog(videoBean);
            UnlockRequest request = new UnlockRequest(getActivity(), videoBean,
                    EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设锁屏.getCode(), tabType, this);
            adController = new LockScreenAdStrategy(null, request);
            UnlockHandler handler = UnlockHandlerFactory.createHandler(adController.needWatchAd(), liveTrial);
            adController.setHandler(handler);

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

    public void setVideoClick(Video videoBean, boolean manualDialog, boolean liveTrial, boolean canTry, int downloadSize) {
        try {
            LogUtils.logLocated("neil", TAG + " -> onSetVideoClick");
            // manualDialog becomes isIncomingCallSet for the log, and downloadSize becomes
            // downloadOffset, which selects stored-path mode in downloadOrSet.
            this.isIncomingCallSet = manualDialog;
            hasClickedSet = true;
            downloadOffset = downloadSize;

            PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);
            if (videoBean != null) {
                DebugLogger.debug(TAG + " -> onSetVideoClick -> video -> " + videoBean.toString());

                clickType = EnumVideoBtnClickType.设来电秀.getValue();
                onVideoBtnClick(videoBean, liveTrial, canTry);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * checkType is the tab that the unlock request receives. This path has no double-click guard,
     * and the click type is persisted before the unlock starts.
     */
    public void setWallpaperClick(Video videoBean, int checkType, boolean promoteAd, boolean canTry) {
        LogUtils.logLocated("neil", TAG + " -> onSetWallPaperClick -> " + videoBean.toString());
        DebugLogger.debug(TAG + " -> onSetWallPaperClick -> " + videoBean.toString());

        clickType = EnumVideoBtnClickType.设壁纸.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        currentVideo = videoBean;

        saveChargeLog(videoBean);
        UnlockRequest request = new UnlockRequest(getActivity(), videoBean,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设壁纸.getCode(), checkType, this);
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

    public void setWallpaperAutoClick(Video videoBean, boolean liveTrial, boolean canTry) {
        LogUtils.logLocated("neil", TAG + " -> onSetWallpaperAutoClick -> " + videoBean.toString());
        DebugLogger.debug(TAG + " -> onSetWallpaperAutoClick -> " + videoBean.toString());

        clickType = EnumVideoBtnClickType.自动换.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        currentVideo = videoBean;

        saveChargeLog(videoBean);
        UnlockRequest request = new UnlockRequest(getActivity(), videoBean,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.自动换壁纸.getCode(), tabType, this);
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
        // Without contacts permission it is requested first; a denial shows the cancel message.
        if (!AccessibilityController.getInstance().hasContactsPermission()) {
            PermissionRequest.with(getActivity()).runtime().permission(PermissionGroups.CONTACTS)
                    .onGranted(list -> onContactsPermissionGranted(list))
                    .onDenied(list -> onContactsPermissionDenied(list))
                    .start();
        } else {
            startContactsActivity();
        }
    }

    public void setWeChatClick(Video videoBean, boolean liveTrial, boolean canTry) {
        DebugLogger.debug(TAG + "-> onSetWeChatClick");

        // The click type is persisted before the unlock, so LastSetErrorEvent can restart it
        // later.
        clickType = EnumVideoBtnClickType.设微信来电.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        DebugLogger.debug(TAG + "-> onSetWeChatClick -> video -> " + videoBean.toString());
        currentVideo = videoBean;

        saveChargeLog(videoBean);
        UnlockRequest request = new UnlockRequest(getActivity(), videoBean,
                EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设微信来电秀.getCode(), tabType, this);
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

    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        LogUtils.logLocated("neil", TAG + " -> initData -> columnsId: " + columnsId + ", source: " + tabType);
        DebugLogger.debug(TAG + " -> initData -> columnsId: " + columnsId + ", source: " + tabType);
        // dataInited must be set before initData2, which refuses to build the pager without it.
        dataInited = true;
        if (mPresenter != null) {
            if (mPageSize <= 0) {
                mPageSize = 10;
            }
            // 以下来源每页加载20条
            if (tabType == EnumTabType.分类栏目.getCode() || tabType == EnumTabType.收藏.getCode() || tabType == EnumTabType.视频彩铃.getCode()
                    || tabType == EnumTabType.发布详情.getCode() || tabType == EnumTabType.做同款.getCode() || tabType == EnumTabType.原创作者主页.getCode()
                    || tabType == EnumTabType.动态壁纸.getCode() || tabType == EnumTabType.静态壁纸.getCode() || tabType == EnumTabType.今日主推.getCode()
                    || tabType == EnumTabType.AI绘画作品.getCode() || tabType == EnumTabType.首页功能入口.getCode()
                    || tabType == EnumTabType.首页创作.getCode() || tabType == EnumTabType.分类.getCode() || tabType == EnumTabType.搜索.getCode()
                    || tabType == EnumTabType.搜索推荐.getCode() || tabType == EnumTabType.合集.getCode()
                    || tabType == EnumTabType.同分类.getCode())
                mPageSize = 20;
            // Every argument-derived value goes to the presenter, which loads the list and answers
            // through onSuccess. initData2 then builds the pager over whatever videoList holds at
            // that moment.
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
            // Depends on isVisibleToUser and firstTab being read above. isCurrentPage is still
            // false here, in onCreate, because only onResume sets it.
            isAutoPlay2 = isVisibleToUser && !isCurrentPage && !firstTab;
            fromSource = arguments.getInt("data_from", 0);
            pcolumnsId = arguments.getInt("data_pcolumns_id");
            compilationId = arguments.getInt("data_compilation_Id");
            rankId = arguments.getInt("data_rank_Id");
            themeId = arguments.getInt("data_theme_id");
            hotColumnsId = arguments.getInt("data_hot_columns_id");

            hideSetButton = arguments.getBoolean("data_hide_set_button");
            tabType = arguments.getInt("data_module", EnumTabType.列表栏目.getCode());
            jumpType = arguments.getInt("data_module_log", EnumMouldLogType.来电秀.getCode());
            // editing is true only on the 精选, 推荐 and 秀友原创 tabs.
            editing = tabType == EnumTabType.精选.getCode() || tabType == EnumTabType.推荐.getCode() || tabType == EnumTabType.秀友原创.getCode();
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
            // mPageSize comes from GuideConfig here, and initData corrects it.
            mPageSize = GuideConfig.getInstance().getDisplayFrequency();
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("neil", TAG + " -> initView -> columnsId: " + columnsId + ", source: " + tabType);
        // 开启硬件加速并保持屏幕常亮
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        return inflater.inflate(R.layout.fragment_immersion, container, false);
    }

    @Override
    public void onShowRewardClick() {
        LogUtils.logLocated("neil", TAG + " -> onShowRewardClick");
        // The user agreed to watch the reward ad, so the current strategy dispatches its unlock
        // and history is saved in the background.
        if (adController != null) {
            adController.dispatchUnlock();
        }
        if (mPresenter != null) {
            mPresenter.saveSetHistoryInBackground(currentVideo);
        }
    }

    public void startContactsActivity() {
        DebugLogger.debug(TAG + " -> startContactsActivity");
        // Request 4 returns the chosen contacts to onActivityResult.
        startActivityForResult(new Intent(getActivity(), SelectContactsActivity.class), 4);
    }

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
        if (TextUtils.isEmpty(title)) {
            title = GlobalApp.getAppContext().getString(com.nordedor.xiu.R.string.app_name);
        }
        UMImage image = StringUtils.isNonBlank(video.getCover()) ? new UMImage(getActivity(), video.getCover()) : new UMImage(getActivity(), R.drawable.icon_logo_small); // 自己的封面图
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription("你想要的壁纸这里都有");

        ShareAction shareAction = new ShareAction(getActivity());
        // Share types with no matching case leave the platform unset before share() runs.
        if (typeId == EnumShareType.QQ好友.getValue()) {
            shareAction.setPlatform(SHARE_MEDIA.QQ);
        } else if (typeId == EnumShareType.QQ空间.getValue()) {
            shareAction.setPlatform(SHARE_MEDIA.QZONE);
        } else if (typeId == EnumShareType.微信好友.getValue()) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (typeId == EnumShareType.微信朋友圈.getValue()) {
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
                ToastHelper.getInstance().showTextToast("分享失败," + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.logLocated("neil", TAG + " -> onCancel");
            }
        }).share();
    }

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
            getActivity().setResult(-1, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onSetWallpaperClick(Video video) {
        // The VIP flag is the negation of canShowVipAd(), like the other click handlers.
        boolean openVip = !canShowVipAd();
        setWallpaperClick(video, tabType, openVip, true);
    }

    public void launchActivity(@NonNull Intent it) {
        if (it != null) {
            ActivityLauncher.launch(it);
        }
    }

    /**
     * This opens the permission page for reading contacts (request 997) or, once reading is
     * granted, the call permission page (996). Some ROMs get a guide overlay at once; others post
     * PlayHandler message 2 or 4. An exception falls back to the presenter's accessibility guide
     * with a read or write hint.
     */
    public void goContactsPermission() {
        try {
            DebugLogger.debug(TAG + " -> goContactsPermission");
            if (!AccessibilityController.getInstance().checkBasePermission()) {
                LogUtils.logLocated("neil", "goContactsPermission ReadContact");
                AccessibilityController.getInstance().initStateProvider();
                PermissionEntity entity = AccessibilityController.getInstance().getPermissionEntity();
                if (entity != null && entity.getIntent() != null) {
                    startActivityForResult(entity.getIntent(), 997);
                    if (RomUtils.isFuntouchOs() &&
                            (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                            && !AccessibilityController.getInstance().checkAccessibilityEnabled()) {
                        if (!entity.isChecked()) {
                            entity.setGuideDescRes(R.string.common_permission_contacts_read_vivo_25_fix);
                            startActivity(entity.getGuideIntent());
                            entity.setChecked(true);
                        }
                    } else if (RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
                        entity.setGuideDescRes(R.string.common_permission_contacts_huawei_10);
                        startActivity(entity.getGuideIntent());
                    } else {
                        // onPermissionPage(4) removes any queued message 4 before message 2 is
                        // scheduled.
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
                        // onPermissionPage(2) removes any queued message 2 before message 4 is
                        // scheduled.
                        playHandler.onPermissionPage(2);
                        playHandler.sendEmptyMessageDelayed(4, 200L);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                int contentRid = !AccessibilityController.getInstance().checkBasePermission() ? R.string.common_permission_second_contacts_read
                        : R.string.common_permission_second_contacts_write;
                if (mPresenter != null)
                    mPresenter.openAccessibilityGuide(this, contentRid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private boolean hidden;
    private int scrollState;
    private int retryCount;
    long lastPlayTime;
    private String coverUrl;
    private TextView tipText;
    private ConstraintLayout titleLayout;
    private ConstraintLayout actionLayout;
    private ConstraintLayout guideLayout;
    private PlayStrategy playStrategy;
    private boolean loadingMore;
    private boolean userVisible;
    private boolean resumed;
    private int setCount;

    /**
     * This runs the chosen action once the unlock allows it. Static items and pictures with lock
     * screen or wallpaper go to VideoWallpaperSetter, after a permission request when overlay
     * permission is missing. A repeat 设来电秀 opens VideoSetActivity, call and skin types pass the
     * permission gate, wallpaper types request storage or continue, 设铃声 goes through
     * setRingtoneClick, and 保存相册 through DownloadHandler.
     */
    public void handleClick() {
        LogUtils.logLocated("dev", TAG + " -> handleClick -> source -> " + tabType + " -> clickType -> " + clickType);
        DebugLogger.log(TAG + " -> handleClick -> source -> " + tabType + " -> clickType -> " + clickType);


        if (tabType == EnumTabType.静态壁纸.getValue() || (currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue())) {
            if ((clickType == EnumVideoBtnClickType.设锁屏.getValue()) || (clickType == EnumVideoBtnClickType.设壁纸.getValue())) {
                if (!AccessibilityController.getInstance().checkOverlayPermission() && getActivity() != null) {
                    PermissionChecker.with(getActivity()).request()
                            .permissions(RomUtils.isFuntouchOs() ? PermissionConstants.CONTACT_PERMISSIONS : Permissions.Group.STORAGE).onGranted((List<String> permissions) -> showSetDialog(permissions)).onDenied((List<String> permissions) -> toastRequestPermissionFirst(permissions)).start();

                } else {
                    VideoWallpaperSetter setter = new VideoWallpaperSetter(getActivity(), this, clickType, (Integer code, String[] values) -> this.onLockScreenCallback(code, values));
                    setter.startSetWallpaper(currentVideo);
                }
                // wallpaperSetting is set even while the permission request is still pending.
                wallpaperSetting = true;
                return;
            }
        }

        AccessibilityController.getInstance().setClickType(clickType);
        GuideConfig.getInstance().setPendingResume(false);
        GuideConfig.getInstance().setSplashShown(false);
        // applySetting sets sp_has_set_video after a call-show set, so later call-show clicks go
        // through VideoSetActivity.
        if (clickType == EnumVideoBtnClickType.设来电秀.getValue() && PrefsStore.getInstance().getBoolean("sp_has_set_video")) {
            pausePlayback();
            if (getActivity() == null || vodPlayer == null) {
                ToastHelper.getInstance().showTextToast("抱歉，设置失败，请稍后再试！");
            } else {
                Intent intent = new Intent(getActivity(), VideoSetActivity.class);
                // VideoSetActivity reads the size and duration the player reports, so vodPlayer
                // must be the visible page's player here.
                currentVideo.setWidth(vodPlayer.getWidth());
                currentVideo.setHeight(vodPlayer.getHeight());
                currentVideo.setDuration((int) vodPlayer.getDuration());
                // The video reaches VideoSetActivity through the RuntimeConfig singleton; only the
                // tab type travels in the intent.
                RuntimeConfig.getInstance().setCurrentVideo(currentVideo);
                intent.putExtra("data_module", tabType);
                startActivityForResult(intent, 117);
            }
        } else if (clickType == EnumVideoBtnClickType.设来电秀.getValue() || clickType == EnumVideoBtnClickType.指定联系人.getValue() || clickType == EnumVideoBtnClickType.设微信来电.getValue() || clickType == EnumVideoBtnClickType.设充电视频.getValue() || clickType == EnumVideoBtnClickType.设微信皮肤.getValue() || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue() || clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
            if (RomUtils.isEmui91() && (clickType == EnumVideoBtnClickType.设来电秀.getValue() || clickType == EnumVideoBtnClickType.指定联系人.getValue())) {
                if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                    showLoading3();
                } else {
                    onVideoRingtoneClick();
                }
            } else {
                checkPermissionAndSet();
            }
        } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue() || clickType == EnumVideoBtnClickType.自动换.getValue()) {
            if (!AccessibilityController.getInstance().checkOverlayPermission() && getActivity() != null) {
                PermissionChecker.with(getActivity()).request()
                        .permissions(RomUtils.isFuntouchOs() ? PermissionConstants.CONTACT_PERMISSIONS : Permissions.Group.STORAGE).onGranted((List<String> permissions) -> this.onListLoadedRefresh(permissions)).onDenied((List<String> permissions) -> onListLoadedRetry(permissions)).start();
            } else {
                downloadOrSet();
            }
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
            hideLoading3();
        } else if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            DownloadHandler handler = new DownloadHandler(getActivity(), currentVideo, (Integer code, String[] values) -> this.onDownloadPermissionResult(code, values));
            handler.checkPermissionAndDownload();
        }
    }

    public void pausePlayback() {
        try {
            LogUtils.logLocated("dev", TAG + " -> pause");
            if (videoView != null) {
                videoView.onPause();
            }
            if (vodPlayer != null) {
                vodPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the download's end. 保存相册 finishes the save, and a ready .aac for 设铃声 is applied. A
     * file at least totalLength long is applied and resets the retry counter. A shorter file is
     * deleted and downloaded once more while playState is 0: for example, totalLength 1000 and a
     * 900-byte file trigger one retry, and a second short result does nothing.
     */
    @Override
    public void onSuccess2(long totalLength) {
        LogUtils.logLocated("dev", TAG + " -> onCompleted -> totalLength -> " + totalLength + " -> ClickType -> " + clickType);
        hideLoading();
        if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            onSaveSuccess();
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue() && FileCompat.isFileExists(aacPath)) {
            applyRingtone();
        } else if (FileCompat.getFileLength(downloadUrl) >= totalLength) {
            openWriteSettings();
            applyRingtone();
            playState = 0;
        } else if (playState == 0) {
            // 文件不完整时删除后重新下载一次
            playState++;
            FileCompat.deleteFileByPath(downloadUrl);
            downloadOffset = 0;
            DownloadManager.getInstance().downloadFile(downloadUrl, UUID.randomUUID().toString(), downloadName, true, downloadCallback, adHelper);
        }
    }

    public void onVideoChanged(Video newItem) {

    }

    /**
     * This dispatches on request code. 304 and 260 return from the wallpaper screens, 4 from
     * contact selection, 5, 996 and 997 from contact permission pages, and 263, 265 and 275 re-run
     * flows. 277 and 278 follow the helper, 117 VideoSetActivity, 118 the exported detail, and 119
     * the skin screen. Unmatched codes call resetLastErrorVideo when clickType is 0, and go to the
     * permission gate otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("dev", TAG + " -> onActivityResult: " + requestCode + "," + resultCode);
        DebugLogger.log(TAG + " -> onActivityResult: " + requestCode + "," + resultCode);

        try {
            // Every return from a settings page lands here, so an open permission tip is dismissed
            // first.
            if (permissionGuideDialog != null && permissionGuideDialog.isShowing()) {
                permissionGuideDialog.dismiss();
            }
            if (requestCode == 304) {
                GuideConfig.getInstance().setShownOnHome(false);
                // Success is judged by whether the wallpaper service now runs, not by resultCode.
                if (getActivity() != null && WallpaperUtil.isXiaoMiWallPaperRunning(getActivity())) {
                    if (mPresenter != null) {
                        mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                            @Override
                            public void onResult(Boolean b) {

                            }

                            @Override
                            public void onError(int index) {

                            }

                            @Override
                            public void dismiss() {
                                if (ImmersionPlayFragment.this.getActivity() != null) {
                                    if (!PrefsStore.getInstance().getBooleanOrDefault("has_show_widget_guide", false)) {
                                        PrefsStore.getInstance().putBoolean("has_show_widget_guide", true);
                                        ImmersionPlayFragment.refreshGuideState(ImmersionPlayFragment.this);
                                    } else {
                                        if (ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this) != null && ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this).isHasHdRes() && (!DeviceInfo.isVip())) {
                                            ImmersionPlayFragment.setVoiceFromStatic(ImmersionPlayFragment.this, false);
                                        } else {
                                            if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) && PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true) && !DeviceInfo.isVip()) {
                                                ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(8, 3000L);
                                            } else {
                                                ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(10, 1500L);
                                            }
                                        }
                                    }
                                    // key_first_set is cleared when the first result dialog
                                    // closes, which turns off first-set checks such as
                                    // resetLastErrorVideo.
                                    PrefsStore.getInstance().putBoolean("key_first_set", false);
                                }
                            }
                        });
                    }
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        onWallpaperSuccess();
                    }
                } else {
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        saveSetLog("取消设置锁屏", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        if (!PrefsStore.getInstance().getBooleanOrDefault("has_show_widget_guide", false)) {
                            PrefsStore.getInstance().putBoolean("has_show_widget_guide", true);
                            showWidgetDialog();
                        }
                        saveSetLog("取消设置壁纸", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_WALL_PAPER);
                    }

                }
            } else if (requestCode == 260) {
                GuideConfig.getInstance().setShownOnHome(false);
                if (getActivity() != null && (VideoWallPaperService.isVideoWallpaperRunning(getActivity()) || WallpaperUtil.isXiaoMiWallPaperRunning(getActivity()))) {
                    try {
                        if (mPresenter != null) {
                            mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                                @Override
                                public void onResult(Boolean b) {

                                }

                                @Override
                                public void onError(int index) {

                                }

                                @Override
                                public void dismiss() {
                                    if (!PrefsStore.getInstance().getBooleanOrDefault("has_show_widget_guide", false)) {
                                        PrefsStore.getInstance().putBoolean("has_show_widget_guide", true);
                                        ImmersionPlayFragment.refreshGuideState(ImmersionPlayFragment.this);
                                    } else {
                                        if (ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this) != null && ImmersionPlayFragment.getVideo(ImmersionPlayFragment.this).isHasHdRes() && (!DeviceInfo.isVip())) {
                                            ImmersionPlayFragment.setVoiceFromStatic(ImmersionPlayFragment.this, true);
                                        } else {
                                            if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) && !DeviceInfo.isVip()) {
                                                ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(8, 2000L);
                                            } else {
                                                ImmersionPlayFragment.getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(10, 1500L);
                                            }
                                        }
                                    }
                                    PrefsStore.getInstance().putBoolean("key_first_set", false);
                                }
                            });
                        }
                        if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                            LogUtils.logLocated("dev", TAG + " -> 小米系统设锁屏成功");
                            saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_LOCK_SCREEN);
                        } else {
                            onWallpaperSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        saveSetLog("取消设置锁屏", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        saveSetLog("取消设置壁纸", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_WALL_PAPER);
                        if (RomUtils.isFuntouchOs()) {
                            ToastHelper.getInstance().showTextToastSafe("应用已取消，请重新设置");
                            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
                        }
                        showWidgetDialog();
                    }
                }
            } else if (requestCode == 4) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The chosen contacts are kept for applySetting and the call-show unlock
                    // starts; an empty or cancelled pick shows a message from the pool thread.
                    contactList = (List<ContactInfo>) data.getSerializableExtra("contacts");
                    if (contactList != null && contactList.size() > 0) {
                        showUnlockRewardVideo();
                    } else {
                        ThreadUtils.executeOnPool(this::onContactSelectCanceled);
                    }

                } else {
                    ThreadUtils.executeOnPool(this::onContactSelectDenied);
                }
            } else if (requestCode == 5 || requestCode == 997 || requestCode == 996) {
                // While accessibility permission is still missing, the explanation dialog shows
                // again, and its last callback reopens contact selection.
                if (!AccessibilityController.getInstance().checkAccessibilityPermission() && getActivity() != null) {
                    Dialog dialog;
                    if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0")) {
                        dialog = new VivoContactsPermissionDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int requestCode) {
                                if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                    if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                                        ImmersionPlayFragment.this.goContactsPermission();
                                    } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                        ImmersionPlayFragment.this.requestContactPermission();
                                    } else {
                                        ImmersionPlayFragment.this.mPresenter.openAccessibilityGuide(ImmersionPlayFragment.this, com.nordedor.xiu.R.string.contact_tip_common);
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                ImmersionPlayFragment.this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                            }
                        }, () -> reloadVideoList());
                    } else {
                        dialog = new MainfestPermissionStorageDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int requestCode) {
                                if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                    if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                                        ImmersionPlayFragment.this.goContactsPermission();
                                    } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                        ImmersionPlayFragment.this.requestContactPermission();
                                    } else {
                                        ImmersionPlayFragment.this.mPresenter.openAccessibilityGuide(ImmersionPlayFragment.this, com.nordedor.xiu.R.string.contact_tip_common);
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                ImmersionPlayFragment.this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                            }
                        }, () -> retryLoadVideos());
                    }
                    if (getActivity().isFinishing()) return;
                    dialog.show();
                } else {
                    startContactsActivity();
                }
            } else if (requestCode == 263) {
                refreshOnResume();
            } else if (requestCode == 265) {
                lastClickTime2 = 0;
                hideLoading3();
            } else if (requestCode == 275) {
                lastClickTime2 = 0;
                showLoading3();
            } else if (requestCode == 277) {
                LogUtils.logLocated("dev", "onActivityResult 安装插件返回");
                if (RomUtils.isFuntouchOs()) {
                    SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                }
                // After the helper install, the downloaded file is copied to <save
                // dir>/md5(downloadName).mp4 and that copy is set as wallpaper.
                String dstPath = AppPaths.getVideoSaveDir(getActivity()) + File.separator + Md5Utils.md5(downloadName) + ".mp4";
                FileCompat.copyFileChannelByPath(downloadUrl, dstPath);
                LogUtils.logLocated("dev", " -> dstPath : " + dstPath);
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
                WallpaperUtil.setWallPaper(this, dstPath);
                activityResumed = true;
            } else if (requestCode == 278) {
                LogUtils.logLocated("dev", "onActivityResult 壁纸小助手返回");
                if (!activityResumed) {
                    saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_WALL_PAPER);
                }
            } else if (requestCode == 117) {
                // Back from VideoSetActivity, playback resumes, and the returned status, reason
                // and click type drive the log; missing permissions are added when the screen
                // reports them.
                resumePlay();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int status = data.getIntExtra("set_status", 0);
                    String reason = data.getStringExtra("set_reason");
                    clickType = data.getIntExtra("click_type", EnumVideoBtnClickType.设来电秀.getValue());
                    boolean getUnopenPermission = data.getBooleanExtra("get_unopen_permission", false);
                    boolean showSetMoreDialog = data.getBooleanExtra("show_set_more_dialog", false);
                    if (getUnopenPermission) {
                        doSaveSetLog(reason, mPresenter != null ? mPresenter.getMissingPermissionNames(clickType) : null, status, SET_TAB.SET_VIDEO);
                    } else {
                        saveSetLog(reason, status, SET_TAB.SET_VIDEO);
                    }
                    if (showSetMoreDialog) {
                        getActivity().runOnUiThread(() -> showSetMoreDialogNow());
                    }
                } else {
                    saveSetLog("来电秀未设置-点击返回", SET_STATE.UN_SETTING.getCode(), SET_TAB.SET_VIDEO);
                }
            } else if (requestCode == 118) {
                SpUtils.putBoolean("sp_block_incall_video", false);
                saveSetLog(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_VIDEO);
            } else if (requestCode == 119) {
                if (resultCode == Activity.RESULT_OK) {
                    onWeChatSkinSuccess();
                } else {
                    saveSetLog("取消设置微信皮肤", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_WE_CHAT_SKIN);
                }

            } else if (clickType == 0) {
                resetLastErrorVideo();
            } else if (requestCode == 111) {

            } else {
                AccessibilityController.getInstance().setClickType(this.clickType);
                if (RomUtils.isEmuiOrHonor()) {
                    // On RomUtils.isEmuiOrHonor() ROMs the thread waits 400 ms before the
                    // permission checks below.
                    ThreadUtils.sleepQuietly(400L);
                }
                // Contacts still needed show the permission guide tip. Otherwise basic permissions
                // are requested again, or after a guide the request code picks the next step: 999
                // downloads or sets, and 998 rechecks write settings.
                if (mPresenter.needPermissionFor(this.clickType)) {
                    permissionGuideDialog = new PermissionGuideTipDialog(this, this);
                    permissionGuideDialog.show();
                } else {
                    if (!mPresenter.shouldShowPermissionGuide(getActivity())) {
                        requestBasicPermission(true);
                    } else {
                        PermissionEntity permissionEntity = AccessibilityController.getInstance().getPermissionEntity();
                        boolean hasPermissionTipShown = PrefsStore.getInstance().getBooleanOrDefault("key_permission_phone", false);
                        if (clickType == EnumVideoBtnClickType.设锁屏.getValue() || RomUtils.isEmui91() || permissionEntity == null || hasPermissionTipShown) {
                            if (RomUtils.isColorOs() && TextUtils.equals(RomUtils.getRomVersion(), "V3.0")) {
                                reloadAdapter();
                            }
                            if (clickType > 0) {
                                PrefsStore.getInstance().remove("sp_is_opening");
                                PrefsStore.getInstance().remove("sp_has_opened_all");
                            }
                            this.lastClickTime2 = 0;
                            if (requestCode == 999) {
                                downloadOrSet();
                            } else if (requestCode == 998) {
                                onSetSettingFailed();
                            }
                        } else {
                            // key_permission_phone records that the phone-permission dialog was
                            // shown, so it is shown only once.
                            PrefsStore.getInstance().putBoolean("key_permission_phone", true);
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                new MainfestPermissionPhoneDialog(getActivity(), this).show();
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    private boolean isDeny, orientationLandscape;
    private int pageLimit;
    private int from;

    @Override
    public void onClick() {
        // The pause icon shows when the video was playing before the tap.
        boolean playing = vodPlayer != null && vodPlayer.isPlaying();
        if (playing) {
            pausePlayback();
        } else {
            resumePlay();
        }
        if (pauseIcon != null) {
            pauseIcon.setVisibility(!playing ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDeny(List<String> permissions, int requestCode) {
        // Request 0 with missing permissions opens the app's permission page, request 1 shows
        // MainfestPermissionDialog, and other codes open the system guide.
        if (requestCode == 0 && mPresenter != null && mPresenter.hasMissingPermissions()) {
            //打开授权界面
            ActivityUtils.startPermissionActivityForFragment(this, 999, false);
            return;
        }
        if (requestCode == 1 && getActivity() != null) {
            MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, this, null);
            dialog.show();
        } else {
            openBasicPermissions(permissions);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        try {
            // The first I-frame runs its one-time work (FirstFrameEvent, the helper and web-pay
            // checks) only while autoPlaying is false, then shows the cover only for pictures.
            if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                LogUtils.logLocated("neil", TAG + " ->  playEvent -> PLAY_EVT_RCV_FIRST_I_FRAME");
                if (!autoPlaying) {
                    autoPlaying = true;
                    EventBusManager.getInstance().post(new FirstFrameEvent());
                    jumpWallHelperIfNeeded();
                    showWebPayDetailPage();
                }
                if (vodPlayer != null
                        && vodPlayer == player
                        && coverView != null && currentVideo != null) {
                    coverView.setVisibility(currentVideo.getType() == EnumCollectQueryType.图片.getValue() ? View.VISIBLE : View.GONE);
                }
                if (currentVideo != null) {
                    currentVideo.startPlay();
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                onPlayProgress(player, param);
            } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                LogUtils.logLocated("neil", TAG + " ->  playEvent -> PLAY_EVT_VOD_PLAY_PREPARED");
                if (canAutoPlay && vodPlayer != null && vodPlayer == player) {
                    // On page 0 the event must come from the adapter's player for that slot, so a
                    // prepare from another player is ignored.
                    PlayerInfo playerInfo = currentIndex2 == 0 ? playerAdapter.getPlayerInfo(currentIndex2) : null;
                    if (currentIndex2 > 0 || playerInfo == null || playerInfo.txVodPlayer == player) {
                        vodPlayer.resume();
                        if (mCover != null && mCover.getVisibility() == View.VISIBLE) {
                            mCover.setVisibility(View.GONE);
                        }
                        if (mLayoutDefault != null && mLayoutDefault.getVisibility() == View.VISIBLE) {
                            mLayoutDefault.setVisibility(View.GONE);
                        }
                    }
                }
                if (videoView != null) {
                    videoView.onResume();
                }
                // The highlight can appear only after a video has prepared.
                showHighlightGuide(R.id.ll_set_dynamic_wallpaper);
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                if (mLayoutDefault != null && mLayoutDefault.getVisibility() == View.VISIBLE) {
                    mLayoutDefault.setVisibility(View.GONE);
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                if (vodPlayer != null && vodPlayer == player) {
                    // A LOADING_END within 50 ms removes this message before the loading layer
                    // shows.
                    mainHandler.sendEmptyMessageDelayed(4, 50L);
                }
            } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
                hideVideoLoading();
            } else if (event < 0) {
                handlePlayerLogEvent(player, event);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            DebugLogger.log(TAG + " -> onPlayEvent error: " + throwable.getMessage());
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logLocated("neil", TAG + " -> onResume -> columnsId: " + columnsId + ", PColumnsId: " + pcolumnsId + ", source: " + tabType + ", mIsVisible: " + isCurrentPage + ", mHasStopped: " + adShowing + ", mIsAd: " + isAdPlaying + ", mIsStop: " + isAutoPlay);
        DebugLogger.log(TAG + " -> onResume -> columnsId: " + columnsId + ", source: " + tabType + ", mIsVisible: " + isCurrentPage + ", mHasStopped: " + adShowing + ", mIsAd: " + isAdPlaying + ", mIsStop: " + isAutoPlay);
        // Both are cleared again in onPause, so they are true only while resumed: the activity
        // shows this fragment as its one page.
        adWatched = true;
        isCurrentPage = true;
        // After a failed empty load on RomUtils.isColorOs() ROMs, returning to the screen reloads
        // the list instead of resuming.
        if (deleting && getVideoCount() == 0 && RomUtils.isColorOs() && mPresenter != null) {
            LogUtils.logLocated("neil", TAG + " 1 .....");
            mPresenter.dropDown();
            return;
        }
        // Playback resumes when the page is not an ad and isAutoPlay is false, and either the tab
        // is not an editing tab or the screen returns after a stop or pause.
        if (((isCurrentPage && (adShowing || mHasPaused)) || !editing) && !isAdPlaying && !isAutoPlay) {
            LogUtils.logLocated("neil", TAG + " 2 .....");
            LogUtils.logLocated("neil", TAG + " -> onResume ->  mIsVisible: " + isCurrentPage + ", mHasStopped: " + adShowing + ", mHasPaused: " + mHasPaused + ", mIsImmersion: " + editing + ", mIsAd: " + isAdPlaying + ", mIsStop: " + isAutoPlay);
            resumePlay();
            hideVideoLoading();
            mHasPaused = false;
            adShowing = false;
        }
        onEventMainThread(new PlayStateEvent(1));
        if (firstTab && GuideConfig.getInstance().isAdLoaded()) {
            pausePlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logLocated("neil", TAG + " -> onStop -> columnsId: " + columnsId + ", source: " + tabType);
        pausePlayback();
        if (rewardAdDialog != null) {
            rewardAdDialog.dismiss();
        }
        // adShowing records the stop, so an editing tab resumes on return.
        adShowing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logLocated("neil", TAG + " -> onPause -> columnsId: " + columnsId + ", source: " + tabType);
        pausePlayback();
        mHasPaused = true;
        adWatched = false;
        isCurrentPage = false;
    }

    @Override
    public void onDestroy() {
        // The web-pay query is disposed before the fragment is destroyed, so its onNext cannot
        // open a page afterwards.
        if (webPayDisposable != null && !webPayDisposable.isDisposed()) {
            webPayDisposable.dispose();
        }
        super.onDestroy();
        LogUtils.logLocated("neil", TAG + " -> onDestroy");
    }

    @Override
    public void onDestroyView() {
        LogUtils.logLocated("neil", TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + tabType);
        DebugLogger.log(TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + tabType);
        // The current video is synced before releasePlayer clears videoList, and the handlers are
        // emptied so delayed messages do not run after the view is gone.
        currentIndex2 = 0;
        mLastPreloadPosition = 0;
        ThreadUtils.cancelDelayed();
        if (tabType != EnumTabType.发布详情.getValue()
                && tabType != EnumTabType.收藏.getValue()
                && tabType != EnumTabType.创作.getValue()
                && tabType != EnumTabType.影集模板.getValue()) {
            syncCurrentVideo();
        }
        releasePlayer();
        try {
            mainHandler.removeMessages(2);
            mainHandler.removeMessages(4);
            mainHandler.removeCallbacksAndMessages(null);
            playHandler.removeCallbacksAndMessages(null);
            // The scroll guide is switched off for good and RuntimeConfig's channel is cleared,
            // which the same-tag search reads.
            PrefsStore.getInstance().putBoolean("key_scroll_guide", false);
            GuideConfig.getInstance().setGuideEnabled(true);
            RuntimeConfig.getInstance().setChannel(null);
        } catch (Throwable throwable) {
            LogUtils.logException("neil", TAG + " -> onDestroy", throwable);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.logLocated("neil", TAG + " -> onDetach");
    }

    @Override
    public void onDismiss() {
        onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
    }

    /**
     * On a page switch this saves the stats of the video left, selects the new video and stops the
     * old player. It preloads the next page near the end, resets the play counters and shows the
     * category hint. It then moves vodPlayer, cover and pause icon to the new widget, and posts an
     * ad-show event every mPageSize pages.
     */
    public void onPageSelected(int position) {
        try {
            LogUtils.logLocated("neil", TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            DebugLogger.log(TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            initialLoad = false;
            if (playerAdapter != null) {
                playerAdapter.setAutoPlay(false);
            }
            if (pcolumnsId == 2 && firstPage) {
                firstPage = false;
            } else {
                syncCurrentVideo();
            }
            hideVideoLoading();
            currentVideo = getVideoAt(position);
            if (currentVideo != null) {
                currentVideo.setPosition(position);
            }
            refreshCurrentVideo();
            LogUtils.logLocated("neil", TAG + " -> onPageSelectedHandler -> video: " + currentVideo);
            if (vodPlayer != null) {
                LogUtils.logLocated("neil", TAG + " -> vodPlayer stopPlay 1");
                // This stops the previous page's player; vodPlayer is switched to the new
                // page's player further down.
                vodPlayer.stopPlay(true);
            }
            // 预加载下页数据
            if (position > mLastPreloadPosition && (position - mLastPreloadPosition) > 2) {
                if (currentIndex2 != (position + 1) && (position % (mPageSize - 1)) == 0 && fullScreen) {
                    LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据1: " + position + "," + currentIndex2 + "," + columnsId + "," + mPageSize);
                    mLastPreloadPosition = position;
                    mPresenter.loadVideoPage(position, true);
                } else if (position == getVideoCount() - 1 && fullScreen) {
                    // 预加载数据2
                    LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据2: " + position + "," + currentIndex2 + "," + columnsId + "," + mPageSize);
                    mLastPreloadPosition = position;
                    mPresenter.loadVideoPage(position, false);
                }
            } else if (currentIndex2 > 0 && position >= currentIndex2 && position >= getVideoCount() - 1 && fullScreen) {
                // 预加载数据3
                LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据3: " + position + "," + currentIndex2 + "," + columnsId + "," + mPageSize);
                mLastPreloadPosition = position;
                mPresenter.loadVideoPage(position, false);
            }
            currentIndex2 = position;
            if (currentVideo != null) {
                if (currentVideo.isRecommend() || currentVideo.isHasRecommend() || dialogShowing) {
                    loadedCount = 0;
                } else if (loadedCount <= currentIndex2) {
                    // For example, at page 6 with loadedCount 5, loadedCount becomes 10.
                    loadedCount = 4 + currentIndex2;
                }
            }
            showCategoryHint(position);
            PlayerWidget playerWidget = playerAdapter.findWidget(currentIndex2);
            if (playerWidget != null) {
                PlayerInfo playerInfo = playerWidget.getPlayerInfo();
                if (playerInfo != null) {
                    vodPlayer = playerInfo.txVodPlayer;
                }
                coverView = playerWidget.mIvCover;
                pauseIcon = playerWidget.mIvStartPlay;
                if (currentVideo.getVideoType() != EnumVideoType.广告视频.getValue()) {
                    playerWidget.refreshOverlay();
                }
            }
            // 广告弹窗
            if (position % mPageSize == 0) {
                EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.详情页沉浸式视频.getCode()));
            }
            if (currentVideo != null) {
                currentVideo.resetPlayDuration();
                currentVideo.resetRepeatCount();
                currentVideo.resetCompletePlayCount();
                if (coverView != null && tabType == EnumTabType.收藏.getValue()) {
                    coverView.setVisibility(currentVideo.getType() == EnumCollectQueryType.图片.getValue() ? View.VISIBLE : View.GONE);
                }
                if (currentVideo.getType() == EnumCollectQueryType.图片.getValue()) {
                    // Pictures show the wallpaper highlight 100 ms after the page is selected.
                    ThreadUtils.postDelayed(this::showWallpaperGuideHighlight, 100L);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        onResumeVideo();
        return true;
    }

    @Override
    public void onError(Throwable throwable) {
        DebugLogger.log(TAG + " -> onError -> " + throwable.getMessage());
        // The error layout shows only when no videos are loaded at all. deleting then makes
        // onResume reload on RomUtils.isColorOs() ROMs, where the hint also becomes a tap to
        // reload.
        if (mPresenter != null && getVideoCount() == 0 && mLayoutDefault != null && mTvErrorHint != null) {
            deleting = true;
            mLayoutDefault.setVisibility(View.VISIBLE);
            if (RomUtils.isColorOs()) {
                mTvErrorHint.setText("网络错误，如果你身边没有Wifi网络，请允许使用移动网络。设置好了，就可以点我重新加载啦！");
                mTvErrorHint.setOnClickListener(view -> onDropDown(view));
            }
        }
    }

    @Override
    public void onSuccess(List<Video> videoList, int currentPage, int nextPosition) {
        try {
            LogUtils.logLocated("neil", TAG + " -> newCode -> onSuccess -> size: " + (videoList != null ? videoList.size() : 0));
            DebugLogger.log(TAG + " -> newCode -> onSuccess -> size: " + (videoList != null ? videoList.size() : 0));
            deleting = false;
            // The new list replaces videoList and the adapter data. On page 0 the current video is
            // refreshed and the list spinner is hidden.
            this.videoList = videoList;
            if (playerAdapter != null) {
                playerAdapter.setNewData(videoList, currentPage, nextPosition);
            }
            if (currentIndex2 == 0) {
                currentVideo = getVideoAt(currentIndex2);
                hideLoadingDialog();
            }
            resetLastErrorVideo();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(GuideEvent event) {

    }

    @Subscriber
    public void onEventMainThread(PlayStateEvent event) {
    }

    @OnClick({R.id.fl_guide})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_guide) {
            // Tapping the guide hides it for good and drops the pending auto-hide message 2.
            mainHandler.removeMessages(2);
            mLayoutGuide.setVisibility(View.GONE);
            PrefsStore.getInstance().putBoolean("key_scroll_guide", false);
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (mIvScrollGuide != null) {
                    mIvScrollGuide.cancelAnimation();
                }
            }
        }
    }

    @Override
    public void onSimilarClick(int type, boolean needLogin) {
        DebugLogger.log(TAG + " -> onSimilarVideoClick");
        if (currentVideo != null) {
            // Same-category opens CategoryListActivity unless the video has no category, and
            // same-tag opens search results keyed by the channel.
            if (type == EnumTabType.同分类.getValue()) {
                if (TextUtils.isEmpty(currentVideo.getCategory())) {
                    ToastHelper.getInstance().showTextToastQuietly("暂无同类视频");
                } else {
                    Intent intent = new Intent(mContext, CategoryListActivity.class);
                    intent.putExtra("data_title", "系列壁纸");
                    intent.putExtra("data_pcolumns_id", type);
                    intent.putExtra("data_columns_id", columnsId);
                    intent.putExtra("data_second_columns_id", secondColumnsId);
                    intent.putExtra("data_video_id", currentVideo.getId());
                    intent.putExtra("data_category", currentVideo.getCategory());
                    startActivity(intent);
                    LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(
                            "tab_click").buildProperties("tab_type", "similar"));
                }
                if (mPresenter != null) {
                    mPresenter.saveResourceClickLog(currentVideo, "", "similar");
                }
            } else if (type == EnumTabType.同标签.getValue()) {
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("data_pcolumns_id", pcolumnsId);
                // The keyword is the channel from RuntimeConfig, which onDestroyView sets to null.
                String keyword = RuntimeConfig.getInstance().getChannel();
                intent.putExtra("data_search_keyword", keyword);
                intent.putExtra("data_from", 3);
                launchActivity(intent);
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(
                        "tab_click").buildProperties("tab_type", "tag"));
                if (mPresenter != null) {
                    mPresenter.saveResourceClickLog(currentVideo, keyword, "tag");
                }
            }
        }
    }

    @Override
    public void onSelectPart() {
        // This switches to 指定联系人: previous contacts are cleared and the contacts permission leads
        // to SelectContactsActivity with request 4.
        contactList = null;
        contactInfo = null;
        clickType = EnumVideoBtnClickType.指定联系人.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        refreshOnResume();
        mPresenter.saveContactsLog(currentVideo);
    }

    @Override
    public void onSave() {
        LogUtils.logLocated("neil", TAG + " -> saveVideo");
        DebugLogger.log(TAG + " -> saveVideo");
        if (mPresenter != null && currentVideo != null) {
            String videoPath = currentVideo.getVideoOverlayUrl();
            // With no downloadUrl yet, the overlay file is used when it already lies in the app's
            // files dir; otherwise the path is <files dir>/md5(overlay).mp4.
            if (TextUtils.isEmpty(downloadUrl)) {
                if (StringUtils.isNonBlank(videoPath) && videoPath.contains(AppPaths.getVideoFilesDir(getActivity()))) {
                    downloadUrl = videoPath;
                    LogUtils.logLocated("neil", "mVideoPath2: ," + downloadUrl);
                } else {
                    downloadUrl = (AppPaths.getVideoFilesDir(getActivity()) + File.separator + Md5Utils.md5(videoPath)) + ".mp4";
                }
            }
            boolean success = mPresenter.saveCreationCopy(currentVideo, downloadUrl, tabType);
            ToastHelper.getInstance().showResToast(success ? R.string.save_success : R.string.save_failed);
            currentVideo.setChangeMusic(false);
        }
        createPreview = false;
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onSetLockScreenClick(Video video, boolean needLogin) {
        // needLogin true opens the 设文字锁屏 editor instead of the unlock flow.
        if (needLogin) {
            AnalyticsTracker.onEvent("action_click_text_lockscreen", "点击文字锁");
            if (mPresenter != null) {
                mPresenter.saveSetHistoryInBackground(video);
            }
            clickType = EnumVideoBtnClickType.设文字锁屏.getValue();
            Intent intent = new Intent(getActivity(), GestureLockSetActivity.class);
            intent.putExtra("data", video);
            startActivity(intent);
        } else {
            setLockScreenClick(video, !canShowVipAd(), true);
        }
    }

    @Override
    public void refresh() {
        try {
            LogUtils.logLocated("neil", TAG + " -> refresh");
            // The same adapter is attached again and the pager returns to currentIndex2 without
            // animation.
            mViewPagerPlayers.setAdapter(playerAdapter);
            mViewPagerPlayers.setCurrentItem(currentIndex2, false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    private int keywordId;

    @Override
    public void onShowRewardCancel() {
        try {
            //用户手动取消广告展示
            LogUtils.logLocated("neil", TAG + " -> onShowRewardCancel");
            // The cancel is logged as UN_SETTING with the reporter's key prefix, or with a
            // fallback text when the prefix is empty.
            String keyPrefix = LogReporter.getInstance().getKeyPrefix();
            if (TextUtils.isEmpty(keyPrefix)) {
                keyPrefix = "\u53d6\u6d88\u5176\u4ed6\u60c5\u51b5\u5e7f\u544a\u89e3\u9501";
            }
            int state = LogEnums.SET_STATE.UN_SETTING.ordinal();
            ImmersionPlayPresenter presenter = mPresenter;
            LogEnums.SET_TAB tab = presenter != null ? presenter.toSetTab(clickType) : LogEnums.SET_TAB.SET_VIDEO;
            saveSetLog(keyPrefix, state, tab);
            GuideConfig.getInstance().setPendingResume(false);
            GuideConfig.getInstance().setSplashShown(false);
            boolean showed = PrefsStore.getInstance().getBooleanOrDefault("has_show_widget_guide", false);
            if (!showed) {
                PrefsStore.getInstance().putBoolean("has_show_widget_guide", true);
                showWidgetDialog();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void resumePlay() {
        // has_switch_background blocks every resume. On the first tab with an ad loaded, the call
        // pauses instead.
        if (SpUtils.getBoolean("has_switch_background")) {
            return;
        }
        if (firstTab && GuideConfig.getInstance().isAdLoaded()) {
            pausePlayback();
        } else {
            LogUtils.logLocated("neil", TAG + " -> resume: " + videoView + " , " + vodPlayer + " , " + coverView);
            if (videoView != null) {
                videoView.onResume();
            }
            if (vodPlayer != null) {
                vodPlayer.resume();
            }
        }
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Dagger injects mPresenter here, and the many mPresenter null checks guard callbacks that
        // can run before or without it.
        DaggerImmersionPlayComponent.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    public void showLoading() {
        LogUtils.logLocated("neil", TAG + " -> showLoading");
        if (progressDialog == null) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    @Override
    public void showMessage(@NonNull String message) {
        hideLoadingDialog();
        ActivityLauncher.showMessage(message);
    }

    @Override
    public void onSwitchHd(Video video, boolean useHd) {
        String key = "switch_res";
        LogUtils.logLocated("neil", TAG + " -> onSwitchHdClick : " + useHd);
        // The player restarts with the video's m3u8 URL, and startPlayback later reads the stored
        // HD flag.
        this.currentVideo = video;
        currentVideo.setUsingHdRes(useHd);
        ImmersionPlayPresenter presenter = mPresenter;
        if (presenter != null) {
            presenter.saveResourceClickLog(currentVideo, "", key);
        }
        if (vodPlayer != null && currentVideo != null) {
            LogUtils.logLocated("neil", TAG + " -> getM3u8Url : " + currentVideo.getM3u8Url());
            vodPlayer.startPlay(currentVideo.getM3u8Url());
        }
    }

    public void hideGuideView() {
        // This clears the title bounce animation and hides the title view.
        if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
            titleView.clearAnimation();
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * This builds the charge log for the click and stores it under data_charge_log, then reports
     * the click. The path is ev.charge.<module>.<action>; for example, jumpType 壁纸 and clickType
     * 设锁屏 give ev.charge.wp.set_lock_screen. Click handlers set clickType before calling this.
     */
    public void saveChargeLog(Video video) {
        ChargeLogReq logReq = new ChargeLogReq();
        String evParentPath = "ev.charge.";
        if (jumpType == EnumMouldLogType.来电秀.getCode()) {
            evParentPath = evParentPath + "ldx";
        } else if (jumpType == EnumMouldLogType.铃声.getCode()) {
            evParentPath = evParentPath + "ring";
        } else if (jumpType == EnumMouldLogType.壁纸.getCode()) {
            evParentPath = evParentPath + "wp";
        } else if (jumpType == EnumMouldLogType.创作.getCode()) {
            evParentPath = evParentPath + "create";
        } else if (jumpType == EnumMouldLogType.我的作品.getCode()) {
            evParentPath = evParentPath + "production";
        } else if (jumpType == EnumMouldLogType.我的喜欢.getCode()) {
            evParentPath = evParentPath + "collect";
        } else if (jumpType == EnumMouldLogType.合集.getCode()) {
            evParentPath = evParentPath + "compilation";
        } else if (jumpType == EnumMouldLogType.榜单.getCode()) {
            evParentPath = evParentPath + "rank";
        } else {
            evParentPath = evParentPath + "history";
        }
        String resultType = "set_video";
        // Types that are not listed, such as 指定联系人, keep set_video.
        if (clickType != EnumVideoBtnClickType.设来电秀.getValue()) {
            if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
                resultType = "download_local";
            } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
                resultType = "set_desktop";
            } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
                resultType = "set_ring";
            } else if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                resultType = "set_lock_screen";
            } else if (clickType == EnumVideoBtnClickType.设微信来电.getValue()) {
                resultType = "set_we_chat";
            } else if (clickType == EnumVideoBtnClickType.设充电视频.getValue()) {
                resultType = "set_power_video";
            } else if (clickType == EnumVideoBtnClickType.自动换.getValue()) {
                resultType = "set_auto_wp";
            } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
                resultType = "set_we_chat_skin";
            } else if (clickType == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
                resultType = "set_qq_skin";
            }
        }
        String finalEvPath = evParentPath + "." + resultType;
        logReq.ev_path = finalEvPath;
        logReq.resource_id = video.getId();
        logReq.resource_type = video.gainResourceType();
        logReq.resource_name = video.getName();
        logReq.resource_author = video.getCreator();
        logReq.resource_category_id = video.getCategoryId();
        logReq.resource_category = video.getCategory();
        // sub_module is set only for the five listed parent columns and keeps its default
        // otherwise.
        if (pcolumnsId == EnumTabType.今日主推.getCode()) {
            logReq.sub_module = 2;
        } else if (pcolumnsId == EnumTabType.AI绘画作品.getCode()) {
            logReq.sub_module = 3;
        } else if (pcolumnsId == EnumTabType.热门壁纸.getCode()) {
            logReq.sub_module = 10;
        } else if (pcolumnsId == EnumTabType.来电壁纸.getCode()) {
            logReq.sub_module = 11;
        } else if (pcolumnsId == EnumTabType.聊天皮肤.getCode()) {
            logReq.sub_module = 12;
        }
        logReq.pcolumns_id = pcolumnsId;
        logReq.columns_id = columnsId;
        logReq.second_columns_id = secondColumnsId;
        logReq.compilation_id = compilationId;
        logReq.rank_id = rankId;
        logReq.keyword = keyword;
        logReq.keyword_id = keywordId;
        logReq.search_from = searchFrom;
        logReq.position = video.getPosition();
        logReq.enter_id = hasEnterId ? columnsId : 0;
        logReq.theme_id = themeId;
        logReq.hot_columns_id = hotColumnsId;
        LogUtils.logLocated("neil", "saveChargeVideoLog....." + logReq.toString());
        PrefsStore.getInstance().putObject("data_charge_log", logReq);
        ImmersionPlayPresenter presenter = mPresenter;
        if (presenter != null) {
            presenter.saveResourceClickLog(currentVideo, "", resultType);
        }
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Every other offset returns, so the work runs only for the page that settles in place.
        if (position != 0) {
            return;
        }
        try {
            String videoName = "";
            String videoCover = "";
            if (currentVideo != null) {
                videoName = currentVideo.getName();
                videoCover = currentVideo.getCover();
            }
            String tag = TAG + " -> transformPage";
            LogUtils.logLocated("neil", tag + " -> currentPosition: " + currentIndex2 + ", videoName: " + videoName + ", videoCover: " + videoCover);
            DebugLogger.log(tag + " -> currentPosition: " + currentIndex2 + ", videoName: " + videoName + ", videoCover: " + videoCover);
            restoreLayout(true);
            hideGuideView();
            coverView = page.findViewById(R.id.iv_cover);
            RelativeLayout fl_player_container = page.findViewById(R.id.fl_player_container);
            topLayout = page.findViewById(R.id.cl_operation);
            middleLayout = page.findViewById(R.id.cl_bottom_menu);
            pauseIcon = page.findViewById(R.id.iv_pause);
            titleView = page.findViewById(R.id.tv_guide_view);
            bottomLayout = page.findViewById(R.id.cl_ad_download);
            View view = fl_player_container.getChildAt(0);
            // A page with a TXCloudVideoView is a video page; its player is started when nothing
            // is buffered and it is not preparing, and resumed or paused otherwise.
            if (view instanceof TXCloudVideoView) {
                isAdPlaying = false;
                videoView = (TXCloudVideoView) view;
                PlayerWidget currentWidget = playerAdapter.findWidget(currentIndex2);
                if (currentWidget != null) {
                    if (currentIndex2 == 0 && editing) {
                        coverView = currentWidget.mIvCover;
                    }
                    PlayerInfo playerInfo = currentWidget.getPlayerInfo();
                    if (playerInfo != null) {
                        // This local value shadows the field: the fragment must be resumed for the
                        // new player to play automatically.
                        boolean isCurrentPage = this.isCurrentPage && currentIndex2 >= 0;
                        vodPlayer = playerInfo.txVodPlayer;
                        if (vodPlayer.getPlayableDuration() <= 0 && !playerInfo.isPreparingPlay) {
                            long delay = 0;
                            if (!firstTab && initialLoad && RomUtils.isAndroid6OrLower()) {
                                // For example, on Android 6 or lower, the first load outside the
                                // first tab waits 1.5 s before starting.
                                delay = 1500;
                            }
                            videoView.postDelayed(() -> startPlayback(playerInfo, isCurrentPage), delay);

                            LogUtils.logLocated("neil", TAG + " -> startingPlay -> url: " + playerInfo.playURL);
                            int visibility = (isAutoPlay2 && !isCurrentPage) ? View.VISIBLE : View.GONE;
                            pauseIcon.setVisibility(visibility);
                        } else {
                            playerInfo.isPreparingPlay = false;
                            if (isAutoPlay2 && !this.isCurrentPage && currentIndex2 == 0 && !firstTab) {
                                pausePlayback();
                                pauseIcon.setVisibility(View.VISIBLE);
                            } else {
                                resumePlay();
                                pauseIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                hideVideoLoading();
            } else if (currentVideo == null || currentVideo.isAdVideo()) {
                LogUtils.logLocated("neil", TAG + " -> transformPage -> currentPosition: " + currentIndex2 + ", position: " + position + ", video: " + (currentVideo != null ? currentVideo.getName() : ""));
                isAdPlaying = true;
                videoView = null;
                vodPlayer = null;
            }
        } catch (Throwable e) {
            LogUtils.logPlain(TAG, "transformPage error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onSetCallShowClick(Video video, boolean needCheckPlay) {
        // Creation, template, publish-detail and local videos open the settings dialog; other
        // videos start the call-show flow.
        if (tabType == EnumTabType.创作.getCode() || tabType == EnumTabType.影集模板.getCode()
                || tabType == EnumTabType.发布详情.getCode() || tabType == EnumTabType.本地视频.getCode()) {
            showSelectDialog();
        } else {
            boolean b = canShowVipAd();
            setVideoClick(video, needCheckPlay, !b, true, 0);
        }
    }

    public void hideLoadingDialog() {
        try {
            LogUtils.logLocated("neil", TAG + " -> hideLoadingDialog");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void hideVideoLoading() {
        // This also drops a pending message 4, so a loading layer that PLAY_LOADING scheduled does
        // not appear afterwards.
        if (mLayoutLoading != null && mLayoutLoading.getVisibility() != View.GONE) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        if (mainHandler != null) {
            mainHandler.removeMessages(4);
        }
    }

    @Override
    public void onMusicSelected(IRingInfo ringInfo, String url, boolean isCheck) {
        LogUtils.logLocated("neil", TAG + " -> changeMusicCallBack");
        DebugLogger.log(TAG + " -> changeMusicCallBack");
        if (!isCheck || currentVideo == null) {
            resumePlay();
            return;
        }
        int changeMusic = EnumTabType.换配乐.getCode();
        // Tabs that hold their own copies edit the video in place. Every other tab opens a new
        // PlayerActivity in the 换配乐 module, with a clone passed through GuideConfig's cache.
        if (tabType != EnumTabType.本地视频.getCode() && tabType != EnumTabType.我设置的来电秀.getCode() &&
                tabType != EnumTabType.我的设置历史.getCode() && tabType != EnumTabType.锁屏.getCode()
                && tabType != EnumTabType.壁纸.getCode() && tabType != EnumTabType.创作.getCode()
                && tabType != changeMusic) {
            String evPath = "change_music.detail";
            LogReporter.getInstance().setEvPath(evPath);
            // Casting System.currentTimeMillis() to int keeps only the low 32 bits, so the id can
            // be negative.
            int videoId = (int) System.currentTimeMillis();
            Intent intent = new Intent(getActivity(), PlayerActivity.class);
            intent.putExtra("data_module", changeMusic);
            intent.putExtra("data_has_more", false);
            intent.putExtra("data_video_id", videoId);
            intent.putExtra("data_ev_path", "ev." + evPath);
            intent.putExtra("key_create_preview", true);
            ArrayList<Video> videoList2 = new ArrayList<>();
            //没有下载地址时使用叠加视频的地址
            if (TextUtils.isEmpty(currentVideo.getDownloadUrl())) {
                String overlayDownloadUrl = currentVideo.getVideoOverlayUrl();
                currentVideo.setDownloadUrl(overlayDownloadUrl);
            }

            Video result = currentVideo.clone(videoId, url, changeMusic, ringInfo.getRingName());
            videoList2.add(result);
            GuideConfig.getInstance().putCached("data_video_list", videoList2);
            launchActivity(intent);
        } else {
            //修改视频的名字和调整音乐的状态
            if (tabType == changeMusic) {
                // Only the 换配乐 tab renames the video to the ring name; every in-place tab swaps
                // all URLs and reloads.
                currentVideo.setName(ringInfo.getRingName());
            }
            currentVideo.setM3u8Url(url);
            currentVideo.setVideoUrl(url);
            currentVideo.setVideoOverlayUrl(url);
            currentVideo.setChangeMusic(true);
            updateVideoAt(false, currentIndex2, currentVideo);
            reloadAdapter();
        }
    }

    @Override
    public void onBackClick(int type, boolean isCategory) {
        LogUtils.logLocated("neil", TAG + " -> onBackClick :  isCategory : " + isCategory);
        ImmersionPlayPresenter presenter = mPresenter;
        // Closing the category page logs a personalized operation.
        if (presenter != null && isCategory) {
            LogEnums.PERSONALIZED_OP_TYPE opType = LogEnums.PERSONALIZED_OP_TYPE.关闭详情页分类内容推荐页面;
            presenter.savePersonalizedLog("", opType);
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public boolean isCollectTab() {
        return tabType == EnumTabType.收藏.getCode();
    }

    /**
     * This receives the unlock strategies' results. HandleClick continues the action and disables
     * the strategy. ShowAdTip drops HD, blocks VIP-exclusive videos, then uses a free count or
     * queries the remaining count to show the ad tip. OnAdClose may pre-unlock a product for
     * verified users with configured products, and otherwise ends through onAdClose.
     */
    @Override
    public void onCallBack(Integer type, Integer[] data) {
        String tag = TAG + " -> onCallBack -> " + type;
        LogUtils.logLocated("neil", tag);
        DebugLogger.log(tag);
        AccessibilityController.getInstance().setClickType(clickType);
        // 保存相册 keeps categoryOffset, so a save does not restart the category hint count.
        if (clickType != EnumVideoBtnClickType.保存相册.getValue()) {
            categoryOffset = currentIndex2;
        }
        if (type == EnumVideoSetCallBackType.HandleClick.getCode()) {
            if (clickType == -1 && GuideConfig.getInstance().isSplashShown()) {
                VideoWallpaperHelper.applyVideoRingtone(null, null);
                ImmersionPlayPresenter presenter = mPresenter;
                if (presenter != null) {
                    presenter.showSetSuccessToastAsync(getActivity());
                }
            } else {
                handleClick();
            }
            if (adController != null) {
                adController.setEnabled(false);
            }
        } else if (type == EnumVideoSetCallBackType.ShowAdTip.getCode()) {
            Video video = currentVideo;
            if (video != null && video.isUsingHdRes()) {
                video.setUsingHdRes(false);
            }
            if (video != null && video.isVipExclusive()) {
                ToastHelper.getInstance().showTextToast("\u8be5\u624b\u673a\u53f7\u6682\u4e0d\u652f\u6301\u5f00\u901a\u4f1a\u5458\uff0c\u8bf7\u6362\u4e2a\u624b\u673a\u53f7\u8bd5\u8bd5");
                return;
            }
            if (DeviceInfo.useFreeCount()) {
                handleClick();
            } else {
                new ApiManager().queryLeaveCount(new RequestCallback<LeaveCount>() {
                    @Override
                    public void onSuccess(LeaveCount result) {
                        // isAdPending true shows the tip without a limit; a limited account with
                        // no count left returns with nothing shown.
                        if (getVideoPrepared(ImmersionPlayFragment.this)) {
                            callShowAdTip(ImmersionPlayFragment.this, false, 0);
                        } else if (result.isLimit() && result.getLeave_count() <= 0) {
                            return;
                        } else {
                            callShowAdTip(ImmersionPlayFragment.this, result.isLimit(), result.getLeave_count());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        callShowAdTip(ImmersionPlayFragment.this, false, 0);
                    }
                });
            }
        } else if (type == EnumVideoSetCallBackType.OnAdClose.getCode()) {
            if (adController != null) {
                adController.setEnabled(false);
            }
            boolean requestProduct = PrefsStore.getInstance().getBoolean("sp_show_adv_order");
            if (requestProduct) {
                boolean verified = DeviceInfo.checkVerified();
                boolean configedProduct = PrefsStore.getInstance().getBoolean("configed_product");
                if (verified && configedProduct) {
                    DelegatingUnlockHandler hookUnlockHandler = new DelegatingUnlockHandler();
                    // Progress 2 makes the next WatchAdEvent or OpenVipEvent close the ad flow
                    // through onAdClose.
                    adController.setRequestProgress(2);
                    adController.setHandler(hookUnlockHandler);
                    adController.preUnlock();
                } else {
                    onAdClose();
                }
            } else {
                onAdClose();
            }
        }
    }

    @Subscriber
    public void onEventMainThread(BottomAdEvent eventModel) {
    }

    @Subscriber
    public void onEventMainThread(RedDotEvent eventModel) {
    }

    @Subscriber
    public void onEventMainThread(VipAdEvent eventModel) {
    }

    @Subscriber
    public void onEventMainThread(AdTitleEvent eventModel) {
    }

    /**
     * 网络监听
     */
    @Subscriber
    public void onEventMainThread(AdShowEvent eventModel) {
        // Only action_network_error with a Boolean payload is handled: true shows a mobile-data
        // toast, then the error layout hides and the pager reloads.
        if (eventModel.isAction("action_network_error") && eventModel.getData() != null) {

            try {
                boolean isMobile = (Boolean) eventModel.getData();
                if (isMobile) {
                    ToastHelper.getInstance().showTextToastSilently("\u79fb\u52a8\u7f51\u7edc\u64ad\u653e");
                }
                mLayoutDefault.setVisibility(View.GONE);
                reloadAdapter();
            } catch (Throwable e) {
                LogUtils.logException("neil", TAG + " -> onEventMainThread", e);
            }
        }
    }

    @Subscriber
    public void onEventMainThread(LoginEvent eventModel) {
        // This acts only while the page is current. For columns other than 精选 and 推荐 any event
        // counts, and for those two only 精选 events. Success logs a ring set, and failure a
        // permission failure.
        if (isCurrentPage && eventModel != null) {
            DebugLogger.log(TAG + " -> onEventMainThread -> " + eventModel.toString());
            if ((columnsId != EnumTabType.精选.getCode() && columnsId != EnumTabType.推荐.getCode())
                    || (eventModel.getType() == EnumTabType.精选.getCode() && (columnsId == EnumTabType.精选.getCode()
                    || columnsId == EnumTabType.推荐.getCode()))) {
                if (eventModel.isSuccess()) {
                    saveSetLog(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_RING);
                } else {
                    onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                }
            }
        }
    }
    private ImageView iconView;
    private TextView tipView;
    private ConstraintLayout containerLayout;
    private ConstraintLayout contentLayout;

    /**
     * A static class with a weak reference keeps queued messages from holding a destroyed
     * fragment; messages are dropped once the activity is gone or finishing.
     */
    private static class GuideHandler extends Handler {
        private final WeakReference<ImmersionPlayFragment> fragmentRef;

        public GuideHandler(ImmersionPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ImmersionPlayFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            LogUtils.logLocated("neil", TAG + " -> GuideHandler -> msg -> " + msg.what);
            DebugLogger.log(TAG + " -> GuideHandler -> msg -> " + msg.what);

            switch (msg.what) {
                case 2:
                    // 隐藏滑动提示
                    if (fragment.mLayoutGuide != null && fragment.mLayoutGuide.getVisibility() != FrameLayout.GONE) {
                        fragment.mLayoutGuide.setVisibility(FrameLayout.GONE);
                        PrefsStore.getInstance().putBoolean("key_scroll_guide", false);
                    }
                    break;
                case 4: {
                    // The loading layer never shows over an ad page.
                    if (fragment.mLayoutLoading != null && fragment.mLayoutLoading.getVisibility() != FrameLayout.VISIBLE && !isPlayingAd(fragment)) {
                        fragment.mLayoutLoading.setVisibility(FrameLayout.VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    // 处理权限页跳转及设置后的延迟消息
    private class PlayHandler extends Handler implements PermissionJumpUtil.JumpCallback {
        /**
         * Message codes: 1 polls the top settings screen to show a guide, 2 and 4 open the
         * contacts read and write pages, 5 re-requests contacts, and 6 shows the creation toast. 7
         * pauses, 8 shows the market praise dialog, 9 the DIY guide and 10 the wallpaper-helper
         * offer.
         */
        private final WeakReference<ImmersionPlayFragment> fragmentRef;

        public PlayHandler(ImmersionPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPermissionPage(int callback) {
            // The jump helper calls this on reaching a page to cancel the queued retry, and
            // onFallback reschedules the same message 200 ms later.
            getPlayHandler(ImmersionPlayFragment.this).removeMessages(callback);
        }

        @Override
        public void onFallback(int callback) {
            getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(callback, 200);
        }

        @Override
        public void handleMessage(Message msg) {
            ImmersionPlayFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            LogUtils.logLocated("neil", TAG + " -> JumpHandler -> msg -> " + msg.what);
            DebugLogger.log(TAG + " -> JumpHandler -> msg -> " + msg.what);
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        // Message 1 repeats every 200 ms. The app-details screen shows its guide
                        // once and keeps polling, the permission list screen shows its guide once
                        // and stops, and any other screen keeps polling.
                        if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(), "com.android.settings.applications.InstalledAppDetails")) {
                            PermissionEntity entity = AccessibilityController.getInstance().getNodeN();
                            if (entity != null && !entity.isChecked()) {
                                fragment.startActivityForResult(entity.getGuideIntent(), 998);
                                entity.setChecked(true);
                            }
                            getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(1, 200);

                        } else if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(), "com.coloros.safecenter.permission.PermissionAppAllPermissionActivity")) {
                            PermissionEntity entity = AccessibilityController.getInstance().getNodeO();
                            if (entity != null && !entity.isChecked()) {
                                fragment.startActivityForResult(entity.getGuideIntent(), 998);
                                entity.setChecked(true);
                            }
                            getPlayHandler(ImmersionPlayFragment.this).removeMessages(1);
                        } else {
                            getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(1, 200);
                        }
                        break;

                    case 6:
                        ToastHelper.getInstance().showResToastSilently(R.string.photo_video_set_success);
                        break;

                    case 2:
                        LogUtils.logLocated("neil", "MSG_CONTACTS");
                        PermissionJumpUtil.jumpToPermissionPageDefault(getActivity(), 2, this);
                        break;

                    case 4:
                        LogUtils.logLocated("neil", "MSG_CONTACTS_WRITE");
                        PermissionJumpUtil.jumpToPermissionPage(getActivity(), 4, ContactsPermission.getContactsDescRes(), this);
                        break;
                    case 5:
                        flushPendingSet(ImmersionPlayFragment.this);
                        break;
                    case 7:
                        pausePlayback();
                        break;
                    case 8: {
                        MarketPraiseDialog dialog = new MarketPraiseDialog(ImmersionPlayFragment.this);
                        dialog.show();
                        // The praise dialog shows at most once, because its key is cleared as soon
                        // as it opens.
                        PrefsStore.getInstance().putBoolean("key_show_market_guide", false);
                        break;
                    }
                    case 9:
                        callShowDiyGuide(ImmersionPlayFragment.this);
                        break;
                    case 10:
                        refreshDownloadState(ImmersionPlayFragment.this);
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    //======================= EventBus 事件 =======================

    @Subscriber
    public void onEventMainThread(WallPaperEvent event) {
        LogUtils.logLocated("neil", TAG + " -> onEventMainThread -> WallPaperEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WallPaperEvent");
        // A wallpaper change counts only while this fragment started a set and auto-change is off.
        // When the dialog closes, it leads to the HD offer, the market praise or the helper offer,
        // and onWallpaperSuccess finishes the set.
        if (mPresenter != null && wallpaperSetting && !SpUtils.getBoolean("wallpaper_is_set_auto", false)) {
            mPresenter.showSetResultDefault(getActivity(), currentVideo, EnumVideoBtnClickType.设壁纸.getValue(), new DialogCallback() {
                @Override
                public void onResult(Boolean success) {
                }

                @Override
                public void onStatus(int state) {
                }

                @Override
                public void dismiss() {
                    if (getVideo(ImmersionPlayFragment.this) != null && getVideo(ImmersionPlayFragment.this).isHasHdRes() && !DeviceInfo.isVip()) {
                        setVoiceFromStatic(ImmersionPlayFragment.this, true);
                    } else if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) && !DeviceInfo.isVip()) {
                        getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(8, 2000);
                    } else {
                        getPlayHandler(ImmersionPlayFragment.this).sendEmptyMessageDelayed(10, 1500);
                    }
                }
            });
            GuideConfig.getInstance().setShownOnHome(false);
            onWallpaperSuccess();
            wallpaperSetting = false;
        }
    }

    @Subscriber
    public void onEventMainThread(ResumePlayEvent event) {
        // This resumes only while the fragment is resumed and the page is current.
        if (isCurrentPage && adWatched) {
            resumePlay();
            hideVideoLoading();
        }
    }

    @Subscriber
    public void onEventMainThread(ClearDrawAdEvent event) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> ClearDrawAdEvent");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(MuteEvent event) {
        DebugLogger.log(TAG + " -> onEventMainThread -> MuteEvent -> IsFirstTab -> " + firstTab);
        // On the first tab, mute pauses and pauses again after 1 s; unmute resumes and checks the
        // scroll guide after 2 s.
        if (firstTab) {
            if (event != null && event.isMute()) {
                // 禁音
                pausePlayback();
                ThreadUtils.postDelayed(() -> onRefreshVideo(), 1000);
            } else {
                // 取消静音
                if (videoView != null) {
                    videoView.onResume();
                }
                if (vodPlayer != null) {
                    vodPlayer.resume();
                }
                ThreadUtils.postDelayed(() -> showScrollGuideIfNeeded(), 2000);
            }
        }
    }

    @Subscriber
    public void onEventMainThread(CollectionEvent e) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> CollectionEvent");
            // A collect change made elsewhere is mirrored into this list; the 收藏 tab ignores it.
            if (tabType == EnumTabType.收藏.getValue() || e == null || e.getVideo() == null) {
                return;
            }
            int videoIdx = findVideoIndex(e.getVideo().getId(), -1);
            if (videoIdx >= 0) {
                Video video = getVideoAt(videoIdx);
                if (video != null && video.getIsCollect() != e.getCollectState()) {
                    video.setIsCollect(e.getCollectState());
                    if (currentVideo != null && currentVideo.getId() == video.getId()) {
                        currentVideo.setIsCollect(e.getCollectState());
                    }
                    updateVideoAt(true, videoIdx, video);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(final OpenVipEvent openVipEvent) {
        LogUtils.logLocated("neil", TAG + " -> OpenVipEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> " + openVipEvent.toString());
        // 七日失效 opens the trial dialog and 去广告 the ad-removal order. A pending VIP order clears ads
        // on success. Other orders, except the skin order source and the text-lock click, continue
        // the set on success, show the VIP-only dialog for exclusive or VIP-gated features, or
        // fall back to the reward-ad unlock.
        if (openVipEvent.getType() == EnumOpenVipType.七日失效.getValue()) {
            showProbationDialog();
        } else if (openVipEvent.getType() == EnumOpenVipType.去广告.getValue()) {
            openVip();
        } else if (isVipOrderPending) {
            if (openVipEvent.isSuccess()) {
                ToastHelper.getInstance().showTextToast("开通会员成功");
                if (currentVideo != null && currentVideo.isAdvertis()) {
                    playNextVideo();
                } else {
                    clearAd();
                }
            }
            isVipOrderPending = false;
        } else if ((openVipEvent.getOrderFrom() != EnumOrderFrom.设微信QQ皮肤.getValue() && clickType != EnumVideoBtnClickType.设文字锁屏.getValue())) {
            if (openVipEvent.isSuccess()) {
                clearAd();
                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
            } else if (AdConfigManager.getInstance().isAdShowEnabled()) {
                if (currentVideo != null && currentVideo.isVipExclusive()) {
                    if (openVipEvent.isVip()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能",
                                null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSure() {
                                // 立即开通
                                LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                new VipOrderFlow(getActivity()).startVipOrder(openVipEvent.getOrderFrom());
                            }
                        }).show();
                    }
                    return;
                }
                if (VipFunctionConfig.getInstance().isOrderFromEnabled(openVipEvent.getOrderFrom())) {
                    if (openVipEvent.isVip()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {

                    // 显示会员功能提示弹框
                    new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能",
                            null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSure() {
                            // 立即开通
                            LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                            new VipOrderFlow(getActivity()).startVipOrder(openVipEvent.getOrderFrom());
                        }
                    }).show();
                    }
                } else if (adController != null && adController.isStateUnchanged() && adController.isAdEnabled()) {
                    // 其他功能要观看广告解锁
                    if (adController.getRequest() != null && adController.getRequest().getProgress() == 1) {
                        adController.getRequest().setProgress(0);
                    } else if (adController.getRequest() != null && adController.getRequest().getProgress() == 2) {
                        adController.getRequest().setProgress(0);
                        adController.setEnabled(false);
                        onAdClose();
                    } else {
                        isAdPending = openVipEvent.isVip();
                        adController.setNextHandler(new RewardAdUnlocker());
                        adController.preUnlock();
                    }

                } else {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                }
            }
        }
    }

    /**
     * 观看广告回调
     */
    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("neil", TAG + " -> WatchAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WatchAdEvent");

        // Events within 200 ms of the last one are dropped, and the timestamp is updated at the
        // end of each event that passes.
        if (System.currentTimeMillis() - lastProgressTime < 200) {
            return;
        }

        if (adController != null) {
            if (adController.getRequest() != null && adController.getRequest().getProgress() == 1) {
                adController.getRequest().setProgress(0);
            } else if (adController.getRequest() != null && adController.getRequest().getProgress() == 2) {
                adController.getRequest().setProgress(0);
                adController.setEnabled(false);
                onAdClose();
            } else if (!isVipOrderPending && adController.isStateUnchanged() && (event == null || event.isSuccess())
                    && event != null && event.getOrderFrom() != EnumOrderFrom.设微信QQ皮肤.getValue()
                    && clickType != EnumVideoBtnClickType.设文字锁屏.getValue()) {
                if ((currentVideo != null && currentVideo.isVipExclusive()) || VipFunctionConfig.getInstance().isOrderFromEnabled(event.getOrderFrom())) {

                    // 显示开通会员提示弹窗，点击立即开通去开通会员
                    if (event.isVip()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能",
                                null, null, "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onSure() {
                                // 立即开通
                                LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                            }
                        }).show();
                    }
                    return;
                }
                if (AdConfigManager.getInstance().isAdShowEnabled()) {
                    if (adController.isAdEnabled()) {
                        isAdPending = event.isVip();
                        adController.setHandler(new RewardAdUnlocker());
                        adController.preUnlock();
                    } else {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    }
                } else if (!event.isCanceled()) {
                    onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                }
            }
        }
        // A pending VIP order is consumed by this event whatever branch ran.
        isVipOrderPending = false;
        lastProgressTime = System.currentTimeMillis();
    }

    /**
     * 购买VIP失败事件，主要处理提示，并保存未设置状态的日志
     */
    @Subscriber
    public void onEventMainThread(OpenVipFailEvent e) {
        DebugLogger.log(TAG + " -> onEventMainThread -> OpenVipFailEvent");
        isVipOrderPending = false;
        // The failure is logged only while the page is current, with the tab matching clickType.
        if (mPresenter != null && isCurrentPage) {
            //保存设置记录日志
            saveSetLog(GlobalApp.getAppContext().getString(R.string.open_vip_failed), LogEnums.SET_STATE.UN_SETTING.ordinal(), mPresenter.toSetTab(clickType));
        }
    }

    @Subscriber
    public void onEventMainThread(RewardAdEvent event) {
        LogUtils.logLocated("neil", TAG + " -> RewardAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> RewardAdEvent");
    }

    @Subscriber
    public void onEventMainThread(WakeVideoEvent event) {
        LogUtils.logLocated("neil", TAG + " -> onEventMainThread -> WakeVideoEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WakeVideoEvent");
        if (event == null || mPresenter == null) {
            return;
        }
        // GuideConfig's videos are read before the presenter inserts the notified videos, and the
        // first of them becomes currentVideo 800 ms after the reload.
        List<Video> videos = GuideConfig.getInstance().getVideos();
        if (mPresenter.insertNotifiedVideos(currentIndex2, firstTab)) {
            reloadAdapter();
            ThreadUtils.postDelayed(() -> setVideoFromList(videos), 800);
        }
    }

    @Subscriber
    public void onEventMainThread(LastSetErrorEvent e) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> LastSetErrorEvent");
            if (e == null || !firstTab) {
                // 非首页直接返回
                return;
            }

            if (mPresenter == null) {
                return;
            }
            // On the first tab, when call show needs no extra permission, the failed video is
            // inserted at the current page and the stored click type restarts its set through
            // startFlow.
            if (!mPresenter.needPermissionFor(EnumVideoBtnClickType.设来电秀.getValue()) && mPresenter.addVideoAt(currentIndex2, e.getVideo())) {
                reloadAdapter();
                currentVideo = e.getVideo();
                clickType = PrefsStore.getInstance().getIntOrDefault("sp_click_type", EnumVideoBtnClickType.设来电秀.getValue());
                onVideoBtnClick(currentVideo, false, false);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(InteractionAdShowEvent e) {
        if (e != null && firstTab) {
            LogUtils.logLocated("neil", TAG + " -> onVideoMuteEvent -> mute: " + e.isMute());
            if (e.isMute()) {
                pausePlayback();
            } else {
                if (isCurrentPage) {
                    resumePlay();
                }
            }
        }
    }

    @Subscriber
    public void onEventMainThread(PublishVideoEvent e) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> LastSetErrorEvent");
            if (tabType != EnumTabType.秀友原创.getValue() || e == null || !TextUtils.equals(e.getFrom(), ImmersionPlayFragment.class.getSimpleName()) || e.getVideo() == null) {
                return;
            }
            if (hasPublished) {
                return;
            }

            // A video from the 影集模板 source gets an extra toast about templates.
            if (e.getVideo().getSource() == EnumTabType.影集模板.getValue()) {
                ToastHelper.getInstance().showTextToastSilently("发布成功，点击下方【创作】查看更多模版");
            }
            LogUtils.logLocated("PUBLISH", "onPublishRecommendEvent -> source: " + tabType);
            hasPublished = true;
            currentIndex2 = 0;
            currentVideo = e.getVideo();
            // The tag makes prepareSetPaths use the published video's own .aac file, and the URLs
            // are cleared before the pager reloads on page 0.
            currentVideo.setTagName("发布的视频");
            currentVideo.setVideoOverlayUrl("");
            currentVideo.setVideoUrl("");
            currentVideo.setM3u8Url("");
            aacPath = currentVideo.getAacUrl();
            updateVideoAt(false, currentIndex2, currentVideo);
            reloadAdapter();
            RuntimeConfig.getInstance().setNotifyEnabled(false);
            ThreadUtils.postDelayed(() -> clearPendingAutoPlay(), 1000);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Subscriber
    public void onEventMainThread(SetSuccessEvent e) {
        LogUtils.logLocated("neil", TAG + " -> onEventMainThread -> SetSuccessEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> SetSuccessEvent");
        // A missing event, a click type that is not positive or no current video stops here; a
        // 设来电秀 success offers the wallpaper, and any other type the call show.
        if (e == null || e.getClickType() <= 0 || currentVideo == null) {
            return;
        }
        if (e.getClickType() == EnumVideoBtnClickType.设来电秀.getValue()) {
            setWallpaperClick(currentVideo, tabType, false, false);
        } else {
            setVideoClick(currentVideo, false, false, false, 0);
        }
    }

    // Members the class's parts call under these names.

    static LoadingDialog getDownloadDialog(ImmersionPlayFragment fragment) {
        return fragment.progressDialog;
    }

    static int getTabType(ImmersionPlayFragment fragment) {
        return fragment.tabType;
    }

    static boolean hasPendingSet(ImmersionPlayFragment fragment) {
        return fragment.adDismissRequested;
    }

    static boolean isPlayingAd(ImmersionPlayFragment fragment) {
        return fragment.isAdPlaying;
    }

    static void setVipJump(ImmersionPlayFragment fragment, boolean jump) {
        fragment.isVipOrderPending = jump;
    }

    /** After the download the chosen action is applied. */
    static void refreshWallpaperState(ImmersionPlayFragment fragment) {
        fragment.applyRingtone();
    }

    static void refreshGuideState(ImmersionPlayFragment fragment) {
        fragment.showWidgetDialog();
    }

    /** After a wallpaper set the daily wallpaper-helper offer follows. */
    static void refreshDownloadState(ImmersionPlayFragment fragment) {
        fragment.showWallpaperHelperDialog();
    }

    /** An HD video set by a non-VIP user offers the HD upgrade. */
    static void setVoiceFromStatic(ImmersionPlayFragment fragment, boolean afterSet) {
        fragment.showHdVipDialog();
    }

    @Override
    public void hideLoading3() {
        // hideLoading3 is the callback name for the ringtone path; it continues through
        // setRingtoneClick's permission check.
        setRingtoneClick();
    }

    private void checkGuide() {
        showScrollGuideIfNeeded();
    }

    private void updateAutoChange(boolean enabled) {
        SpUtils.put("wallpaper_is_set_auto", enabled);
    }

    private void refreshAfterPermission() {
        postRefreshOnUi();
    }

    private void onContactsPermissionGranted(List<String> permissions) {
        startContactsActivity();
    }

    private void onContactsPermissionDenied(List<String> permissions) {
        onContactSelectDenied();
    }

    private void onListLoadedRefresh(List<String> permissions) {
        onStorageGranted(permissions);
    }

    private void onListLoadedRetry(List<String> permissions) {
        toastRequestStoragePermission(permissions);
    }

    private void onDiyGuideSelected(String text) {
        onMouldMakeClick(currentVideo);
    }

    private void onRewardAdDone() {
        onShowRewardClick();
    }

    private void prepareSetDialog(Video video) {
        hideLoading();
    }

    private boolean prepareVideoPlayback() {
        // This returns prepareSetPaths' answer, so false means no save path could be built.
        return prepareSetPaths();
    }

    private void recordUnlock(Video video) {
        saveChargeLog(video);
    }

    private void setLockScreen(String path) {
        setLockScreenSuccess(path);
    }

    private void setWallpaper(Video video, boolean withVoice) {
        // The sound choice is stored before setWallpaperClick starts the unlock that later reads
        // it.
        SpUtils.put("wallpaper_is_have_voice", withVoice);
        setWallpaperClick(video, tabType, !canShowVipAd(), true);
    }

    private void showSelectDialog() {
        showSettingDialog();
    }

    private void showUnlockRewardVideo() {
        unlockCallShow();
    }

    private void showWeChatSkinSuccess() {
        ToastHelper.getInstance().showTextToastSilently("设置成功");
    }
}
