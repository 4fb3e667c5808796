/*
 * Drives one page of a swipeable detail screen whose content is either a feed ad or a
 * wallpaper-style item (video, images, lock screen, skin, time wallpaper, chat image set). The
 * page's views are bound in initView, which then takes one of two paths. The ad path shows a
 * TTDrawFeedAd or KsDrawAd. The content path attaches a fresh TXCloudVideoView to the shared
 * PlayerInfo, starts playback and sets up the bottom controls for the item's detail show type and
 * tab. Every click goes through the single onClick switch, which handles local UI (bars, skin
 * choice, time periods, dialogs) itself and passes user actions to the PanoramaListener given by
 * setActionListener. Bar visibility is kept in RuntimeConfig's reward flag, and lock-screen text
 * and skin transparency are kept in SpUtils preferences, so other pages see the same state.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import callback.PanoramaListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.NativeAdCache;
import app.core.RuntimeConfig;
import app.gesture.GestureVerifyListener;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.setskin.set.SkinSettingActivity;
import app.util.DateUtils;
import app.util.GlideHelper;
import app.util.ImageDispatcher;
import app.util.LogUtils;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;
import app.util.ViewAnimations;
import app.util.PrefsStore;
import com.android.dmbz.xiu.dmbzui.activity.PlayerVideoActivity;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoModeType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bz.gesturelock.view.GestureLockView;
import com.bz.gesturelock.view.GestureLockViewGroup;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kwad.sdk.api.KsDrawAd;
import com.tencent.rtmp.ui.TXCloudVideoView;

import launcher.ActivityLauncher;
import prefs.SpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import event.AdShowEvent;

import org.simple.eventbus.EventBus;

import text.StringUtils;

/**
 * Page controller rather than a View: it holds the children of the view passed to initView and is
 * the click listener for all of them, so none of the bound fields can be used before initView has
 * run.
 */
public class FunnyPlayerWidget implements View.OnClickListener {

    public static final String TAG = "FunnyPlayerWidget";

