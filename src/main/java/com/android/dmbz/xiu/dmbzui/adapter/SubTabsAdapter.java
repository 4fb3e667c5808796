/*
 * Fills rows of a list from Category items, where each row is either a plain category tile or a
 * feed ad. onBindHolder picks the branch per item. The ad path registers the row for clicks and
 * impressions, hooks up a dislike button that drops the row from the data, and attaches a download
 * listener for download ads. The activity used by the ad calls is taken from the first row context
 * that is an Activity and then reused for every later row.
 */
package com.android.dmbz.xiu.dmbzui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.dmbz.xiu.model.entity.Category;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.nordedor.xiu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jess.arms.base.BaseRecAdapter;
import com.jess.arms.base.BaseRecViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.FrescoHelper;
import app.util.LogUtils;
import app.util.ToastHelper;

public class SubTabsAdapter extends BaseRecAdapter<Category, SubTabsAdapter.SubVideoHolder> {
    /**
     * Set lazily in bindAd and never replaced, so all rows share the first Activity found.
     */
    private Activity activity;

    private List<Category> categories;

    /**
     * Holds the latest download listener per holder; a listener that is no longer the stored one
     * ignores its callbacks.
     */
    private Map<SubVideoHolder, TTAppDownloadListener> adListeners = new HashMap<>();


    @Override
    public SubVideoHolder onCreateHolder() {
        return new SubVideoHolder(inflate(R.layout.item_sub_tab));

    }

    @Override
    public List<Category> getData() {
        return super.getData();
    }


    @Override
    public void onBindHolder(SubVideoHolder holder, Category tabsBean, int position) {

        try {
            // An item counts as a category only when both ad fields are null; otherwise the
            // dislike and ad logo views are shown and the row is filled from the first ad field.
            if (tabsBean.getTt_feed_ad() == null && tabsBean.getGdt_feed_ad() == null) {
                holder.mLlDisLike.setVisibility(View.GONE);
                holder.mIvAdLogo.setVisibility(View.GONE);
                holder.mTvTitle.setText(tabsBean.getName());
                FrescoHelper.loadStatic(holder.mIvImage, tabsBean.getImageUrl());
                holder.holderView.setOnClickListener(view -> onItemClick(tabsBean, position, view));
            }else {
                holder.mLlDisLike.setVisibility(View.VISIBLE);
                holder.mIvAdLogo.setVisibility(View.VISIBLE);
                bindAd(holder, tabsBean.getTt_feed_ad(), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void onItemClick(Category dmCategoryBean, int position, View view) {
    }

    private void bindAd(SubVideoHolder holder, TTFeedAd ad, int position) {
        // Captured here because the dislike dialog and app downloads both need an Activity; later
        // calls keep the first value.
        if (activity == null && holder.holderView.getContext() instanceof Activity) {
            activity = (Activity) holder.holderView.getContext();
        }
        // The root layout is passed as both the click and the creative view, so a tap anywhere on
        // the row counts as an ad click.
        List<View> clickView = new ArrayList<>();
        clickView.add(holder.mRlRootLayout);
        List<View> creativeView = new ArrayList<>();
        creativeView.add(holder.mRlRootLayout);
        ad.registerViewForInteraction(holder.mRlRootLayout, clickView, creativeView, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                //展示广告时输出竞价信息

                MediationBaseManager mediationManager = ad.getMediationManager();
                // The show eCPM is logged only when both the mediation manager and its info are
                // present.
                if (mediationManager != null) {
                    MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                    if (showEcpm != null) {
                        showEcpm.getEcpm();
                        LogUtils.logLocated("neil", " -> feed onAdShow -> ecpm : " + showEcpm.getEcpm());
                    }
                }
            }
        });

        //绑定dislike监听
        bindDislike(holder, ad, position);

        //设置下载监听（交互类型4为下载类广告）
        if (ad.getInteractionType() == 4) {
            ad.setActivityForDownloadApp(activity);
            bindDownloadListener(holder, ad);
        }

        holder.mTvTitle.setText(ad.getTitle());

        // Only the first image is loaded, and only if it is valid; otherwise the image view keeps
        // whatever it showed before.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                FrescoHelper.loadStatic(holder.mIvImage, image.getImageUrl());
            }
        }
    }

    private void bindDislike(SubVideoHolder holder, TTNativeAd ad, final int position) {
        if (holder.mLlDisLike != null) {
            //使用默认dislike弹窗
            if (activity != null && !activity.isFinishing()) {
                final TTAdDislike ttAdDislike = ad.getDislikeDialog(activity);
                holder.mLlDisLike.setOnClickListener(v -> onDislikeClick(ttAdDislike, position, v));
            }
        }
    }

    private void onDislikeClick(TTAdDislike ttAdDislike, int position, View v) {
        if (ttAdDislike != null){
            ttAdDislike.showDislikeDialog();
        }
        // The row is removed right after the dialog is asked to show, without waiting for the
        // user's choice.
        removeAdItem(position);
    }

    private void bindDownloadListener(SubVideoHolder holder, TTFeedAd ad) {
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            // Compares by identity: after the same holder is bound to another download ad, the new
            // listener replaces this one in the map, and this listener's callbacks then return
            // early.
            private boolean isCurrent() {
                return adListeners.get(holder) == this;
            }

            @Override
            public void onIdle() {
                if (!isCurrent()) return;
            }

            @Override
            public void onDownloadActive(long current, long total, String fileName, String appName) {
                if (!isCurrent()) return;
                // A progress value of zero or less is taken as the start of a download, which is
                // when the toast is shown.
                if (current <= 0) {
                    ToastHelper.getInstance().showTextToast("开始下载" + appName);
                }
            }

            @Override
            public void onDownloadPaused(long current, long total, String fileName, String appName) {
                if (!isCurrent()) return;
            }

            @Override
            public void onDownloadFailed(long current, long total, String fileName, String appName) {
                if (!isCurrent()) return;
            }

            @Override
            public void onDownloadFinished(long current, String fileName, String appName) {
                if (!isCurrent()) return;
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isCurrent()) return;
            }
        };

        ad.setDownloadListener(downloadListener);
        // Stored after setDownloadListener so that isCurrent is true for this listener from now
        // on.
        adListeners.put(holder, downloadListener);
    }

    private void removeAdItem(int position) {
        try {
            LogUtils.logLocated("neil", " -> removeAdItemView");
            // With data of three items and position 1, the second item is removed and the whole
            // list is redrawn; an empty or null list is left as it is.
            if (getData() == null || getData().isEmpty()) {
                return;
            }
            getData().remove(position);
            notifyDataSetChanged();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public class SubVideoHolder extends BaseRecViewHolder {
        public View holderView;
        @BindView(R.id.rl_root_layout)
        RelativeLayout mRlRootLayout;
        @BindView(com.nordedor.xiu.R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_image)
        SimpleDraweeView mIvImage;
        @BindView(R.id.iv_ad_logo)
        ImageView mIvAdLogo;
        @BindView(R.id.ll_dislike)
        LinearLayout mLlDisLike;

        public SubVideoHolder(View view) {
            super(view);
            holderView = view;
            // Binding after holderView is set fills the annotated fields from the same view that
            // the adapter uses for clicks.
            ButterKnife.bind(this, itemView);
        }
    }

}
