/*
 * Unlocks a request by showing a rewarded video ad. preUnlock stores the request, sends ShowAdTip
 * to its callback and preloads an ad through CachedRewardAdManager. unlock stores the request,
 * shows a loading dialog and shows the ad with this object as listener. Every listener callback
 * ends in onAdClosed, which hides the dialog and, after a full view, saves a per-feature record on
 * a pool thread and reports OnAdClose. The strategy classes look up that record to skip later ads.
 * The request and dialog fields are shared, so only the latest request is answered.
 */
package unlock;

import com.android.dmbz.xiu.database.ChargeAdVideoDatabase;
import com.android.dmbz.xiu.database.ContactsRewardAdDatabase;
import com.android.dmbz.xiu.database.DownloadRewardAdDatabase;
import com.android.dmbz.xiu.database.LockScreenAdVideoDatabase;
import com.android.dmbz.xiu.database.QqSkinAdVideoDatabase;
import com.android.dmbz.xiu.database.RewardVideoDatabase;
import com.android.dmbz.xiu.database.WallPaperAdDatabase;
import com.android.dmbz.xiu.database.WeChatAdVideoDatabase;
import com.android.dmbz.xiu.database.WeChatSkinAdVideoDatabase;
import com.android.dmbz.xiu.model.entity.RewardVideoInfo;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.galmevio.client.database.RingDatabase;
import com.galmevio.client.domain.enums.EnumOrderFrom;

import app.ad.CachedRewardAdManager;
import app.core.RuntimeConfig;

import adrecord.RewardRecord;

import adlistener.AdRewardListener;

import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util.ToastHelper;

/**
 * 通过激励视频广告解锁：预解锁时提示并加载广告，解锁时展示广告，完整观看后保存设置记录
 */
public class RewardAdUnlocker implements UnlockHandler, AdRewardListener {

    public static final String tag = "u";

    /**
     * Set only by showLoadingDialog and cleared by hideLoadingDialog, so a second hide does
     * nothing.
     */
    private LoadingDialog loadingDialog;
    /**
     * Replaced by each unlock or preUnlock call. Every later ad callback and the background save
     * read whichever request was stored last.
     */
    private UnlockRequest request;

