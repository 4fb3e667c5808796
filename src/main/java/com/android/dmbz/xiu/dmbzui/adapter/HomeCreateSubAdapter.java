/*
 * Fills one creator's grid of videos. Each cell has two containers, and showType picks one: 2
 * shows the square container and its image, while any other value shows the other pair and sets
 * the unused one GONE. The cover comes from the first usable source: getCoverStand when non-blank,
 * then getCover when non-empty, both drawn by FrescoHelper, then a frame Glide takes from the
 * video URL. Taps on a cell go to the ItemClickListener given through setClickListener.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.Video;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.FrescoHelper;
import app.util.StringUtils;

public class HomeCreateSubAdapter extends BaseRecAdapter<Video, HomeCreateSubAdapter.HomeCreateSubHolder> {
    private List<Video> videos;
    private Context context;
    private int showType;

    public HomeCreateSubAdapter(Context context, int type, List<Video> datas) {
        super(datas);
        this.context = context;
        showType = type;
        this.videos = datas;
    }

    @Override
    public List<Video> getData() {
        return videos;
    }

    @Override
    public HomeCreateSubHolder onCreateHolder() {
        return new HomeCreateSubHolder(inflate(R.layout.item_home_create_sub));
    }

    @Override
    public void onBindHolder(HomeCreateSubHolder holder, Video video, int position) {
        String coverUrl;
        // Read once and used only when neither cover field is set.
        final String videoUrl = video.getVideoUrl();

        if (showType == 2) {
            holder.clContainerSquare.setVisibility(View.VISIBLE);
            holder.clContainer.setVisibility(View.GONE);
            if (StringUtils.isNonBlank(video.getCoverStand())) {
                FrescoHelper.loadStatic(holder.ivProductionSquare, video.getCoverStand());
            } else if (!TextUtils.isEmpty(video.getCover())) {
                FrescoHelper.loadStatic(holder.ivProductionSquare, video.getCover());
            } else if (!TextUtils.isEmpty(videoUrl)) {
                coverUrl = videoUrl;
                // Glide's frame option takes microseconds, so 500000 asks for the frame half a
                // second into the video, cropped to fill the view. The application context ties
                // the load to the app's lifetime rather than to a screen's.
                Glide.with(GlobalApp.getAppContext())
                        .load(coverUrl)
                        .apply(new RequestOptions().frame(500000).centerCrop())
                        .into(holder.ivProductionSquare);
            }
        } else {
            holder.clContainerSquare.setVisibility(View.GONE);
            holder.clContainer.setVisibility(View.VISIBLE);
            if (StringUtils.isNonBlank(video.getCoverStand())) {
                FrescoHelper.loadStatic(holder.ivProduction, video.getCoverStand());
            } else if (!TextUtils.isEmpty(video.getCover())) {
                FrescoHelper.loadStatic(holder.ivProduction, video.getCover());
            } else if (!TextUtils.isEmpty(videoUrl)) {
                coverUrl = videoUrl;
                Glide.with(GlobalApp.getAppContext())
                        .load(coverUrl)
                        .apply(new RequestOptions().frame(500000).centerCrop())
                        .into(holder.ivProduction);
            }
        }
        // 设置每个item的点击事件
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener is read at tap time, so a listener set after binding still gets
                // the tap; with none set the tap is ignored.
                if (clickListener != null) {
                    clickListener.onItemClick(video, position);
                }
            }
        });

    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private ItemClickListener clickListener;

    /**
     * HomeCreateAdapter supplies one per row as a lambda that forwards to its onPlayClick with the
     * row's HomeCreateInfo.
     */
    public interface ItemClickListener {
        /**
         * 点击
         *
         * @param video
         * @param position
         */
        void onItemClick(Video video, int position);
    }

    /**
     * Both container and image pairs are bound up front, because the visible pair is chosen on
     * each bind from showType.
     */
    public class HomeCreateSubHolder extends BaseRecViewHolder {
        @BindView(R.id.cl_container)
        RelativeLayout clContainer;
        @BindView(R.id.iv_production)
        SimpleDraweeView ivProduction;
        @BindView(R.id.cl_container_square)
        RelativeLayout clContainerSquare;
        @BindView(R.id.iv_production_square)
        SimpleDraweeView ivProductionSquare;
        public View rootView;

        public HomeCreateSubHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