    @BindView(R.id.iv_back)
    ImageButton mIvBack;
    @BindView(R.id.iv_skin_bg)
    ImageView mIvSkinBg;
    @BindView(R.id.fl_player_container)
    RelativeLayout mLayoutPlayerContainer;
    /**
     * Public so callers can reach the cover. adjustCoverLayout gives it its size, and on non-ad
     * pages a tap on it reaches onCoverClicked.
     */
    @BindView(R.id.iv_cover)
    public SimpleDraweeView mIvCover;
    @BindView(R.id.ll_bottom_operation)
    LinearLayout mLayoutBottomMenu;
    @BindView(R.id.cl_operation)
    ConstraintLayout mLayoutOperation;
    @BindView(R.id.rl_we_chat_group)
    RelativeLayout mRlWeChatGroup;
    @BindView(R.id.sdv_chat_avatar)
    SimpleDraweeView mSdvChatAvatar;
    @BindView(R.id.sdv_chat_bg)
    SimpleDraweeView mSdvChatBg;
    @BindView(R.id.sdv_chat_top_1)
    SimpleDraweeView mSdvChatTop1;
    @BindView(R.id.sdv_chat_top_2)
    SimpleDraweeView mSdvChatTop2;
    @BindView(R.id.sdv_chat_top_3)
    SimpleDraweeView mSdvChatTop3;
    /**
     * Public. On ad pages it holds the SDK's ad view. initPlayView, bindFeedAd and bindKsDrawAd
     * all empty it before adding anything, so a page never shows an old ad view next to new
     * content.
     */
    @BindView(R.id.fl_ad_container)
    public FrameLayout mLayoutAdContainer;
    @BindView(R.id.ll_download_avatar)
    LinearLayout mLlDownLoadAvatar;
    @BindView(R.id.iv_funny_preview)
    ImageView mIvFunnyPreview;
    @BindView(R.id.btn_set_swallpaper)
    TextView mBtnSetSWallpaper;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.rl_skin_setting)
    RelativeLayout mRlSkinSetting;
    @BindView(R.id.tv_skin_progress)
    TextView mTvSkinProgress;
    @BindView(R.id.sk_skin)
    SeekBar mSbSkin;
    @BindView(R.id.tv_apply_we_chat)
    TextView mTvApplyWeChat;
    @BindView(R.id.tv_apply_qq)
    TextView mTvApplyQQ;
    @BindView(R.id.tv_set_left)
    TextView mTvSetLeft;
    @BindView(R.id.tv_set_right)
    TextView mTvSetRight;
    @BindView(R.id.rl_gesture)
    RelativeLayout mRlGesture;
    @BindView(R.id.tv_state)
    TextView mTvState;
    /**
     * On 文字锁屏 pages this group does two jobs: it records a pattern (setupGesturePasswordListener),
     * and after setInSettingTextMode(true) it lets the user edit the character on each cell
     * (setupGestureTextListener).
     */
    @BindView(R.id.gesturelock)
    GestureLockViewGroup mGestureLockViewGroup;

    @BindView(R.id.tv_gesture_set)
    TextView mTvGestureSet;

    /**
     * Download card for TTDrawFeedAd pages. It starts GONE in bindFeedAd, slides in 5 seconds
     * after the ad is shown in place of the bottom menu, and is closed by iv_ad_download_close.
     */
    @BindView(R.id.cl_ad_download)
    ConstraintLayout mLayoutAdDownload;

    @BindView(R.id.tv_ad_download_title)
    TextView mTvAdDownloadTitle;
    @BindView(R.id.tv_ad_ad_title)
    TextView mTvAdTitle;
    @BindView(R.id.iv_ad_download)
    ImageView mIvAdDownload;
    @BindView(R.id.tv_ad_download_desc)
    TextView mTvAdDownloadDesc;
    @BindView(R.id.tv_ad_download)
    TextView mTvAdDownload;
    @BindView(R.id.tv_ad_logo)
    TextView mTvAdLogo;
    @BindView(R.id.iv_ad_download_close)
    ImageView mIvAdDownloadClose;
    @BindView(R.id.tv_settings)
    TextView mIvSettings;

    @BindView(R.id.rl_wallpaper_setting)
    RelativeLayout mLayoutSetting;
    @BindView(R.id.iv_switch_wallpaper_voice)
    ImageView mIvSwitchVoice;
    @BindView(R.id.iv_add_video)
    ImageView mIvAddVideo;
    @BindView(R.id.iv_add_video_hint)
    ImageView mIvAddVideoHint;

    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.rl_time_wallpaper)
    RelativeLayout mRlTimeWallpaper;
    @BindView(R.id.iv_time_wallpaper)
    ImageView mIvTimeWallpaper;
    @BindView(R.id.tv_morning)
    TextView mTvMorning;

    @BindView(R.id.tv_day)
    TextView mTvDay;

    @BindView(R.id.tv_evening)
    TextView mTvEvening;

    @BindView(R.id.tv_night)
    TextView mTvNight;

    /**
     * True until the download card has been shown once. onAdShow schedules the card only while
     * this is true, so a later show callback for the same page does not schedule it again.
     */
    private boolean autoHideAd = true;
    private Context context;
    /**
     * Shared player state for this page. initPlayView writes its playerView and both initPlayView
     * and selectTimePeriod set isPreparingPlay after calling startPlay.
     */
    private PlayerInfo playerInfo;
    private Video video;
    /**
     * Page index. initView also uses it as the id of the page root view, and it is passed to
     * onBackClick.
     */
    public int position;
    private PanoramaListener listener;
    /**
     * Cursor used by getNextVideoPath. Because it starts at 0, the first tap on an 互动锁屏 page shows
     * the entry at index 1.
     */
    private int imageIndex;
    /**
     * Together with subTabType and the video's detail show type, this picks the controls built in
     * initCommonView and the action btn_set_swallpaper takes.
     */
    private int tabType;
    private int subTabType;
    /**
     * Holds the currBytes value from the latest download-pause callback. It is compared with the
     * next one so that repeated pauses at the same byte count raise one toast.
     */
    private long lastPauseTime = 0;
    private int extra;
    /**
     * Flipped on each tap of iv_switch_wallpaper_voice, which picks the toast text and the icon.
     * It starts false.
     */
    private boolean voiceOn = false;

    /**
     * Chooses which preferences key and which button type the 聊天皮肤 action uses. It starts as
     * WeChat, matching showSkinSetting(true, 40) in initCommonView.
     */
    private boolean isWeChatSkin = true;
    /**
     * Alpha percentage saved when a chat skin is applied. onStopTrackingTouch raises anything
     * below 10 to 10. The default of 40 matches the alpha that showSkinSetting sets first.
     */
    private int skinTransparency  = 40;

    /**
     * Created on first use by showTimeDialog and reused afterwards. The dialog is given this
     * object as its listener, so its tv_time_ok and tv_time_cancel clicks come back through
     * onClick.
     */
    private TimeDialog timeDialog;
    /**
     * Date in yyyy-MM-dd form built on tv_time_ok. While it is null or empty, showTimeDialog
     * starts the dialog at today.
     */
    private String selectedDate;
    /**
     * One character per gesture cell. It is loaded in initGestureText, and applyGestureText
     * indexes it by cell id minus one.
     */
    private ArrayList<String> textList;

    /**
     * Only stores its arguments and touches no views. initView must be called with the page's
     * inflated view before any other method.
     */
    public FunnyPlayerWidget(Context context, Video video, PlayerInfo info, int position, int extra, int tabType, int subTabType) {
        this.context = context;
        this.video = video;
        this.position = position;
        this.playerInfo = info;
        this.extra = extra;
        this.tabType = tabType;
        this.subTabType = subTabType;
    }

    /**
     * Slides the back button in from the left and the bottom menu in from the bottom, or sets both
     * VISIBLE at once when animate is false. Any Throwable, including a null view before binding,
     * is printed and swallowed.
     */
    public void showBars(boolean animate) {
        try {
            if (animate) {
                ViewAnimations.slideLeftIn(context, mIvBack);
                ViewAnimations.slideBottomIn(context, mLayoutBottomMenu);
            } else {
                mIvBack.setVisibility(View.VISIBLE);
                mLayoutBottomMenu.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of showBars: slides both views out, or sets them GONE without animation.
     */
    public void hideBars(boolean animate) {
        try {
            if (animate) {
                ViewAnimations.slideLeftOut(context, mIvBack);
                ViewAnimations.slideBottomOut(context, mLayoutBottomMenu);
            } else {
                mIvBack.setVisibility(View.GONE);
                mLayoutBottomMenu.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the next image path by preferring convertImgList and falling back to imgList. It steps
     * imageIndex around the chosen list and returns that entry. With size 3, index 0 becomes 1 and
     * index 2 becomes 3 % 3 = 0. If the index is already at or past the size (for example after
     * the list it counted changed), it resets to 0 without stepping. When neither list has entries
     * it returns "", which onCoverClicked treats as nothing to show.
     */
    public String getNextVideoPath() {
        LogUtils.logLocated("neil", TAG + " -> getNextVideoPath");
        if (video != null && video.getConvertImgList() != null && video.getConvertImgList().size() > 0) {
            if (imageIndex < video.getConvertImgList().size()) {
                imageIndex++;
                imageIndex = imageIndex % video.getConvertImgList().size();
            } else {
                imageIndex = 0;
            }
            LogUtils.logLocated("neil", TAG + " -> count after: " + imageIndex);
            return video.getConvertImgList().get(imageIndex);
        } else if (video != null && video.getImgList() != null && video.getImgList().size() > 0) {
            if (imageIndex < video.getImgList().size()) {
                imageIndex++;
                imageIndex = imageIndex % video.getImgList().size();
            } else {
                imageIndex = 0;
            }
            LogUtils.logLocated("neil", TAG + " -> count after: " + imageIndex);
            return video.getImgList().get(imageIndex);
        } else {
            return "";
        }
    }

    /**
     * Entry point after construction. It binds the views, sets the root id to position, and then
     * either binds the ad (广告视频 videos) or builds the content page. With a null video only the
     * binding and the id are applied, and no click listeners are set.
     */
    public void initView(View view) {
        try {
            LogUtils.logLocated("neil", TAG + " -> init");
            ButterKnife.bind(this, view);
            view.setId(position);

            if (video != null) {
                initClickListeners();
                if (video.getVideoType() == EnumVideoType.广告视频.getValue()) {
                    // When this ad slot has been shown once already, the next preloaded ad from
                    // NativeAdCache replaces the stored one before binding. A TTDrawFeedAd or
                    // KsDrawAd is stored, and any other object type is ignored.
                    if (video.hasShownAd()) {
                        Object ad = NativeAdCache.getInstance().peekPreloadedAd();
                        if (ad != null) {
                            if (ad instanceof TTDrawFeedAd) {
                                TTDrawFeedAd drawFeedAd = (TTDrawFeedAd) ad;
                                video.setTtDrawFeedAd(drawFeedAd);
                            } else if (ad instanceof KsDrawAd) {
                                KsDrawAd drawAd = (KsDrawAd) ad;
                                video.setKsDrawAd(drawAd);
                            }
                            // removePreloadedAd returns a count. When that count is 3 or less, an
                            // AdShowEvent carrying MainActivity's simple name and the 详情页沉浸式视频
                            // code is posted on the event bus.
                            if (NativeAdCache.getInstance().removePreloadedAd() <= 3) {
                                AdShowEvent event = new AdShowEvent(MainActivity.class.getSimpleName(), EnumAdShowType.详情页沉浸式视频.getCode());
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                    // If the video carries both ad types, the TTDrawFeedAd wins.
                    if (video.getTtDrawFeedAd() != null) {
                        bindFeedAd(video.getTtDrawFeedAd());
                    } else if (video.getKsDrawAd() != null) {
                        bindKsDrawAd(video.getKsDrawAd());
                    }
                } else {
                    initCommonView();
                    // Either the tab or the sub-tab being a static wallpaper is enough to restore
                    // the bar state saved in RuntimeConfig.
                    if (this.tabType == EnumTabType.静态壁纸.getValue() || subTabType == EnumTabType.静态壁纸.getValue()) {
                        restoreBarsVisibility();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化通用视图
     */
    private void initCommonView() {
        // Starts playback through initPlayView, then picks the bottom controls in a fixed order:
        // avatar or avatar-like tabs, then 视频彩铃, then each detail show type. The first branch that
        // matches wins. Any Throwable stops the setup part way and is only printed.
        try {
            LogUtils.logLocated("neil", TAG + " -> initCommonViewAndAction");
            initPlayView();
            // The operation layout is set visible only when ads are off. Otherwise it keeps
            // whatever visibility the layout gives it.
            if (!RuntimeConfig.getInstance().isAdsOn()) {
                mLayoutOperation.setVisibility(View.VISIBLE);
            }
            if (video != null) {
                // Resets the optional panels first; the branches below turn on only the ones they
                // need.
                hideAddVideoViews();
                mRlTimeWallpaper.setVisibility(View.GONE);
                mTvGestureSet.setVisibility(View.GONE);
                // Tab checks are mixed into this first branch. For example, a video with detail
                // show type 锁屏 opened from the 头像 tab gets the download-avatar button, not 设为锁屏.
                if (video.getDetailShowType() == EnumShowType.头像.getValue() || tabType == EnumTabType.头像.getValue() ||
                        tabType == EnumTabType.首页创作.getValue() || tabType == EnumTabType.节日专栏.getValue()) {
                    mTvSetLeft.setVisibility(View.GONE);
                    mTvSetRight.setVisibility(View.GONE);
                    mBtnSetSWallpaper.setVisibility(View.GONE);
                    mLlDownLoadAvatar.setVisibility(View.VISIBLE);
                } else if (tabType == EnumTabType.视频彩铃.getValue()) {
                    mTvSetLeft.setVisibility(View.GONE);
                    mTvSetRight.setVisibility(View.GONE);
                    mBtnSetSWallpaper.setVisibility(View.VISIBLE);
                    mLlDownLoadAvatar.setVisibility(View.GONE);
                    mBtnSetSWallpaper.setText("设视频彩铃");
                } else if (video.getDetailShowType() == EnumShowType.时间壁纸.getValue()) {
                    mTvSetLeft.setVisibility(View.GONE);
                    mTvSetRight.setVisibility(View.GONE);
                    mBtnSetSWallpaper.setVisibility(View.VISIBLE);
                    mLlDownLoadAvatar.setVisibility(View.GONE);
                    mBtnSetSWallpaper.setText("设为壁纸");
                    // With false, the 0 is ignored and the current day period is used, so the
                    // matching tab and stream are picked on open.
                    selectTimePeriod(false, 0);
                } else if (video.getDetailShowType() == EnumShowType.文字锁屏.getValue()) {
                    mTvGestureSet.setVisibility(View.VISIBLE);
                    mTvSetLeft.setVisibility(View.GONE);
                    mTvSetRight.setVisibility(View.GONE);
                    mBtnSetSWallpaper.setVisibility(View.VISIBLE);
                    mLlDownLoadAvatar.setVisibility(View.GONE);
                    mBtnSetSWallpaper.setText("设为文字锁屏");
                    mRlGesture.setVisibility(View.VISIBLE);
                    initGestureText();
                    initGestureLock();
                } else if (video.getDetailShowType() == EnumShowType.聊天皮肤.getValue()) {
                    mTvSetLeft.setVisibility(View.GONE);
                    mTvSetRight.setVisibility(View.GONE);
                    mIvSettings.setVisibility(View.VISIBLE);
                    mBtnSetSWallpaper.setVisibility(View.VISIBLE);
                    mBtnSetSWallpaper.setText("设为皮肤");
                    mLlDownLoadAvatar.setVisibility(View.GONE);
                    // Starts with the WeChat background and 40% alpha, in line with the
                    // isWeChatSkin and skinTransparency defaults.
                    showSkinSetting(true, 40);
                } else {
                    mTvSetLeft.setVisibility(View.GONE);
                    mTvSetRight.setVisibility(View.GONE);
                    mBtnSetSWallpaper.setVisibility(View.VISIBLE);
                    mLlDownLoadAvatar.setVisibility(View.GONE);
                    // Restores full opacity and hides the skin panel, which a 聊天皮肤 setup may have
                    // changed.
                    resetSkinSetting();
                    if (video.getDetailShowType() == EnumShowType.锁屏.getValue()) {
                        mBtnSetSWallpaper.setText("设为锁屏");
                        mIvFunnyPreview.setVisibility(View.VISIBLE);
                        mIvFunnyPreview.setImageResource(R.mipmap.bg_lockscreen_preview);
                    } else if (video.getDetailShowType() == EnumShowType.互动锁屏.getValue()) {
                        mBtnSetSWallpaper.setText("设为互动锁屏");
                        mIvFunnyPreview.setVisibility(View.VISIBLE);
                        mIvFunnyPreview.setImageResource(R.mipmap.bg_lockscreen_preview);
                    } else if (video.getDetailShowType() == EnumShowType.来电秀.getValue()) {
                        mBtnSetSWallpaper.setText("设为来电秀");
                        mIvFunnyPreview.setVisibility(View.VISIBLE);
                        mIvFunnyPreview.setImageResource(R.mipmap.bg_video_show_preview);
                    } else if (video.getDetailShowType() == EnumShowType.充电视频.getValue()) {
                        mIvFunnyPreview.setVisibility(View.GONE);
                        mBtnSetSWallpaper.setText("设为充电视频");
                    } else if (video.getDetailShowType() == EnumShowType.动态昵称.getValue()) {
                        mBtnSetSWallpaper.setText("设为动态昵称");
                        mIvFunnyPreview.setVisibility(View.VISIBLE);
                        mIvFunnyPreview.setImageResource(R.mipmap.bg_nick_name_preview);
                    } else if (video.getDetailShowType() == EnumShowType.静态朋友圈套图.getValue()) {
                        mBtnSetSWallpaper.setText("获取套图");
                        mIvFunnyPreview.setVisibility(View.GONE);
                        // Needs at least five entries: index 0 avatar, 1 chat background, 2 to 4
                        // the three top images. A shorter list leaves the images unset, but the
                        // group is still shown.
                        if (video.getPyqWpList() != null && video.getPyqWpList().size() > 4) {
                            ImageDispatcher.display(mSdvChatAvatar, video.getPyqWpList().get(0));
                            ImageDispatcher.display(mSdvChatBg, video.getPyqWpList().get(1));
                            ImageDispatcher.display(mSdvChatTop1, video.getPyqWpList().get(2));
                            ImageDispatcher.display(mSdvChatTop2, video.getPyqWpList().get(3));
                            ImageDispatcher.display(mSdvChatTop3, video.getPyqWpList().get(4));
                        }
                        mRlWeChatGroup.setVisibility(View.VISIBLE);
                        mSdvChatBg.setVisibility(View.VISIBLE);
                    } else if (video.getDetailShowType() == EnumShowType.动态朋友圈套图.getValue()) {
                        mBtnSetSWallpaper.setText("获取套图");
                        mIvFunnyPreview.setVisibility(View.GONE);
                        // Index 1 is not shown here because initPlayView plays pyqWpList entry 1
                        // in the player for this type. The background image view is hidden just
                        // below.
                        if (video.getPyqWpList() != null && video.getPyqWpList().size() > 4) {
                            ImageDispatcher.display(mSdvChatAvatar, video.getPyqWpList().get(0));
                            ImageDispatcher.display(mSdvChatTop1, video.getPyqWpList().get(2));
                            ImageDispatcher.display(mSdvChatTop2, video.getPyqWpList().get(3));
                            ImageDispatcher.display(mSdvChatTop3, video.getPyqWpList().get(4));
                        }
                        mRlWeChatGroup.setVisibility(View.VISIBLE);
                        mSdvChatBg.setVisibility(View.GONE);
                    } else {
                        mIvFunnyPreview.setVisibility(View.GONE);
                        mBtnSetSWallpaper.setText("设为壁纸");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the ad as shown, hides the operation layout and the ad labels, empties both containers
     * and adds the SDK's draw view. The view gets a 49dp bottom padding; at density 3 that is
     * 147px, which keeps its lower part clear of that strip.
     */
    private void bindKsDrawAd(KsDrawAd drawAd) {
        try {
            video.setHasShownAd(true);
            mLayoutOperation.setVisibility(View.GONE);
            mTvAdLogo.setVisibility(View.GONE);
            mTvAdTitle.setVisibility(View.GONE);
            mLayoutPlayerContainer.removeAllViews();
            mLayoutAdContainer.removeAllViews();
            View drawView = drawAd.getDrawView(context);
            drawView.setPadding(0, 0, 0, ScreenUtils.dpToPx(49.0F));
            mLayoutAdContainer.addView(drawView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示广告素材
     */
    private void bindFeedAd(TTDrawFeedAd ad) {
        // Marks the ad as shown, hides the content-only controls and fills the ad's title, button
        // text and description into both the bottom menu and the download card. It then puts the
        // SDK view into the ad container and registers click handling. Any Throwable is printed
        // and the rest of the binding is skipped.
        try {
            video.setHasShownAd(true);
            mTvSetLeft.setVisibility(View.GONE);
            mTvSetRight.setVisibility(View.GONE);
            mLlDownLoadAvatar.setVisibility(View.GONE);
            mIvFunnyPreview.setVisibility(View.GONE);
            mRlSkinSetting.setVisibility(View.GONE);
            mTvAdLogo.setVisibility(View.VISIBLE);
            mTvAdTitle.setVisibility(View.VISIBLE);
            mTvAdDownloadTitle.setVisibility(View.VISIBLE);
            mBtnSetSWallpaper.setVisibility(View.VISIBLE);
            mLayoutBottomMenu.setVisibility(View.VISIBLE);
            mTvAdDownloadDesc.setVisibility(View.VISIBLE);
            mLayoutOperation.setVisibility(View.VISIBLE);
            mLayoutAdDownload.setVisibility(View.GONE);
            mTvAdTitle.setText(ad.getTitle());
            mTvAdDownloadTitle.setText(ad.getTitle());
            mBtnSetSWallpaper.setText(ad.getButtonText());
            mTvAdDownload.setText(ad.getButtonText());
            mTvAdDownloadDesc.setText(ad.getDescription());
            mLayoutPlayerContainer.removeAllViews();
            mLayoutAdContainer.removeAllViews();
            if (ad.getAdView() != null) {
                mLayoutAdContainer.addView(ad.getAdView());
            }
            mIvAdDownloadClose.setOnClickListener(this);
            if (ad.getIcon() != null) {
                GlideHelper.loadCenterCrop(mIvAdDownload, ad.getIcon().getImageUrl());
            }
            // The creative list is empty. The main button and the card's download button are the
            // views whose clicks go to the SDK, so they act as ad clicks rather than reaching
            // onClick.
            List<View> creativeViews = new ArrayList<>();
            List<View> clickViews = new ArrayList<>();
            clickViews.add(mBtnSetSWallpaper);
            clickViews.add(mTvAdDownload);
            ad.registerViewForInteraction(mLayoutPlayerContainer, creativeViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Schedules the download card only until it has been shown once.
                    if (autoHideAd) {
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postShowAdDownloadLayout();
                            }
                        }, 5000L);
                    }
                }

                private void postShowAdDownloadLayout() {
                    // Skips the card when the context is not an Activity or is finishing. The view
                    // changes are posted with runOnUiThread, so they run on the main thread
                    // whatever thread runs the delayed task.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAdDownloadLayout();
                            }
                        });
                    }
                }

                private void showAdDownloadLayout() {
                    // Cleared before the views change, so later show callbacks no longer schedule
                    // the card.
                    autoHideAd = false;
                    if (mLayoutAdDownload != null) {
                        // The card takes the place of the bottom menu. The iv_ad_download_close
                        // case in onClick reverses both steps.
                        ViewAnimations.slideBottomOut(context, mLayoutBottomMenu);
                        mLayoutAdDownload.setVisibility(View.VISIBLE);
                    }
                }
            });
            // 下载类广告
            if (ad.getInteractionType() == 4) {
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        // A second pause reported at the same byte count, say 1048576 twice,
                        // returns here, so only one toast appears.
                        if (currBytes == lastPauseTime) {
                            return;
                        }
                        lastPauseTime = currBytes;
                        ToastHelper.getInstance().showTextToast("下载已暂停");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every bound control to onClick. The ad-card close button and the dialog buttons get
     * their listeners elsewhere (bindFeedAd and TimeDialog).
     */
    private void initClickListeners() {
        LogUtils.logLocated("neil", TAG + " -> initClick");
        mIvBack.setOnClickListener(this);
        mIvSettings.setOnClickListener(this);
        mTvGestureSet.setOnClickListener(this);
        mTvSetLeft.setOnClickListener(this);
        mTvSetRight.setOnClickListener(this);
        mBtnSetSWallpaper.setOnClickListener(this);
        mLlDownLoadAvatar.setOnClickListener(this);
        mTvApplyWeChat.setOnClickListener(this);
        mTvApplyQQ.setOnClickListener(this);
        mIvAddVideo.setOnClickListener(this);

        mTvSelectTime.setOnClickListener(this);
        mIvSwitchVoice.setOnClickListener(this);

        mTvMorning.setOnClickListener(this);
        mTvDay.setOnClickListener(this);
        mTvEvening.setOnClickListener(this);
        mTvNight.setOnClickListener(this);

        // On ad videos the cover gets no click listener, so taps there neither toggle the bars nor
        // cycle images.
        if (video.getVideoType() != EnumVideoType.广告视频.getValue()) {
            mIvCover.setOnClickListener(this);
        }
        mTvCourse.setOnClickListener(this);
    }

    /**
     * Hides the add-video button, its hint and the wallpaper settings row; initCommonView calls
     * this for every content page.
     */
    private void hideAddVideoViews() {
        mIvAddVideo.setVisibility(View.GONE);
        mIvAddVideoHint.setVisibility(View.GONE);
        mLayoutSetting.setVisibility(View.GONE);
    }

    /**
     * Sizes the cover from the first source that applies: the video's own width and height; else,
     * for the listed local or set sources, the aspect ratio read from playURL; else the category
     * presets. A height/width ratio between 0 and 1.6 gives full width with height = screen width
     * × ratio. For example, 1920×1080 gives 0.5625, which is 607px on a 1080px screen. Ratios of
     * 1.6 or more keep MATCH_PARENT for both, and the presets are not consulted once an earlier
     * branch matched.
     */
    public void adjustCoverLayout(SimpleDraweeView draweeView, int category) {
        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = RelativeLayout.LayoutParams.MATCH_PARENT;
        boolean needAdjust = false;
        if (video != null) {
            if (video.getWidth() > 0 && video.getHeight() > 0) {
                double real = (double) video.getHeight() / video.getWidth();
                if (real > 0 && real < 1.6) {
                    height = (int) (ScreenUtils.getMetricsWidth() * real);
                    needAdjust = true;
                }
            } else if (playerInfo != null && (video.getSource() == EnumTabType.本地视频.getValue() ||
                    video.getSource() == EnumTabType.我设置的来电秀.getValue() || video.getSource() == EnumTabType.锁屏.getValue() ||
                    video.getSource() == EnumTabType.壁纸.getValue())) {
                double real = VideoWallpaperHelper.getVideoAspectRatio(playerInfo.playURL);
                if (real > 0 && real < 1.6) {
                    height = (int) (ScreenUtils.getMetricsWidth() * real);
                    needAdjust = true;
                }
            } else if (category == EnumVideoModeType.小图模式.getValue() || category == 4) {
                width = ScreenUtils.getMetricsWidth();
                height = (int) (width * 0.56);
            } else if (category == 5) {
                width = ScreenUtils.getMetricsWidth();
                height = (int) (width * 0.78);
            } else if (category == EnumVideoModeType.方图模式.getValue()) {
                width = ScreenUtils.getMetricsWidth();
                height = width;
            } else if (category == 6) {
                width = ScreenUtils.getMetricsWidth();
                height = (int) (width * 1.3);
            } else {
                width = ScreenUtils.getMetricsWidth();
            }
            // 自定义比例
            if (needAdjust || video.isAdjust()) {
                // 适配画面渲染模式
                if (playerInfo != null && playerInfo.txVodPlayer != null) {
                    playerInfo.txVodPlayer.setRenderMode(1);
                }
            }
        }
        // The chosen size is centered in the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        draweeView.setLayoutParams(params);
    }

    /**
     * On static wallpaper tabs, a tap toggles the bars. RuntimeConfig's reward flag holds the state:
     * true means hidden. restoreBarsVisibility reads the same flag, so the choice carries over to
     * other pages. On interactive lock screens, a tap shows the next image instead.
     */
    public void onCoverClicked() {
        if (this.tabType == EnumTabType.静态壁纸.getValue()|| subTabType == EnumTabType.静态壁纸.getValue()) {
            // 显隐操作菜单
            if (RuntimeConfig.getInstance().isRewardEnabled()) {
                showBars(true);
                RuntimeConfig.getInstance().setRewardEnabled(false);
            } else {
                hideBars(true);
                RuntimeConfig.getInstance().setRewardEnabled(true);
            }
        } else if (video.getDetailShowType() == EnumShowType.互动锁屏.getValue()) {
            String videoPath = getNextVideoPath();
            LogUtils.logLocated("neil", " -> path : " + videoPath);
            if (StringUtils.isNotEmpty(videoPath)) {
                // 显示图片
                try {
                    // Paths under /storage/emulated/, or files that exist, are decoded from disk
                    // directly. Everything else goes to ImageDispatcher.display. Exceptions while
                    // showing the image are printed, and the cover keeps its old image.
                    if (videoPath.contains("/storage/emulated/") || VideoFileUtils.isFileExists(videoPath)) {
                        mIvCover.setImageBitmap(BitmapFactory.decodeFile(videoPath));
                    } else {
                        ImageDispatcher.display(mIvCover, videoPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setActionListener(PanoramaListener mListener) {
        listener = mListener;
    }

    /**
     * Single dispatch point for every bound control. Listener-backed actions do nothing until
     * setActionListener has been called.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                LogUtils.logLocated("neil", TAG + " -> click");
                onCoverClicked();
                break;
            case R.id.iv_back:
                if (listener != null) {
                    listener.onBackClick(position, false);
                }
                break;
            case R.id.tv_set_left:
                if (listener != null) {
                    listener.onVideoBtnClick(video, EnumVideoBtnClickType.设QQ皮肤.getValue());
                }
                break;
            case R.id.tv_set_right:
                if (listener != null) {
                    listener.onVideoBtnClick(video, EnumVideoBtnClickType.设微信皮肤.getValue());
                }
                break;
            // Checks tabType before the detail show type, matching the order in initCommonView, so
            // the action fits the text that method gave the button.
            case R.id.btn_set_swallpaper:
                if (listener != null && video != null) {
                    if (tabType == EnumTabType.视频彩铃.getValue()) {
                        listener.onSetVideoRing(video);

                    } else if (video.getDetailShowType() == EnumShowType.锁屏.getValue() ||
                            video.getDetailShowType() == EnumShowType.互动锁屏.getValue()) {
                        // 跳转锁屏
                        listener.onSetLockScreen(video, false);
                    } else if (video.getDetailShowType() == EnumShowType.来电秀.getValue()) {
                        listener.onSetCallShow(video, true);
                    } else if (video.getDetailShowType() == EnumShowType.充电视频.getValue()) {
                        listener.onSetChargeVideo(video);
                    } else if (video.getDetailShowType() == EnumShowType.聊天皮肤.getValue()) {
                        // The chosen transparency is written under the WeChat or QQ key before the
                        // listener is called with the matching skin type.
                        if (isWeChatSkin) {
                            SpUtils.putInt("data_wechat_transparency", skinTransparency);
                            listener.onVideoBtnClick(video, EnumVideoBtnClickType.设微信皮肤.getValue());
                        } else {
                            SpUtils.putInt("data_qq_transparency", skinTransparency);
                            listener.onVideoBtnClick(video, EnumVideoBtnClickType.设QQ皮肤.getValue());
                        }
                        // 设置文字启锁引导
                    } else if (video.getDetailShowType() == EnumShowType.文字锁屏.getValue()) {
                        listener.onSetLockScreen(video, true);
                        // 底部操作按钮（动态昵称，静态和动态朋友圈套图）
                    } else if (video.getDetailShowType() == EnumShowType.动态昵称.getValue() ||
                            video.getDetailShowType() == EnumShowType.静态朋友圈套图.getValue() ||
                            video.getDetailShowType() == EnumShowType.动态朋友圈套图.getValue()) {
                        listener.onDownload(video);
                    } else {
                        // 设置壁纸
                        listener.onSetWallpaper(video);
                    }
                }
                break;
            case R.id.ll_download_avatar:
                if (listener != null) {
                    listener.onDownload(video);
                }
                break;
            case R.id.tv_course:
                // Starts PlayerVideoActivity with a fixed video address.
                PlayerVideoActivity.start(context, "http://cdn.example/mp4/pyq/tutorial.mp4");
                break;
            // Reverses showAdDownloadLayout: the card is hidden and the bottom menu slides back
            // in.
            case R.id.iv_ad_download_close:
                if (mLayoutAdDownload != null) {
                    mLayoutAdDownload.setVisibility(View.GONE);
                    ViewAnimations.slideBottomIn(context, mLayoutBottomMenu);
                }
                break;
            case R.id.iv_add_video:
                mIvAddVideoHint.setVisibility(View.GONE);
                // Hides the hint and saves key_show_add_video_hint as true before passing the tap
                // on.
                PrefsStore.getInstance().putBoolean("key_show_add_video_hint", true);
                if (listener != null) {
                    listener.onAddVideo();
                }
                break;
            case R.id.tv_apply_we_chat:
                // The WeChat and QQ choices swap the preview background and the two check icons;
                // isWeChatSkin records the choice for btn_set_swallpaper.
                isWeChatSkin = true;
                mIvSkinBg.setImageResource(R.mipmap.bg_wechat_skin_setting);
                mTvApplyWeChat.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable
                (R.mipmap.icon_selected), null, null, null);
                mTvApplyQQ.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_unselect), null, null, null);
                break;
            case R.id.tv_apply_qq:
                isWeChatSkin = false;
                mIvSkinBg.setImageResource(R.mipmap.bg_qq_skin_setting);
                mIvSkinBg.setImageResource(R.mipmap.bg_qq_skin_setting);
                mTvApplyWeChat.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable
                (R.mipmap.icon_unselect), null, null, null);
                mTvApplyQQ.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.icon_selected), null, null, null);
                break;

            case R.id.tv_time_cancel:
                if (timeDialog != null) {
                    timeDialog.dismiss();
                }
                break;

            // Builds the date with a two-digit month and day. The month is taken as zero-based and
            // raised by one: for selectMonth 2 and selectDay 5 the result is Y-03-05.
            case R.id.tv_time_ok:
                if (timeDialog != null) {
                    timeDialog.dismiss();
                    int selectYear = timeDialog.getYear();
                    int selectMonth = timeDialog.getMonth();
                    int selectDay = timeDialog.getDay();
                    selectedDate = selectYear + "-" + (selectMonth + 1 < 10 ? "0" + (selectMonth + 1) : "" + (selectMonth + 1)) + "-" + (selectDay < 10 ? "0" + selectDay : "" + selectDay);
                    LogUtils.logLocated("neil", TAG + " -> time : " + selectedDate);

                    mTvSelectTime.setText(selectedDate);
                }
                break;
            case R.id.tv_gesture_set:
                if (listener != null) {
                    listener.onGestureSet(video);
                }
                break;
            // Opens the date dialog, starting at selectedDate or today.
            case R.id.tv_select_time:
                showTimeDialog();
                break;

            case R.id.iv_switch_wallpaper_voice:
                if (voiceOn) {
                    ToastHelper.getInstance().showTextToastSafe("壁纸声音已关闭");
                    voiceOn = false;
                    mIvSwitchVoice.setImageResource(R.drawable.icon_btn_close);
                } else {
                    ToastHelper.getInstance().showTextToastSafe("壁纸声音已开启");
                    voiceOn = true;
                    mIvSwitchVoice.setImageResource(R.drawable.icon_btn_open);
                }
                break;

            // Opens SkinSettingActivity through ActivityLauncher with an intent built on the
            // application context.
            case R.id.tv_settings:
                Intent intent = new Intent(GlobalApp.getAppContext(), SkinSettingActivity.class);
                ActivityLauncher.start(intent);
                break;

            // The four period tabs map to positions 0 to 3; true makes selectTimePeriod use these
            // positions instead of the clock.
            case R.id.tv_morning:
                selectTimePeriod(true, 0);
                break;

            case R.id.tv_day:
                selectTimePeriod(true, 1);
                break;

            case R.id.tv_evening:
                selectTimePeriod(true, 2);
                break;

            case R.id.tv_night:
                selectTimePeriod(true, 3);
                break;

            default:
                break;
        }
    }

    /**
     * In text mode, finishing a tap on a cell reports that cell to onTextInputComplete.
     */
    private void setupGestureTextListener() {
        mGestureLockViewGroup.setGestureTextSettingListener(this::onTextInputComplete);
    }

    /**
     * Casts the context to Activity to show TextEditDialog, so this path needs an Activity
     * context.
     */
    private void onTextInputComplete(GestureLockView view) {
        LogUtils.logLocated("neil", " -> onInputComplete : view : " + view.getId());
        new TextEditDialog((Activity) context, inputText -> applyGestureText(view, inputText)).show();
    }

    /**
     * Keeps only the first character of the input and stores it at the cell id minus one, so ids
     * run from 1. Typing "ab" on cell 3 sets textList[2] to "a". The list is pushed to the view
     * and saved under lockscreen_text. Empty input only resets the edit state.
     */
    private void applyGestureText(GestureLockView view, String inputText) {
        if (!TextUtils.isEmpty(inputText)) {
            textList.set(view.getId() - 1, String.valueOf(inputText.charAt(0)));
            mGestureLockViewGroup.setTextList(textList);
            SpUtils.putList("lockscreen_text", textList);
        } else {
            mGestureLockViewGroup.resetTextEdit();
        }
    }

    /**
     * Pattern setup runs in two draws. The first must join at least 4 points (count > 3) or it is
     * rejected with an error tip. A second draw that differs calls onFail. A match calls
     * onSuccess, which switches the group to text-editing mode and enables the set button.
     */
    private void setupGesturePasswordListener() {
        mGestureLockViewGroup.setGesturePasswordSettingListener(new GestureVerifyListener() {
            //第一次输入完成回调
            @Override
            public boolean verifyPointCount(int count) {
                LogUtils.logLocated("neil", "onFirstInputComplete");
                if (count > 3) {
                    mTvState.setText("请再次绘制锁屏图案");
                    mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_tip);
                    return true;
                } else {
                    mTvState.setText("最少连接4个点，请重新输入!");
                    mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_error_tip);
                    return false;
                }
            }

            //第二次输入完成回调
            @Override
            public void onFail() {
                LogUtils.logLocated("neil", "onFail");
                mTvState.setText("与上一次绘制不同，请重新绘制");
                mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_error_tip);
            }

            @Override
            public void onSuccess() {
                LogUtils.logLocated("neil", "onSuccess");
                Toast.makeText(context, "密码设置成功!", Toast.LENGTH_SHORT).show();
                mTvState.setText("点击文字修改锁屏文案");
                mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_tip);
                mGestureLockViewGroup.setInSettingTextMode(true);
                mBtnSetSWallpaper.setBackgroundResource(R.drawable.btn_set_red);
                mBtnSetSWallpaper.setEnabled(true);
            }
        });
    }

    /**
     * Shows the skin preview and sets alpha to transparency × 0.01 (40 gives 0.4). The seek bar
     * listener set here clamps live progress to at least 10 for the label and alpha. For example,
     * 3 shows "10%" and alpha 0.1. Picture items fade the cover; other items fade the player
     * container.
     */
    private void showSkinSetting(boolean weChat, int transparency) {
        mIvSkinBg.setVisibility(View.VISIBLE);
        mIvSkinBg.setImageResource(weChat ? R.mipmap.bg_wechat_skin_setting : R.mipmap.bg_qq_skin_setting);
        mRlSkinSetting.setVisibility(View.VISIBLE);
        mLayoutPlayerContainer.setAlpha(transparency * 0.01f);
        mIvCover.setAlpha(transparency * 0.01f);

        mSbSkin.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {

                if (progress <= 10){
                    progress = 10;
                }
                if (video == null || video.getType() == EnumCollectQueryType.图片.getValue()) {
                    mTvSkinProgress.setText(progress + "%");
                    mIvCover.setAlpha(progress * 0.01f);
                } else {
                    if (mLayoutPlayerContainer != null) {
                        mTvSkinProgress.setText(progress + "%");
                        mLayoutPlayerContainer.setAlpha(progress * 0.01f);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The stored value is taken from the bar itself, which the live clamp does not
                // change, so it is raised to 10 again here.
                LogUtils.logLocated("neil", TAG + " -> progress : " + seekBar.getProgress());
                skinTransparency = seekBar.getProgress();

                if (skinTransparency <= 10){
                    skinTransparency = 10;
                }
            }
        });
    }


    /**
     * 重置皮肤设置界面
     */
    private void resetSkinSetting() {
        mIvSkinBg.setVisibility(View.GONE);
        mRlSkinSetting.setVisibility(View.GONE);
        mLayoutPlayerContainer.setAlpha(1);
        mIvCover.setAlpha(1);
    }

    /**
     * Shows the cover, except on the two 朋友圈套图 types, which use the chat images instead. It then
     * replaces both containers' children with a new TXCloudVideoView on every call. Playback
     * starts only when playURL looks like a video file, a player exists and the URL is not empty.
     * isPreparingPlay is set after startPlay.
     */
    private void initPlayView() {
        LogUtils.logLocated("neil", TAG + " -> initPlayView : " + position);
        if (video == null) return;
        if (video.getDetailShowType() != EnumShowType.静态朋友圈套图.getValue() &&
                video.getDetailShowType() != EnumShowType.动态朋友圈套图.getValue()) {
            adjustCoverLayout(mIvCover, video.getShowType());
            ImageDispatcher.display(mIvCover, video.getCover());
        }
        TXCloudVideoView playerView = new TXCloudVideoView(context);
        if (video.getDetailShowType() == EnumShowType.动态朋友圈套图.getValue()) {
            // The dynamic chat image set gets a fixed 375dp-high player at the top; every other
            // type fills and centers in the container.
            playerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(375.0F)));
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerView.setLayoutParams(params);
        }
        mLayoutPlayerContainer.removeAllViews();
        mLayoutAdContainer.removeAllViews();
        mLayoutPlayerContainer.addView(playerView);
        if (playerInfo != null && VideoWallpaperHelper.isVideoFile(playerInfo.playURL)) {
            try {
                playerInfo.playerView = playerView;
                if (playerInfo.txVodPlayer != null && StringUtils.isNotEmpty(playerInfo.playURL)) {
                    playerInfo.txVodPlayer.setPlayerView(playerView);
                    if (video.getDetailShowType() == EnumShowType.时间壁纸.getValue() ||
                            tabType == EnumTabType.时间壁纸.getValue()) {
                        // 时间壁纸 items play the stream for the current day period, used directly as
                        // an index into timeWpList. Any exception, such as a missing entry, is
                        // caught below and no playback starts.
                        playerInfo.txVodPlayer.startPlay(video.getTimeWpList().get(DateUtils.getDayPeriod(System.currentTimeMillis())));
                    } else if (video.getDetailShowType() == EnumShowType.动态朋友圈套图.getValue() &&
                            video.getPyqWpList() != null) {

                        playerInfo.txVodPlayer.startPlay(video.getPyqWpList().get(1));
                    } else {
                        playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
                    }
                    playerInfo.isPreparingPlay = true;
                    LogUtils.logLocated("neil", TAG + " -> startingPlay -> url: " + playerInfo.playURL);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the gesture screen to the pattern-drawing step: text mode off, the draw prompt shown
     * and the set button greyed and disabled until onSuccess enables it again.
     */
    public void resetGestureLock() {
        if (mGestureLockViewGroup != null) {
            mGestureLockViewGroup.setInSettingTextMode(false);

            mTvState.setText("请绘制锁屏图案");
            mTvState.setBackgroundResource(R.mipmap.icon_gesture_lock_tip);

            mBtnSetSWallpaper.setText("立即设置");
            mBtnSetSWallpaper.setBackgroundResource(R.drawable.btn_set_c3c3c3_909090);
            mBtnSetSWallpaper.setEnabled(false);
        }
    }

    /**
     * Registers the pattern listener first, then the text listener, on the same group.
     */
    private void initGestureLock() {
        setupGesturePasswordListener();
        setupGestureTextListener();
    }

    /**
     * Loads the saved characters, or creates and saves the nine defaults when the saved list is
     * empty, then shows them on the group. A GestureLock preference other than the "null" default
     * marks a pattern as already set, and the button and prompt text follow from that.
     */
    public void initGestureText() {
        textList = SpUtils.getList("lockscreen_text");
        if (textList.isEmpty()) {
            textList = new ArrayList<>();
            textList.add("唯");
            textList.add("有");
            textList.add("热");
            textList.add("爱");
            textList.add("抵");
            textList.add("岁");
            textList.add("月");
            textList.add("漫");
            textList.add("长");
            SpUtils.putList("lockscreen_text", textList);
        }

        if (mGestureLockViewGroup != null) {
            mGestureLockViewGroup.setTextList(textList);
        }

        if (!"null".equals(SpUtils.getString("GestureLock", "null"))) {
            mBtnSetSWallpaper.setText("设为文字锁屏");
            mTvState.setText("点击文字修改锁屏文案");
        } else {
            mBtnSetSWallpaper.setText("下一步");
            mTvState.setText("第一步：点击文字修改锁屏文案");
        }
    }

    /**
     * Highlights one of the four period tabs, shows that period's image and starts that period's
     * stream. With select false, the clock's current period replaces the position argument.
     * Positions 1 to 3 pick day, evening and night images, and any other value picks morning. Any
     * exception is printed after whatever views have already changed.
     */
    private void selectTimePeriod(Boolean select, int position) {
        try {

            if (!select) {
                position = DateUtils.getDayPeriod(System.currentTimeMillis());
            }
            if (position == 0) {
                mTvMorning.setBackgroundResource(R.drawable.local_file_select_bg);
            } else {
                mTvMorning.setBackgroundResource(0);
            }
            mTvMorning.setTextColor(context.getResources().getColor(position == 0 ? com.nordedor.xiu.R.color.white : R.color.color_999));

            if (position == 1) {
                mTvDay.setBackgroundResource(R.drawable.local_file_select_bg);
            } else {
                mTvDay.setBackgroundResource(0);
            }
            mTvDay.setTextColor(context.getResources().getColor(position == 1 ? com.nordedor.xiu.R.color.white : R.color.color_999));

            if (position == 2) {
                mTvEvening.setBackgroundResource(R.drawable.local_file_select_bg);
            } else {
                mTvEvening.setBackgroundResource(0);
            }
            mTvEvening.setTextColor(context.getResources().getColor(position == 2 ? com.nordedor.xiu.R.color.white : R.color.color_999));

            if (position == 3) {
                mTvNight.setBackgroundResource(R.drawable.local_file_select_bg);
            } else {
                mTvNight.setBackgroundResource(0);
            }
            mTvNight.setTextColor(context.getResources().getColor(position == 3 ? com.nordedor.xiu.R.color.white : R.color.color_999));


            if (position == 1) {
                mIvTimeWallpaper.setImageResource(R.mipmap.icon_wallpaper_day);
            } else if (position == 2) {
                mIvTimeWallpaper.setImageResource(R.mipmap.icon_wallpaper_evening);
            } else if (position == 3) {
                mIvTimeWallpaper.setImageResource(R.mipmap.icon_wallpaper_night);
            } else {
                mIvTimeWallpaper.setImageResource(R.mipmap.icon_wallpaper_morning);
            }
            mRlTimeWallpaper.setVisibility(View.VISIBLE);

            if (playerInfo.txVodPlayer != null && StringUtils.isNotEmpty(video.getTimeWpList().get(position))) {
                playerInfo.txVodPlayer.startPlay(video.getTimeWpList().get(position));
                playerInfo.isPreparingPlay = true;
                LogUtils.logLocated("neil", TAG + " -> startingPlay -> url: " + playerInfo.playURL);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Gives callers the same PlayerInfo passed to the constructor, including the playerView set by
     * initPlayView.
     */
    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    /**
     * Applies the reward flag without animation: true hides the bars and false shows them, the
     * same meaning onCoverClicked uses.
     */
    public void restoreBarsVisibility() {
        if (RuntimeConfig.getInstance().isRewardEnabled()) {
            hideBars(false);
        } else {
            showBars(false);
        }
    }

    /**
     * Starts the dialog at selectedDate or today. If parsing fails, year, month and day stay 0.
     * The dialog is created only once, with month + 1, so later calls reuse it with its first
     * starting date.
     */
    private void showTimeDialog() {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        int year = 0, month = 0, day = 0;
        try {
            Date parse1 = TextUtils.isEmpty(selectedDate) ? new Date() : formatter1.parse(selectedDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse1);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (timeDialog == null) {
            timeDialog = new TimeDialog(context, this, year, month + 1, day, 0, 6);
        }
        timeDialog.setDialogValue(1);
        timeDialog.show();
    }

    /**
     * Returns false before the views are bound.
     */
    public boolean isGestureInSettingMode() {
        if (mGestureLockViewGroup != null) {
            return mGestureLockViewGroup.isSettingMode();
        }
        return false;
    }
}
