/*
 * Drives a vertically swiped, full-screen feed of videos and the actions a user can apply to the
 * video on screen: caller show, ringtone, desktop and lock screen wallpaper, chat skins, charge
 * video, video ring, and saving to the album. The presenter delivers pages through onSuccess into
 * a FunnyPlayerAdapter inside a ViewPager2. transformPage and onPageSelected then pick the settled
 * widget's TXVodPlayer and keep currentPosition, currentVideo and the preload state in step. A
 * button click records clickType, builds an UnlockRequest and stores an UnlockStrategy in
 * downloadTask; ad and VIP results come back through onCallBack and the EventBus subscribers,
 * which lead to handleClick. The permission chain then reaches downloadOrSet, which prepares or
 * downloads the file, and performSetAction applies it on a pool thread, followed by logs, stored
 * path files and result dialogs. Two Handlers holding weak references post the delayed UI steps.
 */
package com.android.dmbz.xiu.app.play.funny;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import rom.RomUtils;
import callback.ActionCallback;
import callback.DialogCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;
import butterknife.BindView;
import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.ui.view.VideoRewardAdDialog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import app.ads.AdConfigManager;
import data.model.FunnyVideoView;
import java.io.File;
import java.util.List;
import app.core.RuntimeConfig;
import app.core.GuideConfig;
import app.global.RingConstants;
import prefs.SpUtils;
import debug.DebugLogger;
import callback.ResultCallback;
import callback.RequestCallback;
import app.util.AppPaths;
import app.util.ContactUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import unlock.FirstSetAdStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;
import app.network.ApiManager;
import app.ringtone.RingtoneVideoHelper;
import app.common.MultiDownloadHandler;
import app.common.VideoWallpaperSetter;
import download.core.DownloadRunnable;
import app.download.DownloadListener;
import app.download.DownloadProgressListener;
import wallpaper.download.WeakCallbackProxy;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.log.LogEnums.SET_STATE;
import com.android.dmbz.xiu.log.LogEnums.SET_TAB;
import com.android.dmbz.xiu.widget.FunnyPlayerWidget;
import com.android.dmbz.xiu.widget.SuccessDialog;
import com.de.dmbz.wallpager.WallpaperUtil;
import state.WallpaperSetState;
import wallpaper.download.DownloadHelper;
import app.util.ActivityUtils;
import app.util.Md5Utils;
import app.util.ThreadUtils;
import unlock.DownloadRewardStrategy;
import android.content.Context;
import android.os.Bundle;
import app.media.audio.Mp4AudioExtractor;
import app.ringtone.RingtoneController;
import com.android.dmbz.xiu.widget.DiyGuideDialog;
import java.util.ArrayList;
import app.permission.PermissionGuide;
import prefs.SharedPrefs;
import app.core.RingSetManager;
import unlock.ContactsAdStrategy;
import app.util.AudioUtils;
import app.util.DateUtils;
import util.FileUtils;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.widget.CommonImageSelectDialog;
import com.android.dmbz.xiu.widget.MainfestPermissionStorageDialog;
import com.android.dmbz.xiu.widget.SetWallpaperDialog;
import com.galmevio.client.ui.view.ProbationDialog;
import accessibility.actions.AccessibilityController;
import app.ad.CachedRewardAdManager;
import event.MessageEvent;
import event.OrderTask;
import com.jess.arms.integration.EventBusManager;
import android.Manifest;
import android.content.Intent;
import com.android.dmbz.xiu.app.create.CreationActivity;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.dmbz.xiu.widget.MainfestPermissionDialog;
import java.util.Arrays;
import app.util.GlideHelper;
import app.common.LastSetVideoStore;
import app.core.PermissionConstants;
import app.core.VipOrderFlow;
import permission.PermissionEntity;
import request.PermissionChecker;
import request.PermissionRequest;
import config.PermissionGroups;
import event.VideoEvent;
import android.app.Dialog;
import com.android.dmbz.xiu.app.gesturelock.GestureLockConfigActivity;
import com.android.dmbz.xiu.app.selectcontacts.SelectContactsActivity;
import com.android.dmbz.xiu.app.callshow.VideoSetActivity;
import com.android.dmbz.xiu.widget.VivoContactsPermissionDialog;
import download.core.DownloadManager;
import permissions.Permissions;
import common.LoginChecker;
import app.log.LogReporter;
import app.common.DownloadHandler;
import unlock.AlwaysAllowedStrategy;
import unlock.DelegatingUnlockHandler;
import app.util.ExceptionFormatter;
import java.util.UUID;
import retrofit2.HttpException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.dmbz.xiu.app.localfile.LocalFileActivity;
import com.android.dmbz.xiu.widget.MainfestPermissionPhoneDialog;
import com.de.dmbz.wallpager.VideoWallPaperService;
import common.ActivityLauncher;
import app.core.VrbtOrderPresenter;
import unlock.ChargeAdStrategy;
import unlock.LockScreenAdStrategy;
import unlock.RingAdStrategy;
import butterknife.OnClick;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import event.GuideEvent;
import event.PlayStateEvent;
import event.FirstFrameEvent;
import org.simple.eventbus.Subscriber;
import unlock.WallPaperAdStrategy;
import android.widget.RelativeLayout;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.model.enums.EnumOpenVipType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.widget.CommonImageDialog;
import com.jess.arms.di.component.AppComponent;
import com.galmevio.client.domain.entity.IRingInfo;
import event.AdShowEvent;
import event.ClearDrawAdEvent;
import event.MuteEvent;
import event.OpenVipEvent;
import event.WallPaperEvent;
import event.WatchAdEvent;
import app.util.DeviceInfo;
import unlock.WeChatSkinVideoAdStrategy;
import unlock.WeChatSkinAdStrategy;
import unlock.RewardAdUnlocker;
import app.di.FunnyPlayComponent;
import listener.CallBackListener;
import app.vip.VipFunctionConfig;
import android.os.Handler;
import android.os.Message;
import com.android.dmbz.xiu.widget.MarketPraiseDialog;
import java.lang.ref.WeakReference;
import event.LastSetErrorEvent;
import event.OpenVipFailEvent;
import app.event.OrderResultEvent;
import event.RewardAdEvent;
import event.SetSuccessEvent;
import event.WakeVideoEvent;
import accessibility.actions.PermissionJumpUtil;
import permission.ContactsPermission;
import common.ToastUtils;


/**
 * Fragment that is at once the feed's view, page transformer, player listener and the callback
 * target of the permission, dialog, download and unlock helpers it creates, so most flows re-enter
 * it through these interface methods. clickType, currentVideo, videoPath and audioPath are the
 * shared state the set steps read, often on a later callback or a pool thread rather than at click
 * time.
 */
