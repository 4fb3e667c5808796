/*
 * Feeds a RecyclerView with a mixed list of Video entries, where some entries carry a video or
 * draft and others carry a native ad from one of two ad SDKs. getItemViewType turns each entry
 * into a numeric view type, onCreateViewHolder inflates the layout and holder for that type, and
 * onBindViewHolder casts the holder back and calls its bind. The adapter owns the shown list,
 * which removeItem, removeVideosById and setNewData change in place or replace. Click and delete
 * listeners must be set before items are bound, and the click listener before holders are created,
 * because holders only read them at that time.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;

/**
 * The adapter is not parameterised, so every holder comes back as RecyclerView.ViewHolder and
 * onBindViewHolder has to cast it using the view type.
 */
public class BzListAdapter extends RecyclerView.Adapter {

    /**
     * The Activity passed in; the ad holders use it as the Glide context and for binding ads,
     * while the video covers load through the application context instead.
     */
    private Context context;

    /**
     * Read when holders are created and again in each VideoViewHolder.bind; null means taps on
     * items do nothing.
     */
    private OnItemClickListener clickListener;

    /**
     * Checked at tap time, so setting it after binding still takes effect for the delete icon.
     */
    private OnItemDeleteListener deleteListener;

    /**
     * The caller's list is kept by reference, so outside changes to it show up here only after a
     * notify call.
     */
    private List<Video> videos;

    private LayoutInflater inflater;

    /**
     * Tab the list is shown under; VideoViewHolder.bind compares it with EnumTabType values to
     * pick the title text and the icons.
     */
    private int tabType;

    /**
     * Only read in the tab branch for set call shows; this class never assigns it, so it keeps the
     * int default of 0 unless something else changes it.
     */
    private int setType;

    /**
     * The activity doubles as the context and as the source of the LayoutInflater used for every
     * item layout.
     */
    public BzListAdapter(Activity activity, int tabType, List<Video> videos) {
        context = activity;
        this.videos = videos;
        this.tabType = tabType;
        inflater = LayoutInflater.from(activity);
    }

