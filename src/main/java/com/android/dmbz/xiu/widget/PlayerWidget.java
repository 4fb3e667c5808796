/*
 * Builds and drives one full-screen detail page for a single Video, from binding the views to
 * starting playback. init(View) binds the layout with ButterKnife, decides how like counts and the
 * cover are handled, and then builds one of three pages: an ad page (TTDrawFeedAd or KsDrawAd), a
 * category picker (video id -12345678), or the normal page with a TXCloudVideoView player or an
 * image Banner. Taps go to onClick, which forwards most actions to the PanoramaListener given to
 * setActionListener; highlightTopics hands that listener to its spans when the title is built, so
 * it should be set before init. Whether the overlays are shown lives in RuntimeConfig's reward
 * flag, shared by all pages, and collect status is read from CollectionDatabase on an io thread
 * and applied on the main thread.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.NativeAdCache;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.database.CollectionDatabase;
import com.android.dmbz.xiu.dmbzui.adapter.CategorySelectAdapter;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.entity.PlayerInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoBtnClickType;
import com.android.dmbz.xiu.model.enums.EnumVideoModeType;
import com.android.dmbz.xiu.model.enums.EnumVideoType;
import com.android.dmbz.xiu.model.enums.EnumVipFunctionType;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.android.ring.loader.GlideImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kwad.sdk.api.KsDrawAd;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.youth.banner.Banner;

import common.DensityUtils;
import common.LoginChecker;
import prefs.SpUtils;

import app.core.RuntimeConfig;

import debug.DebugLogger;

import event.AdShowEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.PanoramaListener;

import org.simple.eventbus.EventBus;

import oupson.apng.decoder.ApngDecoder;

import rom.RomUtils;

import text.StringUtils;

import app.util.DateUtils;
import app.util.FileUtils;
import app.util.GlideHelper;
import app.util.ImageDispatcher;
import util.Logger;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;
import app.util.ViewAnimations;
import app.util.WeakCache;

import app.vip.VipFunctionConfig;

/**
 * One instance serves one page position. It holds no views until init(View) binds them, so every
 * other method that touches a bound field needs init to have run first.
 */