public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter> implements FunnyVideoView,
        ViewPager2.PageTransformer, ITXVodPlayListener, PanoramaListener, ActionCallback,
        PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, PlayCallback,
        View.OnLongClickListener, WeakCallbackProxy.DownloadListener,
        VideoSettingDialog.VideoSetListener {
    public static final String TAG = "FunnyPlayFragment";
    /**
     * Buffering layer. mainHandler message 4 shows it 50 ms after a loading event unless an ad is
     * playing; resetLoadingView hides it and cancels that pending message.
     */
    @BindView(R.id.ll_loading)
    FrameLayout mLayoutLoading;
    /**
     * Fallback layer over the pager. It is shown on player error -2301 and when onError arrives
     * with an empty list, and hidden again when the current player is resumed or begins playback,
     * or on the network AdShowEvent.
     */
    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;
    /**
     * Image into which setUpData loads the animated loading resource.
     */
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    /**
     * Animated scroll guide inside mLayoutGuide. updateGuideVisibility starts it only when the
     * guide switches to visible, and a tap on the guide cancels it.
     */
    @BindView(R.id.iv_scroll_guide)
    LottieAnimationView mIvScrollGuide;
    /**
     * Vertical pager of feed pages. setUserInputEnabled(false) locks swiping while a wallpaper
     * opened from the wallpaper page is shown, or while the text lock screen gesture is being set
     * up; onLockScreenSetSuccess unlocks it.
     */
    @BindView(R.id.vp_player_list)
    ViewPager2 mViewPagerPlayers;
    @BindView(R.id.fl_empty)
    FrameLayout mLayoutEmpty;
    /**
     * Guide overlay shown for interactive lock screen items while the key_preview_guide preference
     * is still true. A tap or handler message 2 hides it and writes the preference to false.
     */
    @BindView(R.id.fl_guide)
    FrameLayout mLayoutGuide;
    /**
     * Cover over the pager, hidden when the current player is resumed after event 2013.
     */
    @BindView(R.id.view_cover)
    View mCover;

    /**
     * Error hint on the fallback layer. When RomUtils.isColorOs() holds, onError replaces its text
     * and makes it a tap target that reloads through the presenter's dropDown.
     */
    @BindView(R.id.tv_error_hint)
    TextView mTvErrorHint;
    /**
     * Render view of the settled page, taken in transformPage. It is null while an ad page is
     * shown and after releasePlayer, and callers check it for null before use.
     */
    private TXCloudVideoView videoView;
    /**
     * Player of the settled page, read from that page widget's PlayerInfo. Player callbacks
     * compare the reporting player with it by identity, so events from other pages' players do not
     * change the current page's state.
     */
    private TXVodPlayer vodPlayer;
    /**
     * Adapter holding one FunnyPlayerWidget per page. initViewPager creates it; reloadAdapter
     * replaces it with a fresh instance over the same videoList.
     */
    private FunnyPlayerAdapter playerAdapter;
    /**
     * Index of the settled page in videoList. It is set by onPageSelected and setUpData, reset to
     * 0 in onDestroyView, and used by the set flows to find the current widget.
     */
    private int currentPosition;
    /**
     * Module the feed was opened from: the data_module extra, defaulting to EnumTabType.列表栏目. Many
     * set, log and cleanup branches switch on it.
     */
    private int source;
    private int columnId;
    /**
     * Parent column id from the launch extras. With value 2, the first page selection skips the
     * shown-video report once (see isAutoPlay); it is also passed to the adapter and the charge
     * log.
     */
    private int parentColumnsId;
    /**
     * Start page index for the first presenter query: data_page_index, default 1.
     */
    private int pageIndex;
    /**
     * Column id from data_columns_id. It is passed to the presenter and written into the charge
     * log as both columns_id and amuse_id.
     */
    private int columnsId;
    private int currentTab;
    /**
     * Value of the data_type extra, handed to the presenter's initData as its last argument.
     */
    private int loadedPosition;
    /**
     * Page size for presenter queries, fixed at 20 in initData. onPageSelected uses pageCount - 1
     * as its preload step.
     */
    private int pageCount;
    private int lastTab;
    /**
     * Position past which a feed insert may appear next. Recommended videos or an active selection
     * reset it to 0; otherwise it is pushed 4 pages past the settled page. Every call of
     * saveSetLog resets it to 0.
     */
    private int insertGap;
    /**
     * Location value from data_amuse_location, copied into the charge log.
     */
    private int amuseLocation;
    /**
     * Button whose action is in progress, as an EnumVideoBtnClickType value; almost every set step
     * branches on it. 0 means nothing is pending for onActivityResult, and -1 marks the probation
     * flow for onAdClose and onCallBack.
     */
    private int clickType;
    private int initPageIndex;
    /**
     * Source URL of the current video for downloads. prepareVideoSource sets it to a local
     * creation file when one exists, otherwise to the overlay URL.
     */
    private String videoUrl;
    /**
     * Local file the current action applies. prepareVideoSource resolves it through the presenter;
     * skin results and setWpSuccess replace it before the wallpaper is set or recorded.
     */
    private String videoPath;
    /**
     * Local AAC file used as ringtone audio, named by an MD5 in the app audio directory. The newer
     * caller show flow in performSetAction replaces it with videoPath.
     */
    private String audioPath;
    /**
     * Time of the last accepted set click. onSetButtonClick, onSetAudioClick and
     * onSetLockScreenClick share it, so a second click on any of them within 1000 ms of an
     * accepted one is dropped.
     */
    private long lastClickTime;
    /**
     * Time of the last handled WatchAdEvent, used to drop repeats that arrive within 200 ms.
     */
    private long lastActionTime;
    /**
     * Whether the presenter has more pages. Preloading in onPageSelected queries only while it is
     * true.
     */
    private boolean hasMore;
    /**
     * Whether this fragment is the first tab. It gates pausing while a home ad is loaded, the
     * reaction to MuteEvent and the replay of the last failed set.
     */
    private boolean isFirstTab;
    /**
     * Set on the first first-frame event, so FirstFrameEvent is posted and the progress dialog
     * dismissed once per fragment instance.
     */
    private boolean firstFrameRendered;
    /**
     * Set by onRewardUnlockClick. While it is true, a successful OpenVipEvent plays the next video
     * or clears ads instead of continuing a set. OpenVipEvent, OpenVipFailEvent and WatchAdEvent
     * clear it.
     */
    private boolean isAdPending;
    /**
     * Chooses the impression type in caller show set logs: 1 when true, 0 when false.
     */
    private boolean callerShowFlag;
    /**
     * Set when onError finds an empty list. Under isColorOs, onResume then reloads through the
     * presenter instead of resuming playback; onSuccess clears it.
     */
    private boolean hasError;

    /**
     * One-shot flag: under parentColumnsId 2 the first onPageSelected clears it and skips
     * reportVideoShown, because no earlier video was shown.
     */
    private boolean isAutoPlay = true;
    /**
     * Value of the lazy_load extra. While it is true, setUpData builds nothing and the buffering
     * layer stays hidden.
     */
    private boolean adPlaying;
    /**
     * Set by onSetVideoClick. onBasicPermissionDenied consumes it: the first denial after a caller
     * show click opens the settings guide, and later denials fall back to the permission dialog.
     */
    private boolean isRegistered;
    private boolean pendingShowPageViews;
    private boolean isPageVisible;
    private boolean isPaused;
    private boolean isLoadingMore;
    /**
     * Whether the lock screen action is the text variant. It picks the log tabs and the order-from
     * value, enables the gesture setup gate in downloadOrSetWithLoading and excludes the MIUI
     * wallpaper branch in setRingtone.
     */
    private boolean isTextLockScreen;
    private boolean isDownloading;
    /**
     * Ad switch state read in setUpData. While it is set, onPageSelected keeps insertGap at 0;
     * resetSelection clears it.
     */
    private boolean hasSelection;
    private boolean isAdShown;
    private boolean isFirstLoad;
    /**
     * Shared state of the caller show flow. onSetVideoClick stores the chosen ring mode in it: 1
     * or 2 reuses the caller show file already set, and 3 later reports type 1 to
     * onRingToneSetSuccess. Most outcomes reset it to 0.
     */
    int progressValue;
    long playStartTime;
    /**
     * Videos behind the pages. Each onSuccess replaces the reference, and releasePlayer clears the
     * list.
     */
    private List<Video> videoList;
    /**
     * Video the user is looking at or acting on. Page changes, clicks and events reassign it, and
     * set steps running later read this field rather than a copy, so a page change during a set
     * changes the video those steps see.
     */
    private Video currentVideo;
    /**
     * Single contact to apply the caller show to. performSetAction clears it after use, and
     * onSelectPart clears it too.
     */
    private ContactInfo contactInfo;
    /**
     * Contacts chosen in SelectContactsActivity (request code 4). performSetAction applies them
     * one by one when no single contact is set.
     */
    private List<ContactInfo> contactList;
    /**
     * Reward ad tip dialog from showAdTip; pausePlayback dismisses it.
     */
    private VideoRewardAdDialog vipAdDialog;
    /**
     * Spinner shown while the first page loads, for the same-category, same-tag and hot sources
     * only. onSuccess at position 0 and showMessage dismiss it.
     */
    private LoadingDialog loadingDialog;
    private LoadingDialog setLoadingDialog;
    /**
     * Guide tip shown when returning from settings with permissions still missing; every activity
     * result dismisses it first.
     */
    private PermissionGuideTipDialog permissionGuideDialog;
    /**
     * Handler for delayed view updates: message 2 hides the guide and message 4 shows the
     * buffering layer.
     */
    private FunnyPlayHandler mainHandler = new FunnyPlayHandler(this);
    /**
     * Handler for delayed follow-ups keyed by message number: settings page polling, contact
     * permission jumps and post-set dialogs.
     */
    private DelayHandler delayHandler = new DelayHandler(this);

    /**
     * Cover image of the settled page. It is hidden once playback shows frames, and kept visible
     * for image items.
     */
    private SimpleDraweeView coverView;

    /**
     * Operation bars of the settled page. transformPage looks them up and showPageViews toggles
     * them.
     */
    private ConstraintLayout topLayout;
    private LinearLayout bottomOperationLayout;
    private ConstraintLayout bottomLayout;

    private boolean isFirstEnterFunnyPlay = true;
    /**
     * Forwards only page selection, to the fragment's onPageSelected. initViewPager registers it
     * and releasePlayer unregisters it.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            FunnyPlayFragment.this.onPageSelected(position);
        }
    };
    private boolean isFirstPageSelected = true;

    /**
     * Unlock strategy of the latest set click; each set click replaces it. The ad, VIP and order
     * events read its request progress and enabled state to decide the next step.
     */
    private UnlockStrategy downloadTask;
    /**
     * Listener for the re-downloads that onDownloadError and onSuccess2 start through
     * DownloadManager.
     */
    private DownloadListener downloadCallback = new DownloadListener() {
        @Override
        public void onDownloadFail(DownloadRunnable runnable, int errorCode, String errorMsg) {
            // A failure toast is shown only while the host activity is alive. progressValue is
            // reset either way, so the caller show ring mode does not carry over to the next set.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ToastHelper.getInstance().showTextToast(errorMsg);
            }
            progressValue = 0;
        }

        @Override
        public void onDownloadSuccess(DownloadRunnable runnable, File file) {
            try {
                // A ringtone click whose video file is already on disk applies straight away and
                // keeps clickType, which the next step in downloadOrSet reads.
                if (getClickType(FunnyPlayFragment.this) == EnumVideoBtnClickType.设铃声.getValue()
                        && VideoFileUtils.isFileExists(getVideoPath(FunnyPlayFragment.this))) {
                    finishDownload(FunnyPlayFragment.this);
                } else {
                    // When RomUtils.isEmui91() holds, a media scan of the audio path runs first,
                    // except for wallpaper and lock screen clicks.
                    if (RomUtils.isEmui91() && getClickType(FunnyPlayFragment.this) != EnumVideoBtnClickType.设壁纸.getValue()
                            && getClickType(FunnyPlayFragment.this) != EnumVideoBtnClickType.设锁屏.getValue()) {
                        VideoWallpaperHelper.scanMediaFile(getActivity(), getAudioPath(FunnyPlayFragment.this));
                    }
                    finishDownload(FunnyPlayFragment.this);
                    // clickType is reset after finishDownload. setRingtone captured it before
                    // queuing its pool task and writes it back when the task runs, so this reset
                    // does not change what performSetAction sees.
                    setClickType(FunnyPlayFragment.this, 0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                progressValue = 0;
            }
        }

    };
    /**
     * Progress listener that turns byte counts into a percentage for the progress dialog.
     */
    private DownloadProgressListener downloadCallback2 = this::onDownloadProgress;

    /**
     * Forwards to onBasicPermissionDenied, passing the list as the denied-permission list and the
     * flag as showDiyGuide.
     */
    private void updateList(boolean hasMore, List videoList) {
        onBasicPermissionDenied(videoList, hasMore);
    }

    /**
     * Shows the top and bottom operation bars and hides the ad download bar, but only while a
     * video is current, a show is pending and ads are off. The pending flag is cleared in every
     * case, so each request takes effect at most once.
     */
    private void showPageViews(boolean lazyLoadData) {
        try {
            if (currentVideo != null && pendingShowPageViews && !RuntimeConfig.getInstance().isAdsOn()) {
                if (topLayout != null) {
                    topLayout.setVisibility(View.VISIBLE);
                }

                if (bottomOperationLayout != null) {
                    bottomOperationLayout.setVisibility(View.VISIBLE);
                }

                if (bottomLayout != null) {
                    bottomLayout.setVisibility(View.GONE);
                }

            }
            pendingShowPageViews = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Teardown for onDestroyView. It destroys the render view, stops the player and clears its
     * last frame, unregisters the page callback, releases the adapter's players and empties the
     * list. Each step is null-guarded and any Throwable is swallowed, so the view teardown still
     * finishes.
     */
    private void releasePlayer() {
        try {
            DebugLogger.log(TAG + " -> clear");
            if (videoView != null) {
                videoView.onDestroy();
                videoView = null;
            }
            if (vodPlayer != null) {
                vodPlayer.stopPlay(true);
                vodPlayer = null;
            }
            if (mViewPagerPlayers != null && pageChangeCallback != null) {
                mViewPagerPlayers.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            if (playerAdapter != null) {
                playerAdapter.releaseAll();
            }
            if (videoList != null) {
                videoList.clear();
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * Storage-granted callback of showLoading4; continues with downloadOrSet.
     */
    private void startDownloadOrSet(List imageUrls) {
        downloadOrSet();
    }

    /**
     * Storage-denied callback of showLoading4. It asks the presenter for storage again with mode 4
     * and request code 275; the 275 result resets the setRingtone debounce and re-runs
     * showLoading4.
     */
    private void requestRewardAd(List imageUrls) {
        if (mPresenter != null) {
            mPresenter.requestStoragePermission(this, 4, 275);
        }
    }

    /**
     * Runs on the UI thread after a lock screen set: hides the progress dialog, shows the default
     * result dialog and lets the presenter finish the lock screen wallpaper step.
     */
    private void showSuccessDialog() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, null);
            mPresenter.setLockScreenWallpaper();
        }
    }

    /**
     * End of a save-to-album download. The media scan makes the file visible to the gallery, and
     * clickType returns to 0, so a later return from settings finds no pending click.
     */
    private void onSaveSuccess() {
        LogUtils.logLocated("robin", TAG + " -> saveSuccess");
        hideLoading();
        VideoWallpaperHelper.scanMediaFile(getActivity(), videoPath);
        ToastHelper.getInstance().showTextToast("保存成功");
        clickType = 0;
    }

    /**
     * Sends play and full-play logs for currentVideo. onPageSelected calls it before currentVideo
     * moves to the new page, so the stats belong to the page being left.
     */
    private void reportVideoShown() {
        if (mPresenter != null) {
            mPresenter.savePlayerLog(currentVideo);
            mPresenter.uploadFullPlayLog(currentVideo);
        }
    }

    /**
     * Shows the set dialog in the 视频失效 mode with the given index and marks sp_video_show; the
     * dialog callbacks do nothing. onRingToneSetSuccess reaches it with 0 or 1.
     */
    private void onVideoInvalid(int index) {

        hideLoading();

        if (mPresenter != null) {
            mPresenter.showSetDialog(getActivity(), currentVideo, EnumVideoBtnClickType.视频失效.getValue(), index, new DialogCallback() {
                @Override
                public void onConfirm(Boolean isSure) {

                }

                @Override
                public void onSelect(int clickType) {

                }

                @Override
                public void dismiss() {

                }
            });
        }
        SpUtils.putBoolean("sp_video_show", true);

    }

    /**
     * Uploads a view log for the newly selected currentVideo.
     */
    private void recordVideoView() {
        if (mPresenter != null) {
            mPresenter.uploadPlayLog(currentVideo);
        }
    }

    /**
     * Shorthand for saveSetLog without exception detail.
     */
    private void logSetResult(String message, int setStep, LogEnums.SET_TAB setTab) {
        saveSetLog(message, null, setStep, setTab);
    }

    /**
     * Persists the caller show record of currentVideo, using the marker file's modification time
     * cast to int.
     */
    private void saveSetFileInfo(File file) {
        if (mPresenter != null) {
            mPresenter.saveCallerShow(currentVideo, videoPath, (int) file.lastModified());
        }
    }


    /**
     * Entry of the caller show click. The resets at the top run on every call, before the
     * one-second debounce. The needWatchAd flag of a new FirstSetAdStrategy and the isAutoPlay
     * argument (the caller's VIP decision, shadowing the field) pick the handler, and
     * immediateSetup chooses begin over startFlow. With clicks at 10000 ms and 10800 ms, the
     * second is dropped; a click at 11001 ms passes.
     */
    private void onSetButtonClick(Video video, boolean isAutoPlay, boolean immediateSetup) {
        DebugLogger.log(TAG + "-> setBtnClick");

        RingConstants.loggedIn = false;
        GuideConfig.getInstance().setGuideEnabled(true);


        long currentTime = System.currentTimeMillis();
        // Ignore repeated clicks within one second
        if (currentTime - lastClickTime > 1000L && video != null) {
            lastClickTime = currentTime;
            currentVideo = video;
            if (mPresenter != null) {
                mPresenter.saveSetVideoLogSimple(callerShowFlag, video);
            }
            // The click type is persisted so a later LastSetErrorEvent replay can restore it.
            PrefsStore.getInstance().putInt("sp_click_type", clickType);
            saveChargeLog(video);

            UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), EnumOrderFrom.设来电秀.getValue(), source, FunnyPlayFragment.this);
            UnlockHandler handler = UnlockHandlerFactory.createHandler((downloadTask = new FirstSetAdStrategy(null, request)).needWatchAd(), isAutoPlay);
            downloadTask.setHandler(handler);

            if (immediateSetup) {
                downloadTask.begin();
            } else {
                downloadTask.startFlow();
            }
        }
    }

    /**
     * Writes the local and the uploaded set result log for currentVideo. The impression type is 1
     * or 0 for caller show (by callerShowFlag), 2 for chosen contacts and 0 otherwise. A success
     * also reports one free use to the server.
     */
    private void saveSetLog(String reason, String exceptionDetail, int setState, LogEnums.SET_TAB setTab) {
        insertGap = 0;
        if (mPresenter != null && currentVideo != null) {
            int impressionType = 0;
            if (clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                impressionType = callerShowFlag ? 1 : 0;
            } else if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                impressionType = 2;
            }
            int setTypeId = impressionType;
            LogUtils.logLocated("robin", TAG + " -> doSaveSetLog -> reason: " + reason + ", permissions: " + exceptionDetail + ", setState: " + LogEnums.SET_STATE.fromValue(setState).name() + ", setTab: " + setTab.name());
            mPresenter.doSaveSetLog(currentVideo, reason, exceptionDetail, setState, setTab, setTypeId);
            mPresenter.uploadSetResultLog(currentVideo, setTab, setState, reason);
            if (LogEnums.SET_STATE.SETTING_SUCCESS.getValue() == setState) {
                new ApiManager().reportFreeCount();
            }
            // Set history is saved for every item except the 头像, 时间壁纸, 动态昵称 and 互动锁屏 show types
            // and the 视频彩铃 source.
            if (currentVideo.getDetailShowType() != EnumShowType.头像.getValue() && source != EnumTabType.视频彩铃.getValue() && currentVideo.getDetailShowType() != EnumShowType.时间壁纸.getValue() && currentVideo.getDetailShowType() != EnumShowType.动态昵称.getValue() && currentVideo.getDetailShowType() != EnumShowType.互动锁屏.getValue()) {
                mPresenter.saveSetHistoryAsync(currentVideo);
            }
        }
    }

    /**
     * Failure end of the caller show flow: hides the progress dialog and shows the presenter's
     * download error.
     */
    private void showSetFailure() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showDownloadError();
        }
    }

    /**
     * Applies a caller show to one contact. It copies videoPath into a marker file named by the
     * contact's mobile number, assigns a ringtone to the contact, stamps currentVideo with the
     * contact's name, id and paths, and saves the record. Contacts without a number are skipped,
     * and any error is swallowed so the remaining contacts in the loop still run.
     */
    private void setContactVideo(ContactInfo contactInfo, RingInfo ringInfo) {
        try {
            if (contactInfo != null && currentVideo != null) {
                String contactNumber;
                LogUtils.logLocated("robin", TAG + " -> setContactVideo -> contactInfo : " + contactInfo.toString());
                DebugLogger.log(TAG + " -> setContactVideo -> contactInfo : " + contactInfo.toString());
                if (StringUtils.isNonBlank(contactNumber = contactInfo.getMobilePhone())) {
                    String rootPath = AppPaths.getVideoFilesDir(getActivity());
                    // Example: mobile number N gives <video files dir>/N, and setDirName later
                    // stores N.
                    String contactVideoPath = rootPath + File.separator + contactNumber;
                    File contactVideoFile = new File(contactVideoPath);
                    VideoFileUtils.writeFile(contactVideoFile, videoPath);
                    Uri ringInfoUri = RingtoneVideoHelper.queryRingtoneUri(getActivity(), ringInfo, true);
                    boolean isLeEco = Build.BRAND.equalsIgnoreCase("LeEco");
                    // The queried ringtone URI is used unless it is empty or Build.BRAND is the
                    // excluded brand; in that case the raw audio path goes to the contact. Under
                    // isEmui91 the stored audio URL is cleared when the URI is used.
                    if (!TextUtils.isEmpty(ringInfoUri.toString()) && !isLeEco) {
                        ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), ringInfoUri.toString());
                        currentVideo.setAudioUrl(RomUtils.isEmui91() ? null : audioPath);
                    } else {
                        ContactUtils.addRingtone(contactInfo.getPhoneId(), contactInfo.getMobilePhone(), audioPath);
                        currentVideo.setAudioUrl(audioPath);
                    }
                    // currentVideo is shared, so with several contacts each save sees the fields
                    // of the contact just processed.
                    currentVideo.setContactName(contactInfo.getName());
                    currentVideo.setPhoneId(contactInfo.getPhoneId());
                    currentVideo.setTime(System.currentTimeMillis());
                    currentVideo.setDirPath(contactVideoPath);
                    currentVideo.setDirName(contactNumber);

                    if (mPresenter != null) {
                        mPresenter.saveCallerShow(currentVideo, videoPath, (int) contactVideoFile.lastModified());
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the VIP ad dialog pref is on, the unlock reward video is enabled and
     * can_not_open_vip is false. Click handlers pass its negation as the open-VIP flag.
     */
    private boolean shouldShowVipAd() {
        return PrefsStore.getInstance().getBoolean("sp_ad_dialog_show_open_vip") && AdConfigManager.getInstance().isUnlockRewardVideoEnabled() && !PrefsStore.getInstance().getBoolean("can_not_open_vip");
    }

    /**
     * Completion of caller show, skin and similar sets. A caller show with a ring mode reports
     * through onRingToneSetSuccess. Otherwise the default dialog is shown, and its dismiss
     * schedules follow-ups. Afterwards, creation sources are saved and toasted once, and local
     * videos with replaced music are inserted into the media store.
     */
    private void onSetCompleted() {
        if (columnsId == EnumTabType.我设置的来电秀.getValue()) {
            playerAdapter.notifyDataSetChanged();
        }
        hideLoading();
        if (mPresenter != null) {
            // Example: progressValue 3 with 设来电秀 calls onRingToneSetSuccess(1); progressValue 1 or
            // 2 calls it with 0.
            if (progressValue > 0 && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
                onRingToneSetSuccess(progressValue == 3 ? 1 : 0);
            } else {
                mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {

                    private boolean isChecked;

                    @Override
                    public void onConfirm(Boolean isSure) {

                    }

                    @Override
                    public void onSelect(int clickType) {

                        // Choosing an option starts the wallpaper flow for the same video, without
                        // VIP opening and through startFlow.
                        isChecked = true;
                        onSetWallpaperClick(getCurrentVideo(FunnyPlayFragment.this), false, false);
                    }

                    @Override
                    public void dismiss() {

                        boolean isClick = isChecked;
                        boolean bShowCommentMarketDialog = GuideConfig.getInstance().isCommentGuideShown();
                        boolean bShowMarketDialog = PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true);
                        boolean firstSet = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
                        LogUtils.logLocated("robin", "SuccessAdDialog4: " + isClick + "," + bShowCommentMarketDialog + "," + bShowMarketDialog + "," + firstSet);
                        // Follow-ups, as delayHandler messages. After a choice: 9 at 2000 ms.
                        // Without one, when the comment guide was shown, the market guide is
                        // pending and this is not the first set: 8 at 3000 ms and 9 at 4000 ms.
                        // Otherwise only 3 at 2000 ms. On the very first set key_first_set is
                        // still true, so message 3 is chosen.
                        boolean showDelayDialog = true;
                        long delayTime = 2000L;

                        if (!isChecked) {
                            if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().getBooleanOrDefault("key_show_market_guide", true) && !PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true)) {
                                getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(8, 3000L);
                                delayTime = 4000L;
                            } else {
                                getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(3, 2000L);
                                showDelayDialog = false;
                            }
                        }

                        if (showDelayDialog) {
                            getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(9, delayTime);
                        }

                        // Cleared after the first dismiss, which enables the market guide branch
                        // from the second set on.
                        PrefsStore.getInstance().putBoolean("key_first_set", false);
                    }
                });
            }
        }

        // Creation and music-change videos: the first success ever schedules a one-time toast
        // through message 6; the video is then saved to the database and its music mark cleared.
        if (source == EnumTabType.创作.getValue() || source == EnumTabType.换配乐.getValue()) {
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                delayHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveVideoToDb(currentVideo, videoPath, source);
            currentVideo.setChangeMusic(false);
        } else if (source == EnumTabType.本地视频.getValue()) {
            // Local videos with replaced music get their overlay file inserted into the media
            // store.
            if (currentVideo != null && currentVideo.hasChangeMusic()) {
                currentVideo.setChangeMusic(false);
                VideoFileUtils.insertVideoToMediaStore(currentVideo.getVideoOverlayUrl());
            }
        }
        // Both markers are reset for the next set: the shown flag and the ring mode.
        SpUtils.putBoolean("sp_video_show", true);
        progressValue = 0;
    }

    /**
     * Reports a caller show set by ring mode. The result dialog runs on the UI thread only while
     * the fragment is attached, and in-call video blocking is switched off.
     */
    private void onRingToneSetSuccess(int type) {
        LogUtils.logLocated("robin", TAG + " -> setRingToneSuccess");
        DebugLogger.log(TAG + " -> setRingToneSuccess");
        if (getActivity() != null && isAdded() && mPresenter != null) {
            getActivity().runOnUiThread(() -> onVideoInvalid(type));
        }
        SpUtils.putBoolean("sp_block_incall_video", false);
        if (RomUtils.isEmuiOrHonor()) {
            SpUtils.putBoolean("sp_block_incall_video", false);
        }
    }

    /**
     * Called with the final lock screen file. The previous file is deleted only when it lies in
     * the app's video or lock screen folders and differs from the new one. The new path goes into
     * the current_lock_screen_path marker and the flags record the text and interactive variants.
     * Swiping is unlocked again and the service is started before the success log and dialog.
     */
    private void onLockScreenSetSuccess(String path) {
        LogUtils.logLocated("robin", TAG + " -> setLockScreenSuccess : " + path);
        progressValue = 0;
        String lockScreenPath = VideoFileUtils.getCurrentLockScreenPath(getActivity());
        // Example: an old file at .../xiu/video/a.mp4 and a new b.mp4 deletes a.mp4; an old path
        // that ends with the new path is kept.
        if (!TextUtils.isEmpty(lockScreenPath) && (lockScreenPath.contains("/xiu/video") || lockScreenPath.contains("/xiu/锁屏壁纸")) && !lockScreenPath.endsWith(path)) {
            VideoFileUtils.deleteUnusedVideo(lockScreenPath, clickType);
        }
        String lockScreenTextPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_lock_screen_path";
        VideoFileUtils.writeFile(new File(lockScreenTextPath), path);
        SpUtils.putBoolean("sp_has_lock_screen", true);
        if (isTextLockScreen) {
            SpUtils.putBoolean("wallpaper_is_set_text_lockscreen", true);
        }
        if (currentVideo.getDetailShowType() == EnumShowType.互动锁屏.getValue()) {
            SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", true);
        } else {
            SpUtils.putBoolean("wallpaper_is_set_interaction_lockscreen", false);
        }
        SpUtils.putBoolean("wallpaper_is_set_replace_lockscreen", false);
        // Re-enables the swiping that the text lock screen gesture gate in
        // downloadOrSetWithLoading turned off.
        if (mViewPagerPlayers != null) {
            mViewPagerPlayers.setUserInputEnabled(true);
        }
        MainService.enableAndStart();
        LogEnums.SET_TAB tab = isTextLockScreen ? LogEnums.SET_TAB.SET_TEXT_LOCK_SCREEN : LogEnums.SET_TAB.SET_LOCK_SCREEN;
        logSetResult(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), tab);
        if (getActivity() != null && isAdded() && mPresenter != null) {
            getActivity().runOnUiThread(this::showSuccessDialog);
        }
    }

    /**
     * Routes a set once permissions are done. Static wallpapers and image items go straight to the
     * lock screen or skin setters for those click types; interactive lock screens with images hand
     * their image list to MultiDownloadHandler. Time wallpapers hand their period files to
     * MultiDownloadHandler. Everything else continues in downloadOrSetWithLoading with the
     * progress dialog, including an image item with a wallpaper click.
     */
    private void downloadOrSet() {
        LogUtils.logLocated("robin", TAG + " -> downloadOrSet");
        DebugLogger.log(TAG + " -> downloadOrSet");
        if (source == EnumTabType.静态壁纸.getValue() || currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue()) {
            if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue() || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue() || clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                if (currentVideo.getDetailShowType() == EnumShowType.互动锁屏.getValue() && currentVideo.getImgList() != null && currentVideo.getImgList().size() > 0) {
                    new MultiDownloadHandler(getActivity(), clickType, currentVideo.getImgList(), this::onLockScreenCallback).start4();
                } else {
                    new VideoWallpaperSetter(getActivity(), this, clickType, this::onSkinSetResult).startSetWallpaper(currentVideo);
                }
                return;
            }
        }
        // The MultiDownloadHandler callback applies the entry for the current period of the day.
        if (source == EnumTabType.时间壁纸.getValue() && currentVideo.getTimeWpList() != null && currentVideo.getTimeWpList().size() > 0) {
            new MultiDownloadHandler(getActivity(), clickType, currentVideo.getTimeWpList(), this::onTimeWallpaperCallback).start4();
        } else {
            startSetFlow(true);
        }
    }

    /**
     * Cancel end of the newer caller show flow, reached when the ringtone could not be applied.
     */
    private void onSetCancelled() {
        hideLoading();
        mPresenter.showDownloadError();
    } //视频当前位置
    /**
     * Position at which the last preload query was sent. onPageSelected measures the distance to
     * it, and onDestroyView resets it.
     */
    private int pageIndex2;
    /**
     * Progress dialog of the set flows. showLoading creates it, onProgress2 writes the percentage
     * into it, and hideLoading dismisses and drops it.
     */
    private LoadingDialog loadingDialog2;
    /**
     * Time of the last accepted setRingtone call. Returns from permission pages reset it to 0, so
     * a retried set is not swallowed by the one-second guard.
     */
    private long lastClickTime2;
    /**
     * Re-download counter. The first failed or short download triggers one retry and the second
     * gives up; onSuccess2 and onDownloadError reset it.
     */
    private int retryCount;
    private boolean wallpaperSetting;


    /**
     * Prepares files and applies the action. A first text lock screen set, whose widget is not yet
     * in gesture setting mode, locks swiping, resets the gesture and returns so the user sets the
     * gesture first. Otherwise the paths are prepared and the flow splits on ring mode and on
     * whether a local source exists. Files already on disk are reused, missing ones are downloaded
     * through WeakCallbackProxy, and onSuccess2 or onDownloadError continue from there.
     */
    private void downloadOrSetWithLoading(boolean showLoading) {
        LogUtils.logLocated("tomas", TAG + " -> downloadOrSetWithLoading ->" + showLoading);
        DebugLogger.log(TAG + " -> downloadOrSetWithLoading -> " + showLoading);

        if (clickType == EnumVideoBtnClickType.设锁屏.getValue() && isTextLockScreen && playerAdapter != null && currentPosition >= 0) {
            if (!SpUtils.getBoolean("wallpaper_is_set_text_lockscreen", false)) {
                FunnyPlayerWidget widget = playerAdapter.findWidget(currentPosition);
                if (mViewPagerPlayers != null && widget != null && !widget.isGestureInSettingMode()) {
                    mViewPagerPlayers.setUserInputEnabled(false);
                    widget.resetGestureLock();
                    return;
                }
            }
        }
        // onProgress2 only updates an existing dialog, so it is created before any download
        // starts.
        if (showLoading) {
            showLoading();
        }

        boolean hasLocalSource = prepareVideoSource();
        //——这里处理视频来电秀铃声设置——
        //step 1: 视频来电秀时候获取当前视频地址
        if ((progressValue == 1 || progressValue == 2)
                && clickType == EnumVideoBtnClickType.设来电秀.getValue()) {
            // Ring modes 1 and 2 reuse the caller show file that is currently set.
            String originalPath = VideoFileUtils.getCurrentVideoPathAny(getActivity());
            boolean isVideoFile = VideoFileUtils.isVideoFile(originalPath);
            //step 2: 文件不存在或不是视频时重新下载
            if (StringUtils.isNonBlank(originalPath) && (!VideoFileUtils.isFileExists(originalPath) || !isVideoFile)) {
                // A missing or non-video file at that path is downloaded again into the same path,
                // with audioPath rebuilt from the MD5 of videoUrl.
                videoPath = originalPath;
                audioPath = AppPaths.getAudioDir(getActivity()) + File.separator + Md5Utils.md5(videoUrl) + ".aac";
                DownloadHelper.getInstance().download(videoUrl, videoPath, new WeakCallbackProxy(this));
            } else {
                //step 3: 找到后直接设置
                onRingToneSetSuccess(0);
                progressValue = 0;
            }
        } else if (hasLocalSource) {
            //step 1: 判断来电秀音频是否存在
            if (clickType == EnumVideoBtnClickType.设铃声.getValue() && VideoFileUtils.isFileExists(audioPath)) {
                // Ringtone whose AAC is already on disk: no download is needed.
                setRingtone();
            } else if (currentVideo != null &&
                    clickType == EnumVideoBtnClickType.设铃声.getValue()
                    && StringUtils.isNonBlank(currentVideo.getAacUrl())) {
                // Ringtone with a remote AAC: only the audio is downloaded, into audioPath.
                DownloadHelper.getInstance().download(currentVideo.getAacUrl(), audioPath, new WeakCallbackProxy(this));
            } else {
                //不存在音频，检查是否存在视频
                if (VideoFileUtils.isFileExists(videoPath)) {
                    // Video already on disk: media scan under isEmui91, then apply.
                    handleVideoPath();
                    setRingtone();
                } else {
                    //视频不存在走下载逻辑
                    if (StringUtils.isNonBlank(videoUrl)) {
                        // Nothing local: the video is downloaded, and completion arrives in
                        // onSuccess2.
                        DownloadHelper.getInstance().download(videoUrl, videoPath, new WeakCallbackProxy(this));
                    } else {

                        if (mPresenter != null) {
                            mPresenter.showDownloadError();
                        }
                        hideLoading();
                    }
                }
            }

        } else {
            // prepareVideoSource found no usable path: failure toast, and the ring mode is reset.
            hideLoading();
            ToastHelper.getInstance().showTextToast("设置失败，视频从本地相册被删除了，请重新创作");
            progressValue = 0;
        }
    }

    /**
     * Result dialog whose choice chains into another action: 设来电秀 re-enters onSetVideoClick, and
     * any other choice starts the wallpaper flow.
     */
    private void showSetDialog() {
        mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
            @Override
            public void onResult(Boolean isPrimary) {
            }

            @Override
            public void onSelect(int code) {
                if (code == EnumVideoBtnClickType.设来电秀.getValue()) {
                    onSetVideoClick(currentVideoOf(FunnyPlayFragment.this), false, false, false, 0);
                } else {
                    onSetWallpaperClick(currentVideoOf(FunnyPlayFragment.this), false, false);
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Applies a prepared file. Calls within one second of the last accepted one are dropped. Under
     * RomUtils.isMiuiVideoDetailExported(), caller show and wallpaper sets are handed to system
     * screens, whose results arrive in onActivityResult 118 and 260. Every other case runs
     * performSetAction on a pool thread.
     */
    private void setRingtone() {
        //1秒内重复触发直接忽略
        if (System.currentTimeMillis() - lastClickTime2 <= 1000) {
            return;
        }
        LogUtils.logLocated("tomas", TAG + " -> setRingtone -> clickType -> " + clickType);
        DebugLogger.log(TAG + " -> setRingtone -> clickType -> " + clickType);
        lastClickTime2 = System.currentTimeMillis();
        //来电秀适配
        if (RomUtils.isMiuiVideoDetailExported() && clickType == EnumVideoBtnClickType.设来电秀.getValue() && getActivity() != null) {
            hideLoading();
            String temVideoPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_video_path";
            File temFile = new File(temVideoPath);
            VideoFileUtils.writeFile(temFile, videoPath);
            if (currentVideo != null) {
                // The stored time is the marker file's modification time doubled, the same value
                // performSetAction stores for the default caller show.
                currentVideo.setTime(temFile.lastModified() * 2);
                currentVideo.setContactName(getResources().getString(R.string.text_default));
                currentVideo.setDirPath(temVideoPath);
                //保存音频地址
                currentVideo.setAudioUrl(audioPath);
                currentVideo.setAacUrl(currentVideo.getAacUrl());
                currentVideo.setDirName("current_video_path");
                //异步处理
                ThreadUtils.executeOnPool(() -> saveSetFileInfo(temFile));
            }
            // Opens the system video detail page with request code 118; its result logs the caller
            // show success.
            ActivityUtils.startVideoDetail(this, 118, videoPath);
            return;
        } else if (RomUtils.isMiuiVideoDetailExported() &&
                (clickType == EnumVideoBtnClickType.设壁纸.getValue() || clickType == EnumVideoBtnClickType.设锁屏.getValue() && !isTextLockScreen)) {
            // && binds tighter than ||: this branch takes every 设壁纸 click and those 设锁屏 clicks
            // that are not text lock screens.
            hideLoading();
            // The setWallpaperForMiui screen answers with request code 260.
            WallpaperUtil.setWallpaperForMiui(this, 260, videoPath);
            return;
        }
        // The ROM check and the click type are read on the calling thread and captured for the
        // pool task.
        final boolean isEmui = RomUtils.isEmui91();
        final int pendingType = clickType;
        ThreadUtils.executeOnPool(() -> {
            // Restores the captured value in case clickType was reset between queuing and running,
            // as downloadCallback does after finishDownload.
            clickType = pendingType;
            // isEmui serves as performSetAction's newVersion flag.
            performSetAction(isEmui);
        });
    }

    /**
     * 云视频
     */
    private void downloadSave(Video video) {
        DebugLogger.log(TAG + "-> downloadSave -> video -> " + video.toString());
        final UnlockHandler adHandler;
        final UnlockRequest req;
        int orderFromMode;
        // The order-from value follows currentVideo's show type (头像, 动态昵称, otherwise 保存本地), not
        // the argument's. A DownloadRewardStrategy with VIP opening on starts at once, and the
        // charge and download logs are written after it has started.
        if (currentVideo.getDetailShowType() == EnumShowType.头像.getValue()) {
            orderFromMode = EnumOrderFrom.设头像.getCode();
        } else if (currentVideo.getDetailShowType() == EnumShowType.动态昵称.getValue()) {
            orderFromMode = EnumOrderFrom.设动态昵称.getCode();
        } else {
            orderFromMode = EnumOrderFrom.保存本地.getCode();
        }
        req = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), orderFromMode, source, this);
        downloadTask = new DownloadRewardStrategy(null, req);
        adHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), true);
        downloadTask.setHandler(adHandler);
        downloadTask.begin();

        saveChargeLog(video);
        if (mPresenter != null) mPresenter.saveDownloadLog(currentVideo);

    }

    /**
     * Named target for runOnUiThread method references.
     */
    private void hideLoadingOnly() {
        hideLoading();
    }

    /**
     * Linear search of videoList for the first video with the id. The default is returned for a
     * null or empty list or when there is no match. Example: ids [7, 9, 12] with id 9 give 1; id 5
     * gives the default.
     */
    private int findVideoPosition(int videoId, int defaultPosition) {
        if (videoList != null && !videoList.isEmpty()) {
            for (int index = 0; index < videoList.size(); index++) {
                if (videoList.get(index).getId() == videoId) {
                    return index;
                }
            }
        }
        return defaultPosition;
    }

    /**
     * Failure toast of the ringtone branch. performSetAction passes isLocal, so local, own and
     * published videos get the no-ringtone message and all others the download error text.
     */
    private void showSetError(boolean noRingtone) {
        hideLoading();
        String error = GlobalApp.getAppContext().getString(R.string.download_error);
        String message = noRingtone ? "此视频没有铃声,设置失败" : error;
        ToastHelper.getInstance().showTextToast(message);
    }

    /**
     * Video at the position, or null for a null or empty list. Positions at or past the end fall
     * back to index 0; for example, with 5 videos, position 5 or 7 gives the first video.
     */
    private Video getVideoAt(int position) {
        if (videoList != null && !videoList.isEmpty()) {
            int index = position >= videoList.size() ? 0 : position;
            return videoList.get(index);
        }
        return null;
    }

    /**
     * UI-thread step of the wallpaper branch of performSetAction.
     */
    private void hideLoadingAndSetWallPaper() {
        hideLoading();
        setWallPaper();
    }

    /**
     * Starts a video wallpaper set with videoPath. The setting state is raised first, and
     * wallpaperPending is set before the system call so the following WallPaperEvent runs
     * setWpSuccess. A missing file or any error ends in setWallPaperFailed, and the finally block
     * hides the progress dialog whenever an activity is attached.
     */
    private void setWallPaper() {
        LogUtils.logLocated("tomas", " -> setWallPaper");
        progressValue = 0;
        try {
            wallpaperSetting = true;
            WallpaperSetState.getInstance().setSettingWallpaper(true);
            if (StringUtils.isNonBlank(videoPath) && VideoFileUtils.isFileExists(videoPath)) {
                LogUtils.logLocated("tomas", "WallpaperUtil.setWallPaper()");
                // Under isFuntouchOs the sp_set_wallpaper_ex flag is set. setWallPaperFailed,
                // setWpSuccess (under isVivo) and a cancelled 260 result clear it.
                if (RomUtils.isFuntouchOs()) {
                    SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                }
                // A manual wallpaper turns off the automatic and time wallpaper modes.
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", false);
                wallpaperPending = true;
                WallpaperUtil.setWallPaper(this, videoPath);
            } else {
                setWallPaperFailed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            setWallPaperFailed();
        } finally {
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::hideLoading);
            }
        }
    }

    /**
     * Number of videos; 0 before the first load.
     */
    private int getVideoCount() {
        return videoList != null ? videoList.size() : 0;
    }

    /**
     * UI completion of a 设微信来电 set. It shows the default dialog, whose choice starts the wallpaper
     * flow. Creation sources are saved and toasted once, and a local video with replaced music has
     * its overlay file deleted.
     */
    private void onSetVideoSucceed() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                @Override
                public void onResult(Boolean isPrimary) {
                }

                @Override
                public void onSelect(int code) {
                    onSetWallpaperClick(currentVideoOf(FunnyPlayFragment.this), false, false);
                }

                @Override
                public void dismiss() {
                }
            });
        }
        if (source != EnumTabType.创作.getValue() && source != EnumTabType.换配乐.getValue()) {
            if (source == EnumTabType.本地视频.getValue()) {
                if (currentVideo != null && currentVideo.hasChangeMusic()) {
                    currentVideo.setChangeMusic(false);
                    VideoFileUtils.deleteFileByPath(currentVideo.getVideoOverlayUrl());
                }
            }
        } else {
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                delayHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveVideoToDb(currentVideo, videoPath, source);
            currentVideo.setChangeMusic(false);
        }
        SpUtils.putBoolean("sp_video_show", true);
    }

    /**
     * Failure end of the automatic wallpaper set: toast on the UI thread, setting state cleared
     * and a failure log.
     */
    private void setWallPaperAutoFailed() {
        LogUtils.logLocated("tomas", TAG + " -> setWallPaperAutoFailed");
        DebugLogger.log(TAG + " -> setWallPaperAutoFailed");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showAutoWallpaperFailedToast());
        }
        WallpaperSetState.getInstance().setSettingWallpaper(false);
        wallpaperSetting = false;
        logSetResult("自动换壁纸设置失败", SET_STATE.SETTING_FAILED.ordinal(),
                SET_TAB.SET_WALLPAPER_AUTO);
    }

    /**
     * UI completion of a charge video set, handled the same way as onSetVideoSucceed.
     */
    private void onSetVideoCompleted() {
        hideLoading();
        if (mPresenter != null) {
            mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                @Override
                public void onResult(Boolean isPrimary) {
                }

                @Override
                public void onSelect(int code) {
                    onSetWallpaperClick(currentVideoOf(FunnyPlayFragment.this), false, false);
                }

                @Override
                public void dismiss() {
                }
            });
        }
        if (source != EnumTabType.创作.getValue() && source != EnumTabType.换配乐.getValue()) {
            if (source == EnumTabType.本地视频.getValue()) {
                if (currentVideo != null && currentVideo.hasChangeMusic()) {
                    currentVideo.setChangeMusic(false);
                    VideoFileUtils.deleteFileByPath(currentVideo.getVideoOverlayUrl());
                }
            }
        } else {
            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                delayHandler.sendEmptyMessageDelayed(6, 200L);
                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
            }
            mPresenter.saveVideoToDb(currentVideo, videoPath, source);
            currentVideo.setChangeMusic(false);
        }
        SpUtils.putBoolean("sp_video_show", true);
    }

    /**
     * Failure end of a wallpaper set: toast on the UI thread, setting state cleared and a failure
     * log; sp_set_wallpaper_ex is cleared under isFuntouchOs.
     */
    private void setWallPaperFailed() {
        LogUtils.logLocated("tomas", TAG + " -> setWallPaperFailed");
        DebugLogger.log(TAG + " -> setWallPaperFailed");
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> showSetFailedToast());
        }
        WallpaperSetState.getInstance().setSettingWallpaper(false);
        wallpaperSetting = false;
        logSetResult("设置壁纸失败", SET_STATE.SETTING_FAILED.ordinal(),
                SET_TAB.SET_WALL_PAPER);
        if (RomUtils.isFuntouchOs()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
    }

    /**
     * Success dialog of the automatic wallpaper set.
     */
    private void showWallpaperSuccessDialog() {
        SuccessDialog dialog = new SuccessDialog(getActivity(), "壁纸设置成功,第二天会自动更换", null);
        dialog.show();
    }

    /**
     * Stores a chat skin, on the pool thread of performSetAction. The previous file of that skin
     * is deleted when it lies in the app video folder and differs. The new path goes into
     * current_we_chat_skin_path for 设微信皮肤, and into the QQ marker for any other click type. The
     * skin check service starts, success is logged, and the completion dialog runs on the UI
     * thread.
     */
    private void setSkinFile(String path) {
        progressValue = 0;
        String targetPath;
        if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            final String oldPath = VideoFileUtils.getCurrentWeChatSkinPath(getActivity());
            if (!TextUtils.isEmpty(oldPath) && oldPath.contains("/xiu/video") && !oldPath.endsWith(path)) {
                VideoFileUtils.deleteUnusedVideo(oldPath, clickType);
            }
            targetPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_we_chat_skin_path";
        } else {
            final String oldPath = VideoFileUtils.getCurrentQqSkinPath(getActivity());
            if (!TextUtils.isEmpty(oldPath) && oldPath.contains("/xiu/video") && !oldPath.endsWith(path)) {
                VideoFileUtils.deleteUnusedVideo(oldPath, clickType);
            }
            targetPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_qq_skin_path";
        }
        final File file = new File(targetPath);
        VideoFileUtils.writeFile(file, path);
        MainService.enableAndStart();
        MainService.startCheckSkinService(GlobalApp.getAppContext());
        logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(), clickType == EnumVideoBtnClickType.设微信皮肤.getValue() ? SET_TAB.SET_WE_CHAT_SKIN : SET_TAB.SET_QQ_SKIN);

        if (getActivity() != null && isAdded() && mPresenter != null) {
            getActivity().runOnUiThread(() -> onSetCompleted());
        }
    }

    /**
     * Forwards to refresh.
     */
    private void requestRefresh() {
        refresh();
    }
    /**
     * Set when the automatic wallpaper branch runs.
     */
    private boolean autoWallpaperEnabled;

    /**
     * Applies the prepared video according to the clicked button type.
     *
     * @param newVersion whether the video itself is used as the ring audio (newer setting flow)
     */
    private void performSetAction(boolean newVersion) {
        try {
            // Local, own and published videos are not extracted as remote ones
            boolean isLocal;
            // The video's own source decides here; the fragment's source is not consulted.
            if (currentVideo != null && (currentVideo.getSource() == EnumTabType.本地视频.getValue()
                    || currentVideo.getSource() == EnumTabType.我设置的来电秀.getValue()
                    || currentVideo.getSource() == EnumTabType.发布详情.getValue())) {
                isLocal = true;
            } else {
                isLocal = false;
            }
            // Types other than 设来电秀 and 指定联系人 branch by type below; those two take the caller show
            // path in the final else.
            if (clickType != EnumVideoBtnClickType.设来电秀.getValue()
                    && clickType != EnumVideoBtnClickType.指定联系人.getValue()) {
                if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                    onLockScreenSetSuccess(videoPath);
                } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
                    // Ringtone. Audio is extracted from the video when no AAC exists, and an
                    // out-of-memory error counts as failure. With an existing file, its path is
                    // compared with the audio currently set, and an equal path only shows the
                    // dialog and logs success.
                    progressValue = 0;
                    LogUtils.logLocated("orin", TAG + " -> \u8bbe\u94c3\u58f0: " + VideoFileUtils.isFileExists(audioPath));
                    boolean extracted;
                    boolean sameRing;
                    if (!VideoFileUtils.isFileExists(audioPath)) {
                        try {
                            // The last argument is true for remote videos.
                            extracted = new Mp4AudioExtractor().extractAudio(videoPath, audioPath, !isLocal);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            extracted = false;
                        }
                        sameRing = false;
                    } else {
                        sameRing = TextUtils.equals(AudioUtils.readCurrentAudioPath(), audioPath);
                        extracted = true;
                    }
                    if (extracted) {
                        if (sameRing) {
                            if (mPresenter != null && getActivity() != null) {
                                getActivity().runOnUiThread(this::onSameRingtone);
                            }
                            logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_RING);
                        } else {
                            String ringName = AudioUtils.getCallShowTitle(currentVideo.getName());
                            // The ringtone title is derived from the video name. The callback logs
                            // the result, and onFailed falls back to the caller show flow for the
                            // same video.
                            RingSetManager.getInstance().setRingFromArgs(getActivity(), true, 1, currentVideo.getId(), ringName,
                                    audioPath, currentVideo.getDuration(), new DialogCallback() {
                                        @Override
                                        public void onResult(Boolean success) {
                                            if (success) {
                                                logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(),
                                                        SET_TAB.SET_RING);
                                            } else {
                                                String error = LogReporter.getInstance().getKeyPrefix();
                                                logSetResult(error, SET_STATE.UN_SETTING.ordinal(),
                                                        SET_TAB.SET_RING);
                                            }
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            // onSetVideoClick switches clickType to 设来电秀 for
                                            // normal videos and starts over.
                                            handleSetClick(currentVideo, false, false, false, 0);
                                        }

                                        @Override
                                        public void dismiss() {
                                        }
                                    });
                        }
                        // The progress dialog is hidden without waiting for the ring callback.
                        if (getActivity() != null && isAdded()) {
                            getActivity().runOnUiThread(this::hideLoadingOnly);
                        }
                        // Creation and music-change sources get the one-time toast and a database
                        // save; local videos with replaced music lose their overlay file.
                        if (source != EnumTabType.创作.getValue() && source != EnumTabType.换配乐.getValue()) {
                            if (source == EnumTabType.本地视频.getValue()) {
                                if (currentVideo != null && currentVideo.hasChangeMusic()) {
                                    currentVideo.setChangeMusic(false);
                                    VideoFileUtils.deleteFileByPath(currentVideo.getVideoOverlayUrl());
                                }
                            }
                        } else {
                            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                                delayHandler.sendEmptyMessageDelayed(6, 200L);
                                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
                            }
                            if (mPresenter != null) {
                                mPresenter.saveVideoToDb(currentVideo, videoPath, source);
                            }
                            currentVideo.setChangeMusic(false);
                        }
                    } else {
                        // Extraction failed: error toast on the UI thread and a failure log.
                        if (getActivity() != null && isAdded()) {
                            getActivity().runOnUiThread(() -> showSetError(isLocal));
                        }
                        logSetResult("\u97f3\u9891\u63d0\u53d6\u5931\u8d25", SET_STATE.SETTING_FAILED.ordinal(),
                                SET_TAB.SET_RING);
                    }
                } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
                    // The wallpaper step is posted to the UI thread, where it hides the dialog and
                    // calls setWallPaper.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(this::hideLoadingAndSetWallPaper);
                    }
                } else if (clickType == EnumVideoBtnClickType.设微信来电.getValue()) {
                    // 设微信来电. The previous file is deleted when it lies in the app video folder and
                    // differs, the new path goes into the current_we_chat_path marker, the service
                    // is started and success is logged. Under isEmui91 the accessibility service
                    // is disabled afterwards.
                    progressValue = 0;
                    String oldPath = VideoFileUtils.getCurrentWeChatPath(getActivity());
                    if (oldPath != null && !TextUtils.isEmpty(oldPath) && oldPath.contains("/xiu/video")
                            && !oldPath.endsWith(videoPath)) {
                        VideoFileUtils.deleteUnusedVideo(oldPath, clickType);
                    }
                    String path = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_we_chat_path";
                    VideoFileUtils.writeFile(new File(path), videoPath);
                    MainService.enableAndStart();
                    logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_WE_CHAT);
                    if (getActivity() != null && isAdded() && mPresenter != null) {
                        getActivity().runOnUiThread(this::onSetVideoSucceed);
                        if (RomUtils.isEmui91()) {
                            AccessibilityController.getInstance().disableAccessibilityService();
                        }
                    }
                } else if (clickType == EnumVideoBtnClickType.设充电视频.getValue()) {
                    // Charge video: the same steps with the current_charge_video_path marker,
                    // finishing in onSetVideoCompleted.
                    progressValue = 0;
                    String oldPath = VideoFileUtils.getCurrentChargeVideoPath(getActivity());
                    if (!TextUtils.isEmpty(oldPath) && oldPath.contains("/xiu/video") && !oldPath.endsWith(videoPath)) {
                        VideoFileUtils.deleteUnusedVideo(oldPath, clickType);
                    }
                    String path = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_charge_video_path";
                    VideoFileUtils.writeFile(new File(path), videoPath);
                    MainService.enableAndStart();
                    logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_CHARGE_VIDEO);
                    if (getActivity() != null && isAdded() && mPresenter != null) {
                        getActivity().runOnUiThread(this::onSetVideoCompleted);
                        if (RomUtils.isEmui91()) {
                            AccessibilityController.getInstance().disableAccessibilityService();
                        }
                    }
                } else if (clickType == EnumVideoBtnClickType.自动换.getValue()) {
                    // Automatic wallpaper. It needs an existing videoPath file; on success it
                    // logs, saves the wallpaper row with the video id and shows the success
                    // dialog. The dialog is hidden on the UI thread in the finally block whenever
                    // an activity is attached.
                    progressValue = 0;
                    try {
                        autoWallpaperEnabled = true;
                        // The auto flag is written before the file check.
                        SpUtils.putBoolean("wallpaper_is_set_auto", true);
                        if (StringUtils.isNonBlank(videoPath) && VideoFileUtils.isFileExists(videoPath)) {
                            LogUtils.logLocated("orin", "setWallPaperAuto.....");
                            logSetResult("\u58c1\u7eb8\u81ea\u52a8\u6362\u8bbe\u7f6e\u6210\u529f",
                                    SET_STATE.SETTING_SUCCESS.ordinal(),
                                    SET_TAB.SET_WALLPAPER_AUTO);
                            if (mPresenter != null) {
                                mPresenter.saveWallpaperVideoDb(currentVideo, videoPath, currentVideo.getId());
                            }
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(this::showWallpaperSuccessDialog);
                            }
                        } else {
                            setWallPaperAutoFailed();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        setWallPaperAutoFailed();
                    } finally {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(this::hideLoading);
                        }
                    }
                } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()
                        || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
                    // Chat skins are stored by setSkinFile on this thread.
                    setSkinFile(videoPath);
                }
            } else {
                // Caller show for default or chosen contacts. The old flow (newVersion false)
                // extracts audio first, and here an out-of-memory error counts as success. The new
                // flow uses the video file itself as the ring audio.
                LogUtils.logLocated("orin", TAG + " -> \u8bbe\u6765\u7535\u79c0: " + clickType);
                boolean extracted;
                if (!VideoFileUtils.isFileExists(audioPath) && !newVersion) {
                    try {
                        extracted = new Mp4AudioExtractor().extractAudio(videoPath, audioPath, !isLocal);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        extracted = true;
                    }
                } else {
                    extracted = true;
                }
                if (newVersion) {
                    audioPath = videoPath;
                }
                // Failure needs all three conditions: no audio, a remote video and the old flow.
                // Example: a local video whose extraction failed still proceeds.
                if (!extracted && !isLocal && !newVersion) {
                    progressValue = 0;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(this::showSetFailure);
                    }
                    logSetResult("\u97f3\u9891\u6587\u4ef6\u83b7\u53d6\u9519\u8bef\uff0c\u8bbe\u7f6e\u5931\u8d25",
                            SET_STATE.SETTING_FAILED.ordinal(), SET_TAB.SET_VIDEO);
                } else {
                    // A silent MP3 is prepared before the ring is applied.
                    AudioUtils.initSilentMp3(getActivity());
                    String ringName = AudioUtils.getCallShowTitle(currentVideo.getName());
                    RingInfo ringInfo = new RingInfo(ringName, audioPath);
                    // The default caller show branch is taken unless a single contact is set, or
                    // the click is 指定联系人 with a non-empty list. Example: 指定联系人 with 2 contacts and
                    // no single contact goes to the loop; a single contact wins over any list.
                    ArrayList<String> phones = new ArrayList<>();
                    // Without chosen contacts the video becomes the default caller show
                    if ((clickType != EnumVideoBtnClickType.指定联系人.getValue() || contactList == null
                            || contactList.size() <= 0) && contactInfo == null) {
                        String path = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_video_path";
                        FileUtils.createFile(path);
                        File file = new File(path);
                        VideoFileUtils.writeFile(file, videoPath);
                        // In the new flow a failed ringtone ends the set with the cancel dialog
                        // and a failure log; the return also skips finishSetting below.
                        boolean applied = new RingtoneController(getActivity()).setRingtone(ringInfo);
                        if (newVersion && !applied) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(this::onSetCancelled);
                            }
                            logSetResult("\u65b0\u7248\u8bbe\u7f6e\u6765\u7535\u79c0-\u8bbe\u7f6e\u5931\u8d25",
                                    SET_STATE.SETTING_FAILED.ordinal(), SET_TAB.SET_VIDEO);
                            return;
                        }
                        // The record is stamped as the default caller show: doubled marker time,
                        // the default contact name, and the current_video_path marker as its
                        // directory.
                        currentVideo.setTime(file.lastModified() * 2L);
                        currentVideo.setContactName(GlobalApp.getAppContext().getString(R.string.text_default));
                        currentVideo.setDirPath(path);
                        currentVideo.setAudioUrl(audioPath);
                        currentVideo.setAacUrl(currentVideo.getAacUrl());
                        currentVideo.setDirName("current_video_path");
                        if (mPresenter != null) {
                            mPresenter.saveVideoToDb(currentVideo, videoPath, source);
                        }
                        // notifyVideoSet runs onSetCompleted here, on the pool thread.
                        notifyVideoSet(null);
                    } else {
                        if (contactInfo != null) {
                            // The single contact is consumed, so the next set starts without it.
                            setContactVideo(contactInfo, ringInfo);
                            phones.add(contactInfo.getMobilePhone());
                            contactInfo = null;
                        } else {
                            for (int i = 0; i < contactList.size(); i++) {
                                ContactInfo contact = contactList.get(i);
                                setContactVideo(contact, ringInfo);
                                phones.add(contact.getMobilePhone());
                            }
                        }
                        notifyVideoSet(phones);
                    }
                    // The has-set flag sends the next caller show through VideoSetActivity in
                    // handleClick, except under isMiuiVideoDetailExported. The other flags lift
                    // in-call blocking and, in the old flow, allow the service to start.
                    if (!RomUtils.isMiuiVideoDetailExported()) {
                        PrefsStore.getInstance().putBoolean("sp_has_set_video", true);
                    }
                    SpUtils.putBoolean("sp_block_incall_video", false);
                    if (!newVersion) {
                        SpUtils.putBoolean("sp_can_start_service", true);
                    }
                    logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_VIDEO);
                    if (getActivity() != null && isAdded() && mPresenter != null) {
                        // The set-more dialog follows on the UI thread; without an attached
                        // fragment the ring mode is reset instead.
                        getActivity().runOnUiThread(this::onShowSetMore);
                    } else {
                        progressValue = 0;
                    }
                    AccessibilityController.getInstance().disableAccessibilityService();
                }
                // Reached after the success path and after the early failure, but not after the
                // new flow's return above.
                AccessibilityController.getInstance().finishSetting();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finalises a wallpaper set once the system reports it. videoPath is recomputed for static
     * wallpapers and image items, and for time wallpapers (the entry of the current period). The
     * old file is then deleted where allowed, the current_wallpaper_path marker written, success
     * logged and the wallpaper row saved.
     */
    private void setWpSuccess() {
        LogUtils.logLocated("orin", TAG + " -> setWpSuccess");
        DebugLogger.write(TAG + " -> setWpSuccess");
        if (source == EnumTabType.静态壁纸.getValue()
                || (currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue())) {
            if (WallpaperUtil.hasInstalledHelper()) {
                // Example: cover C gives <save dir>/md5(C)_wallpaper.mp4 when the helper is
                // installed; without a cover it is <save dir>/wallpaper.mp4, and without the
                // helper <files dir>/wallpaper.mp4.
                if (currentVideo.getCover() != null) {
                    videoPath = AppPaths.getVideoSaveDir(getActivity()) + File.separator
                            + Md5Utils.md5(currentVideo.getCover()) + "_wallpaper.mp4";
                } else {
                    videoPath = AppPaths.getVideoSaveDir(getActivity()) + File.separator + "wallpaper.mp4";
                }
            } else {
                videoPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "wallpaper.mp4";
            }
        } else if (source == EnumTabType.时间壁纸.getValue()) {
            // Time wallpapers pick the entry for the current time
            if (currentVideo != null && currentVideo.getTimeWpList() != null && currentVideo.getTimeWpList().size() > 0) {
                videoPath = currentVideo.getTimeWpList().get(DateUtils.getDayPeriod(System.currentTimeMillis()));
            }
        }
        String oldPath = VideoFileUtils.getCurrentWallpaperPath(getActivity());
        LogUtils.logLocated("orin", TAG + " -> setWpSuccess : " + oldPath);
        // The old file is deleted only when it lies in the app video or lock screen folder and is
        // not the new file.
        if (!TextUtils.isEmpty(oldPath)
                && (oldPath.contains("/xiu/video") || oldPath.contains("/xiu/\u9501\u5c4f\u58c1\u7eb8"))
                && !oldPath.endsWith(videoPath)) {
            VideoFileUtils.deleteUnusedVideo(oldPath, clickType);
        }
        if (videoPath != null) {
            String path = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_wallpaper_path";
            VideoFileUtils.writeFile(new File(path), videoPath);
        }
        logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_WALL_PAPER);
        if (RomUtils.isVivo()) {
            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
        }
        if (mPresenter != null) {
            mPresenter.saveWallpaperVideoDb(currentVideo, videoPath, 0);
        }
    }

    /**
     * Shows the layout while prefKey is true (default true), and plays the guide animation only on
     * the switch to visible; a false pref hides the layout.
     */
    private void updateGuideVisibility(FrameLayout layout, int index, String prefKey, boolean playAnimation) {
        if (layout == null) {
            return;
        }
        if (PrefsStore.getInstance().getBoolean(prefKey, true)) {
            if (layout.getVisibility() != View.VISIBLE) {
                if (playAnimation) {
                    mIvScrollGuide.playAnimation();
                }
                layout.setVisibility(View.VISIBLE);
            }
        } else if (layout.getVisibility() != View.GONE) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Storage callback; restarts the whole permission chain through checkPermissionAndSet.
     */
    private void onStoragePermissionGranted(List list) {
        checkPermissionAndSet();
    }

    /**
     * Unlocks the feature through a rewarded video before setting.
     */
    private void startUnlock() {
        prepareUnlock(currentVideo);
        UnlockRequest request = new UnlockRequest(getActivity(), currentVideo, EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设来电秀.getCode(), true, source, this);
        downloadTask = new ContactsAdStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), true);
        downloadTask.setHandler(handler);
        downloadTask.begin();
    }

    /**
     * Opens the settings page of the primary permission node, then the guide activity (request
     * code 998) with ROM-specific text chosen by isOppo, isVivo or a default. One line is added
     * per missing permission label, the first in a different format from the rest, followed by the
     * open instruction. Example: labels [A, B] give the header, step 2, the line for A, the
     * extension for B, then the instruction.
     */
    private void handleOpenBasicPermissions(List<String> permissions) {
        try {
            DebugLogger.write(TAG + " -> handleOpenBasicPermissions");
            if (getActivity() != null && !getActivity().isFinishing()) {
                PermissionEntity builder = AccessibilityController.getInstance().getPrimaryNode();
                startActivity(builder.getIntent());
                List names = PermissionGuide.getPermissionLabels(getActivity(), permissions);
                StringBuilder text = new StringBuilder();
                Context context = GlobalApp.getAppContext();
                if (RomUtils.isOppo()) {
                    text.append(context.getString(R.string.common_permission_guide_basic_base_oppo));
                } else if (RomUtils.isVivo()) {
                    text.append(context.getString(R.string.common_permission_guide_basic_vivo));
                } else {
                    text.append(context.getString(R.string.common_permission_guide_basic_huawei));
                }
                if (names.size() > 0) {
                    text.append(String.format(context.getString(R.string.position), 2));
                    for (int i = 0; i < names.size(); i++) {
                        if (i == 0) {
                            text.append(String.format(context.getString(R.string.basic_permission_guide_vivo),
                                    names.get(i)));
                        } else {
                            text.append(String.format(context.getString(R.string.basic_permission_guide_vivo_expand),
                                    names.get(i)));
                        }
                    }
                    if (RomUtils.isFuntouchAndroid11Plus()) {
                        text.append(context.getString(R.string.basic_permission_open_vivo));
                    } else {
                        text.append(context.getString(R.string.basic_permission_open));
                    }
                }
                builder.setGuideDesc(text.toString());
                startActivityForResult(builder.getGuideIntent(), 998);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Storage-denied callback of setVideoRingtone. It asks the presenter again with mode 3 and
     * request code 265; that result resets the setRingtone debounce and re-runs hideLoading4.
     */
    private void onPermissionsDenied(List list) {
        if (mPresenter != null) {
            mPresenter.requestStoragePermission(this, 3, 265);
        }
    }

    /**
     * Shows the DIY guide once per install: the pref is written right after show, and the guide's
     * action opens the creation page.
     */
    private void showDiyGuideIfNeeded() {
        try {
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_diy_guide") && !ActivityUtils.isActivityInvalid(getActivity())) {
                new DiyGuideDialog(getActivity(), path -> onDiyGuideAction(path)).show();
                PrefsStore.getInstance().putBoolean("sp_has_shown_diy_guide", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress event of the current player. It stores the play position, counts a complete play
     * when exactly 2 units remain, and hides the cover at position 1. Example: duration 30 and
     * progress 28 count; if the tick at 28 is skipped, that play is not counted.
     */
    private void onPlayerEvent(TXVodPlayer player, Bundle bundle) {
        int progress = bundle.getInt("EVT_PLAY_PROGRESS");
        int duration = bundle.getInt("EVT_PLAY_DURATION");
        if (vodPlayer == player && progress != 0) {
            if (currentVideo != null) {
                currentVideo.setPlayDuration(progress);
                // Near the end of the video counts as one complete play
                if (duration - progress == 2) {
                    currentVideo.increaseRepeatCount();
                    currentVideo.addCompletePlayCount();
                }
            }
            if (progress == 1) {
                if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
                    coverView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onPermissionsGranted(List list) {
        checkPermissionAndSet();
    }  // 来源
    /**
     * Page type passed to the adapter in initViewPager.
     */
    private int pageType;
    /**
     * Set by the time wallpaper callback on success.
     */
    private boolean wallpaperSetSuccess;

    /**
     * Gate of showProbationDialog.
     */
    private boolean probationEnabled;
    /**
     * True while the settled page has no video view; onResume then skips resuming the player.
     */
    private boolean isAd;

    /**
     * Logs a warning or error code of the current player as a fixed message; codes from other
     * players log an empty message. Code -2301 also shows the fallback layer.
     */
    private void onPlayerEvent(TXVodPlayer player, int event) {
        LogUtils.logLocated("dev", " -> handlePlayerLogEvt : " + event);
        String logStr;
        if (vodPlayer == player) {
            if (event == 2103) {
                logStr = "网络断连, 已启动自动重连 (重连超过三次就直接抛送 ";
            } else {
                switch (event) {
                    case -2306:
                        logStr = "获取点播文件信息失败";
                        break;
                    case -2305:
                        logStr = "HLS解密key获取失败";
                        break;
                    case -2304:
                        logStr = "h265解码失败";
                        break;
                    case -2303:
                        logStr = "文件不存在";
                        break;
                    case -2302:
                        logStr = "获取加速拉流地址失败";
                        break;
                    case -2301:
                        if (mLayoutDefault.getVisibility() != View.VISIBLE) {
                            mLayoutDefault.setVisibility(View.VISIBLE);
                        }
                        logStr = "网络连接失败";
                        break;
                    default:
                        logStr = "";
                        break;
                }
            }
        } else {
            logStr = "";
        }
        LogUtils.logWarn("dev", TAG + " -> onPlayEvent -> " + logStr);
        DebugLogger.log(TAG + " -> onPlayEvent -> " + logStr);
    }

    private void onSetPermissionGranted(List list) {
        checkPermissionAndSet();
    }

    /**
     * Static, so it can serve as a runOnUiThread target without touching fragment state.
     */
    private static void showAutoWallpaperFailedToast() {
        ToastHelper.getInstance().showTextToast("自动换壁纸设置失败");
    }

    private static void showSetFailedToast() {
        ToastHelper.getInstance().showTextToast("设置失败");
    }

    /**
     * 试用弹窗，同时预加载解锁功能激励视频
     */
    private void showProbationDialog() {
        try {
            // The reward ad is requested while the dialog shows, so it can be cached before the
            // user accepts.
            if (probationEnabled) {
                new ProbationDialog(getActivity(), integer -> onProbationResult(integer)).show();
                CachedRewardAdManager.getInstance().requestRewardAd(getActivity(), EnumAdShowType.解锁功能激励视频.getCode());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds the first adapter with stable ids, vertical paging and this fragment as page
     * transformer; transformPage binds the player of the settled page. Wallpaper videos opened
     * from the wallpaper page cannot be swiped, and on Android 6 and lower item prefetch of the
     * pager's inner RecyclerView is turned off.
     */
    private void initViewPager() {
        try {
            if (mViewPagerPlayers != null) {
                LogUtils.logLocated("dev", TAG + " -> newCode -> initViewPager2");
                DebugLogger.log(TAG + " -> newCode -> initViewPager2");
                playerAdapter = new FunnyPlayerAdapter(getActivity(), this, this, parentColumnsId, source, pageType);
                playerAdapter.setHasStableIds(true);
                mViewPagerPlayers.setAdapter(playerAdapter);
                mViewPagerPlayers.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                mViewPagerPlayers.registerOnPageChangeCallback(pageChangeCallback);
                EnumTabType type = EnumTabType.壁纸;
                // 壁纸页进入的壁纸视频禁止滑动
                if (source == type.getValue()) {
                    if (currentVideo != null && currentVideo.getSource() == type.getValue()) {
                        mViewPagerPlayers.setUserInputEnabled(false);
                    }
                }
                mViewPagerPlayers.setPageTransformer(this);
                if (RomUtils.isAndroid6OrLower()) {
                    ((RecyclerView) mViewPagerPlayers.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled(false);
                }
                playerAdapter.setNewData(videoList, 0, 0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Result dialog after a caller show set. In-call videos are restored first when blocking was
     * on. A choice starts the wallpaper flow, and dismiss schedules the same follow-up messages as
     * onSetCompleted. The music-change mark is cleared right after the dialog is shown.
     */
    private void showSetMoreDialog() {
        LogUtils.logLocated("dev", TAG + " -> showSetMoreDialog");
        DebugLogger.log(TAG + " -> showSetMoreDialog");
        restoreInCallVideos(null);
        mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
            private boolean setSuccess;

            @Override
            public void onResult(Boolean result) {

            }

            @Override
            public void onSelect(int type) {
                setSuccess = true;
                onSetWallpaperClick(currentVideo, false, false);
            }

            @Override
            public void dismiss() {
                LogUtils.logLocated("dev", "SuccessAdDialog4: " + setSuccess + ","
                        + GuideConfig.getInstance().isCommentGuideShown() + "," + PrefsStore.getInstance().
                        getBooleanOrDefault("key_show_market_guide", true) + ","
                        + PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true));
                boolean showDialog = true;
                long delay = 2000L;
                if (!setSuccess) {
                    if (GuideConfig.getInstance().isCommentGuideShown() && PrefsStore.getInstance().
                            getBooleanOrDefault("key_show_market_guide", true)
                            && !PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true)) {
                        delayHandler.sendEmptyMessageDelayed(8, 3000L);
                        delay = 4000L;
                    } else {
                        delayHandler.sendEmptyMessageDelayed(3, 2000L);
                        showDialog = false;
                    }
                }
                if (showDialog) {
                    delayHandler.sendEmptyMessageDelayed(9, delay);
                }
                PrefsStore.getInstance().putBoolean("key_first_set", false);
            }
        });
        currentVideo.setChangeMusic(false);
    }

    /**
     * 通过壁纸助手设置标记的视频壁纸
     */
    private void judgeJumpWallHelper() {
        try {
            LogUtils.logLocated("dev", "judgeJumpWallHelper()");
            if (ActivityUtils.isActivityInvalid(getActivity())) return;
            // Reading storage is needed to copy the marked file.
            if (ContextCompat.checkSelfPermission(getContext(),
                    "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
                return;
            }
            String markedPath = WallpaperUtil.getVideoPathMarkXiu();
            if (TextUtils.isEmpty(markedPath)) return;
            // The marked file is copied into the save directory under the MD5 of its path; the
            // dialog then sets the original marked path.
            String picPath = AppPaths.getVideoSaveDir(getActivity()) +
                    File.separator + Md5Utils.md5(markedPath) + ".mp4";
            VideoFileUtils.copyFileContentByPath(markedPath, picPath);
            LogUtils.logLocated("dev", "get videoPath ->" + picPath);
            LogUtils.logLocated("dev", "get hasInstalledHelper->" + WallpaperUtil.hasInstalledHelper());
            // 已安装且未在运行
            if (WallpaperUtil.hasInstalledHelper() && !WallpaperUtil.isWallPaperHelperRunning(getActivity())) {
                // The dialog is offered only when the helper is installed and not already running.
                new SetWallpaperDialog(getActivity(), result -> setWallpaperByHelper(markedPath, result)).show();
            }
            // The mark is cleared after handling, so the same file is not offered again; the early
            // returns leave it in place.
            WallpaperUtil.saveVideoPathMarkXiu("");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * After an order from this page: inside MainActivity only an OrderTask is posted; elsewhere a
     * MessageEvent(true) and an OrderTask are posted and the activity finishes.
     */
    private void onBackToMain(String s) {
        try {
            if (getActivity() instanceof MainActivity) {
                EventBusManager.getInstance().post(new OrderTask());
            } else {
                EventBusManager.getInstance().post(new MessageEvent(true));
                EventBusManager.getInstance().post(new OrderTask());
                getActivity().finish();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Storage dialog with request code 264, whose result reopens onCreateClick; allowing it
     * continues the permission chain.
     */
    private void showStoragePermissionDialog() {
        LogUtils.logLocated("dev", TAG + " -> showStoragePermissionDialog");
        DebugLogger.log(TAG + " -> showStoragePermissionDialog");
        if (getActivity() != null && !getActivity().isFinishing()) {
            new MainfestPermissionStorageDialog(264, this, new ActionCallback() {
                @Override
                public void onDeny(List<String> denyList, int code) {
                }

                @Override
                public void onDismiss() {
                }
            }, () -> onStorageDialogAllowed()).show();
        }
    }

    /**
     * Storage granted in the isMiuiVideoDetailExported branch of checkPermissionAndSet; continues
     * with downloadOrSet.
     */
    private void onDownloadPermissionGranted(List list) {
        downloadOrSet();
    }

    private void onSetConfirmed() {
        checkPermissionAndSet();
    }

    private static void showStorageDeniedToast(List list) {
        ToastHelper.getInstance().showTextToast("请授予读写外部存储权限");
    }

    private void onSetRetry() {
        checkPermissionAndSet();
    }

    /**
     * 锁屏设置回调
     */
    private void onLockScreenCallback(boolean success, List list) {
        LogUtils.logLocated("dev", TAG + " -> onCallback : " + success);
        // 关闭设置中弹窗
        hideLoading();
        // An empty list ends without a result. On success the first path becomes the lock screen
        // and the whole list is stored for the interactive lock screen.
        if (list != null && list.size() > 0) {
            if (success) {
                onLockScreenSetSuccess((String) list.get(0));
                SpUtils.putStringList("interaction_lockscreen_list", new ArrayList<>(list));
            } else {
                logSetResult("取消设置锁屏", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                        LogEnums.SET_TAB.SET_LOCK_SCREEN);
            }
        }
    }

    /**
     * Result of the probation dialog. clickType -1 together with the two GuideConfig flags makes
     * onAdClose and onCallBack apply the default ringtone and show success instead of re-running
     * the click. Result 1 starts the strategy with begin; any other result dispatches the unlock
     * directly.
     */
    private void onProbationResult(Integer integer) {
        clickType = -1;
        GuideConfig.getInstance().setPendingResume(true);
        GuideConfig.getInstance().setSplashShown(true);
        showProbationAd(currentVideo, integer.intValue() == 1);
    }

    /**
     * Media scan of videoPath under isEmui91, skipped for wallpaper and lock screen clicks.
     */
    private void handleVideoPath() {
        if (RomUtils.isEmui91() && clickType != EnumVideoBtnClickType.设壁纸.getValue()
                && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            VideoWallpaperHelper.scanMediaFile(getActivity(), videoPath);
        }
    }

    /**
     * 微信/QQ皮肤设置结果
     */
    private void onSkinSetResult(Integer integer, String[] paths) {
        // Result 1 carries the file to set as wallpaper and result 3 the lock screen file; any
        // other result is a cancel, logged under the skin type.
        if (integer.intValue() == 1) {
            LogUtils.logLocated("dev", TAG + " -> path : " + paths[0]);
            onSetPathSelected(paths[0]);
        } else if (integer.intValue() == 3) {
            onLockScreenSetSuccess(paths[0]);
        } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            logSetResult("取消设置微信皮肤", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    LogEnums.SET_TAB.SET_WE_CHAT_SKIN);
        } else {
            logSetResult("取消设置QQ皮肤", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    LogEnums.SET_TAB.SET_QQ_SKIN);
        }
    }

    private void onStorageDialogAllowed() {
        onStoragePermissionGranted(null);
    }

    /**
     * Replaces the adapter item at the current page, or at the next page when next is true, and
     * re-attaches this fragment as play listener.
     */
    private void updateItemAt(boolean next, int index, Video video) {
        if (mViewPagerPlayers != null && playerAdapter != null) {
            int position = next ? mViewPagerPlayers.getCurrentItem() + 1 : mViewPagerPlayers.getCurrentItem();
            playerAdapter.updateItem(position, index, video);
            playerAdapter.setPlayListener(this);
        }
    }

    /**
     * 时间壁纸设置回调
     */
    private void onTimeWallpaperCallback(boolean success, List list) {
        LogUtils.logLocated("dev", TAG + " -> onCallback : " + success);
        // 关闭设置中弹窗
        hideLoading();
        // On success the period files are stored on the video and the current period's file is
        // set. wallpaperPending makes the following WallPaperEvent finish the set.
        if (list != null && list.size() > 0) {
            if (success) {
                // 设置壁纸成功标志
                wallpaperSetSuccess = true;
                wallpaperPending = true;
                SpUtils.putBoolean("wallpaper_is_set_auto", false);
                SpUtils.putBoolean("wallpaper_is_set_time_wallpaper", true);
                if (RomUtils.isFuntouchOs()) {
                    SpUtils.putBoolean("sp_set_wallpaper_ex", true);
                }
                currentVideo.setTimeWpList(list);
                currentVideo.setJsonVideoList(list);
                WallpaperUtil.setWallPaper(this, (String) list.get(DateUtils.getDayPeriod(System.currentTimeMillis())));
            } else {
                setWallPaperFailed();
            }
        }
    }

    /**
     * Under isFuntouchOs with versions 2.5 to 3.2 and no base permission, the contacts permission
     * dialog comes first; otherwise the permission chain restarts.
     */
    private void onSkinPermissionGranted(List list) {
        if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "3.2")
                && !AccessibilityController.getInstance().checkBasePermission()) {
            showContactsPermissionDialog();
        } else {
            checkPermissionAndSet();
        }
    }

    private void onSaveVideoPermissionGranted(List list) {
        downloadOrSet();
    }

    /**
     * Continues with the contacts permission dialog.
     */
    private void onContactsCheckGranted(List list) {
        showContactsPermissionDialog();
    }

    /**
     * 动态昵称/本地下载设置结果
     */
    private void onNickNameSetResult(Integer integer, String[] paths) {
        // Result 1 logs success under the nickname tab for 设动态昵称 and under the local download tab
        // otherwise. The nickname case also shows a dialog whose cancel opens a tutorial video and
        // whose confirm copies a fixed one-character text to the clipboard. Other results log a
        // cancel.
        if (integer.intValue() == 1) {
            int ordinal = LogEnums.SET_STATE.SETTING_SUCCESS.ordinal();
            EnumVideoBtnClickType type = EnumVideoBtnClickType.设动态昵称;
            logSetResult(null, ordinal, clickType == type.getValue() ? LogEnums.SET_TAB.SET_NICK_NAME : LogEnums.SET_TAB.DOWNLOAD_LOCAL);
            if (clickType == type.getValue() && getActivity() != null) {
                new CommonImageSelectDialog(getActivity(), com.nordedor.xiu.R.drawable.icon_setting_success,
                        "设置成功",
                        "1.点击一键复制\n2.修改微信昵称\n3.添加微信状态\n4.添加状态背景",
                        "设置教程", "一键复制",
                        new CommonImageSelectDialog.ActionListener<String>() {
                    @Override
                    public void onCancel() {
                        PlayerVideoActivity.start(getActivity(),
                                "http://media.example/mp4/nickname_tutorial.mp4");
                    }

                    @Override
                    public void onSure() {
                        try {
                            if (getActivity() != null) {
                                ClipData data = ClipData.newPlainText("text", "\u00a0");
                                ((ClipboardManager) getActivity().getSystemService("clipboard"))
                                        .setPrimaryClip(data);
                                ToastHelper.getInstance().showTextToast("复制成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            }
        } else {
            logSetResult(null, LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    clickType == EnumVideoBtnClickType.设动态昵称.getValue() ? LogEnums.SET_TAB.SET_NICK_NAME
                    : LogEnums.SET_TAB.DOWNLOAD_LOCAL);
        }
    }

    /**
     * 获取播放地址准备播放
     */
    private void startPlayerIfReady(PlayerInfo info) {
        // Runs only for a video URL and an existing player. Autoplay is off, so playback starts
        // when onPlayEvent resumes the player on event 2013. Time wallpapers play the current
        // period's file, 动态朋友圈套图 items with more than one entry play the second, and the preparing
        // flag is cleared afterwards.
        if (vodPlayer != null && VideoWallpaperHelper.isVideoFile(info.playURL)) {
            vodPlayer.setAutoPlay(false);
            if (source == EnumTabType.时间壁纸.getValue() && currentVideo.getTimeWpList() != null
                    && currentVideo.getTimeWpList().size() > 0) {
                vodPlayer.startPlay(currentVideo.getTimeWpList().
                        get(DateUtils.getDayPeriod(System.currentTimeMillis())));
            } else if (currentVideo.getDetailShowType() == EnumShowType.动态朋友圈套图.getValue() && currentVideo.getPyqWpList() != null
                    && currentVideo.getPyqWpList().size() > 1) {
                vodPlayer.startPlay(currentVideo.getPyqWpList().get(1));
            } else {
                vodPlayer.startPlay(info.playURL);
            }
            info.isPreparingPlay = false;
        }
    }

    /**
     * Lock screen setter result: 1 logs success, 3 carries the lock screen file, and other values
     * log a cancel.
     */
    private void onLockScreenSetResult(Integer integer, String[] paths) {
        if (integer.intValue() == 1) {
            logSetResult(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_LOCK_SCREEN);
        } else if (integer.intValue() == 3) {
            onLockScreenSetSuccess(paths[0]);
        } else {
            logSetResult("取消设置锁屏", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    LogEnums.SET_TAB.SET_LOCK_SCREEN);
        }
    }

    // 图片列表回调
    private void onImageListCallback(boolean success, List list) {
        LogUtils.logLocated("dev", TAG + " -> onCallback : " + success);
        // Downloaded interactive lock screen images are stored on the video when all is well.
        if (list != null && list.size() > 0 && success) {
            currentVideo.setJsonImgList(list);
        }
    }

    /**
     * Storage granted for a wallpaper or lock screen image set; starts the setter.
     */
    private void onLockScreenGranted(List list) {
        new VideoWallpaperSetter(getActivity(), this, clickType,
                (integer, paths) -> onLockScreenSetResult(integer, paths)).startSetWallpaper(currentVideo);
    }

    private static void showStorageRequiredToast(List list) {
        ToastHelper.getInstance().showTextToast("请先授予存储权限");
    }

    private void onLockScreenAgainResult(Integer integer, String[] paths) {
        if (integer.intValue() == 1) {
            logSetResult(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_LOCK_SCREEN);
        } else if (integer.intValue() == 3) {
            onLockScreenSetSuccess(paths[0]);
        } else {
            logSetResult("取消设置锁屏", LogEnums.SET_STATE.UN_SETTING.ordinal(),
                    LogEnums.SET_TAB.SET_LOCK_SCREEN);
        }
    }

    /**
     * Storage granted again for a save flow; continues with downloadOrSet.
     */
    private void onSaveVideoAgainGranted(List list) {
        downloadOrSet();
    }

    /**
     * Sets the original marked path through the wallpaper helper.
     */
    private void setWallpaperByHelper(String path, String packageName) {
        WallpaperUtil.setWallPaperByHelper(this, path);
    }

    // 下载进度回调，换算为百分比
    private void onDownloadProgress(DownloadRunnable task, long current, long total) {
        // Converts bytes to a percentage by dividing by total / 100. Example: 5000 of 10000 bytes
        // gives 5000 / 100 = 50.
        if (current >= 0L && total >= 0L) {
            try {
                onProgress2((int) ((float) current / (total / 100L)));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Runs on a pool thread from onActivityResult when no contact was chosen.
     */
    private void onContactCanceled() {
        showMessage("取消选择联系人");
    }

    private void onContactPickCanceled() {
        showMessage("取消选择联系人");
    }

    private void onSetAllowed() {
        checkPermissionAndSet();
    }

    private void onSetResumed() {
        checkPermissionAndSet();
    }

    /**
     * Posted to the UI thread after a caller show set.
     */
    private void onShowSetMore() {
        showSetMoreDialog();
    }

    private void onStorageGranted(List list) {
        onStoragePermissionGranted(null);
    }
    /**
     * Module of the charge log; saveChargeLog maps it to the ev prefix.
     */
    private int mouldLogType;
    private boolean isPrepared;
    private boolean dataReady;
    private boolean dataInitialized;
    private boolean guidePending;
    private boolean autoStartChecked;

    /**
     * Video id from data_video_id. setUpData opens on the page holding it, or on page 0 when it is
     * not found.
     */
    private int videoId;

    /**
     * Before the first reward dialog (pref sp_has_shown_reward_dialog still false), the
     * VideoRewardAdDialog is shown with the click type, limit flag and remaining count. After that
     * the unlock is dispatched directly.
     */
    private void showAdTip(boolean isShow, int adType) {
        try {
            String _TAG = TAG + " -> showAdTip";
            LogUtils.logLocated("neil", _TAG);
            DebugLogger.log("neil", _TAG);

            boolean clicked = PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog");
            if (!clicked) {
                if (getActivity() != null) {
                    vipAdDialog = new VideoRewardAdDialog(getActivity(), clickType, isShow, adType, this);
                    vipAdDialog.show();
                }
            } else {
                onShowRewardClick();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Target of delayHandler message 5.
     */
    static void refreshPlayback(FunnyPlayFragment fragment) {
        fragment.showDiyGuideIfNeeded();
    }

    /**
     * Permission-denied path of onCreateClick: playback resumes.
     */
    private void afterPermissionCheck(List<String> permissions) {
        resumePlayer();
    }

    /**
     * Permission request without the settings jump, used on returns from settings.
     */
    private void requestPermissionQuiet(boolean g) {
        requestBasicPermission(false, g);
    }

    private void onDropDownClick(View view) {
        mPresenter.dropDown();
    }

    /**
     * Requests the runtime permissions a set needs. Lock screen, skin, 设微信来电 and charge clicks,
     * and every click under isEmui91, request the full group. Otherwise a settings jump, the
     * autostart check, or an unsupported platform with the DIY guide requests a ROM-specific
     * required set plus optional storage. In the remaining cases the permission dialog is shown,
     * with this fragment as its callbacks.
     */
    private void requestBasicPermission(boolean jump, boolean showDiyGuide) {
        try {
            String _TAG = TAG + " -> openBasicPermission";
            DebugLogger.debug(_TAG);
            AccessibilityController.getInstance().setClickType(clickType);
            if (clickType == EnumVideoBtnClickType.设锁屏.getValue()
                    || clickType == EnumVideoBtnClickType.设微信皮肤.getValue()
                    || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue()
                    || clickType == EnumVideoBtnClickType.设微信来电.getValue()
                    || clickType == EnumVideoBtnClickType.设充电视频.getValue()
                    || RomUtils.isEmui91()) {
                PermissionRequest request = PermissionChecker.with(getActivity()).request();
                request.permissions(PermissionGroups.Group.FULL_PERMISSIONS)
                        .onGranted(list -> handleAfterAuth(list))
                        .onDenied(list -> onPermissionDenied(showDiyGuide, list))
                        .start();
                return;
            }

            if (jump
                    || RomUtils.isAutoStartCheckRequired()

                    || (RomUtils.isUnsupportedPlatform() && showDiyGuide)) {
                String mustPermissions[] = PermissionConstants.BASIC_PERMISSIONS;
                // Required sets: under isEmui91, READ_CALL_LOG when isEmui is false and nothing
                // when it is true; on legacy builds (isEmuiOrHonor and isHuaweiLegacy),
                // READ_PHONE_STATE, plus READ_CALL_LOG when isEmui is false; otherwise the basic
                // set.
                if (RomUtils.isEmui91()) {
                    if (!RomUtils.isEmui()) {
                        mustPermissions = new String[]{Manifest.permission.READ_CALL_LOG};
                    } else {
                        mustPermissions = new String[]{};
                    }
                } else {
                    if (RomUtils.isEmuiOrHonor() && RomUtils.isHuaweiLegacy()) {
                        if (!RomUtils.isEmui()) {
                            mustPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
                        } else {
                            mustPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                        }
                    } else {
                        mustPermissions = PermissionConstants.BASIC_PERMISSIONS;
                    }
                }

                String optionPermission[] = null;
                // Optional storage is requested except for lock screen, ringtone and alarm clicks.
                if (clickType == EnumVideoBtnClickType.设锁屏.getValue()
                        || clickType == EnumVideoBtnClickType.设铃声.getValue()
                        || clickType == EnumVideoBtnClickType.设闹铃.getValue()) {
                    //锁屏、铃声、闹铃不申请可选权限
                } else {
                    optionPermission = PermissionConstants.STORAGE_PERMISSIONS;
                }

                PermissionRequest request = PermissionChecker.with(getActivity()).request();
                String[] _mustPermissions = mustPermissions;
                String[] _optionPermission = optionPermission;
                // The full group is included only on supported platforms or under isMiuiRom.
                request.groups(!RomUtils.isUnsupportedPlatform() || RomUtils.isMiuiRom() ? PermissionGroups.Group.FULL_PERMISSIONS : null, _mustPermissions, _optionPermission)
                        .onGranted(list -> onPermissionGranted(showDiyGuide, list))
                        .onDenied(list -> onGroupPermissionDenied(showDiyGuide, list))
                        .start();
            } else {
                if (getActivity() != null) {
                    DebugLogger.debug(_TAG + " -> MainfestPermissionDialog");
                    // The DIY guide listener is passed only when showDiyGuide is true.
                    MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, this,
                            showDiyGuide ? FunnyPlayFragment.this : null);
                    dialog.show();
                }
            }

        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    private void stopPlaybackSafely() {
        pausePlayback();
    }

    /**
     * When the current unlock is still enabled, marks its request with progress 1 and opens the
     * VIP order. The next WatchAdEvent, or a failed OpenVipEvent, then only resets the progress to
     * 0. The retry count is cleared first.
     */
    private void openVipPage() {
        String _TAG = TAG + " -> openVip";
        DebugLogger.debug(_TAG);
        final int code = EnumOrderFrom.设来电秀.getCode();
        if (downloadTask != null && downloadTask.isEnabled()) {
            if (downloadTask.getRequest() != null) {
                downloadTask.getRequest().setProgress(1);
            }
            PrefsStore.getInstance().putInt("error_retry_count", 0);
            VipOrderFlow helper = new VipOrderFlow(getActivity());
            helper.startVipOrder(code);
        }
    }

    /**
     * Takes the first video of the list as current, ignoring a null or empty list.
     */
    private void setFirstVideo(List<Video> videos) {
        if (videos != null && videos.size() > 0) {
            currentVideo = videos.get(0);
        }
    }

    /**
     * Full group granted. The permission activity (999) opens when the presenter still needs
     * permissions; otherwise downloadOrSet runs. The 999 result also ends in downloadOrSet.
     */
    private void handleAfterAuth(List<String> granted) {
        if (mPresenter != null && mPresenter.needPermission(clickType)) {
            ActivityUtils.startPermissionActivityForFragment(FunnyPlayFragment.this, 999, false);
        } else {
            downloadOrSet();
        }
    }

    /**
     * Rebuilds the pager with a fresh adapter over videoList and jumps, without animation, to
     * currentPosition; errors are logged rather than thrown.
     */
    private void reloadAdapter() {
        String _TAG = "";
        try {
            _TAG = TAG + " -> reloadAdapter";
            LogUtils.logLocated("neil", _TAG + " : " + currentPosition);
            DebugLogger.debug(_TAG);
            if (mViewPagerPlayers != null) {
                playerAdapter = new FunnyPlayerAdapter(getActivity(), this, this, currentPosition, source, parentColumnsId);
                playerAdapter.setHasStableIds(true);
                mViewPagerPlayers.setAdapter(playerAdapter);
                playerAdapter.setNewData(videoList, 0, 0);
                mViewPagerPlayers.setCurrentItem(currentPosition, false);
            }
        } catch (Throwable tr) {
            LogUtils.logException("neil", _TAG, tr);
            DebugLogger.logError(_TAG, tr.getMessage());
        }
    }

    /**
     * Handles denied permissions. On Android 9 and later, a granted READ_PHONE_STATE is dropped
     * from the list (first match only). On legacy builds outside isEmui91, except for lock screen
     * clicks, each basic permission not yet granted is added. An empty list continues the set;
     * otherwise the settings guide or the permission dialog appears.
     */
    private void onBasicPermissionDenied(List<String> result, boolean showDiyGuide) {
        DebugLogger.debug(TAG + " -> basicPermissionDenied");
        if (Build.VERSION.SDK_INT >= 28 && result.size() > 0) {
            List<String> hasPermissions = new ArrayList<>();
            try {
                for (int i = 0; i < result.size(); i++) {
                    if (TextUtils.equals(result.get(i), Manifest.permission.READ_PHONE_STATE)) {
                        if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), result.get(i)) == PackageManager.PERMISSION_GRANTED) {
                            hasPermissions.add(result.get(i));//有权限
                            break;
                        }
                    }
                }
                //去掉已授予的权限
                result.removeAll(hasPermissions);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }

        //申请所有必选权限
        if (RomUtils.isEmui91() || !RomUtils.isEmuiOrHonor() || !RomUtils.isHuaweiLegacy() || (clickType == EnumVideoBtnClickType.设锁屏.getValue())) {
        } else {
            // Example: basic set {P, Q} with Q granted and an empty list gives [P].
            if (result == null) {
                result = new ArrayList<>();
            }
            List<String> must = Arrays.asList(PermissionConstants.BASIC_PERMISSIONS);
            for (int i = 0; i < must.size(); i++) {
                if (!result.contains(must.get(i))) {
                    if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), must.get(i)) != PackageManager.PERMISSION_GRANTED) {
                        result.add(must.get(i));
                    }
                }
            }
        }

        if (result == null || result.size() == 0) {
            if (mPresenter != null && mPresenter.needPermission(clickType)) {
                ActivityUtils.startPermissionActivityForFragment(FunnyPlayFragment.this, 999, false);
            } else {
                downloadOrSet();
            }
        } else {
            // When PermissionGuide reports extra permissions, the first denial after
            // onSetVideoClick opens the settings guide, adding READ_PHONE_STATE if it is still
            // missing (not for lock screens or under isEmui91); later denials show the dialog.
            boolean __permissions = PermissionGuide.needsAdditionalPermissions(GlobalApp.getAppContext(), result);
            if (__permissions) {
                if (isRegistered) {
                    isRegistered = false;
                    if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            && !result.contains(Manifest.permission.READ_PHONE_STATE)
                            && clickType != EnumVideoBtnClickType.设锁屏.getValue()
                            && !RomUtils.isEmui91()) {
                        result.add(Manifest.permission.READ_PHONE_STATE);
                    }
                    handleOpenBasicPermissions(result);
                } else {
                    if (getActivity() != null) {
                        MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, FunnyPlayFragment.this, showDiyGuide ? FunnyPlayFragment.this : null);
                        dialog.show();
                    }
                }
            } else {
                if (getActivity() != null) {
                    MainfestPermissionDialog dialog = new MainfestPermissionDialog(this, clickType, FunnyPlayFragment.this, showDiyGuide ? FunnyPlayFragment.this : null);
                    dialog.show();
                }
            }
        }
    }

    private void onPermissionDenied(boolean showDiyGuide, List<String> result) {
        onBasicPermissionDenied(result, showDiyGuide);
    }

    /**
     * Replays the last failed set, only when the opening flag, the opened-all flag and the
     * first-set flag are all true and a last video is stored. The flags and the log are cleared
     * before the VideoEvent is posted. It runs after each data load and on request code 263.
     */
    private void resetLastErrorVideo() {
        try {
            DebugLogger.debug(TAG + " -> resetLastErrorVideo");
            boolean openSetting = PrefsStore.getInstance().getBoolean("sp_is_opening");
            boolean hasOpenedAll = PrefsStore.getInstance().getBoolean("sp_has_opened_all");
            boolean f = PrefsStore.getInstance().getBooleanOrDefault("key_first_set", true);
            if (openSetting && hasOpenedAll && f) {
                LastSetVideoStore lastSetVideoStore = new LastSetVideoStore();
                Video video = lastSetVideoStore.readLastVideo();
                if (video != null) {
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");
                    lastSetVideoStore.clearLog();
                    EventBusManager.getInstance().post(new VideoEvent(video));
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Resolves videoUrl, audioPath and videoPath for currentVideo, taking the settled page's video
     * when none is set. It returns false only when the presenter resolves an empty videoPath; a
     * missing video, a missing presenter or an exception still return true.
     */
    private boolean prepareVideoSource() {
        try {
            if (currentVideo == null) {
                currentVideo = getVideoAt(currentPosition);
            }
            if (currentVideo != null) {

                // A video source of 0 falls back to the fragment's source.
                int resolvedSource = currentVideo.getSource() == 0 ? source : currentVideo.getSource();
                //创作区域本地缓存 有就用本地文件
                if (resolvedSource == EnumTabType.创作.getCode() && StringUtils.isNonBlank(currentVideo.getLocalUrl())
                        && currentVideo.getLocalUrl().contains("storage/emulated/0/")
                        && VideoFileUtils.isFileExists(currentVideo.getLocalUrl())) {
                    videoUrl = currentVideo.getLocalUrl();
                } else {
                    videoUrl = currentVideo.getVideoOverlayUrl();
                }

                LogUtils.logLocated("neil", " -> source: " + source + ", videoUrl: " + videoUrl);

                //If it's the creation module
                String md5 = resolvedSource == EnumTabType.创作.getCode()
                        ? (StringUtils.isNonBlank(currentVideo.getMediaId())
                        ? Md5Utils.md5(currentVideo.getName() + currentVideo.getMediaId())
                        : Md5Utils.md5(currentVideo.getName() + currentVideo.getAudioUrl()))
                        : Md5Utils.md5(videoUrl);

                // Audio name: creation items use the MD5 of name plus media id, or of name plus
                // audio URL when there is no media id; others use the MD5 of videoUrl. Example:
                // URL U gives <audio dir>/md5(U).aac.
                audioPath = AppPaths.getAudioDir(getActivity()) + File.separator + md5 + ".aac";
                //发布的话，直接使用原有的路径
                if ("\u53d1\u5e03\u7684\u89c6\u9891".equals(currentVideo.getTagName()) && VideoFileUtils.isFileExists(currentVideo.getAacUrl())) {
                    audioPath = currentVideo.getAacUrl();
                }

                if (mPresenter != null) {
                    // The presenter picks the local file for this source and click type.
                    videoPath = mPresenter.resolveVideoPath(resolvedSource, clickType, currentVideo, videoUrl);
                    if (TextUtils.isEmpty(videoPath)) {
                        return false;
                    }
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return true;
    }

    /**
     * On legacy builds outside isEmui91, a grant still passes through onBasicPermissionDenied with
     * an empty list, which adds any basic permissions not granted. Otherwise the set continues as
     * in handleAfterAuth.
     */
    private void onPermissionGranted(boolean showDiyGuide, List<String> result) {
        if (RomUtils.isEmui91()) {

        } else {
            if (RomUtils.isEmuiOrHonor() && RomUtils.isHuaweiLegacy()) {
                onBasicPermissionDenied(new ArrayList<>(), showDiyGuide);
                return;
            }
        }

        if (mPresenter != null && mPresenter.needPermission(clickType)) {
            ActivityUtils.startPermissionActivityForFragment(FunnyPlayFragment.this, 999, false);
        } else {
            downloadOrSet();
        }
    }

    /**
     * Re-applies the in-call video ringtone when sp_block_incall_video is set; errors are printed.
     */
    private void restoreInCallVideos(ArrayList<String> srcList) {
        String _TAG = "";
        try {
            _TAG = TAG + " -> restoreInCallVideos";
            LogUtils.logLocated("neil", _TAG);
            if (SpUtils.getBoolean("sp_block_incall_video")) {
                VideoWallpaperHelper.applyVideoRingtone(currentVideo, srcList);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Opens the creation page with the creation column and ev path.
     */
    @Override
    public void onAddVideo() {
        Intent intent = new Intent(getActivity(), CreationActivity.class);
        intent.putExtra("data_ev_path", "ev.create.detail");
        intent.putExtra("data_columns_id", EnumTabType.创作.getCode());
        intent.putExtra("data_from", EnumTabType.创作.getCode());
        launchActivity(intent);
    }

    /**
     * Permission gate before a set. Under isMiuiVideoDetailExported, caller show and lock screen
     * request the full group. Elsewhere a missing wallpaper capability triggers
     * requestBasicPermission, unless isEmui4To10 holds and settings permissions are needed.
     * Settings permissions open the permission activity (998, ending in onAllGranted); otherwise
     * downloadOrSet runs.
     */
    public void checkPermissionAndSet() {
        String _TAG = TAG + " -> checkPermissionAndSet";
        LogUtils.logLocated("neil", _TAG);
        DebugLogger.debug(_TAG);
        if (RomUtils.isMiuiVideoDetailExported() && (clickType == EnumVideoBtnClickType.设来电秀.getValue() || clickType == EnumVideoBtnClickType.设锁屏.getValue())) {
            PermissionRequest request = PermissionChecker.with(getActivity()).request();
            request.permissions(PermissionGroups.Group.FULL_PERMISSIONS)
                    .onGranted(list -> onDownloadPermissionGranted(list))
                    .onDenied(list -> showStorageRequiredToast(list))
                    .start();
        } else {
            boolean emuiPermission = RomUtils.isEmui4To10();
            boolean needsSetting = false;
            if (mPresenter != null) {
                needsSetting = mPresenter.needPermission(clickType);
            }
            // Example: isEmui4To10 with needsSetting skips the wallpaper check and opens the
            // activity; other ROMs with needsSetting run the check and request permissions with
            // jump false.
            if (!emuiPermission || !needsSetting) {
                if (mPresenter != null && !mPresenter.canSetWallpaper(getActivity())) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        requestBasicPermission(!needsSetting, !needsSetting);
                    }
                    return;
                }
            }
            if (mPresenter != null && needsSetting) {
                ActivityUtils.startPermissionActivityForFragment(FunnyPlayFragment.this, 998, false);
                return;
            }
            downloadOrSet();
        }
    }

    @Override
    public void onKeywordClick(String category) {// 分类选中
        LogUtils.logLocated("neil", TAG + " -> onCategorySelectClick : " + category);
    }

    /**
     * Resumes the current view and player unless the app has switched to background. On the first
     * tab with a loaded home ad it pauses instead.
     */
    public void resumePlayer() {
        if (SpUtils.getBoolean("has_switch_background")) {
            return;
        }
        if (isFirstTab && GuideConfig.getInstance().isAdLoaded()) {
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

    /**
     * Return from the settings permissions. Types other than lock screen, skins, 设微信来电 and charge
     * need checkPermissionX; otherwise a silent failure toast and a BREAK_SETTING log end the
     * flow.
     */
    @Override
    public void onAllGranted() {
        DebugLogger.debug(TAG + " -> hasOpened");

        if (clickType != EnumVideoBtnClickType.设锁屏.getValue()
                && clickType != EnumVideoBtnClickType.设微信皮肤.getValue()
                && clickType != EnumVideoBtnClickType.设QQ皮肤.getValue()
                && clickType != EnumVideoBtnClickType.设微信来电.getValue()
                && clickType != EnumVideoBtnClickType.设充电视频.getValue()
                && !AccessibilityController.getInstance().checkPermissionX()) {
            ToastHelper.getInstance().showTextToastSilently("\u8bbe\u7f6e\u5931\u8d25");
            if (mPresenter != null) {
                logSetResult("\u4fee\u6539\u7cfb\u7edf\u8bbe\u7f6e\u6743\u9650\u672a\u5f00\u901a", LogEnums.SET_STATE.BREAK_SETTING.ordinal(), mPresenter.convertSetTab(clickType));
            }
        } else {
            downloadOrSet();
        }
    }

    /**
     * Opens the permission settings page with request code 999 and starts message 1 polling after
     * 200 ms, which shows a guide over the settings page.
     */
    @Override
    public void openPermissionSettings() {
        PermissionEntity entity = AccessibilityController.getInstance().getPermissionEntity();
        if (entity != null && entity.getIntent() != null) {
            startActivityForResult(entity.getIntent(), 999);
            delayHandler.sendEmptyMessageDelayed(1, 200L);
        }
    }

    /**
     * Builds the feed once data is initialised, no ad is playing and the pager exists. initData
     * calls it right after starting the query, so videoList may still be null and the first page
     * falls back to 0.
     */
    public void setUpData() {
        String _TAG = "";
        //The current ad is not being played and the data is obtained
        dataReady = !adPlaying && dataInitialized && mViewPagerPlayers != null;
        if (dataReady) {
            _TAG = TAG + " -> setUpData -> columnsId: " + columnsId + ", source: " + source + ", currrentPosition: " + currentPosition;
            LogUtils.logLocated("neil", _TAG);

            hasSelection = GuideConfig.getInstance().isAdSwitch();
            showLoadingDialog();
            GlideHelper.loadGifResource(mIvLoading, R.mipmap.icon_video_loading);
            initViewPager();
            currentPosition = findVideoPosition(videoId, 0);
            currentVideo = getVideoAt(currentPosition);
            if (currentPosition >= 0) {
                mViewPagerPlayers.setCurrentItem(currentPosition, false);
            }
        }
    }

    /**
     * Moves to the video after the current one, drops the adapter's ads, finds that video's index
     * by id and rebuilds the adapter there. Example: ids [4, 8] at position 0 move to id 8 at
     * index 1.
     */
    public void playNextVideo() {
        try {
            currentVideo = getVideoAt(currentPosition + 1);
            if (playerAdapter != null) {
                playerAdapter.removeAdvertisements();
            }
            if (currentVideo != null) {
                currentPosition = findVideoPosition(currentVideo.getId(), 0);
            }
            reloadAdapter();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void onRankClick(Video video) {
        String _TAG = TAG + " -> onRankClick";
        DebugLogger.debug(_TAG);
    }

    public void onVideoSelected(Video video) {

    }

    @Override
    public void onHotClick(Video video) {
        String _TAG = TAG + " -> onHotClick";
        DebugLogger.debug(_TAG);
    }

    @Override
    public void onHightClick(Video video) {
        String _TAG = TAG + "-> onHightClick";
        DebugLogger.debug(_TAG);
    }

    /**
     * Drops the adapter's ads and rebuilds at the current video's index, found by id.
     */
    public void clearAd() {
        LogUtils.logLocated("neil", "clearAd...." + currentPosition);
        DebugLogger.debug(TAG + "clearAd...." + currentPosition);
        currentVideo = getVideoAt(currentPosition);
        if (playerAdapter != null) {
            playerAdapter.removeAdvertisements();
        }
        if (currentVideo != null) {
            currentPosition = findVideoPosition(currentVideo.getId(), 0);
        }

        reloadAdapter();
    }

    /**
     * Builds and stores the charge log of a click. ev_path joins the module prefix from
     * mouldLogType with a tab from clickType; for example, the 壁纸 module and 设壁纸 give
     * ev.charge.wp.set_desktop. Unknown modules map to history and unknown clicks to set_video.
     * The request is saved under data_charge_log and a click log is uploaded.
     */
    public void saveChargeLog(Video video) {
        final ChargeLogReq req = new ChargeLogReq();

        String ev = (mouldLogType == EnumMouldLogType.来电秀.getCode()
                ? "ev.charge." + "ldx"
                : mouldLogType == EnumMouldLogType.铃声.getCode()
                ? "ev.charge." + "ring"
                : mouldLogType == EnumMouldLogType.壁纸.getCode()
                ? "ev.charge." + "wp"
                : mouldLogType == EnumMouldLogType.创作.getCode()
                ? "ev.charge." + "create"
                : mouldLogType == EnumMouldLogType.我的作品.getCode()
                ? "ev.charge." + "production"
                : mouldLogType == EnumMouldLogType.我的喜欢.getCode()
                ? "ev.charge." + "collect"
                : mouldLogType == EnumMouldLogType.合集.getCode()
                ? "ev.charge." + "compilation"
                : mouldLogType == EnumMouldLogType.榜单.getCode()
                ? "ev.charge." + "rank"
                : mouldLogType == EnumMouldLogType.趣味.getCode()
                ? "ev.charge." + "amuse"
                : mouldLogType == EnumMouldLogType.头像.getCode()
                ? "ev.charge." + "avatar"
                : "ev.charge." + "history"

        );

        String tab = clickType == EnumVideoBtnClickType.设来电秀.getValue()
                ? "set_video"
                : clickType == EnumVideoBtnClickType.保存相册.getValue()
                ? "download_local"
                : clickType == EnumVideoBtnClickType.设动态昵称.getValue()
                ? "set_nick_name"
                : clickType == EnumVideoBtnClickType.设壁纸.getValue()
                ? "set_desktop"
                : clickType == EnumVideoBtnClickType.设铃声.getValue()
                ? "set_ring"
                : clickType == EnumVideoBtnClickType.设锁屏.getValue()
                ? (isTextLockScreen
                ? "set_text_lock_screen"
                : "set_lock_screen"
        )
                : clickType == EnumVideoBtnClickType.设微信来电.getValue()
                ? "set_we_chat"
                : clickType == EnumVideoBtnClickType.设充电视频.getValue()
                ? "set_power_video"
                : clickType == EnumVideoBtnClickType.自动换.getValue()
                ? "set_auto_wp"
                : clickType == EnumVideoBtnClickType.设微信皮肤.getValue()
                ? "set_we_chat_skin"
                : clickType == EnumVideoBtnClickType.设QQ皮肤.getValue()
                ? "set_qq_skin"
                : clickType == EnumVideoBtnClickType.设视频彩铃.getValue()
                ? "set_vrbt"
                : clickType == EnumVideoBtnClickType.设微信朋友圈.getValue()
                ? "set_moment"
                : "set_video"
        ;
        //功能点所属模块标识
        req.ev_path = ev + "." + tab;
        //资源ID
        req.resource_id = video.getId();
        //资源类型
        req.resource_type = video.gainResourceType();
        //视频名称
        req.resource_name = video.getName();
        //作者
        req.resource_author = video.getCreator();
        req.resource_category_id = video.getCategoryId();
        req.resource_category = video.getCategory();
        //所属目录ID
        req.pcolumns_id = parentColumnsId;
        // Chained assignment: the column id fills both columns_id and amuse_id.
        req.amuse_id = req.columns_id = columnsId;
        req.amuse_location = amuseLocation;
        req.position = video.getPosition();
        LogUtils.logLocated("neil", "saveChargeVideoLog....." + req.toString());
        PrefsStore.getInstance().putObject("data_charge_log", req);
        //上传视频点击日志
        if (mPresenter != null) {
            // The click log uses currentVideo, which most callers set to the clicked video
            // beforehand.
            mPresenter.uploadClickLog(currentVideo,tab);
        }
    }
    private boolean pageSwitchSound;
    /**
     * Set once the static wallpaper branch of handleClick starts.
     */
    private boolean awaitingPermission;
    private boolean isMsgPhone50;

    /**
     * Ringtone button: VIP decision from shouldShowVipAd, immediate start.
     */
    @Override
    public void onSetAudioClick(Video currentVideo) {
        onSetAudioClick(currentVideo, !shouldShowVipAd(), true);
    }

    /**
     * Caller show path under isEmui91. With storage granted, or without an activity, the
     * permission chain runs; otherwise storage is requested first.
     */
    public void setVideoRingtone() {
        LogUtils.logLocated("zorin", TAG + " -> setVideoRingtoneClick");
        DebugLogger.debug(TAG + " -> setVideoRingtoneClick");
        if (AccessibilityController.getInstance().hasStoragePermission() || getActivity() == null) {
            checkPermissionAndSet();
            return;
        }
        PermissionChecker.with(getActivity())
                .request()
                .permissions(Permissions.Group.STORAGE)
                .onGranted(granted -> {
                    onSetPermissionGranted(granted);
                }).onDenied(denied -> {
            onPermissionsDenied(denied);
        }).start();
    }

    /**
     * Opens the gesture lock setup. 0x131 is 305, and that result re-initialises the gesture text.
     */
    @Override
    public void onGestureSet(Video currentVideo) {
        Intent intent = new Intent(getActivity(), GestureLockConfigActivity.class);
        startActivityForResult(intent, 0x131);
    }

    @Override
    public void onBackPress() {
        dismissPage();
    }

    /**
     * Opens the contacts permission settings page, read permission first, then write (request
     * codes 997 and 996). isFuntouchOs 2.5–2.6 or API 22 and lower gets a one-time guide,
     * isEmuiOrHonor 10.0.0 and above a guide each time, and other ROMs a delayed jump through
     * delayHandler. Any failure opens the accessibility guide for the permission still missing.
     */
    public void goContactsPermission() {
        try {
            DebugLogger.debug(TAG + " -> goContactsPermission");
            if (!AccessibilityController.getInstance().hasReadContacts()) {
                LogUtils.logLocated("zorin", "goContactsPermission ReadContact");
                AccessibilityController.getInstance().refreshPermissionEntity();
                PermissionEntity entity = AccessibilityController.getInstance().getPermissionEntity();
                if (entity != null && entity.getSettingsIntent() != null) {
                    startActivityForResult(entity.getSettingsIntent(), 997);
                    if (RomUtils.isFuntouchOs() && (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= 22)
                            && !AccessibilityController.getInstance().isVivoGuideDisabled()) {
                        if (!entity.isGuideShown()) {
                            entity.setGuideTextRes(R.string.common_permission_contacts_read_vivo_25_fix);
                            startActivity(entity.getGuideIntent());
                            entity.setGuideShown(true);
                        }
                    } else if (RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
                        entity.setGuideTextRes(R.string.common_permission_contacts_huawei_10);
                        startActivity(entity.getGuideIntent());
                    } else {
                        // Cancels a pending write jump and schedules the read jump (message 2)
                        // after 200 ms.
                        delayHandler.onPermissionPage(4);
                        delayHandler.sendEmptyMessageDelayed(2, 200);
                    }
                }
            } else if (!AccessibilityController.getInstance().hasWriteContacts()) {
                LogUtils.logLocated("zorin", "goContactsPermission WriteContact");
                AccessibilityController.getInstance().refreshPermissionEntity();
                PermissionEntity entity = AccessibilityController.getInstance().getPermissionEntity();
                if (entity != null && entity.getSettingsIntent() != null) {
                    startActivityForResult(entity.getSettingsIntent(), 996);
                    if (RomUtils.isFuntouchOs() && (StringUtils.isVersionInRange("2.5", "2.6") || Build.VERSION.SDK_INT <= 22)
                            && !AccessibilityController.getInstance().isVivoGuideDisabled()) {
                        if (!entity.isGuideShown()) {
                            entity.setGuideTextRes(R.string.common_permission_contacts_write_vivo_25_fix);
                            startActivity(entity.getGuideIntent());
                            entity.setGuideShown(true);
                        }
                    } else if (RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
                        entity.setGuideTextRes(R.string.common_permission_contacts_huawei_10);
                        startActivity(entity.getGuideIntent());
                    } else {
                        // The reverse for write: cancels message 2 and schedules message 4.
                        delayHandler.onPermissionPage(2);
                        delayHandler.sendEmptyMessageDelayed(4, 200);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                int resId = !AccessibilityController.getInstance().hasReadContacts() ? R.string.common_permission_second_contacts_read : R.string.common_permission_second_contacts_write;
                if (mPresenter != null) {
                    mPresenter.openAccessibilityGuide(this, resId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Dispatches a click once unlocking is done. Static wallpapers and image items set lock
     * screens or wallpapers directly. A caller show after an earlier set goes to VideoSetActivity
     * (117). Other types follow their own permission and download routes, caller show and contacts
     * under isEmui91 take the storage-first paths, and the rest enter checkPermissionAndSet.
     */
    public void handleClick() {
        LogUtils.logLocated("zorin", TAG + " -> handleClick -> source -> " + source + " -> clickType -> " + clickType);
        DebugLogger.debug(TAG + " -> handleClick -> source -> " + source + " -> clickType -> " + clickType);
        // 静态壁纸来源或图片素材：设锁屏/设壁纸走壁纸设置流程
        if (source == EnumTabType.静态壁纸.getValue()
                || (currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue())) {
            if ((clickType == EnumVideoBtnClickType.设锁屏.getValue() || clickType == EnumVideoBtnClickType.设壁纸.getValue())
                    && currentVideo.getDetailShowType() != EnumShowType.互动锁屏.getValue()) {
                if (!AccessibilityController.getInstance().hasStoragePermission() && getActivity() != null) {
                    String[] permissions = RomUtils.isFuntouchOs() ? PermissionConstants.VIVO_CONTACTS_PERMISSIONS : Permissions.Group.STORAGE;
                    PermissionChecker.with(getActivity())
                            .request()
                            .permissions(permissions)
                            .onGranted(list -> onWallpaperGranted(list))
                            .onDenied(list -> showStorageDeniedToast(list))
                            .start();
                } else {
                    new VideoWallpaperSetter(getActivity(), this, clickType, (operation, params) -> onWallpaperResult(operation, params)).startSetWallpaper(currentVideo);
                }
                awaitingPermission = true;
                return;
            }
        }
        AccessibilityController.getInstance().setClickType(clickType);
        GuideConfig.getInstance().setPendingResume(false);
        GuideConfig.getInstance().setSplashShown(false);
        EnumVideoBtnClickType type = EnumVideoBtnClickType.设来电秀;
        // Player size and duration reach VideoSetActivity through RuntimeConfig.
        if (clickType == type.getValue() && PrefsStore.getInstance().getBoolean("sp_has_set_video")) {
            pausePlayback();
            if (getActivity() != null && vodPlayer != null) {
                Intent intent = new Intent(getActivity(), VideoSetActivity.class);
                currentVideo.setWidth(vodPlayer.getWidth());
                currentVideo.setHeight(vodPlayer.getHeight());
                currentVideo.setDuration((int) vodPlayer.getDuration());
                RuntimeConfig.getInstance().setCurrentVideo(currentVideo);
                intent.putExtra("data_module", source);
                startActivityForResult(intent, 117);
            } else {
                ToastHelper.getInstance().showTextToast("抱歉，设置失败，请稍后再试！");
            }
        } else if (clickType != type.getValue() && clickType != EnumVideoBtnClickType.指定联系人.getValue()
                && clickType != EnumVideoBtnClickType.设微信来电.getValue() && clickType != EnumVideoBtnClickType.设充电视频.getValue()
                && clickType != EnumVideoBtnClickType.设微信皮肤.getValue() && clickType != EnumVideoBtnClickType.设QQ皮肤.getValue()
                && clickType != EnumVideoBtnClickType.设锁屏.getValue()) {
            if (clickType != EnumVideoBtnClickType.设壁纸.getValue() && clickType != EnumVideoBtnClickType.自动换.getValue()) {
                if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
                    // Ringtone: storage check, then downloadOrSet.
                    hideLoading4();
                } else if (clickType != EnumVideoBtnClickType.保存相册.getValue() && clickType != EnumVideoBtnClickType.设动态昵称.getValue()) {
                    if (clickType == EnumVideoBtnClickType.设微信朋友圈.getValue()) {
                        // Moments sets download the image list; success shows a toast and logs,
                        // failure logs a cancel.
                        new MultiDownloadHandler(getActivity(), clickType, currentVideo.getPyqWpList(), new MultiDownloadHandler.MultiDownloadCallback() {
                            @Override
                            public void onResult(boolean success, List<String> paths) {
                                FunnyPlayFragment.this.hideLoading();
                                if (paths != null && paths.size() > 0) {
                                    if (success) {
                                        logSetResult(null,
                                                LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(),
                                                LogEnums.SET_TAB.SET_WECHAT_GROUP);
                                        ToastHelper.getInstance().showSuccessToast(FunnyPlayFragment.this.getActivity(), "下载成功");
                                    } else {
                                        logSetResult("取消设置锁屏",
                                                LogEnums.SET_STATE.UN_SETTING.ordinal(),
                                                LogEnums.SET_TAB.SET_WECHAT_GROUP);
                                    }
                                }
                            }
                        }).start4();
                    }
                } else {
                    // Save to album and nickname: DownloadHandler checks storage and downloads,
                    // and its result goes to onNickNameSetResult.
                    new DownloadHandler(getActivity(), currentVideo, (state, params) -> onDownloadResult(state, params)).checkPermissionAndDownload();
                }
            } else if (!AccessibilityController.getInstance().hasStoragePermission() && getActivity() != null) {
                // Wallpaper and automatic wallpaper need storage (the VIVO_CONTACTS_PERMISSIONS
                // set under isFuntouchOs) before downloadOrSet.
                String[] permissions = RomUtils.isFuntouchOs() ? PermissionConstants.VIVO_CONTACTS_PERMISSIONS : Permissions.Group.STORAGE;
                PermissionChecker.with(getActivity())
                        .request()
                        .permissions(permissions)
                        .onGranted(list -> onSaveVideoPermissionGranted(list))
                        .onDenied(list -> showStorageRequiredToast(list))
                        .start();
            } else {
                downloadOrSet();
            }
        } else if (RomUtils.isEmui91() && (clickType == type.getValue() || clickType == EnumVideoBtnClickType.指定联系人.getValue())) {
            if (clickType == EnumVideoBtnClickType.指定联系人.getValue()) {
                showLoading4();
            } else {
                setVideoRingtone();
            }
        } else {
            checkPermissionAndSet();
        }
    }

    /**
     * All-contacts choice: the caller show flow without isTimeSet, with the VIP decision and an
     * immediate start.
     */
    @Override
    public void onSelectAll() {
        startSetFlow(currentVideo, false, !shouldShowVipAd(), true, 0);
    }

    @Override
    public void onSkinSetClick(Video video, int type) {
        // Requires a login; both skin types share one path, distinguished by type.
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        if (type == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            clickSetWeChatSkin(video, !shouldShowVipAd(), true, type);
        } else if (type == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
            clickSetWeChatSkin(video, !shouldShowVipAd(), true, type);
        }
    }

    public void onMenuClick() {
    }

    /**
     * Charge video button, routed through onSetButtonClick with the VIP decision and an immediate
     * start.
     */
    @Override
    public void onSetPowerVideoClick(Video video) {
        performAction(video, !shouldShowVipAd(), true);
    }

    public void onVideoClick2(Video currentVideo) {

    }

    /**
     * 显示加载弹框
     */
    public void showLoadingDialog() {
        // Shown only for the same-category, same-tag and hot sources while the activity is alive;
        // the dialog is reused until hideLoadingDialog drops it.
        try {
            LogUtils.logLocated("zorin", TAG + " -> showLoadingDialog");
            if ((source == EnumTabType.同分类.getValue() || source == EnumTabType.同标签.getValue() || source == EnumTabType.热门视频.getValue())
                    && (getActivity() != null && !getActivity().isFinishing())) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity(), "");
                }
                loadingDialog.show();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Contacts permission dialog with code 272; the vivo dialog class is used under isFuntouchOs
     * 2.5–4.0. On deny with contacts permissions still missing: permanently denied goes to
     * settings, isColorOs, isFuntouchOs and isEmuiOrHonor show the dialog again, and others get
     * the accessibility guide. Dismiss logs a failure; allow continues the permission chain.
     */
    public void showContactsPermissionDialog() {
        Dialog dialog;
        if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0")) {
            dialog = new VivoContactsPermissionDialog(272, getActivity(), new ActionCallback() {
                @Override
                public void onDeny(List<String> permissions2, int requestCode) {
                    if (!AccessibilityController.getInstance().hasReadContacts() || !AccessibilityController.getInstance().hasWriteContacts()) {
                        if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions2)) {
                            goContactsPermission();
                        } else {
                            if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                showContactsPermissionDialog();
                            } else {
                                mPresenter.openAccessibilityGuide(FunnyPlayFragment.this, R.string.contact_tip_common);
                            }
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    onDialogDismissed(LogReporter.getInstance().getKeyPrefix());
                }
            }, () -> onVivoDialogDismiss());
        } else {
            dialog = new MainfestPermissionStorageDialog(272, this, new ActionCallback() {
                @Override
                public void onDeny(List<String> permissions2, int requestCode) {
                    if (!AccessibilityController.getInstance().hasReadContacts() || !AccessibilityController.getInstance().hasWriteContacts()) {
                        if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions2)) {
                            goContactsPermission();
                        } else {
                            if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                showContactsPermissionDialog();
                            } else {
                                mPresenter.openAccessibilityGuide(FunnyPlayFragment.this, R.string.contact_tip_common);
                            }
                        }
                    }
                }

                @Override
                public void onDismiss() {
                    onDialogDismissed(LogReporter.getInstance().getKeyPrefix());
                }
            }, () -> onManifestDialogDismiss());
        }
        dialog.show();
    }

    /**
     * Dismisses and drops the first-load spinner, so the next show creates a new one.
     */
    public void hideLoadingDialog() {
        try {
            LogUtils.logLocated("zorin", TAG + " -> hideLoadingDialog");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Probation unlock with an AlwaysAllowedStrategy: videoPause false dispatches the unlock at
     * once, true starts the regular flow.
     */
    public void showProbationAd(Video video, boolean videoPause) {
        DebugLogger.debug(TAG + "-> showProbationAd");
        downloadTask = new AlwaysAllowedStrategy(null, new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设来电秀.getValue(), source, this));

        UnlockHandler rewardAdCallback = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), videoPause);
        downloadTask.setHandler(rewardAdCallback);

        if (!videoPause) {
            downloadTask.dispatchUnlock();
        } else {
            downloadTask.begin();
        }
    }

    @Override
    public void onCollect(boolean isCollect, Video detailVideo, int position) {
        DebugLogger.debug(TAG + " -> onCollect");
    }

    /**
     * 重置加载视图
     */
    public void resetLoadingView() {
        // Hides the buffering layer and cancels a pending message 4, so a late message does not
        // show it again.
        if (mLayoutLoading != null && mLayoutLoading.getVisibility() != View.GONE) {
            mLayoutLoading.setVisibility(View.GONE);
        }
        if (mainHandler != null) {
            mainHandler.removeMessages(4);
        }
    }

    @Override
    public void onDownloadVideo(Video detailVideo) {
        // Both tests read the new video, because currentVideo is replaced only below.
        if (detailVideo.getDetailShowType() == EnumShowType.动态昵称.getValue()) {
            // Example: a 静态朋友圈套图 item sets 设微信朋友圈; items of other show types set 保存相册.
            clickType = EnumVideoBtnClickType.设动态昵称.getValue();
        } else {
            if (detailVideo.getDetailShowType() == EnumShowType.静态朋友圈套图.getValue() || detailVideo.getDetailShowType() == EnumShowType.动态朋友圈套图.getValue()) {
                clickType = EnumVideoBtnClickType.设微信朋友圈.getValue();
            } else {
                clickType = EnumVideoBtnClickType.保存相册.getValue();
            }
        }
        currentVideo = detailVideo;
        // Starts the unlock at once, without VIP opening.
        applyVideoSelection(detailVideo);
    }

    public void onSettingClick(Video video) {
        try {
            // Wallpaper button: VIP decision from shouldShowVipAd, immediate start.
            performSetting(video, !shouldShowVipAd(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardUnlockClick(Video video) {
        // Marks a pending reward unlock, so the next successful OpenVipEvent clears ads instead of
        // continuing a set.
        isAdPending = true;
        DelegatingUnlockHandler rewardAdCallback = new DelegatingUnlockHandler();
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getCode(), EnumOrderFrom.设来电秀.getValue(), source, null);
        downloadTask = new AlwaysAllowedStrategy(rewardAdCallback, request);
        downloadTask.begin();
    }

    /**
     * 点击热点视频
     */
    @Override
    public void onHotspotClick(int position, boolean isFromSpotPopMenu3) {
        LogUtils.logLocated("zorin", "点击热点视频");
        DebugLogger.debug(TAG + " -> onHotSpotClick");
    }

    /**
     * Opens the contacts picker, asking for contacts permission first when it is missing.
     */
    public void selectContacts() {
        if (!AccessibilityController.getInstance().hasContactsPermission()) {
            PermissionChecker.with(getActivity())
                    .request()
                    .permissions(PermissionConstants.CONTACTS)
                    .onGranted(list -> onContactsGranted(list))
                    .onDenied(list -> onContactsDenied(list))
                    .start();
        } else {
            startContactsActivity();
        }
    }

    private void onContactsGranted(List<String> list) {
        startContactsActivity();
    }

    private static void onContactsDenied(List<String> list) {
        ToastHelper.getInstance().showTextToast("请授予通讯录权限");
    }

    private void onWallpaperGranted(List<String> list) {
        new VideoWallpaperSetter(getActivity(), this, clickType, this::onWallpaperResult).startSetWallpaper(currentVideo);
    }

    /**
     * Same-ringtone case: the default dialog without callbacks.
     */
    private void onSameRingtone() {
        mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, null);
    }

    public void startContactsActivity() {
        DebugLogger.debug(TAG + " -> startContactsActivity");
        // The result arrives as request code 4.
        startActivityForResult(new Intent(getActivity(), SelectContactsActivity.class), 4);
    }

    /**
     * Download failure. A save to album shows a failure toast and resets clickType. Otherwise the
     * first failure deletes the partial file and downloads once more with a new task id. The
     * second shows the error and logs the HTTP status (0 for other errors) with a stack trace text
     * limited to 256, then resets the counter.
     */
    @Override
    public void onDownloadError(Exception e) {
        try {
            hideLoading();
            progressValue = 0;
            LogUtils.logLocated("zorin", TAG + " -> onError: " + e.getMessage());
            DebugLogger.debug(TAG + " -> onError: " + e.getMessage());
            if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
                clickType = 0;
                ToastHelper.getInstance().showTextToast("保存失败");
            } else if (retryCount == 0) {
                DebugLogger.debug(TAG + " -> onError -> retryDownloadTime");
                retryCount++;
                VideoFileUtils.deleteFileByPath(videoPath);
                DownloadManager.getInstance().downloadFile(videoPath, UUID.randomUUID().toString(), videoUrl, true, downloadCallback, downloadCallback2);
            } else {
                mPresenter.showDownloadError();
                String msg = "视频文件下载错误，code: "
                        + (e instanceof HttpException ? ((HttpException) e).code() : 0) + "，msg: "
                        + ExceptionFormatter.getStackTraceText(e, 256);
                int state = LogEnums.SET_STATE.SETTING_FAILED.ordinal();
                logSetResult(msg, state, mPresenter != null ? mPresenter.convertSetTab(clickType) : LogEnums.SET_TAB.SET_VIDEO);
                retryCount = 0;
            }
        } catch (Exception ex) {
            hideLoading();
            if (mPresenter != null) {
                mPresenter.showDownloadError();
            }
            LogUtils.logPlain("zorin", TAG + " -> onError" + ex.getMessage());
            DebugLogger.logError(TAG, " -> onError: " + ex.getMessage());
        }
    }

    @Override
    public void showLoading4() {
        LogUtils.logLocated("zorin", TAG + " -> setContactVideoRingtoneClick");
        DebugLogger.debug(TAG + " -> setContactVideoRingtoneClick");
        // Contacts path. With storage granted, or without an activity, it continues at once;
        // otherwise storage is requested, a grant continues with downloadOrSet and a denial asks
        // again through the presenter.
        if (AccessibilityController.getInstance().hasStoragePermission() || getActivity() == null) {
            downloadOrSet();
            return;
        }
        PermissionChecker.with(getActivity())
                .request()
                .permissions(Permissions.Group.STORAGE)
                .onGranted(granted -> {
                    startDownloadOrSet(granted);
                })
                .onDenied(permissions -> {
                    requestRewardAd(permissions);
                }).start();
    }

    @Override
    public void hideLoading4() {
        LogUtils.logLocated("zorin", TAG + " -> setRingtoneClick");
        DebugLogger.debug(TAG + " -> setContactVideoRingtoneClick");
        // Ringtone path: the accessibility controller gets the click type before storage is
        // checked, and a denial only shows a toast.
        AccessibilityController.getInstance().setClickType(clickType);
        if (AccessibilityController.getInstance().hasStoragePermission() || getActivity() == null) {
            downloadOrSet();
            return;
        }
        PermissionChecker.with(getActivity())
                .request()
                .permissions(Permissions.Group.STORAGE)
                .onGranted(granted -> {
                    onPermissionsGranted(granted);
                }).onDenied(permissions -> {
            showStorageDeniedToast(permissions);
        }).start();
    }

    @Override
    public void onProgress2(int progress) {
        // Updates the progress dialog only if showLoading created it. For example, 42 shows the
        // tip followed by 42%, and 100 or more shows the near-done text; the tip switches for
        // album saves.
        try {
            if (loadingDialog2 != null) {
                String tip = GlobalApp.getAppContext().getString(R.string.txt_setting_ringtone);
                if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
                    tip = "保存中";
                }
                if (!loadingDialog2.isShowing()) loadingDialog2.show();
                loadingDialog2.setProgressText(tip + progress + "%");
                if (progress >= 100) {
                    loadingDialog2.setProgressText("即将完成");
                }
            }
        } catch (Throwable t) {
            hideLoading();
            LogUtils.logPlain("zorin", TAG + " -> onProgress" + t.getMessage());
        }
    }

    public void onAdClose() {
        DebugLogger.debug(TAG + " -> onAdClose");
        LogUtils.logLocated("zorin", TAG + " -> onAdClose");
        // Probation flow: apply the default ringtone and show success; otherwise re-run the click.
        if (clickType == -1 && GuideConfig.getInstance().isSplashShown()) {
            VideoWallpaperHelper.applyVideoRingtone(null, null);
            if (mPresenter != null) {
                mPresenter.showSetSuccessOnUi(getActivity());
            }
        } else {
            handleClick();
        }
    }

    @Override
    public void hasMore(boolean hasMore) {
        LogUtils.logLocated("zorin", TAG + " -> hasMore: " + hasMore + ", columnsId: " + columnsId);
        this.hasMore = hasMore;
    }
    private boolean isVisibleToUser;
    /**
     * True when lazy-loaded on a tab other than the first; transformPage then pauses the first
     * page instead of resuming it.
     */
    private boolean isLoaded;
    /**
     * Set by each lock screen click.
     */
    private boolean lockScreenClicked;

    /**
     * Dismisses and drops the progress dialog; a second call finds it null and does nothing.
     */
    public void hideLoading() {
        LogUtils.logLocated("dev", TAG + " -> hideLoading");
        if (null != loadingDialog2) {
            loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
    }

    public void onCreateClick() {
        DebugLogger.log(TAG + "-> onCreateClick");
        // Without overlay permission the contacts group is requested first; a grant opens the
        // local file creator and a denial resumes playback.
        if (!AccessibilityController.getInstance().checkOverlayPermission()) {
            PermissionChecker.with(this).request().permissions(PermissionConstants.CONTACTS).onGranted(permissions -> {
                openLocalFileCreator();
            }).onDenied(permissions -> {
                afterPermissionCheck(permissions);
            }).start();
        } else {
            openLocalFileCreator();
        }
    }

    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("dev", TAG + " -> initData -> columnsId: " + columnsId + ", source: " + source);
        DebugLogger.log(TAG + " -> initData -> columnsId: " + columnsId + ", source: " + source);
        // Marks the data as initialised for setUpData; the first query uses pages of 20.
        dataInitialized = true;
        if (null != mPresenter) {
            pageCount = 20;
            mPresenter.initData(columnsId, amuseLocation, parentColumnsId, pageIndex, source, pageCount, loadedPosition);
        }
        setUpData();
    }

    @Override
    public void initParam(Bundle bundle) {
        // Reads the launch extras; a null bundle keeps the field defaults.
        if (null != bundle) {
            adPlaying = bundle.getBoolean("lazy_load");
            isFirstTab = bundle.getBoolean("is_first_tab");
            columnsId = bundle.getInt("data_columns_id");
            amuseLocation = bundle.getInt("data_amuse_location");
            // Example: lazy_load true with is_first_tab false makes isLoaded true.
            isLoaded = adPlaying && !isFirstTab;
            parentColumnsId = bundle.getInt("data_pcolumns_id");
            source = bundle.getInt("data_module", EnumTabType.列表栏目.getValue());
            columnId = bundle.getInt("data_module_log", EnumMouldLogType.来电秀.getValue());
            videoId = bundle.getInt("data_video_id");
            pageIndex = bundle.getInt("data_page_index", 1);
            hasMore = bundle.getBoolean("data_has_more");
            loadedPosition = bundle.getInt("data_type");
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.logLocated("dev", TAG + " -> initView -> columnsId: " + columnsId + ", source: " + source);
        if (getActivity() != null) {
            // The flags go on the host activity's window, so the screen stays on for the whole
            // activity.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        View view = inflater.inflate(R.layout.fragment_funny_immersion, container, false);
        return view;
    }

    @Override
    public void onShowRewardClick() {
        LogUtils.logLocated("dev", TAG + " -> onShowRewardClick");
        // Continues the pending unlock when the user accepts the reward tip.
        if (downloadTask != null) {
            downloadTask.dispatchUnlock();
        }
    }

    public void openLocalFileCreator() {
        Intent intent = new Intent(getActivity(), LocalFileActivity.class);
        intent.putExtra("data_ev_path", "ev.create.detail");
        intent.putExtra("data_columns_id", EnumTabType.创作.getValue());
        intent.putExtra("data_from", EnumTabType.创作.getValue());
        launchActivity(intent);
    }

    public void onReleaseHook() {
    }

    @Override
    public void onSetWallpaperClick(Video video) {
        onSetWallpaperClick(video, !shouldShowVipAd(), true);
    }

    public void onPermissionOpenFailed(String reason) {
        DebugLogger.log(TAG + " -> onPermissionOpenFailed -> " + reason);
        // Logs a not-set result with the permissions the presenter still reports missing.
        if (null != mPresenter) {
            saveSetLog(reason, mPresenter.getMissingPermissions(clickType), SET_STATE.UN_SETTING.ordinal(), mPresenter.convertSetTab(clickType));
        }
    }

    public void launchActivity(@NonNull Intent intent) {
        if (null != intent) {
            ActivityLauncher.launch(intent);
        }
    }

    public void onSetAudioClick(Video video, boolean openVip, boolean begin) {
        DebugLogger.log(TAG + "-> onSetAudioClick");
        // clickType and its stored copy change before the debounce, so a dropped click still
        // switches the click type.
        clickType = EnumVideoBtnClickType.设铃声.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000) {
            if (null != video) {
                DebugLogger.log(TAG + "-> onSetAudioClick -> video -> " + video.toString());
                lastClickTime = currentTime;
                currentVideo = video;
                saveChargeLog(video);
                UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), EnumOrderFrom.设铃声.getValue(), source, this);
                // RingAdStrategy with the 设铃声 order-from; begin or startFlow as requested.
                downloadTask = new RingAdStrategy(null, request);
                UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), openVip);
                LogUtils.logLocated("dev", "needWatchAd...." + downloadTask.needWatchAd() + "  openVip...." + openVip);
                downloadTask.setHandler(unlockHandler);
                if (begin) {
                    downloadTask.begin();
                } else {
                    downloadTask.startFlow();
                }
                if (mPresenter != null) {
                    mPresenter.saveRingLog(video);
                }

            }
        }
    }

    public void onSetChargeVideoClick(Video video, boolean openVip, boolean begin) {
        DebugLogger.log(TAG + "-> onSetChargeVideoClick");
        // Unlike the other set clicks, this path has no one-second debounce.
        clickType = EnumVideoBtnClickType.设充电视频.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        DebugLogger.log(TAG + "-> onSetChargeVideoClick -> video -> " + video.toString());
        currentVideo = video;
        saveChargeLog(video);
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), EnumOrderFrom.设充电视频.getValue(), source, this);
        downloadTask = new ChargeAdStrategy(null, request);
        UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), openVip);
        LogUtils.logLocated("dev", "needWatchAd...." + downloadTask.needWatchAd() + "  openVip...." + openVip);
        downloadTask.setHandler(unlockHandler);
        if (begin) {
            downloadTask.begin();
        } else {
            downloadTask.startFlow();
        }
        if (mPresenter != null) {
            mPresenter.saveChargeLog(video);
        }
    }

    @Override
    public void onSuccess2(long totalLength) {
        LogUtils.logLocated("dev", TAG + " -> onCompleted -> totalLength -> " + totalLength + " -> ClickType -> " + clickType);
        hideLoading();
        // Download finished. Album saves end here, and a ringtone whose AAC exists is applied.
        // Otherwise the video is applied only if the file has at least totalLength bytes; a
        // shorter file is deleted and fetched once more. Example: 999000 of 1000000 bytes triggers
        // the retry, and a second short file leads to nothing further.
        if (clickType == EnumVideoBtnClickType.保存相册.getValue()) {
            onSaveSuccess();
        } else if (clickType == EnumVideoBtnClickType.设铃声.getValue() && VideoFileUtils.isFileExists(audioPath)) {
            setRingtone();
        } else if (VideoFileUtils.getFileLength(videoPath) >= totalLength) {
            clearSetState();
            setRingtone();
            retryCount = 0;
        } else if (retryCount == 0) {
            // incomplete file: delete it and download once more
            retryCount += 1;
            VideoFileUtils.deleteFileByPath(videoPath);
            progressValue = 0;
            DownloadManager.getInstance().downloadFile(videoPath, UUID.randomUUID().toString(), videoUrl, true, downloadCallback, downloadCallback2);
        }
    }

    @Override
    public void onSetRingClick(Video video) {
        if (null != video) {
            // Video ring order; its result returns as OrderResultEvent.
            clickType = EnumVideoBtnClickType.设视频彩铃.getValue();
            saveChargeLog(video);
            if (mPresenter != null) {
                mPresenter.saveVrbtLog(video);
            }
            RuntimeConfig.getInstance().setCurrentVideo(video);
            new VrbtOrderPresenter(getActivity(), video).startOrder();
        }

    }

    public void onSetLockScreenClick(Video video, boolean openVip, boolean begin) {
        LogUtils.logLocated("dev", TAG + " -> onSetLockScreenClick");
        DebugLogger.log(TAG + "-> onSetLockScreenClick");
        // The pref is cleared so the accessibility flow is not marked as given up.
        lockScreenClicked = true;
        PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);
        if (null != video) {
            clickType = EnumVideoBtnClickType.设锁屏.getValue();
            PrefsStore.getInstance().putInt("sp_click_type", clickType);
            GuideConfig.getInstance().setGuideEnabled(true);
            long currentTime = System.currentTimeMillis();
            // The debounce runs after clickType is stored, so a dropped click still changes it.
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime;
            } else {
                return;
            }
            currentVideo = video;
            saveChargeLog(video);
            // The order-from is 设文字锁屏 or 设锁屏, chosen by isTextLockScreen.
            UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(), (isTextLockScreen ? EnumOrderFrom.设文字锁屏 : EnumOrderFrom.设锁屏).getValue(), source, this);
            downloadTask = new LockScreenAdStrategy(null, request);
            UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), openVip);
            downloadTask.setHandler(unlockHandler);
            if (begin) {
                downloadTask.begin();
            } else {
                downloadTask.startFlow();
            }
        }
        // The log is written even when video is null.
        if (mPresenter != null) {
            mPresenter.saveLockScreenLog(video);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Central return point for permission pages, system setters and pickers. An open
        // permission guide is dismissed first, and every error is swallowed.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("dev", TAG + " -> onActivityResult: " + requestCode + "," + resultCode);
        DebugLogger.log(TAG + " -> onActivityResult: " + requestCode + "," + resultCode);
        try {
            if (null != permissionGuideDialog && permissionGuideDialog.isShowing()) {
                permissionGuideDialog.dismiss();
            }
            // 304, the wallpaper chooser: a running isXiaoMiWallPaperRunning service counts as
            // success; otherwise a cancel is logged by type.
            if (requestCode == 304) {
                GuideConfig.getInstance().setShownOnHome(false);
                if (null != getActivity() && WallpaperUtil.isXiaoMiWallPaperRunning(getActivity())) {
                    if (mPresenter != null) {
                        mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, new DialogCallback() {
                            @Override
                            public void onConfirm(Boolean aBoolean) {

                            }

                            @Override
                            public void onSelect(int operateId) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        setWpSuccess();
                    }
                } else {
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        logSetResult("取消设置锁屏", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        logSetResult("取消设置壁纸", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_WALL_PAPER);
                    }
                }
            } else if (requestCode == 260) {
                GuideConfig.getInstance().setShownOnHome(false);
                if (null != getActivity() && (VideoWallPaperService.isVideoWallpaperRunning(getActivity()) || WallpaperUtil.isXiaoMiWallPaperRunning(getActivity()))) {
                    if (mPresenter != null) {
                        mPresenter.showSetDialogDefault(getActivity(), currentVideo, clickType, null);
                    }
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        LogUtils.logLocated("dev", TAG +" -> 小米系统设锁屏成功");
                        logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        setWpSuccess();
                    }
                } else {
                    if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                        logSetResult("取消设置锁屏", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_LOCK_SCREEN);
                    } else {
                        logSetResult("取消设置壁纸", SET_STATE.UN_SETTING.ordinal(), SET_TAB.SET_WALL_PAPER);
                        if (RomUtils.isFuntouchOs()) {
                            ToastHelper.getInstance().showTextToastSafe("应用已取消，请重新设置");
                            SpUtils.putBoolean("sp_set_wallpaper_ex", false);
                        }
                    }
                }
            } else if (requestCode == 4) {
                if (resultCode == -1 && data != null) {
                    contactList = (List<ContactInfo>) data.getSerializableExtra("contacts");
                    if (null != contactList && contactList.size() > 0) {
                        startUnlock();
                    } else {
                        ThreadUtils.executeOnPool(() -> onContactPickCanceled());
                    }
                } else {
                    ThreadUtils.executeOnPool(() -> onContactCanceled());
                }
            } else if (requestCode == 5 || requestCode == 997 || requestCode == 996) {
                if (!AccessibilityController.getInstance().checkAccessibilityPermission() && getActivity() != null) {
                    Dialog dialog;
                    if (RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "4.0")) {
                        dialog = new VivoContactsPermissionDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int requestCode) {
                                if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                    if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                                        FunnyPlayFragment.this.goContactsPermission();
                                    } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                        FunnyPlayFragment.this.showContactsPermissionDialog();
                                    } else {
                                        mPresenter.openAccessibilityGuide(FunnyPlayFragment.this, R.string.contact_tip_common);
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                FunnyPlayFragment.this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                            }
                        }, () -> onVivoDialogDismissed());
                    } else {
                        dialog = new MainfestPermissionStorageDialog(272, getActivity(), new ActionCallback() {
                            @Override
                            public void onDeny(List<String> permissions, int requestCode) {
                                if (!AccessibilityController.getInstance().checkBasePermission() || !AccessibilityController.getInstance().checkCallPermission()) {
                                    if (PermissionChecker.hasAlwaysDeniedPermission(GlobalApp.getAppContext(), permissions)) {
                                        FunnyPlayFragment.this.goContactsPermission();
                                    } else if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor()) {
                                        FunnyPlayFragment.this.showContactsPermissionDialog();
                                    } else {
                                        mPresenter.openAccessibilityGuide(FunnyPlayFragment.this, R.string.contact_tip_common);
                                    }
                                }
                            }

                            @Override
                            public void onDismiss() {
                                FunnyPlayFragment.this.onPermissionOpenFailed(LogReporter.getInstance().getKeyPrefix());
                            }
                        }, () -> onStorageDialogDismissed());
                    }
                    if (!getActivity().isFinishing()) {
                        dialog.show();
                    }
                    return;
                }
                startContactsActivity();
            } else if (requestCode == 263) {
                resetLastErrorVideo();
            } else if (requestCode == 264) {
                onCreateClick();
            } else if (requestCode == 265) {
                lastClickTime2 = 0;
                hideLoading4();
            } else if (requestCode == 275) {
                lastClickTime2 = 0;
                showLoading4();
            } else if (requestCode == 276) {
                lastClickTime2 = 0;
                refreshPlayer(false);
            } else if (requestCode == 117) {
                resumePlayer();
                if (resultCode == -1 && null != data) {
                    int setStatus = data.getIntExtra("set_status", 0);
                    String setReason = data.getStringExtra("set_reason");
                    clickType = data.getIntExtra("click_type", EnumVideoBtnClickType.设来电秀.getValue());
                    boolean nextPermission = data.getBooleanExtra("get_unopen_permission", false);
                    boolean showSetMoreDialog = data.getBooleanExtra("show_set_more_dialog", false);
                    if (nextPermission) {
                        saveSetLog(setReason, null != mPresenter ? mPresenter.getMissingPermissions(clickType) : null, setStatus, SET_TAB.SET_VIDEO);
                    } else {
                        logSetResult(setReason, setStatus, SET_TAB.SET_VIDEO);
                    }
                    if (showSetMoreDialog) {
                        getActivity().runOnUiThread(() -> {
                            showSetMoreDialog();
                        });
                    }
                } else {
                    // Returning without an OK result logs a not-set caller show.
                    logSetResult("来电秀未设置-点击返回", SET_STATE.UN_SETTING.getValue(), SET_TAB.SET_VIDEO);
                }
            } else if (requestCode == 118) {
                // 118, the system video detail page: the set is logged as a success.
                SpUtils.putBoolean("sp_block_incall_video", false);
                logSetResult(null, SET_STATE.SETTING_SUCCESS.ordinal(), SET_TAB.SET_VIDEO);
            } else if (requestCode == 305) {
                // 305 (0x131), gesture lock setup: items with list show type 7 re-read the gesture
                // text.
                FunnyPlayerWidget holder = playerAdapter.findWidget(currentPosition);
                if (holder != null && currentVideo != null && currentVideo.getListShowType() == 7) {
                    holder.initGestureText();
                }
            } else {
                // returning from a permission settings page for the pending click
                if (clickType == 0) {
                    onNoPendingClick();
                    return;
                }
                // 111 ends here.
                if (requestCode == 111) {
                    return;
                }
                AccessibilityController.getInstance().setClickType(clickType);
                // Under isEmuiOrHonor the main thread sleeps 400 ms before permissions are checked
                // again.
                if (RomUtils.isEmuiOrHonor()) {
                    ThreadUtils.sleepQuietly(400L);
                }
                // Settings permissions still missing: the guide tip dialog is shown.
                if (mPresenter.needPermission(clickType)) {
                    permissionGuideDialog = new PermissionGuideTipDialog(this, this);
                    permissionGuideDialog.show();
                    return;
                }
                // Runtime permissions still missing: they are requested again without a settings
                // jump.
                if (!mPresenter.canSetWallpaper(getActivity())) {
                    requestPermissionQuiet(true);
                    return;
                }
                // The phone permission dialog is shown once (key_permission_phone) when a node is
                // reported, except for lock screens and under isEmui91.
                PermissionEntity node = AccessibilityController.getInstance().getNodeN();
                boolean flag = PrefsStore.getInstance().getBooleanOrDefault("key_permission_phone", false);
                if (clickType != EnumVideoBtnClickType.设锁屏.getValue() && !RomUtils.isEmui91() && null != node && !flag) {
                    PrefsStore.getInstance().putBoolean("key_permission_phone", true);
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        new MainfestPermissionPhoneDialog(getActivity(), this).show();
                    }
                    return;
                }
                if (RomUtils.isColorOs() && TextUtils.equals(RomUtils.getRomVersion(), "V3.0")) {
                    reloadAdapter();
                }
                // Clears the replay flags used by resetLastErrorVideo.
                if (clickType > 0) {
                    PrefsStore.getInstance().remove("sp_is_opening");
                    PrefsStore.getInstance().remove("sp_has_opened_all");
                }
                lastClickTime2 = 0;
                // Only 999 and 998 continue the set: 999 goes to downloadOrSet, 998 to
                // onAllGranted.
                if (requestCode == 999) {
                    downloadOrSet();
                } else if (requestCode == 998) {
                    onAllGranted();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onClick() {

    }

    /**
     * True until the first page selection; transformPage uses it to delay the first start by 1500
     * ms on Android 6 and lower.
     */
    private boolean autoPlayEnabled = true;

    /**
     * Stored from onSetVideoClick's first argument.
     */
    private boolean isTimeSet;

    /**
     * Read by onResume to skip resuming.
     */
    private boolean isRingtonePlaying;

    @Override
    public void onDeny(List<String> noGrantList, int inThisMethodNoGrantLength) {
        // No denied permissions remain but the presenter reports missing ones: permission activity
        // (999). One denied: permission dialog. More: settings guide.
        if (inThisMethodNoGrantLength == 0 && mPresenter != null && mPresenter.hasMissingPermissions()) {
            ActivityUtils.startPermissionActivityForFragment(this, 999, false);
        } else {
            if (inThisMethodNoGrantLength == 1 && getActivity() != null) {
                new MainfestPermissionDialog(this, clickType, this, null).show();
            } else {
                handleOpenBasicPermissions(noGrantList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logLocated("neil", TAG + " -> onDestroy");
    }

    @Override
    public void onDestroyView() {
        LogUtils.logLocated("neil", TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + source);
        DebugLogger.log(TAG + " -> onDestroyView -> columnsId: " + columnsId + ", source: " + source);
        // Position and preload marker are reset before the teardown.
        currentPosition = 0;
        pageIndex2 = 0;
        // The last shown video is reported, except for the 发布详情, 收藏, 创作 and 影集模板 sources.
        if (source != EnumTabType.发布详情.getValue()
            && source != EnumTabType.收藏.getValue()
            && source != EnumTabType.创作.getValue()
            && source != EnumTabType.影集模板.getValue()) {
            reportVideoShown();
        }
        releasePlayer();
        try {
            // Pending guide, buffering and polling messages are dropped so they do not run against
            // a destroyed view.
            mainHandler.removeMessages(2);
            mainHandler.removeMessages(4);
            delayHandler.removeMessages(1);
            GuideConfig.getInstance().setGuideEnabled(true);
            RuntimeConfig.getInstance().setChannel(null);
        } catch (Throwable e) {
            LogUtils.logException("neil", TAG + " -> onDestroy", e);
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

    @Override
    public void onError(Throwable e) {
        DebugLogger.log(TAG + " -> onError -> " + e.getMessage());
        // Error UI only when no video is loaded; under isColorOs the hint becomes a tap target
        // that reloads.
        if (mPresenter != null && getVideoCount() == 0 && mLayoutDefault != null && mTvErrorHint != null) {
            hasError = true;
            mLayoutDefault.setVisibility(View.VISIBLE);
            if (RomUtils.isColorOs()) {
                mTvErrorHint.setText("网络错误，如果你身边没有Wifi网络，请允许使用移动网络。设置好了，就可以点我重新加载啦！");
                mTvErrorHint.setOnClickListener((v) -> onDropDownClick(v));
            }
        }
    }

    @Subscriber
    public void onEventMainThread(PlayStateEvent event) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses are consumed.
        onReleaseHook();
        return true;
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * Page change handler. It reports the page left (skipped once under parentColumnsId 2), moves
     * currentVideo to the new page, logs the view and stops the old player. It then decides about
     * preloading, updates insertGap, binds the new widget's player and cover, and resets the
     * per-play counters.
     */
    public void onPageSelected(int position) {
        try {
            LogUtils.logLocated("neil", TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            DebugLogger.log(TAG + " -> newCode -> ViewPager -> onPageSelected: " + position);
            autoPlayEnabled = false;
            if (parentColumnsId == 2 && isAutoPlay) {
                isAutoPlay = false;
            } else {
                reportVideoShown();
            }
            resetLoadingView();
            currentVideo = getVideoAt(position);
            if (currentVideo != null) {
                currentVideo.setPosition(position);
            }
            recordVideoView();
            LogUtils.logLocated("neil", TAG + " -> onPageSelectedHandler -> video: " + currentVideo);
            if (vodPlayer != null) {
                LogUtils.logLocated("neil", TAG + " -> mTXVodPlayer stopPlay 1");
                vodPlayer.stopPlay(true);
            }
            // Preload more than 2 pages past the last query: at multiples of pageCount - 1 (19
            // with pages of 20), or at the last item; coming back from the next page skips the
            // multiple. Example: last query at 0 and position 19 give 19 % 19 == 0, so
            // queryVideos(19, true) runs and pageIndex2 becomes 19.
            if (position > pageIndex2 && position - pageIndex2 > 2) {
                if (currentPosition != position + 1
                        && position % (pageCount - 1) == 0) {
                    if (hasMore) {
                        LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据1: " + position + "," + currentPosition + "," + columnsId + "," + pageCount);
                        pageIndex2 = position;
                        mPresenter.queryVideos(position, true);
                    }
                } else if (position == getVideoCount() - 1) {
                    if (hasMore) {
                        LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据2: " + position + "," + currentPosition + "," + columnsId + "," + pageCount);
                        pageIndex2 = position;
                        mPresenter.queryVideos(position, false);
                    }
                }
            } else if (currentPosition > 0 && position >= currentPosition && position >= getVideoCount() - 1) {
                // Within 2 pages of the last query, a forward move onto the last item still loads
                // more.
                if (hasMore) {
                    LogUtils.logLocated("neil", TAG + " -> newCode -> 预加载数据3: " + position + "," + currentPosition + "," + columnsId + "," + pageCount);
                    pageIndex2 = position;
                    mPresenter.queryVideos(position, false);
                }
            }
            currentPosition = position;
            if (currentVideo != null) {
                if (currentVideo.isRecommend()
                        || currentVideo.isHasRecommend()
                        || hasSelection) {
                    insertGap = 0;
                } else if (insertGap <= currentPosition) {
                    // Example: insertGap 3 at position 5 becomes 9; recommended items reset it to
                    // 0.
                    insertGap = currentPosition + 4;
                }
            }
            FunnyPlayerWidget widget = playerAdapter.findWidget(currentPosition);//获取当前播放对象
            // The widget's player becomes current so player events can be matched. Wallpaper
            // sources restore the bars, while others set up gesture text for list show type 7.
            if (widget != null) {
                PlayerInfo playerInfo = widget.getPlayerInfo();
                if (playerInfo != null) {
                    vodPlayer = playerInfo.txVodPlayer;
                }
                coverView = widget.mIvCover;
                if (source != EnumTabType.静态壁纸.getValue()
                        && parentColumnsId != EnumTabType.静态壁纸.getValue()
                        || currentVideo.getVideoType() == EnumVideoType.广告视频.getValue()) {
                    if (currentVideo != null && currentVideo.getListShowType() == 7) {
                        widget.initGestureText();
                    }
                } else {
                    widget.restoreBarsVisibility();
                }
            }
            if (currentVideo != null) {
                // Per-play counters start over for the new page; in the 收藏 source, image items
                // keep their cover visible.
                currentVideo.resetPlayDuration();
                currentVideo.resetRepeatCount();
                currentVideo.resetCompletePlayCount();
                if (coverView != null && source == EnumTabType.收藏.getValue()) {
                    coverView.setVisibility(currentVideo.getType() == EnumCollectQueryType.图片.getValue() ? View.VISIBLE : View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logLocated("neil", TAG + " -> onPause -> columnsId: " + columnsId + ", source: " + source);
        // Pausing also dismisses the reward tip dialog.
        pausePlayback();
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        try {
            // Only events from the current player change the page state. 2003 is the first
            // I-frame, as the log says; negative codes are errors logged by onPlayError.
            if (event == 2003) {
                LogUtils.logLocated("neil", TAG + " ->  playEvent -> PLAY_EVT_RCV_FIRST_I_FRAME");
                // FirstFrameEvent and the dialog dismissal happen once per fragment instance.
                if (!firstFrameRendered) {
                    firstFrameRendered = true;
                    EventBusManager.getInstance().post(new FirstFrameEvent());
                    onFirstFrame();
                }
                if (vodPlayer != null && vodPlayer == player && coverView != null && currentVideo != null) {
                    coverView.setVisibility(currentVideo.getType() == EnumCollectQueryType.图片.getValue() ? View.VISIBLE : View.GONE);
                }
                if (currentVideo != null) {
                    currentVideo.startPlay();
                }
            } else if (event == 2005) {
                onPlayerEvent(player, param);
            } else if (event == 2013) {
                // On event 2013 the current player resumes and the cover and fallback layers hide.
                // At position 0 the adapter's player for page 0 must match, so a different player
                // reporting there is ignored.
                if (vodPlayer != null && vodPlayer == player) {
                    PlayerInfo info = null;
                    if (currentPosition == 0) {
                        info = playerAdapter.getPlayerInfo(currentPosition);
                    }
                    if (currentPosition > 0
                            || info == null
                            || info.txVodPlayer == player) {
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
            } else if (event == 2004) {
                if (mLayoutDefault != null && mLayoutDefault.getVisibility() == View.VISIBLE) {
                    mLayoutDefault.setVisibility(View.GONE);
                }
                // Event 2004 also counts a play and a completed play.
                if (currentVideo != null) {
                    currentVideo.increaseRepeatCount();
                    currentVideo.addCompletePlayCount();
                }
            } else if (event == 2007) {
                if (vodPlayer != null && vodPlayer == player) {
                    // Event 2007 shows the buffering layer after 50 ms unless event 2014 or a page
                    // change cancels it first.
                    mainHandler.sendEmptyMessageDelayed(4, 50);
                }
            } else if (event == 2014) {
                resetLoadingView();
            } else if (event < 0) {
                onPlayError(player, event);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLogger.logError(TAG, " -> onPlayEvent error: " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops the settings page polling.
        delayHandler.removeMessages(1);
        LogUtils.logLocated("neil", TAG + " -> onResume -> columnsId: " + columnsId + ", PColumnsId: " + parentColumnsId + ", source: " + source + ", mIsAd: " + this.isAd + ", mIsStop: " + isRingtonePlaying);
        DebugLogger.log(TAG + " -> onResume -> columnsId: " + columnsId + ", source: " + source + ", mIsAd: " + this.isAd + ", mIsStop: " + isRingtonePlaying);
        // Under isColorOs, a prior load error with no videos reloads instead of resuming.
        if (hasError && getVideoCount() == 0 && RomUtils.isColorOs() && mPresenter != null) {
            LogUtils.logLocated("neil", TAG + " 1 .....");
            mPresenter.dropDown();
            return;
        }
        // Resumes unless the page is an ad or isRingtonePlaying is set.
        if (!isAd && !isRingtonePlaying) {
            LogUtils.logLocated("neil", TAG + " 2 .....");
            LogUtils.logLocated("neil", TAG + " -> onResume -> mIsAd: " + this.isAd + ", mIsStop: " + isRingtonePlaying);
            resumePlayer();
        }
        onEventMainThread(new PlayStateEvent(1));
        // The first tab stays paused while a home ad is loaded.
        if (isFirstTab && GuideConfig.getInstance().isAdLoaded()) {
            pausePlayback();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logLocated("neil", TAG + " -> onStop -> columnsId: " + columnsId + ", source: " + source);
        pausePlayback();
    }

    @Override
    public void onSuccess(List<Video> videos, int pageCount, int pageIndex) {
        try {
            LogUtils.logLocated("neil", TAG + " -> newCode -> onSuccess -> size: " + (videos != null ? videos.size() : 0));
            DebugLogger.log(TAG + " -> newCode -> onSuccess -> size: " + (videos != null ? videos.size() : 0));
            hasError = false;
            // The adapter gets the new list with its page data. currentVideo moves only while at
            // position 0, where the spinner is also hidden.
            videoList = videos;
            if (playerAdapter != null) {
                playerAdapter.setNewData(videos, pageCount, pageIndex);
            }
            if(currentPosition == 0){
                currentVideo = getVideoAt(currentPosition);
                hideLoadingDialog();
            }
            resetLastErrorVideo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.fl_guide)
    public void onViewClicked(View view) {
        // Tapping the guide hides it for good and cancels the delayed hide.
        if (view.getId() == R.id.fl_guide) {
            mainHandler.removeMessages(2);
            mLayoutGuide.setVisibility(View.GONE);
            PrefsStore.getInstance().putBoolean("key_preview_guide", false);
            if (getActivity() != null && !getActivity().isFinishing() && mIvScrollGuide != null) {
                mIvScrollGuide.cancelAnimation();
            }
        }
    }

    @Override
    public void onSimilarClick(int position, boolean withAnim) {
        DebugLogger.log(TAG + " -> onSimilarVideoClick");
    }

    /**
     * Caller show click. It stores isTimeSet, arms isRegistered for the first permission denial,
     * keeps the ring mode in progressValue and clears the give-up flag. Only normal videos
     * continue, as 设来电秀, with needUnlock as the VIP decision and guideAccess as the immediate
     * start.
     */
    public void onSetVideoClick(Video video, boolean isTimeSet, boolean needUnlock, boolean guideAccess, int selectedRingTone) {
        try {
            LogUtils.logLocated("neil", TAG + " -> onSetVideoClick");
            this.isTimeSet = isTimeSet;
            isRegistered = true;
            progressValue = selectedRingTone;
            PrefsStore.getInstance().putBoolean("sp_give_up_accessibility", false);
            if (video != null) {
                DebugLogger.log(TAG + " -> onSetVideoClick -> video -> " + video.toString());
                if (video.getVideoType() == EnumVideoType.普通视频.getValue()) {
                    clickType = EnumVideoBtnClickType.设来电秀.getValue();
                    onSetButtonClick(video, needUnlock, guideAccess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectPart() {
        // Switches to chosen contacts: earlier contacts are cleared, the click type is stored, the
        // selection reset and a log written.
        this.contactList = null;
        this.contactInfo = null;
        this.clickType = EnumVideoBtnClickType.指定联系人.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        resetSelection();
        mPresenter.saveContactsLog(currentVideo);
    }

    /**
     * Wallpaper click. It turns off the 3D wallpaper flag, stores click type and video, logs the
     * charge and starts a WallPaperAdStrategy whose order-from is 设时间渐变壁纸 for time wallpapers and
     * 设壁纸 otherwise.
     */
    public void onSetWallpaperClick(Video video, boolean needVip, boolean guideAccess) {
        LogUtils.logLocated("neil", TAG + " -> onSetWallPaperClick -> " + video.toString());
        DebugLogger.log(TAG + " -> onSetWallPaperClick -> " + video.toString());
        clickType = EnumVideoBtnClickType.设壁纸.getValue();
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        //关闭3Dui壁纸
        SpUtils.putBoolean("sp_set_3d_wallpaper", false);
        this.currentVideo = video;
        saveChargeLog(video);
        UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(),
                currentVideo.getDetailShowType() == EnumShowType.时间壁纸.getValue() ? EnumOrderFrom.设时间渐变壁纸.getValue()
                        : EnumOrderFrom.设壁纸.getValue(), source, this);
        this.downloadTask = new WallPaperAdStrategy(null, request);
        UnlockHandler factHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), needVip);
        this.downloadTask.setHandler(factHandler);
        if (guideAccess)
            downloadTask.begin();
        else
            downloadTask.startFlow();
        if (mPresenter != null)
            mPresenter.saveDesktopLogAsync(video);
    }

    @Override
    public void onSetLockScreenClick(Video video, boolean onlyForText) {
        // The text variant is stored before the lock screen click reads it.
        isTextLockScreen = onlyForText;
        onSetLockScreenClick(video, !shouldShowVipAd(), true);
    }

    public void onSetWallpaperAutoClick(Video video, boolean needVip, boolean guideAccess) {
        LogUtils.logLocated("neil", TAG + " -> onSetWallpaperAutoClick -> " + video.toString());
        DebugLogger.log(TAG + " -> onSetWallpaperAutoClick -> " + video.toString());
        // Refuses while a 3D gravity wallpaper is active, and when neither a current wallpaper
        // marker nor a saved wallpaper row exists.
        if(VideoWallpaperHelper.hasGravityWallpaper()){
            ToastHelper.getInstance().showTextToastSilently("请在设置中先关闭3D重力壁纸，再进行设置哦！");
            return;
        }
        // Local path of the current wallpaper marker, shadowing the field.
        String videoPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_wallpaper_path";
        int size = WallPaperDatabase.getInstance().wallPaperDao().count();
        if (!VideoFileUtils.isFileExists(videoPath) && size <= 0) {
            ToastHelper.getInstance().showTextToastSilently("请先至少设置一张壁纸哦！快去设壁纸吧！");
        } else {
            // Automatic wallpaper: the same unlock flow as the wallpaper click, with the 自动换壁纸
            // order-from.
            clickType = EnumVideoBtnClickType.自动换.getValue();
            PrefsStore.getInstance().putInt("sp_click_type", clickType);
            this.currentVideo = video;
            saveChargeLog(video);
            UnlockRequest request = new UnlockRequest(getActivity(), video, EnumAdShowType.解锁功能激励视频.getValue(),
                    EnumOrderFrom.自动换壁纸.getValue(), source, this);
            this.downloadTask = new WallPaperAdStrategy(null, request);
            UnlockHandler factHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), needVip);
            this.downloadTask.setHandler(factHandler);
            if (guideAccess)
                downloadTask.begin();
            else
                downloadTask.startFlow();
            if (mPresenter != null)
                mPresenter.saveSetWallPaperLogAsync(video);
        }
    }

    @Override
    public void refresh() {
        try {
            LogUtils.logLocated( "neil", TAG + " -> refresh");
            // Re-assigning the same adapter rebinds the pages; the pager then returns to
            // currentPosition without animation.
            mViewPagerPlayers.setAdapter(playerAdapter);
            mViewPagerPlayers.setCurrentItem(currentPosition, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowRewardCancel() {
        try {
            LogUtils.logLocated( "neil", TAG + " -> onShowRewardCancel");
            // The cancel reason comes from LogReporter, or a fixed text when it is empty; the
            // GuideConfig probation flags are then cleared.
            String message = LogReporter.getInstance().getKeyPrefix();
            if (TextUtils.isEmpty(message)) {
                message = "取消其他情况广告解锁";
            }
            logSetResult(message, LogEnums.SET_STATE.UN_SETTING.ordinal(), mPresenter != null ? mPresenter.convertSetTab(clickType) : LogEnums.SET_TAB.SET_VIDEO);
            GuideConfig.getInstance().setPendingResume(false);
            GuideConfig.getInstance().setSplashShown(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Set before a wallpaper is applied; WallPaperEvent consumes it so setWpSuccess runs once.
     */
    private boolean wallpaperPending;
    private int selectedIndex;


    /**
     * 设微信皮肤
     *
     * @param data         视频数据源
     * @param openVip      是否开通会员
     * @param autoDownload 是否直接开始
     * @param type         点击类型
     */
    public void clickSetWeChatSkin(Video data, boolean openVip, boolean autoDownload, int type) {
        LogUtils.logLocated("neil", TAG + " -> onSetWeChatSkinClick");
        DebugLogger.log(TAG + "-> onSetWeChatSkinClick");
        //记录点击类型，供后续回调使用
        clickType = type;
        PrefsStore.getInstance().putInt("sp_click_type", clickType);
        LogUtils.logLocated("neil", TAG + " -> onSetWeChatSkinClick : video : " + data.toString());
        DebugLogger.log(TAG + "-> onSetWeChatSkinClick -> video -> " + data.toString());
        currentVideo = data;
        saveChargeLog(data);
        // The boolean argument is true for 设微信皮肤, and the two skin types use different strategies.
        UnlockRequest request = new UnlockRequest(
                this.getActivity(),
                data,
                EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设微信QQ皮肤.getValue(),
                type == EnumVideoBtnClickType.设微信皮肤.getValue(),
                source,
                this);
        if (type == EnumVideoBtnClickType.设微信皮肤.getValue()) {
            downloadTask = new WeChatSkinVideoAdStrategy(null, request);
        } else {
            downloadTask = new WeChatSkinAdStrategy(null, request);
        }
        UnlockHandler unlockHandler = UnlockHandlerFactory.createHandler(downloadTask.needWatchAd(), openVip);
        LogUtils.logLocated("neil", "needWatchAd...." + downloadTask.needWatchAd() + "  openVip...." + openVip);
        downloadTask.setHandler(unlockHandler);
        if (autoDownload) {
            downloadTask.begin();
        } else {
            downloadTask.startFlow();
        }
        if (mPresenter != null) {
            mPresenter.saveSkinLog(data, type);
        }

    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Component injection that provides mPresenter, with this fragment passed to the module.
        FunnyPlayComponent.builder().appComponent(appComponent).module(this).build().inject(this);
    }

    public void showLoading() {
        LogUtils.logLocated("neil", TAG + " -> showLoading");
        // One dialog per show cycle; nothing is shown when the activity is gone.
        if (loadingDialog2 == null) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            loadingDialog2 = new LoadingDialog(getActivity());
        }
        loadingDialog2.show();
    }


    @Override
    public void showMessage(@NonNull String message) {
        // Messages also close the first-load spinner.
        hideLoadingDialog();
        ActivityLauncher.showText(message);
    }


    public void onVideoClick(Video data, boolean needWatchAd) {

    }

    /**
     * 页面切换处理
     *
     * @param view     view
     * @param position 页面位置
     */
    @Override
    public void transformPage(@NonNull View view, float position) {
        // Only the settled page (offset 0) is handled; the pager calls this for every page on each
        // scroll frame.
        if (position != 0f) {
            return;
        }
        try {
            String videoName = "";
            String videoCover = "";
            if (currentVideo != null) {
                videoName = currentVideo.getName();
                videoCover = currentVideo.getCover();
            }
            LogUtils.logLocated("neil", TAG + " -> transformPage -> currentPosition: " + currentPosition + ", videoName: " + videoName
                    + ", videoCover: " + videoCover);
            DebugLogger.log(TAG + " -> transformPage -> currentPosition: " + currentPosition + ", videoName: " + videoName + ", videoCover: " + videoCover);
            showPageViews(true);
            // The settled page's views are looked up again on each settle, so these fields follow
            // the visible page.
            coverView = view.findViewById(R.id.iv_cover);
            RelativeLayout relativeLayout = view.findViewById(R.id.fl_player_container);
            topLayout = view.findViewById(R.id.cl_operation);
            bottomOperationLayout = view.findViewById(R.id.ll_bottom_operation);
            bottomLayout = view.findViewById(R.id.cl_ad_download);
            //要播放的View对象
            View playView = relativeLayout.getChildAt(0);
            // A TXCloudVideoView as first child marks a video page; other children mean an ad
            // page.
            if (playView instanceof TXCloudVideoView) {
                isAd = false;
                videoView = (TXCloudVideoView) playView;
                FunnyPlayerWidget funnyPlayerWidget = playerAdapter.findWidget(currentPosition);
                if (funnyPlayerWidget != null) {
                    PlayerInfo playerInfo = funnyPlayerWidget.getPlayerInfo();
                    if (playerInfo != null) {
                        vodPlayer = playerInfo.txVodPlayer;
                        // With nothing buffered and no start pending, playback starts after a
                        // delay: 1500 ms before the first page selection on Android 6 and lower
                        // outside the first tab, else 0. Otherwise the player resumes, or pauses
                        // on the first page of a lazy-loaded tab that is not the first.
                        if (vodPlayer.getPlayableDuration() <= 0 && !playerInfo.isPreparingPlay) {
                            long delay = 0;
                            if (!isFirstTab && autoPlayEnabled && RomUtils.isAndroid6OrLower()) {
                                delay = 1500;
                            }
                            videoView.postDelayed(() -> startPlayerIfReady(playerInfo), delay);
                            LogUtils.logLocated("neil", TAG + " -> startingPlay -> url: " + playerInfo.playURL);
                        } else {
                            playerInfo.isPreparingPlay = false;
                            if (isLoaded && currentPosition == 0 && !isFirstTab) {
                                pausePlayback();
                            } else {
                                resumePlayer();
                            }
                        }
                    }
                }
                resetLoadingView();
            } else if (currentVideo == null || currentVideo.isAdVideo()) {
                LogUtils.logLocated("neil", TAG + " -> transformPage -> currentPosition: " + currentPosition + ", position: " + position + ", video: "
                        + (currentVideo != null ? currentVideo.getName() : ""));
                // Ad page or no video: the player references are dropped, so pause and resume do
                // nothing.
                isAd = true;
                videoView = null;
                vodPlayer = null;
            }
            // Interactive lock screens download their images and show the guide; an out-of-memory
            // error is only printed.
            if (currentVideo != null && currentVideo.getDetailShowType() == EnumShowType.互动锁屏.getValue()) {
                try {
                    new MultiDownloadHandler(getActivity(), EnumVideoBtnClickType.设锁屏.getValue(), currentVideo.getImgList(), this::onImageListCallback).start4();
                    //提示引导
                    updateGuideVisibility(mLayoutGuide, 2, "key_preview_guide", true);
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                }
            }
        } catch (Throwable err) {
            LogUtils.logPlain(TAG, "transformPage error: " + err.getMessage());
            err.printStackTrace();
        }
    }


    @Override
    public void onSetCallShowClick(Video data, boolean needWatchAd) {
        // Caller show button: needWatchAd becomes onSetVideoClick's isTimeSet, the VIP decision
        // comes from shouldShowVipAd and the flow starts at once.
        onSetVideoClick(data, needWatchAd, !shouldShowVipAd(), true, 0);
    }


    @Override
    public void onMusicSelected(IRingInfo mRingResponse, String url, boolean isReplace) {
        LogUtils.logLocated("neil", TAG + " -> changeMusicCallBack");
        DebugLogger.log(TAG + " -> changeMusicCallBack");
        // Music replacement. Local, own, history, lock screen, wallpaper, creation and
        // music-change sources update the item in place and rebuild. Other sources open a new
        // PlayerActivity with a clone, handed over through GuideConfig's cache. Without a
        // replacement, playback resumes.
        if (isReplace && currentVideo != null) {
            if (source == EnumTabType.本地视频.getValue() || source == EnumTabType.我设置的来电秀.getValue() || source == EnumTabType.我的设置历史.getValue()
                    || source == EnumTabType.锁屏.getValue() || source == EnumTabType.壁纸.getValue() || source == EnumTabType.创作.getValue()
                    || source == EnumTabType.换配乐.getValue()) {
                if (source == EnumTabType.换配乐.getValue()) {
                    currentVideo.setName(mRingResponse.getRingName());
                }
                currentVideo.setM3u8Url(url);
                currentVideo.setVideoUrl(url);
                currentVideo.setVideoOverlayUrl(url);
                currentVideo.setChangeMusic(true);
                updateItemAt(false, currentPosition, currentVideo);
                reloadAdapter();
            } else {
                LogReporter.getInstance().setEvPath("change_music.detail");
                //去新页面
                int videoId = (int) System.currentTimeMillis();
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                intent.putExtra("data_module", EnumTabType.换配乐.getValue());
                intent.putExtra("data_has_more", false);
                intent.putExtra("data_video_id", videoId);
                intent.putExtra("data_ev_path", "ev." + "change_music.detail");
                intent.putExtra("key_create_preview", true);
                List<Video> arrayList = new ArrayList<>();
                // The download URL falls back to the overlay URL before cloning.
                if (TextUtils.isEmpty(currentVideo.getDownloadUrl())) {
                    currentVideo.setDownloadUrl(currentVideo.getVideoOverlayUrl());
                }
                arrayList.add(currentVideo.clone(videoId, url, EnumTabType.换配乐.getValue(), mRingResponse.getRingName()));
                GuideConfig.getInstance().putCached("data_video_list", arrayList);
                launchActivity(intent);
            }
        } else {
            resumePlayer();
        }
    }

    /**
     * Pauses the view and the player and dismisses the reward tip; errors are printed.
     */
    public void pausePlayback() {
        try {
            LogUtils.logLocated("neil", TAG + " -> pause");
            if (videoView != null) {
                videoView.onPause();
            }
            if (vodPlayer != null) {
                vodPlayer.pause();
            }
            if (vipAdDialog != null) {
                vipAdDialog.dismiss();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    @Override
    public void onBackClick(int src, boolean isGift) {
        LogUtils.logLocated("neil", TAG + " -> onBackClick :  isCategory : " + isGift);
        // The back click is delegated to the activity.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }


    /**
     * Result of the unlock handler. HandleClick re-runs the click (or the probation success) and
     * disables the strategy. ShowAdTip stops VIP-only items, lets free uses through and otherwise
     * queries the remaining count for the tip. OnAdClose may switch to the order flow before
     * finishing.
     */
    @Override
    public void onCallBack(Integer videoBtnType, Integer[] result) {
        LogUtils.logLocated("neil", TAG + " -> onCallBack" + " -> " + videoBtnType);
        DebugLogger.log(TAG + " -> onCallBack -> " + videoBtnType);
        AccessibilityController.getInstance().setClickType(clickType);
        if (videoBtnType == EnumVideoSetCallBackType.HandleClick.getValue()) {
            if (clickType == -1 && GuideConfig.getInstance().isSplashShown()) {
                VideoWallpaperHelper.applyVideoRingtone(null, null);
                if (mPresenter != null) {
                    mPresenter.showSetSuccessOnUi(getActivity());
                }
            } else {
                handleClick();
            }
            if (downloadTask != null) {
                downloadTask.setEnabled(false);
            }
        } else if (videoBtnType == EnumVideoSetCallBackType.ShowAdTip.getValue()) {
            if (currentVideo != null && currentVideo.isVipExclusive()) {
                ToastHelper.getInstance().showTextToast("该手机号暂不支持开通会员，请换个手机号试试");
                return;
            }
            if (DeviceInfo.useFreeCount()) {
                handleClick();
            } else {
                new ApiManager().queryLeaveCount(new RequestCallback<LeaveCount>() {
                    @Override
                    public void onSuccess(LeaveCount entity) {
                        // Example: with a limit and 0 left nothing is shown; with a limit and 3
                        // left the tip shows 3; without a limit the tip shows the returned count.
                        if (shouldSkipLimit(FunnyPlayFragment.this)) {
                            showAdTip(false, 0);
                        } else {
                            if (entity.isLimit()) {
                                if (entity.getLeave_count() > 0) {
                                    showAdTip(entity.isLimit(), entity.getLeave_count());
                                }
                            } else {
                                showAdTip(entity.isLimit(), entity.getLeave_count());
                            }
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        // A query error shows the tip without a limit.
                        showAdTip(false, 0);
                    }
                });
            }
        } else if (videoBtnType == EnumVideoSetCallBackType.OnAdClose.getValue()) {
            if (downloadTask != null) {
                downloadTask.setEnabled(false);
            }
            // Order flow after the ad, when enabled, verified and configured: progress 2 and a
            // delegating handler. The next WatchAdEvent with progress 2 then runs onAdClose.
            if (PrefsStore.getInstance().getBoolean("sp_show_adv_order")) {
                boolean isVer = DeviceInfo.checkVerified();
                boolean isConfig = PrefsStore.getInstance().getBoolean("configed_product");
                if (isVer && isConfig) {
                    DelegatingUnlockHandler orderUnlockHandler = new DelegatingUnlockHandler();
                    downloadTask.setRequestProgress(2);
                    downloadTask.setHandler(orderUnlockHandler);
                    downloadTask.preUnlock();
                } else {
                    onAdClose();
                }
            } else {
                onAdClose();
            }
        }
    }

    @Subscriber
    public void onEventMainThread(GuideEvent event) {

    }

    @Subscriber
    public void onEventMainThread(ClearDrawAdEvent event) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> ClearDrawAdEvent");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    @Subscriber
    public void onEventMainThread(AdShowEvent event) {
        // Network error notice: toast when on mobile data, fallback layer hidden, pager rebuilt.
        if (event.isAction("action_network_error") && event.getData() != null) {
            try {
                if ((Boolean) event.getData()) {
                    ToastHelper.getInstance().showTextToastSilently("移动网络播放");
                }
                this.mLayoutDefault.setVisibility(View.GONE);
                reloadAdapter();
            } catch (Throwable err) {
                LogUtils.logException("neil", TAG + " -> onEventMainThread", err);
            }
        }
    }


    @Subscriber
    public void onEventMainThread(WallPaperEvent event) {
        LogUtils.logLocated("neil", TAG + " -> onEventMainThread -> WallPaperEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WallPaperEvent");
        // Finishes a manual wallpaper set once: dialog, setWpSuccess and the pending flag cleared.
        // Automatic wallpapers are ignored here.
        if (mPresenter != null && wallpaperPending) {
            if (!SpUtils.getBoolean("wallpaper_is_set_auto", false)) {
                mPresenter.showSetDialogDefault(getActivity(), currentVideo, EnumVideoBtnClickType.设壁纸.getValue(), null);
                GuideConfig.getInstance().setShownOnHome(false);
                setWpSuccess();
                wallpaperPending = false;
            }
        }
    }

    @Subscriber
    public void onEventMainThread(MuteEvent event) {
        DebugLogger.log(TAG + " -> onEventMainThread -> MuteEvent -> IsFirstTab -> " + isFirstTab);
        // Only the first tab reacts; a mute pauses now and again after one second.
        if (isFirstTab) {
            if (event != null && event.isMute()) {
                pausePlayback();
                ThreadUtils.postDelayed(() -> stopPlaybackSafely(), 1000L);
            } else {
                if (videoView != null) {
                    videoView.onResume();
                }
                if (vodPlayer != null) {
                    vodPlayer.resume();
                }
            }
        }
    }

    /**
     * 开通会员结果处理
     *
     * @param event 事件
     */

    @Subscriber
    public void onEventMainThread(OpenVipEvent event) {
        LogUtils.logLocated("neil", TAG + " -> OpenVipEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> " + event.toString());
        // Type 七日失效 rebinds the pager and 去广告 opens the VIP order; other types depend on
        // isAdPending.
        if (event.getType() == EnumOpenVipType.七日失效.getValue()) {
            onVipExpired();
        } else if (event.getType() == EnumOpenVipType.去广告.getValue()) {
            openVipPage();
        } else {
            // Pending reward unlock: on success an ad item moves to the next video and other items
            // clear ads; the flag is cleared either way.
            if (isAdPending) {
                if (event.isSuccess()) {
                    ToastHelper.getInstance().showTextToast("开通会员成功");
                    if (currentVideo != null && currentVideo.isAdvertis()) {//如果是广告视频
                        this.playNextVideo();
                    } else {
                        this.clearAd();
                    }
                }
                isAdPending = false;
            } else {
                // Regular flow: success clears ads and re-runs the click.
                if (event.isSuccess()) {
                    clearAd();
                    this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                } else {
                    // Failure with ads on: VIP-only items and items with a VIP-gated order-from
                    // continue for VIPs or offer the purchase dialog; others follow the request
                    // progress.
                    if (AdConfigManager.getInstance().isAdShowEnabled()) {
                        if (currentVideo != null && currentVideo.isVipExclusive()) {        //如果是会员视频
                            if (event.isVip()) {
                                this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            } else {
                                CommonImageDialog commonImageDialog = new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null,
                                        "立即开通", new CommonImageDialog.ActionListener<String>() {
                                    @Override
                                    public void onSure() {
                                        LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                        new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                commonImageDialog.show();
                            }
                        } else if (VipFunctionConfig.getInstance().isOrderFromEnabled(event.getOrderFrom())) {
                            if (event.isVip()) {
                                this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            } else {
                                CommonImageDialog commonImageDialog = new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip, "该功能仅会员付费使用，开通会员解锁全部功能", null, null,
                                        "立即开通", new CommonImageDialog.ActionListener<String>() {
                                    @Override
                                    public void onSure() {
                                        LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                        new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                commonImageDialog.show();
                            }
                        } else {
                            if (downloadTask != null && downloadTask.isStateUnchanged()) {
                                if (downloadTask.isAdEnabled()) {
                                    if (downloadTask.getRequest() != null && downloadTask.getRequest().getProgress() == 1) {
                                        downloadTask.getRequest().setProgress(0);
                                    } else if (downloadTask.getRequest() != null && downloadTask.getRequest().getProgress() == 2) {
                                        downloadTask.getRequest().setProgress(0);
                                        downloadTask.setEnabled(false);
                                        this.onAdClose();
                                    } else {
                                        isAdShown = event.isVip();
                                        downloadTask.setNextHandler(new RewardAdUnlocker());
                                        downloadTask.preUnlock();
                                    }
                                } else {
                                    this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                                }
                            } else {
                                this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                            }
                        }

                    }
                }
            }
        }
    }


    @Subscriber
    public void onEventMainThread(WatchAdEvent event) {
        LogUtils.logLocated("neil", TAG + " -> WatchAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WatchAdEvent");
        //200ms 内的重复事件忽略
        if (System.currentTimeMillis() - lastActionTime < 200) {
            return;
        }
        if (downloadTask != null) {
            if (downloadTask.getRequest() != null && downloadTask.getRequest().getProgress() == 1) {
                downloadTask.getRequest().setProgress(0);
            } else if (downloadTask.getRequest() != null && downloadTask.getRequest().getProgress() == 2) {
                downloadTask.getRequest().setProgress(0);
                downloadTask.setEnabled(false);
                this.onAdClose();
            } else if (!isAdPending && downloadTask.isStateUnchanged() && (event == null || event.isSuccess())) {
                //判断orderfrom开关
                if (currentVideo != null && currentVideo.isVipExclusive() || VipFunctionConfig.getInstance().isOrderFromEnabled(event.getOrderFrom())) {
                    if (event.isVip()) {
                        this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    } else {
                        CommonImageDialog commonImageDialog = new CommonImageDialog(getActivity(), R.drawable.icon_hd_vip,
                                "该功能仅会员付费使用，开通会员解锁全部功能", null, null,
                                "立即开通", new CommonImageDialog.ActionListener<String>() {
                            @Override
                            public void onSure() {
                                LogUtils.logLocated("neil", TAG + " -> CommonImageDialog onSure");
                                new VipOrderFlow(getActivity()).startVipOrder(event.getOrderFrom());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        commonImageDialog.show();
                    }
                    return;
                }

                if (AdConfigManager.getInstance().isAdShowEnabled()) {
                    if (downloadTask.isAdEnabled()) {
                        isAdShown = event.isVip();
                        downloadTask.setHandler(new RewardAdUnlocker());
                        downloadTask.preUnlock();
                    } else {
                        this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                    }
                } else if (!event.isCanceled()) {
                    this.onCallBack(EnumVideoSetCallBackType.HandleClick.getValue(), new Integer[0]);
                }
            }
        }
        isAdPending = false;
        lastActionTime = System.currentTimeMillis();
    }
    private LoadingDialog waitingDialog;
    private ConstraintLayout rootLayout;
    private boolean needsRefresh;

    /**
     * 视频打开VIP失败
     */
    @Subscriber
    public void onEventMainThread(OpenVipFailEvent event) {
        DebugLogger.log(TAG + " -> onEventMainThread -> OpenVipFailEvent");
        isAdPending = false;
        if (null != mPresenter) {
            logSetResult(GlobalApp.getAppContext().getString(R.string.open_vip_failed),
                    LogEnums.SET_STATE.UN_SETTING.ordinal(), mPresenter.convertSetTab(clickType));
        }
    }

    /**
     * 激励广告播放回调
     */
    @Subscriber
    public void onEventMainThread(RewardAdEvent event) {
        LogUtils.logLocated("kai", TAG + " -> RewardAdEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> RewardAdEvent");
    }

    /**
     * 唤醒视频
     */
    @Subscriber
    public void onEventMainThread(WakeVideoEvent event) {
        LogUtils.logLocated("kai", TAG + " -> onEventMainThread -> WakeVideoEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> WakeVideoEvent");
        if (null == event || null == mPresenter) {
            return;
        }
        List<Video> videos = GuideConfig.getInstance().getVideos();
        if (mPresenter.showVideoByNotifyMsg(currentPosition, isFirstTab)) {
            reloadAdapter();
            ThreadUtils.postDelayed(() -> {
                setFirstVideo(videos);
            }, 800L);
        }
    }

    /**
     * 回调上次设置失败依赖视频
     */
    @Subscriber
    public void onEventMainThread(LastSetErrorEvent event) {
        try {
            DebugLogger.log(TAG + " -> onEventMainThread -> LastSetErrorEvent");
            if (null == event || !isFirstTab) {
                return;
            }
            if (null != mPresenter) {
                FunnyPlayPresenter presenter = mPresenter;
                if (presenter.needPermission(EnumVideoBtnClickType.设来电秀.getValue())) {
                    return;
                }
                if (mPresenter.addVideo(currentPosition, event.getVideo())) {
                    reloadAdapter();
                    currentVideo = event.getVideo();
                    clickType = PrefsStore.getInstance().getIntOrDefault("sp_click_type", EnumVideoBtnClickType.设来电秀.getValue());
                    onSetButtonClick(currentVideo, false, false);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置成功时，接力设置播放视频
     */
    @Subscriber
    public void onEventMainThread(SetSuccessEvent event) {
        LogUtils.logLocated("kai", TAG + " -> onEventMainThread -> SetSuccessEvent");
        DebugLogger.log(TAG + " -> onEventMainThread -> SetSuccessEvent");
        if (null == event || event.getClickType() <= 0) {
            return;
        }
        if (currentVideo != null) {
            if (event.getClickType() == EnumVideoBtnClickType.设来电秀.getValue()) {
                onSetWallpaperClick(currentVideo, false, false);
            } else {
                onSetVideoClick(currentVideo, false, false, false, 0);
            }
        }
    }

    @Subscriber
    public void onEventMainThread(OrderResultEvent event) {
        if (null != event) {
            LogEnums.SET_STATE state = event.isSuccess() ? LogEnums.SET_STATE.SETTING_SUCCESS : LogEnums.SET_STATE.SETTING_FAILED;
            logSetResult(null, state.ordinal(), LogEnums.SET_TAB.SET_VRBT);
            if (event.isSuccess()) {
                if (null != mPresenter) {
                    mPresenter.showSuccessDialog(getActivity(), clickType, null);
                }
            } else {
                ToastUtils.show(event.getMessage());
            }
        }
    }

    private static class FunnyPlayHandler extends Handler {

        private final WeakReference<FunnyPlayFragment> fragmentRef;

        public FunnyPlayHandler(FunnyPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FunnyPlayFragment fragment = fragmentRef.get();
            if (null == fragment || null == fragment.getActivity() ||
                    fragment.getActivity().isFinishing()) {
                return;
            }
            LogUtils.logLocated("kai", TAG + " -> GuideHandler -> msg -> " + msg.what);
            DebugLogger.log(TAG + " -> GuideHandler -> msg -> " + msg.what);
            switch (msg.what) {
                case 2:
                    // 隐藏引导层
                    if (null != fragment.mLayoutGuide && fragment.mLayoutGuide.getVisibility() != View.GONE) {
                        fragment.mLayoutGuide.setVisibility(View.GONE);
                        PrefsStore.getInstance().putBoolean("key_preview_guide", false);
                    }
                    break;
                case 4:
                    // 显示loading
                    if (null != fragment.mLayoutLoading && fragment.mLayoutLoading.getVisibility() != View.VISIBLE &&
                            !FunnyPlayFragment.isLoadingBlocked(fragment)) {
                        fragment.mLayoutLoading.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    }

    private class DelayHandler extends Handler implements PermissionJumpUtil.PermissionCallback {

        private final WeakReference<FunnyPlayFragment> fragmentRef;

        public DelayHandler(FunnyPlayFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPermissionPage(int msgFrom) {
            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).removeMessages(msgFrom);
        }

        @Override
        public void onFallback(int msgFrom) {
            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(msgFrom, 200L);
        }

        @Override
        public void handleMessage(Message msg) {
            FunnyPlayFragment fragment = fragmentRef.get();
            if (null == fragment || null == fragment.getActivity() ||
                    fragment.getActivity().isFinishing()) {
                return;
            }
            LogUtils.logLocated("kai", TAG + " -> JumpHandler -> msg -> " + msg.what);
            DebugLogger.log(TAG + " -> JumpHandler -> msg -> " + msg.what);
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1:
                        if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(), "com.android.settings.applications.InstalledAppDetails")) {
                            PermissionEntity permissionEntity = AccessibilityController.getInstance().getAppDetailsPermission();
                            if (null != permissionEntity && !permissionEntity.isChecked()) {
                                fragment.startActivityForResult(permissionEntity.getGuideIntent(), 998);
                                permissionEntity.setChecked(true);
                            }
                            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(1, 200L);
                        } else if (ActivityUtils.isTopActivity(getActivity().getApplicationContext(), "com.coloros.safecenter.permission.PermissionAppAllPermissionActivity")) {
                            PermissionEntity permissionEntity = AccessibilityController.getInstance().getColorOsPermission();
                            if (null != permissionEntity && !permissionEntity.isChecked()) {
                                fragment.startActivityForResult(permissionEntity.getGuideIntent(), 998);
                                permissionEntity.setChecked(true);
                            }
                            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).removeMessages(1);
                        } else {
                            FunnyPlayFragment.getDelayHandler(FunnyPlayFragment.this).sendEmptyMessageDelayed(1, 200L);
                        }
                        break;
                    case 2:
                        LogUtils.logLocated("kai", "MSG_CONTACTS");
                        PermissionJumpUtil.jumpToPermissionPageDefault(getActivity(), 2, this);
                        break;
                    case 4:
                        LogUtils.logLocated("kai", "MSG_CONTACTS_WRITE");
                        PermissionJumpUtil.jumpToPermissionPage(getActivity(), 4, ContactsPermission.getContactsDescRes(), this);
                        break;
                    case 8:
                        // 引导弹窗
                        new MarketPraiseDialog(FunnyPlayFragment.this).show();
                        PrefsStore.getInstance().putBoolean("key_show_market_guide", false);
                        break;

                    case 5:
                        // 刷新
                        FunnyPlayFragment.refreshPlayback(FunnyPlayFragment.this);
                        break;

                    case 9:
                        // 重试
                        FunnyPlayFragment.retryPlayback(FunnyPlayFragment.this);
                        break;

                    case 3:
                        // 设置成功
                        EventBusManager.getInstance().post(new SetSuccessEvent());
                        break;
                    case 6:
                        ToastHelper.getInstance().showResToastSilently(R.string.photo_video_set_success);
                        break;
                    case 7:
                        FunnyPlayFragment.this.pausePlayback();
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    // Members the class's parts call under these names.

    static Video currentVideoOf(FunnyPlayFragment fragment) {
        return fragment.currentVideo;
    }

    static Video getCurrentVideo(FunnyPlayFragment fragment) {
        return fragment.currentVideo;
    }

    static int getClickType(FunnyPlayFragment fragment) {
        return fragment.clickType;
    }

    static void setClickType(FunnyPlayFragment fragment, int clickType) {
        fragment.clickType = clickType;
    }

    static String getAudioPath(FunnyPlayFragment fragment) {
        return fragment.audioPath;
    }

    static String getVideoPath(FunnyPlayFragment fragment) {
        return fragment.videoPath;
    }

    static DelayHandler getDelayHandler(FunnyPlayFragment fragment) {
        return fragment.delayHandler;
    }

    /** The download is done: the chosen action is applied. */
    static void finishDownload(FunnyPlayFragment fragment) {
        fragment.downloadOrSet();
    }

    /** VIPs have no free-count limit. */
    static boolean shouldSkipLimit(FunnyPlayFragment fragment) {
        return !fragment.shouldShowVipAd();
    }

    static boolean isLoadingBlocked(FunnyPlayFragment fragment) {
        return fragment.adPlaying;
    }

    static void retryPlayback(FunnyPlayFragment fragment) {
        fragment.refresh();
    }

    private void applyVideoSelection(Video video) {
        onSetButtonClick(video, false, true);
    }

    /** The media scan a finished download gets before the set. */
    private void clearSetState() {
        handleVideoPath();
    }

    private void dismissPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void notifyVideoSet(List<String> phones) {
        onSetCompleted();
    }

    private void onDiyGuideAction(String path) {
        onAddVideo();
    }

    private void onDownloadResult(Integer state, String[] params) {
        onNickNameSetResult(state, params);
    }

    private void onWallpaperResult(Integer state, String[] params) {
        onLockScreenSetResult(state, params);
    }

    private void onFirstFrame() {
        hideLoading();
    }

    private void onGroupPermissionDenied(boolean showDiyGuide, List<String> permissions) {
        onBasicPermissionDenied(permissions, showDiyGuide);
    }

    private void onDialogDismissed(String keyPrefix) {
        onPermissionOpenFailed(keyPrefix);
    }

    private void onManifestDialogDismiss() {
        onStorageDialogAllowed();
    }

    private void onStorageDialogDismissed() {
        onStorageDialogAllowed();
    }

    private void onVivoDialogDismiss() {
        onStorageDialogAllowed();
    }

    private void onVivoDialogDismissed() {
        onStorageDialogAllowed();
    }

    private void onNoPendingClick() {
        resumePlayer();
    }

    private void onPlayError(TXVodPlayer player, int event) {
        onPlayerEvent(player, event);
    }

    private void onSetPathSelected(String path) {
        videoPath = path;
        setWallPaper();
    }

    private void onVipExpired() {
        refresh();
    }

    private void performAction(Video video, boolean openVip, boolean canTry) {
        onSetButtonClick(video, openVip, canTry);
    }

    private void performSetting(Video video, boolean openVip, boolean canTry) {
        onSetWallpaperClick(video, openVip, canTry);
    }

    private void prepareUnlock(Video video) {
        saveChargeLog(video);
    }

    private void refreshPlayer(boolean autoPlay) {
        refresh();
    }

    private void resetSelection() {
        hasSelection = false;
    }

    private void startSetFlow(Video video, boolean needCheckPlay, boolean openVip, boolean canTry, int from) {
        onSetVideoClick(video, needCheckPlay, openVip, canTry, from);
    }

    private void handleSetClick(Video video, boolean needCheckPlay, boolean openVip, boolean canTry, int from) {
        onSetVideoClick(video, needCheckPlay, openVip, canTry, from);
    }

    /** The video is downloaded (with the loading dialog) and set. */
    private void startSetFlow(boolean showLoading) {
        downloadOrSetWithLoading(showLoading);
    }
}
