/*
 * Feeds a RecyclerView from one shared list of Video entries, mixing ordinary content rows with
 * native feed ads from three ad SDKs. getItemViewType picks one of 21 view types (0 to 20) from
 * the entry's ad object, its own flags and the adapter-wide listType. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the holder back to the class built for that
 * type, so those three switches must change together. Content holders send taps to an
 * OnVideoActionListener and category taps to an OnCategoryClickListener, and in select mode they
 * ask a HistoryCallback for checkbox state. Ad holders register their views with the SDK, report
 * show, click and close events through LogReporter, and take their own row out of the shared list
 * when dismissed.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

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
import com.qq.e.ads.nativ.widget.NativeAdContainer;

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
 * 页面视频列表Adapter
 */
public class VideoListAdapter extends RecyclerView.Adapter{

    /**
     * Host activity: the Glide request scope in the ad holders, the context the ad SDKs register
     * views and build dislike dialogs with, the source of asset fonts, and the base for the app's
     * video directory path.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The single backing list that every adapter position indexes into. The adapter keeps whatever
     * reference it is handed, so the caller's edits and this class's add/remove methods act on one
     * shared object, and each structural edit needs a matching notify call.
     */
    private List<Video> videos;
    /**
     * Receives row taps; holders attach their tap handlers only when this is non-null at the
     * moment they are created or bound.
     */
    private OnVideoActionListener videoActionListener;
    private OnCategoryClickListener categoryListener;

    /**
     * Consulted only in select mode: canOpenVideo decides a row's checked state and canShareVideo
     * is called when its checkbox is tapped; when null, both calls are skipped.
     */
    private HistoryVideoFragment.HistoryCallback historyListener;
    /**
     * Byte count of the last TT download pause that produced a toast, shared by every download
     * listener this adapter creates, so repeated pause callbacks carrying the same count produce
     * one toast.
     */
    private long pausedBytes = 0;
    private boolean selectMode;
    /**
     * Set only by the two-argument constructor. For entries without an ad, getItemViewType maps
     * the values 6, 10, 11, 15, 17, 18, 19 and 20 to the row type of the same number; any other
     * value, including the 0 left by the three-argument constructor, gives the default row.
     */
    private int listType;
    /**
     * Set only by the three-argument constructor; when it equals EnumTabType.草稿箱's value,
     * VideoViewHolder shows each row's stored time as MM-dd HH:mm.
     */
    private int sourceTab;//视频来源tab

