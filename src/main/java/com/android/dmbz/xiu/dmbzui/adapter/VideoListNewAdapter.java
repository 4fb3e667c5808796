/*
 * Feeds a RecyclerView with a mixed list of Video items, some of which wrap native feed ads from
 * three ad SDKs (TTFeedAd, NativeUnifiedADData, KsNativeAd). getItemViewType turns each item,
 * together with the constructor's listType, into an integer view type. onCreateViewHolder inflates
 * a matching layout and holder for that integer, and onBindViewHolder casts the holder back and
 * calls its bindVideo. Content holders load covers through Glide or Fresco and forward taps to the
 * VideoClickListener, while ad holders register their views with the ad SDK and send show, click
 * and close events to the user-action log. setVideos and setNewData keep the caller's list object
 * itself, so insertVideos and removeAdVideo later change that same list.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.history.HistoryVideoFragment;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.enums.EnumCollectQueryType;
import com.android.dmbz.xiu.model.enums.EnumShowType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecViewHolder;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import app.ads.AdConfigManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.util.AppPaths;
import app.util.FrescoHelper;
import app.util.GlideHelper;
import app.util.StringUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;
import app.util.DateUtils;
import app.util.ViewAnimations;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and must
 * cast it. The casts only hold because getItemViewType and onCreateViewHolder agree on which
 * holder class each integer type gets; changing one mapping without the other ends in a
 * ClassCastException.
 */
public class VideoListNewAdapter extends RecyclerView.Adapter {
    /**
     * Compared with the value of EnumTabType.草稿箱 in VideoViewHolder.bindVideo; a match makes the
     * row title a formatted timestamp instead of hiding it.
     */
    private int tabType;
    private Activity activity;
    /**
     * Backing list, null until setVideos, setNewData or insertVideos supplies one; getItemCount
     * reports 0 while it is null.
     */
    private List<Video> videos;
    private ItemCallback itemCallback;
    private VideoClickListener clickListener;
    /**
     * Fixed at construction. For items that carry no ad and no positive rankId, getItemViewType
     * returns it as the view type when it is 17, 15, 6, 10 or 11, and returns 0 for any other
     * value.
     */
    private int listType;
    private LayoutInflater inflater;
    /**
     * When true, VideoViewHolder and LocalVideoViewHolder show a selection checkbox. It is read on
     * each bind, so a change only appears on rows that are bound again.
     */
    private boolean editMode;
    /**
     * Byte count from the last pause toast, shared by every TTFeedAd download listener of this
     * adapter, so a repeated pause report at the same byte count shows no second toast.
     */
    private long pausedBytes = 0;
    /**
     * Maps each ad holder to the one download listener it currently owns. The weak keys let
     * holders that are no longer referenced be collected, and the mapping is how an older listener
     * learns it has been replaced.
     */
    private Map<BaseAdViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();
    /**
     * Supplies whether a row's checkbox starts checked (canOpenVideo) and is told about checkbox
     * taps (canShareVideo); both calls are skipped while it is null.
     */
    private HistoryVideoFragment.HistoryCallback selectionListener;

