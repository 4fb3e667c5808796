/*
 * Feeds a RecyclerView list of Video items that mixes creator works, rank cards and feed ads.
 * getItemViewType picks a row layout for each item, and onBindViewHolder fills it in. Ad rows go
 * through bindTtData, which registers the ad's views, wires the dislike button and, for download
 * ads, a download listener; shows, clicks and closes are logged through LogReporter. The adapter
 * holds the caller's list by reference, so removeItem and setNewData change or replace that same
 * list. Ad rows get the row click handler only if setActionListener ran before they were created.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.AdConfigManager;
import app.log.LogReporter;

import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.image.CircleImageView;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import text.TextHelper;
import app.util.FrescoHelper;
import app.util.GlideHelper;
import text.StringUtils;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.ViewAnimations;

public class CreateListAdapter extends RecyclerView.Adapter {
    private List<Video> videos;
    private LayoutInflater inflater;
    private Activity activity;
    private OnItemActionListener actionListener;
    /**
     * Last byte count seen by onDownloadPaused, shared by every download listener of this adapter.
     * It starts at 0, so a first pause at 0 bytes shows no toast.
     */
    private long lastPausedProgress = 0;
    /**
     * Maps each ad holder to the download listener made at its latest bind. Keys are weak, so a
     * holder reachable from nowhere else drops out. A listener checks this map to learn whether it
     * is still its holder's current one.
     */
    private Map<BaseAdViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<BaseAdViewHolder, TTAppDownloadListener>();
    /**
     * Keeps the given list itself, not a copy. Null is allowed and counts as empty in
     * getItemCount.
     */
    public CreateListAdapter(Activity activity, List<Video> hotVideo) {
        this.activity = activity;
        videos = hotVideo;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Registers the whole row as both click and creative area, with title and description as extra
     * click areas, then fills both texts from the ad. Each bind creates a fresh interaction
     * listener.
     */
    private void bindTtData(BaseAdViewHolder holder, TTFeedAd ad, MediationViewBinder mediationBinder, int position) {
        LogUtils.logLocated("neil", " -> bindTTData : " + holder);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(holder.itemView);
        clickViews.add(holder.titleView);
        clickViews.add(holder.descView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.itemView);
        ad.registerViewForInteraction(activity, (ViewGroup) holder.itemView, clickViews, creativeViews, null, createInteractionListener(), mediationBinder);
        holder.titleView.setText(ad.getTitle());
        holder.descView.setText(ad.getDescription());
        bindDislike(holder, ad, position);
        // interaction type 4: the ad downloads an app
        if (ad.getInteractionType() == 4) {
            bindDownloadListener(holder, ad);
        }
    }

    /**
     * Does nothing when the layout has no dislike container. The click reads the row's current
     * adapter position, not the position at bind time.
     */
    private void bindDislike(BaseAdViewHolder holder, TTNativeAd ad, int position) {
        if (holder.dislikeView == null) {
            return;
        }
        TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        holder.dislikeView.setOnClickListener(view -> onDislikeClick(dislikeDialog, holder.getAdapterPosition(), view));
    }

    private void bindDownloadListener(BaseAdViewHolder holder, TTNativeAd ad) {
        // Held weakly so the listener does not keep the holder reachable through itself.
        final WeakReference<BaseAdViewHolder> holderRef = new WeakReference<>(holder);
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isCurrentListener()) {
                    return;
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
                // A repeated pause at the same byte count is skipped. With pauses at 500, 500 and
                // 800 bytes, the toast shows for the first and third only. Because the field is
                // shared, a pause of another ad at the same count is skipped too.
                if (currBytes == lastPausedProgress) {
                    return;
                }
                lastPausedProgress = currBytes;
                ToastHelper.getInstance().showTextToast("下载已暂停");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrentListener()) {
                    return;
                }
            }

            // True only while the holder still exists and the map still points it at this
            // listener. Rebinding the holder to another download ad replaces the entry, so the
            // older listener's callbacks return early.
            private boolean isCurrentListener() {
                BaseAdViewHolder current = holderRef.get();
                return current != null && downloadListeners.get(current) == this;
            }
        };
        ad.setDownloadListener(downloadListener);
        downloadListeners.put(holder, downloadListener);
    }

    private TTNativeAd.AdInteractionListener createInteractionListener() {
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
                // ecpm stays an empty string when the ad has no mediation manager or no show-ecpm
                // info. That empty value is still reported.
                String ecpm = "";
                MediationBaseManager manager = ad.getMediationManager();
                if (manager != null) {
                    MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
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
     * The item is removed and a close reported right away, whatever the user picks in the dialog.
     * If the row is no longer bound, position is RecyclerView.NO_POSITION (-1); the index error
     * this causes is swallowed inside removeItem.
     */
    private void onDislikeClick(TTAdDislike ttAdDislike, int position, View view) {
        if (ttAdDislike != null) {
            ttAdDislike.showDislikeDialog();
        }
        removeItem(position);
        reportAdClose(EnumAdType.穿山甲.name());
    }

    /**
     * Reads the holder's layout position at click time, so the Video and index passed on follow
     * the row's current place. getVideo also stamps that index onto the Video.
     */
    private void onHolderItemClick(RecyclerView.ViewHolder holder, View v) {
        actionListener.onItemAction(this, v, getVideo(holder.getLayoutPosition()), holder.getLayoutPosition());
    }

    //上报广告点击
    private void reportAdClick(String name) {
        // All three reports send the same space type from EnumAdShowType, the platform type looked
        // up by enum name, whether union ads are on for that space, and adv_type 4. Only the event
        // name differs, plus ecpm for shows. valueOf throws IllegalArgumentException for a name
        // outside EnumAdType.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_click")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getSpaceType())
                .buildProperties("adv_plat_type", EnumAdType.valueOf(name).getPlatType())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getSpaceType()))
                .buildProperties("adv_type", 4));
    }

    //上报关闭广告
    private void reportAdClose(String name) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_close")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getSpaceType())
                .buildProperties("adv_plat_type", EnumAdType.valueOf(name).getPlatType())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getSpaceType()))
                .buildProperties("adv_type", 4));
    }

    //上报广告展示
    private void reportAdShow(String eCPM, String name) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_show")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getSpaceType())
                .buildProperties("ecpm", eCPM)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(name).getPlatType())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getSpaceType()))
                .buildProperties("adv_type", 4));
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return videos != null ? videos.size() : 0;
    }


    public OnItemActionListener getActionListener() {
        return actionListener;
    }

    /**
     * Writes the index onto the Video before returning it, which changes the item in the shared
     * list. Returns null for a null or empty list; an index outside a non-empty list throws
     * IndexOutOfBoundsException.
     */
    public Video getVideo(int position) {
        if (videos != null && !videos.isEmpty()) {
            Video data = videos.get(position);
            data.setPosition(position);
            return data;
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // A TT feed ad maps by image mode: 3 gives 1, 16 gives 2, and 15, 5 or 166 give 3. Any
        // other mode gives 0. A null item, or an ad of another kind with no TT ad, falls to the
        // default type 0. A content item with rankId above 0 gives 14, otherwise 0. Example: a
        // plain Video with rankId 7 gives 14 and becomes a RankViewHolder.
        if (videos != null) {
            Video data = videos.get(position);
            if (data == null || data.getTtFeedAd() != null || data.getGdtFeedAd() != null || data.getKsFeedAd() != null) {
                // map the feed ad's image mode to a view type
                if (data != null && data.getTtFeedAd() != null) {
                    if (data.getTtFeedAd().getImageMode() == 3) {
                        return 1;
                    } else if (data.getTtFeedAd().getImageMode() == 16) {
                        return 2;
                    } else if (data.getTtFeedAd().getImageMode() == 15 ||
                            data.getTtFeedAd().getImageMode() == 5 ||
                            data.getTtFeedAd().getImageMode() == 166
                    ) {
                        return 3;
                    }
                    return 0;
                }
                return super.getItemViewType(position);
            } else {
                if (data.getRankId() > 0) {
                    return 14;
                }
                return 0;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // default shares case 0, so any unknown type gets the creator-work layout rather than
            // a null holder.
            default:
            case 0:
                holder = new HomeCreateViewHolder(inflater.inflate(R.layout.item_user_production, parent, false));
                break;
            case 1:
                holder = new LargeAdViewHolder(inflater.inflate(R.layout.item_ad_tt_large_pic_create, parent, false));
                break;
            case 2:
                holder = new VerticalAdViewHolder(inflater.inflate(R.layout.item_ad_vertical_pic_create, parent, false));
                break;
            case 3:
                holder = new VideoAdViewHolder(inflater.inflate(R.layout.item_ad_tt_video_create, parent, false));
                break;
            case 14:
                holder = new RankViewHolder(inflater.inflate(R.layout.item_create_list_rank, parent, false));
                break;
        }
        // This row listener reports the layout position at click time. HomeCreateViewHolder and
        // RankViewHolder replace it in bindData with one that carries the bind-time Video and
        // position.
        if (actionListener != null) {
            RecyclerView.ViewHolder finalHolder = holder;
            holder.itemView.setOnClickListener(v -> onHolderItemClick(finalHolder, v));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own view type. Each cast matches, since onCreateViewHolder
        // chose the class from that same type.
        switch (holder.getItemViewType()) {
            case 0:
                HomeCreateViewHolder itemHolder = (HomeCreateViewHolder) holder;
                itemHolder.bindData(videos.get(position), position);
                break;
            case 1:
                LargeAdViewHolder largeAdHolder = (LargeAdViewHolder) holder;
                largeAdHolder.bind(videos.get(position), position);
                break;
            case 2:
                VerticalAdViewHolder verticalAdHolder = (VerticalAdViewHolder) holder;
                verticalAdHolder.bind(videos.get(position), position);
                break;
            case 3:
                VideoAdViewHolder bigImAdHolder = ((VideoAdViewHolder) holder);
                bigImAdHolder.bind(videos.get(position), position);
                break;
            case 14:
                RankViewHolder rankViewHolder = (RankViewHolder) holder;
                rankViewHolder.bindData(videos.get(position), position);
                break;
        }
    }

    /**
     * Any error, including an out-of-range position, is caught and printed. An ad row removes
     * itself. A non-ad row removes the item before it, and only when position > 0.
     * notifyItemRemoved is sent for the index actually removed.
     */
    public void removeItem(int position) {
        try {
            if (videos == null || videos.isEmpty()) {
                return;
            }
            if (videos.get(position).isAdvertis()) {
                videos.remove(position);
                notifyItemRemoved(position);
            } else {
                if (position > 0) {
                    videos.remove((position - 1));
                    notifyItemRemoved(position - 1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list reference only when the new one has items, so an empty or null list never
     * clears the adapter. start above 0 is treated as an append: with 20 old rows, start 20 and
     * count 10 report ten inserted rows. start 0 redraws everything. For an append, the new list
     * must hold the old rows unchanged in front.
     */
    public void setNewData(List<Video> videos, int start, int count) {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        this.videos = videos;
        if (start > 0) {
            notifyItemRangeInserted(start, count);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setActionListener(OnItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Common fields for ad rows and the key type of downloadListeners. Each subclass constructor
     * finds title, description and dislike views in its own layout. It also builds a
     * MediationViewBinder mapping those ids, which bindTtData passes to
     * registerViewForInteraction.
     */
    private static class BaseAdViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected TextView descView;
        protected LinearLayout dislikeView;

        protected MediationViewBinder mediationBinder = null;

        public BaseAdViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class VideoAdViewHolder extends BaseAdViewHolder {

        FrameLayout videoContainer;

        public VideoAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            videoContainer = itemView.findViewById(R.id.rl_listitem_video);
            mediationBinder = new MediationViewBinder.Builder(R.layout.item_ad_tt_video)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mediaViewIdId(R.id.rl_listitem_video)
                    .build();
        }

        /**
         * Shows the dislike button, registers the ad, then puts the ad's own view into
         * videoContainer. Any exception, including one from a null Video, is logged and swallowed
         * and can leave the row partly bound.
         */
        public void bind(Video data, int position) {
            try {
                LogUtils.logLocated("neil", " -> VideoAdViewHolder");
                if (data.getTtFeedAd() != null) {
                    TTFeedAd ad = data.getTtFeedAd();
                    if (dislikeView.getVisibility() != View.VISIBLE) {
                        dislikeView.setVisibility(View.VISIBLE);
                    }
                    bindTtData(this, ad, mediationBinder, position);
                    View videoView = ad.getAdView();
                    if (videoView != null) {
                        // An ad view that still has another parent is detached first, since adding
                        // a view that has a parent throws IllegalStateException.
                        if (videoView.getParent() != videoContainer) {
                            ViewAnimations.removeFromParent(videoView);
                            LogUtils.logLocated("neil", " -> removeAllViews");
                            // Emptying the container leaves only this ad's view, dropping whatever
                            // an earlier bind of this recycled holder added.
                            videoContainer.removeAllViews();
                            videoContainer.addView(videoView);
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

    private class VerticalAdViewHolder extends BaseAdViewHolder {

        private ImageView coverImage;

        public VerticalAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            coverImage = itemView.findViewById(R.id.iv_listitem_image);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            mediationBinder = new MediationViewBinder.Builder(R.layout.item_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .build();
        }

        /**
         * Forces the dislike button visible before registering the ad. Only the ad's first image
         * is loaded into the cover; a missing or empty image list leaves the previous cover in
         * place.
         */
        public void bind(Video data, int position) {

            try {
                LogUtils.logLocated("neil", " -> VerticalAdViewHolder");
                if (data == null || data.getTtFeedAd() == null) {
                    return;
                }
                TTFeedAd ad = data.getTtFeedAd();
                if (dislikeView.getVisibility() != View.VISIBLE) {
                    dislikeView.setVisibility(View.VISIBLE);
                }
                bindTtData(this, ad, mediationBinder, position);
                List<TTImage> imageList = ad.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    TTImage image = imageList.get(0);
                    if (image != null) {
                        GlideHelper.loadImage(coverImage, image.getImageUrl());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private class LargeAdViewHolder extends BaseAdViewHolder {

        private ImageView coverImage;

        public LargeAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            coverImage = itemView.findViewById(R.id.iv_listitem_image);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            mediationBinder = new MediationViewBinder.Builder(R.layout.item_ad_tt_large_pic)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .build();
        }

        public void bind(Video data, int position) {
            try {
                LogUtils.logLocated("neil", " -> LargeAdViewHolder");
                // A null Video or one without a TT ad returns before anything is bound.
                if (data == null || data.getTtFeedAd() == null) {
                    return;
                }
                TTFeedAd ad = data.getTtFeedAd();
                bindTtData(this, ad, mediationBinder, position);
                List<TTImage> imageList = ad.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    TTImage image = imageList.get(0);
                    if (image != null) {
                        GlideHelper.loadImage(coverImage, image.getImageUrl());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频Item
     */
    public class HomeCreateViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        /**
         * Filled by ButterKnife.bind in the constructor through the matching _ViewBinding class,
         * so item_user_production must contain these ids.
         */
        @BindView(R.id.iv_production_cover)
        SimpleDraweeView mIvImage;
        @BindView(R.id.iv_creator_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_creator_name)
        TextView mTvName;

        public HomeCreateViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Prefers the stand cover and falls back to the plain cover when it is empty. The click
         * listener set here captures this bind's Video and position and replaces the one from
         * onCreateViewHolder. Errors from loading or a missing view are printed and swallowed.
         */
        public void bindData(Video data, int position) {
            if (data == null) {
                return;
            }
            try {
                if (TextHelper.isNotEmpty(data.getCoverStand())) {
                    FrescoHelper.loadStatic(mIvImage, data.getCoverStand());
                } else {
                    FrescoHelper.loadStatic(mIvImage, data.getCover());
                }
                GlideHelper.loadImage(mIvAvatar, data.getCreatorAvatar());
                mTvName.setText(data.getCreator());
                if (getActionListener() != null) {
                    itemView.setOnClickListener(v -> onCardClick(data, position, v));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        private void onCardClick(Video video, int position, View v) {
            getActionListener().onItemAction(CreateListAdapter.this, v, video, position);
        }

    }

    public class RankViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        @BindView(R.id.iv_rank_background)
        SimpleDraweeView mIvRankBackground;
        @BindView(R.id.tv_rank_name)
        TextView mTvRankName;
        @BindView(R.id.iv_rank_first_video_cover)
        ImageView mIvVideoCover;
        @BindView(R.id.iv_creator_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_creator_name)
        TextView mTvName;

        public RankViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Each rank field is applied only when non-blank, so a blank value leaves what an earlier
         * bind of this recycled holder showed. The bold font is loaded from assets on every bind
         * that has a rank name.
         */
        public void bindData(Video data, int position) {
            if (data == null) {
                return;
            }
            try {
                if (StringUtils.isNonBlank(data.getRankListUrl())) {
                    FrescoHelper.loadStatic(mIvRankBackground, data.getRankListUrl());
                }
                if (StringUtils.isNonBlank(data.getRankName())) {
                    mTvRankName.setText(data.getRankName());
                    Typeface ali = Typeface.createFromAsset(activity.getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
                    mTvRankName.setTypeface(ali);
                }
                if (StringUtils.isNonBlank(data.getRankCoverUrl())) {
                    GlideHelper.loadRounded(mIvVideoCover, data.getRankCoverUrl(), 10);
                }
                GlideHelper.loadImage(mIvAvatar, data.getCreatorAvatar());
                mTvName.setText(data.getCreator());
                if (getActionListener() != null) {
                    itemView.setOnClickListener(v -> onCardClick(data, position, v));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        private void onCardClick(Video video, int position, View v) {
            getActionListener().onItemAction(CreateListAdapter.this, v, video, position);
        }

    }

    /**
     * Receives the adapter, the clicked view, the Video and its index. Called from both the
     * row-level handler and the cards' own handlers.
     */
    public interface OnItemActionListener {
        void onItemAction(CreateListAdapter adapter, View clickView, Video video, int position);
    }
}
