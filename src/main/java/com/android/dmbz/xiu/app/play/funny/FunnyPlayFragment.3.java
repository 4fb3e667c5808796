package com.android.dmbz.xiu.app.play.funny;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.media.audio.AudioExtractor;

import butterknife.BindView;

import callback.ActionCallback;
import callback.DialogCallback;
import callback.PanoramaListener;
import callback.PermissionCallback;
import callback.PhoneDialogListener;
import callback.PlayCallback;

import callshow.CallShowSetter;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.dmbzui.adapter.FunnyPlayerAdapter;
import com.android.dmbz.xiu.log.LogEnums$SET_STATE;
import com.android.dmbz.xiu.log.LogEnums$SET_TAB;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.DiyGuideDialog;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.VideoSetPanel;
import com.de.dmbz.wallpager.WallpaperUtil;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import contract.PermissionManager;

import wallpaper.download.WeakCallbackProxy;

import errors.RingErrorStore;

import guide.PermissionGuideManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logfile.FileLogger;

import app.permission.PermissionGuide;
import permission.RomUtils;

import prefs.SharedPrefs;

import result.ResultCallback;

import app.core.RingSetManager;

import settings.PermissionIntentBuilder;

import unlock.AdUnlockStrategy;
import unlock.UnlockHandler;
import unlock.UnlockHandlerFactory;
import unlock.UnlockRequest;
import unlock.UnlockStrategy;

import app.util.ActivityUtils;
import app.util.AppPaths;
import app.util.AudioUtils;
import app.util.DateUtils;
import util.FileUtils;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import wallpaper.AutoWallpaperManager;

/**
 * Plays videos in a ViewPager2 and applies the shown one as caller show, ring, lock screen,
 * wallpaper, auto wallpaper, WeChat or charge video, or skin. It also receives player, permission,
 * unlock and download callbacks.
 */