    /**
     * The Activity is kept for the adapter's lifetime and reused by Glide, by the TTFeedAd and
     * NativeUnifiedADData registration calls, and for font asset loading.
     */
    public VideoListNewAdapter(Activity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Logs an adv_close event for the list feed ad space. gdtType must be the name() of an
     * EnumAdType constant, because valueOf throws IllegalArgumentException for any other string;
     * the shown callers pass EnumAdType constants' name(), so the lookup resolves. The gromore
     * property records whether AdConfigManager has union ads enabled for this space, and adv_type
     * is the fixed value 4.
     */
    private void reportAdClose(String gdtType) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_close")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getValue())
                .buildProperties("adv_plat_type", EnumAdType.valueOf(gdtType).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getValue()))
                .buildProperties("adv_type", 4));
    }

    /**
     * Same event shape as reportAdClose under the adv_show name, plus an ecpm string. The
     * KsNativeAd and NativeUnifiedADData paths pass an empty ecpm; only the TTFeedAd show callback
     * can supply a value.
     */
    private void reportAdShow(String ecpm, String gdtType) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_show")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getValue())
                .buildProperties("ecpm", ecpm)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(gdtType).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getValue()))
                .buildProperties("adv_type", 4));
    }

    /**
     * Declares no methods; setItemCallback only stores an instance of it.
     */
    public interface ItemCallback {

    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }


    /**
     * Call this before holders are created. onCreateViewHolder attaches the item click handler
     * only when a listener is already set, so holders made earlier never get that handler.
     */
    public void setClickListener(VideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null or empty list is ignored, so this cannot clear the adapter. Otherwise the given list
     * object itself becomes the backing list and every row is redrawn.
     */
    public void setVideos(List<Video> videos) {
        if (videos != null && !videos.isEmpty()) {
            this.videos = videos;
            // A full redraw because the new list can differ from the old one in any row, and no
            // finer change set is computed.
            notifyDataSetChanged();
        }
    }

    public List<Video> getData() {
        return videos;
    }

    @Override
    public int getItemCount() {
        if (videos != null) {
            return videos.size();
        }
        return 0;
    }

    /**
     * Items with no ad object are checked first. Such an item becomes type 13 when its rankId is
     * positive, otherwise it takes listType for the five list types that have their own layouts,
     * otherwise 0. Ad items are tried in a fixed order: TTFeedAd, then NativeUnifiedADData, then
     * KsNativeAd. An item carrying more than one ad object is therefore typed by the first of
     * these that is non-null.
     */
    @Override
    public int getItemViewType(int position) {
        if (videos != null) {
            Video video = videos.get(position);
            if (video != null && video.getTtFeedAd() == null && video.getGdtFeedAd() == null && video.getKsFeedAd() == null) {
                if (video.getRankId() > 0) {
                    return 13;
                } else if (listType == 17) {
                    return 17;
                } else if (listType == 15) {
                    return 15;
                } else if (listType == 6) {
                    return 6;
                } else if (listType == 10) {
                    return 10;
                } else if (listType == 11) {
                    return 11;
                } else {
                    return 0;
                }
            } else if (video != null && video.getTtFeedAd() != null) {
                // TTFeedAd image modes map to view types as follows: 2 to 2, 3 to 3, 4 to 1, 16 to
                // 5, and 15, 5 and 166 all to 12. Any other mode falls back to 0 and is bound by a
                // plain VideoViewHolder.
                if (video.getTtFeedAd().getImageMode() == 2) {
                    return 2;
                } else if (video.getTtFeedAd().getImageMode() == 3) {
                    return 3;
                } else if (video.getTtFeedAd().getImageMode() == 4) {
                    return 1;
                } else if (video.getTtFeedAd().getImageMode() == 16) {
                    return 5;
                } else if (video.getTtFeedAd().getImageMode() == 15) {
                    return 12;
                } else if (video.getTtFeedAd().getImageMode() == 5) {
                    return 12;
                } else if (video.getTtFeedAd().getImageMode() == 166) {
                    return 12;
                } else {
                    return 0;
                }
            } else if (video != null && video.getGdtFeedAd() != null) {
                // NativeUnifiedADData pattern types 4, 1 and 3 map to view types 7, 8 and 9; any
                // other pattern falls back to 0.
                if (video.getGdtFeedAd().getAdPatternType() == 4) {
                    return 7;
                } else if (video.getGdtFeedAd().getAdPatternType() == 1) {
                    return 8;
                } else if (video.getGdtFeedAd().getAdPatternType() == 3) {
                    return 9;
                } else {
                    return 0;
                }
            } else if (video != null && video.getKsFeedAd() != null) {
                // Every KsNativeAd item shares type 4, whatever its content.
                return 4;
            } else {
                return 0;
            }
        }
        // Only reached with a null list, which getItemCount already reports as empty.
        return super.getItemViewType(position);
    }

    /**
     * Both layout variables start at the plain recommend layout, which the default branch inflates
     * for type 0. Several view types share a holder class with different layouts; for example,
     * types 3, 4 and 8 all build LargeAdViewHolder, which looks up its child views by the same ids
     * in whichever layout it receives.
     */
    @NonNull

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recViewHolder = null;
        int layoutId = R.layout.item_recommend_new;
        int adLayoutId = R.layout.item_recommend_new;
        switch (viewType) {
            case 1:
                adLayoutId = R.layout.item_ad_group_pic_new;
                recViewHolder = new GroupAdViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 2:
                adLayoutId = R.layout.item_ad_small_pic_new;
                recViewHolder = new SmallAdViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 3:
                adLayoutId = R.layout.item_ad_tt_large_pic_new;
                recViewHolder = new LargeAdViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 4:
                adLayoutId = R.layout.item_ad_ks_large_pic_new;
                recViewHolder = new LargeAdViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 5:
                adLayoutId = R.layout.item_ad_vertical_pic_new;
                recViewHolder = new VerticalAdViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 6:
                layoutId = R.layout.item_category_new;
                recViewHolder = new WaterFallVideoHolder(inflater.inflate(layoutId, parent, false));
                break;
            case 7:
                adLayoutId = R.layout.item_ad_gdt_small_new;
                recViewHolder = new SmallAdViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 8:
                adLayoutId = R.layout.item_ad_gdt_large_pic_new;
                recViewHolder = new LargeAdViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 9:
                adLayoutId = R.layout.item_ad_gdt_group_pic_new;
                recViewHolder = new GroupAdViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 10:
                adLayoutId = R.layout.item_local_video;
                recViewHolder = new LocalVideoViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 11:
                adLayoutId = R.layout.item_static_category;
                recViewHolder = new WallpaperViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 12:
                adLayoutId = R.layout.item_ad_tt_video_new;
                recViewHolder = new TtVideoAdViewHolder(inflater.inflate(adLayoutId, parent, false));
                break;
            case 13:
                layoutId = R.layout.item_list_rank_new;
                recViewHolder = new RankViewHolder(inflater.inflate(layoutId, parent, false));
                break;
            case 15:
                layoutId = R.layout.item_funny_new;
                recViewHolder = new FunnyViewHolder(inflater.inflate(layoutId, parent, false));
                break;
            case 17:
                layoutId = R.layout.item_hot_search_new;
                recViewHolder = new HotSearchViewHolder(inflater.inflate(layoutId, parent, false));
                break;
            default:
                recViewHolder = new VideoViewHolder(inflater.inflate(layoutId, parent, false));
                break;
        }
        // The handler reads the row's layout position at tap time instead of capturing it now,
        // because the holder is later bound to other positions. VideoViewHolder,
        // HotSearchViewHolder, FunnyViewHolder and LocalVideoViewHolder replace this handler in
        // their bindVideo.
        if (clickListener != null) {
            RecyclerView.ViewHolder finalRecViewHolder = recViewHolder;
            recViewHolder.itemView.setOnClickListener(v -> onItemViewClick(finalRecViewHolder, v));
        }
        return recViewHolder;
    }

    /**
     * Switches on the holder's own view type, fixed when onCreateViewHolder built it, and hands
     * the item at this position to that holder's bindVideo. Every type getItemViewType can return
     * has a case here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // Type 0 also receives ad items whose mode or pattern is not mapped, and
                // VideoViewHolder binds them like ordinary videos.
                final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.bindVideo(videos.get(position), position);
                break;
            case 1:
            case 9:
                final GroupAdViewHolder groupAdViewHolder = (GroupAdViewHolder) holder;
                groupAdViewHolder.bindVideo(videos.get(position), position);
                break;
            case 2:
            case 7:
                final SmallAdViewHolder smallAdViewHolder = (SmallAdViewHolder) holder;
                smallAdViewHolder.bindVideo(videos.get(position), position);
                break;
            case 3:
            case 4:
            case 8:
                final LargeAdViewHolder largeAdViewHolder = (LargeAdViewHolder) holder;
                largeAdViewHolder.bindVideo(videos.get(position), position);
                break;
            case 5:
                final VerticalAdViewHolder verticalAdViewHolder = (VerticalAdViewHolder) holder;
                verticalAdViewHolder.bindVideo(videos.get(position), position);
                break;
            case 6:
                final WaterFallVideoHolder waterFallVideoHolder = (WaterFallVideoHolder) holder;
                waterFallVideoHolder.bindVideo(videos.get(position), position);
                break;
            case 10:
                final LocalVideoViewHolder localVideoHolder = (LocalVideoViewHolder) holder;
                localVideoHolder.bindVideo(videos.get(position), position);
                break;
            case 11:
                final WallpaperViewHolder wallAdViewHolder = (WallpaperViewHolder) holder;
                wallAdViewHolder.bindVideo(videos.get(position), position);
                break;
            case 12:
                final TtVideoAdViewHolder ttViewHolder = (TtVideoAdViewHolder) holder;
                ttViewHolder.bindVideo(videos.get(position), position);
                break;
            case 13:
                final RankViewHolder rankViewHolder = (RankViewHolder) holder;
                rankViewHolder.bindVideo(videos.get(position), position);
                break;
            case 15:
                final FunnyViewHolder funnyViewHolder = (FunnyViewHolder) holder;
                funnyViewHolder.bindVideo(videos.get(position), position);
                break;
            case 17:
                final HotSearchViewHolder hotSearchViewHolder = (HotSearchViewHolder) holder;
                hotSearchViewHolder.bindVideo(videos.get(position), position);
                break;
        }
    }

    /**
     * Creates the backing list on first use. A null or empty list changes nothing. pos must lie
     * between 0 and the current size, or addAll throws IndexOutOfBoundsException. Example: with 10
     * items, inserting 3 at 4 shifts the old items 4 to 9 to positions 7 to 12, and rows 4 to 6
     * are announced as new.
     */
    public void insertVideos(int pos, List<Video> list) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            videos.addAll(pos, list);
            notifyItemRangeInserted(pos, list.size());
        }
    }

    /**
     * Common shape for every ad holder. Each subclass fills titleView, descView and dislikeView
     * from its layout and builds a MediationViewBinder, which bindTtAd hands to the TTFeedAd
     * registration. Instances also serve as keys in downloadListeners.
     */
    private static class BaseAdViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected TextView descView;
        protected LinearLayout dislikeView;
        protected MediationViewBinder binder = null;

        public BaseAdViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 快手广告
     */
    private void bindKsAd(final BaseAdViewHolder holder, KsNativeAd ad, int position) {
        // Only the item view is handed to the SDK as clickable, and the item view's context must
        // be an Activity because of the cast. Clicks and shows are logged through reportAdClick
        // and reportAdShow; no ecpm is read here, so the show carries an empty string.
        List<View> clickListener = new ArrayList<>();
        clickListener.add(holder.itemView);
        ad.registerViewForInteraction((Activity) holder.itemView.getContext(), (ViewGroup) holder.itemView, clickListener, new KsNativeAd.AdInteractionListener() {
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                reportAdClick(EnumAdType.快手.name());
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                reportAdShow("", EnumAdType.快手.name());
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        // Interaction type 1 shows the app name as the title and any other type shows the product
        // name. Type 4 also turns the description view into a live download status label.
        holder.titleView.setText(ad.getInteractionType() == 1 ? ad.getAppName() : ad.getProductName());
        holder.descView.setText(ad.getAdDescription());
        if (ad.getInteractionType() == 4) {
            bindKsDownloadListener(holder.descView, ad);
        }

    }

    /**
     * Rewrites the given TextView on every download state. Idle and failure restore the ad's own
     * action text; start, finish and install show fixed labels (开始下载 start download, 立即安装 install
     * now, 立即打开 open now). Progress is shown as a count out of 100, so 42 becomes "42/100".
     */
    private void bindKsDownloadListener(final TextView download, final KsNativeAd ad) {
        ad.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                download.setText(ad.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                download.setText("开始下载");
            }

            @Override
            public void onProgressUpdate(int total) {
                download.setText(String.format("%s/100", total));
            }

            @Override
            public void onDownloadFinished() {
                download.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
                download.setText(ad.getActionDescription());
            }

            @Override
            public void onInstalled() {
                download.setText("立即打开");
            }
        });
    }

    /**
     * 穿山甲广告
     */
    private void bindTtAd(final BaseAdViewHolder holder, final TTFeedAd ad, MediationViewBinder binder, int position) {
        // The item view, title and description are registered as clickable and the item view alone
        // as the creative area, with no close button, so a tap on any of them reaches the
        // interaction listener. A fresh interaction listener is built on every bind. titleView and
        // descView must be non-null for the text calls. The dislike hook is attached afterwards,
        // and for interaction type 4 the download listener as well.
        LogUtils.logLocated("neil", " -> bindTTData : " + holder);
        List<View> clickListener = new ArrayList<>();
        clickListener.add(holder.itemView);
        clickListener.add(holder.titleView);
        clickListener.add(holder.descView);
        List<View> creativeListener = new ArrayList<>();
        creativeListener.add(holder.itemView);
        // Registers with the adapter's Activity, whereas bindKsAd takes the Activity from the item
        // view's context.
        ad.registerViewForInteraction(activity,
                (ViewGroup) holder.itemView, //容器
                clickListener, //可点击的view
                creativeListener,
                null, //关闭按钮
                createTtInteractionListener(), binder);
        holder.titleView.setText(ad.getTitle());
        holder.descView.setText(ad.getDescription());
        bindTtDislike(holder, ad, position);
        if (ad.getInteractionType() == 4) {
            bindTtDownloadListener(holder, ad);
        }
    }

    /**
     * Holders without a dislike view return early. The dislike dialog is fetched for the current
     * ad on each bind, and the tap handler captures the bind-time position, which is passed on to
     * removeAdVideo.
     */
    private void bindTtDislike(BaseAdViewHolder holder, TTNativeAd ad, int position) {
        if (holder.dislikeView == null)
            return;
        TTAdDislike dislike = ad.getDislikeDialog(activity);
        holder.dislikeView.setOnClickListener(v -> onDislikeClick(dislike, position, v));
    }

    /**
     * Each bind installs a new listener on the ad and records it as the holder's current one in
     * downloadListeners, replacing the previous entry. Because the listener keeps only a weak
     * reference to the holder, it does not keep the holder in memory and stops acting once the
     * holder is gone.
     */
    private void bindTtDownloadListener(final BaseAdViewHolder holder, TTNativeAd ad) {
        final WeakReference<BaseAdViewHolder> holderRef = new WeakReference<>(holder);
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            // True only while the holder still exists and still maps to this exact listener. After
            // the holder is bound to another ad, callbacks from the earlier ad's listener return
            // early instead of acting for the wrong row.
            private boolean isCurrentListener() {
                BaseAdViewHolder current = holderRef.get();
                return current != null && downloadListeners.get(current) == this;
            }

            @Override
            public void onIdle() {
                if (!isCurrentListener()) return;
            }

            @Override
            public void onDownloadActive(long totalBytesl, long currBytesl, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;
                // Example: a pause at 5000 bytes shows the toast and stores 5000. A second pause
                // report at 5000 is skipped, while a later pause at 8000 shows the toast again.
                // The stored value is shared across ads, so two ads pausing at the same byte count
                // one after the other produce one toast.
                if (currBytes == pausedBytes) return;
                pausedBytes = currBytes;
                ToastHelper.getInstance().showTextToast("下载已暂停");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrentListener()) return;
            }
        };
        // The listener is set on the ad before the map entry is written; until then,
        // isCurrentListener returns false for it.
        ad.setDownloadListener(downloadListener);
        downloadListeners.put(holder, downloadListener);
    }

    /**
     * Builds a new listener per bind. Clicks and shows are logged, while creative-area clicks are
     * only traced.
     */
    private TTNativeAd.AdInteractionListener createTtInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                LogUtils.logLocated("neil", " -> feed click");
                reportAdClick(EnumAdType.穿山甲.name());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                LogUtils.logLocated("neil", " -> feed onAdCreativeClick");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                LogUtils.logLocated("neil", " -> feed onAdShow");
                // ecpm defaults to an empty string and is filled only when the ad has a mediation
                // manager that reports a show ecpm, so a missing manager or ecpm still logs the
                // show.
                String ecpm = "";
                MediationBaseManager mediationManager = ad.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        ecpm = showEcpm.getEcpm();
                        LogUtils.logLocated("neil", " -> feed onAdShow -> ecpm : " + showEcpm.getEcpm());
                    }
                }
                reportAdShow(ecpm, EnumAdType.穿山甲.name());
            }
        };
    }

    /**
     * The dialog is shown, and the row is removed and reported as closed, all in the same call,
     * without waiting for a choice in the dialog. A null dialog skips only the showing.
     */
    private void onDislikeClick(TTAdDislike dislike, int position, View view) {
        if (dislike != null) {
            dislike.showDislikeDialog();
        }
        removeAdVideo(position);
        reportAdClose(EnumAdType.穿山甲.name());
    }

    /**
     * Uses the clickListener field directly; onCreateViewHolder installs this handler only while
     * that field is non-null. getVideoAt also writes the layout position into the Video before it
     * is passed on.
     */
    private void onItemViewClick(RecyclerView.ViewHolder viewHolder, View view) {
        clickListener.onItemClick(VideoListNewAdapter.this, view, getVideoAt(viewHolder.getLayoutPosition()), viewHolder.getLayoutPosition());
    }

    /**
     * Same event shape as reportAdClose under the adv_click name. The platform value comes from
     * valueOf, so only names of EnumAdType constants are accepted.
     */
    private void reportAdClick(String gdtType) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_click")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getValue())
                .buildProperties("adv_plat_type", EnumAdType.valueOf(gdtType).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getValue()))
                .buildProperties("adv_type", 4));
    }

    /**
     * Replaces the backing list with the given object. A positive startPosition announces
     * transmissionType rows as inserted from there. For example, startPosition 20 with
     * transmissionType 10 announces rows 20 to 29 as new, and rows before 20 are treated as
     * unchanged. A zero or negative startPosition redraws everything, and null or empty input is
     * ignored.
     */
    public void setNewData(List<Video> videoInfo, int startPosition, int transmissionType) {
        if (videoInfo != null && !videoInfo.isEmpty()) {
            this.videos = videoInfo;
            if (startPosition > 0) {
                notifyItemRangeInserted(startPosition, transmissionType);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public VideoClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Writes the requested position into the Video as a side effect. A null or empty list gives
     * null, but an index outside a non-empty list throws.
     */
    public Video getVideoAt(int layoutPosition) {
        if (videos != null && !videos.isEmpty()) {
            Video video = videos.get(layoutPosition);
            video.setPosition(layoutPosition);
            return video;
        }
        return null;
    }

    /**
     * Dislike taps pass the position captured when the row was bound. If that index still holds an
     * ad, the ad is removed directly. Otherwise a search starts one row earlier and removes the
     * first ad it meets going down the list, so an ad that has moved up one row since binding is
     * still found. Example: rows [video, ad, video] with position 2 point at a video, so the scan
     * starts at 1, finds the ad and removes it. A non-ad at position 0 removes nothing.
     */
    public void removeAdVideo(int position) {
        try {
            if (videos == null || videos.isEmpty()) {
                return;
            }
            Video video = videos.get(position);
            // 保证是广告才删除
            if (video.isAdvertis()) {
                videos.remove(position);
                notifyItemRemoved(position);
            } else if (position > 0) {
                // 否则从前一项开始查找并删除第一个广告视频
                for (int i = position - 1; i < videos.size(); i++) {
                    Video itemVideo = videos.get(i);
                    if (itemVideo.isAdVideo()) {
                        videos.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure, such as an out-of-range index, is printed and swallowed, so a dislike
            // tap never propagates an exception.
            throwable.printStackTrace();
        }
    }

    /**
     * TTAd广告
     */
    private class TtVideoAdViewHolder extends BaseAdViewHolder {

        /**
         * Receives the TTFeedAd's own view from getAdView.
         */
        FrameLayout mediaContainer;

        public TtVideoAdViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_listitem_title);
            this.descView = view.findViewById(R.id.tv_listitem_desc);
            this.dislikeView = view.findViewById(R.id.ll_listitem_dislike);
            this.mediaContainer = view.findViewById(R.id.rl_listitem_video);
            // Tells the mediation layer which views in this layout carry the title, description
            // and media; it is passed to the registration on every bind.
            binder = new MediationViewBinder.Builder(R.layout.item_ad_tt_video_new)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mediaViewIdId(R.id.rl_listitem_video).build();
        }

        /**
         * Items without a TTFeedAd leave the row as it was. Any exception while binding is logged
         * and swallowed, so one failing ad does not stop the list from binding.
         */
        public void bindVideo(Video item, int position) {
            try {
                LogUtils.logLocated("neil", " -> VideoAdViewHolder");
                if (item.getTtFeedAd() != null) {
                    // Shows the dislike view, which bindTtAd then wires to the ad's dislike
                    // dialog.
                    dislikeView.setVisibility(View.VISIBLE);
                    bindTtAd(this, item.getTtFeedAd(), binder, position);
                    View view = item.getTtFeedAd().getAdView();
                    if (view != null) {
                        // ViewGroup.addView throws IllegalStateException for a view that already
                        // has a parent, so an ad view still attached elsewhere is detached first.
                        // An ad view already in this container is left where it is.
                        if (view.getParent() != mediaContainer) {
                            ViewAnimations.removeFromParent(view);
                            LogUtils.logLocated("neil", " -> removeAllViews");
                            // Clears whatever ad view an earlier bind put into this reused
                            // container, so it holds only the current ad's view.
                            mediaContainer.removeAllViews();
                            mediaContainer.addView(view);
                        }
                        LogUtils.logLocated("neil", " -> addView");
                    }
                }
            } catch (Exception e) {
                LogUtils.logLocated("neil", " VideoAdViewHolder -> ex : " + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    /**
     * Serves both the draft-folder entry row and ordinary video rows. Each bind switches
     * visibility between the two CardViews, so a reused holder never shows both.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.iv_dynamic)
        ImageView mIvDynamic;
        @BindView(com.nordedor.xiu.R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.cv_draft)
        CardView cvDraft;
        @BindView(R.id.iv_draft)
        ImageView ivDraftCover;
        @BindView(R.id.tv_draft_count)
        TextView tvDraftCount;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            // Fills the @BindView fields from the item view; ButterKnife throws when the inflated
            // layout lacks any of those ids.
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindVideo(Video item, int position) {
            if (item != null) {
                // 草稿箱入口
                if (item.getId() == -9999) {
                    cardView.setVisibility(View.GONE);
                    cvDraft.setVisibility(View.VISIBLE);
                    // For the draft entry, the duration field carries the number of drafts, shown
                    // as "N个视频" (N videos).
                    tvDraftCount.setText(item.getDuration() + "个视频");
                    String thumbnailPath = item.getVideoUrl();
                    // The draft cover comes from the local file only when the path contains the
                    // external storage root and the file exists; otherwise the remote cover URL is
                    // used, and nothing is loaded when that is empty too.
                    if (!TextUtils.isEmpty(thumbnailPath) && thumbnailPath.contains("storage/emulated/0/") && new File(thumbnailPath).exists()) {
                        // These four fixed file names are loaded with both Glide caches turned
                        // off, so a file rewritten at the same path shows its new content rather
                        // than a cached image.
                        if (thumbnailPath.endsWith("weChatSkin.mp4") || thumbnailPath.endsWith("lockScreen.mp4") || thumbnailPath.endsWith("qqSkin.mp4") || thumbnailPath.endsWith("wallpaper.mp4")) {
                            Glide.with(GlobalApp.getAppContext()).load(thumbnailPath)
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true))
                                    .into(ivDraftCover);
                        } else {
                            // Other local videos show the frame at 500000 microseconds, half a
                            // second into the clip, cropped to fill the view.
                            Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(thumbnailPath)))
                                    .apply(new RequestOptions()
                                    .frame(500000)
                                    .centerCrop())
                                    .into(ivDraftCover);
                        }

                    } else {
                        if (!TextUtils.isEmpty(item.getCover())) {
                            Glide.with(GlobalApp.getAppContext()).load(item.getCover()).into(ivDraftCover);
                        }
                    }
                    if (getClickListener() != null) {
                        // Replaces the creation-time click handler with one that passes this item
                        // and its bind-time position to the listener.
                        itemView.setOnClickListener(v -> onDraftClick(item, position, v));
                    }
                } else {
                    cardView.setVisibility(View.VISIBLE);
                    cvDraft.setVisibility(View.GONE);
                    String thumbnailPath = item.getVideoUrl();
                    // The cover is taken from a local file when the item's source is one of the
                    // five local tab types, or when its path lies under the external storage root;
                    // everything else goes to the remote branch.
                    if (!TextUtils.isEmpty(thumbnailPath) && (item.getSource() == EnumTabType.本地视频.getValue() || item.getSource() == EnumTabType.我设置的来电秀.getValue() ||
                            item.getSource() == EnumTabType.锁屏.getValue() || item.getSource() == EnumTabType.壁纸.getValue() || item.getSource() == EnumTabType.创作.getValue() || thumbnailPath.contains("/storage/emulated/0/"))) {
                        // 本地视频直接使用Glide加载视频帧
                        if (thumbnailPath.indexOf(AppPaths.getVideoFilesDir(activity))==0 && !new File(thumbnailPath).exists()) {
                            if(thumbnailPath.endsWith(".mp4") || !new File(thumbnailPath + ".mp4").exists()){
                                if(thumbnailPath.endsWith(".mp4") && new File(thumbnailPath.substring(0,thumbnailPath.lastIndexOf("."))).exists()) {
                                    thumbnailPath = thumbnailPath.substring(0,thumbnailPath.lastIndexOf("."));
                                }
                            } else {
                                thumbnailPath = thumbnailPath + ".mp4";
                            }
                        }
                        Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(thumbnailPath)))
                                .apply(new RequestOptions()
                                .frame(500000)
                                .centerCrop())
                                .into(ivVideoCover);
                    } else {
                        // 来自网络的图片帧
                        if (StringUtils.isNonBlank(item.getCoverStand())) {
                            FrescoHelper.loadStatic(ivVideoCover, item.getCoverStand());
                        } else {
                            if (!TextUtils.isEmpty(item.getCover())) {
                                FrescoHelper.loadStatic(ivVideoCover, item.getCover());
                            } else {
                                if (!TextUtils.isEmpty(thumbnailPath) && thumbnailPath.contains("storage/emulated/0/") && new File(thumbnailPath).exists()) {
                                    Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(thumbnailPath)))
                                            .apply(new RequestOptions()
                                            .frame(500000)
                                            .centerCrop())
                                            .into(ivVideoCover);
                                } else {
                                    if (!TextUtils.isEmpty(thumbnailPath)) {
                                        Glide.with(GlobalApp.getAppContext()).load(thumbnailPath)
                                                .apply(new RequestOptions()
                                                .frame(500000)
                                                .centerCrop())
                                                .into(ivVideoCover);
                                    }
                                }
                            }
                        }
                    }
                    // Stores the holder's layout position in the item, as getVideoAt does for
                    // creation-time clicks.
                    item.setPosition(getLayoutPosition());

                    if (getClickListener() != null) {
                        itemView.setOnClickListener(v -> onItemClick(item, position, v));
                    }
                    tvVideoTitle.setVisibility(View.VISIBLE);
                    // Items from the 我设置的来电秀 source show their contact name. Rows on the draft tab
                    // and items from the history source show the item time as month-day
                    // hour:minute. Every other row hides the title.
                    if (item.getSource() == EnumTabType.我设置的来电秀.getValue()) {
                        tvVideoTitle.setText(item.getContactName());
                    } else if (tabType == EnumTabType.草稿箱.getValue() || item.getSource() == EnumTabType.我的设置历史.getValue()) {
                        long time = item.getTime();
                        tvVideoTitle.setText(DateUtils.formatTimestamp(time, "MM-dd HH:mm"));
                    } else {
                        tvVideoTitle.setVisibility(View.GONE);
                    }
                    // The dynamic marker is hidden only for image-type items.
                    mIvDynamic.setVisibility(item.getType() == EnumCollectQueryType.图片.getValue() ? View.GONE : View.VISIBLE);
                    // In edit mode the checked state comes from selectionListener and checkbox
                    // taps go to it. Outside edit mode the box is unchecked as well as hidden, so
                    // no tick from an earlier bind stays on it.
                    if (editMode) {
                        checkBox.setVisibility(View.VISIBLE);
                        if (selectionListener != null) {
                            checkBox.setChecked(selectionListener.canOpenVideo(item));
                        }
                        checkBox.setOnClickListener(v -> onCheckClick(item, v));
                    } else {
                        checkBox.setChecked(false);
                        checkBox.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Passes the draft entry item itself, whose id is -9999, to the same listener method that
         * ordinary rows use.
         */
        private void onDraftClick(Video item, int position, View v) {
            getClickListener().onItemClick(VideoListNewAdapter.this, v, item, position);
        }

        private void onItemClick(Video item, int position, View v) {
            getClickListener().onItemClick(VideoListNewAdapter.this, v, item, position);
        }

        /**
         * The checkbox's own toggled state is not read; only the item is reported to
         * selectionListener.
         */
        private void onCheckClick(Video item, View v) {
            if (selectionListener != null) {
                selectionListener.canShareVideo(item);
            }
        }

    }

    /**
     * Cover-and-badge row for list type 17. Compared with FunnyViewHolder it also shows an HD
     * badge and a dynamic hint.
     */
    public class HotSearchViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.iv_image_hint)
        ImageView ivImageHint;
        @BindView(R.id.iv_hd_res)
        ImageView mIvHighRes;
        @BindView(R.id.iv_phone_bg)
        ImageView ivPhoneBg;
        @BindView(R.id.iv_chat_bg)
        ImageView ivChatBg;

        public HotSearchViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindVideo(Video item, int position) {
            if (item != null) {
                String thumbnailPath = item.getVideoUrl();
                // Cover priority is the standard cover, then the plain cover, then a frame from an
                // existing local file, then a frame fetched from the path string. When all of them
                // are empty, nothing new is loaded.
                if (StringUtils.isNonBlank(item.getCoverStand())) {
                    FrescoHelper.loadStatic(ivVideoCover, item.getCoverStand());
                } else {
                    if (!TextUtils.isEmpty(item.getCover())) {
                        FrescoHelper.loadStatic(ivVideoCover, item.getCover());
                    } else if (!TextUtils.isEmpty(thumbnailPath) && thumbnailPath.contains("storage/emulated/0/") && new File(thumbnailPath).exists()) {
                        Glide.with(GlobalApp.getAppContext())
                                .load(Uri.fromFile(new File(thumbnailPath)))
                                .apply(new RequestOptions().frame(500000).centerCrop())
                                .into(ivVideoCover);
                    } else if (!TextUtils.isEmpty(thumbnailPath)) {
                        Glide.with(GlobalApp.getAppContext())
                                .load(thumbnailPath)
                                .apply(new RequestOptions().frame(500000).centerCrop())
                                .into(ivVideoCover);
                    }

                }
                // Each overlay is set in both branches because the holder is reused. The chat-skin
                // type dims the cover to 60% opacity behind the chat overlay.
                if (item.getListShowType() == EnumShowType.聊天皮肤.getValue()) {
                    ivVideoCover.setAlpha(0.6f);
                    ivChatBg.setVisibility(View.VISIBLE);
                } else {
                    ivVideoCover.setAlpha(1f);
                    ivChatBg.setVisibility(View.GONE);
                }
                // Gravity wallpapers get their own hint. Otherwise, video-type items whose list
                // show type is at most 2 get the dynamic hint, and setImageResource(0) clears the
                // hint when neither applies.
                if (item.getListShowType() == EnumShowType.重力壁纸.getValue()) {
                    ivImageHint.setVisibility(View.VISIBLE);
                    ivImageHint.setImageResource(R.mipmap.icon_funny_list_gravity);
                } else if (item.getListShowType() <= 2 && item.getType() == EnumCollectQueryType.视频.getValue()) {
                    ivImageHint.setVisibility(View.VISIBLE);
                    ivImageHint.setImageResource(R.drawable.icon_wallpaper_dynamic);
                } else {
                    ivImageHint.setVisibility(View.GONE);
                    ivImageHint.setImageResource(0);
                }
                // The HD badge takes precedence by hiding the hint set just above, so this check
                // must stay after the hint logic.
                if (item.isHasHdRes()) {
                    mIvHighRes.setVisibility(View.VISIBLE);
                    ivImageHint.setVisibility(View.GONE);
                } else {
                    mIvHighRes.setVisibility(View.GONE);
                }
                // The phone overlay picks one of three icons by list show type and is cleared and
                // hidden for every other type.
                if (item.getListShowType() == EnumShowType.来电秀.getValue()) {
                    ivPhoneBg.setVisibility(View.VISIBLE);
                    ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_phone);
                } else if (item.getListShowType() == EnumShowType.锁屏.getValue()) {
                    ivPhoneBg.setVisibility(View.VISIBLE);
                    ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_lock);
                } else if (item.getListShowType() == EnumShowType.动态昵称.getValue()) {
                    ivPhoneBg.setVisibility(View.VISIBLE);
                    ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_nickname);
                } else {
                    ivPhoneBg.setImageResource(0);
                    ivPhoneBg.setVisibility(View.GONE);
                }

                if (getClickListener() != null) {
                    itemView.setOnClickListener(v -> onItemClick(item, position, v));
                }
            }
        }

        private void onItemClick(Video item, int position, View v) {
            getClickListener().onItemClick(VideoListNewAdapter.this, v, item, position);
        }
    }

    /**
     * Row for list type 15. It uses the same cover priority and overlays as HotSearchViewHolder,
     * but only the gravity hint and no HD badge.
     */
    public class FunnyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.iv_image_hint)
        ImageView ivImageHint;
        @BindView(R.id.iv_phone_bg)
        ImageView ivPhoneBg;
        @BindView(R.id.iv_chat_bg)
        ImageView ivChatBg;

        public FunnyViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindVideo(Video item, int position) {
            if (item != null) {
                String thumbnailPath = item.getVideoUrl();
                if (StringUtils.isNonBlank(item.getCoverStand())) {
                    FrescoHelper.loadStatic(ivVideoCover, item.getCoverStand());
                } else {
                    if (!TextUtils.isEmpty(item.getCover())) {
                        FrescoHelper.loadStatic(ivVideoCover, item.getCover());
                    } else if (!TextUtils.isEmpty(thumbnailPath) && thumbnailPath.contains("storage/emulated/0/") && new File(thumbnailPath).exists()) {
                        Glide.with(GlobalApp.getAppContext())
                                .load(Uri.fromFile(new File(thumbnailPath)))
                                .apply(new RequestOptions().frame(500000).centerCrop())
                                .into(ivVideoCover);
                    } else {
                        if (!TextUtils.isEmpty(thumbnailPath)) {
                            Glide.with(GlobalApp.getAppContext())
                                    .load(thumbnailPath)
                                    .apply(new RequestOptions().frame(500000).centerCrop())
                                    .into(ivVideoCover);
                        }
                    }
                }
                if (item.getListShowType() == EnumShowType.聊天皮肤.getValue()) {
                    ivVideoCover.setAlpha(0.6f);
                    ivChatBg.setVisibility(View.VISIBLE);
                } else {
                    ivVideoCover.setAlpha(1f);
                    ivChatBg.setVisibility(View.GONE);
                }
                if (item.getListShowType() == EnumShowType.重力壁纸.getValue()) {
                    ivImageHint.setVisibility(View.VISIBLE);
                    ivImageHint.setImageResource(R.mipmap.icon_funny_list_gravity);
                } else {
                    ivImageHint.setVisibility(View.GONE);
                    ivImageHint.setImageResource(0);
                }
                if (item.getListShowType() == EnumShowType.来电秀.getValue()) {
                    ivPhoneBg.setVisibility(View.VISIBLE);
                    ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_phone);
                } else if (item.getListShowType() == EnumShowType.锁屏.getValue()) {
                    ivPhoneBg.setVisibility(View.VISIBLE);
                    ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_lock);
                } else if (item.getListShowType() == EnumShowType.动态昵称.getValue()) {
                    ivPhoneBg.setVisibility(View.VISIBLE);
                    ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_nickname);
                } else {
                    ivPhoneBg.setImageResource(0);
                    ivPhoneBg.setVisibility(View.GONE);
                }
                if (getClickListener() != null) {
                    itemView.setOnClickListener(v -> onItemClick(item, position, v));
                }
            }
        }

        private void onItemClick(Video item, int position, View v) {
            getClickListener().onItemClick(VideoListNewAdapter.this, v, item, position);
        }
    }

    /**
     * Row for any ad-free item with a positive rankId, whatever the list type.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.cl_container)
        RelativeLayout constraintLayout;
        @BindView(R.id.iv_rank_background)
        SimpleDraweeView mIvRankBackground;
        @BindView(R.id.iv_rank_first_video_cover)
        ImageView mIvVideoCover;
        @BindView(R.id.tv_rank_name)
        TextView mTvRankName;

        public RankViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The background is sized from the container's current layout params and the item's show
         * type through VideoWallpaperHelper before images load. Each of the three fields is
         * applied only when non-blank.
         */
        public void bindVideo(Video item, int position) {
            if (item != null) {
                try {
                    ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();

                    mIvRankBackground.setLayoutParams(VideoWallpaperHelper.createVideoLayoutParams(item.getShowType(), layoutParams.width, layoutParams.height));

                    if (StringUtils.isNonBlank(item.getRankListUrl())) {
                        FrescoHelper.loadStatic(mIvRankBackground, item.getRankListUrl());
                    }
                    if (StringUtils.isNonBlank(item.getRankName())) {
                        mTvRankName.setText(item.getRankName());
                        // The font is read from assets on every bind. Typeface.createFromAsset
                        // throws a RuntimeException when the asset is missing, and the catch below
                        // swallows it.
                        Typeface mFaceTypeface = Typeface.createFromAsset(activity.getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
                        mTvRankName.setTypeface(mFaceTypeface);
                    }
                    if (StringUtils.isNonBlank(item.getRankCoverUrl())) {
                        // Loads the cover with corner radius 2 through GlideHelper.
                        GlideHelper.loadRounded(mIvVideoCover, item.getRankCoverUrl(), 2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.iv_categoety_icon)
        SimpleDraweeView mIvCategoryIcon;
        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.cl_container)
        RelativeLayout constraintLayout;

        public WallpaperViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Row for list type 11. Any exception during binding is printed, leaving the row bound
         * only as far as it got.
         */
        public void bindVideo(Video item, int position) {
            if (item != null) {
                try {
                    // The hot label shows when the item is flagged as a hotspot or carries a
                    // positive hotspot id.
                    mTvHot.setVisibility(item.isHotspot() || item.getHotspotId() > 0 ? View.VISIBLE : View.GONE);
                    ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();

                    mIvCategoryIcon.setLayoutParams(VideoWallpaperHelper.createVideoLayoutParams(item.getShowType(), layoutParams.width, layoutParams.height));

                    // The plain cover is the fallback and is passed to FrescoHelper without a
                    // blank check.
                    if (StringUtils.isNonBlank(item.getCoverStand())) {
                        FrescoHelper.loadStatic(mIvCategoryIcon, item.getCoverStand());
                    } else {
                        FrescoHelper.loadStatic(mIvCategoryIcon, item.getCover());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_first_collect_cover)
        ImageView mIvFirstCollectCover;
        @BindView(R.id.tv_first_collect_name)
        TextView mTvFirstCollectName;
        @BindView(R.id.iv_second_collect_cover)
        ImageView mIvSecondCollectCover;
        @BindView(R.id.rl_second_collect_layout)
        RelativeLayout mRlSecondCollectLayout;
        @BindView(R.id.tv_second_collect_name)
        TextView mTvSecondCollectName;
        @BindView(R.id.iv_third_collect_cover)
        ImageView mIvThirdCollectCover;
        @BindView(R.id.rl_third_collect_layout)
        RelativeLayout mRlThirdCollectLayout;
        @BindView(R.id.tv_third_collect_name)
        TextView mTvThirdCollectName;


        protected CollectionViewHolder() {
            super(null);
        }
    }

    /**
     * Row for list type 6. It extends BaseRecViewHolder and fills its views through ButterKnife.
     */
    public class WaterFallVideoHolder extends BaseRecViewHolder {
        public View rootView;
        @BindView(R.id.cl_container)
        RelativeLayout constraintLayout;
        @BindView(R.id.iv_categoety_icon)
        SimpleDraweeView mIvCategoryIcon;
        @BindView(R.id.iv_hot)
        ImageView mIvHot;
        @BindView(R.id.tv_collections)
        TextView mTvCollections;
        @BindView(R.id.iv_hd_res)
        ImageView mIvHighRes;
        @BindView(R.id.iv_dynamic)
        ImageView mIvDynamic;

        public WaterFallVideoHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindVideo(Video item, int position) {
            if (item != null) {
                try {
                    mIvHot.setVisibility(item.isHotspot() || item.getHotspotId() > 0 ? View.VISIBLE : View.GONE);
                    // An HD resource replaces the dynamic marker; otherwise the marker shows for
                    // every non-image item.
                    if(item.isHasHdRes()) {
                        mIvHighRes.setVisibility(View.VISIBLE);
                        mIvDynamic.setVisibility(View.GONE);
                    } else {
                        mIvHighRes.setVisibility(View.GONE);
                        mIvDynamic.setVisibility(item.getType() == EnumCollectQueryType.图片.getValue() ? View.GONE : View.VISIBLE);
                    }

                    // The cover view is resized from the container's layout params before the
                    // image loads, so the image decodes at the new size.
                    ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();

                    mIvCategoryIcon.setLayoutParams(VideoWallpaperHelper.createVideoLayoutParams(item.getShowType(), layoutParams.width, layoutParams.height));

                    String thumbnailPath = item.getVideoUrl();
                    // Existing local files show a half-second frame decoded as RGB_565, which
                    // takes two bytes per pixel instead of four. Other items use the standard
                    // cover or, failing that, the plain cover.
                    if (!TextUtils.isEmpty(thumbnailPath) && thumbnailPath.contains("storage/emulated/0/") && new File(thumbnailPath).exists()) {
                        Glide.with(GlobalApp.getAppContext())
                                .load(Uri.fromFile(new File(thumbnailPath)))
                                .apply(new RequestOptions().frame(500000).format(DecodeFormat.PREFER_RGB_565))
                                .into(mIvCategoryIcon);
                    } else {
                        if (StringUtils.isNonBlank(item.getCoverStand())) {
                            FrescoHelper.loadStatic(mIvCategoryIcon, item.getCoverStand());
                        } else {
                            FrescoHelper.loadStatic(mIvCategoryIcon, item.getCover());
                        }
                    }

                    // Multi-image items show their image count as text, for example "12" for
                    // twelve images.
                    if (item.isMulit()) {
                        mTvCollections.setVisibility(View.VISIBLE);
                        mTvCollections.setText(item.getImageNum() + "");
                    } else {
                        mTvCollections.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_one)
        TextView tvCategoryOne;
        @BindView(R.id.tv_category_two)
        TextView tvCategoryTwo;
        @BindView(R.id.tv_category_three)
        TextView tvCategoryThree;
        @BindView(R.id.tv_category_four)
        TextView tvCategoryFour;
        @BindView(R.id.tv_category_five)
        TextView tvCategoryFive;

        protected CategoryViewHolder() {
            super(null);
        }
    }

    /**
     * Holder for TTFeedAd image mode 4 (type 1) and NativeUnifiedADData pattern type 3 (type 9).
     */
    private class GroupAdViewHolder extends BaseAdViewHolder {
        private ImageView image1View;
        private ImageView image2View;
        private ImageView image3View;
        private ImageView logoView;

        public GroupAdViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_listitem_title);
            this.descView = view.findViewById(R.id.tv_listitem_desc);
            this.image1View = view.findViewById(R.id.iv_listitem_image1);
            this.image2View = view.findViewById(R.id.iv_listitem_image2);
            this.image3View = view.findViewById(R.id.iv_listitem_image3);
            this.logoView = view.findViewById(R.id.iv_listitem_logo);
            this.dislikeView = view.findViewById(R.id.ll_listitem_dislike);
            // image1 is registered both as the main image and as the first group image.
            binder = new MediationViewBinder.Builder(R.layout.item_ad_group_pic_new)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image1)
                    .groupImage1Id(R.id.iv_listitem_image1)
                    .groupImage2Id(R.id.iv_listitem_image2)
                    .groupImage3Id(R.id.iv_listitem_image3)
                    .build();
        }

        public void bindVideo(Video item, int position) {
            LogUtils.logLocated("neil", " -> GroupAdViewHolder");
            // The TTFeedAd path loads images only when the ad offers at least three, and skips
            // each one that is null or not valid. Title, description and dislike come from
            // bindTtAd.
            if (item.getTtFeedAd() != null) {
                bindTtAd(this, item.getTtFeedAd(), binder, position);
                List<TTImage> images = item.getTtFeedAd().getImageList();
                if (images != null && images.size() >= 3) {
                    TTImage image1 = images.get(0);
                    TTImage image2 = images.get(1);
                    TTImage image3 = images.get(2);
                    if (image1 != null && image1.isValid())
                        Glide.with(activity).load(image1.getImageUrl()).into(image1View);
                    if (image2 != null && image2.isValid())
                        Glide.with(activity).load(image2.getImageUrl()).into(image2View);
                    if (image3 != null && image3.isValid())
                        Glide.with(activity).load(image3.getImageUrl()).into(image3View);
                }
            } else if (item.getGdtFeedAd() != null) {
                // Fills up to three images by list length and sets the icon and text itself. It
                // then binds the ad to the native_ad_container view with the ad card as its only
                // clickable view, and logs a show on every bind, so a row scrolled back into view
                // logs again.
                NativeUnifiedADData ad = item.getGdtFeedAd();
                List<String> images = ad.getImgList();
                if (images.size() > 0 && !TextUtils.isEmpty(images.get(0))) {
                    Glide.with(activity).load(images.get(0)).into(image1View);
                }
                if (images.size() > 1 && !TextUtils.isEmpty(images.get(1))) {
                    Glide.with(activity).load(images.get(1)).into(image2View);
                }
                if (images.size() > 2 && !TextUtils.isEmpty(images.get(2))) {
                    Glide.with(activity).load(images.get(2)).into(image3View);
                }
                Glide.with(activity).load(ad.getIconUrl()).into(logoView);
                titleView.setText(ad.getTitle());
                descView.setText(ad.getDesc());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                ad.bindAdToView(activity, itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container),
                        null, clickableViews);
                // The dislike tap removes the row by its bind-time position, without a dislike
                // dialog or a close log.
                dislikeView.setOnClickListener(v -> onDislikeClick(position, v));
                reportAdShow("", EnumAdType.广点通.name());
            }
        }

        private void onDislikeClick(int position, View view) {
            removeAdVideo(position);
        }
    }

    /**
     * Holder for TTFeedAd image mode 2 (type 2) and NativeUnifiedADData pattern type 4 (type 7).
     */
    private class SmallAdViewHolder extends BaseAdViewHolder {
        private ImageView imageView;
        private ImageView logoView;

        public SmallAdViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_listitem_title);
            this.descView = view.findViewById(R.id.tv_listitem_desc);
            this.imageView = view.findViewById(R.id.iv_listitem_image);
            this.logoView = view.findViewById(R.id.iv_listitem_logo);
            this.dislikeView = view.findViewById(R.id.ll_listitem_dislike);
            binder = new MediationViewBinder.Builder(R.layout.item_ad_small_pic_new)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .iconImageId(R.id.iv_listitem_logo)
                    .build();
        }

        public void bindVideo(Video item, int position) {
            LogUtils.logLocated("neil", " -> SmallAdViewHolder");
            // The TTFeedAd path shows only the first image. The NativeUnifiedADData path mirrors
            // GroupAdViewHolder, using the single image from getImgUrl.
            if (item.getTtFeedAd() != null) {
                bindTtAd(this, item.getTtFeedAd(), binder, position);
                List<TTImage> images = item.getTtFeedAd().getImageList();
                if (images != null && !images.isEmpty()) {
                    TTImage image = images.get(0);
                    if (image != null)
                        Glide.with(activity).load(image.getImageUrl()).into(imageView);
                }
            } else if (item.getGdtFeedAd() != null) {
                NativeUnifiedADData ad = item.getGdtFeedAd();
                Glide.with(activity).load(ad.getImgUrl()).into(imageView);
                titleView.setText(ad.getTitle());
                descView.setText(ad.getDesc());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                ad.bindAdToView(activity, itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container),
                        null, clickableViews);
                dislikeView.setOnClickListener(v -> onDislikeClick(position, v));
                reportAdShow("", EnumAdType.广点通.name());
            }
        }

        private void onDislikeClick(int position, View view) {
            removeAdVideo(position);
        }
    }

    /**
     * Holder for types 3, 4 and 8, and the only holder that binds all three SDKs.
     */
    private class LargeAdViewHolder extends BaseAdViewHolder {

        private ImageView imageView;

        public LargeAdViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_listitem_title);
            this.descView = view.findViewById(R.id.tv_listitem_desc);
            this.imageView = view.findViewById(R.id.iv_listitem_image);
            this.dislikeView = view.findViewById(R.id.ll_listitem_dislike);
            binder = new MediationViewBinder.Builder(R.layout.item_ad_tt_large_pic_new)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .build();
        }

        /**
         * Dispatch order matches getItemViewType: TTFeedAd, then NativeUnifiedADData, then
         * KsNativeAd. Any exception is printed, leaving the row bound only as far as it got.
         */
        public void bindVideo(Video item, int position) {
            try {
                LogUtils.logLocated("neil", " -> LargeAdViewHolder");
                if (item != null) {
                    if (item.getTtFeedAd() != null) {
                        bindTtAd(this, item.getTtFeedAd(), binder, position);
                        List<TTImage> images = item.getTtFeedAd().getImageList();
                        if (images != null && !images.isEmpty()) {
                            TTImage image = images.get(0);
                            if (image != null)
                                GlideHelper.loadImage(imageView, image.getImageUrl());
                        }
                    } else if (item.getGdtFeedAd() != null) {
                        NativeUnifiedADData ad = item.getGdtFeedAd();
                        GlideHelper.loadImage(imageView, ad.getImgUrl());
                        titleView.setText(ad.getTitle());
                        descView.setText(ad.getDesc());
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                        ad.bindAdToView(activity, itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container),
                                null, clickableViews);
                        dislikeView.setOnClickListener(v -> onGdtDislikeClick(position, v));
                        reportAdShow("", EnumAdType.广点通.name());
                    } else if (item.getKsFeedAd() != null) {
                        // KsNativeAd rows get their dislike handler here because bindKsAd attaches
                        // none.
                        bindKsAd(this, item.getKsFeedAd(), position);
                        dislikeView.setOnClickListener(v -> onKsDislikeClick(position, v));
                        List<KsImage> images = item.getKsFeedAd().getImageList();
                        if (images != null && !images.isEmpty()) {
                            KsImage image = images.get(0);
                            if (image != null) {
                                GlideHelper.loadImage(imageView, image.getImageUrl());
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        private void onGdtDislikeClick(int position, View view) {
            removeAdVideo(position);
        }

        private void onKsDislikeClick(int position, View view) {
            removeAdVideo(position);
        }
    }

    /**
     * Holder for TTFeedAd image mode 16 (type 5). It handles only the TTFeedAd path, and any
     * Throwable during binding is printed and swallowed.
     */
    private class VerticalAdViewHolder extends BaseAdViewHolder {
        private ImageView imageView;

        public VerticalAdViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_listitem_title);
            this.descView = view.findViewById(R.id.tv_listitem_desc);
            this.imageView = view.findViewById(R.id.iv_listitem_image);
            this.dislikeView = view.findViewById(R.id.ll_listitem_dislike);
            binder = new MediationViewBinder.Builder(R.layout.item_ad_vertical_pic_new)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .build();
        }

        public void bindVideo(Video item, int position) {
            try {
                LogUtils.logLocated("neil", " -> VerticalAdViewHolder");
                if (item != null && item.getTtFeedAd() != null) {
                    dislikeView.setVisibility(View.VISIBLE);
                    bindTtAd(this, item.getTtFeedAd(), binder, position);
                    List<TTImage> images = item.getTtFeedAd().getImageList();
                    if (images != null && !images.isEmpty()) {
                        TTImage image = images.get(0);
                        if (image != null)
                            GlideHelper.loadImage(imageView, image.getImageUrl());
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Row for list type 10.
     */
    public class LocalVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.nordedor.xiu.R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.iv_video_cover)
        ImageView ivVideoCover;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        public View rootView;

        public LocalVideoViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindVideo(Video item, int position) {
            if (item != null) {
                String thumbnailPath = item.getVideoUrl();
                if (!TextUtils.isEmpty(thumbnailPath)) {
                    // The video file goes to Glide as a file Uri without a frame option, so
                    // Glide's default frame choice applies.
                    Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(thumbnailPath))).into(ivVideoCover);

                }
                item.setPosition(getLayoutPosition());
                if (getClickListener() != null) {
                    itemView.setOnClickListener(v -> onItemClick(item, position, v));
                }
                // The item's name is the title, with no visibility switching.
                tvVideoTitle.setText(item.getName());
                // Edit-mode handling matches VideoViewHolder: checked state from
                // selectionListener, taps reported to it, and the box reset when edit mode is off.
                if (editMode) {
                    checkBox.setVisibility(View.VISIBLE);
                    if (selectionListener != null) {
                        checkBox.setChecked(selectionListener.canOpenVideo(item));
                    }
                    checkBox.setOnClickListener(v -> onCheckClick(item, v));
                } else {
                    checkBox.setChecked(false);
                    checkBox.setVisibility(View.GONE);
                }
            }
        }

        private void onItemClick(Video item, int position, View v) {
            getClickListener().onItemClick(VideoListNewAdapter.this, v, item, position);
        }

        private void onCheckClick(Video item, View v) {
            if (selectionListener != null) {
                selectionListener.canShareVideo(item);
            }
        }
    }

    /**
     * Receives the adapter, the tapped view, the item and a position. Creation-time handlers pass
     * the layout position at tap time, while bind-time handlers pass the position from the last
     * bind.
     */
    public interface VideoClickListener {
        void onItemClick(VideoListNewAdapter adapter, View view, Video item, int position);
    }
}
