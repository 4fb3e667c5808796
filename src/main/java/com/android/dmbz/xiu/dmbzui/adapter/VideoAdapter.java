/*
 * Feeds a RecyclerView list of Video items that mixes ordinary videos, local files, grid cards and
 * native ads from two ad SDKs. getItemViewType picks an int type for each item from which ad
 * object it carries and that ad's image mode or pattern. onCreateViewHolder inflates the matching
 * layout into one of the inner holder classes, and onBindViewHolder casts the holder back by its
 * type and calls its bind. The list, the tab and set types, the select flag and the click listener
 * are adapter state that the inner holders read while binding. setNewData swaps the list and
 * issues either a range insert or a full refresh.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.videolist.VideoListFragment;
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
import com.jess.arms.base.BaseRecViewHolder;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import glide.GlideRequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.FrescoHelper;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.VideoFileUtils;
import app.util.VideoWallpaperHelper;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive as the base ViewHolder type. Each bind
 * path casts by item view type, and the types in onCreateViewHolder and onBindViewHolder must stay
 * paired.
 */
public class VideoAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Shared with the caller, not copied: the constructor and setNewData keep the given reference.
     * Changes the caller makes to this list are what getItemCount and binding see, and the adapter
     * must be notified of them.
     */
    private List<Video> videos;
    // Item点击事件
    private OnItemClickListener onItemClickListener;

    /**
     * tabType and videoSetType only affect which text VideoViewHolder puts in the title.
     */
    private int tabType;
    private int videoSetType;
    private boolean selectMode; //默认false，不展开checkbox
    private int listType;
    /**
     * Byte count of the last paused download that produced a toast. It is shared by every
     * download-type ad this adapter binds, so a repeated pause callback with the same count shows
     * no second toast.
     */
    private long lastDownloadId = 0;

    /**
     * Takes an Activity, so the inflater and the Glide calls in the ad holders run against an
     * activity context.
     */
    public VideoAdapter(Activity context, int tabType, int videoSetType, List<Video> videos) {
        this.context = context;
        this.videos = videos;
        this.tabType = tabType;
        this.videoSetType = videoSetType;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Registers the whole item view both as the ad's shown view and as its clickable view, then
     * fills the base holder's title and description. itemView is cast to ViewGroup, so every ad
     * layout root must be a ViewGroup. The subclass constructor must have set titleView and
     * descView before this runs.
     */
    private void bindNativeAd(VideoAdapter.BaseVideoHolder holder, TTNativeAd ttNativeAd) {
        List viewList = new ArrayList();
        viewList.add(holder.itemView);
        List clickViewList = new ArrayList();
        clickViewList.add(holder.itemView);
        ttNativeAd.registerViewForInteraction((ViewGroup) holder.itemView, viewList, clickViewList, new TTNativeAd.AdInteractionListener() {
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
        holder.titleView.setText(ttNativeAd.getTitle());
        holder.descView.setText(ttNativeAd.getDescription());
        // Interaction type 4 is the only case that attaches the pause-toast download listener.
        if (ttNativeAd.getInteractionType() == 4) {
            // 下载类广告
            bindDownloadListener(holder, ttNativeAd);
        }
    }

    private void bindDownloadListener(VideoAdapter.BaseVideoHolder holder, TTNativeAd ttNativeAd) {
        ttNativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Example: pauses reported at 1024 and then again at 1024 bytes show one toast; a
                // later pause at 2048 shows another.
                if (currBytes == lastDownloadId) {
                    return;
                }
                lastDownloadId = currBytes;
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

    public int getItemCount() {
        // A null list counts as empty, so RecyclerView requests no rows.
        return videos != null ? videos.size() : 0;
    }

    /**
     * Mapping for a TTNativeAd image mode: 2 to 2, 3 to 3, 4 to 1, 16 to 5. Mapping for a
     * getGdtFeedAd() pattern: 4 to 7, 1 to 8, 3 to 9. A TTNativeAd wins when an item carries both.
     * Types 1 and 9, 2 and 7, and 3 and 8 share a holder class but get separate layouts.
     */
    public int getItemViewType(int position) {
        if (videos != null) {
            Video video = videos.get(position);
            if (video.getAd() != null || video.getGdtFeedAd() != null) {//广告
                if (video.getAd() != null) {
                    if (video.getAd().getImageMode() == 2) {     //小图
                        return 2;
                    } else if (video.getAd().getImageMode() == 3) {   //大图
                        return 3;
                    } else if (video.getAd().getImageMode() == 4) {    //组图
                        return 1;
                    } else if (video.getAd().getImageMode() == 16) {    //竖图
                        return 5;
                    }
                } else if (video.getGdtFeedAd() != null) {
                    if (video.getGdtFeedAd().getAdPatternType() == 4) {
                        return 7;
                    } else if (video.getGdtFeedAd().getAdPatternType() == 1) {
                        return 8;
                    } else if (video.getGdtFeedAd().getAdPatternType() == 3) {
                        return 9;
                    }
                }
                // Reached by an ad whose mode or pattern matched none above. That ad is then
                // created and bound with the plain video holder.
                return 0;
            } else {
                // A plain video becomes a grid card only when listType is 6; otherwise it uses the
                // standard row.
                if (listType == 6) {
                    return 6;
                } else {
                    return 0;
                }
            }
        }
        // With a null list this falls back to RecyclerView's default type, 0.
        return super.getItemViewType(position);
    }

    public VideoAdapter.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Returns null for a null or empty list. Otherwise it stamps the item with the requested
     * position before returning it, so the listener can read where the click happened. position
     * must lie within the list, since List.get throws otherwise.
     */
    public Video getVideo(int position) {
        if (videos == null || videos.isEmpty()) {
            return null;
        }
        Video video = videos.get(position);
        video.setPosition(position);
        return video;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's own type rather than recomputing getItemViewType, so each cast
        // matches the class that onCreateViewHolder built for that type. Types with no case here,
        // such as 4, are left unbound.
        switch (holder.getItemViewType()) {
            case 0://视频列表
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.bind(videos.get(position), position);
                break;
            case 1://三图广告
            case 9:
                GroupPicHolder groupPicHolder = (GroupPicHolder) holder;
                groupPicHolder.bind(videos.get(position));
                break;
            case 2://小图广告
            case 7:
                SmallPicHolder smallPicHolder = (SmallPicHolder) holder;
                smallPicHolder.bind(videos.get(position));
                break;
            case 3://大图广告
            case 8:
                LargePicHolder largePicHolder = (LargePicHolder) holder;
                largePicHolder.bind(videos.get(position), position);
                break;
            case 5://竖图广告
                VerticalPicHolder verticalPicHolder = (VerticalPicHolder) holder;
                verticalPicHolder.bind(videos.get(position), position);
                break;
            case 6://瀑布流视频列表
                WaterFallVideoHolder waterFallVideoHolder = (WaterFallVideoHolder) holder;
                waterFallVideoHolder.bind(videos.get(position), position);
                break;
            case 10:
                LocalVideoViewHolder localVideoViewHolder = (LocalVideoViewHolder) holder;
                localVideoViewHolder.bind(videos.get(position), position);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Types 7, 8 and 9 reuse the small, large and group holder classes but inflate separate
        // layouts. The view ids those holders look up must therefore exist in both layouts of each
        // pair.
        switch (viewType) {
            case 0:
                holder = new VideoViewHolder(inflater.inflate(R.layout.item_video, parent, false));
                break;
            case 6:
                holder = new WaterFallVideoHolder(inflater.inflate(R.layout.item_category, parent, false));
                break;
            case 1:
                holder = new GroupPicHolder(inflater.inflate(R.layout.item_ad_group_pic, parent, false));
                break;
            case 2:
                holder = new SmallPicHolder(inflater.inflate(R.layout.item_ad_small_pic, parent, false));
                break;
            case 3:
                holder = new LargePicHolder(inflater.inflate(R.layout.item_ad_tt_large_pic, parent, false));
                break;
            case 5:
                holder = new VerticalPicHolder(inflater.inflate(R.layout.item_ad_vertical_pic, parent, false));
                break;
            case 7:
                holder = new SmallPicHolder(inflater.inflate(R.layout.item_ad_gdt_small, parent, false));
                break;
            case 8:
                holder = new LargePicHolder(inflater.inflate(R.layout.item_ad_gdt_large_pic, parent, false));
                break;
            case 9:
                holder = new GroupPicHolder(inflater.inflate(R.layout.item_ad_gdt_group_pic, parent, false));
                break;
            case 10:
                holder = new LocalVideoViewHolder(inflater.inflate(R.layout.item_local_video, parent, false));
                break;
            default:
                // Unknown types fall back to the plain video layout, which onBindViewHolder then
                // leaves unbound.
                holder = new VideoViewHolder(inflater.inflate(R.layout.item_video, parent, false));
                break;
        }
        // Attached only if a listener was set before this holder was created. VideoViewHolder and
        // LocalVideoViewHolder replace this handler on each bind with one that carries the bound
        // Video directly.
        if (onItemClickListener != null) {
            RecyclerView.ViewHolder clickedHolder = holder;
            View.OnClickListener onClickListener = v -> onItemClick(clickedHolder, v);
            holder.itemView.setOnClickListener(onClickListener);
        }
        return holder;
    }

    /**
     * Resolves the Video from the holder's layout position at click time, so an item that moved is
     * still reported at its current row.
     */
    private void onItemClick(RecyclerView.ViewHolder holder, View view) {
        onItemClickListener.onItemClick(this, view, getVideo(holder.getLayoutPosition()));
    }

    public void setCallback(VideoListFragment.VideoListListener callback) {
    }

    /**
     * Takes effect for rows bound after the call; visible rows keep their title until they are
     * rebound.
     */
    public void setVideoSetType(int videoSetType) {
        this.videoSetType = videoSetType;
    }

    // 视图持有者(ViewHolder缓存)
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        @BindView(R.id.iv_video_cover) SimpleDraweeView ivVideoCover;
        @BindView(R.id.tv_video_title) TextView tvVideoTitle;
        @BindView(R.id.ll_title) LinearLayout llTitle;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * These five handlers forward identically to the adapter's listener; bind only decides
         * which one is wired. Each assumes the listener is non-null, which bind checks before
         * wiring.
         */
        private void onWallpaperClick(Video video, View v) {
            onItemClickListener.onItemClick(VideoAdapter.this, v, video);
        }

        private void onSkinClick(Video video, View v){
            onItemClickListener.onItemClick(VideoAdapter.this, v, video);
        }

        private void onAutoClick(Video video, View v){
            onItemClickListener.onItemClick(VideoAdapter.this, v, video);
        }

        private void onWallpaperAutoClick(Video video, View v){
            onItemClickListener.onItemClick(VideoAdapter.this, v, video);
        }

        private void onVideoClick(Video video, View v){
            onItemClickListener.onItemClick(VideoAdapter.this, v, video);
        }

        /**
         * Items with one of five fixed negative ids get a fixed drawable, no title row and a
         * branch-specific click handler. Any other item gets a cover loaded by Glide, a visible
         * title row and the video click handler. Because holders are recycled, each branch sets
         * the title row visibility itself.
         */
        public void bind(Video video, int position) {
            if (video == null){
                return;
            }

            if (video.getId() == -111) {//壁纸
                tvVideoTitle.setText("");
                llTitle.setVisibility(View.GONE);
                ivVideoCover.setImageResource(R.mipmap.item_bg_wall_paper_check);
                if (getOnItemClickListener() != null) {
                    itemView.setOnClickListener(v -> onWallpaperClick(video, v));
                }
            } else if (video.getId() == -222) {
                tvVideoTitle.setText("");
                llTitle.setVisibility(View.GONE);
                ivVideoCover.setImageResource(R.mipmap.item_bg_wall_paper_check);
                if (getOnItemClickListener() != null) {
                    itemView.setOnClickListener(v -> onWallpaperClick(video, v));
                }
            } else if (video.getId() == -333) {//来电秀
                tvVideoTitle.setText("");
                llTitle.setVisibility(View.GONE);
                ivVideoCover.setImageResource(R.mipmap.item_bg_incall_show_check);
                if (getOnItemClickListener() != null) {
                    itemView.setOnClickListener(v -> onSkinClick(video, v));
                }
            } else if (video.getId() == -444) {
                tvVideoTitle.setText("");
                llTitle.setVisibility(View.GONE);
                ivVideoCover.setImageResource(R.mipmap.item_bg_auto_check);
                if (getOnItemClickListener() != null) {
                    itemView.setOnClickListener(v -> onAutoClick(video, v));
                }
            } else if (video.getId() == -123) {//自动壁纸
                tvVideoTitle.setText("");
                llTitle.setVisibility(View.GONE);
                ivVideoCover.setImageResource(R.mipmap.icon_bg_wallpaper_auto);
                if (getOnItemClickListener() != null) {
                    itemView.setOnClickListener(v -> onWallpaperAutoClick(video, v));
                }
            } else {//视频列表
                String videoUrl = video.getVideoUrl();
                // Cover source order: a non-blank cover URL, then a videoUrl naming an existing
                // file under storage/emulated/0/, then a frame from localUrl if that file exists,
                // else a frame from videoUrl.
                if (StringUtils.isNonBlank(video.getCover())) {
                    // Both caches are skipped for a cover ending in qr_temp.jpg, so each bind
                    // reloads that path instead of reusing a bitmap decoded from earlier content
                    // at the same path.
                    if (video.getCover().endsWith("qr_temp.jpg")) {
                        Glide.with(GlobalApp.getAppContext())
                                .load(video.getCover())
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用硬盘缓存
                                        .skipMemoryCache(true) // 禁用内存缓存
                                )
                                .into(ivVideoCover);
                    } else {
                        Glide.with(GlobalApp.getAppContext()).load(video.getCover()).into(ivVideoCover);
                    }
                } else if (StringUtils.isNonBlank(videoUrl) && videoUrl.contains("storage/emulated/0/") && VideoFileUtils.isFileExists(videoUrl)) {
                    // The same no-cache rule applies to these four fixed file names. Any other
                    // local file shows the frame at 500000 microseconds (0.5 s) into the video,
                    // center-cropped.
                    if (videoUrl.endsWith("weChatSkin.mp4") || videoUrl.endsWith("lockScreen.mp4") || videoUrl.endsWith("qqSkin.mp4") || videoUrl.endsWith("wallpaper.mp4")) {
                        Glide.with(GlobalApp.getAppContext())
                                .load(videoUrl)
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用硬盘缓存
                                        .skipMemoryCache(true) // 禁用内存缓存
                                )
                                .into(ivVideoCover);
                    } else {
                        // These options apply to this request only, not to the shared
                        // application-level RequestManager.
                        Glide.with(GlobalApp.getAppContext())
                                .load(videoUrl)
                                .apply(new RequestOptions().frame(500000).centerCrop())
                                .into(ivVideoCover);
                    }

                } else {
                    // localUrl replaces videoUrl only when it names an existing file; otherwise
                    // the frame is taken from videoUrl as given.
                    String loadUrl = video.getVideoUrl();
                    if (StringUtils.isNonBlank(video.getLocalUrl()) && VideoFileUtils.isFileExists(video.getLocalUrl())) {
                        loadUrl = video.getLocalUrl();
                    }
                    // PREFER_RGB_565 asks for 2 bytes per pixel instead of 4 for ARGB_8888,
                    // roughly halving the memory these thumbnails take.
                    Glide.with(GlobalApp.getAppContext())
                            .load(loadUrl)
                            .apply(new GlideRequestOptions().frame(500000).format(DecodeFormat.PREFER_RGB_565))
                            .into(ivVideoCover);
                }
                // Records the row position on the Video, so the click listener receives it along
                // with the item.
                video.setPosition(getLayoutPosition());
                if (getOnItemClickListener() != null) {
                    itemView.setOnClickListener(v -> onVideoClick(video, v));
                }
                llTitle.setVisibility(View.VISIBLE);
                // On the tab matching EnumTabType.我设置的来电秀, with videoSetType equal to
                // EnumVideoSetType.其他设置, a non-blank contact name wins; otherwise the name is
                // used. A blank name leaves setText uncalled, so the view keeps the text it
                // already held.
                if (tabType == EnumTabType.我设置的来电秀.getValue()) {
                    if (videoSetType == EnumVideoSetType.其他设置.getValue() && StringUtils.isNonBlank(video.getContactName())) {
                        tvVideoTitle.setText(video.getContactName());
                    } else {
                        if (StringUtils.isNonBlank(video.getName())) {
                            tvVideoTitle.setText(video.getName());
                        }
                    }
                } else {
                    if (StringUtils.isNonBlank(video.getName())) {
                        tvVideoTitle.setText(video.getName());
                    }
                }
            }
        }
    }

    /**
     * Row for a local file with a selection check box, created and bound for type 10.
     */
    public class LocalVideoViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        @BindView(R.id.iv_video_cover) ImageView ivVideoCover;
        @BindView(R.id.tv_video_title) TextView tvVideoTitle;
        @BindView(R.id.checkbox) CheckBox checkBox;

        public LocalVideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(Video video, View v) {
            onItemClickListener.onItemClick(VideoAdapter.this, v, video);
        }

        private void onCheckBoxClick(Video video, View v) {
        }

        /**
         * Loads the thumbnail from videoUrl treated as a file path. A blank path leaves the image
         * view as it was.
         */
        public void bind(Video video, int position) {
            if (video == null) {
                return;
            }
            String videoUrl = video.getVideoUrl();
            if (StringUtils.isNonBlank(videoUrl)) {
                Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(videoUrl))).into(ivVideoCover);
            }

            video.setPosition(getLayoutPosition());
            if (getOnItemClickListener() != null) {
                itemView.setOnClickListener(v -> onItemClick(video, v));
            }
            // The title is set even when the name is blank or null, unlike VideoViewHolder.
            tvVideoTitle.setText(video.getName());

            // The check box shows only while selectMode is true. Hiding it also unchecks it, so a
            // recycled holder does not carry an old check into the next time select mode is on.
            if (selectMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnClickListener(v -> onCheckBoxClick(video, v));
            } else {
                checkBox.setChecked(false);
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grid card holder for type 6. It extends BaseRecViewHolder rather than this file's
     * BaseVideoHolder and never goes through bindNativeAd.
     */
    public class WaterFallVideoHolder extends BaseRecViewHolder {
        @BindView(R.id.iv_categoety_icon) SimpleDraweeView ivCategoryIcon;
        @BindView(R.id.cl_container) RelativeLayout constraintLayout;

        public View rootView;

        public WaterFallVideoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            //依赖注入框架
            ButterKnife.bind(this, itemView);
        }

        /**
         * Sizes the image from the container's layout params and the item's show type via
         * VideoWallpaperHelper, then loads a static image with FrescoHelper, preferring coverStand
         * over cover. Any exception is printed and swallowed, leaving this card partly bound
         * rather than failing the list.
         */
        public void bind(Video data, int position) {
            if (data == null) {
                return;
            }
            try {
                // Width and height come from the container as inflated from item_category.
                // Changing that layout's size changes the computed image size.
                ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
                ivCategoryIcon.setLayoutParams(VideoWallpaperHelper.createVideoLayoutParams(data.getShowType(), layoutParams.width, layoutParams.height));
                if (StringUtils.isNonBlank(data.getCoverStand())) {
                    FrescoHelper.loadStatic(ivCategoryIcon, data.getCoverStand());
                } else {
                    FrescoHelper.loadStatic(ivCategoryIcon, data.getCover());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves type 2 (item_ad_small_pic) and type 7 (item_ad_gdt_small). The constructor looks up
     * the same ids in either layout, and an id missing from one leaves that field null.
     */
    private class SmallPicHolder extends VideoAdapter.BaseVideoHolder {
        private ImageView imageView;
        private ImageView logoView;

        public SmallPicHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            imageView = itemView.findViewById(R.id.iv_listitem_image);
            logoView = itemView.findViewById(R.id.iv_listitem_logo);
        }

        /**
         * A TTNativeAd is bound through bindNativeAd and shows its first valid image. A GDT ad
         * fills the views itself and passes the card view as the only clickable view to
         * bindAdToView on the native ad container. An item with neither ad is left as it was.
         */
        public void bind(Video video) {
            if (video.getAd() != null) {
                bindNativeAd(this, video.getAd());
                List<TTImage> imageList = video.getAd().getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    TTImage tTImage = imageList.get(0);
                    if (tTImage != null && tTImage.isValid()) {
                        Glide.with(context)
                                .load(tTImage.getImageUrl())
                                .into(imageView);
                    }
                }
            } else if (video.getGdtFeedAd() != null) {
                NativeUnifiedADData adData = video.getGdtFeedAd();
                Glide.with(context).load(adData.getImgUrl()).into(imageView);
                titleView.setText(adData.getTitle());
                descView.setText(adData.getDesc());
                List<View> clickableViewList = new ArrayList<>();
                View cardViewItem = itemView.findViewById(R.id.ad_cardview);
                clickableViewList.add(cardViewItem);
                NativeAdContainer container = itemView.findViewById(R.id.native_ad_container);
                adData.bindAdToView(context, container, null, clickableViewList);
            }
        }
    }

    /**
     * Serves types 3 and 8 with the same two paths as SmallPicHolder.
     */
    private class LargePicHolder extends VideoAdapter.BaseVideoHolder {
        private ImageView imageView;
        private ImageView logoView;

        public LargePicHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            imageView = itemView.findViewById(R.id.iv_listitem_image);
            logoView = itemView.findViewById(R.id.iv_listitem_logo);
        }

        public void bind(Video video, int position) {
            if (video == null) {
                return;
            }
            // The try block means an exception from either SDK or from Glide is printed instead of
            // reaching RecyclerView.
            try {
                if (video.getAd() != null) {
                    bindNativeAd(this, video.getAd());
                    List<TTImage> imageList = video.getAd().getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        TTImage tTImage = imageList.get(0);
                        if (tTImage != null && tTImage.isValid()) {
                            Glide.with(context)
                                    .load(tTImage.getImageUrl())
                                    .into(imageView);
                        }
                    }
                } else if (video.getGdtFeedAd() != null) {
                    NativeUnifiedADData adData = video.getGdtFeedAd();
                    Glide.with(context).load(adData.getImgUrl()).into(imageView);
                    titleView.setText(adData.getTitle());
                    descView.setText(adData.getDesc());
                    List<View> clickableViewList = new ArrayList<>();
                    View cardViewItem = itemView.findViewById(R.id.ad_cardview);
                    clickableViewList.add(cardViewItem);
                    NativeAdContainer container = itemView.findViewById(R.id.native_ad_container);
                    adData.bindAdToView(context, container, null, clickableViewList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serves types 1 and 9; the three image views show up to three ad images side by side.
     */
    private class GroupPicHolder extends VideoAdapter.BaseVideoHolder {
        private ImageView image1View;
        private ImageView image2View;
        private ImageView image3View;
        private ImageView logoView;

        public GroupPicHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            image1View = itemView.findViewById(R.id.iv_listitem_image1);
            image2View = itemView.findViewById(R.id.iv_listitem_image2);
            image3View = itemView.findViewById(R.id.iv_listitem_image3);
            logoView = itemView.findViewById(R.id.iv_listitem_logo);
        }

        public void bind(Video video) {
            if (video.getAd() != null) {
                bindNativeAd(this, video.getAd());
                List<TTImage> imageList = video.getAd().getImageList();
                // The TTNativeAd path needs at least three images; with fewer, none of the three
                // views is loaded. Each of the first three is loaded only if it is non-null and
                // valid.
                if (imageList != null && imageList.size() >= 3) {
                    TTImage image1 = imageList.get(0);
                    TTImage image2 = imageList.get(1);
                    TTImage image3 = imageList.get(2);
                    if (image1 != null && image1.isValid()) {
                        Glide
                                .with(context)
                                .load(image1.getImageUrl())
                                .into(image1View);
                    }
                    if (image2 != null && image2.isValid()) {
                        Glide
                                .with(context)
                                .load(image2.getImageUrl())
                                .into(image2View);
                    }

                    if (image3 != null && image3.isValid()) {
                        Glide
                                .with(context)
                                .load(image3.getImageUrl())
                                .into(image3View);
                    }

                }
            } else if (video.getGdtFeedAd() != null) {
                NativeUnifiedADData adData = video.getGdtFeedAd();

                // The GDT path loads each of up to three images on its own, so a two-image list
                // fills two views. It also loads the ad icon into logoView, which the TTNativeAd
                // path does not.
                List<String> imageList = adData.getImgList();
                if (imageList.size() > 0 && StringUtils.isNonBlank(imageList.get(0))) {
                    Glide.with(context).load(imageList.get(0)).into(image1View);
                }
                if (imageList.size() > 1 && StringUtils.isNonBlank(imageList.get(1))) {
                    Glide.with(context).load(imageList.get(1)).into(image2View);
                }
                if (imageList.size() > 2 && StringUtils.isNonBlank(imageList.get(2))) {
                    Glide.with(context).load(imageList.get(2)).into(image3View);
                }
                Glide.with(context).load(adData.getIconUrl()).into(logoView);
                titleView.setText(adData.getTitle());
                descView.setText(adData.getDesc());
                List<View> clickableViewList = new ArrayList<>();
                View cardViewItem = itemView.findViewById(R.id.ad_cardview);
                clickableViewList.add(cardViewItem);
                NativeAdContainer container = itemView.findViewById(R.id.native_ad_container);
                adData.bindAdToView(context, container, null, clickableViewList);
            }
        }
    }

    /**
     * Serves type 5, which getItemViewType only assigns to a TTNativeAd.
     */
    private class VerticalPicHolder extends VideoAdapter.BaseVideoHolder {
        private ImageView imageView;
        private ImageView logoView;

        public VerticalPicHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            imageView = itemView.findViewById(R.id.iv_listitem_image);
            logoView = itemView.findViewById(R.id.iv_listitem_logo);
        }

        public void bind(Video video, int position) {
            try {
                // Returns early when there is no TTNativeAd, since this holder has no GDT path.
                if (video == null || video.getAd() == null) {
                    return;
                }
                bindNativeAd(this, video.getAd());
                List<TTImage> imageList = video.getAd().getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    TTImage tTImage = imageList.get(0);
                    if (tTImage != null && tTImage.isValid()) {
                        Glide.with(context)
                                .load(tTImage.getImageUrl())
                                .into(imageView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared base of the four ad holders. Subclasses set titleView and descView in their
     * constructors, and bindNativeAd and the GDT paths then write to them.
     */
    private static class BaseVideoHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected TextView descView;

        public BaseVideoHolder(View itemView) {
            super(itemView);
        }
    }

    // 单击观察者接口
    public interface OnItemClickListener {
        /**
         * Called with the adapter, the clicked view and the Video, whose position was set by bind
         * or getVideo just before.
         */
        void onItemClick(VideoAdapter adapter, View v, Video video);
    }

    /**
     * A null or empty col is ignored and the old list stays. cursor greater than 0 reports newSize
     * items inserted at cursor; otherwise the whole list is refreshed. Example: 20 rows shown, col
     * now holds 30, cursor 20, newSize 10 reports rows 20 to 29 as inserted, so col must still
     * hold the first 20 items unchanged.
     */
    public void setNewData(List<Video> col, int cursor, int newSize) {
        if (col != null && !col.isEmpty()) {
            this.videos = col;
            if (cursor > 0) {
                notifyItemRangeInserted(cursor, newSize);
            } else {
                notifyDataSetChanged();
            }

        }
    }

}