    //穿山甲广告下载监听缓存
    private Map<AdViewHolder, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    /**
     * The list starts null here and is supplied later by setVideos, setNewData or addVideos; until
     * then getItemCount reports 0 and nothing is drawn.
     */
    public VideoListAdapter(Activity activity, int listType) {
        this.activity = activity;
        this.listType = listType;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Stores the given list by reference and leaves listType at 0, so rows are styled only by each
     * entry's own flags and ad objects.
     */
    public VideoListAdapter(Activity activity, int sourceTab, List<Video> videos) {
        this.activity = activity;
        this.sourceTab = sourceTab;
        this.videos = videos;
        inflater = LayoutInflater.from(activity);
    }

    //填充数据
    public void setNewData(List<Video> newData, int pos, int page) {
        // newData replaces the list reference rather than being appended, so it must already hold
        // the earlier rows plus the new page. A positive pos announces page rows inserted from
        // there, e.g. pos 20 with page 10 animates rows 20 to 29 in; pos 0 redraws everything.
        // Null or empty input returns before anything changes.
        if (newData == null || newData.isEmpty()) return;
        videos = newData;
        if(pos > 0) {
            notifyItemRangeInserted(pos, page);
        }else {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes each given entry by equals() from the backing list, then redraws the whole list
     * once; an entry that is not present is simply skipped by List.remove. Returns early when the
     * backing list is null or empty, and any exception is caught and printed.
     */
    public void removeVideos(List<Video> videolist) {
        try {
            if (videos == null || videos.isEmpty()) {
                return;
            }
            for (Video video : videolist) {
                try {
                    videos.remove(video);
                }catch (Throwable ee){
                    ee.printStackTrace();
                }
            }
            notifyDataSetChanged();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Called from the ad holders' close and dislike handlers. For an ad entry the row at that
     * index is removed and only that row is notified, so neighbouring rows keep their holders;
     * exceptions such as an out-of-range index are caught and printed.
     */
    public void removeVideoAt(int position) {
        try {
            if (videos == null || videos.isEmpty()) {
                return;
            }
            Video video = videos.get(position);
            if (video.isAdvertis()) {
                videos.remove(position);//移除广告
                notifyItemRemoved(position);
            } else {
                if(position > 0) {
                    videos.remove(position - 1);
                    notifyItemRemoved(position - 1);
                }
            }
        }catch (Throwable ee){
            ee.printStackTrace();
        }
    }

    //填充数据
    public void setVideos(List<Video> newData) {
        // Replaces the list reference and redraws every row. Null or empty input is ignored, so
        // this cannot empty the list; clearVideos does that.
        if (newData == null || newData.isEmpty()) return;
        videos = newData;
        notifyDataSetChanged();
    }

    /**
     * Inserts newVideos at position and animates only those rows, e.g. position 0 with 5 items
     * moves the old first row to index 5. A missing list is created first; position must lie in
     * 0..size or addAll throws IndexOutOfBoundsException.
     */
    public void addVideos(int position, List<Video> newVideos) {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        if(newVideos != null && newVideos.size() > 0) {
            videos.addAll(position, newVideos);
            notifyItemRangeInserted(position, newVideos.size());
        }
    }

    /**
     * Empties the list in place, so a caller holding the same reference sees it empty as well,
     * then redraws; a null list is left null and the adapter still redraws to zero rows.
     */
    public void clearVideos() {
        try {
            if(videos != null) {
                videos.clear();
            }
            notifyDataSetChanged();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets one holder class and layout. Several ad types share a holder class
        // with a different layout, e.g. 3, 4 and 8 all build LargeAdViewHolder, from the TT, KS
        // and GDT large-picture layouts. An unknown type falls back to the plain video row.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new VideoViewHolder(inflater.inflate(R.layout.item_recommend, parent, false));
                break;
            case 1:
                holder = new GroupPicAdViewHolder(inflater.inflate(R.layout.item_ad_group_pic, parent, false));
                break;
            case 2:
                holder = new SmallPicAdViewHolder(inflater.inflate(R.layout.item_ad_small_pic, parent, false));
                break;
            case 3:
                holder = new LargeAdViewHolder(inflater.inflate(R.layout.item_ad_tt_large_pic, parent, false));
                break;
            case 4:
                holder = new LargeAdViewHolder(inflater.inflate(R.layout.item_ad_ks_large_pic, parent, false));
                break;
            case 5:
                holder = new VerticalAdViewHolder(inflater.inflate(R.layout.item_ad_vertical_pic, parent, false));
                break;
            case 6://瀑布流分类
                holder = new WaterFallVideoHolder(inflater.inflate(R.layout.item_category, parent, false));
                break;
            case 7:
                holder = new SmallPicAdViewHolder(inflater.inflate(R.layout.item_ad_gdt_small, parent, false));
                break;
            case 8:
                holder = new LargeAdViewHolder(inflater.inflate(R.layout.item_ad_gdt_large_pic, parent, false));
                break;
            case 9:
                holder = new GroupPicAdViewHolder(inflater.inflate(R.layout.item_ad_gdt_group_pic, parent, false));
                break;
            case 10:
                holder = new LocalVideoViewHolder(inflater.inflate(R.layout.item_local_video, parent, false));
                break;
            case 11://壁纸分类
                holder = new WallpaperViewHolder(inflater.inflate(R.layout.item_static_category, parent, false));
                break;
            case 12:
                holder = new TtVideoAdViewHolder(inflater.inflate(R.layout.item_ad_tt_video, parent, false));
                break;
            case 13:
                holder = new RankViewHolder(inflater.inflate(R.layout.item_list_rank, parent, false));
                break;
            case 14:
                holder = new CollectionViewHolder(inflater.inflate(R.layout.item_list_collection, parent, false));
                break;
            case 15:
                holder = new FunnyViewHolder(inflater.inflate(R.layout.item_funny, parent, false));
                break;
            case 16:
                holder = new CategoryViewHolder(inflater.inflate(R.layout.item_hot_category, parent, false));
                break;
            case 17:
                holder = new HotSearchViewHolder(inflater.inflate(R.layout.item_hot_search, parent, false));
                break;
            case 18:
                holder = new ImportAutoViewHolder(inflater.inflate(R.layout.item_import_auto, parent, false));
                break;
            case 19:
                holder = new PyqViewHolder(inflater.inflate(R.layout.item_more_function, parent, false));
                break;
            case 20:
                holder = new InputSkinViewHolder(inflater.inflate(R.layout.item_input_skin, parent, false));
                break;
            default:
                holder = new VideoViewHolder(inflater.inflate(R.layout.item_recommend, parent, false));
                break;
        }
        // The whole-row listener is attached only if videoActionListener is already set when the
        // holder is created. Holders that set their own itemView listener in bind (plain, local,
        // hot search, funny, Pyq and InputSkin rows) replace it for their rows.
        if (videoActionListener != null) {
            // Lambdas can capture only effectively final locals, and holder is reassigned inside
            // the switch, hence the copy.
            RecyclerView.ViewHolder finalHolder = holder;
            // onHolderClick reads the layout position at tap time, so the row reported is where
            // the item sits now, not where it was when the holder was created.
            holder.itemView.setOnClickListener(view -> onHolderClick(finalHolder, view));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read back from the holder rather than recomputed, and each case casts to the
        // class onCreateViewHolder built for that type. A type missing here is created but never
        // bound, and a mismatched class throws ClassCastException.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 0:
                ((VideoViewHolder) holder).bind(videos.get(position), position);
                break;
            case 1:
            case 9:
                ((GroupPicAdViewHolder) holder).bind(videos.get(position), position);
                break;
            case 2:
            case 7:
                SmallPicAdViewHolder smallPicAdViewHolder =
                        (SmallPicAdViewHolder) holder;
                smallPicAdViewHolder.bind(videos.get(position), position);
                break;
            case 3:
            case 4:
            case 8:
                ((LargeAdViewHolder) holder).bind(videos.get(position), position);
                break;
            case 5:
                ((VerticalAdViewHolder) holder).bind(videos.get(position), position);
                break;
            case 6:
                ((WaterFallVideoHolder) holder).bind(videos.get(position), position);
                break;
            case 10:
                ((LocalVideoViewHolder) holder).bind(videos.get(position), position);
                break;
            case 11:
                ((WallpaperViewHolder) holder).bind(videos.get(position), position);
                break;
            case 12:
                ((TtVideoAdViewHolder) holder).bind(videos.get(position), position);
                break;
            case 13:
                ((RankViewHolder) holder).bind(videos.get(position), position);
                break;
            case 14:
                ((CollectionViewHolder) holder).bind(videos.get(position), position);
                break;
            case 15:
                ((FunnyViewHolder) holder).bind(videos.get(position), position);
                break;
            case 16:
                ((CategoryViewHolder) holder).bind(videos.get(position), position);
                break;
            case 17:
                ((HotSearchViewHolder) holder).bind(videos.get(position), position);
                break;
            case 18:
                ((ImportAutoViewHolder) holder).bind(videos.get(position), position);
                break;
            case 19:
                ((PyqViewHolder) holder).bind(videos.get(position), position);
                break;
            case 20:
                ((InputSkinViewHolder) holder).bind(videos.get(position), position);
                break;
        }
    }

    /**
     * Logs an adv_show event for the list feed ad space with the eCPM string (empty when unknown),
     * the platform code looked up by enum constant name, and whether the union-ad setting is on
     * for this space. adPlatType must be an exact EnumAdType constant name, which is why callers
     * pass EnumAdType.X.name(); any other string makes valueOf throw IllegalArgumentException.
     */
    private void reportAdShow(String ecpm, String adPlatType) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_show")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getSpaceType())
                .buildProperties("ecpm", ecpm)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adPlatType).getPlatType())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getSpaceType()))
                .buildProperties("adv_type", 4));

    }

    /**
     * Same event shape as reportAdShow but named adv_click and without eCPM; reached from the TT
     * and KS interaction listeners.
     */
    private void reportAdClick(String adPlatType) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_click")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getSpaceType())
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adPlatType).getPlatType())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getSpaceType()))
                .buildProperties("adv_type", 4));
    }

    /**
     * The adv_close counterpart; only the TT dislike handler calls it, so KS and GDT closes are
     * not logged.
     */
    private void reportAdClose(String adPlatType) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_close")
                .buildProperties("adv_space_type", EnumAdShowType.视频图片列表信息流.getSpaceType())
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adPlatType).getPlatType())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(EnumAdShowType.视频图片列表信息流.getSpaceType()))
                .buildProperties("adv_type", 4));
    }


    /**
     * Common base for the ad rows so bindTtData, bindKsAd and bindDislikeButton can reach title,
     * description and dislike views without knowing the layout. Each subclass fills these fields
     * in its constructor, because bindTtData and bindKsAd set text on the title and description
     * unconditionally.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleView;
        protected TextView descView;
        protected LinearLayout dislikeView;
        /**
         * Maps layout view ids for the TT mediation SDK; it starts null, and each subclass
         * replaces it with a binder built for its own layout.
         */
        protected MediationViewBinder viewBinder = null;

        public AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 穿山甲视频广告展示
     */
    private class TtVideoAdViewHolder extends AdViewHolder {

        /**
         * Receives the SDK-rendered ad view returned by getAdView after registration.
         */
        FrameLayout adContainer;

        public TtVideoAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            adContainer = itemView.findViewById(R.id.rl_listitem_video);
            // The binder names item_ad_tt_video, the layout this holder is inflated from, and
            // points the media view at the container, so the SDK knows where the video belongs.
            viewBinder = new MediationViewBinder.Builder(R.layout.item_ad_tt_video)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mediaViewIdId(R.id.rl_listitem_video)
                    .build();
        }

        /**
         * Type 12 comes only from TT image modes, so only the TT branch exists; an entry without a
         * TT ad leaves the row untouched. The dislike area is made visible before binding because
         * bindDislikeButton only attaches its click handler and never changes visibility.
         */
        public void bind(Video video, int position) {
            try {
                LogUtils.logLocated("devtag", " -> VideoAdViewHolder");
                if (video.getTtFeedAd() != null) {
                    dislikeView.setVisibility(View.VISIBLE);
                    bindTtData(this, video.getTtFeedAd(), viewBinder, position);

                    // The SDK's own ad view is fetched after registerViewForInteraction has run in
                    // bindTtData, and a null view leaves the container as it was.
                    View adContainerView = video.getTtFeedAd().getAdView();
                    if (adContainerView != null) {
                        // A View can have only one parent, and addView() on a view that already
                        // has one throws IllegalStateException. The ad view is therefore detached
                        // from any other container before it is added here.
                        if (adContainerView.getParent() != adContainer) {
                            ViewAnimations.removeFromParent(adContainerView);
                            LogUtils.logLocated("devtag", " -> removeAllViews");
                            // removeAllViews clears any earlier ad left in this recycled
                            // container, so at most one ad view sits inside it; when the view is
                            // already this container's child, the whole block is skipped and
                            // nothing is re-added.
                            adContainer.removeAllViews();
                            adContainer.addView(adContainerView);
                        }
                        LogUtils.logLocated("devtag", " -> addView");
                    }
                }
            } catch (Exception e) {
                LogUtils.logLocated("devtag", " VideoAdViewHolder -> ex : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows up to five category tabs from an entry's columns list (type 16, entries flagged
     * isColumns) and forwards the tapped column to categoryListener.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder{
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

        public View rootView;
        public CategoryViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this,itemView);
        }
        /**
         * Each of the five handlers passes the name, parent id and id of the column at its own
         * fixed index (0 to 4) to categoryListener, and does nothing while no listener is set.
         */
        private void onFirstCategoryClick(Video video, View view) {
            if (categoryListener != null) {
                categoryListener.onCategoryClick(video.getColumnsList().get(0).getName(),video.getColumnsList().get(0).getParentId(),video.getColumnsList().get(0).getId());
            }
        }

        private void onSecondCategoryClick(Video video, View view) {
            if (categoryListener != null) {
                categoryListener.onCategoryClick(video.getColumnsList().get(1).getName(),video.getColumnsList().get(1).getParentId(),video.getColumnsList().get(1).getId());
            }
        }

        private void onThirdCategoryClick(Video video, View view) {
            if (categoryListener != null) {
                categoryListener.onCategoryClick(video.getColumnsList().get(2).getName(),video.getColumnsList().get(2).getParentId(),video.getColumnsList().get(2).getId());
            }
        }

        private void onFourthCategoryClick(Video video, View view) {
            if (categoryListener != null) {
                categoryListener.onCategoryClick(video.getColumnsList().get(3).getName(),video.getColumnsList().get(3).getParentId(),video.getColumnsList().get(3).getId());
            }
        }

        private void onFifthCategoryClick(Video video, View view) {
            if (categoryListener != null) {
                categoryListener.onCategoryClick(video.getColumnsList().get(4).getName(),video.getColumnsList().get(4).getParentId(),video.getColumnsList().get(4).getId());
            }
        }

        /**
         * All five tabs are made visible first because a recycled holder may have hidden some. The
         * size chain then fills the first n tabs and sets the rest INVISIBLE, which keeps their
         * space so the remaining tabs do not shift. Example: 3 columns fill tabs one to three and
         * hide four and five; 7 columns show only the first five. A null list leaves text and
         * visibility as they were.
         */
        public void bind(Video video, int position) {
            if(video!=null){
                if(video.getColumnsList()!=null){
                    tvCategoryOne.setVisibility(View.VISIBLE);
                    tvCategoryTwo.setVisibility(View.VISIBLE);
                    tvCategoryThree.setVisibility(View.VISIBLE);
                    tvCategoryFour.setVisibility(View.VISIBLE);
                    tvCategoryFive.setVisibility(View.VISIBLE);
                    if(video.getColumnsList().size()>4){
                        tvCategoryOne.setText(video.getColumnsList().get(0).getName());
                        tvCategoryTwo.setText(video.getColumnsList().get(1).getName());
                        tvCategoryThree.setText(video.getColumnsList().get(2).getName());
                        tvCategoryFour.setText(video.getColumnsList().get(3).getName());
                        tvCategoryFive.setText(video.getColumnsList().get(4).getName());
                    }else if(video.getColumnsList().size()>3){
                        tvCategoryOne.setText(video.getColumnsList().get(0).getName());
                        tvCategoryTwo.setText(video.getColumnsList().get(1).getName());
                        tvCategoryThree.setText(video.getColumnsList().get(2).getName());
                        tvCategoryFour.setText(video.getColumnsList().get(3).getName());
                        tvCategoryFive.setVisibility(View.INVISIBLE);
                    }else if(video.getColumnsList().size()>2){
                        tvCategoryOne.setText(video.getColumnsList().get(0).getName());
                        tvCategoryTwo.setText(video.getColumnsList().get(1).getName());
                        tvCategoryThree.setText(video.getColumnsList().get(2).getName());
                        tvCategoryFour.setVisibility(View.INVISIBLE);
                        tvCategoryFive.setVisibility(View.INVISIBLE);
                    }else if(video.getColumnsList().size()>1){
                        tvCategoryOne.setText(video.getColumnsList().get(0).getName());
                        tvCategoryTwo.setText(video.getColumnsList().get(1).getName());
                        tvCategoryThree.setVisibility(View.INVISIBLE);
                        tvCategoryFour.setVisibility(View.INVISIBLE);
                        tvCategoryFive.setVisibility(View.INVISIBLE);
                    }else if(video.getColumnsList().size()>0){
                        tvCategoryOne.setText(video.getColumnsList().get(0).getName());
                        tvCategoryTwo.setVisibility(View.INVISIBLE);
                        tvCategoryThree.setVisibility(View.INVISIBLE);
                        tvCategoryFour.setVisibility(View.INVISIBLE);
                        tvCategoryFive.setVisibility(View.INVISIBLE);
                    }
                }
                // Listeners are rebound on every bind so they capture this row's entry rather than
                // the one a recycled holder last showed.
                tvCategoryOne.setOnClickListener(view -> onFirstCategoryClick(video,view));
                tvCategoryTwo.setOnClickListener(view -> onSecondCategoryClick(video,view));
                tvCategoryThree.setOnClickListener(view -> onThirdCategoryClick(video,view));
                tvCategoryFour.setOnClickListener(view -> onFourthCategoryClick(video,view));
                tvCategoryFive.setOnClickListener(view -> onFifthCategoryClick(video,view));
            }
        }
    }

    //小图广告
    private class SmallPicAdViewHolder extends AdViewHolder {

        /**
         * Main picture of the ad; the binder's iconImageId points the SDK at logoView.
         */
        private ImageView imageView;
        private ImageView logoView;

        public SmallPicAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            imageView = itemView.findViewById(R.id.iv_listitem_image);
            logoView = itemView.findViewById(R.id.iv_listitem_logo);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            // Built against item_ad_small_pic, while type 7 inflates item_ad_gdt_small into this
            // same class; GDT rows never use the binder, since only bindTtData hands it on.
            viewBinder = new MediationViewBinder.Builder(R.layout.item_ad_small_pic)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .iconImageId(R.id.iv_listitem_logo)
                    .build();
        }


        /**
         * Used only by the GDT branch; TT rows get their close handling from bindDislikeButton
         * inside bindTtData.
         */
        private void onCloseClick(int position, View view) {
            removeVideoAt(position);
        }


        /**
         * TT entries are registered through bindTtData and show the first picture of the ad's
         * image list. GDT entries have their image, title and description filled by hand, the card
         * registered as the clickable area inside the NativeAdContainer, and a show event logged
         * at bind time with an empty eCPM. TT show events arrive later, from the SDK's onAdShow
         * callback.
         */
        public void bind(Video video, int position) {
            LogUtils.logLocated("devtag", " -> SmallAdViewHolder");
            if (video.getTtFeedAd() != null) {
                bindTtData(this, video.getTtFeedAd(), viewBinder, position);
                List<TTImage> imgs =
                        video.getTtFeedAd().getImageList();
                if (imgs != null && !imgs.isEmpty()) {
                    TTImage image = imgs.get(0);
                    if (image != null) {
                        // Glide scoped to the activity, so the request follows the activity's
                        // lifecycle.
                        Glide.with(activity).load(image.getImageUrl()).into(imageView);
                    }
                }
            } else if (video.getGdtFeedAd() != null) {
                NativeUnifiedADData unifiedADData = video.getGdtFeedAd();
                Glide.with(activity).load(unifiedADData.getImgUrl()).into(imageView);
                titleView.setText(unifiedADData.getTitle());
                descView.setText(unifiedADData.getDesc());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                // The cast requires the row's layout to declare native_ad_container as a
                // NativeAdContainer; the null argument leaves layout params to the SDK.
                unifiedADData.bindAdToView(activity, (NativeAdContainer) itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container), null, clickableViews);
                dislikeView.setOnClickListener(view -> onCloseClick(position, view));
                reportAdShow("", EnumAdType.广点通.name());
            }
        }
    }

    //大图
    private class LargeAdViewHolder extends AdViewHolder {
        /**
         * Target for the first picture of whichever ad is bound, loaded through GlideHelper rather
         * than Glide directly.
         */
        private ImageView imageView;

        public LargeAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            imageView = itemView.findViewById(R.id.iv_listitem_image);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            // Built against item_ad_tt_large_pic; the KS and GDT large layouts share this holder,
            // but only the TT branch passes the binder on.
            viewBinder = new MediationViewBinder.Builder(R.layout.item_ad_tt_large_pic)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .build();
        }

        /**
         * onKsCloseClick and onGdtCloseClick only remove the row; neither logs a close event.
         */
        private void onKsCloseClick(int position, View view) {
            removeVideoAt(position);
        }

        private void onGdtCloseClick(int position, View view) {
            removeVideoAt(position);
        }


        /**
         * Checks TT, then GDT, then KS, and binds only the first ad object present. The KS branch
         * registers the row through bindKsAd and wires the dislike area itself, since bindKsAd has
         * no dislike handling. Any exception is caught and printed, which can leave the row partly
         * filled.
         */
        public void bind(Video video, int position) {
            try {
                LogUtils.logLocated("devtag", " -> LargeAdViewHolder");
                if (video != null) {
                    if (video.getTtFeedAd() != null) {
                        bindTtData(this, video.getTtFeedAd(), viewBinder, position);
                        List<TTImage> imgs =
                                video.getTtFeedAd().getImageList();
                        if (imgs != null && !imgs.isEmpty()) {
                            TTImage image = imgs.get(0);
                            if (image != null) {
                                GlideHelper.loadImage(imageView, image.getImageUrl());
                            }
                        }
                    } else if (video.getGdtFeedAd() != null) {
                        NativeUnifiedADData unifiedADData = video.getGdtFeedAd();
                        GlideHelper.loadImage(imageView, unifiedADData.getImgUrl());
                        titleView.setText(unifiedADData.getTitle());
                        descView.setText(unifiedADData.getDesc());
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                        unifiedADData.bindAdToView(activity, (NativeAdContainer) itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container), null, clickableViews);
                        // The GDT show is logged as soon as the row binds, before the close
                        // handler is attached.
                        reportAdShow("", EnumAdType.广点通.name());
                        dislikeView.setOnClickListener(view -> onGdtCloseClick(position, view));
                    } else if (video.getKsFeedAd() != null) {
                        bindKsAd(this, video.getKsFeedAd(), position);
                        dislikeView.setOnClickListener(view -> onKsCloseClick(position, view));
                        List<KsImage> imgs =
                                video.getKsFeedAd().getImageList();
                        if (imgs != null && !imgs.isEmpty()) {
                            KsImage image = imgs.get(0);
                            if (image != null) {
                                GlideHelper.loadImage(imageView, image.getImageUrl());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //竖屏大图
    private class VerticalAdViewHolder extends AdViewHolder {

        private ImageView imageView;

        public VerticalAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            imageView = itemView.findViewById(R.id.iv_listitem_image);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            viewBinder = new MediationViewBinder.Builder(R.layout.item_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .build();
        }

        /**
         * Type 5 comes only from TT image mode 16, so only the TT branch exists and other entries
         * are left untouched. Catching Throwable means even Errors thrown while binding are
         * printed instead of propagating.
         */
        public void bind(Video video, int position) {
            try {
                LogUtils.logLocated("devtag", " -> VerticalAdViewHolder");
                if (video != null) {
                    if (video.getTtFeedAd() != null) {
                        dislikeView.setVisibility(View.VISIBLE);
                        bindTtData(this, video.getTtFeedAd(), viewBinder, position);
                        List<TTImage> imgs =
                                video.getTtFeedAd().getImageList();
                        if (imgs != null && !imgs.isEmpty()) {
                            TTImage image = imgs.get(0);
                            if (image != null) {
                                GlideHelper.loadImage(imageView, image.getImageUrl());
                            }
                        }
                    }
                }
            }catch (Throwable ee){
                ee.printStackTrace();
            }
        }
    }

    //多图
    private class GroupPicAdViewHolder extends AdViewHolder {

        /**
         * Three slots for a group ad's pictures, filled in list order; logoView shows the ad icon
         * in the GDT branch.
         */
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private ImageView logoView;

        public GroupPicAdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_listitem_title);
            descView = itemView.findViewById(R.id.tv_listitem_desc);
            image1 = itemView.findViewById(R.id.iv_listitem_image1);
            image2 = itemView.findViewById(R.id.iv_listitem_image2);
            image3 = itemView.findViewById(R.id.iv_listitem_image3);
            logoView = itemView.findViewById(R.id.iv_listitem_logo);
            dislikeView = itemView.findViewById(R.id.ll_listitem_dislike);
            // mainImageId and groupImage1Id both point at the first slot, so the SDK treats the
            // first group picture as the main image.
            viewBinder = new MediationViewBinder.Builder(R.layout.item_ad_group_pic)
                    .titleId(R.id.tv_listitem_title)
                    .descriptionTextId(R.id.tv_listitem_desc)
                    .mainImageId(R.id.iv_listitem_image1)
                    .groupImage1Id(R.id.iv_listitem_image1)
                    .groupImage2Id(R.id.iv_listitem_image2)
                    .groupImage3Id(R.id.iv_listitem_image3)
                    .build();
        }

        private void onCloseClick(int position, View view) {
            removeVideoAt(position);
        }


        /**
         * TT pictures are loaded only when the ad supplies at least three; with fewer, all three
         * slots keep whatever a recycled row left there. The GDT branch also loads the icon into
         * logoView, registers the card as clickable and logs a show at bind time.
         */
        public void bind(Video video, int position) {
            LogUtils.logLocated("devtag", " -> GroupAdViewHolder");
            if (video.getTtFeedAd() != null) {
                bindTtData(this, video.getTtFeedAd(), viewBinder, position);
                List<TTImage> imgs =
                        video.getTtFeedAd().getImageList();
                if (imgs != null && imgs.size() >= 3) {
                    TTImage image1Item = imgs.get(0);
                    TTImage image2Item = imgs.get(1);
                    TTImage image3Item = imgs.get(2);
                    if (image1Item != null) {
                        Glide.with(activity).load(image1Item.getImageUrl()).into(image1);
                    }
                    if (image2Item != null) {
                        Glide.with(activity).load(image2Item.getImageUrl()).into(image2);
                    }
                    if (image3Item != null) {
                        Glide.with(activity).load(image3Item.getImageUrl()).into(image3);
                    }
                }
            } else if (video.getGdtFeedAd() != null) {
                NativeUnifiedADData unifiedADData = video.getGdtFeedAd();
                // Each slot is filled only when the list has a non-empty URL at that index, e.g. a
                // list of two URLs fills image1 and image2 and leaves image3 as it was.
                List<String> imgsList = unifiedADData.getImgList();
                if (imgsList.size() > 0 && !TextUtils.isEmpty(imgsList.get(0))) {
                    Glide.with(activity).load(imgsList.get(0)).into(image1);
                }
                if (imgsList.size() > 1 && !TextUtils.isEmpty(imgsList.get(1))) {
                    Glide.with(activity).load(imgsList.get(1)).into(image2);
                }
                if (imgsList.size() > 2 && !TextUtils.isEmpty(imgsList.get(2))) {
                    Glide.with(activity).load(imgsList.get(2)).into(image3);
                }
                Glide.with(activity).load(unifiedADData.getIconUrl()).into(logoView);
                titleView.setText(unifiedADData.getTitle());
                descView.setText(unifiedADData.getDesc());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(itemView.findViewById(R.id.ad_cardview));
                unifiedADData.bindAdToView(activity, (NativeAdContainer) itemView.findViewById(com.nordedor.xiu.R.id.native_ad_container), null, clickableViews);
                dislikeView.setOnClickListener(view -> onCloseClick(position, view));
                reportAdShow("", EnumAdType.广点通.name());
            }
        }
    }

    //穿山甲信息流广告绑定
    private void bindTtData(AdViewHolder holder, TTFeedAd feedAd, MediationViewBinder viewBinder, int position) {
        // Shared by every TT ad holder: registers the row so the whole row, title and description
        // are clickable and the whole row is the creative area, then fills title and description,
        // attaches dislike handling and, for download ads, a download listener. The viewBinder
        // passed in must match the holder's layout ids, and a fresh interaction listener is
        // created on each bind.
        LogUtils.logLocated("devtag", " -> bindTTData : " + holder);
        // 关联点击区域
        List<View> clickableViews = new ArrayList<>();
        // itemView is also cast to ViewGroup for registration, so every TT ad layout's root must
        // be a ViewGroup.
        clickableViews.add(holder.itemView);
        clickableViews.add(holder.titleView);
        clickableViews.add(holder.descView);
        // 可创意点击的视图
        List<View> creativeViewList = new ArrayList();
        creativeViewList.add(holder.itemView);

        // 注册视图与事件响应
        // 1.可点击的视图区域
        // 2.可创意点击的视图区域
        feedAd.registerViewForInteraction(activity, (ViewGroup) holder.itemView, clickableViews, creativeViewList, null,
                createTtInteractionListener(), viewBinder);

        // Text is filled after registration, and the dislike handler captures the bind-time
        // position.
        holder.titleView.setText(feedAd.getTitle());
        holder.descView.setText(feedAd.getDescription());
        bindDislikeButton(holder, feedAd, position);

        // 4 为下载类广告
        if (feedAd.getInteractionType() == 4) {
            bindTtDownloadListener(holder, feedAd);
        }
    }

    /**
     * Does nothing for holders without a dislike area. The dislike dialog is fetched from the ad
     * at bind time and captured by the click handler together with position.
     */
    private void bindDislikeButton(AdViewHolder holder, TTNativeAd feedAd, int position) {
        if (holder.dislikeView == null) {
            return;
        }
        TTAdDislike dislike = feedAd.getDislikeDialog(activity);
        holder.dislikeView.setOnClickListener(view -> onDislikeClick(dislike, position, view));
    }

    /**
     * Shows the SDK's dislike dialog when one exists, but removes the row and logs the close
     * straight away without waiting for the dialog's outcome. Only TT rows reach this, hence the
     * fixed EnumAdType.穿山甲 platform.
     */
    private void onDislikeClick(TTAdDislike dislike, int position, View view) {
        if (dislike != null) {
            dislike.showDislikeDialog();
        }
        removeVideoAt(position);
        reportAdClose(EnumAdType.穿山甲.name());
    }

    //快手广告绑定
    private void bindKsAd(AdViewHolder holder, KsNativeAd ad, int position) {
        // 注册视图
        List<View> clickableViews = new ArrayList<>();
        // The whole row is the only clickable view; the inline listener logs clicks and shows, and
        // its remaining callbacks do nothing.
        clickableViews.add(holder.itemView);
        // The context cast to Activity holds because rows are inflated through the activity's
        // LayoutInflater.
        ad.registerViewForInteraction((Activity) holder.itemView.getContext(),
                (ViewGroup) holder.itemView, clickableViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        reportAdClick(EnumAdType.快手.name());
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        reportAdShow("", EnumAdType.快手.name());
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
        // The title comes from the app name when getInteractionType() returns 1 and from the
        // product name otherwise; for type 4 the description line is then taken over by download
        // status text.
        holder.titleView.setText(ad.getInteractionType() == 1 ? ad.getAppName() : ad.getProductName());
        holder.descView.setText(ad.getAdDescription());
        if (ad.getInteractionType() == 4) {
            bindKsDownloadText(holder.descView, ad);
        }
    }

    /**
     * Turns the description TextView into a download status line: idle and failed states show the
     * ad's action text, start, finish and install show fixed labels, and progress shows the raw
     * value out of 100.
     */
    private void bindKsDownloadText(TextView text, KsNativeAd ad) {
        ad.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                text.setText(ad.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                text.setText("开始下载");
            }

            @Override
            public void onProgressUpdate(int progress) {
                // The boxed int fills %s, so progress 37 is shown as 37/100.
                text.setText(String.format("%s/100", progress));
            }

            @Override
            public void onDownloadFinished() {
                text.setText("立即安装");
            }

            @Override
            public void onInstalled() {
                text.setText("立即打开");
            }

            @Override
            public void onDownloadFailed() {
                text.setText(ad.getActionDescription());
            }
        });
    }


    //穿山甲广告下载监听
    private void bindTtDownloadListener(AdViewHolder holder, TTNativeAd feedAd) {
        // The holder is held weakly so a pending download listener does not keep a row that has
        // left the screen alive.
        final WeakReference<AdViewHolder> holderRef = new WeakReference<>(holder);
        // Each bind of a download ad creates a new listener and overwrites the holder's map entry,
        // and isCurrent lets older listeners, still registered with their own ads, return early.
        // Example: a holder binds ad A, then is recycled for ad B; A's listener now finds B's
        // listener in the map and ignores A's callbacks.
        TTAppDownloadListener listener = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (!isCurrent()) {
                    return;
                }
            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Ignores a pause whose byte count equals the last one recorded adapter-wide, then
                // records the new count and toasts. Example: two callbacks at 1,048,576 bytes give
                // one toast; a later pause at 2,097,152 bytes gives another.
                if (!isCurrent()) {
                    return;
                }
                if (currBytes == pausedBytes) {
                    return;
                }
                pausedBytes = currBytes;
                ToastHelper.getInstance().showTextToast("下载已暂停");
            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
                if (!isCurrent()) {
                    return;
                }
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                if (!isCurrent()) {
                    return;
                }
            }

            @Override
            public void onInstalled(String s, String s1) {
                if (!isCurrent()) {
                    return;
                }
            }

            // True only while the holder is still reachable and its map entry is this exact
            // listener object (reference comparison).
            private boolean isCurrent() {
                AdViewHolder current = holderRef.get();
                return current != null && downloadListeners.get(current) == this;
            }
        };
        // Registered on the ad first, then recorded as the holder's current listener, replacing
        // any earlier one for this holder; entries vanish once the holder is garbage collected
        // because the map is weak-keyed.
        feedAd.setDownloadListener(listener);
        downloadListeners.put(holder, listener);
    }

    /**
     * 穿山甲广告交互监听
     */
    private TTNativeAd.AdInteractionListener createTtInteractionListener() {
        // Clicks go to reportAdClick, creative clicks are only logged. On show, the eCPM is read
        // from the mediation manager's shown-ad info when both exist, otherwise an empty string is
        // reported.
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                LogUtils.logLocated("devtag", " -> feed click");
                reportAdClick(EnumAdType.穿山甲.name());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                LogUtils.logLocated("devtag", " -> feed onAdCreativeClick");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                LogUtils.logLocated("devtag", " -> feed onAdShow");
                String ecpm = "";
                MediationBaseManager mediationBaseManager = ad.getMediationManager();
                if(mediationBaseManager != null){
                    MediationAdEcpmInfo mediationAdEcpmInfo = mediationBaseManager.getShowEcpm();
                    if(mediationAdEcpmInfo != null) {
                        ecpm = mediationAdEcpmInfo.getEcpm();
                        LogUtils.logLocated("devtag", " -> feed onAdShow -> ecpm : " + mediationAdEcpmInfo.getEcpm());
                    }
                }
                reportAdShow(ecpm, EnumAdType.穿山甲.name());
            }
        };
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        if (videos != null) {
            return videos.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries without an ad object are styled by their own flags first, in the order rank,
        // compilation, columns, and only then by listType; e.g. an entry with rankId 5 is type 13
        // even in a listType 15 list. Ad entries are typed by SDK and picture mode. A null entry,
        // or an ad whose mode is not listed, falls through to 0, the plain video row.
        if (videos != null) {
            Video entity = videos.get(position);
            if (entity != null && entity.getGdtFeedAd() == null && entity.getTtFeedAd() == null && entity.getKsFeedAd() == null) {
                if(entity.getRankId() > 0){//榜单
                    return 13;
                }
                if (entity.isCompilation()) {
                    return 14;
                }
                if (entity.isColumns()) {
                    return 16;
                }
                if(listType == 17){//搜索热词
                    return 17;
                }
                if(listType == 18){//导入壁纸
                    return 18;
                }
                if(listType == 19){//朋友圈模板
                    return 19;
                }
                if(listType == 20){//键盘皮肤
                    return 20;
                }
                if (listType == 15) {//趣图类型样式
                    return 15;
                }
                if (listType == 6) {//瀑布流类型样式
                    return 6;
                }
                if (listType == 10) {//本地视频列表
                    return 10;
                }
                if (listType == 11) {//壁纸分类
                    return 11;
                }
                return 0;
            } else {
                if (entity != null && entity.getTtFeedAd() != null) {
                    // TT image modes map to holders: small picture to 2, large to 3, group to 1,
                    // vertical to 5, and modes 15, 5 and 166 to the video holder 12.
                    int imageMode = entity.getTtFeedAd().getImageMode();
                    if (imageMode == 2) {//小图
                        return 2;
                    } else if (imageMode == 3) {//大图
                        return 3;
                    } else if (imageMode == 4) {//多图
                        return 1;
                    } else if (imageMode == 16) {//竖屏大图
                        return 5;
                    } else if (imageMode == 15 || imageMode == 5 || imageMode == 166) {//视频
                        return 12;
                    }
                } else if (entity != null && entity.getGdtFeedAd() != null) {
                    // GDT pattern types 4, 1 and 3 map to the small, large and group rows 7, 8 and
                    // 9.
                    int imageMode = entity.getGdtFeedAd().getAdPatternType();
                    if (imageMode == 4) {//小图
                        return 7;
                    } else if (imageMode == 1) {//大图
                        return 8;
                    } else if (imageMode == 3) {//多图
                        return 9;
                    }
                } else if (entity != null && entity.getKsFeedAd() != null) {
                    // KS ads always use the large-picture holder with the KS layout, whatever
                    // their picture mode.
                    return 4;
                }
            }
            return 0;
        }
        // With no list, RecyclerView's default type 0 is returned.
        return super.getItemViewType(position);
    }

    /**
     * Default content row (type 0): either a draft-box card or a cover card with optional title,
     * dynamic badge and select-mode checkbox.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(com.nordedor.xiu.R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.cv_draft)
        CardView cvDraft;
        @BindView(R.id.tv_draft_count)
        TextView tvDraftCount;
        @BindView(R.id.iv_draft)
        ImageView ivDraftCover;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.iv_dynamic)
        ImageView mIvDynamic;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        /**
         * onDraftClick and onItemClick both forward to the video action listener with the
         * bind-time position; they differ only in which branch attaches them.
         */
        private void onDraftClick(Video video, int position, View view) {
            getVideoActionListener().onVideoAction(VideoListAdapter.this, view, video, position);
        }


        private void onItemClick(Video video, int position, View view) {
            getVideoActionListener().onVideoAction(VideoListAdapter.this, view, video, position);
        }

        /**
         * The checkbox toggles itself on tap; the adapter only tells historyListener which entry
         * was touched.
         */
        private void onCheckClick(Video video, View view) {
            if (historyListener != null) {
                historyListener.canShareVideo(video);
            }
        }


        /**
         * Entries with id -9999 render as the draft box, all others as normal covers; each branch
         * sets both cards' visibility so a recycled holder never shows both.
         */
        public void bind(Video video, int position) {
            if (video != null) {
                if (video.getId() == -9999) {//草稿箱
                    cardView.setVisibility(View.GONE);
                    cvDraft.setVisibility(View.VISIBLE);
                    // The draft count is read from the entry's duration field, e.g. 3 is shown as
                    // 3个视频.
                    tvDraftCount.setText(video.getDuration() + "个视频");
                    String videoUrl = video.getVideoUrl();
                    // The draft cover comes from the video file only when the path is non-empty,
                    // under shared storage and present on disk; otherwise from the cover URL if
                    // there is one, and with neither the previous image stays.
                    if (!TextUtils.isEmpty(videoUrl)&& videoUrl.contains("storage/emulated/0/") && new File(videoUrl).exists()) {
                        // Files ending in these four names are loaded with disk and memory caching
                        // turned off, so each bind decodes the current file. Other local videos
                        // are decoded at 500,000 microseconds, the frame 0.5 s in, and
                        // centre-cropped.
                        if(videoUrl.endsWith("weChatSkin.mp4")||videoUrl.endsWith("lockScreen.mp4")||videoUrl.endsWith("qqSkin.mp4")||videoUrl.endsWith("wallpaper.mp4")){
                             Glide.with(GlobalApp.getAppContext()).load(videoUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(ivDraftCover);
                        }else {
                            Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(videoUrl))).apply(new RequestOptions().frame(500000).centerCrop()).into(ivDraftCover);
                        }
                    } else if (!TextUtils.isEmpty(video.getCover())) {
                        Glide.with(GlobalApp.getAppContext()).load(video.getCover()).into(ivDraftCover);
                    }
                    if (getVideoActionListener() != null) {
                        // The draft row gets its click handler only when an action listener exists
                        // at bind time.
                        itemView.setOnClickListener(view -> onDraftClick(video, position, view));
                    }
                } else {
                    cardView.setVisibility(View.VISIBLE);
                    cvDraft.setVisibility(View.GONE);
                    String videoUrl = video.getVideoUrl();
                    // Entries from these local sources, and any URL under shared storage, take
                    // their cover from the video file. The rest prefer coverStand, then cover,
                    // then an existing local file, then a frame of the remote video URL.
                    if (!TextUtils.isEmpty(videoUrl)&&(video.getSource() == EnumTabType.本地视频.getValue() ||
                            video.getSource() == EnumTabType.我设置的来电秀.getValue() ||
                            video.getSource() == EnumTabType.锁屏.getValue() ||
                            video.getSource() == EnumTabType.壁纸.getValue() ||
                            video.getSource() == EnumTabType.创作.getValue()
                    || videoUrl.contains("/storage/emulated/0/"))) {
                        // A missing file under the app's video folder is retried with the .mp4
                        // suffix toggled: /dir/abc missing but /dir/abc.mp4 present uses the
                        // latter, and /dir/abc.mp4 missing but /dir/abc present uses /dir/abc. If
                        // neither exists, the original path goes to Glide unchanged.
                        if(videoUrl.startsWith(AppPaths.getVideoFilesDir(activity)) && !new File(videoUrl).exists()){
                            if (!videoUrl.endsWith(".mp4") && new File(videoUrl + ".mp4").exists()) {
                                videoUrl = videoUrl + ".mp4";
                            } else if (videoUrl.endsWith(".mp4") && new File(videoUrl.substring(0,videoUrl.lastIndexOf("."))).exists()) {
                                videoUrl = videoUrl.substring(0,videoUrl.lastIndexOf("."));
                            }
                        }
                        Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(videoUrl))).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                    }else{
                        if (StringUtils.isNonBlank(video.getCoverStand())) {
                            FrescoHelper.loadStatic(ivVideoCover, video.getCoverStand());
                        } else if (!TextUtils.isEmpty(video.getCover())) {
                            FrescoHelper.loadStatic(ivVideoCover, video.getCover());
                        } else if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains("storage/emulated/0/") && new File(videoUrl).exists()) {
                            Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(videoUrl))).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                        } else if (!TextUtils.isEmpty(videoUrl)) {
                            Glide.with(GlobalApp.getAppContext()).load(videoUrl).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                        }
                    }
                    // Stores the holder's current layout position on the entry itself, so code
                    // holding the Video can find its row.
                    video.setPosition(getLayoutPosition());
                    if (getVideoActionListener() != null) {
                        itemView.setOnClickListener(view -> onItemClick(video, position, view));
                    }
                    // EnumTabType.我设置的来电秀 entries show the contact name; the drafts tab and
                    // EnumTabType.我的设置历史 entries show the stored time as MM-dd HH:mm; every other
                    // row hides the title.
                    if (video.getSource() == EnumTabType.我设置的来电秀.getValue()) {
                        tvVideoTitle.setVisibility(View.VISIBLE);
                        tvVideoTitle.setText(video.getContactName());
                    } else if (sourceTab == EnumTabType.草稿箱.getValue() || video.getSource() == EnumTabType.我的设置历史.getValue()) {
                        long time = video.getTime();
                        tvVideoTitle.setVisibility(View.VISIBLE);
                        tvVideoTitle.setText(DateUtils.formatTimestamp(time, "MM-dd HH:mm"));
                    }else{
                        tvVideoTitle.setVisibility(View.GONE);
                    }
                    // The dynamic badge is hidden only for EnumCollectQueryType.图片 entries.
                    mIvDynamic.setVisibility(video.getType() == EnumCollectQueryType.图片.getValue() ? View.GONE : View.VISIBLE);
                    // In select mode the checked state comes from historyListener.canOpenVideo.
                    // Leaving select mode unchecks and hides the box, so recycled rows carry no
                    // stale ticks.
                    if (selectMode) {
                        checkBox.setVisibility(View.VISIBLE);
                        if (historyListener != null) {
                            checkBox.setChecked(historyListener.canOpenVideo(video));
                        }
                        checkBox.setOnClickListener(view -> onCheckClick(video, view));
                    } else {
                        checkBox.setChecked(false);
                        checkBox.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Row for listType 10: cover from the local file at the video URL, the entry's name as title,
     * and the same select-mode checkbox handling as the default row.
     */
    public class LocalVideoViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        @BindView(R.id.iv_video_cover)
        ImageView ivVideoCover;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(com.nordedor.xiu.R.id.checkbox)
        CheckBox checkBox;

        public LocalVideoViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(Video video, int position, View view) {
            getVideoActionListener().onVideoAction(VideoListAdapter.this, view, video, position);
        }

        private void onCheckClick(Video video, View view) {
            if (historyListener != null) {
                historyListener.canShareVideo(video);
            }
        }


        public void bind(Video video, int position) {
            if (video != null) {
                String path = video.getVideoUrl();
                if (!TextUtils.isEmpty(path)) {
                    Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(path))).into(ivVideoCover);
                }
                video.setPosition(getLayoutPosition());
                if (getVideoActionListener() != null) {
                    itemView.setOnClickListener(view -> onItemClick(video, position, view));
                }
                tvVideoTitle.setText(video.getName());
                if (selectMode) {
                    checkBox.setVisibility(View.VISIBLE);
                    if (historyListener != null) {
                        checkBox.setChecked(historyListener.canOpenVideo(video));
                    }
                    checkBox.setOnClickListener(view -> onCheckClick(video, view));
                } else {
                    checkBox.setChecked(false);
                    checkBox.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Staggered grid row for listType 6, built on BaseRecViewHolder; ButterKnife fills the fields
     * after construction even though they are declared below the constructor.
     */
    public class WaterFallVideoHolder extends BaseRecViewHolder {

        public View rootView;

        public WaterFallVideoHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

        @BindView(R.id.iv_hot)
        ImageView mIvHot;
        @BindView(R.id.iv_dynamic)
        ImageView mIvDynamic;
        @BindView(R.id.iv_hd_res)
        ImageView mIvHighRes;
        @BindView(R.id.tv_collections)
        TextView mTvCollections;
        @BindView(R.id.iv_categoety_icon)
        SimpleDraweeView mIvCategoryIcon;
        @BindView(R.id.cl_container)
        RelativeLayout constraintLayout;

        /**
         * HD and dynamic badges never show together: an HD entry shows only the HD badge,
         * otherwise the dynamic badge hides for images. The cover's size is computed from the
         * entry's show type and the container's current layout width and height.
         */
        public void bind(Video video, int position) {
            if (video != null) {

                try {
                    mIvHot.setVisibility(video.isHotspot() || video.getHotspotId() > 0 ? View.VISIBLE : View.GONE);
                    if (video.isHasHdRes()) {
                        mIvHighRes.setVisibility(View.VISIBLE);
                        mIvDynamic.setVisibility(View.GONE);
                    } else {
                        mIvHighRes.setVisibility(View.GONE);
                        mIvDynamic.setVisibility(video.getType() == EnumCollectQueryType.图片.getValue() ? View.GONE : View.VISIBLE);
                    }
                    ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
                    mIvCategoryIcon.setLayoutParams(VideoWallpaperHelper.createVideoLayoutParams(video.getShowType(), layoutParams.width, layoutParams.height));


                    String path = video.getVideoUrl();
                    // Existing local video files are decoded at the 0.5 s frame in RGB_565, which
                    // takes 2 bytes per pixel against ARGB_8888's 4. Everything else goes through
                    // Fresco, with coverStand preferred over cover.
                    if (!TextUtils.isEmpty(path)&&path.contains("storage/emulated/0/") && new File(path).exists()) {
                            Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(path))).apply(new RequestOptions()
                                .frame(500000).format(DecodeFormat.PREFER_RGB_565)).into(mIvCategoryIcon);
                    } else {
                        if (StringUtils.isNonBlank(video.getCoverStand())) {
                            FrescoHelper.loadStatic(mIvCategoryIcon, video.getCoverStand());
                        } else {
                            FrescoHelper.loadStatic(mIvCategoryIcon, video.getCover());
                        }
                    }
                    // Multi-image entries show their image count as text, e.g. 12 images shows 12.
                    if (video.isMulit()) {
                        mTvCollections.setVisibility(View.VISIBLE);
                        mTvCollections.setText(video.getImageNum() + "");
                    } else {
                        mTvCollections.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Row for listType 11: hot tag, cover size from show type and container, static cover
     * preferring coverStand; exceptions are printed and the row left as it was.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

        @BindView(R.id.tv_hot)
        TextView mTvHot;
        @BindView(R.id.iv_categoety_icon)
        SimpleDraweeView mIvCategoryIcon;
        @BindView(R.id.cl_container)
        RelativeLayout constraintLayout;

        public void bind(Video video, int position) {
            if (video != null) {
                try {
                    mTvHot.setVisibility(video.isHotspot() || video.getHotspotId() > 0 ? View.VISIBLE : View.GONE);
                    ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
                    mIvCategoryIcon.setLayoutParams(VideoWallpaperHelper.createVideoLayoutParams(video.getShowType(), layoutParams.width, layoutParams.height));
                    if (StringUtils.isNonBlank(video.getCoverStand())) {
                        FrescoHelper.loadStatic(mIvCategoryIcon, video.getCoverStand());
                    } else {
                        FrescoHelper.loadStatic(mIvCategoryIcon, video.getCover());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Type 13 row for entries with a positive rankId: background picture, rank name in a bundled
     * font, and the first video's cover with corners rounded by 6.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public RankViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, this.itemView);
        }

        @BindView(R.id.iv_rank_background)
        SimpleDraweeView mIvRankBackground;
        @BindView(R.id.tv_rank_name)
        TextView mTvRankName;
        @BindView(R.id.iv_rank_first_video_cover)
        ImageView mIvVideoCover;
        @BindView(R.id.cl_container)
        RelativeLayout constraintLayout;

        public void bind(Video video, int position) {
            if (video != null) {
                try {
                    ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
                    mIvRankBackground.setLayoutParams(VideoWallpaperHelper.createVideoLayoutParams(video.getShowType(), layoutParams.width, layoutParams.height));
                    if (StringUtils.isNonBlank(video.getRankListUrl())) {
                        FrescoHelper.loadStatic(mIvRankBackground, video.getRankListUrl());
                    }
                    if (StringUtils.isNonBlank(video.getRankName())) {
                        mTvRankName.setText(video.getRankName());
                        //显示字体
                        Typeface typeface =Typeface.createFromAsset(activity.getAssets(),"font/AlimamaShuHeiTi-Bold.ttf");
                        // The typeface is created from assets on each bind of a row that has a
                        // rank name.
                        mTvRankName.setTypeface(typeface);
                    }
                    if (StringUtils.isNonBlank(video.getRankCoverUrl())) {
                        GlideHelper.loadRounded(mIvVideoCover, video.getRankCoverUrl(), 6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Row for listType 17: marks the first three positions with top badges and decorates the cover
     * according to getListShowType.
     */
    public class HotSearchViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.iv_phone_bg)
        ImageView ivPhoneBg;
        @BindView(R.id.iv_image_hint)
        ImageView ivImageHint;
        @BindView(R.id.iv_chat_bg)
        ImageView ivChatBg;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.iv_image_num)
        ImageView ivImageNum;

        public HotSearchViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(Video video, int position, View view) {
            getVideoActionListener().onVideoAction(VideoListAdapter.this, view, video, position);
        }


        public void bind(Video video, int position) {
            if (video != null) {
                // Positions 0, 1 and 2 get the top1, top2 and top3 badges; from position 3 on the
                // badge is hidden and its drawable cleared. The bind-time position is used, so
                // badges follow adapter order.
                if (position < 3) {
                    int resId = R.mipmap.icon_hot_search_top1;
                    if (position == 1) {
                        resId = R.mipmap.icon_hot_search_top2;
                    } else if (position == 2) {
                        resId = R.mipmap.icon_hot_search_top3;
                    }
                    ivImageNum.setVisibility(View.VISIBLE);
                    ivImageNum.setImageResource(resId);
                } else {
                    ivImageNum.setVisibility(View.GONE);
                    ivImageNum.setImageResource(0);
                }
                String videoUrl = video.getVideoUrl();
                // The layout is shared with the hot-word rows, which keep the cover card gone.
                cardView.setVisibility(View.VISIBLE);
                // Cover priority: coverStand, cover, an existing shared-storage file decoded at
                // 0.5 s, then a frame of the video URL; with none of these the previous cover
                // stays.
                if (StringUtils.isNonBlank(video.getCoverStand())) {
                    FrescoHelper.loadStatic(ivVideoCover, video.getCoverStand());
                } else if (!TextUtils.isEmpty(video.getCover())) {
                    FrescoHelper.loadStatic(ivVideoCover, video.getCover());
                } else if (!TextUtils.isEmpty(videoUrl)&& videoUrl.contains("storage/emulated/0/") && new File(videoUrl).exists()) {
                    Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(videoUrl))).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                } else if (!TextUtils.isEmpty(videoUrl)) {
                    Glide.with(GlobalApp.getAppContext()).load(videoUrl).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                }
                // EnumShowType.聊天皮肤 entries dim the cover to 60% and show the chat overlay; every
                // other type resets alpha to full so a recycled row does not stay dim.
                if (video.getListShowType() == EnumShowType.聊天皮肤.getValue()) {
                    ivVideoCover.setAlpha(0.6F);
                    ivChatBg.setVisibility(View.VISIBLE);
                } else {
                    ivVideoCover.setAlpha(1.0F);
                    ivChatBg.setVisibility(View.GONE);
                }
                // EnumShowType.重力壁纸 gets its own badge; otherwise video entries whose show type is
                // 2 or less get the dynamic badge, and the rest clear and hide it.
                if (video.getListShowType() == EnumShowType.重力壁纸.getValue()) {
                    ivImageHint.setVisibility(View.VISIBLE);
                    ivImageHint.setImageResource(R.mipmap.icon_funny_list_gravity);
                } else if (video.getListShowType() <= 2 && video.getType() == EnumCollectQueryType.视频.getValue()) {
                    ivImageHint.setVisibility(View.VISIBLE);
                    ivImageHint.setImageResource(R.drawable.icon_wallpaper_dynamic);
                } else {
                    ivImageHint.setVisibility(View.GONE);
                    ivImageHint.setImageResource(0);
                }
                // EnumShowType.来电秀, 锁屏 and 动态昵称 each get their own frame image; every other type
                // clears and hides the overlay.
                if (video.getListShowType() == EnumShowType.来电秀.getValue()) {
                    ivPhoneBg.setVisibility(View.VISIBLE);
                    ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_phone);
                } else if (video.getListShowType() == EnumShowType.锁屏.getValue()) {
                    ivPhoneBg.setVisibility(View.VISIBLE);
                    ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_lock);
                } else if (video.getListShowType() == EnumShowType.动态昵称.getValue()) {
                    ivPhoneBg.setVisibility(View.VISIBLE);
                    ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_nickname);
                } else {
                    ivPhoneBg.setImageResource(0);
                    ivPhoneBg.setVisibility(View.GONE);
                }
                if (getVideoActionListener() != null) {
                    itemView.setOnClickListener(view -> onItemClick(video, position, view));
                }
            }
        }
    }


    /**
     * Row for listType 15: the same overlays as the hot-search row plus a frame for
     * EnumShowType.文字锁屏, and two fixed entries that show bundled images instead of covers.
     */
    public class FunnyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        @BindView(R.id.cardView)
       CardView cardView;
        @BindView(R.id.iv_phone_bg)
        ImageView ivPhoneBg;
        @BindView(R.id.iv_image_hint)
        ImageView ivImageHint;
        @BindView(R.id.iv_chat_bg)
        ImageView ivChatBg;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;

        public FunnyViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(Video video, int position, View view) {
            getVideoActionListener().onVideoAction(VideoListAdapter.this, view, video, position);
        }


        public void bind(Video video, int position) {
            if (video != null) {
                //-2222相册皮肤，-1111视频皮肤
                if (video.getId() == -2222) {
                    // Both fixed entries hide every overlay and reset alpha, because the recycled
                    // holder may last have shown a dimmed chat-skin row.
                    ivChatBg.setVisibility(View.GONE);
                    ivImageHint.setVisibility(View.GONE);
                    ivPhoneBg.setVisibility(View.GONE);
                    ivVideoCover.setAlpha(1.0F);
                    ivVideoCover.setImageResource(R.mipmap.item_skin_local_photo);
                } else if (video.getId() == -1111) {
                    ivChatBg.setVisibility(View.GONE);
                    ivImageHint.setVisibility(View.GONE);
                    ivPhoneBg.setVisibility(View.GONE);
                    ivVideoCover.setAlpha(1.0F);
                    ivVideoCover.setImageResource(R.mipmap.item_skin_local_video);
                } else {
                    String videoUrl = video.getVideoUrl();
                    // Cover priority starts with coverWebp, loaded through FrescoHelper.loadUrl
                    // rather than loadStatic, then coverStand, cover, a local file frame and
                    // finally a frame of the remote video URL.
                    if (StringUtils.isNonBlank(video.getCoverWebp())) {
                        FrescoHelper.loadUrl(ivVideoCover, video.getCoverWebp());
                    } else if (StringUtils.isNonBlank(video.getCoverStand())) {
                        FrescoHelper.loadStatic(ivVideoCover, video.getCoverStand());
                    } else if (!TextUtils.isEmpty(video.getCover())) {
                        FrescoHelper.loadStatic(ivVideoCover, video.getCover());
                    } else if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains("storage/emulated/0/") && new File(videoUrl).exists()) {
                        Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(videoUrl))).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                    } else if (!TextUtils.isEmpty(videoUrl)) {
                        Glide.with(GlobalApp.getAppContext()).load(videoUrl).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                    }

                    if (video.getListShowType() == EnumShowType.聊天皮肤.getValue()) {
                        ivVideoCover.setAlpha(0.6F);
                        ivChatBg.setVisibility(View.VISIBLE);
                    } else {
                        ivVideoCover.setAlpha(1.0F);
                        ivChatBg.setVisibility(View.GONE);
                    }
                    if (video.getListShowType() == EnumShowType.重力壁纸.getValue()) {
                        ivImageHint.setVisibility(View.VISIBLE);
                        ivImageHint.setImageResource(R.mipmap.icon_funny_list_gravity);
                    } else if (video.getListShowType() <= 2 && video.getType() == EnumCollectQueryType.视频.getValue()) {
                        ivImageHint.setVisibility(View.VISIBLE);
                        ivImageHint.setImageResource(R.drawable.icon_wallpaper_dynamic);
                    } else {
                        ivImageHint.setVisibility(View.GONE);
                        ivImageHint.setImageResource(0);
                    }
                    if (video.getListShowType() == EnumShowType.来电秀.getValue()) {
                        ivPhoneBg.setVisibility(View.VISIBLE);
                        ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_phone);
                    } else if (video.getListShowType() == EnumShowType.锁屏.getValue()) {
                        ivPhoneBg.setVisibility(View.VISIBLE);
                        ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_lock);
                    } else if (video.getListShowType() == EnumShowType.文字锁屏.getValue()) {
                        ivPhoneBg.setVisibility(View.VISIBLE);
                        ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_text_lockscreen);
                    } else if (video.getListShowType() == EnumShowType.动态昵称.getValue()) {
                        ivPhoneBg.setVisibility(View.VISIBLE);
                        ivPhoneBg.setImageResource(R.mipmap.icon_funny_list_nickname);
                    } else {
                        ivPhoneBg.setImageResource(0);
                        ivPhoneBg.setVisibility(View.GONE);
                    }
                }
                // The click handler is attached for the two fixed entries as well as for normal
                // ones.
                if (getVideoActionListener() != null) {
                    itemView.setOnClickListener(view -> onItemClick(video, position, view));
                }
            }
        }
    }

    /**
     * Type 14 row for compilation entries: up to three compilation covers, each with its name.
     */
    public class CollectionViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        @BindView(R.id.iv_first_collect_cover)
        ImageView mIvFirstCollectCover;
        @BindView(R.id.rl_second_collect_layout)
        RelativeLayout mRlSecondCollectLayout;
        @BindView(R.id.iv_second_collect_cover)
        ImageView mIvSecondCollectCover;
        @BindView(R.id.tv_second_collect_name)
        TextView mTvSecondCollectName;
        @BindView(R.id.rl_third_collect_layout)
        RelativeLayout mRlThirdCollectLayout;
        @BindView(R.id.iv_third_collect_cover)
        ImageView mIvThirdCollectCover;
        @BindView(R.id.tv_third_collect_name)
        TextView mTvThirdCollectName;
        @BindView(R.id.tv_first_collect_name)
        TextView mTvFirstCollectName;

        public CollectionViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, itemView);
        }

        public void bind(Video video, int position) {
            try {
                // Non-compilation entries or a null info list leave the row untouched. The first
                // slot is filled unconditionally; slots two and three appear only when the list is
                // that long, e.g. two infos show the second slot and hide the third. An empty list
                // throws at get(0), and the catch leaves the row unchanged.
                if (video == null || !video.isCompilation() || video.getCompilationInfos() == null) {
                    return;
                }
                GlideHelper.loadRounded(mIvFirstCollectCover,video.getCompilationInfos().get(0).getCompilationImgUrl(),6);
                mTvFirstCollectName.setText(video.getCompilationInfos().get(0).getCompilationName());
                if (video.getCompilationInfos().size() > 1) {
                    GlideHelper.loadRounded(mIvSecondCollectCover,video.getCompilationInfos().get(1).getCompilationImgUrl(),6);
                    mTvSecondCollectName.setText(video.getCompilationInfos().get(1).getCompilationName());
                    mRlSecondCollectLayout.setVisibility(View.VISIBLE);
                } else {
                    mRlSecondCollectLayout.setVisibility(View.GONE);
                }
                if (video.getCompilationInfos().size() > 2) {
                    GlideHelper.loadRounded(mIvThirdCollectCover,video.getCompilationInfos().get(2).getCompilationImgUrl(),6);
                    mTvThirdCollectName.setText(video.getCompilationInfos().get(2).getCompilationName());
                    mRlThirdCollectLayout.setVisibility(View.VISIBLE);
                } else {
                    mRlThirdCollectLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Row for listType 19: cover and name, with taps forwarded to the video action listener.
     */
    public class PyqViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        @BindView(R.id.iv_image)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.tv_name)
        TextView tvName;

        public PyqViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this,itemView);
        }

        private void onItemClick(Video video, int position, View view) {
            getVideoActionListener().onVideoAction(VideoListAdapter.this, view, video, position);
        }

        /**
         * Same five-step cover priority as the funny row, from coverWebp down to a frame of the
         * remote video URL.
         */
        public void bind(Video video, int position) {
            if(video != null){
                String videoUrl = video.getVideoUrl();
                if(StringUtils.isNonBlank(video.getCoverWebp())){
                    FrescoHelper.loadUrl(ivVideoCover, video.getCoverWebp());
                }else if(StringUtils.isNonBlank(video.getCoverStand())){
                    FrescoHelper.loadStatic(ivVideoCover, video.getCoverStand());
                }else if(!TextUtils.isEmpty(video.getCover())){
                    FrescoHelper.loadStatic(ivVideoCover, video.getCover());
                }else if(!TextUtils.isEmpty(videoUrl)&& videoUrl.contains("storage/emulated/0/") && new File(videoUrl).exists()) {
                        Glide.with(GlobalApp.getAppContext()).load(Uri.fromFile(new File(videoUrl))).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                }else if(!TextUtils.isEmpty(videoUrl)) {
                    Glide.with(GlobalApp.getAppContext()).load(videoUrl).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                }
                tvName.setText(video.getName());
                if (getVideoActionListener() != null) {
                    itemView.setOnClickListener(v -> onItemClick(video, position, v));
                }
            }
        }
    }

    /**
     * Row for listType 20: the cover tries only coverWebp, coverStand and cover, never the video
     * URL, and nothing is loaded when all three are empty.
     */
    public class InputSkinViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        @BindView(R.id.iv_image)
        SimpleDraweeView ivVideoCover;
        public InputSkinViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this,itemView);
        }

        private void onItemClick(Video video, int position, View view) {
            getVideoActionListener().onVideoAction(VideoListAdapter.this, view, video, position);
        }

        public void bind(Video video, int position) {
            if (video != null) {
                if (StringUtils.isNonBlank(video.getCoverWebp())) {
                    FrescoHelper.loadUrl(ivVideoCover, video.getCoverWebp());
                } else if (StringUtils.isNonBlank(video.getCoverStand())) {
                    FrescoHelper.loadStatic(ivVideoCover, video.getCoverStand());
                } else if (!TextUtils.isEmpty(video.getCover())) {
                    FrescoHelper.loadStatic(ivVideoCover, video.getCover());
                }
                if (getVideoActionListener() != null) {
                    itemView.setOnClickListener(v -> onItemClick(video, position, v));
                }
            }
        }
    }

    /**
     * Row for listType 18; only the add-wallpaper button forwards to the action listener, and it
     * checks for a null listener at tap time.
     */
    public class ImportAutoViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.tv_ad_wallpaper)
        TextView tvAddWallpaper;

        public ImportAutoViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this,itemView);
        }

        private void onAddClick(Video video, int position, View view) {
            if (getVideoActionListener() != null) {
                getVideoActionListener().onVideoAction(VideoListAdapter.this, view, video, position);
            }
        }

        /**
         * Cover priority is coverStand, cover, then a 0.5 s frame of the video URL, without the
         * local-file existence check the other rows make.
         */
        public void bind(Video video, int position) {
            if (video != null) {
                String videoUrl = video.getVideoUrl();
                if (StringUtils.isNonBlank(video.getCoverStand())) {
                    FrescoHelper.loadStatic(ivVideoCover, video.getCoverStand());
                } else if (!TextUtils.isEmpty(video.getCover())) {
                    FrescoHelper.loadStatic(ivVideoCover, video.getCover());
                } else if (!TextUtils.isEmpty(videoUrl)) {
                    Glide.with(GlobalApp.getAppContext()).load(videoUrl).apply(new RequestOptions().frame(500000).centerCrop()).into(ivVideoCover);
                }
                tvAddWallpaper.setOnClickListener(view -> onAddClick(video,position,view));
            }
        }
    }

    /**
     * Receives the adapter itself with the tapped view, entry and position, so one listener can
     * serve several adapters.
     */
    public interface OnVideoActionListener {
        void onVideoAction(VideoListAdapter adapter, View view, Video video, int position);
    }

    /**
     * Receives the tapped column's name, parent id and id, in that order.
     */
    public interface OnCategoryClickListener{
        void onCategoryClick(String name,int parentId,int resColumnId);
    }

    /**
     * Takes effect on the next bind; no refresh is triggered here.
     */
    public void setHistoryListener(HistoryVideoFragment.HistoryCallback historyListener) {
        this.historyListener = historyListener;
    }

    /**
     * Redraws every row so checkboxes appear or disappear at once; a null Boolean throws
     * NullPointerException when unboxed.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Read at tap time, so it can be set after rows are bound.
     */
    public void setCategoryListener(OnCategoryClickListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * Must be set before rows are created for onCreateViewHolder to attach its whole-row listener;
     * bind-time handlers also check it.
     */
    public void setVideoActionListener(OnVideoActionListener videoActionListener) {
        this.videoActionListener = videoActionListener;
    }

    /**
     * Returns the live backing list rather than a copy, so changing it also requires a notify
     * call.
     */
    public List<Video> getData() {
        return videos;
    }

    /**
     * Returns null for a missing or empty list; otherwise stamps index onto the entry with
     * setPosition before returning it. An out-of-range index throws IndexOutOfBoundsException.
     */
    public Video getVideoAt(int index) {
        if (videos == null || videos.isEmpty()) {
            return null;
        }
        Video video = videos.get(index);
        video.setPosition(index);
        return video;
    }

    /**
     * Holders read the listener through this getter at bind and tap time.
     */
    public OnVideoActionListener getVideoActionListener() {
        return videoActionListener;
    }

    /**
     * Resolves the entry through getVideoAt, so its stored position is set to the tapped row
     * before the listener sees it.
     */
    private void onHolderClick(RecyclerView.ViewHolder holder, View view){
        videoActionListener.onVideoAction(VideoListAdapter.this, view, getVideoAt(holder.getLayoutPosition()),
                holder.getLayoutPosition());
    }
}