    private void hideLoadingDialog() {
        // Any failure while dismissing is swallowed, so onAdClosed still goes on to the callback.
        try {
            LogUtils.logLocated("neil", tag + " -> hideLoadingDialog");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void saveRecord() {
        // Runs on a pool thread and reads the field when it runs, not when it was scheduled. It
        // writes one record keyed by the video id into the table matching the order source. The
        // strategy for that feature reads the same table, so afterwards the video needs no ad.
        UnlockRequest request = this.request;
        try {
            String key = String.valueOf(request.getVideo().getId());
            // For 设来电秀 the WeChat flag chooses the contacts table, read by ContactsAdStrategy, or
            // the general table, read by FirstSetAdStrategy.
            if (request.getOrderFrom() == EnumOrderFrom.设来电秀.getValue()) {
                if (request.isWeChat()) {
                    ContactsRewardAdDatabase.getInstance().rewardVideoDao().insert(new RewardVideoInfo(key));
                } else {
                    RewardVideoDatabase.getInstance().rewardVideoDao().insert(new RewardVideoInfo(key));
                }
            } else if (request.getOrderFrom() == EnumOrderFrom.设壁纸.getValue()
                    || request.getOrderFrom() == EnumOrderFrom.自动换壁纸.getValue()
                    || request.getOrderFrom() == EnumOrderFrom.设时间渐变壁纸.getValue()) {
                // All three wallpaper order sources share one table, which WallPaperAdStrategy
                // reads.
                WallPaperAdDatabase.getInstance().rewardVideoDao().insert(new RewardVideoInfo(key));
            } else if (request.getOrderFrom() == EnumOrderFrom.设铃声.getValue()) {
                // Ring records hold the request code as their second value, while RingAdStrategy
                // queries by video id plus the 解锁功能激励视频 type.
                RingDatabase.getInstance()
                        .getDao().insert(new RewardRecord(key, request.getRequestCode()));
            } else if (request.getOrderFrom() == EnumOrderFrom.设锁屏.getValue() || request.getOrderFrom() == EnumOrderFrom.设文字锁屏.getValue()) {
                LockScreenAdVideoDatabase.getInstance().rewardVideoDao().insert(new RewardVideoInfo(key));
            } else if (request.getOrderFrom() == EnumOrderFrom.保存本地.getValue()) {
                DownloadRewardAdDatabase.getInstance().rewardVideoDao().insert(new RewardVideoInfo(key));
            } else if (request.getOrderFrom() == EnumOrderFrom.设微信来电秀.getValue()) {
                WeChatAdVideoDatabase.getInstance().rewardVideoDao().insert(new RewardVideoInfo(key));
            } else if (request.getOrderFrom() == EnumOrderFrom.设充电视频.getValue()) {
                ChargeAdVideoDatabase.getInstance().rewardVideoDao().insert(new RewardVideoInfo(key));
            } else if (request.getOrderFrom() == EnumOrderFrom.设微信QQ皮肤.getValue()) {
                // The WeChat flag splits skins between the WeChat and QQ skin tables. Any order
                // source not matched above stores nothing.
                if (request.isWeChat()) {
                    WeChatSkinAdVideoDatabase.getInstance().rewardVideoDao().insert(new RewardVideoInfo(key));
                } else {
                    QqSkinAdVideoDatabase.getInstance().rewardVideoDao().insert(new RewardVideoInfo(key));
                }
            }
        } catch (Throwable ex) {
            // Any failure, including a null request or a request without a video, is only logged.
            // With no record saved, the next unlock of this video asks for an ad again.
            LogUtils.logException("neil", tag + " -> saveRecord", ex);
        }
    }

    private void loadRewardAd() {
        LogUtils.logLocated("neil", tag + " -> loadRewardAd");
        // The ad is preloaded with the request code. With no request or no activity, nothing is
        // requested.
        if (request != null && request.getActivity() != null) {
            CachedRewardAdManager.getInstance().requestRewardAd(request.getActivity(), request.getRequestCode());
        }
    }

    @Override
    public void unlock(UnlockRequest request) {
        LogUtils.logLocated("neil", tag + " -> unlock");
        this.request = request;
        // Without a network the user only sees a toast. The callback is never called and no ad is
        // shown.
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ToastHelper.getInstance().showTextToast("网络异常，请检查网络");
            return;
        }
        showRewardAd();
    }

    private void onAdClosed(boolean rewarded) {
        LogUtils.logLocated("neil", tag + " -> onAdCloseCallBack : " + rewarded);
        // The dialog is hidden first on every outcome. With no request or no callback, that is all
        // that happens.
        hideLoadingDialog();
        if (request != null && request.getCallback() != null) {
            // A VIP user with the VIP popup off gets HandleClick whatever the ad result, and no
            // record is saved.
            if (DeviceInfo.isVip() && !RuntimeConfig.getInstance().isVipPopup()) {
                // VIP 并且不弹出VIP弹窗时直接处理点击
                request.getCallback().onCallBack(EnumVideoSetCallBackType.HandleClick.getValue());
            } else {
                if (rewarded) {
                    // 保存设置记录
                    saveRecordInBackground();
                    request.getCallback().onCallBack(EnumVideoSetCallBackType.OnAdClose.getValue());
                } else {
                    ToastHelper.getInstance().showTextToastSilently("您没有完整观看视频，暂时无法设置");
                }
            }
        }
    }

    private void saveRecordInBackground() {
        LogUtils.logLocated("neil", tag + " -> saveRecord");
        ThreadUtils.executeOnPool(() -> saveRecord());
    }

    @Override
    public void setNextHandler(UnlockHandler handler) {

    }

    private void showLoadingDialog() {
        try {
            LogUtils.logLocated("neil", tag + " -> showLoadingDialog");
            // A finishing activity gets no dialog, leaving loadingDialog unchanged. Any failure
            // here is swallowed so the ad is still shown.
            if (!request.getActivity().isFinishing()) {
                loadingDialog = new LoadingDialog(request.getActivity(), "视频加载中", true);
                loadingDialog.show();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void showRewardAd() {
        LogUtils.logLocated("neil", tag + " -> showRewardAd");
        // With no request or no activity, the flow ends as an unrewarded close: a non-VIP user
        // with a callback sees the incomplete-view toast.
        if (request != null && request.getActivity() != null) {
            showLoadingDialog();
            // This object receives onAdShow, onAdClose and onError for this showing.
            CachedRewardAdManager.getInstance().showRewardAd(request.getActivity(), this);
        } else {
            onAdClosed(false);
        }
    }

    @Override
    public void onAdClose(boolean success, boolean isTimeout) {
        LogUtils.logLocated("neil", tag + " -> onAdClose : " + success);
        // isTimeout is not used. The ad manager is released only after the result has been
        // handled.
        onAdClosed(success);
        CachedRewardAdManager.getInstance().release();
    }

    @Override
    public void preUnlock(UnlockRequest request) {
        LogUtils.logLocated("neil", tag + " -> preUnlock");
        // Storing the request first lets loadRewardAd and showTip read it.
        this.request = request;
        if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
            ToastHelper.getInstance().showTextToast("网络异常，请检查网络");
            return;
        }
        // The callback gets ShowAdTip before the preload starts. Without a network neither
        // happens.
        showTip();
        loadRewardAd();
    }

    private void showTip() {
        LogUtils.logLocated("neil", tag + " -> showTip");
        if (request != null && request.getCallback() != null) {
            request.getCallback().onCallBack(EnumVideoSetCallBackType.ShowAdTip.getValue());
        }
    }

    @Override
    public void onAdShow() {
        LogUtils.logLocated("neil", tag + " -> onAdShow");
        // Once the ad is on screen the loading dialog is dismissed. The later close calls hide
        // again harmlessly, because the field is null by then.
        hideLoadingDialog();
    }

    @Override
    public void onError() {
        LogUtils.logLocated("neil", tag + " -> onError");
        // An error counts as an unrewarded close, so no record is saved and OnAdClose is not sent.
        onAdClosed(false);
    }
}
