/*
 * Backs a RecyclerView list that mixes plain video rows with native feed ads held on each Video in
 * three ad fields (TT, GDT and KS). getItemViewType picks a layout code from which ad field is set
 * and from its image mode or pattern type. onCreateViewHolder inflates the holder that matches
 * that code, and onBindViewHolder casts the holder back and calls its bind method, so all three
 * switches must agree. The ad holders share bindTtAd and bindKsAd for view registration, text,
 * dislike handling and download handling. The video list is shared state: setNewData replaces it,
 * removeItem changes it in place, and click callbacks read it by layout position.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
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

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.util.FrescoHelper;
import app.util.LogUtils;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.ViewAnimations;

public class AvatarAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    /**
     * Held by reference, not copied, so removeItem deletes from the same list that was passed to
     * the constructor or to setNewData.
     */
    private List<Video> videos;
    /**
     * Checked once when a holder is created and again in bindVideo. A listener set after rows
     * exist reaches only avatar rows that are bound later.
     */
    private ItemClickListener itemClickListener;
    private Context context;
    /**
     * Byte count of the last pause that produced a toast. Every download listener this adapter
     * creates shares it, so two ads paused at the same byte count toast only once.
     */
    private long lastPausedProgress = 0;

    /**
     * The context must be an Activity, because bindDislike casts it to one. The LayoutInflater is
     * taken from it once here.
     */
    public AvatarAdapter(Context ctx, List<Video> videos) {
        this.context = ctx;
        this.videos = videos;
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Returns null only when the list is null or empty; any other out-of-range pos throws from
     * List.get. It also writes pos back into the Video, so callers get an item that carries its
     * current index.
     */
    public Video getVideoAt(int pos) {
        if (videos == null || videos.isEmpty())
            return null;
        Video video = videos.get(pos);
        video.setPosition(pos);
        return video;
    }

    /**
     * A row with no ad field gets code 0. TT is checked before GDT, and GDT before KS, so a Video
     * with several ad fields is treated as TT. TT image modes 2, 3, 4 and 16 give codes 2, 3, 1
     * and 5, and modes 5, 166 and 15 all give 12. GDT pattern types 4, 1 and 3 give 7, 8 and 9.
     * Any other mode or pattern type falls through to 0. Example: a TT ad with image mode 4 yields
     * 1, which onCreateViewHolder turns into a GroupAdViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (videos == null)
            return super.getItemViewType(position);
        Video video = videos.get(position);
        if (video.getTtFeedAd() == null && video.getGdtFeedAd() == null && video.getKsFeedAd() == null) {
            return 0;
        }
        if (video.getTtFeedAd() != null) {
            if (video.getTtFeedAd().getImageMode() == 2) {
                return 2;
            } else if (video.getTtFeedAd().getImageMode() == 3) {
                return 3;
            } else if (video.getTtFeedAd().getImageMode() == 4) {
                return 1;
            } else if (video.getTtFeedAd().getImageMode() == 16) {
                return 5;
            } else if (video.getTtFeedAd().getImageMode() == 5) {
                return 12;
            } else if (video.getTtFeedAd().getImageMode() == 166) {
                return 12;
            } else if (video.getTtFeedAd().getImageMode() == 15) {
                return 12;
            }
        } else if (video.getGdtFeedAd() != null) {
            if (video.getGdtFeedAd().getAdPatternType() == 4) {
                return 7;
            } else if (video.getGdtFeedAd().getAdPatternType() == 1) {
                return 8;
            } else if (video.getGdtFeedAd().getAdPatternType() == 3) {
                return 9;
            }
        } else if (video.getKsFeedAd() != null) {
            // Every KS ad gets code 4, whatever its image layout.
            return 4;
        }
        return 0;
    }

    public interface ItemClickListener {
        void onItemClick(AvatarAdapter adapter, View view, Video video);
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar_icon)
        SimpleDraweeView ivAvatarCover;
        public View rootView;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Assumes a listener is set; bindVideo installs this handler only when one is.
         */
        private void openVideo(Video video, View view) {
            getItemClickListener().onItemClick(AvatarAdapter.this, view, video);
        }

        /**
         * The cover source is chosen in order: a non-blank standing cover, then a non-empty cover,
         * then a frame taken from the video. Example: a Video with no covers whose path is under
         * storage/emulated/0/ and exists on disk is loaded from a file Uri. The same path missing
         * on disk falls to the last branch and goes to Glide as a plain string. The position
         * argument is not used.
         */
        public void bindVideo(Video video, int position) {
            if (video == null)
                return;
            String videoPath = video.getVideoUrl();
            if (StringUtils.isNonBlank(video.getCoverStand())) {
                FrescoHelper.loadStatic(ivAvatarCover, video.getCoverStand());
            } else if (!TextUtils.isEmpty(video.getCover())) {
                FrescoHelper.loadStatic(ivAvatarCover, video.getCover());
            } else if (!TextUtils.isEmpty(videoPath) && videoPath.contains("storage/emulated/0/") && new File(videoPath).exists()) {
                // frame(500000) asks Glide for the frame at 500000 microseconds (half a second
                // in), center-cropped. Loading with the application context ties the request to
                // the application rather than to this row.
                Glide.with(GlobalApp.getAppContext())
                        .load(Uri.fromFile(new File(videoPath)))
                        .apply(new RequestOptions()
                                .frame(500000).centerCrop())
                        .into(ivAvatarCover);
            } else if (!TextUtils.isEmpty(videoPath)) {
                Glide.with(GlobalApp.getAppContext())
                        .load(videoPath)
                        .apply(new RequestOptions()
                                .frame(500000).centerCrop())
                        .into(ivAvatarCover);
            }
            // Stores the holder's current layout position, not the bind-time position argument, so
            // the Video's index matches where the row now sits.
            video.setPosition(getLayoutPosition());
            // Replaces the click listener set on the same item view in onCreateViewHolder. This
            // one passes the Video captured at bind time instead of looking it up by position.
            if (getItemClickListener() != null)
                rootView.setOnClickListener(v -> openVideo(video, v));
        }
    }


    /**
     * Holds the fields that bindTtAd and bindKsAd fill; each subclass must look them up in its
     * constructor. dislikeView may be null when the layout lacks that id.
     */
    private static class BaseViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected TextView descView;
        protected LinearLayout dislikeView;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 大图，非视频
     */
    private class LargeAdViewHolder extends BaseViewHolder {
        private SimpleDraweeView coverView;

        public LargeAdViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_listitem_title);
            descView = view.findViewById(R.id.tv_listitem_desc);
            coverView = view.findViewById(R.id.iv_listitem_image);
            dislikeView = view.findViewById(R.id.ll_listitem_dislike);
        }

        /**
         * Covers all three ad kinds, because codes 3, 4 and 8 all use this holder. Only the first
         * image of a TT or KS ad is shown, and a TT image must also pass isValid. Any exception,
         * including a failed Activity cast in bindDislike, is printed and leaves the row partly
         * bound.
         */
        public void bindData(Video video, int position) {
            try {
                LogUtils.logLocated("avery", " -> LargeAdViewHolder");
                if (video == null) return;

                if (video.getTtFeedAd() != null) {
                    bindTtAd(this, video.getTtFeedAd(), position);

                    List<TTImage> imageList = video.getTtFeedAd().getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        TTImage image = imageList.get(0);
                        if (image != null && image.isValid()) {
                            FrescoHelper.loadStatic(coverView, image.getImageUrl());
                        }
                    }
                } else if (video.getGdtFeedAd() != null) {
                    NativeUnifiedADData adItem = video.getGdtFeedAd();
                    FrescoHelper.loadStatic(coverView, adItem.getImgUrl());
                    titleView.setText(adItem.getTitle());
                    descView.setText(adItem.getDesc());

                    // Only the card view is registered as clickable, inside this layout's native
                    // ad container.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                    adItem.bindAdToView(context, itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container), null, clickableViews);
                } else if (video.getKsFeedAd() != null) {
                    bindKsAd(this, video.getKsFeedAd(), position);

                    List<KsImage> images = video.getKsFeedAd().getImageList();
                    if (images != null && !images.isEmpty()) {
                        KsImage image = images.get(0);
                        if (image != null) {
                            FrescoHelper.loadStatic(coverView, image.getImageUrl());
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The codes here must match getItemViewType. Codes 4 and 8 reuse LargeAdViewHolder with their
     * own layouts; 7 reuses the small holder and 9 the group holder.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new AvatarViewHolder(inflater.inflate(R.layout.item_avatar, parent, false));
                break;
            case 1:
                holder = new GroupAdViewHolder(inflater.inflate(R.layout.item_ad_group_pic_avatar, parent, false));
                break;
            case 2:
                holder = new SmallAdViewHolder(inflater.inflate(R.layout.item_ad_small_pic_avatar, parent, false));
                break;
            case 3:
                holder = new LargeAdViewHolder(inflater.inflate(R.layout.item_ad_tt_large_pic_avatar, parent, false));
                break;
            case 4:
                holder = new LargeAdViewHolder(inflater.inflate(R.layout.item_ad_ks_large_pic_avatar, parent, false));
                break;
            case 5:
                holder = new VerticalAdViewHolder(inflater.inflate(R.layout.item_ad_vertical_pic_avatar, parent, false));
                break;
            case 7:
                holder = new SmallAdViewHolder(inflater.inflate(R.layout.item_ad_gdt_small, parent, false));
                break;
            case 8:
                holder = new LargeAdViewHolder(inflater.inflate(R.layout.item_ad_gdt_large_pic, parent, false));
                break;
            case 9:
                holder = new GroupAdViewHolder(inflater.inflate(R.layout.item_ad_gdt_group_pic, parent, false));
                break;
            case 12:
                holder = new VideoAdViewHolder(inflater.inflate(R.layout.item_ad_tt_video_avatar, parent, false));
                break;
        }

        // Any code not listed falls back to a plain avatar row, so the method never returns null.
        if (holder == null)
            holder = new AvatarViewHolder(inflater.inflate(R.layout.item_avatar, parent, false));
        // The handler looks up the Video by layout position at click time, so it follows moves and
        // removals. It is attached only if a listener exists when the holder is created.
        if (itemClickListener != null) {
            RecyclerView.ViewHolder finalHolder = holder;
            finalHolder.itemView.setOnClickListener(v -> onItemClick(finalHolder, v));
        }

        return holder;
    }

    /*****
     * 用于回调adapter的点击事件
     */
    private void onItemClick(RecyclerView.ViewHolder holder, View v) {
        // getVideoAt writes the position into the Video before the listener receives it.
        itemClickListener.onItemClick(this, v, getVideoAt(holder.getLayoutPosition()));
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    /**
     * A null or empty list is ignored and the old data stays. A startPos above 0 is treated as an
     * append that announces only count rows from startPos, so the new list must equal the old one
     * with those rows inserted. Example: old size 20, new size 30, startPos 20 and count 10 insert
     * rows 20 to 29. A startPos of 0 redraws everything.
     */
    public void setNewData(List<Video> videos, int startPos, int count) {
        if (videos == null || videos.isEmpty())
            return;
        this.videos = videos;
        if (startPos > 0) {
            this.notifyItemRangeInserted(startPos, count);
        } else {
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the code the holder was created with and casts to the class
        // onCreateViewHolder paired with it. A fallback avatar holder made for an unlisted code
        // matches no case and is not bound.
        switch (holder.getItemViewType()) {
            case 0:
                ((AvatarViewHolder) holder).bindVideo(videos.get(position), position);
                break;
            case 1:
            case 9:
                ((GroupAdViewHolder) holder).bindData(videos.get(position), position);
                break;
            case 2:
            case 7:
                ((SmallAdViewHolder) holder).bindData(videos.get(position), position);
                break;
            case 3:
            case 4:
            case 8:
                ((LargeAdViewHolder) holder).bindData(videos.get(position), position);
                break;
            case 5:
                ((VerticalAdViewHolder) holder).bindData(videos.get(position), position);
                break;
            case 12:
                ((VideoAdViewHolder) holder).bindData(videos.get(position), position);
                break;
        }
    }

    /**
     * 竖屏的图片
     */
    private class VerticalAdViewHolder extends BaseViewHolder {
        private SimpleDraweeView coverView;

        public VerticalAdViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_listitem_title);
            descView = view.findViewById(R.id.tv_listitem_desc);
            coverView = view.findViewById(R.id.iv_listitem_image);
            dislikeView = view.findViewById(R.id.ll_listitem_dislike);
        }

        /**
         * Only TT ads reach this holder (code 5), so a row of any other kind is left empty.
         * Throwable is caught, so errors as well as exceptions are only printed.
         */
        public void bindData(Video video, int position) {
            try {
                LogUtils.logLocated("avery", " -> VerticalAdViewHolder");
                if (video == null) return;

                if (video.getTtFeedAd() != null) {
                    dislikeView.setVisibility(View.VISIBLE);

                    bindTtAd(this, video.getTtFeedAd(), position);

                    List<TTImage> imageList = video.getTtFeedAd().getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        TTImage image = imageList.get(0);
                        if (image != null && image.isValid()) {
                            FrescoHelper.loadStatic(coverView, image.getImageUrl());
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频
     */
    private class VideoAdViewHolder extends BaseViewHolder {
        FrameLayout videoContainer;

        public VideoAdViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_listitem_title);
            descView = view.findViewById(R.id.tv_listitem_desc);
            dislikeView = view.findViewById(R.id.ll_listitem_dislike);
            videoContainer = view.findViewById(R.id.rl_listitem_video);
        }

        /**
         * Unlike the other holders, this shows the view supplied by the ad itself instead of
         * loading an image.
         */
        public void bindData(Video video, int position) {
            try {
                LogUtils.logLocated("avery", " -> VideoAdViewHolder");

                if (video.getTtFeedAd() != null) {
                    dislikeView.setVisibility(View.VISIBLE);

                    bindTtAd(this, video.getTtFeedAd(), position);

                    // When the ad gives no view, the container keeps whatever it held before.
                    View videoView = video.getTtFeedAd().getAdView();
                    if (videoView != null) {
                        // The SDK ad view is detached from any other container before it is
                        // attached here, so this container never keeps its previous content.
                        if (videoView.getParent() != videoContainer) {
                            // Skipped when the ad view is already in this container, so rebinding
                            // the same ad does not remove and re-add it.
                            ViewAnimations.removeFromParent(videoView);
                            LogUtils.logLocated("avery", " -> removeAllViews");
                            videoContainer.removeAllViews();
                            videoContainer.addView(videoView);
                        }
                        LogUtils.logLocated("avery", " -> addView");
                    }
                }
            } catch (Exception ex) {
                LogUtils.logLocated("avery", " VideoAdViewHolder -> ex : " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }


    /**
     * 小图，非视频
     */
    private class SmallAdViewHolder extends BaseViewHolder {
        private ImageView coverView;
        private ImageView logoView;

        public SmallAdViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_listitem_title);
            descView = view.findViewById(R.id.tv_listitem_desc);
            coverView = view.findViewById(R.id.iv_listitem_image);
            logoView = view.findViewById(R.id.iv_listitem_logo);
            dislikeView = view.findViewById(R.id.ll_listitem_dislike);
        }

        /**
         * Used for codes 2 (TT) and 7 (GDT); KS ads are not handled here. There is no try block,
         * so an exception reaches RecyclerView.
         */
        public void bindData(Video video, int position) {
            LogUtils.logLocated("avery", " -> SmallAdViewHolder");

            if (video.getTtFeedAd() != null) {
                bindTtAd(this, video.getTtFeedAd(), position);

                List<TTImage> imageList = video.getTtFeedAd().getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    TTImage image = imageList.get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(context)
                                .load(image.getImageUrl())
                                .into(coverView);
                    }
                }
            } else if (video.getGdtFeedAd() != null) {
                NativeUnifiedADData adItem = video.getGdtFeedAd();
                Glide.with(context).load(adItem.getImgUrl()).into(coverView);
                titleView.setText(adItem.getTitle());
                descView.setText(adItem.getDesc());


                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                adItem.bindAdToView(context, itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container), null, clickableViews);
            }

        }
    }

    /**
     * Three-image row, used by TT code 1 and GDT code 9.
     */
    private class GroupAdViewHolder extends BaseViewHolder {
        private ImageView firstImage;
        private ImageView secondImage;
        private ImageView thirdImage;
        private ImageView logoView;

        public GroupAdViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_listitem_title);
            descView = view.findViewById(R.id.tv_listitem_desc);
            firstImage = view.findViewById(R.id.iv_listitem_image1);
            secondImage = view.findViewById(R.id.iv_listitem_image2);
            thirdImage = view.findViewById(R.id.iv_listitem_image3);
            logoView = view.findViewById(R.id.iv_listitem_logo);
            dislikeView = view.findViewById(R.id.ll_listitem_dislike);
        }

        public void bindData(Video video, int position) {
            LogUtils.logLocated("avery", " -> GroupAdViewHolder");

            if (video.getTtFeedAd() != null) {
                bindTtAd(this, video.getTtFeedAd(), position);

                List<TTImage> imageList = video.getTtFeedAd().getImageList();
                // Title, description, dislike and download are already bound by now. A TT ad with
                // fewer than three images keeps its text but loads no pictures.
                if (imageList == null || imageList.size() < 3) return;

                TTImage image1 = imageList.get(0);
                TTImage image2 = imageList.get(1);
                TTImage image3 = imageList.get(2);
                if (image1 != null && image1.isValid()) {
                    Glide.with(context).load(image1.getImageUrl()).into(firstImage);
                }
                if (image2 != null && image2.isValid()) {
                    Glide.with(context).load(image2.getImageUrl()).into(secondImage);
                }
                if (image3 != null && image3.isValid()) {
                    Glide.with(context).load(image3.getImageUrl()).into(thirdImage);
                }
            } else if (video.getGdtFeedAd() != null) {
                NativeUnifiedADData adItem = video.getGdtFeedAd();
                List<String> list = adItem.getImgList();

                // Each slot is filled only when its index exists and is non-empty. Two URLs fill
                // the first two images and leave the third showing whatever it held before.
                if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                    Glide.with(context).load(list.get(0)).into(firstImage);
                }
                if (list.size() > 1 && !TextUtils.isEmpty(list.get(1))) {
                    Glide.with(context).load(list.get(1)).into(secondImage);
                }
                if (list.size() > 2 && !TextUtils.isEmpty(list.get(2))) {
                    Glide.with(context).load(list.get(2)).into(thirdImage);
                }

                // The GDT icon goes into the logo view; TT rows in this holder leave the logo
                // untouched.
                Glide.with(context).load(adItem.getIconUrl()).into(logoView);
                titleView.setText(adItem.getTitle());
                descView.setText(adItem.getDesc());

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                adItem.bindAdToView(context, itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container), null, clickableViews);
            }
        }
    }

    /**
     * 移除列表项
     */
    public void removeItem(int position) {
        // An out-of-range position, including -1 from a holder no longer in the adapter, throws
        // inside the try. It is only printed, and the list and view stay unchanged.
        try {
            if (videos == null || videos.isEmpty())
                return;
            //点击的是原创广告位
            if (videos.get(position).isAdvertis()) {
                videos.remove(position);
            }//是普通的视频
            else {
                videos.remove(position);
            }
            // Only the removed row is announced. Later rows shift down without a rebind, so
            // handlers that read the layout position at click time follow the shift, while a Video
            // captured at bind time keeps its stored position until it is rebound.
            this.notifyItemRemoved(position);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each holder to the last TT download listener bound to it. Weak keys let a holder be
     * garbage-collected without clearing its entry. A newer binding on the same holder replaces
     * the entry, which makes older listeners inert.
     */
    private Map<BaseViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    /**
     * Registers the whole row as both the click view and the creative view, then sets title and
     * description, wires the dislike view and, for interaction type 4, a download listener. The
     * click callbacks are empty. onAdShow only logs the eCPM, when both the mediation manager and
     * its info exist.
     */
    private void bindTtAd(BaseViewHolder holder, TTNativeAd ttFeedAd, int position) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(holder.itemView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(holder.itemView);
        ttFeedAd.registerViewForInteraction((ViewGroup) holder.itemView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                MediationBaseManager baseManager = ad.getMediationManager();
                if (baseManager != null) {
                    MediationAdEcpmInfo ecpm = baseManager.getShowEcpm();
                    if (ecpm != null) {
                        ecpm.getEcpm();
                        LogUtils.logLocated("avery", " -> feed onAdShow -> ecpm : " + ecpm.getEcpm());
                    }
                }
            }
        });
        holder.titleView.setText(ttFeedAd.getTitle());
        holder.descView.setText(ttFeedAd.getDescription());
        bindDislike(holder, ttFeedAd, position);
        if (ttFeedAd.getInteractionType() == 4) {
            bindTtDownloadListener(holder, ttFeedAd);
        }
    }

    /**
     * Layouts without a dislike view skip this. The holder's adapter position at click time is used
     * when the item is removed.
     */
    private void bindDislike(BaseViewHolder vh, TTNativeAd ad, int position) {
        if (vh.dislikeView == null) return;
        // Casts the adapter's context to Activity. The dialog is created once at bind time and
        // reused for every click on this row.
        TTAdDislike dlg = ad.getDislikeDialog((Activity) context);
        vh.dislikeView.setOnClickListener(v -> onDislikeClick(dlg, vh.getAdapterPosition(), v));
    }

    private void bindTtDownloadListener(BaseViewHolder vh, TTNativeAd ad) {
        // The holder is held weakly so the ad's listener does not keep it alive; once the holder
        // is collected, every guarded callback returns early.
        final WeakReference<BaseViewHolder> vhRef = new WeakReference<>(vh);
        TTAppDownloadListener listener = new TTAppDownloadListener() {
            // True only while this listener is still the one stored for its holder. Callbacks from
            // an ad previously bound to a recycled holder are therefore ignored.
            private boolean isCurrentListener() {
                BaseViewHolder current = vhRef.get();
                return current != null && downloadListeners.get(current) == this;
            }

            @Override
            public void onIdle() {
                if (!isCurrentListener()) return;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;
                // Repeated pauses at the same byte count toast once. Example: pauses at 1000, 1000
                // and 2000 bytes produce toasts on the first and third.
                if (currBytes == lastPausedProgress) return;
                lastPausedProgress = currBytes;
                ToastHelper.getInstance().showTextToast("下载已暂停");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrentListener()) return;
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isCurrentListener()) return;
            }
        };
        ad.setDownloadListener(listener);
        downloadListeners.put(vh, listener);
    }

    /**
     * The row is removed right away, whether or not the dialog is shown, without waiting for the
     * user's choice in it.
     */
    private void onDislikeClick(TTAdDislike ttAdDislike, int position, View view) {
        if (ttAdDislike != null)
            ttAdDislike.showDislikeDialog();
        this.removeItem(position);
    }

    /**
     * Casts the row's own context to Activity and registers the row as the only creative view. All
     * the interaction callbacks are empty, and handleDownloadDialog returns false.
     */
    private void bindKsAd(BaseViewHolder vh, KsNativeAd ad, int position) {
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(vh.itemView);
        ad.registerViewForInteraction(((Activity) vh.itemView.getContext()), ((ViewGroup) vh.itemView), creativeViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {

            }

            @Override
            public void onAdShow(KsNativeAd ad) {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        // Interaction type 1 shows the app name as the title; any other type shows the product
        // name.
        vh.titleView.setText(ad.getInteractionType() == 1 ? ad.getAppName() : ad.getProductName());
        vh.descView.setText(ad.getAdDescription());
        // For type 4 the description view is used as the download status text, so progress
        // overwrites the ad description.
        if (ad.getInteractionType() == 4) {
            bindDownloadButton(vh.descView, ad);
        }
    }

    /**
     * Each download state sets the text. Idle and failure restore the ad's action description,
     * start, finish and install show fixed labels, and progress shows the percentage.
     */
    private void bindDownloadButton(TextView button, KsNativeAd adData) {
        adData.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                button.setText(adData.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                button.setText("开始下载");
            }

            @Override
            public void onProgressUpdate(int percent) {
                // %s formats the int as text, so 45 becomes "45/100".
                button.setText(String.format("%s/100", percent));
            }

            @Override
            public void onDownloadFinished() {
                button.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
                button.setText(adData.getActionDescription());
            }

            @Override
            public void onInstalled() {
                button.setText("立即打开");
            }
        });
    }
}
