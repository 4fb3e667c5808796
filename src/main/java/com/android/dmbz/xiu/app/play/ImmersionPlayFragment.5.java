package com.android.dmbz.xiu.app.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import callback.ActionCallback;
import callback.DialogCallback;
import callback.OnDialogActionListener;
import callback.PanoramaListener;
import callback.PhoneDialogListener;
import callback.PlayCallback;

import butterknife.BindView;

import accessibility.actions.AccessibilityController;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.core.ringtone.RingInfo;
import com.android.dmbz.xiu.database.WallPaperDatabase;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.PermissionGuideTipDialog;
import com.android.dmbz.xiu.widget.SaveVideoDialog;
import com.android.dmbz.xiu.widget.VideoSettingDialog;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseFragment;
import com.galmevio.client.ui.view.RewardAdDialog1;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import app.media.audio.Mp4AudioExtractor;
import config.AppConfig2;
import app.core2.GuideConfig;
import app.immersion.ImmersionPlayView;
import debug.DebugLogger;
import app.permission.PermissionGuide;
import device.RomUtils;
import wallpaper.download.WeakCallbackProxy;
import permission.PermissionEntity;
import prefs.SpUtils;
import app.download.DownloadProgressListener;
import app.log.LogReporter;
import result.ResultCallback;
import app.core.RingSetManager;
import app.ringtone.RingtoneController;
import app.util.AppPaths;
import app.util.AudioUtils;
import util.FileUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that plays videos full screen and applies the chosen one as call show, lock screen,
 * ringtone, wallpaper, WeChat call video, charge video or auto-change wallpaper, depending on
 * clickType.
 */