    // 0 视频，1 组图，2 小图，3 大图，5 竖图，7/8/9 广点通小图/大图/组图
    @Override
    public int getItemViewType(int position) {
        // Precedence: an entry with none of the four ad objects is a video (type 0). Otherwise the
        // first SDK ad (getAd) is checked before the GDT ad. The SDK's image mode or pattern type
        // then picks the type; for example a getAd image mode of 16 gives 5, and a GDT pattern
        // type of 1 gives 8.
        if (videos != null) {
            Video video = videos.get(position);
            // 视频
            if (video.getAd() == null && video.getTtFeedAd() == null && video.getGdtFeedAd() == null && video.getKsFeedAd() == null) {
                return 0;
            }
            //穿山甲广告
            else if (video.getAd() != null) {
                // 穿山甲小图广告
                if (video.getAd().getImageMode() == 2) {
                    return 2;
                } else if (video.getAd().getImageMode() == 3) {
                    return 3;
                } else if (video.getAd().getImageMode() == 4) {
                    return 1;
                }// 穿山甲竖图广告
                else if (video.getAd().getImageMode() == 16) {
                    return 5;
                }
            }//广点通广告
            else if (video.getGdtFeedAd() != null) {
                //小图广告
                if (video.getGdtFeedAd().getAdPatternType() == 4) {
                    return 7;
                }
                //大图广告
                else if (video.getGdtFeedAd().getAdPatternType() == 1) {
                    return 8;
                }
                //组图广告
                else if (video.getGdtFeedAd().getAdPatternType() == 3) {
                    return 9;
                }
            }
        }

        // Reached when the list is null, when only the tt or ks feed ad is present, or when an ad
        // code matches none of the branches; RecyclerView's default is 0, so such entries get the
        // video layout.
        return super.getItemViewType(position);
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Also stamps the index onto the Video so the receiver knows where it sits. An empty or null
     * list gives null; an index outside a non-empty list throws from List.get.
     */
    public Video getVideo(int position) {
        if (null != videos && !videos.isEmpty()) {
            Video video = videos.get(position);
            video.setPosition(position);
            return video;
        }

        return null;
    }

    /**
     * 删除一个元素
     */
    public void removeItem(int position) {
        // An out-of-range index is ignored, but a negative one is not checked and reaches
        // List.remove.
        if (null != videos && !videos.isEmpty()) {
            if (position >= videos.size()) {
                return;
            }
            videos.remove(position);
            // The whole list is redrawn rather than one removal being animated, so any position
            // captured by earlier binds is refreshed.
            notifyDataSetChanged();
        }
    }

    /**
     * For each id, the list is scanned and only the first Video with that id is collected; removal
     * happens afterwards so indices do not shift during the scan. Example: ids [7, 7] against a
     * list holding one video with id 7 collects it twice, and removeAll still drops it once.
     */
    public void removeVideosById(List<Integer> videoIDs) {
        if (null != videos && !videos.isEmpty() && null != videoIDs) {
            List<Video> removeVideos = new ArrayList<>();

            for (Integer videoId : videoIDs) {
                for (int i = 0; i < videos.size(); i++) {
                    // Compares the boxed Integer from the argument list with getId() using ==.
                    if (videoId == videos.get(i).getId()) {
                        removeVideos.add(videos.get(i));
                        break;
                    }
                }
            }

            if (removeVideos.size() > 0) {
                videos.removeAll(removeVideos);
            }

            // Runs even when no id matched, which rebinds every visible row.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty, which keeps RecyclerView from calling bind on an unset
        // adapter.
        return videos != null ? videos.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Types 2/7, 3/8 and 1/9 share holder classes but inflate different layouts, one per ad
        // SDK. The holder classes look up the same child ids in both layouts.
        switch (viewType) {
            case 3:
                //大图广告
                holder = new LargePicAdHolder(inflater.inflate(R.layout.item_ad_tt_large_pic, parent, false));
                break;
            case 2:
                //小图广告
                holder = new SmallPicAdHolder(inflater.inflate(R.layout.item_ad_small_pic, parent, false));
                break;
            case 1:
                //组图广告
                holder = new GroupPicAdHolder(inflater.inflate(R.layout.item_ad_group_pic, parent, false));
                break;
            case 5:
                //竖图广告
                holder = new VerticalPicAdHolder(inflater.inflate(R.layout.item_ad_vertical_pic, parent, false));
                break;
            case 7:
                //广点通小图广告
                holder = new SmallPicAdHolder(inflater.inflate(R.layout.item_ad_gdt_small, parent, false));
                break;
            case 8:
                //广点通大图广告
                holder = new LargePicAdHolder(inflater.inflate(R.layout.item_ad_gdt_large_pic, parent, false));
                break;
            case 9:
                //广点通组图广告
                holder = new GroupPicAdHolder(inflater.inflate(R.layout.item_ad_gdt_group_pic, parent, false));
                break;
            //视频
            case 0:
            // Type 0 and any value not listed fall through to the video cell.
            default:
                holder = new VideoViewHolder(inflater.inflate(R.layout.item_bzlist, parent, false));
                break;
        }
        // Attached only when a click listener exists at creation time. VideoViewHolder.bind
        // replaces this handler with its own on every bind.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own type, which matches the type used to create it, so each
        // cast here pairs with a case in onCreateViewHolder. Some holders take the position and
        // some do not; an unknown type binds nothing and leaves the row's old content.
        switch (holder.getItemViewType()) {
            case 2:
                //小图穿山甲广告
                ((SmallPicAdHolder) holder).bind(videos.get(position));
                break;
            case 1:
                //组图穿山甲广告
            case 9:
                //组图广点通广告
                ((GroupPicAdHolder) holder).bind(videos.get(position));
                break;
            case 3:
                //大图穿山甲广告
                ((LargePicAdHolder) holder).bind(videos.get(position), position);
                break;
            case 5:
                //竖图穿山甲广告
                ((VerticalPicAdHolder) holder).bind(videos.get(position), position);
                break;
            case 7:
                //小图广点通广告
                ((SmallPicAdHolder) holder).bind(videos.get(position));
                break;
            case 8:
                //大图广点通广告
                ((LargePicAdHolder) holder).bind(videos.get(position), position);
                break;
            //视频
            case 0:
                ((VideoViewHolder) holder).bind(videos.get(position), position);
                break;
            default:
                break;
        }
    }

    private void onItemClicked(RecyclerView.ViewHolder holder, View v) {
        // Uses the layout position at tap time rather than a stored one, so the Video reported
        // matches what is on screen after removals.
        clickListener.onItemClick(this, v, getVideo(holder.getLayoutPosition()));
    }


    /**
     * Can be swapped at any time, since onDeleteClick reads the field when the icon is tapped.
     */
    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Must be set before holders are created and bound; later holders and binds pick it up, while
     * existing ones keep what they had.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the adapter, the tapped view and the Video, whose position may have been set by
     * getVideo or bind.
     */
    public interface OnItemClickListener {
        void onItemClick(BzListAdapter adapter, View v, Video video);
    }

    /**
     * Position is the index the row had when it was last bound.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(Video video, int position);
    }


    /**
     * Inner rather than static because bind reads tabType, setType, deleteListener and the
     * adapter's click listener.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.iv_draft)
        ImageView ivDraftCover;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_draft_count)
        TextView tvDraftCount;
        @BindView(R.id.cv_draft)
        CardView cvDraft;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.ll_title)
        RelativeLayout llTitle;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.ll_failed)
        RelativeLayout llFailed;
        @BindView(R.id.tv_failed_details)
        TextView tvFailedDetails;

        public View rootView;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            // Fills the annotated fields through the generated binding class, so they are usable
            // only after this line.
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null Video binds nothing and leaves the recycled row's previous content. The draft
         * case switches the whole card; otherwise the cover, click target and footer are chosen
         * from the tab type and check result.
         */
        public void bind(Video video, int position) {
            if (video != null) {
                // 草稿
                if (video.getId() == -9999) {
                    cardView.setVisibility(View.GONE);
                    cvDraft.setVisibility(View.VISIBLE);
                    tvDraftCount.setText(video.getDuration() + "个视频");

                    String url = video.getVideoUrl();
                    // A local file under external storage that exists is decoded straight from the
                    // file; failing that the cover URL is used; failing that the path string is
                    // handed to Glide as is.
                    if (StringUtils.isNonBlank(url) && url.contains("storage/emulated/0/") &&
                            VideoFileUtils.isFileExists(url)) {

                        // Glide's frame option takes microseconds, so 500000 grabs the frame half
                        // a second in; RGB_565 halves the bitmap memory compared with ARGB_8888.
                        Glide.with(GlobalApp.getAppContext())
                                .load(Uri.fromFile(new File(url)))
                                .apply(new RequestOptions().frame(500000).format(DecodeFormat.PREFER_RGB_565))
                                .into(ivDraftCover);
                    } else if (StringUtils.isNonBlank(video.getCover())) {
                        Glide.with(GlobalApp.getAppContext())
                                .load(video.getCover()).apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                                .into(ivDraftCover);
                    } else if (StringUtils.isNonBlank(url)) {
                        Glide.with(GlobalApp.getAppContext())
                                .load(url).apply(new RequestOptions().frame(500000).format(DecodeFormat.PREFER_RGB_565).centerCrop())
                                .into(ivDraftCover);
                    }

                    // The draft row reports taps through onDraftClick with the draft Video,
                    // replacing the handler set at creation.
                    if (getClickListener() != null) {
                        itemView.setOnClickListener(v -> onDraftClick(video, v));
                    }
                } else {
                    // Both cards are set explicitly each time because a recycled row may have
                    // shown the draft card before.
                    cardView.setVisibility(View.VISIBLE);
                    cvDraft.setVisibility(View.GONE);

                    // Made visible here so that later tab branches decide whether to hide it
                    // again.
                    ivPlay.setVisibility(View.VISIBLE);

                    String localPath = video.getVideoUrl();

                    // Cover order: an explicit cover first, then an existing local video file,
                    // then the downloaded local copy or the remote URL.
                    if (StringUtils.isNonBlank(video.getCover())) {
                        // This file name skips both Glide caches, so each bind rereads the file,
                        // and a file rewritten under the same name shows its new content.
                        if (video.getCover().endsWith("qr_temp.jpg")) {
                            Glide.with(GlobalApp.getAppContext())
                                    .load(video.getCover())
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true))
                                    .into(ivVideoCover);
                        } else {
                            Glide.with(GlobalApp.getAppContext())
                                    .load(video.getCover())
                                    .into(ivVideoCover);
                        }
                    } else if (StringUtils.isNonBlank(localPath) && localPath.contains("storage/emulated/0/") &&
                            VideoFileUtils.isFileExists(localPath)) {
                        // These four output file names likewise bypass caching, while other local
                        // videos are decoded at the half-second frame and center-cropped.
                        if (localPath.endsWith("weChatSkin.mp4") || localPath.endsWith("lockScreen.mp4") ||
                                localPath.endsWith("qqSkin.mp4") || localPath.endsWith("wallpaper.mp4")) {
                            Glide.with(GlobalApp.getAppContext())
                                    .load(localPath)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true))
                                    .into(ivVideoCover);
                        } else {
                            Glide.with(GlobalApp.getAppContext())
                                    .load(localPath)
                                    .apply(new RequestOptions().frame(500000).centerCrop())
                                    .into(ivVideoCover);
                        }
                    } else {
                        // Prefers the local copy only when its file exists, so a deleted download
                        // falls back to the remote video URL.
                        String url = StringUtils.isNonBlank(video.getLocalUrl()) && VideoFileUtils.isFileExists(video.getLocalUrl())
                                ? video.getLocalUrl() : video.getVideoUrl();
                        Glide.with(GlobalApp.getAppContext())
                                .load(url)
                                .apply(new RequestOptions().frame(500000).format(DecodeFormat.PREFER_RGB_565))
                                .into(ivVideoCover);
                    }

                    // Stores the current layout position on the Video before it is captured by the
                    // click handler.
                    video.setPosition(getLayoutPosition());
                    if (getClickListener() != null) {
                        itemView.setOnClickListener(v -> onVideoClick(video, v));
                    }


                    // A check result of 4 swaps the title row for the failure panel showing the
                    // reason, except on the set call show tab, which always shows the title.
                    if (video.getCheckResult() == 4 &&
                            tabType != EnumTabType.我设置的来电秀.getValue()) {
                        llTitle.setVisibility(View.GONE);
                        llFailed.setVisibility(View.VISIBLE);
                        tvFailedDetails.setText(video.getUnqualifyReason());
                    } else {
                        llFailed.setVisibility(View.GONE);
                        llTitle.setVisibility(View.VISIBLE);

                        if (tabType == EnumTabType.创作.getValue()) {
                            ivPlay.setVisibility(View.VISIBLE);
                            ivDelete.setVisibility(View.VISIBLE);
                            // Play count is shown as the title on the creation tab; a blank count
                            // shows "1".
                            String playCount = video.getPlayCount();
                            if (StringUtils.isNonBlank(playCount)) {
                                tvVideoTitle.setText(playCount);
                            } else {
                                tvVideoTitle.setText("1");
                            }
                        } else if (tabType == EnumTabType.我的下载.getValue()) {
                            ivPlay.setVisibility(View.GONE);
                            ivDelete.setVisibility(View.VISIBLE);
                            tvVideoTitle.setText(video.getName());
                        } else if (tabType == EnumTabType.收藏.getValue()) {
                            ivPlay.setVisibility(View.VISIBLE);
                            // On the favourites tab the play icon is repurposed as a like icon and
                            // the like count shown; a blank count shows "1".
                            ivPlay.setImageResource(R.drawable.icon_like_small);
                            ivDelete.setVisibility(View.GONE);
                            String likeCount = video.getLikeCount();
                            if (StringUtils.isNonBlank(likeCount)) {
                                tvVideoTitle.setText(likeCount);
                            } else {
                                tvVideoTitle.setText("1");
                            }
                        } else if (tabType == EnumTabType.我设置的来电秀.getValue()) {
                            ivPlay.setVisibility(View.GONE);
                            ivDelete.setVisibility(View.GONE);
                            // Shows the contact name only when setType equals the call show value
                            // and a name exists; otherwise the video name, and if both are blank
                            // the previous text stays.
                            if (setType == EnumVideoSetType.来电秀.getValue() && StringUtils.isNonBlank(video.getContactName())) {
                                tvVideoTitle.setText(video.getContactName());
                            } else if (StringUtils.isNonBlank(video.getName())) {
                                tvVideoTitle.setText(video.getName());
                            }
                        } else {
                            if (StringUtils.isNonBlank(video.getName())) {
                                ivPlay.setVisibility(View.GONE);
                                ivDelete.setVisibility(View.GONE);
                                tvVideoTitle.setText(video.getName());
                            } else {
                                ivPlay.setVisibility(View.GONE);
                                ivDelete.setVisibility(View.GONE);
                                tvVideoTitle.setText("");
                            }
                        }

                        // Set only in this branch, with the position fixed at bind time; the
                        // failure branch leaves the icon's earlier listener in place.
                        ivDelete.setOnClickListener(v -> onDeleteClick(video, position, v));
                    }
                }
            }
        }

        /**
         * Only attached when getClickListener was non-null at bind, so the call here does not
         * null-check.
         */
        private void onVideoClick(Video video, View v) {
            getClickListener().onItemClick(BzListAdapter.this, v, video);
        }

        /**
         * Quietly does nothing when no delete listener is set.
         */
        private void onDeleteClick(Video video, int position, View v) {
            if (deleteListener != null) {
                deleteListener.onItemDelete(video, position);
            }
        }

        /**
         * Same callback as a video tap; the receiver can tell drafts apart by the id.
         */
        private void onDraftClick(Video video, View v) {
            getClickListener().onItemClick(BzListAdapter.this, v, video);
        }
    }

    /**
     * 设置新的数据源
     */
    public void setNewData(List<Video> newVideos, int fromPosition, int itemCount) {
        // A null or empty list is ignored, so this cannot clear the adapter. The new list replaces
        // the old one by reference.
        if (null != newVideos && !newVideos.isEmpty()) {
            videos = newVideos;
            // With a positive start, only an insertion of itemCount rows is announced, so the new
            // list must keep the old rows in place before fromPosition; a start of 0 redraws
            // everything.
            if (fromPosition > 0) {
                notifyItemRangeInserted(fromPosition, itemCount);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Last byte count reported by a paused download, shared by every ad in the adapter; it keeps a
     * repeated pause callback with the same count from showing the toast again.
     */
    private long lastPausedBytes = 0;

    /**
     * 广告的ViewHolder
     */
    private static class BaseAdHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by each subclass constructor from the shared ids; bindAdView and the GDT branches
         * write the ad title and description into them.
         */
        protected TextView titleView;
        protected TextView descView;

        public BaseAdHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 小图广告
     */
    private class SmallPicAdHolder extends BaseAdHolder {

        /**
         * Looked up in both the first SDK's layout and the GDT small-image layout; logoView is set
         * but not used by bind.
         */
        private ImageView imageView;
        private ImageView logoView;

        public SmallPicAdHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_listitem_title);
            descView = view.findViewById(R.id.tv_listitem_desc);
            imageView = view.findViewById(R.id.iv_listitem_image);
            logoView = view.findViewById(R.id.iv_listitem_logo);
        }

        /**
         * The first SDK's ad gets its interaction registered and its first valid image loaded. A
         * GDT ad gets its main image, title and description, then is bound to the
         * native_ad_container with only the ad_cardview as clickable.
         */
        public void bind(Video video) {
            //穿山甲广告
            if (video.getAd() != null) {
                bindAdView(this, video.getAd());
                List<TTImage> list = video.getAd().getImageList();
                // Skips the image on a null or empty list or an invalid first image, leaving
                // whatever a recycled view showed.
                if (null != list && !list.isEmpty()) {
                    TTImage image = list.get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(context)
                                .load(image.getImageUrl())
                                .into(imageView);
                    }
                }
            } else if (video.getGdtFeedAd() != null) {
                //广点通广告
                NativeUnifiedADData nativeUnifiedADData = video.getGdtFeedAd();
                Glide.with(context)
                        .load(nativeUnifiedADData.getImgUrl())
                        .into(imageView);
                titleView.setText(nativeUnifiedADData.getTitle());
                descView.setText(nativeUnifiedADData.getDesc());
                // Only the card inside the container is handed to the GDT SDK as clickable, so
                // taps elsewhere in the row are not reported to it.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                nativeUnifiedADData.bindAdToView(context, (NativeAdContainer) itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container), null, clickableViews);
            }
        }

    }

    /**
     * 组图广告
     */
    private class GroupPicAdHolder extends BaseAdHolder {

        /**
         * Three slots for the group images plus a logo that only the GDT branch fills.
         */
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private ImageView logoView;

        public GroupPicAdHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            image1 = itemView.findViewById(R.id.iv_listitem_image1);
            image2 = itemView.findViewById(R.id.iv_listitem_image2);
            image3 = itemView.findViewById(R.id.iv_listitem_image3);
            logoView = itemView.findViewById(R.id.iv_listitem_logo);
        }

        public void bind(Video video) {
            if (video.getAd() != null) {
                //穿山甲广告
                bindAdView(this, video.getAd());
                List<TTImage> list = video.getAd().getImageList();
                // Requires at least three images; with fewer, none are loaded, even the valid
                // ones.
                if (null != list && list.size() >= 3) {
                    TTImage ttImage1 = list.get(0);
                    TTImage ttImage2 = list.get(1);
                    TTImage ttImage3 = list.get(2);
                    if (ttImage1 != null && ttImage1.isValid()) {
                        Glide.with(context)
                                .load(ttImage1.getImageUrl())
                                .into(image1);
                    }

                    if (ttImage2 != null && ttImage2.isValid()) {
                        Glide.with(context)
                                .load(ttImage2.getImageUrl())
                                .into(image2);
                    }

                    if (ttImage3 != null && ttImage3.isValid()) {
                        Glide.with(context)
                                .load(ttImage3.getImageUrl())
                                .into(image3);
                    }
                }
            } else if (video.getGdtFeedAd() != null) {
                //广点通广告
                NativeUnifiedADData nativeUnifiedADData = video.getGdtFeedAd();
                // GDT images are loaded per index, so two images fill the first two slots and
                // leave the third as it was.
                List<String> imgList = nativeUnifiedADData.getImgList();
                if (imgList.size() > 0 && StringUtils.isNonBlank(imgList.get(0))) {
                    Glide.with(context)
                            .load(imgList.get(0))
                            .into(image1);
                }
                if (imgList.size() > 1 && StringUtils.isNonBlank(imgList.get(1))) {
                    Glide.with(context)
                            .load(imgList.get(1))
                            .into(image2);
                }
                if (imgList.size() > 2 && StringUtils.isNonBlank(imgList.get(2))) {
                    Glide.with(context)
                            .load(imgList.get(2))
                            .into(image3);
                }
                // The GDT icon goes into the logo view; the first SDK's branch leaves the logo
                // untouched.
                Glide.with(context)
                        .load(nativeUnifiedADData.getIconUrl())
                        .into(logoView);
                titleView.setText(nativeUnifiedADData.getTitle());
                descView.setText(nativeUnifiedADData.getDesc());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                // Same binding as the small-image holder: the GDT SDK is given the container and
                // the card as the single clickable view.
                nativeUnifiedADData.bindAdToView(context, (NativeAdContainer) itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container), null, clickableViews);
            }
        }
    }

    /**
     * 竖图广告
     */
    private class VerticalPicAdHolder extends BaseAdHolder {

        private ImageView imageView;
        private ImageView logoView;

        public VerticalPicAdHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_listitem_title);
            descView = view.findViewById(R.id.tv_listitem_desc);
            imageView = view.findViewById(R.id.iv_listitem_image);
            logoView = view.findViewById(R.id.iv_listitem_logo);
        }

        public void bind(Video video, int position) {
            try {
                // Only the first SDK's ads reach this type, so a GDT entry would bind nothing. Any
                // exception from the SDK or Glide is printed and swallowed so one bad ad cannot
                // crash the list.
                if (video != null && video.getAd() != null) {
                    bindAdView(this, video.getAd());
                    List<TTImage> list = video.getAd().getImageList();
                    if (null != list && !list.isEmpty()) {
                        TTImage image = list.get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(context)
                                    .load(image.getImageUrl())
                                    .into(imageView);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 大图广告
     */
    private class LargePicAdHolder extends BaseAdHolder {

        private ImageView imageView;
        private ImageView logoView;

        public LargePicAdHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_listitem_title);
            descView = view.findViewById(R.id.tv_listitem_desc);
            imageView = view.findViewById(R.id.iv_listitem_image);
            logoView = view.findViewById(R.id.iv_listitem_logo);
        }

        public void bind(Video video, int position) {
            // Handles both SDKs inside one try, so a failure in either is printed and the row
            // stays partly bound.
            if (video != null) {
                try {
                    if (video.getAd() != null) {
                        //穿山甲广告
                        bindAdView(this, video.getAd());
                        List<TTImage> list = video.getAd().getImageList();
                        if (null != list && !list.isEmpty()) {
                            TTImage image = list.get(0);
                            if (image != null && image.isValid()) {
                                Glide.with(context)
                                        .load(image.getImageUrl())
                                        .into(imageView);
                            }
                        }
                    } else if (video.getGdtFeedAd() != null) {
                        //广点通广告
                        NativeUnifiedADData nativeUnifiedADData = video.getGdtFeedAd();
                        // Same GDT steps as the small-image holder, loading the main image into
                        // the large view.
                        Glide.with(context)
                                .load(nativeUnifiedADData.getImgUrl())
                                .into(imageView);
                        titleView.setText(nativeUnifiedADData.getTitle());
                        descView.setText(nativeUnifiedADData.getDesc());
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                        nativeUnifiedADData.bindAdToView(context, (NativeAdContainer) itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container), null, clickableViews);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by every holder for the first SDK's ads: registers the row for interaction, then
     * writes the title and description. Every holder type calls it before loading images.
     */
    private void bindAdView(BaseAdHolder holder, TTNativeAd ad) {
        //可以被点击的view
        List<View> clickViewList = new ArrayList<>();
        // The whole row counts as both the click view and the creative view, so a tap anywhere
        // reaches the SDK.
        clickViewList.add(holder.itemView);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(holder.itemView);
        // The cast requires each ad layout's root to be a ViewGroup. The callbacks are left empty,
        // so clicks and impressions are left to the SDK.
        ad.registerViewForInteraction((ViewGroup) holder.itemView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }
        });
        // Relies on the subclass constructor having found both text views; a layout without them
        // fails here.
        holder.titleView.setText(ad.getTitle());
        holder.descView.setText(ad.getDescription());

        // 下载类广告
        if (ad.getInteractionType() == 4) {
            // Per the note above, interaction type 4 is a download ad, so only those get the
            // pause-toast listener.
            bindDownloadListener(holder, ad);
        }
    }

    /**
     * Each bind attaches a fresh listener to the ad; only the pause callback does anything.
     */
    private void bindDownloadListener(BaseAdHolder holder, TTNativeAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Compared with the adapter-wide last value, so a repeat with the same byte count,
                // for this ad or any other, is dropped.
                if (currBytes == lastPausedBytes) {
                    return;
                }
                // Updated before the toast, so the next pause is shown only if its count differs.
                lastPausedBytes = currBytes;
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
        };
        // Replaces any listener set on this ad by an earlier bind.
        ad.setDownloadListener(downloadListener);
    }
}
