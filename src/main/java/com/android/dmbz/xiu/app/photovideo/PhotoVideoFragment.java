/*
 * Runs a preview-and-publish screen for one user-made video or photo, taken from RuntimeConfig. It
 * plays the item in a looping TXVodPlayer; when a separate music track is chosen, the video is
 * muted and a PlaybackController plays the track. The screen also offers call-show, wallpaper,
 * lock-screen and skin actions. Publishing goes publish → ensureLoggedIn → combineAndPublish,
 * which merges audio or transcodes when needed and then asks the presenter for upload credentials;
 * videos go through the VOD upload client and photo covers through OssUploader. Upload callbacks
 * fill in the Video's server fields, the presenter saves the record, and onSaveSuccess or
 * onSaveError finish through mHandler messages. initParam builds the player that initData later
 * starts, so it has to run first.
 */
package com.android.dmbz.xiu.app.photovideo;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdConfigManager;

import audio.playback.PlaybackController;

import com.jess.arms.integration.EventBusManager;

import butterknife.BindView;
import butterknife.OnClick;

import callback.DialogCallback;
import callback.OnDialogActionListener;
import callback.UploadListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.android.dmbz.xiu.model.entity.UploadInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumCheckResult;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumProductionType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoModeType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.model.enums.EnumVideoStatusType;
import com.android.dmbz.xiu.widget.ChangeTitleDialog;
import com.android.dmbz.xiu.widget.PublishHotTopicDialog;
import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.entity.IRingInfo;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import com.jess.arms.di.component.AppComponent;

import app.common.CallPreviewHandler;

import app.core.RuntimeConfig;
import app.core.GuideConfig;
import app.core.PermissionConstants;
import app.core.UserSession;

import app.di.PhotoVideoComponent;

import wallpaper.download.DownloadHelper;
import wallpaper.download.WeakCallbackProxy;

import event.AdShowEvent;
import event.CallSetEvent;
import event.LoginEvent;
import event.OpenVipEvent;
import event.OpenVipFailEvent;
import event.RingEvent;
import event.VideoPublishEvent;
import event.VipEvent;
import event.WallPaperEvent;
import event.WatchAdEvent;
import event.WillSetWallpaperEvent;

import java.io.File;

import app.core.VipOrderFlow;

import org.simple.eventbus.Subscriber;

import prefs.SpUtils;

import rom.RomUtils;

import common.ToastUtils;

import unlock.RewardAdUnlocker;

import app.util.AppPaths;
import app.util.DeviceInfo;
import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.Md5Utils;
import app.util.OssUploader;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.util.ViewAnimations;

/**
 * Acts as the presenter's view, as the player's own event listener and as a dialog listener; state
 * such as video, vodPlayer, audioPlayer, the paths and most flags is inherited, not declared here.
 */
