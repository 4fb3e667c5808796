/*
 * Runs a splash screen that shows at most one splash ad and then hands off to the subclass's
 * enterMainActivity. Subclasses post MSG_PREPARE_SPLASH_AD to mSplashHandler, and onMessage then
 * runs prepareSplashAd and handleEnter, which either requests an ad through enterIndex or arms a
 * 17-second wait; a separate 6-second config timeout can also call enterIndex. SplashAdManager
 * reports back through the onSplash* callbacks, and onSplashAdReady routes each ad type to a show
 * hook. Click and lifecycle flags decide when completeSplash runs after the user comes back from a
 * clicked ad.
 */
package com.android.dmbz.xiu.app.splash;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.galmevio.client.ui.view.InnerSplashView;

import app.ad.FeedAdManager;
import app.ad.SplashAdManager;

import debug.DebugLogger;

import admodel.AdLoadResult;

import listener.AdClickListener;

import app.util.LogUtils;
import app.util.WeakHandler;

import config.SplashConfigManager;

public abstract class BaseSplashAdActivity<P extends IPresenter> extends BaseActivity<P> implements WeakHandler.MessageListener, AdClickListener {
    public static final String TAG = "BaseSplashAdActivity";
    private static final int REQUEST_CONFIG_TIME_OUT = 2;
    /**
     * 等待广告的全局超时
     */
    private static final int MSG_WAIT_AD_TIME_OUT = 1;
    /**
     * Protected so subclasses can post these two messages; onMessage handles both.
     */
    protected static final int MSG_PREPARE_SPLASH_AD = 3;
    protected static final int FLAG_GO_MANIN_ACT = 4;

    /**
     * Set by onAdClick and cleared only when enterIndex starts a new request; it changes how
     * close, restart and completion behave.
     */
    private boolean mHasClickedAd;
    /**
     * Set by onStop, and by onPause once an ad was clicked; together with mHasClickedAd it blocks
     * a new request in enterIndex and makes onRestart finish the splash.
     */
    private boolean mForceGoMain;
    /**
     * Once true, a firing global timeout no longer ends the splash.
     */
    private boolean mAdShown;
    private boolean mSplashComplete;
    /**
     * Created with this activity as listener, so every message sent here arrives in onMessage.
     */
    public final WeakHandler mSplashHandler = new WeakHandler(this);

    protected ImageView mSplashImageView;
    protected FrameLayout mAdContainer;
    private AdLoadResult mPendingAdResult;
    /**
     * Cleared in onPause and set again by completeSplash, onRestart, onResume or a close after a
     * click.
     */
    protected boolean mCanJump;
    protected boolean mNotRepeatLaunch = true;
    protected boolean mIsRestart;
    protected boolean mConfigTimedOut;
    /**
     * Gate for handleEnter: while false, a prepare message still calls prepareSplashAd but starts
     * nothing.
     */
    protected boolean mReadyToEnter;
    private SplashAdManager mSplashAd;
    private int mAdType;
    /**
     * Starts as an empty string so the equals checks in onSplashAdClose, onRestart and onResume
     * work before any name is reported.
     */
    private String mAdSdkName = "";

    /**
     * 拉取信息流
     */
    private void showFeedAd() {
        new FeedAdManager(this, EnumAdShowType.视频图片列表信息流.getValue()).requestAd(3);
    }

