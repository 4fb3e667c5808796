/*
 * Feeds a RecyclerView list that mixes template rows with feed ad rows, telling them apart by
 * whether a TemplateInfo carries a TTFeedAd and, for ads, by that ad's image mode. getItemViewType
 * picks one of four view types, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder hands the item to that holder's bind. Every ad holder goes through bindTtData,
 * which registers click and creative views with the ad, fills the title and description, wires the
 * dislike button, and attaches a download listener for interaction type 4. Ad shows, clicks and
 * dislikes are sent as user action logs, while template clicks go to the TemplateListener.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.app.Activity;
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

import com.android.dmbz.xiu.model.entity.TemplateInfo;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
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

import app.util.FrescoHelper;
import app.util.GlideHelper;
import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.ViewAnimations;

import text.StringUtils;

public class TemplateAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<TemplateInfo> templates;
    private LayoutInflater inflater;
    private TemplateListener listener;

    /**
     * Byte count at which a paused toast was last shown. Every download listener of this adapter
     * shares it, so a repeated pause callback at the same count shows no second toast.
     */
    private long lastDownloadSize = 0;
    /**
     * Maps each ad holder to the download listener most recently bound to it, and the weak keys
     * let dropped holders fall out of the map. isActive compares against this map, so a listener
     * left over from an earlier bind of the same holder stays silent.
     */
    private Map<BaseAdViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    /**
     * The list is kept by reference, not copied, so removeItem edits the caller's list in place.
     */
    public TemplateAdapter(Activity activity, List<TemplateInfo> adHelpImageInfoList
            ) {
        this.activity = activity;
        this.templates = adHelpImageInfoList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return templates != null ? templates.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows map as follows: no TTFeedAd gives 0 (TemplateViewHolder), image mode 3 gives 1
        // (LargeAdViewHolder), 16 gives 2 (VerticalAdViewHolder), and 15, 5 or 166 give 3
        // (VideoAdViewHolder). An ad with any other mode also gets 0 and is drawn as a template
        // row. For example, an ad with image mode 166 gets type 3 and is shown in a
        // VideoAdViewHolder.
        if (templates != null) {
            TemplateInfo feedItem = templates.get(position);
            if (feedItem != null && feedItem.getTtFeedAd() == null) {
                return 0;
            }
            // 穿山甲
            if (feedItem != null && feedItem.getTtFeedAd() != null) {
                if (feedItem.getTtFeedAd().getImageMode() == 3) {
                    return 1;
                }
                if (feedItem.getTtFeedAd().getImageMode() == 16) {
                    return 2;
                }
                if (feedItem.getTtFeedAd().getImageMode() == 15
                        || feedItem.getTtFeedAd().getImageMode() == 5
                        || feedItem.getTtFeedAd().getImageMode() == 166) {
                    return 3;
                }
                return 0;
            }
        }
        // A null entry skips both checks and takes the base adapter's type, which is 0.
        return super.getItemViewType(position);
    }

    public TemplateListener getListener() {
        return listener;
    }

    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for a null or empty list. On a non-empty list, an out-of-range position still
     * throws from List.get.
     */
    public TemplateInfo getItem(int position) {
        return templates != null && !templates.isEmpty() ? templates.get(position) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, which onCreateViewHolder chose together with
        // the holder class, so each cast matches.
        switch (holder.getItemViewType()) {
            case 0:
                TemplateViewHolder holder0 = (TemplateViewHolder) holder;
                holder0.bind(templates.get(position), position);
                break;
            case 1:
                LargeAdViewHolder largeAdViewHolder = (LargeAdViewHolder) holder;
                largeAdViewHolder.bind(templates.get(position), position);

                break;
            case 2:
                VerticalAdViewHolder verticalAdViewHolder = (VerticalAdViewHolder) holder;
                verticalAdViewHolder.bind(templates.get(position), position);
                break;
            case 3:
                VideoAdViewHolder videoAdViewHolder = (VideoAdViewHolder) holder;
                videoAdViewHolder.bind(templates.get(position), position);
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;


        // Unknown view types fall back to the template row layout.
        switch (viewType) {
            case 0:
                holder = new TemplateViewHolder(inflater.inflate(R.layout.item_new_template, parent, false));
                break;
            case 1:
                holder = new LargeAdViewHolder(inflater.inflate(R.layout.item_ad_tt_large_pic_template, parent, false));
                break;
            case 2:
                holder = new VerticalAdViewHolder(inflater.inflate(R.layout.item_ad_vertical_pic_template, parent, false));
                break;
            case 3:
                holder = new VideoAdViewHolder(inflater.inflate(R.layout.item_ad_tt_video_template, parent, false));
                break;
            default:
                holder = new TemplateViewHolder(inflater.inflate(R.layout.item_new_template, parent, false));

        }

        // This click listener is attached only if a listener was set before the holder was
        // created.
        if (listener != null) {
            RecyclerView.ViewHolder finalHolder = holder;
            holder.itemView.setOnClickListener(v -> onItemClick(finalHolder, v));
        }
        return holder;
    }

    /**
     * Both getItem and the callback use the layout position at click time, so a row that moved
     * since binding reports its current item.
     */
    private void onItemClick(RecyclerView.ViewHolder holder, View v) {
        listener.onTemplateClick(this, v, getItem(holder.getLayoutPosition()), holder.getLayoutPosition());
    }


    /**
     * Ad rows are removed at their own position and announced with notifyItemRemoved so the list
     * animates. Errors such as an out-of-range position are caught and only printed.
     */
    public void removeItem(int position) {
        try {
            if (templates == null || templates.isEmpty()) {
                return;
            }
            TemplateInfo feedItem = templates.get(position);
            if (feedItem.getTtFeedAd() != null) {
                templates.remove(position);
                notifyItemRemoved(position);
            } else if (position > 0) {
                templates.remove(position - 1);
                notifyItemRemoved(position - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list is ignored and the old data stays. A positive insertPos announces only
     * insertSize new rows from that index, while a zero or negative insertPos redraws everything.
     * For example, insertPos 20 with insertSize 10 reports rows 20 to 29 as inserted.
     */
    public void setNewData(List<TemplateInfo> data, int insertPos, int insertSize) {
        if (data == null || data.isEmpty()) {
            return;
        }
        this.templates = data;
        if (insertPos > 0) {
            notifyItemRangeInserted(insertPos, insertSize);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 模板点击监听
     */
    public interface TemplateListener {
        /**
         * item点击事件
         */
        void onTemplateClick(TemplateAdapter adapter, View view, TemplateInfo item, int position);


    }

    /**
     * Template row whose three views ButterKnife fills in the constructor through the generated
     * view binding.
     */
    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mould_image)
        SimpleDraweeView mIvImage;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(com.nordedor.xiu.R.id.tv_desc)
        TextView mTvDesc;
        public View rootView;

        public TemplateViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, itemView);

        }

        /**
         * Calls getListener without a null check, so bind wires it only after that check has
         * passed.
         */
        private void onItemClick(TemplateInfo item, int position, View v) {
            getListener().onTemplateClick(TemplateAdapter.this, v, item, position);

        }

        public void bind(TemplateInfo template, int position) {
            if (template != null) {
                try {
                    // The live cover is preferred and loaded with FrescoHelper.loadUrl. Only when
                    // it is empty is the plain cover loaded with loadStatic. With neither, the
                    // image view is not touched here.
                    if (StringUtils.isNotEmpty(template.getLiveCoverImgUrl())) {
                        FrescoHelper.loadUrl(mIvImage, template.getLiveCoverImgUrl());
                    } else if (StringUtils.isNotEmpty(template.getCoverImgUrl())) {
                        FrescoHelper.loadStatic(mIvImage, template.getCoverImgUrl());

                    }

                    mTvName.setText(template.getName());
                    mTvDesc.setText(template.getInfoText());
                    if (getListener() != null) {

                        // Replaces the click listener set in onCreateViewHolder with one that
                        // carries the bound item and position.
                        itemView.setOnClickListener(v -> onItemClick(template, position, v));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


    }

    /**
     * Common shape of the ad rows. Subclasses fill these views from their layouts and build the
     * MediationViewBinder that tells the ad SDK which ids hold the title, description and media.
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

    private class LargeAdViewHolder extends BaseAdViewHolder {

        private ImageView imageView;

        public LargeAdViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            imageView = itemView.findViewById(R.id.iv_listitem_image);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);

            // The binder names the ad layout and the ids of its title, description and main image,
            // matching the views looked up above.
            binder = new MediationViewBinder.Builder(R.layout.item_ad_tt_large_pic)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .build();
        }

        public void bind(TemplateInfo item, int position) {

            try {
                LogUtils.logLocated("alex", " -> LargeAdViewHolder");
                if (item == null || item.getTtFeedAd() == null) {
                    return;
                } else {
                    bindTtData(this, item.getTtFeedAd(), binder, position);
                    // After the ad is registered, only the first image in the ad's image list is
                    // loaded into the row with Glide.
                    List<TTImage> imageList = item.getTtFeedAd().getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        TTImage image = imageList.get(0);
                        if (image != null) {

                            GlideHelper.loadImage(imageView, image.getImageUrl());
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class VerticalAdViewHolder extends BaseAdViewHolder {

        private ImageView imageView;

        public VerticalAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            imageView = itemView.findViewById(R.id.iv_listitem_image);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            binder = new MediationViewBinder.Builder(R.layout.item_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .build();
        }

        public void bind(TemplateInfo item, int position) {
            try {
                LogUtils.logLocated("alex", " -> VerticalAdViewHolder");

                if (item == null || item.getTtFeedAd() == null) {
                    return;
                } else {
                    // The dislike button is made visible here, whereas LargeAdViewHolder leaves it
                    // as its layout sets it.
                    dislikeView.setVisibility(View.VISIBLE);
                    bindTtData(this, item.getTtFeedAd(), binder, position);
                    List<TTImage> imageList = item.getTtFeedAd().getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        TTImage image = imageList.get(0);
                        if (image != null) {
                            {
                                GlideHelper.loadImage(imageView, image.getImageUrl());
                            }

                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private class VideoAdViewHolder extends BaseAdViewHolder {

        /**
         * Container that receives the ad's own media view.
         */
        FrameLayout videoContainer;

        public VideoAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            videoContainer = itemView.findViewById(R.id.rl_listitem_video);
            binder = new MediationViewBinder.Builder(R.layout.item_ad_tt_video)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mediaViewIdId(R.id.rl_listitem_video)
                    .build();
        }

        public void bind(TemplateInfo item, int position) {
            try {

                LogUtils.logLocated("alex", " -> VideoAdViewHolder");

                if (item.getTtFeedAd() == null) {
                    return;
                } else {
                    dislikeView.setVisibility(View.VISIBLE);
                    bindTtData(this, item.getTtFeedAd(), binder, position);
                    // The video comes from the ad as a ready-made View, not as an image URL.
                    View adView = item.getTtFeedAd().getAdView();
                    if (adView != null) {
                        // A View can have only one parent, so the ad view is detached from any
                        // other container before it is added. Clearing first keeps a recycled
                        // container from holding the previous ad.
                        if (adView.getParent() != videoContainer) {
                            ViewAnimations.removeFromParent(adView);
                            LogUtils.logLocated("alex", " -> removeAllViews");
                            videoContainer.removeAllViews();
                            videoContainer.addView(adView);

                        }
                        LogUtils.logLocated("alex", " -> addView");
                    }
                }
            } catch (Exception e) {
                LogUtils.logLocated("alex", " VideoAdViewHolder -> ex : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 穿山甲信息流
     */
    private void bindTtData(BaseAdViewHolder holder, @NonNull TTFeedAd ad, MediationViewBinder binder, int position) {
        LogUtils.logLocated("alex", " -> bindTTData : " + holder);
        // Taps on the whole row, the title or the description count as ad clicks, while only the
        // whole row is registered as a creative view. These lists, the row as container and the
        // holder's binder are passed to registerViewForInteraction with a new interaction listener
        // on each bind.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(holder.itemView);
        clickViews.add(holder.titleView);
        clickViews.add(holder.descView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.itemView);
        ad.registerViewForInteraction(
                activity,
                (ViewGroup) holder.itemView,
                clickViews,
                creativeViews, null,
                createInteractionListener(), binder);
        // The text views are filled directly from the ad once registration is done.
        holder.titleView.setText(ad.getTitle());
        holder.descView.setText(ad.getDescription());
        bindDislike(holder, ad, position);
        // 4: 下载类广告
        if (ad.getInteractionType() == 4) {
            bindDownloadListener(holder, ad);
        }
    }

    /**
     * A new listener is built for each bind. Clicks and shows are reported, while creative clicks
     * are only logged.
     */
    private TTNativeAd.AdInteractionListener createInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                LogUtils.logLocated("alex", " -> feed click");
                reportClick(EnumAdType.穿山甲.name());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                LogUtils.logLocated("alex", " -> feed onAdCreativeClick");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                LogUtils.logLocated("alex", " -> feed onAdShow");
                // The reported ecpm is taken from the mediation manager's show ecpm when both
                // exist. Otherwise the empty initial value is sent.
                MediationBaseManager manager = ad.getMediationManager();
                String ecpm = "";
                if (manager != null) {
                    MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
                    if (showEcpm != null) {
                        ecpm = showEcpm.getEcpm();
                        LogUtils.logLocated("alex", " -> feed onAdShow -> ecpm : " + showEcpm.getEcpm());

                    }
                }
                reportShow(ecpm, EnumAdType.穿山甲.name());

            }
        };
    }

    /**
     * The dislike dialog is fetched at bind time, and the position is read when clicked. Rows
     * without a dislike view get no listener.
     */
    private void bindDislike(BaseAdViewHolder holder, TTNativeAd ad, int position) {
        if (holder.dislikeView == null) {
            return;
        }
        // One dialog is fetched per bind and reused by every tap until the row is bound again.
        final TTAdDislike dislikeDialog = ad.getDislikeDialog(activity);
        holder.dislikeView.setOnClickListener(v -> onDislikeClick(dislikeDialog, holder.getAdapterPosition(), v));
    }

    /**
     * Shows the dialog, then removes the row and reports a close straight away, without waiting
     * for the user's choice in the dialog.
     */
    private void onDislikeClick(TTAdDislike dislikeDialog, int position, View v) {
        if (dislikeDialog != null) {
            dislikeDialog.showDislikeDialog();
        }
        removeItem(position);
        reportClose(EnumAdType.穿山甲.name());
    }

    private void bindDownloadListener(BaseAdViewHolder holder, TTNativeAd ad) {
        // The holder is held weakly, so a pending download callback does not keep a dropped row
        // reachable.
        final WeakReference<BaseAdViewHolder> holderRef = new WeakReference<>(holder);
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isActive()) return;
            }

            // 只处理当前 holder 绑定的监听
            private boolean isActive() {
                // For example, after a holder is bound to a second download ad, the map points at
                // the newer listener, so the first ad's callbacks return early.
                BaseAdViewHolder current = holderRef.get();
                return current != null && downloadListeners.get(current) == this;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) return;
                // Only a pause at a new byte count shows the toast. Because lastDownloadSize is
                // shared, a pause on another ad at the same count is skipped too.
                if (currBytes == lastDownloadSize) return;
                lastDownloadSize = currBytes;
                ToastHelper.getInstance().showTextToast("下载已暂停");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isActive()) return;
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isActive()) return;
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isActive()) return;
            }
        };
        // The listener is set on the ad and recorded for this holder, replacing any older entry.
        // That replacement is what makes the older listener inactive.
        ad.setDownloadListener(downloadListener);
        downloadListeners.put(holder, downloadListener);
    }

    /**
     * 穿山甲的曝光接口  adv_show 广告曝光接口
     */
    private void reportShow(String ecpm, String advPlatType) {
        // Each report goes to LogReporter with the same ad space code and the platform code looked
        // up by enum name. gromore carries whether union ads are enabled for that space.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_show")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getCode())
                .buildProperties("ecpm", ecpm)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(advPlatType).getCode())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getCode()))
                .buildProperties("adv_type", 4));
    }

    /**
     * 穿山甲的点击接口 adv_click 广告点击接口
     */
    private void reportClick(String advPlatType) {
        // Same properties as reportShow, without the ecpm.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_click")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getCode())
                .buildProperties("adv_plat_type", EnumAdType.valueOf(advPlatType).getCode())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getCode()))
                .buildProperties("adv_type", 4));
    }

    /**
     * 穿山甲的关闭接口 adv_close 广告关闭接口
     */
    private void reportClose(String advPlatType) {
        // Sent from onDislikeClick after the row has been removed.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_close")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getCode())
                .buildProperties("adv_plat_type", EnumAdType.valueOf(advPlatType).getCode())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getCode()))
                .buildProperties("adv_type", 4));
    }
}