public class PhotoVideoFragment extends PhotoVideoBaseFragment<PhotoVideoPresenter> implements PhotoVideoView,
        ITXVodPlayListener, OnDialogActionListener {
    /** Held here: WeakCallbackProxy keeps only a weak reference, which would let the download's answer be collected. */
    private WeakCallbackProxy.DownloadListener musicDownloadListener;

    public static final String TAG = "PhotoVideoFragment";

    /**
     * Looked up by id in initView instead of being bound, so it stays null until initView has run.
     */
    LinearLayout mLayoutSaveDraft;
    @BindView(R.id.videoView)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.fl_container)
    RelativeLayout mLayoutContainer;
    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_menu)
    RelativeLayout mLayoutMenu;
    @BindView(R.id.tv_text_lockScreen)
    TextView mTvTextLockScreen;
    /**
     * Also looked up in initView; updateLayoutVisibility hides it for both photos and videos.
     */
    LinearLayout mLayoutSetVideo;
    @BindView(R.id.tv_set_video)
    TextView mTvSetVideo;
    @BindView(R.id.tv_set_wallpaper)
    TextView mTvSetWallpaper;
    @BindView(R.id.tv_weChat_skin)
    TextView mTvWeChatSkin;
    @BindView(R.id.ll_title_hint)
    LinearLayout mLayoutTitleHint;
    @BindView(R.id.ll_save_publish)
    LinearLayout mLayoutSavePublish;
    @BindView(R.id.ll_operate)
    LinearLayout mLayoutOperate;
    @BindView(R.id.ll_set_operation)
    LinearLayout mLayoutSetOperation;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    /**
     * Receives the cover image for photo items in updateLayoutVisibility.
     */
    public ImageView mIvCover;

    /**
     * Created in bindContactView; shouldInterceptBack hides its preview when the bottom menu is
     * gone.
     */
    private CallPreviewHandler mContactView;
    /**
     * Each startVodUpload replaces this client, and the upload callbacks and stopUpload always
     * reach whichever client is current.
     */
    private VODUploadClientImpl mUploadClient;

    private LinearLayout mLayoutLockScreen;

    /**
     * Defaults to the 未知 product type and is sent to the presenter when the uploaded item is
     * saved.
     */
    private int mProductType;
    /**
     * Topic text handed to the hot-topic dialog; the matching id is sent with the saved item.
     */
    private String mRelatedTopic;
    private int mRelatedTopicId;
    /**
     * When true, a missing title opens the hot-topic dialog rather than the rename dialog, and the
     * save-draft button stays hidden.
     */
    protected boolean mJumpFromHotTopic = false;

    /**
     * Time the last music rewind was scheduled; onPlayProgress ignores loop-end events that come
     * within 1200 ms of it.
     */
    private long mLastReplayTime;
    /**
     * Time the last WatchAdEvent was handled; events that arrive within 200 ms of it are dropped.
     */
    long mLastWatchAdTime;

    // 0: 发布进度, 1: 发布失败, 2: 发布成功
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the fragment, so
        // upload callbacks post here rather than touching views directly. Every exception,
        // including a bad cast of msg.obj, is printed and swallowed.
        @Override
        public void handleMessage(Message msg) {
            try {
                LogUtils.logLocated("neil", TAG + " -> handleMessage : " + msg.what);
                switch (msg.what) {
                    case 0:
                        // Only message 0 carries data: an Integer percentage from the upload
                        // callbacks, shown only while publishDialog exists.
                        int progress = (Integer) msg.obj;
                        if (publishDialog != null) {
                            publishDialog.setProgressText("发布中" + progress + "%");
                        }
                        break;
                    case 1:
                        ToastHelper.getInstance().showTextToastSilently("发布失败");
                        hidePublishLoading();
                        break;
                    // Message 2 comes from onSaveSuccess, after the presenter has stored the
                    // uploaded item.
                    case 2:
                        hidePublishLoading();
                        LogUtils.logLocated("neil", TAG + " -> handleMessage : RomUtil.isHuaWeiViewed() : "
                                + RomUtils.isHuaWeiViewed());
                        // When RomUtils.isHuaWeiViewed() is true, the dialog closes but nothing
                        // more happens: openEditor is not called, no VideoPublishEvent is posted
                        // and no recommendation is made.
                        if (!RomUtils.isHuaWeiViewed()) {
                            openEditor();
                            EventBusManager.getInstance().post(new VideoPublishEvent(video));
                            // publishRecommend exists only on PhotoVideoActivity, so under any
                            // other host the flow ends after the event is posted.
                            if (getActivity() != null && getActivity() instanceof PhotoVideoActivity) {
                                PhotoVideoActivity activity = (PhotoVideoActivity) getActivity();
                                activity.publishRecommend(sourceTab, fromType, video);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };

    @Override
    public void pause() {
        try {
            LogUtils.logLocated(TAG, "pause");
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }
            if (vodPlayer != null) {
                vodPlayer.pause();
            }
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onVideoPicked(Video video) {
    }

    @Override
    public void openPhoneSettings() {

    }

    /**
     * On the 本地视频, 创作, 影集模板 and 去水印 tabs, while isSetMode is on, this leaves set mode (clearing
     * flags and lastSetIndex) and returns false. Otherwise it also returns false when bottomMenu
     * is GONE, after hiding any contact preview. It returns true only when the menu is showing and
     * set mode was not just left.
     */
    public boolean shouldInterceptBack() {
        if (sourceTab == EnumTabType.本地视频.getValue()
                || sourceTab == EnumTabType.创作.getValue()
                || sourceTab == EnumTabType.影集模板.getValue()
                || sourceTab == EnumTabType.去水印.getValue()) {
            if (isSetMode) {
                resetFlags();
                lastSetIndex = -1;
                isSetMode = false;
                return false;
            }
        }
        if (bottomMenu.getVisibility() == View.GONE) {
            if (mContactView != null) {
                mContactView.hidePreview();
            }
            return false;
        }
        return true;
    }


    @Override
    protected void bindContactView(View rootView, ContactInfo contactInfo) {
        // Replaces any earlier preview handler; show(false) displays the new one at once.
        mContactView = new CallPreviewHandler(this, rootView, contactInfo);
        mContactView.show(false);
    }

    @Override
    public void onCallSetSuccess() {
        LogUtils.logLocated("neil", TAG + " -> onPublish");
        if (columnsId == EnumTabType.图片上传.getValue() || (video != null && video.getType() == EnumCollectQueryType.图片.getValue())) {
            if (presenter != null) {
                presenter.requestUploadImageAuth();
            }
        } else {
            fetchUploadAuth();
        }
    }

    /**
     * Chooses one of three routes. Music chosen but not yet merged, with an audio URL → merge
     * originVideoUrl with that audio. An unmerged video whose videoPath exists and contains
     * "_h264", such as /x/clip_h264.mp4 → upload as is; any other path is transcoded first. Merged
     * videos and photos → upload directly. The loading dialog is shown first so it exists before
     * any progress message arrives.
     */
    public void combineAndPublish() {
        LogUtils.logLocated("neil", TAG + " -> combineAndPublish");
        showPublishLoading();
        LogUtils.logLocated("neil", TAG + " -> combineAndPublish mHasChooseMusic : " + hasChooseMusic);
        LogUtils.logLocated("neil", TAG + " -> combineAndPublish mHasCombineMusic : " + hasCombineMusic);
        LogUtils.logLocated("neil", TAG + " -> combineAndPublish mOriginVideoUrl : " + originVideoUrl);
        LogUtils.logLocated("neil", TAG + " -> combineAndPublish mVideoPath : " + videoPath);
        // video is used here without a null check, so callers need a video; publish returns early
        // when there is none.
        if (hasChooseMusic && !hasCombineMusic && StringUtils.isNonBlank(video.getAudioUrl())) {//需要合成音乐
            // This local copy of the video's audio URL hides the field of the same name.
            String audioPath = video.getAudioUrl();
            mergeAudioVideo(originVideoUrl, audioPath, 2);
        } else if (!hasCombineMusic && columnsId != EnumTabType.图片上传.getValue() && !(video != null && video.getType() == EnumCollectQueryType.图片.getValue())) {//没有h264、是hd,获取需转换为h264
            if (!TextUtils.isEmpty(videoPath) && VideoFileUtils.isFileExists(videoPath) && videoPath.contains("_h264")) {
                onCallSetSuccess();//直接上传
            } else {//需要转换
                transcodeVideo(originVideoUrl, 2);
            }
        } else {
            onCallSetSuccess();
        }
    }


    @Override
    public void onDismiss() {
        handleDismiss();
    }


    /**
     * The menu row and music button hide at once; when anim is true, only bottomMenu is animated.
     */
    public void hideBottomMenu(boolean anim) { // 隐藏底部菜单
        mLayoutMenu.setVisibility(View.GONE);
        tvChooseMusic.setVisibility(View.GONE);
        if (anim) {
            ViewAnimations.slideBottomOut(getActivity(), bottomMenu);
        } else {
            bottomMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the music button again, including on photo items where updateLayoutVisibility had
     * hidden it.
     */
    public void showBottomMenu(boolean anim) {
        mLayoutMenu.setVisibility(View.VISIBLE);
        if (anim) {
            ViewAnimations.slideBottomIn(getActivity(), bottomMenu);
        } else {
            bottomMenu.setVisibility(View.VISIBLE);
        }
        tvChooseMusic.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the current client if one was created; any exception from stopping is printed and
     * ignored.
     */
    public void stopUpload() {
        try {
            if (mUploadClient != null) {
                mUploadClient.stop();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * Called after the presenter has stored the uploaded item. A 草稿箱 item then goes to
     * publishVideo and any other item to checkStorageAndSave. Playback pauses, message 2 finishes
     * the dialog and status 1 records success.
     */
    @Override
    public void onSaveSuccess() {
        if (sourceTab == EnumTabType.草稿箱.getValue()) {
            publishVideo();
        } else {
            checkStorageAndSave();
        }
        pause();
        mHandler.sendEmptyMessage(2);
        setStatus(1);
    }

    @Override
    public void onSaveError(String msg) {
        // Message 1 shows the failure toast and hides the loading dialog; status 2 records the
        // failure.
        mHandler.sendEmptyMessage(1);
        setStatus(2);
    }

    public boolean isFavoriteTab() {
        return sourceTab == EnumTabType.收藏.getValue();
    }

    @Override
    public void onVideoChanged(Video targetVideo) {
    }


    @Override
    public void onVideoAction(Video video, boolean isCallSet) {

    }

    @Override
    public void initParam(Bundle args) {
        if (args != null) {
            try {
                mJumpFromHotTopic = args.getBoolean("jump_from_hot_topic_activity", false);
                mRelatedTopic = args.getString("data_related_topic");
                mRelatedTopicId = args.getInt("data_related_topic_id", 0);
                columnsId = args.getInt("data_columns_id");
                fromType = args.getInt("data_from", 0);
                jumpFrom = args.getInt("data_jump_from", 0);
                pcolumnsId = args.getInt("data_pcolumns_id");
                int pageIdx = args.getInt("data_page_index", 1);
                int subLevelId = args.getInt("data_compilation_Id");
                sourceTab = args.getInt("data_module", EnumTabType.列表栏目.getValue());
                hasMore = args.getBoolean("data_has_more");
                createPreview = args.getBoolean("key_create_preview");
                mProductType = getArguments().getInt("data_product_type", EnumProductionType.未知.getValue());
                String creator = args.getString("data_creator");
                int searchKeywordId = args.getInt("data_search_keyword_id");
                int searchKeywordPosition = args.getInt("data_search_keyword_pos");
                String searchKeyword = args.getString("data_search_keyword");
                playAudio = args.getBoolean("data_play_audio");
                // The ring fields are set only when an IRingInfo was passed; otherwise they keep
                // whatever values they already had.
                IRingInfo ringInfo = (IRingInfo) args.getSerializable("data_audio_info");
                if (ringInfo != null) {
                    ringUrl = ringInfo.getRingUrl();
                    ringName = ringInfo.getRingName();
                    ringAuthor = ringInfo.getRingAuthor();
                    ringVideoId = idOf(ringInfo.getVideoId());
                }
                relatedId = args.getInt("data_related_id");
                audioDuration = args.getDouble("data_audio_duration");

                // The video to show is taken from RuntimeConfig, not from the bundle. A merged
                // audio+video URL takes precedence over the local file for both originVideoUrl and
                // videoPath.
                Video video = RuntimeConfig.getInstance().getCurrentVideo();
                if (video != null) {
                    this.video = video;
                    if (StringUtils.isNonBlank(video.getVideoOverlayUrl())) { // 音视频合成后的播放链接
                        originVideoUrl = video.getVideoOverlayUrl();
                        videoPath = video.getVideoOverlayUrl();
                    } else {
                        originVideoUrl = video.getLocalUrl();
                        videoPath = video.getLocalUrl();
                    }
                    audioPath = video.getAudioUrl();
                    // The video view is sized from the same path the player will open, before
                    // playback starts.
                    RelativeLayout.LayoutParams videoParams = buildLayoutParams(videoPath);
                    mTXCloudVideoView.setLayoutParams(videoParams);
                }
                // The player caches up to 16 items in the app's video cache folder.
                TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
                mPlayConfig.setCacheFolderPath(AppPaths.getVideoCacheDir(context));
                mPlayConfig.setMaxCacheItems(16);
                // The file's mode type chooses the render mode: full-screen mode fills the screen,
                // and any other mode keeps the picture at its own resolution.
                int type = VideoWallpaperHelper.getVideoModeType(videoPath);
                vodPlayer = new TXVodPlayer(context);

                vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                vodPlayer.setRenderMode(type == EnumVideoModeType.全屏模式.getValue() ?
                        TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                // onPlayProgress depends on looping to restart the separate music track at each
                // loop end.
                vodPlayer.setLoop(true);
                vodPlayer.setVodListener(PhotoVideoFragment.this);
                vodPlayer.stopPlay(true);
                vodPlayer.enableHardwareDecode(true);
                vodPlayer.setConfig(mPlayConfig);
                vodPlayer.setAutoPlay(true);

                // A separate track mutes the video in two ways (mute flag and volume 0) and is
                // prepared in its own player. hasChooseMusic then makes combineAndPublish merge
                // the track before upload.
                if (playAudio && StringUtils.isNonBlank(ringUrl)) { //选择了其他音乐
                    vodPlayer.setMute(true);//设置静音
                    vodPlayer.setAudioPlayoutVolume(0);//设置音量大小
                    audioPlayer = new PlaybackController(ringUrl);
                    audioPlayer.setStreamType(AudioManager.STREAM_MUSIC);
                    audioPlayer.prepare();
                    hasChooseMusic = true;
                } else {
                    vodPlayer.setMute(false);
                    vodPlayer.setAudioPlayoutVolume(100);//设置音量大小
                }

                reportSetEvent(columnsId, pcolumnsId, pageIdx, sourceTab, fromType, 0, searchKeywordId, searchKeyword,
                        searchKeywordPosition, 0, creator, createPreview, subLevelId);

                // Only local ring files reported at 1 or less get their duration measured here;
                // remote URLs are measured once prepareMusic has cached them.
                if (StringUtils.isNonBlank(ringUrl) && audioDuration <= 1 && !ringUrl.startsWith("http")) {
                    audioDuration = VideoWallpaperHelper.getVideoDuration(ringUrl, 48);
                    LogUtils.logLocated(TAG, "duration4:" + audioDuration);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These static accessors let the anonymous upload and OSS callbacks read this fragment's
     * private fields.
     */
    static int getProductType(PhotoVideoFragment photoVideoFragment) {
        return photoVideoFragment.mProductType;
    }


    static int getRelatedTopicId(PhotoVideoFragment photoVideoFragment) {
        return photoVideoFragment.mRelatedTopicId;
    }


    static Handler getHandler(PhotoVideoFragment photoVideoFragment) {
        return photoVideoFragment.mHandler;
    }


    static VODUploadClientImpl getUploadClient(PhotoVideoFragment photoVideoFragment) {
        return photoVideoFragment.mUploadClient;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        int defaultViewResId = R.layout.fragment_mould_video;
        Video currentVideo = RuntimeConfig.getInstance().getCurrentVideo();
        if (currentVideo != null && currentVideo.isFromDraft()) {
            defaultViewResId = R.layout.fragment_photo_video;
        }
        View view = inflater.inflate(defaultViewResId, container, false);
        viewContainer = view.findViewById(R.id.view_container);
        bottomMenu = view.findViewById(R.id.rl_bottom_menu);
        mLayoutLockScreen = view.findViewById(R.id.ll_lock_screen);
        tvChooseMusic = view.findViewById(R.id.tv_choose_music);
        mIvCover = view.findViewById(R.id.iv_cover);
        mLayoutSaveDraft = view.findViewById(R.id.ll_save_draft);
        mLayoutSetVideo = view.findViewById(R.id.ll_set_video);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        dataInitialized = true;
        adSwitch = GuideConfig.getInstance().isAdSwitch();
        updateTitleView();
        updateLayoutVisibility();
        prepareMusic();
        startPlayback();
        onCollectVideo();
    }

    /**
     * jumpFrom 1 shows only the set-operation row and a toast, unless toasts are disabled. In
     * every other case the edit and publish rows show. The lock-screen entries and music button
     * then depend on whether the item is a photo and on ROM checks. The skin entry shows only when
     * isNotEmuiOrHarmony12 is true.
     */
    private void updateLayoutVisibility() {
        if (jumpFrom == 1) {
            tvChooseMusic.setVisibility(View.GONE);
            mLayoutOperate.setVisibility(View.GONE);
            mLayoutSavePublish.setVisibility(View.GONE);
            mLayoutSetOperation.setVisibility(View.VISIBLE);
            if (!RomUtils.isToastDisabled()) {
                ToastUtils.show("视频提取成功");
            }
        } else {
            tvChooseMusic.setVisibility(View.VISIBLE);
            mLayoutOperate.setVisibility(View.VISIBLE);
            mLayoutSavePublish.setVisibility(View.VISIBLE);
            mLayoutSetOperation.setVisibility(View.GONE);
            // This is the same photo test used by onCallSetSuccess and combineAndPublish.
            boolean isPhoto = columnsId == EnumTabType.图片上传.getValue() || (video != null && video.getType() == EnumCollectQueryType.图片.getValue());
            if (isPhoto) {
                tvChooseMusic.setVisibility(View.GONE);
                mLayoutSetVideo.setVisibility(View.GONE);
                if (video != null && video.getCover() != null) {
                    GlideHelper.loadImage(mIvCover, video.getCover());
                }
                // For photos, the lock-screen row follows isMiuiRom and the text entry follows
                // isOtherRomOrHarmony12; for videos, both follow isOtherRomOrHarmony12.
                if (RomUtils.isMiuiRom()) {
                    mLayoutLockScreen.setVisibility(View.VISIBLE);
                } else {
                    mLayoutLockScreen.setVisibility(View.GONE);
                }

                if (RomUtils.isOtherRomOrHarmony12()) {
                    mTvTextLockScreen.setVisibility(View.VISIBLE);
                } else {
                    mTvTextLockScreen.setVisibility(View.GONE);
                }
            } else {
                if (RomUtils.isOtherRomOrHarmony12()) {
                    mLayoutLockScreen.setVisibility(View.VISIBLE);
                    mTvTextLockScreen.setVisibility(View.VISIBLE);
                } else {
                    mLayoutLockScreen.setVisibility(View.GONE);
                    mTvTextLockScreen.setVisibility(View.GONE);
                }
                tvChooseMusic.setVisibility(View.VISIBLE);
                mLayoutSetVideo.setVisibility(View.GONE);
            }

            if (RomUtils.isNotEmuiOrHarmony12()) {
                mTvWeChatSkin.setVisibility(View.VISIBLE);
            } else {
                mTvWeChatSkin.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.tv_publish, R.id.tv_choose_music, R.id.iv_back, R.id.ll_lock_screen,
            R.id.tv_text_lockScreen, R.id.tv_set_video, R.id.ll_wallpaper, R.id.ll_set_video,
            R.id.tv_set_wallpaper, R.id.tv_weChat_skin, R.id.ll_title_hint, com.nordedor.xiu.R.id.tv_title,
            R.id.fl_container, R.id.ll_save_draft})
    public void onClick(View view) {
        // The row and text lock-screen entries differ only in the flag passed to setLockScreen;
        // the wallpaper and set-video entries each pair a row and a text view on one action.
        switch (view.getId()) {
            case R.id.tv_publish:
                publish();
                break;
            case R.id.ll_lock_screen:
                setLockScreen(video, false);
                break;
            case R.id.tv_text_lockScreen:
                setLockScreen(video, true);
                break;
            case R.id.tv_weChat_skin:
                onSkinSetClick(video, 0);
                break;
            case R.id.ll_wallpaper:
            case R.id.tv_set_wallpaper:
                onSetWallpaperClick(video);
                break;
            case R.id.ll_set_video:
            case R.id.tv_set_video:
                setAsCallShow(video, false);
                break;
            case R.id.tv_choose_music:
                openMusicSelect();
                break;
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.ll_title_hint:
            case com.nordedor.xiu.R.id.tv_title:
                showChangeTitleDialog(false);
                break;
            case R.id.fl_container:
                togglePlayPause();
                break;
            case R.id.ll_save_draft:
                saveDraft();
                break;
        }
    }

    public void exitPage() {
        // Pauses first so the music does not keep playing while the activity handles back.
        pause();
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void saveDraft() {
        // Nothing is saved unless checkLogin passes.
        if (checkLogin()) {
            saveVideo();
        }
    }

    public void confirmSetVideo() {
        // Passes true here, while the on-screen set-video buttons pass false.
        setAsCallShow(video, true);
    }

    public void publish() {
        // The checks run in order: a video exists, status 0 is recorded, the player's duration is
        // at most 300 (the toast calls this five minutes), a title exists, and the user is logged
        // in. A missing title opens the hot-topic or rename dialog, and that dialog's result
        // continues the publish.
        if (video == null) return;
        setStatus(0);
        if (vodPlayer != null && vodPlayer.getDuration() > 300.0F) {
            ToastHelper.getInstance().showTextToast("视频超过5分钟，无法发布");
            return;
        }
        if (TextUtils.isEmpty(video.getName())) {
            if (mJumpFromHotTopic) {
                showPublishTopicDialog();
            } else {
                showChangeTitleDialog(true);
            }
            return;
        }
        if (ensureLoggedIn()) {
            combineAndPublish();
        }
    }

    private void togglePlayPause() {
        // needResume is really "was playing": a playing video is paused and the pause icon shown,
        // while a paused one resumes and the icon hides.
        boolean needResume = vodPlayer != null && vodPlayer.isPlaying();
        if (needResume) {
            pause();
        } else {
            resumePlayback();
        }
        if (mIvPause != null) {
            mIvPause.setVisibility(needResume ? View.VISIBLE : View.GONE);
        }
    }

    private void showOrderDialog() {
        // Acts only while adOrderTask is enabled. It sets the request's progress to 1, which the
        // next WatchAdEvent or OpenVipEvent puts back to 0. It also zeroes the stored retry count
        // and starts the VIP order with the call-show source.
        int orderSource = EnumOrderFrom.设来电秀.getValue();
        if (adOrderTask != null && adOrderTask.isEnabled()) {
            if (adOrderTask.getRequest() != null) {
                adOrderTask.getRequest().setProgress(1);
            }
            PrefsStore.getInstance().putInt("error_retry_count", 0);
            new VipOrderFlow(getActivity()).startVipOrder(orderSource);
        }
    }

    private void hidePauseIcon() {
        if (mIvPause != null && mIvPause.getVisibility() == View.VISIBLE) {
            mIvPause.setVisibility(View.GONE);
        }
    }

    private void updateTitleView() {
        // A title longer than 13 characters after trimming loses its background and gains 18 dp of
        // bottom padding. With no title, the hint row shows instead. Draft items and hot-topic
        // launches hide save draft. A null video throws inside the try, so nothing changes.
        try {
            if (StringUtils.isNonBlank(video.getName())) {
                mLayoutTitleHint.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                String name = video.getName().trim();
                mTvTitle.setText(name);
                if (StringUtils.isNonBlank(name) && name.length() > 13) {
                    mTvTitle.setBackgroundResource(R.color.transparent);
                    mTvTitle.setPadding(0, 0, 0, ScreenUtils.dpToPx(18.0F));
                }
            } else {
                mLayoutTitleHint.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
            }
            if (video.isFromDraft()) {
                mLayoutSaveDraft.setVisibility(View.GONE);
            } else {
                mLayoutSaveDraft.setVisibility(mJumpFromHotTopic ? View.GONE : View.VISIBLE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void showChangeTitleDialog(boolean isPublish) {
        if (video != null) {
            // deleteDraftCheck runs as soon as the dialog is shown, not after it closes.
            new ChangeTitleDialog(getActivity(), video.getName(), title -> applyTitle(isPublish, title)).show();
            deleteDraftCheck();
        }
    }

    private void applyTitle(boolean publish, String name) {
        // The literal 取消 means the dialog was cancelled: the title is kept and, during a publish,
        // status 3 is recorded. A title typed as exactly that text is treated the same way. Any
        // other text becomes the title, sets createPreview and, during a publish, continues once
        // the user is logged in.
        if ("取消".equals(name)) {
            if (publish) {
                setStatus(3);
            }
        } else {
            createPreview = true;
            if (video != null) {
                video.setName(name);
            }
            updateTitleView();
            if (publish && ensureLoggedIn()) {
                combineAndPublish();
            }
        }
    }

    private void showPublishTopicDialog() {
        if (video != null) {
            new PublishHotTopicDialog(getActivity(), mRelatedTopic, videoPath, video.getName(), PhotoVideoFragment.this::applyHotTopic).show();
            deleteDraftCheck();
        }
    }

    private void applyHotTopic(String name) {
        // Like applyTitle, except that a hot-topic result always continues the publish and a
        // cancel always records status 3.
        if ("取消".equals(name)) {
            setStatus(3);
        } else {
            createPreview = true;
            if (video != null) {
                video.setName(name);
            }
            updateTitleView();
            if (ensureLoggedIn()) {
                combineAndPublish();
            }
        }
    }

    private void prepareMusic() {
        // Only http(s) ring URLs are cached. The file goes to the audio folder as music_<md5 of
        // URL>_a.aac, so one URL always maps to one file and the second opening of a track skips
        // the download. ringUrl, the video's audio fields and audioDuration switch to the local
        // file either at once or in onSuccess. Until then, and after a failed download, ringUrl
        // stays the remote URL.
        if (StringUtils.isNonBlank(ringUrl) && ringUrl.startsWith("http")) {
            String musicUrl = ringUrl;
            String md5 = Md5Utils.md5(musicUrl);
            String audioPath = AppPaths.getAudioDir(getContext()) + File.separator + "music_" + md5 + "_a.aac";
            if (!VideoFileUtils.isFileExists(audioPath)) {
                // Keeping the listener in the field lets it outlive this call while the proxy
                // holds it weakly.
                DownloadHelper.getInstance().download(musicUrl, audioPath, new WeakCallbackProxy(musicDownloadListener = new WeakCallbackProxy.DownloadListener() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(long length) {
                        ringUrl = audioPath;
                        if (video != null) {
                            video.setAacUrl(ringUrl);
                            video.setAudioUrl(audioPath);
                        }
                        audioDuration = VideoWallpaperHelper.getVideoDuration(audioPath, 48);
                    }
                }));
            } else {
                ringUrl = audioPath;
                if (video != null) {
                    video.setAacUrl(ringUrl);
                    video.setAudioUrl(audioPath);
                }
                audioDuration = VideoWallpaperHelper.getVideoDuration(audioPath, 48);
            }
        }
    }

    private boolean ensureLoggedIn() {
        // Login is judged by a User stored under "user" in PrefsStore. Without one, an order flow
        // starts whose completion reruns combineAndPublish through publishAfterMusic, and false
        // ends the current attempt.
        PrefsStore prefsStore = PrefsStore.getInstance();
        User user = prefsStore.getObject("user", User.class);
        if (user == null) {
            VipOrderFlow vipOrderFlow = new VipOrderFlow(getActivity());
            vipOrderFlow.startUnknownOrder((productType, videoIds) -> publishAfterMusic(productType, videoIds));
            return false;
        }
        return true;
    }

    /**
     * Both arguments are ignored; completing the flow just retries the publish.
     */
    private void publishAfterMusic(Integer productType, RingItem[] rings) {
        combineAndPublish();
    }


    private void releasePlayer() {
        // Each field is nulled after release, so later pause or resumePlayback calls find nothing
        // to act on.
        try {
            LogUtils.logLocated(TAG, "onDestroyView");
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onDestroy();
                mTXCloudVideoView = null;
            }
            if (vodPlayer != null) {
                vodPlayer.stopPlay(true);
                vodPlayer = null;
            }
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void fetchUploadAuth() {
        // Sends the title and the last path segment of videoPath: /data/clip_h264.mp4 gives
        // clip_h264.mp4. When both the audio URL and videoPath are empty, originVideoUrl is used.
        // Without a presenter nothing is sent.
        LogUtils.logLocated("neil", TAG + " -> getUploadAuth");
        if (presenter != null) {
            if (TextUtils.isEmpty(video.getAudioUrl()) && TextUtils.isEmpty(videoPath)) {
                videoPath = originVideoUrl;
            }
            String[] parts = videoPath.split(File.separator);
            String videoName = parts[parts.length - 1];
            presenter.requestUploadAuth(video.getName(), videoName);
        }
    }

    public void openEditor() {
        // Runs after a successful publish: playback stops and originVideoUrl is passed to
        // deleteTempVideo.
        pause();
        deleteTempVideo(originVideoUrl);
    }

    @Override
    public void showVideoUploadAuth(UploadInfo uploadInfo) {
        startVodUpload(uploadInfo);
    }

    @Override
    public void showImageUploadAuth(@NonNull UploadInfo info) {
        LogUtils.logLocated("neil", TAG + " -> getImageAuthSuccess");
        if (video == null || video.getCover() == null)
            return;
        OssUploader.getInstance().initClient(info.getEndpoint(), info.getAccessKeyId(),
                info.getAccessKeySecret(), info.getSecurityToken(), info.getBucketName(), info.getObjectName());

        OssUploader.getInstance().uploadAsync(video.getCover(), new UploadListener() {
            @Override
            public void onProgress(int progress) {
                if (progress > 0 && progress <= 100) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = progress;
                    getHandler(PhotoVideoFragment.this).sendMessage(message);
                }
            }

            @Override
            public void onFailure() {
                getHandler(PhotoVideoFragment.this).sendEmptyMessage(1);
            }

            @Override
            public void onSuccess() {
                try {
                    LogUtils.logLocated("neil", " -> onSuccess : " + videoPath);
                    video.setCheckResult(EnumCheckResult.待审核.getValue());
                    video.setMediaId(info.getMediaId());
                    video.setVideoCode(info.getMediaId());
                    video.setSource(EnumTabType.创作.getValue());
                    String nickName = UserSession.getInstance().getNickName();
                    // The VIP flag is true when either the stored user or DeviceInfo says so;
                    // without a stored user, it keeps its old value.
                    boolean isVIP = DeviceInfo.isVip();
                    PrefsStore spStore = PrefsStore.getInstance();
                    User user = spStore.getObject("user", User.class);
                    video.setCreator(nickName);
                    if (user != null) {
                        video.setVipUser(user.isVip_user() || isVIP);
                    }
                    video.setCreatorAvatar(UserSession.getInstance().getAvatar());
                    if (presenter != null) {
                        PhotoVideoPresenter presenter1 = presenter;
                        // The image save passes an empty string where the video save passes
                        // videoPath.
                        presenter1.saveCheckVideo(getProductType(PhotoVideoFragment.this), info.getMediaId(), video.getName(),
                                ringName, relatedId, ringVideoId, ringAuthor, nickName, "", idOf(video.getMouldId()), getRelatedTopicId(PhotoVideoFragment.this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void hideLoading() {
        hidePublishLoading();
    }

    @Override
    public Video createVideo() {
        return null;
    }

    private void startVodUpload(@NonNull UploadInfo info) {
        // A new client is built on each call, with upload progress recording turned on. The
        // ordered steps at the end clear queued files, queue videoPath with buildVodInfo, init the
        // callback, set the part size and start. Any exception is printed, and no failure message
        // is sent.
        try {
            LogUtils.logLocated("neil", TAG + " -> upload");
            mUploadClient = new VODUploadClientImpl(GlobalApp.getAppContext());
            //设置上传区域
            mUploadClient.setRegion("cn-shanghai");
            mUploadClient.setRecordUploadProgressEnabled(true);
            ResumableVODUploadCallback callback = new ResumableVODUploadCallback() {
                // Each callback object has its own lastProgress, so every upload starts from 0.
                int lastProgress;

                @Override
                public void onUploadStarted(UploadFileInfo info1) {
                    // The credentials from the server are attached to the file only once the
                    // client reports the start; a null file info ends with a failure toast.
                    if (info1 != null) {
                        LogUtils.logLocated(TAG, "onUploadStarted -> " + JSON.toJSONString(info1));
                        getUploadClient(PhotoVideoFragment.this).setUploadAuthAndAddress(info1, info.getUploadAuth(), info.getUploadAddress());
                    } else {
                        ToastUtils.show("发布失败，请稍后再试！");
                    }
                }

                @Override
                public void onUploadSucceed(UploadFileInfo info1) {
                    LogUtils.logLocated(TAG, "onUploadSucceed -> info: " + JSON.toJSONString(info1));
                    LogUtils.logLocated(TAG, "onUploadSucceed -> videoPath: ," + videoPath + ", mediaId: " + info.getMediaId());
                    try {
                        if (TextUtils.isEmpty(videoPath)) {
                            videoPath = originVideoUrl;
                        }
                        // Every URL field of the video is set to the local path that was uploaded;
                        // the media id comes from the credentials response.
                        video.setCheckResult(EnumCheckResult.待审核.getValue());
                        video.setLocalUrl(videoPath);
                        video.setVideoUrl(videoPath);
                        video.setM3u8Url(videoPath);
                        video.setDownloadUrl(videoPath);
                        video.setMediaId(info.getMediaId());
                        video.setVideoCode(info.getMediaId());
                        video.setSource(EnumTabType.创作.getValue());
                        String nickName = UserSession.getInstance().getNickName();
                        boolean isVIP = DeviceInfo.isVip();
                        PrefsStore spStore = PrefsStore.getInstance();
                        User user = spStore.getObject("user", User.class);
                        video.setCreator(nickName);
                        if (user != null) {
                            video.setVipUser(user.isVip_user() || isVIP);
                        }
                        video.setCreatorAvatar(UserSession.getInstance().getAvatar());
                        if (presenter != null) {
                            PhotoVideoPresenter presenter1 = presenter;
                            // The presenter saves the record; its result returns through
                            // onSaveSuccess or onSaveError.
                            presenter1.saveTemplateCheckVideo(getProductType(PhotoVideoFragment.this), info.getMediaId(), video.getName(),
                                    ringName, relatedId, ringVideoId, ringAuthor, nickName, videoPath, idOf(video.getMouldId()), getRelatedTopicId(PhotoVideoFragment.this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUploadFailed(UploadFileInfo uploadFileInfo, String s, String s1) {
                    LogUtils.logLocated(TAG, TAG + " -> onUploadFailed -> " + JSON.toJSONString(uploadFileInfo) + " -> code: " + s + ", message: " + s1);
                    // Message 1 shows the failure toast and closes the loading dialog.
                    getHandler(PhotoVideoFragment.this).sendEmptyMessage(1);
                }

                @Override
                public void onUploadProgress(UploadFileInfo uploadFileInfo, long l, long l1) {
                    try {
                        // l1 总大小
                        int progress;
                        // Worked numbers: 2 of 8 MB uploaded gives 50*2/8+50 = 62 after a merge,
                        // and 100*2/8 = 25 without one. The multiplication is done in long before
                        // the cast to int.
                        if (hasCombineMusic) { // 合成音乐后，上传进度从50%开始
                            progress = (int) (50L * l / l1) + 50;
                        } else {
                            progress = (int) (100L * l / l1);
                        }
                        LogUtils.logLocated(TAG, TAG + " -> onUploadProgress -> " + hasCombineMusic + "," + progress + "," + JSON.toJSONString(uploadFileInfo) + " -> uploadedSize: " + l + ", totalSize: " + l1);
                        // Only percentages above the last one sent, and no higher than 100, reach
                        // the handler, so lower reports during retries never move the bar
                        // backward.
                        if (progress > lastProgress && progress <= 100) {
                            lastProgress = progress;
                            Message message = Message.obtain();
                            message.what = 0;
                            message.obj = lastProgress;
                            getHandler(PhotoVideoFragment.this).sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUploadRetry(String s, String s1) {
                    LogUtils.logLocated(TAG, "onUploadRetry -> code: " + s + ", message: " + s1);
                }

                @Override
                public void onUploadRetryResume() {
                    LogUtils.logLocated(TAG, "onUploadRetryResume");
                }

                @Override
                public void onUploadTokenExpired() {
                    LogUtils.logLocated(TAG, "onUploadTokenExpired");
                }

                @Override
                public void onUploadFinished(UploadFileInfo uploadFileInfo, VodUploadResult vodUploadResult) {
                    LogUtils.logLocated(TAG, TAG + " -> onUploadFinished -> " + JSON.toJSONString(uploadFileInfo));
                }
            };
            mUploadClient.clearFiles();
            // videoPath must be set by now; fetchUploadAuth may already have replaced an empty one
            // with originVideoUrl.
            mUploadClient.addFile(videoPath, buildVodInfo());
            mUploadClient.init(callback);
            // The part size is 1048576 bytes, which is 1 MiB.
            mUploadClient.setPartSize(1048576L); // 分片大小
            mUploadClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private VodInfo buildVodInfo() {
        // Asks for no watermark and priority 7 for the uploaded file.
        VodInfo info = new VodInfo();
        info.setIsProcess(true);  //自动帮助处理转码过程
        info.setIsShowWaterMark(false);
        info.setPriority(7);
        return info;
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }


    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            return;
        }
        try {
            switch (event) {
                case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                    onPlayProgress(player, bundle);
                    break;
                case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED: //点播加载完成
                    if (resumeOnPrepared) {
                        if (vodPlayer != null && vodPlayer == player) {
                            vodPlayer.resume();
                            hidePauseIcon();
                        }
                    }

                    if (mTXCloudVideoView != null) {
                        mTXCloudVideoView.onResume();
                    }
                    break;
                case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                case TXLiveConstants.PLAY_EVT_PLAY_END:
                    break;
                // 错误事件
                default:
                    if (event < 0) {
                        onPlayError(player, event);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replayVideo() {
        // The music is rewound only if it is still playing, so a pause during the 995 ms delay
        // leaves it where it stopped.
        LogUtils.logLocated("888888", "start replay");
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.rewind();
        }
    }

    private void onPlayProgress(TXVodPlayer player, Bundle bundle) {
        // Events from an older player and progress 0 are ignored. When one unit is left (duration
        // 15, progress 14) and the music is playing, a music rewind is scheduled 995 ms later to
        // match the video's loop. A second such event within 1200 ms is dropped, so each loop end
        // schedules one rewind.
        int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
        int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
        if (vodPlayer != player || progress == 0) {
            return;
        }
        if (video != null) {
            video.setPlayDuration(progress);
        }
        if ((duration - progress) == 1) { //循环播放
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                LogUtils.logLocated("888888", "executeDelayed");
                long now = System.currentTimeMillis();
                if (now - mLastReplayTime < 1200L) {
                    return;
                }
                mLastReplayTime = now;
                ThreadUtils.postDelayed(() -> replayVideo(), 995L);
            }
        }
    }

    private void onPlayError(TXVodPlayer player, int event) {
        // Codes are turned into text only for the log; events from an older player log an empty
        // message. Network disconnects also increase netErrorCount.
        String msg;
        if (vodPlayer == player) {
            if (event == TXLiveConstants.PLAY_WARNING_RECONNECT) {
                msg = "网络断连, 已启动自动重连 (重连超过三次就直接抛送 ";
            } else {
                switch (event) {
                    case TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL:
                        msg = "获取点播文件信息失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_HLS_KEY:
                        msg = "HLS解密key获取失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_HEVC_DECODE_FAIL:
                        msg = "h265解码失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND:
                        msg = "文件不存在";
                        break;
                    case TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL:
                        msg = "获取加速拉流地址失败";
                        break;
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        netErrorCount++;
                        msg = "网络连接失败";
                        break;
                    default:
                        msg = "";
                        break;
                }
            }
        } else {
            msg = "";
        }
        LogUtils.logWarn("neil", TAG + " -> onPlayEvent -> " + msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isStopped || ignoreStopped) {
            if (vodPlayer != null && !vodPlayer.isPlaying()) {
                resumePlayback();
                hidePauseIcon();
                isStopped = false;
            }
        } else {
            resumePlayback();
            hidePauseIcon();
            isStopped = false;
        }

        LogUtils.logLocated(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        pause();
        // isStopped lets onResume tell a return from a stop apart from a plain pause.
        isStopped = true;
        LogUtils.logLocated(TAG, "onStop");
    }

    public void resumePlayback() {
        // While the "has_switch_background" preference is true, this pauses instead, so playback
        // never starts under that flag.
        try {
            if (!SpUtils.getBoolean("has_switch_background")) {
                if (mTXCloudVideoView != null) {
                    mTXCloudVideoView.onResume();
                }
                if (vodPlayer != null) {
                    vodPlayer.resume();
                }
                if (audioPlayer != null) {
                    audioPlayer.start();
                }
            } else {
                pause();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void startPlayback() {
        // Needs the player from initParam and a video; if either is null the exception is printed
        // and nothing plays. The player's duration is stored into the video as an int.
        try {
            vodPlayer.setPlayerView(mTXCloudVideoView);
            vodPlayer.startPlay(originVideoUrl);
            video.setDuration((int) vodPlayer.getDuration());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The view fills the width, takes its height from the helper for that file and is centred.
     */
    public RelativeLayout.LayoutParams buildLayoutParams(String videoPath2) {
        int height = VideoWallpaperHelper.getVideoScaledHeight(videoPath2);
        RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return videoLayoutParams;
    }

    @Override
    public void onMusicSelected(IRingInfo ringInfo, String message, boolean success) {
        if (success && presenter != null && video != null) {
            hasChooseMusic = true;
            hasCombineMusic = false;
            if (sourceTab == EnumTabType.换配乐.getValue()) {
                video.setName(ringInfo.getRingName());
            }
            String url = ringInfo.getRingUrl();
            if (vodPlayer != null) {
                video.setDuration((int) vodPlayer.getDuration());
            }
            ringName = ringInfo.getRingName();
            ringAuthor = ringInfo.getRingAuthor();
            ringVideoId = idOf(ringInfo.getVideoId());
            ringUrl = url;
            video.setAudioUrl(url);
            video.setAacUrl(url);
            video.setChangeMusic(true);
            audioPath = url;
            vodPlayer.seek(0);
            vodPlayer.setMute(true);
            vodPlayer.setAudioPlayoutVolume(0);
            vodPlayer.resume();
            mTXCloudVideoView.onResume();
            if (audioPlayer == null) {
                audioPlayer = new PlaybackController(url);
            } else {
                // An existing player is reset before it takes the new source.
                audioPlayer.reset();
                audioPlayer.setDataSource2(url);
            }
            audioPlayer.setStreamType(AudioManager.STREAM_MUSIC);
            audioPlayer.prepare();
            audioDuration = VideoWallpaperHelper.getVideoDuration(ringUrl, 48);
            LogUtils.logLocated(TAG, "duration3:" + audioDuration);
            playAudio = true;
        } else {
            resumePlayback();
        }
    }

    @Override
    public void backToEdit() {
        createPreview = false;
        if (video != null) {
            video.setChangeMusic(false);
        }
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra(PermissionConstants.KEY_BACK_TO_EDIT, true);
            intent.putExtra("key_diy_video_status", EnumVideoStatusType.返回编辑.getValue());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }
    }

    @Subscriber
    public void onEventMainThread(CallSetEvent callSetEvent) {
        onCallSet();
    }


    @Subscriber
    public void onEventMainThread(VipEvent vipEvent) {
        if (vipEvent != null && vipEvent.getClickType() > 0 && video != null) {
            if (vipEvent.getClickType() == EnumVideoBtnClickType.设来电秀.getValue()) {
                unlockCallShow(video, false, false);
            } else {
                setCallShow(video, false, false, false, 0);
            }
        }
    }

    @Subscriber
    public void onEventMainThread(WillSetWallpaperEvent willSetWallpaperEvent) {
        throw null;
    }

    @Subscriber
    public void onEventMainThread(WallPaperEvent wallPaperEvent) {
        if (presenter != null && pendingWallpaperResult && !SpUtils.getBooleanOrDefault("wallpaper_is_set_auto", false)) {
            presenter.showSetResultDefault(getActivity(), video, EnumVideoBtnClickType.设壁纸.getValue(), new DialogCallback() {
                @Override
                public void onNext(Boolean isNext) {

                }

                @Override
                public void onSelect(int position) {
                    if (video != null) {
                        setCallShow(video, false, false, false, 0);
                    }
                }

                @Override
                public void dismiss() {
                }
            });
            GuideConfig.getInstance().setShownOnHome(false);
            onWallpaperSet();
            pendingWallpaperResult = false;
        }
    }

    @Override
    public void onPlayNext() {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        PhotoVideoComponent.newBuilder().appComponent(appComponent)
                .view(this).build().inject(this);
    }

    @Subscriber
    public void onEventMainThread(RingEvent ringEvent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated(TAG, "onActivityResult2:" + requestCode + "," + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        super.onDestroyView();
    }

    @Subscriber
    public void onEventMainThread(OpenVipFailEvent rEvent) {
        fromShare = false;
        if (presenter != null) {
            showSetResult(GlobalApp.getAppContext().getString(R.string.open_vip_failed), LogEnums.SET_STATE.UN_SETTING,
                    presenter.getSetTab(clickType));
        }
    }

    @Subscriber
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            if (event.isSuccess()) {
                showSetResult(null, LogEnums.SET_STATE.SETTING_SUCCESS, LogEnums.SET_TAB.SET_RING);
            } else {
                handleDismiss();
            }
        }
    }

    @Subscriber
    public void onEventMainThread(AdShowEvent adShowEvent) {
        if (adShowEvent.isAction("action_network_error") && adShowEvent.getData() != null) {
            //网络异常
            try {
                if ((Boolean) adShowEvent.getData()) {
                    ToastHelper.getInstance().showTextToastSilently("移动网络播放");
                }
                openPhoneSettings();
            } catch (Exception e) {
                LogUtils.logException("neil", TAG + " -> onEventMainThread", e);
            }

        }
    }

    @Subscriber
    public void onEventMainThread(WatchAdEvent watchAdEvent) {
        LogUtils.logLocated(TAG, "WatchAdEvent");
        // Returns without updating mLastWatchAdTime, so the 200 ms window counts from the last
        // handled event.
        if (System.currentTimeMillis() - mLastWatchAdTime < 200L) {
            return;
        }
        // Request progress 1 (set by showOrderDialog) just goes back to 0. Progress 2 goes back to
        // 0, disables the task and runs watchAdFlow. Otherwise, outside a share flow and with the
        // task's state unchanged, a reward-ad unlock starts when ads are on and allowed; when ads
        // are allowed nowhere, the click callback runs instead.
        if (adOrderTask != null) {
            if (adOrderTask.getRequest() != null
                    && adOrderTask.getRequest().getProgress() == 1) {
                adOrderTask.getRequest().setProgress(0);
            } else if (adOrderTask.getRequest() != null
                    && adOrderTask.getRequest().getProgress() == 2) {
                adOrderTask.getRequest().setProgress(0);
                if (adOrderTask != null) {
                    adOrderTask.setEnabled(false);
                }
                watchAdFlow();
            } else if (!fromShare && adOrderTask.isStateUnchanged()) {
                // A null event is treated as needing an unlock.
                if (watchAdEvent == null || watchAdEvent.needUnlock()) {
                    if (AdConfigManager.getInstance().isAdShowEnabled()) {
                        if (adOrderTask.isAdEnabled()) {
                            if (watchAdEvent != null) {
                                unlockScene = watchAdEvent.getScene();
                            }
                            adOrderTask.setHandler(new RewardAdUnlocker());
                            isUnlocking = true;
                            adOrderTask.preUnlock();
                        } else {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                        }
                    } else {
                        if (watchAdEvent != null && !watchAdEvent.isHandled()) {
                            onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                        }
                    }
                }
            }
        }
        // fromShare is cleared on every event that passes the debounce, whichever branch ran.
        fromShare = false;
        mLastWatchAdTime = System.currentTimeMillis();
    }

    @Subscriber
    public void onEventMainThread(OpenVipEvent openVipEvent) {
        LogUtils.logLocated("TAG", "PhotoVideo OpenVipEvent");
        if (openVipEvent.getFrom() == 3) {
            showOrderDialog();
        } else {
            if (adOrderTask != null && adOrderTask.isStateUnchanged()) {
                if (fromShare) {
                    if (openVipEvent.isSuccess()) {
                        ToastHelper.getInstance().showTextToast("开通会员成功");
                    }
                    fromShare = false;
                } else {
                    if (openVipEvent.isSuccess()) {
                        onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                    } else {
                        if (AdConfigManager.getInstance().isAdShowEnabled()) {
                            if (adOrderTask.isAdEnabled()) {
                                if (adOrderTask != null) {
                                    if (adOrderTask.getRequest() != null && adOrderTask.getRequest().getProgress() == 1) {
                                        adOrderTask.getRequest().setProgress(0);
                                    } else if (adOrderTask.getRequest() != null && adOrderTask.getRequest().getProgress() == 2) {
                                        adOrderTask.getRequest().setProgress(0);
                                        if (adOrderTask != null) {
                                            adOrderTask.setEnabled(false);
                                        }
                                        watchAdFlow();
                                    } else {
                                        unlockScene = openVipEvent.getScene();
                                        adOrderTask.setNextHandler(new RewardAdUnlocker());
                                        isUnlocking = true;
                                        adOrderTask.preUnlock();
                                    }
                                }
                            } else {
                                onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
                            }
                        }
                    }
                }

            }
        }
    }
}