    private void enterIndex() {
        try {
            LogUtils.logPlain("neil", TAG + " -> enterIndex: mForceGoMain, " + mForceGoMain + " ,mHasClickedAd" + mHasClickedAd);
            DebugLogger.log(TAG + " -> enterIndex: mForceGoMain, " + mForceGoMain + " ,mHasClickedAd" + mHasClickedAd);

            // A new request is skipped only when the activity was stopped or paused after an ad
            // click; if either flag is false, both mHasClickedAd and mSplashComplete are reset and
            // a fresh manager is built.
            if (!(mForceGoMain && mHasClickedAd)) {
                mHasClickedAd = false;
                //广告是否播放完成
                mSplashComplete = false;

                mSplashAd = new SplashAdManager(this, this, EnumAdShowType.开屏.getValue());
                // If no ad can be shown, the splash ends at once instead of waiting for a
                // callback.
                if (mSplashAd.canShowAd()) {
                    mSplashAd.start();
                } else {
                    completeSplash();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            DebugLogger.log(TAG + " -> ex : " + throwable.getMessage());
        }
    }

    @Override
    public void onSplashError() {
        LogUtils.logPlain("neil", TAG + " -> onSplashError");
        DebugLogger.log(TAG + " -> onSplashError");
        completeSplash();
    }

    /**
     * The hooks are package-private, so concrete subclasses must sit in this package;
     * onSplashAdReady calls the show hooks with the view or ad it picked.
     */
    abstract void showKuaishouAd(View view);

    abstract void showCsjAd(CSJSplashAd ad);

    abstract void showVivoAd(View view);

    abstract void showInAppAd(InnerSplashView view);

    abstract void prepareSplashAd();

    abstract void afterGdtAdShow();

    abstract void afterBaiduAdShow();

    @Override
    public void onSplashAdSkip() {

    }

    @Override
    public void onSplashRequestAd() {
        LogUtils.logPlain("neil", TAG + " -> onSplashRequestAd");
        DebugLogger.log(TAG + " -> onSplashRequestAd");
    }

    @Override
    public void onSplashAdShow() {
        LogUtils.logPlain("neil", TAG + " -> onSplashAdShow");
        DebugLogger.log(TAG + " -> onSplashAdShow");
        mAdShown = true;
        // For the 快手 type, the logo is adjusted inside mAdContainer here, because that type's view
        // is only handed to showKuaishouAd.
        if (mSplashAd != null && mAdType == EnumAdType.快手.getValue()) {
            mSplashAd.adjustLogoLayout(mAdContainer);
        }
    }

    protected void handleEnter() {
        try {
            if (!mReadyToEnter) {
                return;
            }
            LogUtils.logPlain("neil", TAG + " -> handleEnter : " + mConfigTimedOut);
            DebugLogger.log(TAG + " -> handleEnter: " + mConfigTimedOut);
            // After a config timeout, the ad is requested now; otherwise only the 17000 ms global
            // wait is armed, and completeSplash runs when it fires if no ad was shown by then.
            if (mConfigTimedOut) {
                enterIndex();
                showFeedAd();
            } else {
                if (mSplashHandler != null) {
                    mSplashHandler.sendEmptyMessageDelayed(MSG_WAIT_AD_TIME_OUT, 17000);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void completeSplash() {
        LogUtils.logPlain("neil", TAG + " -> onComplete");
        DebugLogger.log(TAG + " -> onComplete");
        boolean isSupportSplashClickEye = SplashConfigManager.getInstance().isSupportSplashClickEye();
        LogUtils.logPlain("IC_SHOW_AD", TAG + " -> onComplete -> isSupportSplashClickEye: " + isSupportSplashClickEye);

        // Only an unclicked CSJ ad with click-eye support starts click-eye; every other case
        // allows jumping and enters the main screen.
        if ((!mHasClickedAd && isSupportSplashClickEye) && (mPendingAdResult != null && mPendingAdResult.getCsjAd() != null)) {
            mPendingAdResult.getCsjAd().startClickEye();
        } else {
            mCanJump = true;
            enterMainActivity();
        }
    }

    abstract void enterMainActivity();

    @Override
    public void onSplashAdTick(long millisUntilFinished) {
        LogUtils.logPlain("neil", TAG + " -> onSplashAdTick -> " + ("time: " + millisUntilFinished));
        DebugLogger.log(TAG + " -> onSplashAdTick -> " + ("time: " + millisUntilFinished));
        // A countdown at or below zero ends the splash unless a close already recorded completion.
        if (millisUntilFinished <= 0 && !mSplashComplete) {
            completeSplash();
        }
    }

    @Override
    public void onSplashAdClose(boolean isComplete, boolean isSuccess) {
        LogUtils.logPlain("neil", TAG + " -> onSplashAdClose -> isComplete: " + isComplete + ", isSuccess: " + isSuccess);
        DebugLogger.log(TAG + " -> onSplashAdClose -> isComplete: " + isComplete + ", isSuccess: " + isSuccess);
        // Without a click, the close always ends the splash.
        if (!mHasClickedAd) {
            mSplashComplete = isComplete;
            completeSplash();
        } else {
            // After a click on a 广点通 or 百度 ad, nothing happens here; onRestart calls
            // completeSplash once the user returns.
            if (mAdType == EnumAdType.广点通.getValue() || mAdType == EnumAdType.百度.getValue()) {
                return;
            }
            // For this SDK name, the close only allows jumping, and onResume then finishes the
            // splash.
            if (mAdSdkName.equals("2454")) {
                mCanJump = true;
                return;
            }
            mSplashComplete = isComplete;
            completeSplash();
        }
    }

    @Override
    public void onSplashAdSDKName(String sdkName) {
        LogUtils.logPlain("neil", TAG + " -> onSplashAdSDKName : " + sdkName);
        mAdSdkName = sdkName;
    }

    @Override
    public void onSplashAdReady(AdLoadResult adResult) {
        LogUtils.logPlain("neil", TAG + " -> onSplashAdReady : " + adResult.getAdType());
        DebugLogger.log(TAG + " -> onSplashAdReady");
        // An ad is ready, so the pending timeouts are cancelled before it is shown and cannot end
        // the splash during display.
        cancelGlobalTimeOut();

        // Each branch needs both a matching type and a non-null object for that type; mAdType is
        // recorded only on a match, and any other result ends the splash.
        if (adResult.getAdType() == EnumAdType.穿山甲.getValue() && adResult.getCsjAd() != null) {
            mAdType = adResult.getAdType();
            View view = adResult.getCsjAd().getSplashView();
            if (mSplashAd != null) {
                mSplashAd.adjustLogoLayout(view);
            }
            showCsjAd(adResult.getCsjAd());
        } else if (adResult.getAdType() == EnumAdType.广点通.getValue() && adResult.getGdtAd() != null) {
            mAdType = adResult.getAdType();
            adResult.getGdtAd().showAd(mAdContainer);
            afterGdtAdShow();
        } else if (adResult.getAdType() == EnumAdType.快手.getValue() && adResult.getKuaishouView() != null) {
            mAdType = adResult.getAdType();
            showKuaishouAd(adResult.getKuaishouView());
        } else if (adResult.getAdType() == EnumAdType.百度.getValue() && adResult.getBaiduAd() != null) {
            mAdType = adResult.getAdType();
            adResult.getBaiduAd().show(mAdContainer);
            afterBaiduAdShow();
        } else if (adResult.getAdType() == EnumAdType.VIVO.getValue() && adResult.getVivoView() != null) {
            mAdType = adResult.getAdType();
            showVivoAd(adResult.getVivoView());
        } else if (adResult.getAdType() == EnumAdType.应用内.getValue() && adResult.getInnerSplashView() != null) {
            mAdType = adResult.getAdType();
            showInAppAd(adResult.getInnerSplashView());
        } else {
            completeSplash();
        }
    }

    @Override
    public void onMessage(Message msg) {
        LogUtils.logPlain("neil", TAG + " -> handleMsg: " + msg.what + "," + (!mAdShown));
        switch (msg.what) {
            case MSG_WAIT_AD_TIME_OUT:
                if (!mAdShown) {
                    completeSplash();
                }
                break;

            case REQUEST_CONFIG_TIME_OUT:
                // Marks the timeout so a later handleEnter requests at once instead of arming the
                // global wait.
                mConfigTimedOut = true;
                enterIndex();
                break;

            case MSG_PREPARE_SPLASH_AD:
                prepareSplashAd();
                // handleEnter runs after prepareSplashAd, so the subclass can set mReadyToEnter or
                // mConfigTimedOut there first.
                handleEnter();
                break;

            case FLAG_GO_MANIN_ACT:
                completeSplash();
                break;

            default:
                break;
        }
    }

    protected void setRequestConfigTimeOut() {
        DebugLogger.log(TAG + " -> setRequestConfigTimeOut");
        if (mSplashHandler != null) {
            // 5 * 1000 + 1000 gives a 6000 ms delay.
            mSplashHandler.sendEmptyMessageDelayed(REQUEST_CONFIG_TIME_OUT, 5 * 1000 + 1000);
        }
    }

    protected void cancelConfigTimeOut() {
        DebugLogger.log(TAG + " -> cancelConfigTimeOut");
        if (mSplashHandler != null) {
            mSplashHandler.removeMessages(REQUEST_CONFIG_TIME_OUT);
        }
    }

    protected void cancelGlobalTimeOut() {
        DebugLogger.log(TAG + " -> cancelGlobalTimeOut");
        if (mSplashHandler != null) {
            mSplashHandler.removeMessages(MSG_WAIT_AD_TIME_OUT);
            mSplashHandler.removeMessages(FLAG_GO_MANIN_ACT);
            // After the two targeted removals, this call with null also removes every other
            // pending message, including the config timeout and any queued prepare message.
            mSplashHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onAdClick() {
        LogUtils.logPlain("neil", TAG + " -> onAdClick");
        mHasClickedAd = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSplashHandler != null) {
            mSplashHandler.removeCallbacksAndMessages(null);
        }
        // Releases the shared config singleton after the handler is cleared, so no queued message
        // runs after the activity is gone.
        SplashConfigManager.getInstance().release();
        mPendingAdResult = null;
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.logPlain("neil", TAG + " -> onStop");
        DebugLogger.log(TAG + " -> onStop");
        // Any stop, clicked or not, sets the flag; it only has effect together with mHasClickedAd.
        mForceGoMain = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLogger.log(TAG + " -> onPause: " + mHasClickedAd);
        if (mHasClickedAd) {
            mForceGoMain = true;
        }
        // Example for the "2454" SDK name: click, then onPause sets mCanJump to false, a close
        // while away sets it to true, and the next onResume calls completeSplash.
        mCanJump = false;
        LogUtils.logPlain("neil", TAG + " -> onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logPlain("neil", TAG + " -> onRestart" + (" -> AdType: " + mAdType + ", CanJump: " + mCanJump + ", HasClickedAd: " + mHasClickedAd + ", ForceGoMain: " + mForceGoMain));
        DebugLogger.log(TAG + " -> onRestart" + (" -> AdType: " + mAdType + ", CanJump: " + mCanJump + ", HasClickedAd: " + mHasClickedAd + ", ForceGoMain: " + mForceGoMain));
        // For the "2454" SDK name, returning is handled in onResume instead.
        if (!mAdSdkName.equals("2454")) {
            if (mHasClickedAd && mForceGoMain) {
                completeSplash();
            } else {
                mCanJump = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logPlain("neil", TAG + " -> onResume");
        // The check runs before the assignment, so a resume with mCanJump false only arms the next
        // resume.
        if (mAdSdkName.equals("2454")) {
            if (mCanJump) {
                completeSplash();
            }
            mCanJump = true;
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call resets the returned resources to Configuration defaults, including font scale
        // 1.0, so layouts ignore the system's font size and similar user settings.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
