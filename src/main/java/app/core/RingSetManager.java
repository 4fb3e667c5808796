/*
 * Coordinates setting a ring as the system ringtone and gates that action behind VIP status, a
 * stored reward record, a VIP order flow or a rewarded ad. It is a lazily created singleton, and
 * each start call overwrites its shared fields (activity, item, ring type, set type, local ring
 * info and callback). Those fields must be set before setRingWithSetType or the gating checks read
 * them. startSetRingWithCallback decides whether to report 1 at once, show an ad, open the order
 * flow or query the remaining count; an ad reward reports 0 through invokeCallback. doSetRing
 * checks storage and write-settings permission, hands localRingInfo to RingSetter, then shows a
 * success dialog or toast and calls reportFreeCount.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.LeaveCount;
import com.android.dmbz.xiu.widget.LoadingDialog;
import com.android.dmbz.xiu.widget.SetSuccessDialog;
import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.galmevio.base.core.localring.LocalRingInfo;
import com.galmevio.client.database.RingDatabase;
import com.galmevio.client.domain.entity.IRingInfo;
import com.galmevio.client.domain.enums.EnumOpenVipResult;
import com.galmevio.client.ui.view.RewardAdDialog;
import com.galmevio.client.ui.view.RewardReTipDialog;

import app.ad.CachedRewardAdManager;
import app.ads.AdConfigManager;
import app.network.ApiManager;
import app.permission.RomUtils;
import callback.ResultCallback;
import text.StringUtils;
import debug.DebugLogger;
import helper.RingHelper;
import callback.DialogCallback;
import callback.RequestCallback;
import callback.RewardAdListener;
import request.PermissionChecker;
import adlistener.AdRewardListener;
import adrecord.RewardRecord;
import app.ring.RingSetter;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ToastHelper;
import app.util.VideoWallpaperHelper;

public class RingSetManager implements AdRewardListener, RewardAdListener {
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * partly constructed instance.
     */
    private static volatile RingSetManager instance;
	public static final String TAG = "g0";
	private Activity activity;
    private int setType, ringType;
	private RingItem ringItem;
    private LocalRingInfo localRingInfo;
    /**
     * isFirstTip is reset to true by each start call. The first missing write-settings permission
     * opens the settings screen, and any later one shows a retry dialog.
     */
    private boolean isFirstTip;
    private ResultCallback<Integer, String> callback;
    private LoadingDialog loadingDialog;

    protected boolean isLoggedIn() {
        return DeviceInfo.isVip();
    }

    /**
     * The result is true only when the device is verified and either the product or the web-pay
     * flag is set; any throwable counts as not configured.
     */
    private boolean isConfigured() {
        boolean configured = false;
        try {
            boolean verified = DeviceInfo.checkVerified();
            boolean configedProduct = PrefsStore.getInstance().getBoolean("configed_product");
            boolean enableWebpay = PrefsStore.getInstance().getBoolean("enable_webpay");
            if (verified && (configedProduct || enableWebpay)) {
                configured = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return configured;
    }

    /**
     * The result is true only when ads are enabled, the platform for this ring type is non-zero,
     * and the database holds a record for the current item and type.
     */
    public boolean hasRewardRecord() {
        return AdConfigManager.getInstance().isAdShowEnabled() && AdConfigManager.getInstance().getPlatformForAdType(ringType) != 0 && getRewardRecord() != null;
    }

    public void setRingDefault() {
        // setRingDefault passes ringType -1, which later makes showReTip hand a null listener to
        // its dialog.
        setRingWithCallback(null);
    }

    private RingSetManager() { }

    public void startSetRing(Activity activity, int ringType, RingItem ringItem) {
        this.activity = activity;
        this.ringType = ringType;
        this.ringItem = ringItem;
        this.isFirstTip=true;
        // This requests a reward ad in advance and does not wait for it.
        CachedRewardAdManager.getInstance().requestRewardAd(activity, ringType);
    }

    public void startSetRingWithCallback(Activity activity, int ringType, RingItem ringItem, boolean autoAd, ResultCallback<Integer,String> callback) {
        this.activity = activity;
        this.ringType = ringType;
        this.ringItem = ringItem;
        this.callback = callback;
        this.isFirstTip=true;
        CachedRewardAdManager.getInstance().requestRewardAd(activity, ringType);
        // The checks run in order. VIP reports 1. A stored record, or an unconfigured app whose
        // ads are off for this type, reports 1. autoAd shows an ad. A configured app opens the
        // order flow, and anything else goes to checkVipAndCallback. For example, a non-VIP with
        // no record, unconfigured, with ads on and platform 3, and autoAd false reaches
        // checkVipAndCallback.
        if (isLoggedIn()) {
            invokeCallback(1);
        } else if(hasRewardRecord() || (!isConfigured() && !(AdConfigManager.getInstance().isAdShowEnabled() && AdConfigManager.getInstance().getPlatformForAdType(this.ringType) != 0))) {
            invokeCallback(1);
        }  else if (autoAd) {
            showRewardAd();
        } else {
            if (isConfigured()) {
                showOpenVipDialog();
            } else  {
                checkVipAndCallback();
            }
        }
    }

    public void setRingWithSetType(final int ringType, int setType, final DialogCallback listener) {
        // A null item means no start call has set one, so nothing happens. The path comes from the
        // same RingHelper method RingDownloader writes to.
        if(ringItem==null)return;
        this.setType = setType;
        String ringPath = RingHelper.getRingFilePath(ringItem);
        this.localRingInfo = new LocalRingInfo(ringItem.getName(), ringPath);
        doSetRing(ringType, listener);
    }

    public void doSetRing(final int ringType, final DialogCallback listener) {
        try {
            LogUtils.logLocated("ringdev", "mIsFirstTip:" + isFirstTip + "," + this.setType + "," + this.activity);
            DebugLogger.log(TAG + " mIsFirstTip:" + isFirstTip + "," + this.setType + "," + this.activity);
            // A non-positive set type, a missing activity or a missing storage permission each end
            // the method silently, without prompting.
            if (setType <= 0 || activity == null) return;
            if(!PermissionChecker.hasPermissions(this.activity, PermissionConstants.Groups.STORAGE)){
                return;
            }
            boolean granted = true;
            // Before Android M, write-settings access is taken as granted; from M onward,
            // Settings.System.canWrite decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                granted = Settings.System.canWrite(activity);
            }
            if (granted) {
                // ringType is passed through to onSetRingResult unchanged.
                RingSetter.getInstance().setRing(activity, setType, localRingInfo, (ringInfo, ringPath, isSuccess) -> onSetRingResult(listener, ringType, ringInfo, ringPath, isSuccess));
                return;
            }
            // 查看手机权限选项
            if (isFirstTip) {
                isFirstTip = false;
                LogUtils.logLocated("ringdev", "mIsFirstTip1:" + isFirstTip);
                DebugLogger.log(TAG + " mIsFirstTip1:" + isFirstTip);
                goToPermissionSettings();
            } else {
                LogUtils.logLocated("ringdev", "mIsFirstTip2...");
                DebugLogger.log(TAG + " mIsFirstTip2...");
                // The retry dialog must be built on the UI thread; Android 6 gets its own message
                // string.
                String tipMessage = activity.getString(RomUtils.isAndroid6() ? R.string.need_system_write_permission_special : R.string.need_system_write_permission);
                activity.runOnUiThread(() -> showReTip(tipMessage, ringType, listener));
            }
        } catch (final Throwable e) {
            // When any throwable is caught here, it is only logged, and the listener is not told.
            e.printStackTrace();
            DebugLogger.logError(TAG + " -> setRing", e.getMessage());
        }
    }

    private static void showSetRingFailed() {
        ToastHelper.getInstance().showTextToastSafe("设置铃声失败");
    }

    /**
     * The listener gets the raw result first. The success path uses localRingInfo's path, not the
     * ringPath the setter returned.
     */
    private void onSetRingResult(DialogCallback listener, int ringType, IRingInfo ringInfo, String ringPath, boolean isSuccess) {
        if (listener != null) {
            listener.onResult(isSuccess);
        }
        if (isSuccess) {
            showSuccess(ringType, localRingInfo.getPath(), listener);
        } else {
            activity.runOnUiThread(RingSetManager::showSetRingFailed);
        }
    }

    /**
     * This runs after every successful set, whatever the VIP state.
     */
    private void showSuccess(int ringType, String ringPath, final DialogCallback listener) {
        DebugLogger.log(TAG + "showSuccess...");
        activity.runOnUiThread(this::showSetSuccess);
        new ApiManager().reportFreeCount();
    }

    private void showReTip(String tipMessage, final int ringType, final DialogCallback listener) {
        // The retry action opens the settings screen again instead of calling doSetRing.
        new RewardReTipDialog(activity, this::onRetryPermission, tipMessage, ringType == -1 ? null : listener).show();
    }

    public void setRingWithCallback(final DialogCallback listener) {
        doSetRing(-1, listener);
    }

    public void setRingFromArgs(Activity activity, boolean isFirstTip, int setType, int ringType, String ringName, String ringPath, int ringDuration, DialogCallback listener) {
        if (StringUtils.isEmpty(ringName) || StringUtils.isEmpty(ringPath)) {
            return;
        }
        this.activity = activity;
        this.isFirstTip = isFirstTip;
        this.setType = setType;
        // The duration falls back to ringDuration when the helper gives 0 or less; a helper result
        // of 0 with ringDuration 30 gives 30.
        int duration = VideoWallpaperHelper.getVideoDurationSeconds(ringPath);
        if (duration <= 0) {
            duration = ringDuration;
        }
        localRingInfo = new LocalRingInfo(ringName, ringPath, duration);
        this.doSetRing(ringType, listener);
    }

    private void onRetryPermission() {
        goToPermissionSettings();
    }

    private void showSetSuccess() {
        try {
            if (activity == null || activity.isFinishing())
                return;
            boolean isVip = DeviceInfo.isVip();
            // The success dialog needs auto-play, the first-tip flag (which defaults to true), VIP
            // status and the operator check. Clearing the flag limits the dialog to one showing,
            // and every other case shows a toast.
            if (RuntimeConfig.getInstance().isAutoPlay() && PrefsStore.getInstance().getBooleanOrDefault("open_first_tip", true)) {
                if (isVip && DeviceInfo.getInstance().isCmccOperator()) {
                    PrefsStore.getInstance().putBoolean("open_first_tip", false);
                    new SetSuccessDialog(activity, null).show();
                    return;
                }
            }

            ToastHelper.getInstance().showSuccessToast(activity, GlobalApp.getAppContext().getString(R.string.set_ring_success));
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    public void checkVipAndCallback() {
        // With ads off, or no platform for this type, the method reports 0 at once. A stored
        // record also reports 0.
        if (!AdConfigManager.getInstance().isAdShowEnabled() || AdConfigManager.getInstance().getPlatformForAdType(ringType) == 0) {
            invokeCallback(0);
        } else {
            RewardRecord record = getRewardRecord();
            if (record == null) {
                new ApiManager().queryLeaveCount(new RequestCallback<LeaveCount>() {
                    @Override
                    public void onSuccess(LeaveCount leaveCount) {
                        // A limited count of 0 shows nothing and never invokes the callback; a
                        // request error shows the tip as unlimited with 0.
                        if (!leaveCount.isLimit() || leaveCount.getLeave_count() > 0) {
                            showAdTip(false, leaveCount.isLimit(), leaveCount.getLeave_count());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showAdTip(false, false, 0);
                    }
                });
            } else {
                invokeCallback(0);
            }
        }
    }

    private boolean shouldShowVipDialog() {
        // All four preference and config checks must pass.
        return PrefsStore.getInstance().getBoolean("sp_ad_dialog_show_open_vip") && AdConfigManager.getInstance().isUnlockRewardVideoEnabled() && !PrefsStore.getInstance().getBoolean("can_not_open_vip") && PrefsStore.getInstance().getBoolean("configed_product");
    }

    public void checkVipAndShowAd(boolean isAutoPlay) {
        if (!AdConfigManager.getInstance().isAdShowEnabled() || AdConfigManager.getInstance().getPlatformForAdType(ringType) == 0) {
            // With ads unavailable, isAutoPlay suppresses the 0 report entirely.
            if (!isAutoPlay) {
                invokeCallback(0);
            }
        } else {
            RewardRecord record = getRewardRecord();
            try {
                // The VIP-dialog condition takes priority over the record lookup and passes autoAd
                // true to the tip. An exception from either branch reports 0.
                if (shouldShowVipDialog()) {
                    new ApiManager().queryLeaveCount(new RequestCallback<LeaveCount>() {
                        @Override
                        public void onSuccess(LeaveCount leaveCount) {
                            if (leaveCount.isLimit() && leaveCount.getLeave_count() <= 0) {
                                return;
                            }
                            showAdTip(true, leaveCount.isLimit(), leaveCount.getLeave_count());
                        }

                        @Override
                        public void onError(String msg) {
                            showAdTip(true, false, 0);
                        }
                    });
                } else if (record == null) {
                    new ApiManager().queryLeaveCount(new RequestCallback<LeaveCount>() {
                        @Override
                        public void onSuccess(LeaveCount leaveCount) {
                            if (leaveCount.isLimit() && leaveCount.getLeave_count() <= 0) {
                                return;
                            }
                            showAdTip(false, leaveCount.isLimit(), leaveCount.getLeave_count());
                        }

                        @Override
                        public void onError(String msg) {
                            showAdTip(false, false, 0);
                        }
                    });
                } else {
                    invokeCallback(0);
                }
            } catch (Exception e) {
                invokeCallback(0);
            }
        }
    }

    /**
     * The record is looked up by item id and ring type; a missing item or a database error gives
     * null.
     */
    public RewardRecord getRewardRecord() {
        try {
            if (ringItem == null) return null;
            return RingDatabase.getInstance().getDao().query(ringItem.getId(), ringType);
        } catch (Exception e) {
            LogUtils.logException("RING", TAG + " -> getRewardRingRecord", e);
            return null;
        }
    }

    /**
     * A record is inserted each time an ad is about to show, before its outcome is known, so
     * hasRewardRecord turns true afterwards.
     */
    private void saveRewardRecord() {
        try {
            if (ringItem != null) {
                RewardRecord record = new RewardRecord(ringItem.getId(), ringType);
                RingDatabase.getInstance().getDao().insert(record);
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    private void showAdTip(boolean autoAd, boolean isLimitLeaveCount, int leaveCount) {
        try {
            LogUtils.logLocated("ringdev", TAG + " -> showAdTip");
            DebugLogger.logWithTag("ringdev", TAG + " -> showAdTip");
            // The explanatory dialog appears until the preference flag is set; this method never
            // sets it. Once it is set, the ad shows directly.
            if (!PrefsStore.getInstance().getBoolean("sp_has_shown_reward_dialog")) {
                new RewardAdDialog(this.activity, autoAd, isLimitLeaveCount, leaveCount, this).show();
            } else {
                showRewardAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showRewardAd() {
        // The loading dialog opens before the ad; onAdShow or handleRewardResult closes it.
        showLoadingDialog();
        saveRewardRecord();
        CachedRewardAdManager.getInstance().showRewardAd(activity, this);
    }

    @Override
    public void onAdShow() {
        dismissLoading();
    }

    @Override
    public void onAdClosed(boolean isRewardSuccess, boolean isOpenVip) {
        // The cached ad is released only on close, not on error.
        handleRewardResult(isRewardSuccess);
        CachedRewardAdManager.getInstance().release();
    }

    @Override
    public void onError() {
        handleRewardResult(false);
    }

    private void showLoadingDialog() {
        try {
            LogUtils.logLocated("ringdev", TAG + " -> showLoadingDialog");
            // For a finishing or destroyed activity, no loading dialog is created.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            loadingDialog = new LoadingDialog(activity, "视频加载中", true);
            loadingDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void handleRewardResult(boolean isRewardSuccess) {
        dismissLoading();
        // A successful reward reports 0. A failed one shows a toast and leaves the callback
        // uninvoked.
        if (isRewardSuccess) {
            invokeCallback(0);
        } else {
            ToastHelper.getInstance().showTextToastSilently("获取权益失败，请完成广告观看");
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void showOpenVipDialog() {
        // The order flow's result comes back through onOpenVipResult.
        new VipOrderFlow(activity).startRingOrder(ringItem, this::onOpenVipResult);
    }

    private void onOpenVipResult(Integer result, RingItem[] args) {
        // Success reports 1. Otherwise the VIP-dialog condition leads straight to an ad, and
        // enabled ads lead to the count query; when neither holds, nothing is reported.
        if (result == EnumOpenVipResult.成功.getCode()) {
            invokeCallback(1);
        } else {
            if (shouldShowVipDialog()) {
                showRewardAd();
            } else if (AdConfigManager.getInstance().isAdShowEnabled() && AdConfigManager.getInstance().getPlatformForAdType(ringType) != 0) {
                checkVipAndCallback();
            }
        }
    }

    public void invokeCallback(Integer result) {
        if (this.callback != null) {
            // The second argument is always an empty String array.
            callback.onCallBack(result, new String[0]);
        }
    }

    public void goToPermissionSettings() {
        try {
            DebugLogger.log(TAG + "goToPermissionActivity...");
            // The write-settings screen opens for the fixed package URI with request code 997, and
            // the guide is marked as shown on home.
            Uri selfPackageUri = Uri.parse("package:com.nordedor.xiu");
            Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, selfPackageUri);
            activity.startActivityForResult(permissionIntent, 997);
            GuideConfig.getInstance().setShownOnHome(true);
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    public static RingSetManager getInstance() {
        // The second null check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (RingSetManager.class) {
                if (instance == null) {
                    instance = new RingSetManager();
                }
            }
        }
        return instance;
    }
}