@SuppressLint("WrongConstant")
public class ImmersionPlayFragment extends BaseFragment<ImmersionPlayPresenter> implements ImmersionPlayView, ViewPager2.PageTransformer, ITXVodPlayListener,
        PanoramaListener, ActionCallback, callback.PermissionCallback, PhoneDialogListener, ResultCallback<Integer, Integer>, OnDialogActionListener, PlayCallback,
        View.OnLongClickListener, WeakCallbackProxy.DownloadListener, VideoSettingDialog.VideoSetListener {

    public static final String TAG;

    private int refreshCount;

    private int currentPage;

    private int pageIndex;

    private List<ContactInfo> contactList;

    private LoadingDialog progressDialog;

    private LoadingDialog loadingDialog;

    private int clickType;

    private int tabType;

    private int pcolumnsId;

    private boolean hasClickedSet;

    private String downloadUrl;

    private String aacPath;

    private ImageView pauseIcon;

    private boolean editing;

    private boolean calling;

    private ConstraintLayout topLayout;

    private ConstraintLayout middleLayout;

    private ConstraintLayout bottomLayout;

    private boolean hideSetButton;

    private Video currentVideo;

    private SaveVideoDialog tipDialog;

    private boolean dialogShowing;

    private ContactInfo contactInfo;

    @BindView(R.id.ll_default)
    FrameLayout mLayoutDefault;

    private TextView titleView;

    private PermissionGuideTipDialog permissionGuideDialog;

    private SimpleDraweeView coverView;

    private TXVodPlayer vodPlayer;

    private int jumpType;

    private int playState;

    private boolean createPreview;

    private RewardAdDialog1 rewardAdDialog;

    private PlayHandler playHandler = new PlayHandler(this);

    private DownloadProgressListener adHelper;

    /**
     * applySetting resets this to 0 when a setting fails, when the fragment is gone, and at the
     * start of the ringtone, WeChat and charge branches.
     */
    int downloadOffset;

    long timestamp;

    /**
     * 引导开启基础权限
     */
    private void openBasicPermissions(List<String> permissionList) {
        try {
            // This local TAG shadows the static one, so log lines read "<TAG> ->
            // handleOpenBasicPermissions".
            String TAG = ImmersionPlayFragment.TAG + " -> " + "handleOpenBasicPermissions";
            DebugLogger.log(TAG);
            // Both activities below need an attached, live activity, so a detached or finishing
            // host skips the whole guide.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            PermissionEntity entity = AccessibilityController.getInstance().getPrimaryNode();
            // The primary node's own screen opens first, then the guide screen; the guide's result
            // comes back with request code 998.
            startActivity(entity.getIntent());
            List<String> preGrantedPermissions = PermissionGuide.getPermissionLabels(getActivity(), permissionList);
            StringBuilder sb = new StringBuilder();
            Context mContext = GlobalApp.getAppContext();
            // Any ROM that is neither ColorOS nor Funtouch gets the huawei wording.
            if (RomUtils.isColorOs())
                sb.append(mContext.getString(R.string.common_permission_guide_basic_base_oppo));
            else if (RomUtils.isFuntouchOs())
                sb.append(mContext.getString(R.string.common_permission_guide_basic_vivo));
            else
                sb.append(mContext.getString(R.string.common_permission_guide_basic_huawei));
            // Step "2" is added only when there are labels. The first label uses the basic format
            // and each later one the expand format, e.g. [A, B] gives base + position(2) + vivo(A)
            // + vivo_expand(B) + open text.
            if (preGrantedPermissions.size() > 0) {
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

    private void restoreInCallVideos(ArrayList<String> phoneList) {
        try {
            LogUtils.logLocated("lumo", TAG + " -> restoreInCallVideos");
            // Caller numbers are applied only while "sp_block_incall_video" is true. applySetting
            // calls this before it clears that flag, so the flag's earlier value decides.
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
        // Events from any other player instance and the zero-progress event are ignored.
        if (vodPlayer == player && progress != 0) {
            if (currentVideo != null) {
                currentVideo.setPlayDuration(progress);
                // A full play is counted only when a callback lands exactly on duration - 2, e.g.
                // duration 15 at progress 13. A skipped value means no count for that play.
                if (duration - progress == 2) {
                    currentVideo.increaseRepeatCount();
                    currentVideo.addCompletePlayCount();
                }
            }

            // The cover stays over the video until playback reports progress 1.
            if (progress == 1 && coverView != null && coverView.getVisibility() == View.VISIBLE) {
                coverView.setVisibility(View.GONE);
            }

            // The scroll guide is triggered once progress reaches exactly 5, and only while the
            // guide config is off.
            if (progress == 5 && !GuideConfig.getInstance().isGuideEnabled()) {
                showScrollGuide();
            }

            // Runs on every non-zero progress event of the current player.
            loadRecommendOnScroll(duration, progress);

        }
    }

    private void onRingSetDone() {
        hideLoading();
    }

    private void restoreLayout(boolean reset) {
        try {
            // Layouts are restored only for a call-in-progress state with ads off. calling is
            // cleared afterwards, unless an exception fires first.
            if (currentVideo != null && calling && !AppConfig2.getInstance().isAdsOn()) {
                if (topLayout != null)
                    topLayout.setVisibility(View.VISIBLE);
                if (middleLayout != null)
                    middleLayout.setVisibility(View.VISIBLE);
                if (bottomLayout != null)
                    bottomLayout.setVisibility(View.GONE);
                // The cast assumes the host is MainActivity; any other host throws, and the catch
                // below swallows it.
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
        // Stays empty for unlisted codes or another player, and the empty text is still logged.
        String logText = "";
        LogUtils.logLocated("lumo", " -> handlePlayerLogEvt : " + eventCode);
        if (vodPlayer == player) {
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
                    // Only a network connection failure shows the default layout.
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
        // The tag names onPlayEvent, not this method.
        String TAG = ImmersionPlayFragment.TAG + " -> " + "onPlayEvent";
        LogUtils.logWarn("lumo", TAG + " -> " + logText);
        DebugLogger.log(TAG + " -> " + logText);
    }

    private void onSetRingFailed(boolean isPhoto) {
        hideLoading();
        String text = GlobalApp.getAppContext().getString(R.string.download_error);
        // isPhoto replaces the generic download error with the no-ringtone message; applySetting
        // passes isPhoneType here.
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
            // The flag is only read here. With no activity attached, neither the dialog nor
            // onRewardAdDone runs.
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
                if (getActivity() != null) {
                    // This fragment is passed as the dialog's callback.
                    rewardAdDialog = new RewardAdDialog1(getActivity(), clickType, autoReSet, autoSet, this);
                    rewardAdDialog.show();
                }
            } else {
                onRewardAdDone();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-visible static accessor for the private aacPath.
     */
    static String getAudioPath(ImmersionPlayFragment f) {
        return f.aacPath;
    }

    private void onSetWeChatDone() {
        hideLoading();
        if (mPresenter != null)
            mPresenter.showSetResultDefault(getActivity(), currentVideo, clickType, null);
        if (tabType == EnumTabType.创作.getType() || tabType == EnumTabType.换配乐.getType()) {
            // This flag lets message 6 be posted at most once while the preference stays set.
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
        // Set on every WeChat completion, whatever the tab.
        SpUtils.putBoolean("sp_video_show", true);
    }

    /**
     * Package-visible static accessor for the private clickType.
     */
    static int getVideoBtnType(ImmersionPlayFragment f) {
        return f.clickType;
    }


    /**
     * Same steps as onSetWeChatDone, for the charge video.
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

    private void onSaveSuccess() {
        LogUtils.logLocated("lumo", TAG + " -> saveSuccess");
        hideLoading();
        // The file is scanned so it appears in the media store. clickType is then reset to 0.
        VideoWallpaperHelper.scanMediaFile(getActivity(), downloadUrl);
        ToastHelper.getInstance().showTextToast("保存成功");
        clickType = 0;
    }

    /**
     * Package-visible static accessor for the private handler.
     */
    static PlayHandler getPlayHandler(ImmersionPlayFragment f) {
        return f.playHandler;
    }

    /**
     * 按点击类型应用已下载的视频：来电秀、锁屏、铃声、壁纸、微信来电、充电视频、自动换
     */
    private void applySetting(boolean reSetData) {
        try {
            // Videos from the local, "my call show" and publish-detail sources count as phone
            // videos. Extraction for them is called with false, and a failed extraction does not
            // stop the setting.
            boolean isPhoneType = currentVideo != null &&
                    (currentVideo.getSource() == EnumTabType.本地视频.getType() || currentVideo.getSource() == EnumTabType.我设置的来电秀.getType() || currentVideo.getSource() == EnumTabType.发布详情.getType());
            if (clickType == EnumVideoBtnClickType.设来电秀.getType() || clickType == EnumVideoBtnClickType.指定联系人.getType()) {
                LogUtils.logLocated("lumo", TAG + " -> 设来电秀: " + clickType);
                // A re-set skips extraction and then points aacPath at the video file itself.
                boolean result = VideoFileUtils.isFileExists(aacPath) || reSetData;
                if (!result) {
                    try {
                        Mp4AudioExtractor extractor = new Mp4AudioExtractor();
                        result = extractor.extract(downloadUrl, aacPath, !isPhoneType);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        // Running out of memory while extracting is treated as success.
                        result = true;
                    }
                }
                if (reSetData) {
                    aacPath = downloadUrl;
                }
                // 设置出错，且不是本地视频、发布详情和我设置的来电秀
                if (!result && !isPhoneType && !reSetData) {
                    downloadOffset = 0;
                    if (getActivity() != null)
                        getActivity().runOnUiThread(ImmersionPlayFragment.this::onSetFailed);
                    saveSetLog("音频文件获取错误，设置失败", LogEnums.SET_STATE.SETTING_FAILED.ordinal(), LogEnums.SET_TAB.SET_VIDEO);
                } else {
                    AudioUtils.initSilentMp3(getActivity());
                    String title = AudioUtils.getCallShowTitle(currentVideo.getName());
                    RingInfo ringInfo = new RingInfo(title, aacPath);
                    ArrayList<String> callerNumbers = new ArrayList<>();
                    // 指定联系人列表有数据，或已选单个联系人
                    if ((clickType == EnumVideoBtnClickType.指定联系人.getType() && contactList != null && contactList.size() > 0) || contactInfo != null) {
                        if (contactInfo != null) {
                            setContactVideo(contactInfo, ringInfo);
                            callerNumbers.add(contactInfo.getMobilePhone());
                            // Cleared so a later call does not reuse the same contact.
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
                        // Without contacts, the default call show is recorded by writing
                        // downloadUrl into "current_video_path"; the text read just before is
                        // discarded.
                        String currentVideoPath = AppPaths.getVideoFilesDir(getActivity()) + File.separator + "current_video_path";
                        FileUtils.readTextFromPath(currentVideoPath);
                        File currentVideoFile = new File(currentVideoPath);
                        VideoFileUtils.writeFile(currentVideoFile, downloadUrl);
                        RingtoneController ringtoneController = new RingtoneController(getActivity());
                        boolean set = ringtoneController.setRingtone(ringInfo);
                        // Only a re-set stops on a failed ringtone. This return also skips
                        // finishSetting below.
                        if (reSetData && !set) {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(ImmersionPlayFragment.this::onLoadEmpty);
                            saveSetLog("新版设置来电秀-设置失败", LogEnums.SET_STATE.SETTING_FAILED.ordinal(), LogEnums.SET_TAB.SET_VIDEO);
                            return;
                        }
                        // The stored time is twice the file's last-modified milliseconds, e.g.
                        // 1000 gives 2000.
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
                    // Cleared only after restoreInCallVideos has read it.
                    SpUtils.putBoolean("sp_block_incall_video", false);
                    // Only a first-time setting marks the service as allowed to start.
                    if (!reSetData)
                        SpUtils.putBoolean("sp_can_start_service", true);

                    saveSetLog(null, LogEnums.SET_STATE.SETTING_SUCCESS.ordinal(), LogEnums.SET_TAB.SET_VIDEO);
                    // With the fragment detached or no presenter, no completion UI runs and only
                    // downloadOffset is reset.
                    if (getActivity() != null && isAdded() && mPresenter != null) {
                        getActivity().runOnUiThread(ImmersionPlayFragment.this::onSetVideoComplete);
                    } else {
                        downloadOffset = 0;
                    }
                    AccessibilityController.getInstance().disableAccessibilityService();
                }
                // Runs after both success and failure in this branch, but not after the early
                // return above.
                AccessibilityController.getInstance().finishSetting();
            } else if (clickType == EnumVideoBtnClickType.设锁屏.getType()) {
                setLockScreen(downloadUrl);
            } else if (clickType == EnumVideoBtnClickType.设铃声.getType()) {
                downloadOffset = 0;
                LogUtils.logLocated("lumo", TAG + " -> 设铃声: " + VideoFileUtils.isFileExists(aacPath));
                boolean extracted;
                boolean isCurrentRing;
                // An existing audio file that already matches the current ringtone path is not set
                // again; only the result UI is shown.
                if (!VideoFileUtils.isFileExists(aacPath)) {
                    try {
                        Mp4AudioExtractor extractor = new Mp4AudioExtractor();
                        extracted = extractor.extract(downloadUrl, aacPath, !isPhoneType);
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
                            public void onRetry(int permission) {
                                // A retry restarts the set flow for the current video with all
                                // flags false.
                                setVideoClick(getVideo(ImmersionPlayFragment.this), false, false, false, 0);
                            }

                            @Override
                            public void dismiss() {

                            }

                        });
                    }
                    // Loading is hidden right after the request, without waiting for onResult.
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
                postRefreshOnUi();
            } else if (clickType == EnumVideoBtnClickType.设微信来电.getType()) {
                downloadOffset = 0;
                String currentWeChatPath = VideoFileUtils.getCurrentWeChatPath(getActivity());
                // The previous WeChat video is deleted only if it lives under "/xiu/video" and is
                // not the file being set now.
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
                    // Here accessibility is switched off only on EMUI 9.1, while the call-show
                    // branch always switches it off.
                    if (RomUtils.isEmui91()) {
                        AccessibilityController.getInstance().disableAccessibilityService();
                    }
                }
            } else if (clickType == EnumVideoBtnClickType.设充电视频.getType()) {
                downloadOffset = 0;
                String currentChargePath = VideoFileUtils.getCurrentChargeVideoPath(getActivity());
                // The old charge video is deleted under the same rule as the WeChat one.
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
                // With any auto wallpapers stored, they are applied; otherwise only a refresh is
                // posted.
                int autoWallpaperType = WallPaperDatabase.getInstance().wallPaperDao().countAutoWallpapers();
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
}