public class PlayerWidget implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageButton mIvBack;

    @BindView(R.id.btn_set_swallpaper)
    TextView mBtnSetSWallpaper;

    @BindView(com.nordedor.xiu.R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_nor_hotspot)
    TextView mTvNorHotspot;

    @BindView(R.id.rv_category)
    RecyclerView mRvCategorys;

    @BindView(R.id.tv_complete_select)
    TextView mTvComplete;

    @BindView(R.id.iv_similar_video)
    ImageView mIvSimilar;

    @BindView(R.id.iv_open_vip)
    ImageView mIvOpenVip;

    @BindView(R.id.iv_hotspot)
    ImageView mIvHotspot;

    @BindView(R.id.tv_hotspot)
    TextView mTvHotspot;

    @BindView(R.id.tv_hot)
    TextView mTvHot;

    @BindView(R.id.iv_switch_hd)
    ImageView mIvSwitchHd;

    @BindView(R.id.tv_hotspot_end)
    TextView mTvHotspotEnd;

    /**
     * Made visible only for multi-image pages, next to the banner and its counter.
     */
    @BindView(R.id.view_space)
    public View mViewSpace;

    @BindView(R.id.tv_collection)
    TextView mTvCollection;

    /**
     * Image counter for multi-image pages. The overlay methods hide and show it only while
     * isMultiImage() holds.
     */
    @BindView(R.id.tv_banner_collections)
    public TextView mTvCollections;

    @BindView(R.id.iv_collection)
    ImageView mIvCollection;

    @BindView(R.id.tv_download)
    TextView mTvDownload;

    @BindView(R.id.ll_nor_hotspot)
    LinearLayout mLlNorHotspot;

    @BindView(R.id.ll_operate)
    LinearLayout mLayoutOperate;

    @BindView(R.id.iv_make_template)
    ImageView mIvMakeTemplate;

    @BindView(R.id.tv_creator_name)
    TextView mTvCreatorName;
    @BindView(R.id.iv_creator_avatar)
    CircleImageView mIvCreatorAvatar;
    @BindView(R.id.cl_operation)
    ConstraintLayout mLayoutOperation;

    @BindView(R.id.tv_guide_view)
    TextView mTvGuideView;
    @BindView(R.id.tv_contact_name)
    TextView mTvContactName;
    @BindView(R.id.tv_lockScreen)
    TextView mTvLockScreen;
    @BindView(R.id.tv_text_lockScreen)
    TextView mTvTextLockScreen;
    @BindView(R.id.tv_wallpaper_auto)
    TextView mTvWallpaperAuto;
    @BindView(R.id.ll_set_static_wallpaper)
    LinearLayout mLlSetStaticWallpaper;
    @BindView(R.id.ll_set_dynamic_wallpaper)
    LinearLayout mLlSetDynamicWallpaper;

    @BindView(R.id.iv_skin_bg)
    ImageView mIvSkinBg;
    @BindView(R.id.tv_skin_progress)
    TextView mTvSkinProgress;
    @BindView(R.id.rl_skin_setting)
    RelativeLayout mRlSkinSetting;
    @BindView(R.id.sk_skin)
    SeekBar mSeekSkin;

    @BindView(R.id.tv_set_dynamic_wallpaper)
    TextView mTvSetWallpaper;
    @BindView(R.id.tv_set_icshow)
    TextView mTvSetIcShow;
    @BindView(R.id.tv_ringtone)
    TextView mTvRingtone;
    @BindView(com.nordedor.xiu.R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.iv_video_mask)
    ImageView mIvVideoMask;
    @BindView(R.id.cl_bottom_menu)
    ConstraintLayout mLayoutBottomMenu;
    /**
     * Holds the ad's own view on ad pages. initPlayView and both ad methods empty it before adding
     * anything.
     */
    @BindView(R.id.fl_ad_container)
    public FrameLayout mLayoutAdContainer;

    /**
     * Holds the TXCloudVideoView made in initPlayView. Its alpha also follows the skin
     * transparency slider.
     */
    @BindView(R.id.fl_player_container)
    RelativeLayout mLayoutPlayerContainer;
    @BindView(R.id.Rl_category_container)
    RelativeLayout mLayoutCategoryContainer;

    @BindView(R.id.tv_ad_ad_title)
    TextView mTvAdTitle;
    @BindView(R.id.tv_ad_logo)
    TextView mTvAdLogo;
    @BindView(R.id.tv_ad_download_title)
    TextView mTvAdDownloadTitle;
    @BindView(R.id.tv_ad_download_desc)
    TextView mTvAdDownloadDesc;
    @BindView(R.id.cl_ad_download)
    ConstraintLayout mLayoutAdDownload;
    @BindView(R.id.iv_ad_download)
    ImageView mIvAdDownload;
    @BindView(R.id.tv_ad_download)
    TextView mTvAdDownload;
    @BindView(R.id.iv_ad_download_close)
    ImageView mIvAdDownloadClose;

    @BindView(R.id.iv_vip_video)
    ImageView mIvVipUse;

    /**
     * Cover image. adjustCoverLayout replaces its layout params, and the image comes from the
     * network, or from a frame of the local file when usesLocalCover is true.
     */
    @BindView(R.id.iv_cover)
    public SimpleDraweeView mIvCover;

    @BindView(R.id.iv_pause)
    public ImageView mIvStartPlay;

    @BindView(R.id.banner_cover)
    public Banner mBannerCover;

    /**
     * Set only through setActionListener. Every click branch that reports outward checks it for
     * null first, so taps before it is set do nothing beyond local UI changes.
     */
    private PanoramaListener callback;

    /**
     * Shared with the owner of this page. initPlayView writes playerView and isPreparingPlay into
     * it and starts its txVodPlayer.
     */
    private PlayerInfo playerInfo;

    public static final String TAG = "PlayerWidget";

    /**
     * Also used as the id of the page's root view in init, and passed back in onBackClick and
     * onCollectChanged.
     */
    public int position;
    private Video video;
    private Context context;
    private int totalCount;
    /**
     * When true, init hides the back button and pads the operation panel; together with the two
     * flags below it also decides whether initPlayView starts playback.
     */
    private boolean autoPlay;

    private boolean replayEnabled;
    /**
     * Read only by the tv_close branch of onClick; updateCloseText assigns it for the settings
     * tabs.
     */
    private boolean closeMode;

    /**
     * An EnumTabType value. Almost every show/hide branch in this class is chosen by comparing
     * against it.
     */
    private int sourceType;
    /**
     * Compared with EnumTabType.静态壁纸 in initPlayView to force the plain cover image.
     */
    private int videoMode;

    /**
     * Computed once in init. It gates showing and updating like counts in the title area and the
     * collect handlers.
     */
    private boolean hasLikeCount;
    private boolean isEmbedded;
    private boolean resumeOnVisible;

    /**
     * Local collect state. initCollectStatus sets it from the database result, and each allowed
     * tap on iv_collection flips it before the callback is told.
     */
    private boolean collected;
    /**
     * Seeded from video.isUsingHdRes() in initCommonViewAndAction and flipped on each HD tap.
     */
    private boolean hdEnabled;

    private CategorySelectAdapter adapter;
    private List<Category> categories;
    /**
     * Rebuilt from the adapter's selected items by updateCategoryHint and joined into a comma list
     * by submitCategorySelection.
     */
    private List<Integer> selectedCategoryIds = new ArrayList<>();
    /**
     * Banner image sources, taken from imgList or else convertImgList. Selecting a page copies
     * that page's URL into the video's cover fields.
     */
    private List<String> imageUrls;

    /**
     * Starts true and is cleared only when the ad download bar is shown, so onAdShow schedules the
     * bar only until it has appeared.
     */
    private boolean adVisible = true;
    /**
     * True for created videos with no cover but a local play path. initPlayView then skips the
     * network cover so the frame loaded in init stays.
     */
    private boolean usesLocalCover;
    /**
     * Holds the currBytes of the last pause callback, so repeated pause reports at the same byte
     * count give a single toast.
     */
    private long pausedDownloadId = 0;

    /**
     * Only stores its arguments and touches no views. Call init(View) next to bind and fill the
     * page.
     */
    public PlayerWidget(Context context, Video video, PlayerInfo playerInfo,
                        int position, int totalCount, boolean autoPlay,
                        int sourceType, boolean isEmbedded,
                        boolean resumeOnVisible, boolean replayEnabled, int videoMode
    ) {
        this.context = context;
        this.video = video;
        this.position = position;
        this.playerInfo = playerInfo;
        this.totalCount = totalCount;
        this.autoPlay = autoPlay;
        this.sourceType = sourceType;
        this.videoMode = videoMode;
        this.isEmbedded = isEmbedded;
        this.resumeOnVisible = resumeOnVisible;
        this.replayEnabled = replayEnabled;
    }

    /**
     * Decides the collect icon. On the 收藏 tab the item is collected by definition, so no lookup is
     * made; on any other tab queryVideo runs on an io thread and the result is applied on the main
     * thread.
     */
    private void initCollectStatus() {
        Logger.info("neil", TAG + " -> initCollectStatus mSource : "
                + this.sourceType);
        if (sourceType == EnumTabType.收藏.getValue()) {
            this.collected = true;
            updateCollectStatus(true);
        } else {
            // The lambda only forwards to queryVideo. An exception thrown there reaches onError,
            // which does nothing, leaving the icon unchanged.
            Observable.create((ObservableOnSubscribe<Video>) emitter -> {
                this.queryVideo(emitter);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Video>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Video mVideo) {
                    // A stored row means the item is collected. Its relatedId is copied into the
                    // page's video, and collected and the icon are updated together.
                    if (mVideo != null) {
                        Logger.info("neil", TAG + " -> video : " + mVideo.toString());
                        video.setRelatedId(mVideo.getRelatedId());
                        collected = true;
                        updateCollectStatus(true);
                    } else {
                        collected = false;
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Fills the normal (non-ad, non-picker) page. Everything runs inside one try block, so an
     * exception part way through leaves the later views in their layout state and the later click
     * listeners unregistered.
     */
    private void initCommonViewAndAction() {
        try {
            Logger.info("neil", TAG + " -> initCommonViewAndAction");
            initPlayView();

            // The trimmed name goes through highlightTopics for # topic spans. If the result is
            // longer than 13 characters, the title gets 18dp bottom padding and an 80dp right
            // margin; a 14-character title gets both, a 13-character one neither.
            if (!TextUtils.isEmpty(video.getName())) {
                mTvTitle.setText(highlightTopics(video.getName().trim()));
                if (!TextUtils.isEmpty(mTvTitle.getText()) && mTvTitle.getText().length() > 13) {
                    adjustTitleLayout(18, 80);
                }
            } else if (sourceType == EnumTabType.我的设置历史.getValue()) {
                mTvTitle.setText(DateUtils.formatTimestamp(video.getTime(), "MM-dd HH:mm"));
            }
            // Resets any scroll the title view may still hold from earlier content.
            mTvTitle.scrollTo(0, 0);
            // Shows the stored count only when counts apply and one is present; otherwise the
            // label reads "0".
            if (hasLikeCount && !TextUtils.isEmpty(video.getLikeCount())) {
                mTvCollection.setText(video.getLikeCount());
            } else {
                mTvCollection.setText("0");
            }
            // A rank label wins when both a rank and a compilation are set. Rank uses the yellow
            // fire icon and the formatted R.string.tv_hot; a compilation shows "合集·" plus its name
            // with a white colour.
            if (video != null && (video.getRankConfigId() > 0 || video.getCompilationId() > 0)) {
                mTvHot.setVisibility(View.VISIBLE);
                String lables = "";
                if (video.getRankConfigId() > 0) {
                    lables = String.format(context.getString(R.string.tv_hot),
                            video.getRankName(), video.getRankSort(), video.getRankHot());
                    mTvHot.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.mipmap.icon_fire_yellow),
                            null, context.getDrawable(R.mipmap.icon_more_yellow), null);
                    mTvHot.setTextColor(context.getResources().getColor(R.color.color_facd17));
                } else {
                    // 合集
                    lables = "合集·" + video.getCompilationName();
                    mTvHot.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.icon_compilation),
                            null, null, null);
                    mTvHot.setTextColor(context.getResources().getColor(com.nordedor.xiu.R.color.white));
                }

                mTvHot.setText(lables);
            } else {
                mTvHot.setVisibility(View.GONE);
            }
            // Holds only when position and totalCount are both 0 and the guide type is 1. That
            // page hides the operation panel.
            if (position == totalCount && position == 0 && video.getGuideType() == 1) {
                mLayoutOperation.setVisibility(View.GONE);
            }

            // The settings-style tabs replace the operation panel with the close button; only the
            // 我设置的来电秀 tab also shows the contact name.
            if (sourceType == EnumTabType.我设置的来电秀.getValue() || sourceType == EnumTabType.锁屏.getValue()
                    || sourceType == EnumTabType.壁纸.getValue() || sourceType == EnumTabType.视频彩铃.getValue()
                    || sourceType == EnumTabType.其他设置.getValue()) {
                mLayoutOperation.setVisibility(View.GONE);
                mTvClose.setVisibility(View.VISIBLE);
                if (sourceType == EnumTabType.我设置的来电秀.getValue()) {
                    mTvContactName.setVisibility(View.VISIBLE);
                    // For the default entry the contact label is made visible but its text is not
                    // set, so it keeps whatever it held before.
                    if (!TextUtils.equals("默认来电秀", video.getContactName()))
                        mTvContactName.setText(video.getContactName());
                } else {
                    mTvContactName.setVisibility(View.GONE);
                }
                updateCloseText();
            } else {
                // The panel is forced visible only when ads are off. With ads on, its visibility
                // is left as earlier steps set it.
                if (!RuntimeConfig.getInstance().isAdsOn())
                    mLayoutOperation.setVisibility(View.VISIBLE);
                mTvClose.setVisibility(View.GONE);
                mTvContactName.setVisibility(View.GONE);
            }

            // Creator pages drop the back button and show "@" plus the creator, with the avatar or
            // a fallback icon.
            if (sourceType == EnumTabType.秀友原创.getValue()) {
                mIvBack.setVisibility(View.GONE);
                if (video != null && StringUtils.isNotEmpty(video.getCreator())) {
                    mIvCreatorAvatar.setVisibility(View.VISIBLE);
                    mTvCreatorName.setVisibility(View.VISIBLE);
                    mTvCreatorName.setText("@" + video.getCreator());
                    if (StringUtils.isNotEmpty(video.getCreatorAvatar())) {
                        GlideHelper.loadCenterCrop(mIvCreatorAvatar, video.getCreatorAvatar());
                    } else {
                        GlideHelper.loadResourceImage(mIvCreatorAvatar, R.mipmap.icon_nua_logined);
                    }
                    // isVipUser() returns a Boolean that may be null; checking null first keeps
                    // the unboxing from throwing.
                    if (video.isVipUser() != null && video.isVipUser()) {
                        ViewAnimations.setRightDrawable(context.getResources().getDrawable(R.mipmap.icon_vip_user_small), mTvCreatorName);
                    } else {
                        ViewAnimations.setRightDrawable(null, mTvCreatorName);
                    }
                } else {
                    mIvCreatorAvatar.setVisibility(View.GONE);
                    mTvCreatorName.setVisibility(View.GONE);
                }
            }


            // Image or static-wallpaper branch. Each lock-screen and wallpaper button follows its
            // own RomUtils check, and the ROM check also decides whether the dynamic or the static
            // wallpaper button is shown.
            if (sourceType == EnumTabType.静态壁纸.getValue()
                    || (video != null && video.getType() == EnumCollectQueryType.图片.getValue())) {
                if (RomUtils.isAndroidNougatOrNewer()) {
                    mTvLockScreen.setVisibility(View.VISIBLE);
                } else {
                    mTvLockScreen.setVisibility(View.GONE);
                }

                if (RomUtils.isOtherRomOrHarmony12()) {
                    mTvTextLockScreen.setVisibility(View.VISIBLE);
                } else {
                    mTvTextLockScreen.setVisibility(View.GONE);
                }

                if (RomUtils.isMiuiVideoDetailExported()) {
                    mTvWallpaperAuto.setVisibility(View.GONE);
                } else {
                    mTvWallpaperAuto.setVisibility(View.VISIBLE);
                }

                if (RomUtils.isNotEmuiOrHarmony12()) {
                    mLlSetDynamicWallpaper.setVisibility(View.VISIBLE);
                    mTvSetIcShow.setVisibility(View.VISIBLE);
                    mLlSetStaticWallpaper.setVisibility(View.GONE);
                    mTvSetIcShow.setText("设微信皮肤");
                } else {
                    mLlSetDynamicWallpaper.setVisibility(View.GONE);
                    mTvSetIcShow.setVisibility(View.GONE);
                    mLlSetStaticWallpaper.setVisibility(View.VISIBLE);
                }

                // Home-creation pages also drop the lock-screen and collect controls.
                if (sourceType == EnumTabType.首页创作.getValue()) {
                    mTvLockScreen.setVisibility(View.GONE);
                    mTvTextLockScreen.setVisibility(View.GONE);
                    mTvCollection.setVisibility(View.GONE);
                    mIvCollection.setVisibility(View.GONE);
                }

            } else {
                // Video branch. The dynamic wallpaper button and tv_set_icshow are always shown;
                // the ROM check decides only the label, which onClick matches with the same check.
                if (RomUtils.isOtherRomOrHarmony12()) {
                    mTvLockScreen.setVisibility(View.VISIBLE);
                    mTvTextLockScreen.setVisibility(View.VISIBLE);
                } else {
                    mTvLockScreen.setVisibility(View.GONE);
                    mTvTextLockScreen.setVisibility(View.GONE);
                }

                if (RomUtils.isMiuiVideoDetailExported()) {
                    mTvWallpaperAuto.setVisibility(View.GONE);
                } else {
                    mTvWallpaperAuto.setVisibility(View.VISIBLE);
                }

                mLlSetDynamicWallpaper.setVisibility(View.VISIBLE);
                mTvSetIcShow.setVisibility(View.VISIBLE);
                mLlSetStaticWallpaper.setVisibility(View.GONE);
                if (RomUtils.isNotEmuiOrHarmony12()) {
                    mTvSetIcShow.setText("设微信皮肤");
                } else {
                    mTvSetIcShow.setText("设来电秀");
                }
            }

            // The switch icon shows the other quality: icon_switch_low while HD is in use,
            // icon_switch_high otherwise, and the wallpaper label names the quality in use.
            if (video.isHasHdRes()) {
                hdEnabled = video.isUsingHdRes();
                mIvSwitchHd.setVisibility(View.VISIBLE);
                mIvSwitchHd.setImageResource(video.isUsingHdRes() ? R.mipmap.icon_switch_low : R.mipmap.icon_switch_high);
                mTvSetWallpaper.setText(video.isUsingHdRes() ? "设为高清壁纸" : "设为标清壁纸");
            } else {
                mIvSwitchHd.setVisibility(View.GONE);
                mTvSetWallpaper.setText("设为壁纸");
            }

            if (video.isSimilarShow()) {
                mIvSimilar.setVisibility(View.VISIBLE);
            } else {
                mIvSimilar.setVisibility(View.GONE);
            }

            if (video.isShowVipExclusive()) {
                mIvVipUse.setVisibility(View.VISIBLE);
            } else {
                mIvVipUse.setVisibility(View.GONE);
            }

            // The template button needs both the template show type and template info; either one
            // alone hides it.
            if (video.getDetailShowType() == EnumShowType.创作模版制作.getValue()
                    && video.getCreateTemplateInfo() != null) {
                mIvMakeTemplate.setVisibility(View.VISIBLE);
            } else {
                mIvMakeTemplate.setVisibility(View.GONE);
            }
            // The title is made visible before updateHotspotViews, because an ordinary hotspot
            // hides it again; swapping the two lines would show the title over the hotspot line.
            mTvTitle.setVisibility(View.VISIBLE);
            updateHotspotViews();
            // Listeners for the normal page are registered here only. Ad pages and the category
            // picker never reach this method.
            mLlSetStaticWallpaper.setOnClickListener(this);
            mTvRingtone.setOnClickListener(this);
            mTvLockScreen.setOnClickListener(this);
            mTvTextLockScreen.setOnClickListener(this);
            mTvWallpaperAuto.setOnClickListener(this);
            mIvSimilar.setOnClickListener(this);
            mTvSetIcShow.setOnClickListener(this);
            mTvGuideView.setOnClickListener(this);
            mTvHot.setOnClickListener(this);
            mTvClose.setOnClickListener(this);
            mTvTitle.setOnClickListener(this);
            mIvCreatorAvatar.setOnClickListener(this);
            mTvCreatorName.setOnClickListener(this);
            mIvHotspot.setOnClickListener(this);
            mTvHotspot.setOnClickListener(this);
            mTvHotspotEnd.setOnClickListener(this);
            mIvSwitchHd.setOnClickListener(this);
            mIvMakeTemplate.setOnClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the close label from sourceType. The 其他设置 tab opens the skin panel instead and keeps
     * the close_wallpaper label; tabs outside the listed ones get close_video.
     */
    private void updateCloseText() {
        int text = R.string.close_wallpaper;
        if (sourceType == EnumTabType.我设置的来电秀.getValue()) {
            closeMode = false;
        } else if (sourceType == EnumTabType.壁纸.getValue()) {
            closeMode = false;
        } else if (sourceType == EnumTabType.锁屏.getValue()) {
            // Among lock-screen items, only a name containing "锁屏" switches the label to
            // close_lock_screen.
            if (!TextUtils.isEmpty(video.getName()) && video.getName().contains("锁屏")) {
                closeMode = false;
                text = R.string.close_lock_screen;
            } else {
                closeMode = false;
            }
        } else if (sourceType == EnumTabType.其他设置.getValue()) {
            // Id -6666 opens the skin panel with the WeChat background and the saved
            // "data_wechat_transparency" value, and id -1111 with the QQ background and
            // "data_qq_transparency"; both default to 40.
            if (video.getId() == -6666) {
                showSkinSetting(true, SpUtils.getInt("data_wechat_transparency", 40));
            } else if (video.getId() == -1111) {
                showSkinSetting(false, SpUtils.getInt("data_qq_transparency", 40));
            }
        } else if (sourceType == EnumTabType.视频彩铃.getValue()) {
            text = R.string.close_vrbt_video;
        } else {
            text = R.string.close_video;
        }
        mTvClose.setText(text);
    }

    /**
     * Sizes the cover, loads it unless usesLocalCover holds, puts a new TXCloudVideoView into the
     * player container and, for video URLs, binds it to the shared txVodPlayer and may start
     * playback.
     */
    private void initPlayView() {
        Logger.info("neil", TAG + " -> initPlayView : " + position);
        adjustCoverLayout(mIvCover, video.getShowType());
        if (!usesLocalCover) {
            // The plain cover is used for static wallpapers, images, or when coverStand is empty;
            // otherwise the coverStand URL is shown.
            if (sourceType == EnumTabType.静态壁纸.getValue() || videoMode == EnumTabType.静态壁纸.getValue()
                    || video.getType() == EnumCollectQueryType.图片.getValue()
                    || !StringUtils.isNotEmpty(video.getCoverStand())) {
                ImageDispatcher.display(mIvCover, video.getCover());
            } else {
                ImageDispatcher.display(mIvCover, video.getCoverStand());
            }
        }
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(params);

        // Both containers are emptied so an ad view or an older player view cannot stay under the
        // new player.
        mLayoutPlayerContainer.removeAllViews();
        mLayoutAdContainer.removeAllViews();
        mLayoutPlayerContainer.addView(videoView);
        mLayoutPlayerContainer.setOnClickListener(view -> onPlayerContainerClick(view));

        // Only a URL that VideoWallpaperHelper reports as a video file is played; otherwise the
        // page shows only the cover.
        if (playerInfo != null && VideoWallpaperHelper.isVideoFile(playerInfo.playURL)) {
            try {
                playerInfo.playerView = videoView;
                if (playerInfo.txVodPlayer != null && StringUtils.isNotEmpty(playerInfo.playURL)) {
                    playerInfo.txVodPlayer.setPlayerView(videoView);
                    // Playback starts in every case except autoPlay with replayEnabled and without
                    // resumeOnVisible. For example autoPlay=true, replayEnabled=true,
                    // resumeOnVisible=false gives false, and autoPlay=false starts at once.
                    if ((autoPlay && ((resumeOnVisible && replayEnabled) || !replayEnabled))
                            || !autoPlay
                    ) {
                        playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
                        // Marks the shared PlayerInfo as preparing so its owner can tell a start
                        // is under way.
                        playerInfo.isPreparingPlay = true;
                        Logger.info("neil", TAG + " -> startingPlay -> url: " + playerInfo.playURL);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Sets the controls that depend only on sourceType and autoPlay; it runs in init before any
     * page-type branch.
     */
    private void initView() {
        Logger.info("neil", TAG + " -> initView");
        if (autoPlay) {
            this.mIvBack.setVisibility(View.GONE);
            // The 50dp bottom padding keeps the operation panel clear of what sits below it when
            // the page auto-plays.
            this.mLayoutOperation.setPadding(0, 0, 0, DensityUtils.dpToPx(GlobalApp.getAppContext(), 50f));
        }

        // Collect and download controls are shown for all tabs but the listed ones, and are also
        // hidden for 收藏 entries that carry a mediaId. The icon starts as uncollected until
        // initCollectStatus answers.
        if (sourceType != EnumTabType.我设置的来电秀.getValue()
                && sourceType != EnumTabType.锁屏.getValue()
                && sourceType != EnumTabType.壁纸.getValue()
                && sourceType != EnumTabType.其他设置.getValue()
                && sourceType != EnumTabType.本地视频.getValue()
                && sourceType != EnumTabType.创作.getValue()
                && sourceType != EnumTabType.影集模板.getValue()
                && sourceType != EnumTabType.换配乐.getValue()
                && !(sourceType == EnumTabType.收藏.getValue() && !TextUtils.isEmpty(video.getMediaId())
        )) {
            mTvCollection.setVisibility(View.VISIBLE);
            mIvCollection.setVisibility(View.VISIBLE);
            mIvCollection.setImageDrawable(GlobalApp.getAppContext().getResources().getDrawable(R.drawable.icon_uncollect));
            mTvDownload.setVisibility(View.VISIBLE);
        } else {
            mTvCollection.setVisibility(View.GONE);
            mIvCollection.setVisibility(View.GONE);
            mTvDownload.setVisibility(View.GONE);
        }

        // The category picker stays hidden here; only initCategoryLayout shows it again.
        if (mLayoutCategoryContainer != null) {
            mLayoutCategoryContainer.setVisibility(View.GONE);
        }

        updateVipIcons();
    }

    /**
     * Adds a VIP mark to each action that VipFunctionConfig lists as a VIP function: a diamond on
     * both wallpaper buttons and VIP variants of the download and lock-screen icons.
     */
    private void updateVipIcons() {
        if (VipFunctionConfig.getInstance().isFunctionEnabled(EnumVipFunctionType.设壁纸.getValue())) {
            mTvSetWallpaper.setCompoundDrawablesWithIntrinsicBounds(
                    GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_vip_diamond), null, null, null);
            mTvSetWallpaper.setCompoundDrawablePadding(ScreenUtils.dpToPx(6f));
            mBtnSetSWallpaper.setCompoundDrawablesWithIntrinsicBounds(
                    GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_vip_diamond), null, null, null);
            mBtnSetSWallpaper.setCompoundDrawablePadding(ScreenUtils.dpToPx(6f));
        } else {
            mTvSetWallpaper.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mBtnSetSWallpaper.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (VipFunctionConfig.getInstance().isFunctionEnabled(EnumVipFunctionType.保存本地.getValue())) {
            mTvDownload.setCompoundDrawablesWithIntrinsicBounds(null,
                    GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_download_vip),
                    null, null);
        } else {
            mTvDownload.setCompoundDrawablesWithIntrinsicBounds(null,
                    GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_download_new),
                    null, null);
        }


        if (VipFunctionConfig.getInstance().isFunctionEnabled(EnumVipFunctionType.设锁屏.getValue())) {
            mTvLockScreen.setCompoundDrawablesWithIntrinsicBounds(null,
                    GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_lock_screen_vip),
                    null, null);
        } else {
            mTvLockScreen.setCompoundDrawablesWithIntrinsicBounds(null,
                    GlobalApp.getAppContext().getResources().getDrawable(R.mipmap.icon_lock_screen),
                    null, null);
        }

    }

    /**
     * True only when the video has several images and the tab is not one of the four settings
     * tabs. init uses it to choose banner or cover, and the overlay methods use it to move the
     * counter.
     */
    private boolean isMultiImage() {
        if (video != null && video.isMulit()
                && sourceType != EnumTabType.我设置的来电秀.getValue()
                && sourceType != EnumTabType.锁屏.getValue()
                && sourceType != EnumTabType.壁纸.getValue()
                && sourceType != EnumTabType.其他设置.getValue()
        )
            return true;
        else
            return false;
    }

    /**
     * The page index is ignored; any banner tap toggles the overlays like a player tap.
     */
    private void onBannerClick(int position) {
        toggleFullscreen();
    }

    /**
     * The item itself is ignored; the hint is rebuilt from the adapter's current selection.
     */
    private void onCategoryClick(Category category, int position) {
        updateCategoryHint();
    }

    /**
     * Runs on the io thread. On 发布详情 the lookup tries videoCode, then mediaId, then a non-zero id;
     * other tabs look up by id only. When nothing qualifies or matches, mVideo stays null and that
     * is what gets emitted.
     */
    private void queryVideo(ObservableEmitter<Video> emitter) throws Exception {
        Video mVideo = null;
        if (sourceType == EnumTabType.发布详情.getValue()) {
            if (!TextUtils.isEmpty(video.getVideoCode())) {
                mVideo = CollectionDatabase.getInstance().collectionDao().findByVideoCode(video.getVideoCode());
            } else if (!TextUtils.isEmpty(video.getMediaId())) {
                mVideo = CollectionDatabase.getInstance().collectionDao().findByMediaId(video.getMediaId());
            } else if (video.getId() != 0) {
                mVideo = CollectionDatabase.getInstance().collectionDao().findById(video.getId());
            }
        } else {
            mVideo = CollectionDatabase.getInstance().collectionDao().findById(video.getId());
        }

        emitter.onNext(mVideo);
    }

    private void onPlayerContainerClick(View view) {
        toggleFullscreen();
    }

    /**
     * Runs 100ms after a collect tap. It cancels pending ThreadUtils tasks, starts the collect
     * animation, and raises the like count.
     */
    private void playCollectAnimation() {
        ThreadUtils.cancelDelayed();
        mIvCollection.setImageResource(R.drawable.collect_anim_list);
        ((AnimationDrawable) mIvCollection.getDrawable()).start();
        if (hasLikeCount) {
            try {
                // Counts ending in "w" are left as they are. Otherwise "41" becomes "42" when
                // collected and 41 becomes 40 when not, and 9999 becomes "1w".
                if (video.getLikeCount() != null && video.getLikeCount().endsWith("w")) {
                    mTvCollection.setText(video.getLikeCount());
                } else {
                    int likeCount = 0;
                    if (!TextUtils.isEmpty(video.getLikeCount())) {
                        likeCount = Integer.parseInt(video.getLikeCount());
                    }
                    String count = null;
                    if (likeCount == 9999) {
                        count = "1w";
                    } else {
                        if (collected) {
                            likeCount += 1;
                            count = String.valueOf(likeCount);
                        } else if (likeCount > 0) {
                            likeCount -= 1;
                            count = String.valueOf(likeCount);
                        }
                    }
                    // When the count was 0 and the item is not collected, count stays null: the
                    // label is cleared and the stored count is not changed.
                    mTvCollection.setText(count);
                    if (!TextUtils.isEmpty(count)) {
                        video.setLikeCount(count);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies asset apng/<name>.png to a "<name>_pngs" path in the cache directory the first time,
     * then decodes it from there into the view asynchronously; later calls reuse the copy. Any
     * failure is dropped silently and the view keeps its image.
     */
    private void loadApngImage(ImageView imageView, String name) {
        try {
            InputStream stream = null;
            File cacheDir = new File(context.getCacheDir() + File.separator + name + "_pngs");
            if (!cacheDir.exists()) {
                stream = context.getAssets().open(String.format("apng/%s.png", name));
                FileUtils.copyStreamToFile(stream, cacheDir);
            }
            ApngDecoder.decodeApngAsyncInto(context, cacheDir, imageView);
        } catch (Throwable throwable) {

        }
    }

    /**
     * Reads the font from assets on every call; updateHotspotViews is the only caller.
     */
    private void applyCustomFont(TextView textView) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/mnjlx.ttf");
        textView.setTypeface(typeface);
    }

    /**
     * Clears the title background and sets its bottom padding and right margin in dp: (18, 80) for
     * long titles and (40, 140) on feed-ad pages.
     */
    private void adjustTitleLayout(int bottomPaddingDp, int rightMarginDp) {
        if (mTvTitle != null) {
            mTvTitle.setBackgroundResource(R.color.transparent);
            mTvTitle.setPadding(0, 0, 0, ScreenUtils.dpToPx(bottomPaddingDp));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                    mTvTitle.getLayoutParams();
            params.rightMargin = ScreenUtils.dpToPx(rightMarginDp);
        }
    }

    /**
     * The clear-ad view is shown only when "sp_show_clear_ad" and "configed_product" are both true
     * and "can_not_open_vip" is false.
     */
    private void updateClearAdVisibility(View adClearView) {
        boolean vipDisabled = PrefsStore.getInstance().getBoolean("can_not_open_vip");
        if (PrefsStore.getInstance().getBoolean("sp_show_clear_ad")
                && !vipDisabled
                && PrefsStore.getInstance().getBoolean("configed_product"))
            adClearView.setVisibility(View.VISIBLE);
        else
            adClearView.setVisibility(View.GONE);
    }

    /**
     * Shows the skin background and panel and hides the video mask. The percentage also sets the
     * player container's alpha, so 40 gives "40%" and an alpha of 0.4.
     */
    private void showSkinSetting(boolean defaultWechat, int transparency) {
        this.mIvSkinBg.setVisibility(View.VISIBLE);
        this.mIvSkinBg.setImageResource(defaultWechat ? R.mipmap.bg_wechat_skin_setting :
                R.mipmap.bg_qq_skin_setting);
        this.mIvVideoMask.setVisibility(View.GONE);
        this.mRlSkinSetting.setVisibility(View.VISIBLE);
        mTvSkinProgress.setText(transparency + "%");
        mSeekSkin.setProgress(transparency);
        this.mLayoutPlayerContainer.setAlpha((float) transparency * 0.01f);
    }

    /**
     * Turns every "#word" or "＃word" in the title into a TabLinkSpan. If one of the video's
     * comma-separated topics occurs in the match, the span carries that topic with hasTopic true;
     * otherwise it carries the raw match with false.
     */
    private SpannableStringBuilder highlightTopics(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        List<String> topics = null;
        if (!TextUtils.isEmpty(video.getTopic())) {
            topics = Arrays.asList(video.getTopic().split(","));
        }

        boolean hasTopic = false;
        boolean hasSet = false;
        // Matches a half- or full-width hash sign followed by CJK characters, Latin letters or
        // digits, ending at a word boundary.
        Pattern hashPattern = Pattern.compile("(?:\\#|＃)[\\u4E00-\\u9FA5a-zA-Z\\d]+\\b");
        Matcher matcher = hashPattern.matcher(builder);

        while (matcher.find()) {
            String match = matcher.group(0);
            if (!TextUtils.isEmpty(match) && topics != null) {
                // For the topic list "cat,dog" and the title "#cat video", the match "#cat"
                // contains "cat", so the span over "#cat" carries "cat" and hasTopic is true.
                for (String topic : topics) {
                    if (match.contains(topic)) {
                        hasTopic = true;
                        match = topic;
                        break;
                    } else {
                        hasTopic = false;
                    }
                }
            } else {
                hasTopic = false;
            }

            // The callback is read into the span now, so a listener set after the title is built
            // does not reach these spans.
            builder.setSpan(
                    new TabLinkSpan(match, hasTopic, ContextCompat.getColor(context, com.nordedor.xiu.R.color.white), callback),
                    matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasSet = true;
        }

        // The link movement method is set only when a span was added, so plain titles keep their
        // default touch handling.
        if (hasSet) {
            mTvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;

    }

    /**
     * The selection is rebuilt from the adapter on every change. For example, two selected items
     * give "至少选择3个兴趣(2/3)". The "立即推荐" text appears from three on.
     */
    private void updateCategoryHint() {
        try {
            // With no adapter or an empty list the old ids are kept and only the hint text is
            // refreshed.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                selectedCategoryIds.clear();
                for (Category category : this.adapter.getData()) {
                    if (category.isSelect()) {
                        selectedCategoryIds.add(category.getId());
                    }
                }
            }

            if (selectedCategoryIds.size() > 2) {
                mTvComplete.setText("立即推荐");
            } else if (selectedCategoryIds.size() > 0) {
                mTvComplete.setText("至少选择3个兴趣(" + selectedCategoryIds.size() + "/3)");
            } else {
                mTvComplete.setText("至少选择3个兴趣");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides between the special hotspot, the ordinary hotspot line and neither. The 同分类, 收藏,
     * 我的设置历史 and 发布详情 tabs skip it, so those pages keep the hotspot views as the layout set them.
     */
    private void updateHotspotViews() {
        try {
            DebugLogger.log("video...." + video.toString());
            if (!(sourceType == EnumTabType.同分类.getValue()
                    || sourceType == EnumTabType.收藏.getValue()
                    || sourceType == EnumTabType.我的设置历史.getValue()
                    || sourceType == EnumTabType.发布详情.getValue())) {
                // A positive hotspotId shows the special hotspot with its name cut by
                // StringUtils.truncate to 10, the custom font and the animated "hotspot" image.
                // With an empty name these views keep their earlier visibility.
                if (video.getHotspotId() > 0) {
                    mLlNorHotspot.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(video.getHotspotName())) {
                        mTvHotspot.setText(StringUtils.truncate(video.getHotspotName(), 10));

                        mIvHotspot.setVisibility(View.VISIBLE);
                        mTvHotspot.setVisibility(View.VISIBLE);
                        mTvHotspotEnd.setVisibility(View.VISIBLE);

                        applyCustomFont(mTvHotspot);
                        loadApngImage(mIvHotspot, "hotspot");
                    }
                } else if (video.isHotspot()) {// 普通热点
                    mLlNorHotspot.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(video.getName())) {
                        // The span range 0..4 covers the four characters "热点推荐" before the
                        // full-width bar, which get 20dp size, the yellow colour and bold; the
                        // name after the bar stays plain.
                        SpannableString string = new SpannableString("热点推荐｜" + video.getName());
                        string.setSpan(new AbsoluteSizeSpan(20, true), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        string.setSpan(new ForegroundColorSpan(GlobalApp.getAppContext().getResources().getColor(R.color.color_fff837))
                                , 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        string.setSpan(new StyleSpan(Typeface.BOLD)
                                , 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvNorHotspot.setText(string);
                    }
                    // The hotspot line replaces the title, so the title is hidden.
                    mTvTitle.setVisibility(View.GONE);
                    mIvHotspot.setVisibility(View.GONE);
                    mTvHotspot.setVisibility(View.GONE);
                    mTvHotspotEnd.setVisibility(View.GONE);
                } else {
                    mIvHotspot.setVisibility(View.GONE);
                    mTvHotspot.setVisibility(View.GONE);
                    mTvHotspotEnd.setVisibility(View.GONE);
                    mLlNorHotspot.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs at least three selected ids; for example [3, 7, 9] is sent as "3,7,9". With fewer, a
     * toast asks for three and nothing is sent.
     */
    private void submitCategorySelection() {
        if (selectedCategoryIds != null && selectedCategoryIds.size() > 2) {
            String selectedIds = TextUtils.join(",", selectedCategoryIds);
            if (callback != null) {
                callback.onCategoriesSelected(selectedIds);
            }
        } else {
            ToastHelper.getInstance().showTextToastSilently("最少要选择3个兴趣哦～");
        }
    }

    /**
     * Called after every handled click, so the first tap anywhere on the page dismisses the guide
     * and stops its animation.
     */
    private void hideGuideView() {
        if (mTvGuideView != null && mTvGuideView.getVisibility() == View.VISIBLE) {
            mTvGuideView.clearAnimation();
            mTvGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载广告
     */
    private void showFeedAd(TTDrawFeedAd mTTDrawFeedAd) {
        // Marks the video as having shown an ad; when init later runs again for this video, it
        // takes the next ad from NativeAdCache instead of showing this one again.
        try {
            video.setHasShownAd(true);
            adjustTitleLayout(40, 140);
            // 公用组件
            mTvHot.setVisibility(View.GONE);
            mIvSimilar.setVisibility(View.GONE);
            mTvDownload.setVisibility(View.GONE);

            mTvAdLogo.setVisibility(View.VISIBLE);
            mTvAdTitle.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvAdDownloadTitle.setVisibility(View.VISIBLE);
            mTvSetIcShow.setVisibility(View.GONE);
            mLlSetDynamicWallpaper.setVisibility(View.GONE);
            mTvWallpaperAuto.setVisibility(View.GONE);
            // The static wallpaper button stays visible and reads the ad's button text, acting as
            // the ad's main action next to tv_ad_download.
            mLlSetStaticWallpaper.setVisibility(View.VISIBLE);
            mTvAdDownloadDesc.setVisibility(View.VISIBLE);

            mLayoutOperate.setVisibility(View.GONE);

            mLayoutOperation.setVisibility(View.VISIBLE);

            mLayoutBottomMenu.setVisibility(View.VISIBLE);
            mLayoutAdDownload.setVisibility(View.GONE);

            updateClearAdVisibility(mIvOpenVip);

            mTvAdTitle.setText(mTTDrawFeedAd.getTitle());
            mTvTitle.setText(mTTDrawFeedAd.getDescription());
            mTvAdDownloadTitle.setText(mTTDrawFeedAd.getTitle());
            mBtnSetSWallpaper.setText(mTTDrawFeedAd.getButtonText());
            mTvAdDownload.setText(mTTDrawFeedAd.getButtonText());
            mTvAdDownloadDesc.setText(mTTDrawFeedAd.getDescription());

            // The player container is emptied but still passed to registerViewForInteraction
            // below; the ad's own view goes into mLayoutAdContainer.
            mLayoutPlayerContainer.removeAllViews();
            mLayoutAdContainer.removeAllViews();
            if (mTTDrawFeedAd.getAdView() != null) {
                mLayoutAdContainer.addView(mTTDrawFeedAd.getAdView());
            }

            mIvAdDownloadClose.setOnClickListener(this);
            mIvOpenVip.setOnClickListener(this);

            if (mTTDrawFeedAd.getIcon() != null) {
                GlideHelper.loadCenterCrop(mIvAdDownload, mTTDrawFeedAd.getIcon().getImageUrl());
            }
            // The click list stays empty; only the two views in creativeViews are registered as
            // creative click areas.
            ArrayList<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // 可根据广告想要展示的效果自定义添加点击区域
            creativeViews.add(mLlSetStaticWallpaper);
            creativeViews.add(mTvAdDownload);
            mTTDrawFeedAd.registerViewForInteraction(mLayoutPlayerContainer, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // On a show, the download bar is scheduled 5000ms later. The flag is cleared
                    // only once the bar is actually shown.
                    if (adVisible) {
                        ThreadUtils.postDelayed(() -> showDownloadBarOnUi(), 5 * 1000);
                    }
                }

                private void showDownloadBarOnUi() {
                    // The delayed task hops onto the UI thread with runOnUiThread, and only if the
                    // context is an Activity that is not finishing.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        ((Activity) context).runOnUiThread(() -> showDownloadBar());
                    }
                }

                private void showDownloadBar() {
                    adVisible = false;
                    if (mLayoutAdDownload != null) {
                        // The bottom menu slides out and the download bar takes its place; tapping
                        // the bar's close icon reverses this in onClick.
                        ViewAnimations.slideBottomOut(context, mLayoutBottomMenu);
                        mLayoutAdDownload.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Download listener only for download-type ads
            if (mTTDrawFeedAd.getInteractionType() == 4) {
                mTTDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        // Pause reports that repeat the stored byte count are ignored. A pause at
                        // 2048 bytes reported twice gives one toast; a later pause at 4096 gives
                        // another.
                        if (currBytes == pausedDownloadId) {
                            return;
                        }

                        pausedDownloadId = currBytes;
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
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Unlike the feed ad, this hides the whole operation panel and the ad labels, and the draw
     * view gets 49dp of bottom padding before going into the ad container.
     */
    private void showKsAd(KsDrawAd mKsDrawAd) {
        try {
            video.setHasShownAd(true);
            // 公用组件
            mLayoutOperation.setVisibility(View.GONE);

            mTvHot.setVisibility(View.GONE);

            mTvDownload.setVisibility(View.GONE);

            mIvSimilar.setVisibility(View.GONE);

            mTvAdLogo.setVisibility(View.GONE);
            mTvAdTitle.setVisibility(View.GONE);
            updateClearAdVisibility(mIvOpenVip);

            mLayoutPlayerContainer.removeAllViews();
            mLayoutAdContainer.removeAllViews();
            View view = mKsDrawAd.getDrawView(context);
            view.setPadding(0, 0, 0, ScreenUtils.dpToPx(49f));
            mLayoutAdContainer.addView(view);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sets up the image banner without auto play. Taps toggle the overlays, and each selected page
     * writes its URL into the video's cover and coverStand, so later actions on this video see the
     * image on screen.
     */
    private void initBanner() {
        mBannerCover.setImageLoader(new GlideImageLoader());
        mBannerCover.setBannerStyle(1);
        mBannerCover.setIndicatorGravity(6);

        mBannerCover.setOnBannerListener(position -> onBannerClick(position));
        mBannerCover.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                Logger.info("neil", TAG + " -> onPageSelected : " + i);
                if (imageUrls != null && imageUrls.size() > 0) {
                    video.setCoverStand(imageUrls.get(i));
                    video.setCover(imageUrls.get(i));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // imgList wins over convertImgList. If both are empty, imageUrls keeps its earlier value,
        // null for a new widget, and that is what the banner gets.
        if (video.getImgList() != null && !video.getImgList().isEmpty()) {
            imageUrls = video.getImgList();
        } else if (video.getConvertImgList() != null && !video.getConvertImgList().isEmpty()) {
            imageUrls = video.getConvertImgList();
        }
        mBannerCover.setImages(imageUrls);
        mBannerCover.setOffscreenPageLimit(3);
        mBannerCover.isAutoPlay(false);
        mBannerCover.start();
    }

    @SuppressWarnings("unchecked")
    private void initCategoryLayout() {
        // Shows the picker and fills a 3-column grid from the list cached under
        // "data_category_list". The list is copied, but the Category objects are the same, so
        // selection flags change the cached items too. If the cache has no list, the copy throws,
        // and the catch leaves the container visible and empty.
        try {
            Logger.info("neil", TAG + " -> initCategoryLayout");
            if (mLayoutCategoryContainer != null) {
                mLayoutCategoryContainer.setVisibility(View.VISIBLE);
                categories = (List<Category>) WeakCache.getInstance().get("data_category_list");
                List<Category> temp = new ArrayList<>(categories);

                mTvComplete.setOnClickListener(this);
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                manager.setSmoothScrollbarEnabled(true);
                mRvCategorys.setLayoutManager(manager);

                adapter = new CategorySelectAdapter(context, temp);
                adapter.setOnItemSelectListener((item, position) -> onCategoryClick(item, position));
                mRvCategorys.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the listeners that are needed whatever the page type. The cover is tappable only
     * for non-ad videos, so an ad page's cover does not toggle the overlays.
     */
    private void initClick() {
        Logger.info("neil", TAG + " -> initClick");
        this.mIvBack.setOnClickListener(this);
        mLlSetDynamicWallpaper.setOnClickListener(this);
        this.mTvCollection.setOnClickListener(this);
        this.mIvCollection.setOnClickListener(this);
        this.mTvDownload.setOnClickListener(this);
        if (video.getVideoType() != EnumVideoType.广告视频.getValue()) {
            mIvCover.setOnClickListener(this);
        }

        mSeekSkin.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, the percentage label and the player alpha follow the slider
                // live; nothing is saved until the touch ends.
                if (mLayoutPlayerContainer != null) {
                    mTvSkinProgress.setText(progress + "%");
                    mLayoutPlayerContainer.setAlpha((float) progress * 0.01f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.info("neil", TAG + " -> progress : " + seekBar.getProgress());
                // The final value is saved under the WeChat key for id -6666 and under the QQ key
                // for every other id.
                if (video != null && video.getId() == -6666) {
                    SpUtils.putInt("data_wechat_transparency", seekBar.getProgress());
                } else {
                    SpUtils.putInt("data_qq_transparency", seekBar.getProgress());
                }
            }
        });
    }

    public void toggleFullscreen() {
        // The overlay state lives in the RuntimeConfig reward flag, not in this widget, so every page
        // shares it. A true flag means the overlays are currently hidden: toggling shows them and
        // clears the flag.
        if (RuntimeConfig.getInstance().isRewardEnabled()) {
            showOverlayViews(true);
            RuntimeConfig.getInstance().setRewardEnabled(false);
        } else {
            hideOverlayViews(true);
            RuntimeConfig.getInstance().setRewardEnabled(true);
        }
    }

    /**
     * Sets the cover height, and for video URLs may switch the player to
     * RENDER_MODE_ADJUST_RESOLUTION. videoHeight starts at -1, the value of MATCH_PARENT, so
     * non-video pages and tall videos fill the container.
     */
    public void adjustCoverLayout(SimpleDraweeView draweeView, int videoMode) {
        int videoHeight = -1;
        boolean adjustLayout = false;
        if (video != null && playerInfo != null && VideoWallpaperHelper.isVideoFile(playerInfo.playURL)) {
            double ratio ;

            if (video.getWidth() > 0 && video.getHeight() > 0) {
                // Height over width must be above 0 and below 1.6. A 1920x1080 video gives 0.5625,
                // so on a 1080px-wide screen the cover is 607px high; a 1080x1920 video gives 1.78
                // and stays full height.
                ratio = (double) video.getHeight() / video.getWidth();
                if (ratio > 0 && ratio < 1.6) {
                    int screenWidth = ScreenUtils.getMetricsWidth();
                    videoHeight = (int) (screenWidth * ratio);
                    adjustLayout = true;
                }
            } else {
                // Without stored sizes, local or user-set videos read the ratio from the file,
                // with the same 0..1.6 window.
                if (playerInfo != null && (video.getSource() == EnumTabType.本地视频.getValue()
                        || video.getSource() == EnumTabType.我设置的来电秀.getValue()
                        || video.getSource() == EnumTabType.锁屏.getValue()
                        || video.getSource() == EnumTabType.壁纸.getValue())) {
                    ratio = VideoWallpaperHelper.getVideoAspectRatio(playerInfo.playURL);
                    if (ratio > 0 && ratio < 1.6) {
                        int screenWidth = ScreenUtils.getMetricsWidth();
                        videoHeight = (int) (screenWidth * ratio);
                        adjustLayout = true;
                    }
                } else if (videoMode == EnumVideoModeType.小图模式.getValue()
                        || videoMode == 4) {
                    videoHeight = (int) (ScreenUtils.getMetricsWidth() * 0.56);
                } else if (videoMode == 5) {
                    videoHeight = (int) (ScreenUtils.getMetricsWidth() * 0.78);
                } else if (videoMode == EnumVideoModeType.方图模式.getValue()) {
                    videoHeight = ScreenUtils.getMetricsWidth();
                } else if (videoMode == 6) {
                    videoHeight = (int) (ScreenUtils.getMetricsWidth() * 1.3);
                }
            }
            // The render mode changes only when a measured ratio fit the window or the video asks
            // for it through isAdjust().
            if (adjustLayout || video.isAdjust()) {
                if (playerInfo.txVodPlayer != null) {
                    playerInfo.txVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                }
            }
        }

        // The cover always gets fresh params, full width and centred, even when no rule above
        // changed the height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        draweeView.setLayoutParams(params);
    }

    /**
     * Set this before init so the title's topic spans also receive it.
     */
    public void setActionListener(PanoramaListener callback) {
        this.callback = callback;
    }

    /**
     * Shows the back button, counter, operation panel, bottom menu and rank/compilation label,
     * sliding them in when animate is true. toggleFullscreen uses the animated form and
     * refreshOverlay the instant form.
     */
    public void showOverlayViews(boolean animate) {
        try {
            if (animate) {
                ViewAnimations.slideLeftIn(context, mIvBack);
                if (isMultiImage())
                    ViewAnimations.slideLeftIn(context, mTvCollections);
                ViewAnimations.slideRightIn(context, mLayoutOperate);
                ViewAnimations.slideBottomIn(context, mLayoutBottomMenu);
                if (video != null && (video.getRankConfigId() > 0 || video.getCompilationId() > 0)) {
                    ViewAnimations.slideBottomIn(context, mTvHot);
                }
            } else {
                mIvBack.setVisibility(View.VISIBLE);
                if (isMultiImage())
                    mTvCollections.setVisibility(View.VISIBLE);
                mLayoutOperate.setVisibility(View.VISIBLE);
                mLayoutBottomMenu.setVisibility(View.VISIBLE);
                if (video != null && (video.getRankConfigId() > 0 || video.getCompilationId() > 0)) {
                    mTvHot.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the shared overlay flag without animation, so a newly built page matches the state
     * left by other pages.
     */
    public void refreshOverlay() {
        if (RuntimeConfig.getInstance().isRewardEnabled())
            hideOverlayViews(false);
        else
            showOverlayViews(false);

    }

    /**
     * Changes only the icon and never the collected field. On 发布详情 a collected item with no count
     * is given "1" so the label does not stay empty.
     */
    public void updateCollectStatus(boolean collected) {
        Logger.info("neil", " -> updateCollectStatus : " + collected);
        if (hasLikeCount && collected && video != null
                && sourceType == EnumTabType.发布详情.getValue()
                && TextUtils.isEmpty(video.getLikeCount())) {
            video.setLikeCount("1");
            mTvCollection.setText("1");
        }
        mIvCollection.setImageDrawable(GlobalApp.getAppContext().getResources().getDrawable(
                collected ? R.drawable.icon_collected : R.drawable.icon_uncollect
        ));
    }

    @Override
    public void onClick(View view) {
        // Each case forwards to the listener or changes local UI. After the switch hideGuideView
        // runs for every id, except when the collect case returns early.
        switch (view.getId()) {
            case R.id.btn_set_video:
                if (callback != null)
                    callback.onSetCallShow(video, true);
                break;
            case R.id.iv_ad_download_close:
                if (mLayoutAdDownload != null) {
                    mLayoutAdDownload.setVisibility(View.GONE);
                    ViewAnimations.slideBottomIn(context, mLayoutBottomMenu);
                }
                break;
            case R.id.iv_back:
                if (callback != null)
                    callback.onBackClick(this.position, video.getId() == -12345678);
                break;
            case R.id.iv_open_vip:
                if (callback != null)
                    callback.onOpenVipClick(video);
                break;
            case R.id.iv_collection:
                // Taps rejected by isClickAllowed(500) return at once, so neither the toggle nor
                // hideGuideView runs.
                if (!LoginChecker.isClickAllowed(500))
                    return;
                if (callback != null) {
                    // The state flips before anything else. Collecting posts the animation for
                    // 100ms later; uncollecting lowers the count at once, for example "12" to
                    // "11", while "0" shows "赞" and keeps the stored count. A null or non-numeric
                    // count makes parseInt throw, and the label is left as it was.
                    collected = !collected;
                    video.setIsCollect(collected);
                    if (!collected) {
                        mIvCollection.setImageDrawable(GlobalApp.getAppContext().getResources().getDrawable(R.drawable.icon_uncollect));
                        try {
                            if (video.getLikeCount() != null && video.getLikeCount().endsWith("w")) {
                                mTvCollection.setText(video.getLikeCount());
                            } else {
                                int likeCount = Integer.parseInt(video.getLikeCount());
                                String count = "赞";
                                String countSave = "";
                                if (likeCount > 0) {
                                    count = String.valueOf(likeCount - 1);
                                    countSave = String.valueOf(likeCount - 1);
                                }
                                mTvCollection.setText(count);
                                if (!TextUtils.isEmpty(countSave)) {
                                    video.setLikeCount(countSave);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ThreadUtils.postDelayed(() -> playCollectAnimation(), 100);
                    }
                    // The listener always receives the already toggled value together with this
                    // page's position.
                    callback.onCollectChanged(collected, video, position);
                }
                break;
            case R.id.iv_creator_avatar:
            case R.id.tv_creator_name:
                if (callback != null)
                    callback.onCreatorClick(video);
                break;
            case R.id.iv_similar_video:
                if (callback != null && !TextUtils.isEmpty(video.getCategory()))
                    callback.onSimilarClick(EnumTabType.同分类.getValue(), true);
                break;
            case R.id.iv_hotspot:
            case R.id.tv_hotspot:
            case R.id.tv_hotspot_end:
                if (callback != null)
                    callback.onHotspotClick(EnumTabType.热门视频.getValue(), true);
                break;
            case R.id.ll_hot:
            case R.id.tv_hot:
                // Same priority as the label built in initCommonViewAndAction: a rank id opens the
                // rank, otherwise the compilation.
                if (callback != null && video != null) {
                    if (video.getRankConfigId() > 0) {
                        callback.onRankClick(video);
                    } else {
                        callback.onCompilationClick(video);
                    }
                }
                break;
            case R.id.iv_switch_hd:
                if (callback != null) {
                    // hdEnabled starts from the video's current HD use and is toggled per tap. The
                    // icon, the label and the callback all use the toggled value.
                    hdEnabled = !hdEnabled;
                    mIvSwitchHd.setImageResource(hdEnabled ? R.mipmap.icon_switch_low : R.mipmap.icon_switch_high);
                    mTvSetWallpaper.setText(hdEnabled ? "设为高清壁纸" : "设为标清壁纸");
                    callback.onSwitchHd(video, hdEnabled);
                }
                break;
            case R.id.iv_make_template:
                if (callback != null)
                    callback.onMakeTemplateClick(video);
                break;
            case R.id.tv_lockScreen:
                if (callback != null)
                    callback.onSetLockScreen(video, false);
                break;
            case R.id.tv_text_lockScreen:
                if (callback != null)
                    callback.onSetLockScreen(video, true);
                break;
            case R.id.tv_wallpaper_auto:
                if (callback != null) {
                    callback.onWallpaperAutoClick(this.video);
                }
                break;
            case R.id.tv_guide_view:
                if (callback != null)
                    callback.onGuideClick(video);
                break;
            case com.nordedor.xiu.R.id.tv_close:
                if (callback != null) {
                    // With closeMode set, the video name chooses between wallpaper, lock screen
                    // and call show; otherwise the listener is asked to close the setting.
                    if (closeMode) {
                        if (TextUtils.equals(video.getName(), "我的壁纸")) {
                            callback.onSetWallpaper(video);
                        } else if (TextUtils.equals(video.getName(), "我的锁屏")) {
                            callback.onSetLockScreen(video, false);
                        } else {
                            callback.onSetCallShow(video, false);
                        }
                    } else {
                        callback.onCloseSetting();
                    }
                }
                break;
            case R.id.tv_complete_select:
                Logger.info("neil", TAG + " -> complete_select");
                submitCategorySelection();
                break;
            case R.id.tv_ringtone:
                if (callback != null)
                    callback.onSetRingtone(this.video);
                break;
            case R.id.tv_charge_video:
                if (callback != null)
                    callback.onChargeVideoClick(this.video);
                break;
            case R.id.tv_set_icshow:
                if (callback != null) {
                    // Uses the same ROM check that chose this button's label, so the action
                    // matches the text shown.
                    if (RomUtils.isNotEmuiOrHarmony12()) {
                        callback.onVideoButtonClick(this.video, EnumVideoBtnClickType.设微信皮肤.getValue());
                    } else {
                        callback.onSetCallShow(this.video, true);
                    }
                }
                break;
            case R.id.tv_download:
                if (callback != null) {
                    callback.onDownloadClick(this.video);
                }
                break;
            case R.id.ll_set_static_wallpaper:
            case R.id.ll_set_dynamic_wallpaper:
                if (callback != null) {
                    callback.onSetWallpaper(this.video);
                }
                break;
            // Taps on the player, banner or cover all toggle the shared overlay state.
            case R.id.fl_player_container:
            case R.id.banner_cover:
            case R.id.iv_cover:
                Logger.info("neil", TAG + " -> click");
                toggleFullscreen();
                break;
            default:
                break;
        }
        hideGuideView();
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }


    /**
     * Mirror of showOverlayViews. The image counter is hidden at once even when animate is true,
     * while the other views slide out.
     */
    public void hideOverlayViews(boolean animate) {
        try {
            if (animate) {
                ViewAnimations.slideLeftOut(context, mIvBack);
                if (isMultiImage())
                    mTvCollections.setVisibility(View.GONE);
                ViewAnimations.slideRightOut(context, mLayoutOperate);
                ViewAnimations.slideBottomOut(context, mLayoutBottomMenu);
                if (video != null && (video.getRankConfigId() > 0 || video.getCompilationId() > 0)) {
                    ViewAnimations.slideBottomOut(context, mTvHot);
                }
            } else {
                mIvBack.setVisibility(View.GONE);
                if (isMultiImage())
                    mTvCollections.setVisibility(View.GONE);
                mLayoutOperate.setVisibility(View.GONE);
                mLayoutBottomMenu.setVisibility(View.GONE);
                if (video != null && (video.getRankConfigId() > 0 || video.getCompilationId() > 0)) {
                    mTvHot.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point after the page's view is inflated. Order matters: bind views, register the two
     * unbound buttons, set the root id, work out hasLikeCount and usesLocalCover, run initView,
     * initCollectStatus and initClick, then build the ad, picker or normal page. Any exception is
     * printed and stops the remaining steps.
     */
    public void init(View view) {
        try {
            Logger.info("neil", TAG + " -> init");
            ButterKnife.bind(this, view);
            // 设置 and 充电/微信 have no bound field; onClick handles their ids like the others'
            view.findViewById(R.id.btn_set_video).setOnClickListener(this);
            view.findViewById(R.id.tv_charge_video).setOnClickListener(this);
            // The root view's id becomes the page position, so the page can be found by its
            // position.
            view.setId(this.position);
            // Like counts are off for local, creation, album-template and call-show pages, and for
            // any tab other than 发布详情 or 收藏 when the count is empty. For example a 收藏 entry with
            // an empty count keeps them on and is given "1" just below.
            if (sourceType == EnumTabType.本地视频.getValue() || sourceType == EnumTabType.创作.getValue()
                    || sourceType == EnumTabType.影集模板.getValue() || sourceType == EnumTabType.我设置的来电秀.getValue()
                    || (sourceType != EnumTabType.发布详情.getValue() && sourceType != EnumTabType.收藏.getValue()
                    && TextUtils.isEmpty(video.getLikeCount()))) {
                hasLikeCount = false;
            } else {
                hasLikeCount = true;
            }
            if (hasLikeCount && video != null && sourceType == EnumTabType.收藏.getValue()
                    && TextUtils.isEmpty(video.getLikeCount())) {
                video.setLikeCount("1");
            }
            if (video != null) {
                // Created videos with no cover but a local play path get a frame from the file at
                // 500000 microseconds, half a second in, centre-cropped.
                usesLocalCover = video.getSource() == EnumTabType.创作.getValue()
                        && TextUtils.isEmpty(video.getCover()) &&
                        this.playerInfo != null && !TextUtils.isEmpty(this.playerInfo.playURL);
                if (usesLocalCover) {
                    GlideHelper.loadUriWithOptions(mIvCover, Uri.fromFile(new File(playerInfo.playURL)),
                            new RequestOptions()
                                    .frame(500000)
                                    .centerCrop()
                    );
                }
                initView();
                initCollectStatus();
                initClick();
                if (video.getVideoType() == EnumVideoType.广告视频.getValue()) {
                    // A video that already showed an ad takes the next preloaded one and removes
                    // it from NativeAdCache. When three or fewer remain, an AdShowEvent tagged
                    // with MainActivity's simple name and the 详情页沉浸式视频 code is posted.
                    if (video.hasShownAd()) {
                        Object nativeAd = NativeAdCache.getInstance().peekPreloadedAd();
                        if (nativeAd != null) {
                            if (nativeAd instanceof TTDrawFeedAd) {
                                video.setTtDrawFeedAd((TTDrawFeedAd) nativeAd);
                            } else if (nativeAd instanceof KsDrawAd) {
                                video.setKsDrawAd((KsDrawAd) nativeAd);
                            }

                            int leftCacheSize = NativeAdCache.getInstance().removePreloadedAd();
                            if (leftCacheSize <= 3) {
                                EventBus.getDefault().post(new AdShowEvent(MainActivity.class.getSimpleName()
                                        , EnumAdShowType.详情页沉浸式视频.getCode()));
                            }
                        }
                    }

                    // A TTDrawFeedAd is used when present; a KsDrawAd only when there is none.
                    // With neither, the page shows no ad content.
                    if (video.getTtDrawFeedAd() != null) {
                        showFeedAd(video.getTtDrawFeedAd());
                    } else if (video.getKsDrawAd() != null) {
                        showKsAd(video.getKsDrawAd());
                    }
                } else {
                    // Id -12345678 builds the category picker in place of the media controls;
                    // onBackClick also receives whether the page has this id.
                    if (video.getId() == -12345678) {
                        this.mLayoutOperate.setVisibility(View.GONE);
                        this.mTvSetIcShow.setVisibility(View.GONE);
                        this.mLlSetDynamicWallpaper.setVisibility(View.GONE);
                        this.mIvOpenVip.setVisibility(View.GONE);
                        this.mIvSimilar.setVisibility(View.GONE);
                        this.mTvTitle.setVisibility(View.GONE);
                        this.mTvHot.setVisibility(View.GONE);
                        initCategoryLayout();
                        updateCategoryHint();
                    } else {
                        initCommonViewAndAction();
                        // Multi-image pages swap the cover for the banner and show the image
                        // count; single pages do the reverse.
                        if (isMultiImage()) {
                            mIvCover.setVisibility(View.GONE);
                            mBannerCover.setVisibility(View.VISIBLE);
                            mTvCollections.setVisibility(View.VISIBLE);
                            mTvCollections.setText("" + video.getImageNum());
                            mViewSpace.setVisibility(View.VISIBLE);
                            initBanner();
                        } else {
                            mIvCover.setVisibility(View.VISIBLE);
                            mBannerCover.setVisibility(View.GONE);
                            mTvCollections.setVisibility(View.GONE);
                            mViewSpace.setVisibility(View.GONE);
                        }

                        // Applies the shared overlay state last, after every view of the normal
                        // page has its content.
                        refreshOverlay();
                    }
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
