/*
 * Lists creators, and each row shows the avatar, the name, an optional description and a
 * three-column grid of that creator's videos drawn by a nested HomeCreateSubAdapter. ButterKnife
 * fills the row's views when HomeCreateHolder is built. onBindHolder rebuilds the grid for
 * whichever creator the reused holder now shows. Taps on a grid video and on the download text go
 * to onPlayClick and onDownloadClick together with the row's HomeCreateInfo.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.HomeCreateInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.widget.image.CircleImageView;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.List;

import app.util.GlideHelper;

public class HomeCreateAdapter extends BaseRecAdapter<HomeCreateInfo, HomeCreateAdapter.HomeCreateHolder> {
    private Context context;
    /**
     * The same list the constructor passes to super, returned by getData.
     */
    private List<HomeCreateInfo> productions;

    public HomeCreateAdapter(Context context, List<HomeCreateInfo> datas) {
        super(datas);
        this.context = context;
        this.productions = datas;
    }

    /**
     * 点击下载事件
     *
     * @param info
     * @param position
     */
    private void onDownloadClick(HomeCreateInfo info, int position, View view) {
    }

    private void onPlayClick(HomeCreateInfo info, Video video, int position) {
    }

    @Override
    public List<HomeCreateInfo> getData() {
        return productions;
    }

    @Override
    public HomeCreateHolder onCreateHolder() {
        return new HomeCreateHolder(inflate(R.layout.item_home_create));
    }

    @Override
    public void onBindHolder(HomeCreateHolder holder, HomeCreateInfo info, int position) {
        GlideHelper.loadImage(holder.mIvAvatar, info.getAvatar());
        holder.mTvName.setText(info.getName());

        // Holders are reused, so the description is made visible again when present; GONE also
        // frees the row's space when the text is empty or null.
        if (TextUtils.isEmpty(info.getDescText())) {
            holder.mTvDes.setVisibility(View.GONE);
        } else {
            holder.mTvDes.setVisibility(View.VISIBLE);
            holder.mTvDes.setText(info.getDescText());
        }

        // A new sub-adapter and layout manager on every bind, so a reused holder never keeps the
        // previous creator's grid.
        holder.subAdapter = new HomeCreateSubAdapter(context, info.getShowType(), info.getProductionList());
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        // Keeps the inner grid out of the outer list's nested scrolling.
        holder.mRvProduction.setNestedScrollingEnabled(false);
        holder.mRvProduction.setLayoutManager(manager);
        holder.mRvProduction.setAdapter(holder.subAdapter);
        // position1 is the tapped cell's place inside the grid, not the outer row's position.
        holder.subAdapter.setClickListener((video, position1) -> onPlayClick(info, video, position1));

        holder.mTvDownload.setOnClickListener(v -> onDownloadClick(info, position, v));
    }

    public class HomeCreateHolder extends BaseRecViewHolder {
        @BindView(R.id.iv_creator_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_creator_name)
        TextView mTvName;
        @BindView(R.id.tv_description)
        TextView mTvDes;
        @BindView(R.id.rv_production)
        RecyclerView mRvProduction;
        @BindView(R.id.tv_download)
        TextView mTvDownload;

        private HomeCreateSubAdapter subAdapter; // Sub适配器
        public View rootView;

        public HomeCreateHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
