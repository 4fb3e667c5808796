/*
 * Shows a list of AmuseInfo sections, each with a name, a "more" action and up to three video
 * covers taken from the start of its video list. onBindHolder fills the three fixed slots in
 * order: it picks a cover source per video, a hint icon from the section type and an optional
 * title. Any slot with no video behind it is cleared through clearSlot. Taps go to the single
 * FunnyItemClickListener: the "more" label reports the section, and each cover reports the section
 * together with the video at its own index.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.AmuseInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.enums.EnumAmuseType;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.util.FrescoHelper;
import app.util.StringUtils;

public class FunnyBottomAdapter extends BaseRecAdapter<AmuseInfo, FunnyBottomAdapter.FunnyBottomHolder> {

    private Context mContext;
    /**
     * The constructor overwrites this list, so getData returns the list the caller supplied.
     */
    private List<AmuseInfo> mData = new ArrayList<>();
    private FunnyItemClickListener mListener;

    public FunnyBottomAdapter(Context mContext, List<AmuseInfo> mData) {
        super(mData);
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public List<AmuseInfo> getData() {
        return mData;
    }

    @Override
    public FunnyBottomHolder onCreateHolder() {
        // Every row inflates the same layout, which holds all three slots.
        return new FunnyBottomHolder(inflate(R.layout.item_funny_bottom_tab));
    }

    /**
     * With a null or empty video list, only the title and the "more" click are bound, and the three
     * slots are cleared. Entries past the third are never shown.
     */
    @Override
    public void onBindHolder(FunnyBottomHolder holder, AmuseInfo info, int position) {
        holder.mTvTitle.setText(info.getName());
        // info and position are captured at bind time and passed back unchanged by the click.
        holder.mTvMore.setOnClickListener(v -> onMoreClick(info, position, v));
        if (info.getVideoList() != null && info.getVideoList().size() > 0) {
            // The cover source is chosen in a fixed order: getCoverWebp, then getCoverGif (both
            // through loadUrl), then getCoverStand and getCover (both through loadStatic). Only
            // the first non-empty source is loaded, so a video with an empty webp but a set gif
            // uses the gif.
            if (!TextUtils.isEmpty(info.getVideoList().get(0).getCoverWebp())) {
                FrescoHelper.loadUrl(holder.ivVideoCover, info.getVideoList().get(0).getCoverWebp());
            } else if (!TextUtils.isEmpty(info.getVideoList().get(0).getCoverGif())) {
                FrescoHelper.loadUrl(holder.ivVideoCover, info.getVideoList().get(0).getCoverGif());
            } else if (StringUtils.isNonBlank(info.getVideoList().get(0).getCoverStand())) {
                FrescoHelper.loadStatic(holder.ivVideoCover, info.getVideoList().get(0).getCoverStand());
            } else if (!TextUtils.isEmpty(info.getVideoList().get(0).getCover())) {
                FrescoHelper.loadStatic(holder.ivVideoCover, info.getVideoList().get(0).getCover());
            }
            // The hint depends only on the section's type, so every filled slot of a section shows
            // the same icon. Any type other than 设纪念日壁纸 or 设重力壁纸 hides the hint and resets its
            // image to resource 0.
            if (info.getType() == EnumAmuseType.设纪念日壁纸.getCode()) {
                holder.ivImageHint.setVisibility(View.VISIBLE);
                holder.ivImageHint.setImageResource(R.mipmap.icon_funny_list_day);
            } else if (info.getType() == EnumAmuseType.设重力壁纸.getCode()) {
                holder.ivImageHint.setVisibility(View.VISIBLE);
                holder.ivImageHint.setImageResource(R.mipmap.icon_funny_list_gravity);
            } else {
                holder.ivImageHint.setVisibility(View.GONE);
                holder.ivImageHint.setImageResource(0);
            }
            // Each cover click reads the video list again when tapped instead of holding a Video
            // object, so the reported video is whatever sits at that index at tap time.
            holder.ivVideoCover.setOnClickListener(v -> onFirstVideoClick(info, position, v));
            if (!TextUtils.isEmpty(info.getVideoList().get(0).getName())) {
                holder.tvVideoTitle.setVisibility(View.VISIBLE);
                holder.tvVideoTitle.setText(info.getVideoList().get(0).getName());
            } else {
                // An empty name hides the title rather than showing blank text.
                holder.tvVideoTitle.setVisibility(View.GONE);
            }
            // For example, a list of two videos fills the first and second slots and sends the
            // third to clearSlot, while a list of one clears both the second and third.
            if (info.getVideoList().size() > 1) {
                if (!TextUtils.isEmpty(info.getVideoList().get(1).getCoverWebp())) {
                    FrescoHelper.loadUrl(holder.ivVideoCover1, info.getVideoList().get(1).getCoverWebp());
                } else if (!TextUtils.isEmpty(info.getVideoList().get(1).getCoverGif())) {
                    FrescoHelper.loadUrl(holder.ivVideoCover1, info.getVideoList().get(1).getCoverGif());
                } else if (StringUtils.isNonBlank(info.getVideoList().get(1).getCoverStand())) {
                    FrescoHelper.loadStatic(holder.ivVideoCover1, info.getVideoList().get(1).getCoverStand());
                } else if (!TextUtils.isEmpty(info.getVideoList().get(1).getCover())) {
                    FrescoHelper.loadStatic(holder.ivVideoCover1, info.getVideoList().get(1).getCover());
                }
                if (info.getType() == EnumAmuseType.设纪念日壁纸.getCode()) {
                    holder.ivImageHint1.setVisibility(View.VISIBLE);
                    holder.ivImageHint1.setImageResource(R.mipmap.icon_funny_list_day);
                } else if (info.getType() == EnumAmuseType.设重力壁纸.getCode()) {
                    holder.ivImageHint1.setVisibility(View.VISIBLE);
                    holder.ivImageHint1.setImageResource(R.mipmap.icon_funny_list_gravity);
                } else {
                    holder.ivImageHint1.setVisibility(View.GONE);
                    holder.ivImageHint1.setImageResource(0);
                }
                holder.ivVideoCover1.setOnClickListener(v -> onSecondVideoClick(info, position, v));
                if (!TextUtils.isEmpty(info.getVideoList().get(1).getName())) {
                    holder.tvVideoTitle1.setVisibility(View.VISIBLE);
                    holder.tvVideoTitle1.setText(info.getVideoList().get(1).getName());
                } else {
                    holder.tvVideoTitle1.setVisibility(View.GONE);
                }
            } else {
                // Needed on reused holders, where a slot filled for an earlier, longer list would
                // otherwise keep its cover, title and click handler.
                clearSlot(holder.ivVideoCover1, holder.ivImageHint1, holder.tvVideoTitle1);
            }
            if (info.getVideoList().size() > 2) {
                if (!TextUtils.isEmpty(info.getVideoList().get(2).getCoverWebp())) {
                    FrescoHelper.loadUrl(holder.ivVideoCover2, info.getVideoList().get(2).getCoverWebp());
                } else if (!TextUtils.isEmpty(info.getVideoList().get(2).getCoverGif())) {
                    FrescoHelper.loadUrl(holder.ivVideoCover2, info.getVideoList().get(2).getCoverGif());
                } else if (StringUtils.isNonBlank(info.getVideoList().get(2).getCoverStand())) {
                    FrescoHelper.loadStatic(holder.ivVideoCover2, info.getVideoList().get(2).getCoverStand());
                } else if (!TextUtils.isEmpty(info.getVideoList().get(2).getCover())) {
                    FrescoHelper.loadStatic(holder.ivVideoCover2, info.getVideoList().get(2).getCover());
                }
                if (info.getType() == EnumAmuseType.设纪念日壁纸.getCode()) {
                    holder.ivImageHint2.setVisibility(View.VISIBLE);
                    holder.ivImageHint2.setImageResource(R.mipmap.icon_funny_list_day);
                } else if (info.getType() == EnumAmuseType.设重力壁纸.getCode()) {
                    holder.ivImageHint2.setVisibility(View.VISIBLE);
                    holder.ivImageHint2.setImageResource(R.mipmap.icon_funny_list_gravity);
                } else {
                    holder.ivImageHint2.setVisibility(View.GONE);
                    holder.ivImageHint2.setImageResource(0);
                }
                holder.ivVideoCover2.setOnClickListener(v -> onThirdVideoClick(info, position, v));
                if (!TextUtils.isEmpty(info.getVideoList().get(2).getName())) {
                    holder.tvVideoTitle2.setVisibility(View.VISIBLE);
                    holder.tvVideoTitle2.setText(info.getVideoList().get(2).getName());
                } else {
                    holder.tvVideoTitle2.setVisibility(View.GONE);
                }
            } else {
                clearSlot(holder.ivVideoCover2, holder.ivImageHint2, holder.tvVideoTitle2);
            }
        } else {
            clearSlot(holder.ivVideoCover, holder.ivImageHint, holder.tvVideoTitle);
            clearSlot(holder.ivVideoCover1, holder.ivImageHint1, holder.tvVideoTitle1);
            clearSlot(holder.ivVideoCover2, holder.ivImageHint2, holder.tvVideoTitle2);
        }
    }

    /**
     * Empties one slot: the cover view stays visible but loses its image and click handler, while
     * the hint and title are hidden. Dropping the click handler matters, because
     * onSecondVideoClick and onThirdVideoClick index into the list at tap time, and a leftover
     * handler on a shorter list would go past its end.
     */
    private void clearSlot(SimpleDraweeView cover, ImageView hint, TextView title) {
        // The URI tag FrescoHelper compares is cleared too, so a later bind of the old cover loads.
        FrescoHelper.loadUri(cover, null);
        cover.setOnClickListener(null);
        hint.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
    }

    /**
     * Each of these click handlers does nothing while no listener is set.
     */
    private void onMoreClick(AmuseInfo info, int position, View v) {
        if (null != mListener) {
            mListener.onMoreClick(info, position);
        }
    }

    /**
     * Requires the list to still hold at least one entry when tapped, as it did when this handler
     * was attached.
     */
    private void onFirstVideoClick(AmuseInfo info, int position, View v) {
        if (null != mListener) {
            mListener.onVideoClick(info, info.getVideoList().get(0), position);
        }
    }

    private void onSecondVideoClick(AmuseInfo info, int position, View v) {
        if (null != mListener) {
            mListener.onVideoClick(info, info.getVideoList().get(1), position);
        }
    }

    private void onThirdVideoClick(AmuseInfo info, int position, View v) {
        if (null != mListener) {
            mListener.onVideoClick(info, info.getVideoList().get(2), position);
        }
    }

    /**
     * Holds the eleven views of one section. ButterKnife.bind in the constructor fills them
     * through the matching binding class, and rootView keeps the inflated row.
     */
    public class FunnyBottomHolder extends BaseRecViewHolder {
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.iv_video_cover)
        SimpleDraweeView ivVideoCover;
        @BindView(R.id.iv_image_hint)
        ImageView ivImageHint;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.iv_video_cover1)
        SimpleDraweeView ivVideoCover1;
        @BindView(R.id.iv_image_hint1)
        ImageView ivImageHint1;
        @BindView(R.id.tv_video_title1)
        TextView tvVideoTitle1;
        @BindView(R.id.iv_video_cover2)
        SimpleDraweeView ivVideoCover2;
        @BindView(R.id.iv_image_hint2)
        ImageView ivImageHint2;
        @BindView(R.id.tv_video_title2)
        TextView tvVideoTitle2;

        public View rootView;

        public FunnyBottomHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);//绑定ButterKnife与RecViewHolder
        }
    }

    /**
     * Replaces any earlier listener. Passing null silences all taps, since every handler checks
     * for null first.
     */
    public void setOnItemClickListener(FunnyItemClickListener listener) {
        mListener = listener;
    }

    /**
     * onVideoClick receives both the section and the tapped Video, with position being the
     * section's index at bind time. onMoreClick receives only the section and that position.
     */
    public interface FunnyItemClickListener {

        void onVideoClick(AmuseInfo amuseInfo, Video video, int position);

        void onMoreClick(AmuseInfo amuseInfo, int position);

    }

}