public class FunnyPlayFragment extends BaseFragment<FunnyPlayPresenter> implements
        PermissionManager, ViewPager2.PageTransformer,
        ITXVodPlayListener, PanoramaListener,
        ActionCallback, PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>,
        PlayCallback, View.OnLongClickListener, WeakCallbackProxy.DownloadListener,
        VideoSetPanel.VideoSetListener {

    public static final String TAG;

    private int amuseLocation;
    private int columnId;
    private int pageCount;
    /**
     * Selects the branch taken in performSetAction.
     */
    private int clickType;
    private String videoUrl;
    private String videoPath;
    private String audioPath;
    private boolean autoWallpaperEnabled;
    private int currentPosition;
    private TXVodPlayer vodPlayer;
    private SimpleDraweeView coverView;
    private LoadingDialog loadingDialog;
    private LoadingDialog loadingDialog2;
    private PermissionGuideTipDialog permissionGuideDialog;

    /**
     * Reset to 0 at the start of each setting branch and when no success UI can run.
     */
    int progressValue;

    private LinearLayout bottomOperationLayout;
    private ConstraintLayout topLayout;
    private ConstraintLayout bottomLayout;
    private UnlockStrategy downloadTask;

    @BindView(R.id.iv_scroll_guide)
    LottieAnimationView mIvScrollGuide;

    private FunnyPlayerAdapter playerAdapter;
    private Video currentVideo;
    /**
     * Single target contact. It takes precedence over contactList and is cleared after use.
     */
    private ContactInfo contactInfo;
    private List<ContactInfo> contactList;
    private int source;
    private int pageIndex2;
    private int retryCount;

    private DelayHandler delayHandler = new DelayHandler(this);

    /**
     * Applies the prepared video according to the clicked button type.
     *
     * @param newVersion whether the video itself is used as the ring audio (newer setting flow)
     */
    private void performSetAction(boolean newVersion) {
        try {
            // Local, own and published videos are not extracted as remote ones
            boolean isLocal;
            if (currentVideo != null && (currentVideo.getSource() == EnumTabType.本地视频.getValue()
                    || currentVideo.getSource() == EnumTabType.我设置的来电秀.getValue()
                    || currentVideo.getSource() == EnumTabType.发布详情.getValue())) {
                isLocal = true;
            } else {
                isLocal = false;
            }
            if (clickType != EnumVideoBtnClickType.设来电秀.getValue()
                    && clickType != EnumVideoBtnClickType.指定联系人.getValue()) {
                if (clickType == EnumVideoBtnClickType.设锁屏.getValue()) {
                    setLockScreen(videoPath);
                } else if (clickType == EnumVideoBtnClickType.设铃声.getValue()) {
                    progressValue = 0;
                    LogUtils.d("orin", TAG + " -> \u8bbe\u94c3\u58f0: " + VideoFileUtils.exists(audioPath));
                    boolean extracted;
                    boolean sameRing;
                    // An existing audio file is reused without extracting, and only then can it
                    // match the current ringtone. A fresh extraction always counts as a new ring.
                    if (!VideoFileUtils.exists(audioPath)) {
                        try {
                            extracted = new AudioExtractor().extract(videoPath, audioPath, !isLocal);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            extracted = true;
                        }
                        sameRing = false;
                    } else {
                        // If the path equals the current ringtone, the ring is already in place,
                        // so only success is reported and setRing is skipped.
                        sameRing = TextUtils.equals(AudioUtils.getCurrentRingtonePath(), audioPath);
                        extracted = true;
                    }
                    if (extracted) {
                        if (sameRing) {
                            if (mPresenter != null && getActivity() != null) {
                                // UI changes from this method are posted with runOnUiThread and
                                // skipped when there is no activity.
                                getActivity().runOnUiThread(this::onSameRingtone);
                            }
                            reportSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_RING);
                        } else {
                            String ringName = AudioUtils.getCallShowTitle(currentVideo.getName());
                            RingSetManager.getInstance().setRing(getActivity(), true, 1, currentVideo.getId(), ringName,
                                    audioPath, currentVideo.getDuration(), new DialogCallback() {
                                        @Override
                                        public void onResult(Boolean success) {
                                            if (success) {
                                                reportSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(),
                                                        LogEnums$SET_TAB.SET_RING);
                                            } else {
                                                String error = RingErrorStore.getInstance().getLastError();
                                                reportSetResult(error, LogEnums$SET_STATE.UN_SETTING.ordinal(),
                                                        LogEnums$SET_TAB.SET_RING);
                                            }
                                        }

                                        @Override
                                        public void onRetry(int code) {
                                            // A retry restarts the whole setting for the current
                                            // video through handleSetClick.
                                            handleSetClick(currentVideo, false, false, false, 0);
                                        }

                                        @Override
                                        public void dismiss() {
                                        }
                                    });
                        }
                        // Runs for both the same-ring and new-ring cases; setRing reports its own
                        // outcome later through the callback.
                        if (getActivity() != null && isAdded()) {
                            getActivity().runOnUiThread(this::onSetRingDone);
                        }
                        if (source != EnumTabType.创作.getValue() && source != EnumTabType.换配乐.getValue()) {
                            // For local videos the music-changed overlay file is deleted once set.
                            // The flag is cleared first so a later set does not try to delete it
                            // again.
                            if (source == EnumTabType.本地视频.getValue()) {
                                if (currentVideo != null && currentVideo.hasChangeMusic()) {
                                    currentVideo.setChangeMusic(false);
                                    VideoFileUtils.delete(currentVideo.getVideoOverlayUrl());
                                }
                            }
                        } else {
                            // The flag is written right after posting message 6, so for created or
                            // music-changed videos the message is posted only on the first
                            // success.
                            if (!PrefsStore.getInstance().getBoolean("sp_photo_video_set_success")) {
                                delayHandler.sendEmptyMessageDelayed(6, 200L);
                                PrefsStore.getInstance().putBoolean("sp_photo_video_set_success", true);
                            }
                            if (mPresenter != null) {
                                mPresenter.saveCreatedVideo(currentVideo, videoPath, source);
                            }
                            currentVideo.setChangeMusic(false);
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            getActivity().runOnUiThread(() -> onSetRingFailed(isLocal));
                        }
                        reportSetResult("\u97f3\u9891\u63d0\u53d6\u5931\u8d25", LogEnums$SET_STATE.SETTING_FAILED.ordinal(),
                                LogEnums$SET_TAB.SET_RING);
                    }
                } else if (clickType == EnumVideoBtnClickType.设壁纸.getValue()) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(this::startSetWallpaper);
                    }
                } else if (clickType == EnumVideoBtnClickType.设微信来电.getValue()) {
                    progressValue = 0;
                    String oldPath = VideoFileUtils.getWeChatVideoPath(getActivity());
                    // Only an earlier file under /xiu/video that differs from the new one is
                    // deleted. Files outside that folder, and a re-set of the same video, are
                    // kept.
                    if (oldPath != null && !TextUtils.isEmpty(oldPath) && oldPath.contains("/xiu/video")
                            && !oldPath.endsWith(videoPath)) {
                        VideoFileUtils.deleteOld(oldPath, clickType);
                    }
                    String path = AppPaths.getDataDir(getActivity()) + File.separator + "current_we_chat_path";
                    // The path is written before MainService.refreshConfig so the service reads
                    // the new value.
                    VideoFileUtils.writeText(new File(path), videoPath);
                    MainService.refreshConfig();
                    reportSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_WE_CHAT);
                    if (getActivity() != null && isAdded() && mPresenter != null) {
                        getActivity().runOnUiThread(this::onSetWeChatSuccess);
                        if (RomUtils.shouldRefreshGuide()) {
                            PermissionGuideManager.getInstance().refresh();
                        }
                    }
                } else if (clickType == EnumVideoBtnClickType.设充电视频.getValue()) {
                    progressValue = 0;
                    String oldPath = VideoFileUtils.getChargeVideoPath(getActivity());
                    if (!TextUtils.isEmpty(oldPath) && oldPath.contains("/xiu/video") && !oldPath.endsWith(videoPath)) {
                        VideoFileUtils.deleteOld(oldPath, clickType);
                    }
                    String path = AppPaths.getDataDir(getActivity()) + File.separator + "current_charge_video_path";
                    VideoFileUtils.writeText(new File(path), videoPath);
                    MainService.refreshConfig();
                    reportSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_CHARGE_VIDEO);
                    if (getActivity() != null && isAdded() && mPresenter != null) {
                        getActivity().runOnUiThread(this::onSetChargeVideoSuccess);
                        if (RomUtils.shouldRefreshGuide()) {
                            PermissionGuideManager.getInstance().refresh();
                        }
                    }
                } else if (clickType == EnumVideoBtnClickType.自动换.getValue()) {
                    progressValue = 0;
                    try {
                        autoWallpaperEnabled = true;
                        AutoWallpaperManager.getInstance().setAutoChange(true);
                        if (StringUtils.isNonBlank(videoPath) && VideoFileUtils.exists(videoPath)) {
                            LogUtils.d("orin", "setWallPaperAuto.....");
                            reportSetResult("\u58c1\u7eb8\u81ea\u52a8\u6362\u8bbe\u7f6e\u6210\u529f",
                                    LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(),
                                    LogEnums$SET_TAB.SET_WALLPAPER_AUTO);
                            if (mPresenter != null) {
                                mPresenter.saveWallpaperVideoDb(currentVideo, videoPath, currentVideo.getId());
                            }
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(this::onAutoWallpaperSuccess);
                            }
                        } else {
                            onAutoWallpaperFailed();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        onAutoWallpaperFailed();
                    } finally {
                        // Runs in finally, so the loading dialog is hidden whether auto change
                        // succeeds, fails or throws.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(this::hideLoading);
                        }
                    }
                } else if (clickType == EnumVideoBtnClickType.设微信皮肤.getValue()
                        || clickType == EnumVideoBtnClickType.设QQ皮肤.getValue()) {
                    setSkin(videoPath);
                }
            } else {
                LogUtils.d("orin", TAG + " -> \u8bbe\u6765\u7535\u79c0: " + clickType);
                boolean extracted;
                // With newVersion no audio is extracted; the video file itself becomes audioPath
                // below.
                if (!VideoFileUtils.exists(audioPath) && !newVersion) {
                    try {
                        extracted = new AudioExtractor().extract(videoPath, audioPath, !isLocal);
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
                // Only remote videos stop here. A local video goes on to be set even when
                // extraction returned false.
                if (!extracted && !isLocal && !newVersion) {
                    progressValue = 0;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(this::onAudioExtractFailed);
                    }
                    reportSetResult("\u97f3\u9891\u6587\u4ef6\u83b7\u53d6\u9519\u8bef\uff0c\u8bbe\u7f6e\u5931\u8d25",
                            LogEnums$SET_STATE.SETTING_FAILED.ordinal(), LogEnums$SET_TAB.SET_VIDEO);
                } else {
                    AudioUtils.initSilentMp3(getActivity());
                    String ringName = AudioUtils.getCallShowTitle(currentVideo.getName());
                    RingInfo ringInfo = new RingInfo(ringName, audioPath);
                    ArrayList<String> phones = new ArrayList<>();
                    // Without chosen contacts the video becomes the default caller show
                    if ((clickType != EnumVideoBtnClickType.指定联系人.getValue() || contactList == null
                            || contactList.size() <= 0) && contactInfo == null) {
                        // The chosen video path is kept in this file under the data dir;
                        // prepareFile runs before the write.
                        String path = AppPaths.getDataDir(getActivity()) + File.separator + "current_video_path";
                        FileUtils.prepareFile(path);
                        File file = new File(path);
                        VideoFileUtils.writeText(file, videoPath);
                        boolean applied = new CallShowSetter(getActivity()).apply(ringInfo);
                        if (newVersion && !applied) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(this::onNewSetFailed);
                            }
                            reportSetResult("\u65b0\u7248\u8bbe\u7f6e\u6765\u7535\u79c0-\u8bbe\u7f6e\u5931\u8d25",
                                    LogEnums$SET_STATE.SETTING_FAILED.ordinal(), LogEnums$SET_TAB.SET_VIDEO);
                            return;
                        }
                        // Stored as twice the file's modification time in milliseconds, e.g. 1000
                        // becomes 2000.
                        currentVideo.setTime(file.lastModified() * 2L);
                        currentVideo.setContactName(GlobalApp.getAppContext().getString(R.string.text_default));
                        currentVideo.setDirPath(path);
                        currentVideo.setAudioUrl(audioPath);
                        currentVideo.setAacUrl(currentVideo.getAacUrl());
                        currentVideo.setDirName("current_video_path");
                        if (mPresenter != null) {
                            mPresenter.saveVideoToDb(currentVideo, videoPath, (int) file.lastModified());
                        }
                        notifyVideoSet(null);
                    } else {
                        if (contactInfo != null) {
                            setContactRing(contactInfo, ringInfo);
                            phones.add(contactInfo.getMobilePhone());
                            // Cleared after one use so the next setting does not go to this
                            // contact again.
                            contactInfo = null;
                        } else {
                            // Reached only with contactInfo null, click type 指定联系人 and a non-empty
                            // contactList, so the list is not null here.
                            for (int i = 0; i < contactList.size(); i++) {
                                ContactInfo contact = contactList.get(i);
                                setContactRing(contact, ringInfo);
                                phones.add(contact.getMobilePhone());
                            }
                        }
                        notifyVideoSet(phones);
                    }
                    if (!RomUtils.isMiuiVideoDetailExported()) {
                        PrefsStore.getInstance().putBoolean("sp_has_set_video", true);
                    }
                    SharedPrefs.putBoolean("sp_block_incall_video", false);
                    // The newer flow leaves sp_can_start_service as it is.
                    if (!newVersion) {
                        SharedPrefs.putBoolean("sp_can_start_service", true);
                    }
                    reportSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_VIDEO);
                    if (getActivity() != null && isAdded() && mPresenter != null) {
                        getActivity().runOnUiThread(this::onSetVideoSuccess);
                    } else {
                        // With no attached activity or presenter no success UI runs, so progress
                        // is reset here instead.
                        progressValue = 0;
                    }
                    PermissionGuideManager.getInstance().refresh();
                }
                PermissionGuideManager.getInstance().release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the wallpaper that was just applied. It works out videoPath, removes the previous
     * app-owned file, writes the current path and saves it to the database.
     */
    private void setWpSuccess() {
        LogUtils.d("orin", TAG + " -> setWpSuccess");
        FileLogger.write(TAG + " -> setWpSuccess");
        // Static and picture wallpapers use fixed file names. With the helper installed the name
        // is keyed by the cover's MD5, e.g. "<32 hex chars>_wallpaper.mp4", so different covers
        // get different files.
        if (source == EnumTabType.静态壁纸.getValue()
                || (currentVideo != null && currentVideo.getType() == EnumCollectQueryType.图片.getValue())) {
            if (WallpaperUtil.hasInstalledHelper()) {
                if (currentVideo.getCover() != null) {
                    videoPath = AppPaths.getWallpaperDir(getActivity()) + File.separator
                            + Md5Utils.md5(currentVideo.getCover()) + "_wallpaper.mp4";
                } else {
                    videoPath = AppPaths.getWallpaperDir(getActivity()) + File.separator + "wallpaper.mp4";
                }
            } else {
                // Without the helper every picture wallpaper shares wallpaper.mp4 in the data dir,
                // so a new one overwrites the last.
                videoPath = AppPaths.getDataDir(getActivity()) + File.separator + "wallpaper.mp4";
            }
        } else if (source == EnumTabType.时间壁纸.getValue()) {
            // Time wallpapers pick the entry for the current time
            if (currentVideo != null && currentVideo.getTimeWpList() != null && currentVideo.getTimeWpList().size() > 0) {
                // The list is indexed by the hour DateUtils.getHourOfDay returns, so it must hold
                // an entry at that index.
                videoPath = (String) currentVideo.getTimeWpList().get(DateUtils.getHourOfDay(System.currentTimeMillis()));
            }
        }
        String oldPath = VideoWallpaperHelper.getCurrentWallpaperPath(getActivity());
        LogUtils.d("orin", TAG + " -> setWpSuccess : " + oldPath);
        // Same rule as the other settings, except the lock-screen wallpaper folder also counts as
        // app-owned.
        if (!TextUtils.isEmpty(oldPath)
                && (oldPath.contains("/xiu/video") || oldPath.contains("/xiu/\u9501\u5c4f\u58c1\u7eb8"))
                && !oldPath.endsWith(videoPath)) {
            VideoFileUtils.deleteOld(oldPath, clickType);
        }
        // The current-path file is written only when a path is known.
        if (videoPath != null) {
            String path = AppPaths.getDataDir(getActivity()) + File.separator + "current_wallpaper_path";
            VideoFileUtils.writeText(new File(path), videoPath);
        }
        reportSetResult(null, LogEnums$SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums$SET_TAB.SET_WALL_PAPER);
        if (RomUtils.isVivo()) {
            // On vivo the sp_set_wallpaper_ex flag is cleared after each successful wallpaper set.
            SharedPrefs.putBoolean("sp_set_wallpaper_ex", false);
        }
        if (mPresenter != null) {
            mPresenter.saveWallpaperVideoDb(currentVideo, videoPath, 0);
        }
    }

    /**
     * Shows or hides a guide layout from a preference that defaults to true, so a guide stays
     * visible until its key is written false. Visibility changes only on a real transition. The
     * scroll guide call therefore runs once each time the layout turns visible, and only with
     * playAnimation. A null layout does nothing.
     */
    private void updateGuideVisibility(FrameLayout layout, int index, String prefKey, boolean playAnimation) {
        if (layout == null) {
            return;
        }
        if (PrefsStore.getInstance().getBoolean(prefKey, true)) {
            if (layout.getVisibility() != View.VISIBLE) {
                if (playAnimation) {
                    mIvScrollGuide.q();
                }
                layout.setVisibility(View.VISIBLE);
            }
        } else if (layout.getVisibility() != View.GONE) {
            layout.setVisibility(View.GONE);
        }
    }

    private void onStoragePermissionGranted(List list) {
        continueSetting();
    }

    /**
     * Unlocks the feature through a rewarded video before setting.
     */
    private void startUnlock() {
        prepareUnlock(currentVideo);
        UnlockRequest request = new UnlockRequest(getActivity(), currentVideo, EnumAdShowType.解锁功能激励视频.getCode(),
                EnumOrderFrom.设来电秀.a(), true, source, this);
        // The strategy is kept in downloadTask. Its handler is built from the strategy's own
        // unlock type and set before start.
        downloadTask = new AdUnlockStrategy(null, request);
        UnlockHandler handler = UnlockHandlerFactory.create(downloadTask.getUnlockType(), true);
        downloadTask.setHandler(handler);
        downloadTask.start();
    }

    /**
     * Opens the system settings page, then a guide screen (request code 998) listing the missing
     * permissions. Any failure is only printed.
     */
    private void handleOpenBasicPermissions(List<String> permissions) {
        try {
            FileLogger.write(TAG + " -> handleOpenBasicPermissions");
            if (getActivity() != null && !getActivity().isFinishing()) {
                PermissionIntentBuilder builder = PermissionGuideManager.getInstance().getIntentBuilder();
                startActivity(builder.getSettingsIntent());
                List names = PermissionGuide.getPermissionNames(getActivity(), permissions);
                StringBuilder text = new StringBuilder();
                Context context = GlobalApp.getAppContext();
                // The lead text depends on the ROM: OPPO, vivo, or the Huawei text for all others.
                if (RomUtils.isOppo()) {
                    text.append(context.getString(R.string.common_permission_guide_basic_base_oppo));
                } else if (RomUtils.isVivo()) {
                    text.append(context.getString(R.string.common_permission_guide_basic_vivo));
                } else {
                    text.append(context.getString(R.string.common_permission_guide_basic_huawei));
                }
                // With names [A, B] the text reads: lead, position 2, guide line for A, expand
                // line for B, then the open hint. With no names only the lead is shown.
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
                    if (RomUtils.useVivoOpenGuide()) {
                        text.append(context.getString(R.string.basic_permission_open_vivo));
                    } else {
                        text.append(context.getString(R.string.basic_permission_open));
                    }
                }
                builder.setGuideText(text.toString());
                startActivityForResult(builder.getGuideIntent(), 998);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onPermissionsDenied(List list) {
        if (mPresenter != null) {
            mPresenter.requestStoragePermission(this, 3, 265);
        }
    }

    private void showDiyGuideIfNeeded() {
        try {
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_diy_guide") && !ActivityUtils.isInvalid(getActivity())) {
                new DiyGuideDialog(getActivity(), path -> onDiyGuideAction(path)).show();
                // The flag is written after show, so if show throws, the dialog is tried again
                // next time.
                PrefsStore.getInstance().putBoolean("sp_has_shown_diy_guide", true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onPlayerEvent(TXVodPlayer player, Bundle bundle) {
        int progress = bundle.getInt("EVT_PLAY_PROGRESS");
        int duration = bundle.getInt("EVT_PLAY_DURATION");
        // Events from another player and events with progress 0 are ignored.
        if (vodPlayer == player && progress != 0) {
            if (currentVideo != null) {
                currentVideo.setPlayDuration(progress);
                // Near the end of the video counts as one complete play
                if (duration - progress == 2) {
                    currentVideo.increaseRepeatCount();
                    currentVideo.addCompletePlayCount();
                }
            }
            // The cover stays until progress reaches 1, then is hidden once.
            if (progress == 1) {
                if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
                    coverView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onPermissionsGranted(List list) {
        startSetting();
    }
}
