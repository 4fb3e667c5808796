/*
 * Offers a rewarded video ad in a non-cancelable dialog. tv_exit closes it, while tv_watch_ad
 * hides the dialog and plays an ad from the shared CachedRewardAdManager. A rewarded close raises
 * a persisted free_use_count by one and dismisses the dialog. A failed ad shows a toast, requests
 * a fresh ad and brings the dialog back. Analytics events mark the show, exit and watch actions.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.nordedor.xiu.R;

import app.ad.CachedRewardAdManager;
import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;

import common.LoginChecker;
import adlistener.AdRewardListener;
import analytics.AnalyticsTracker;

public class FreeResourceAdDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = FreeResourceAdDialog.class.getSimpleName();

    /**
     * Assigned by the generated binding and cleared by its unbind; initData guards against it
     * being null.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private Activity activity;

    public FreeResourceAdDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return com.nordedor.xiu.R.layout.dialog_free_resource_ad;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void dismiss() {
        // Dismissal, including the release of the cached ad, happens only while the activity is
        // non-null and not finishing. Otherwise the call does nothing, and any exception is
        // printed rather than thrown.
        try {
            if (activity != null && !activity.isFinishing()) {
                CachedRewardAdManager.getInstance().release();
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        try {
            // The back key and outside touches cannot close the dialog, so the user leaves through
            // the buttons.
            setCancelable(false);
            if (mTvTitle != null) {
                String titleTxt = activity.getString(com.nordedor.xiu.R.string.free_resource_ad_title);
                Spanned spanned = Html.fromHtml(titleTxt);
                mTvTitle.setText(spanned);
            }
            AnalyticsTracker.track("action_free_resource_ad_show", "激励视频解锁福利-弹窗展示");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick({com.nordedor.xiu.R.id.tv_exit, com.nordedor.xiu.R.id.tv_watch_ad})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.nordedor.xiu.R.id.tv_exit:
                dismiss();
                AnalyticsTracker.track("action_free_resource_ad_exit", "激励视频解锁福利-弹窗关闭");
                break;
            case com.nordedor.xiu.R.id.tv_watch_ad:
                AnalyticsTracker.track("action_free_resource_ad_click", "激励视频解锁福利-弹窗领取");
                showRewardAd();
                break;
            default:
                break;
        }
    }

    /**
     * 领取奖励
     */
    private void showRewardAd() {
        // Returns before hiding the dialog if LoginChecker.check(600) fails or the activity is
        // invalid, so the dialog stays on screen.
        if (!LoginChecker.check(600)
                || ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        // Uses hide, not dismiss, because dismiss would release the cached ad that is about to
        // play, and onError needs the dialog kept so it can be shown again.
        hide();
        CachedRewardAdManager.getInstance().showRewardAd(activity, new AdRewardListener() {
            @Override
            public void onAdClose(boolean isRewarded, boolean isFirstAdClicked) {
                LogUtils.logLocated("robin", TAG + " -> onAdClose -> isComplete : " + isRewarded);
                if (isRewarded) {
                    // Example: a stored count of 2 becomes 3. Only a rewarded close counts.
                    int useCount = PrefsStore.getInstance().getInt("free_use_count") + 1;
                    PrefsStore.getInstance().putInt("free_use_count", useCount);
                }
                // Runs on every close, rewarded or not, and through the override it also releases
                // the cached ad.
                FreeResourceAdDialog.this.dismiss();
            }

            @Override
            public void onAdShow() {
                LogUtils.logLocated("robin", TAG + " -> onAdShow");
            }

            @Override
            public void onError() {
                ToastHelper.getInstance().showTextToastSilently("暂无可用视频，请稍后再试");
                // Drops the failed ad and requests a new one of the same show type. The dialog
                // is shown again so the user can retry or exit.
                CachedRewardAdManager.getInstance().release();
                CachedRewardAdManager.getInstance().requestRewardAd(activity, EnumAdShowType.新用户特权弹窗激励视频.getType());
                // Re-shows the dialog only while the activity is still valid.
                if (!ActivityUtils.isActivityInvalid(activity)) {
                    FreeResourceAdDialog.this.show();
                }
            }
        });
    }

}
