/*
 * Runs the launch screen: it holds all SDK and network start-up behind a privacy-agreement dialog,
 * then fetches app config, initialises analytics and ad SDKs, shows whichever splash ad arrives in
 * one shared container, and finally routes to the personalised, interest or main screen. initData
 * calls showPolicyIfNeeded, which either shows PolicyDialog or goes straight to startIniting;
 * agreeing leads to startIniting after 100 ms. The config callbacks (onSuccess, onError,
 * onNetworkUnavailable, showMessage) each set mConfigTimedOut and call handleEnter, while the SDK
 * result callback onResult runs prepareSplashAd and then handleEnter. The inherited fields
 * mCanJump, mReadyToEnter, mConfigTimedOut and mSplashHandler carry state between these paths.
 */
package com.android.dmbz.xiu.app.splash;

import app.provider.SplashModule;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.MessageView;
import callback.ResultCallback2;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectActivity;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.personalized.PersonalizedActivity;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.utils.OaidHelper;
import com.android.dmbz.xiu.widget.PolicyDialog;
import com.android.dmbz.xiu.widget.PolicyQuitDialog;
import com.android.dmbz.xiu.widget.PolicyRejectDialog;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.nordedor.xiu.R;
import com.galmevio.client.ui.view.InnerSplashView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.ads.BaiduAdInitializer;
import app.ads.GdtAdInitializer;
import app.ads.KsAdInitializer;
import app.ads.TtAdInitializer;

import app.core.UserConfigSync;

import app.mobileorder.OrderState;

import app.device.DeviceIdentifier;

import app.core.RuntimeConfig;
import app.core.GuideConfig;

import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import app.util.StringUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;
import app.util.ViewAnimations;

import launcher.ActivityLauncher;
import common.LoginChecker;
import prefs.SpUtils;

import debug.DebugLogger;

import event.ResumePlayEvent;
import app.event.SplashCompleteEvent;

import org.simple.eventbus.Subscriber;

import analytics.AnalyticsTracker;

import app.recommend.RecommendVideoHelper;

import app.network.ApiManager;

import app.di.DaggerSplashComponent;

import com.jess.arms.di.component.AppComponent;

import app.contract.ISplashView;

import app.global.AppDelegate;

public class BzSplashActivity extends BaseSplashAdActivity<BzSplashPresenter>   implements ISplashView, MessageView, ResultCallback2<String> {


    /**
     * Deep-link values filled by parseDeepLinkParams and forwarded unchanged as the data_video_id
     * and data_land_uid extras to whichever screen enterMainActivity opens; both stay null for a
     * normal launch.
     */
    private String videoId;
    private String landUid;
    private PolicyDialog policyDialog; // 同意协议弹窗
    private PolicyRejectDialog policyRejectDialog; // 未同意协议弹窗
    /**
     * Each dialog is created on first show and set back to null by its dismiss listener, so the
     * next show builds a new instance instead of reusing a dismissed one.
     */
    private PolicyQuitDialog policyQuitDialog;


    /**
     * The agreement flag defaults to true, so a launch where the key was never written shows the
     * dialog; onAgree writes it to false, after which launches skip straight to startIniting.
     */
    private void showPolicyIfNeeded() {
        if (PrefsStore.getInstance().getBooleanOrDefault("sp_show_permission_agreement", true)) {
            if (policyDialog == null) {
                policyDialog = new PolicyDialog(this, this);
                policyDialog.setOnDismissListener(this::onPolicyDialogDismiss);
            }
            policyDialog.show();
        } else {
            startIniting();
        }
    }

    private void parseDeepLinkParams() {
        // Only VIEW intents carrying a URI are read; any other launch leaves videoId and landUid
        // null.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                videoId = uri.getQueryParameter("video_id");
                if (StringUtils.isNonBlank(videoId)) {
                    // land_uid is read only when video_id is non-blank; the replace strips an
                    // embedded "video_id=<id>" fragment, e.g. video_id 42 and land_uid
                    // "u7video_id=42" give "u7".
                    landUid = uri.getQueryParameter("land_uid");
                    if (StringUtils.isNonBlank(landUid)) {
                        landUid = landUid.replace("video_id=" + videoId, "");
                    }
                }
            }
        }
    }

    private void initTTAdSdk() {
        // mReadyToEnter becomes true at the end of prepareSplashAd, so once SDK setup has
        // completed a repeated onAdKeysSaved does not initialise again.
        if (!mReadyToEnter) {
            LogUtils.logLocated("neil", TAG + " -> initTTAdSdk");
            // This activity is passed as the ResultCallback2, so the SDK's result arrives in
            // onResult; message 3 is posted for 10000 ms later and is delivered only if
            // prepareSplashAd has not removed it first.
            TtAdInitializer.getInstance().init(getApplicationContext(), this);
            mSplashHandler.sendEmptyMessageDelayed(3, 10000L);
        }
    }

    /**
     * Posts message 4 for 17000 ms later, makes sure a device id exists, reads the deep link,
     * starts the config request and AB-config sync, and logs app_start with start_type 1 for a
     * restart launch and 2 otherwise.
     */
    private void startIniting() {
        LogUtils.logLocated("neil", TAG + " -> startIniting");
        DebugLogger.log(TAG + " -> startIniting");
        mSplashHandler.sendEmptyMessageDelayed(4, 17000L);
        DeviceIdentifier.getInstance().fetchUdidIfAbsent();
        parseDeepLinkParams();
        requestAppConfig();
        new ApiManager().syncAbConfig();
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("app_start").buildProperties("start_type", mIsRestart ? 1 : 2));
    }


    /**
     * Runs the remaining SDK setup, which also sets mReadyToEnter, and only then calls
     * handleEnter.
     */
    private void initSdksAndLoad() {
        prepareSplashAd();
        handleEnter();
    }

    private void onPolicyDialogDismiss(DialogInterface di) {
        policyDialog = null;
    }

    /**
     * Static callback given to DeviceInfo.initOaid in onAgree; the OAID event is tracked only for
     * a non-blank value, but the app_active log, recommendation refresh and click-ad query run on
     * every call, even with a blank OAID.
     */
    private static void reportOaidAndActive(String oaid) {
        if (StringUtils.isNonBlank(oaid)) {
            AnalyticsTracker.track("action_get_device_oaid", "获取到设备oaid");
        }
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("app_active"));
        RecommendVideoHelper.refreshRecommend();
        new ApiManager().queryClickAdData();
    }

    private void onPolicyQuitDismiss(DialogInterface di) {
        policyQuitDialog = null;
    }

    private void onPolicyRejectDismiss(DialogInterface di) {
        policyRejectDialog = null;
    }

    /**
     * Failures are only logged, so onDestroy still reaches super.onDestroy after this call.
     */
    private void disposeAd() {
        try {
            LogUtils.logLocated("neil", TAG + " -> onAdDispose");
            DebugLogger.log(TAG + " -> onAdDispose");
            if (mAdContainer != null) {
                mAdContainer.removeAllViews();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLogger.log(TAG + " -> ex :  " + e.getMessage());
        }
    }

    /**
     * With no presenter, or when mConfigTimedOut is already set (every config callback sets it),
     * the request is skipped and the flag is just marked; the user-config sync runs in both cases.
     */
    private void requestAppConfig() {
        try {
            if (mPresenter == null || mConfigTimedOut) {
                mConfigTimedOut = true;
            } else {
                mPresenter.loadAppConfig();
            }
            //同步配置
            new UserConfigSync(this).refreshAllConfig();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showPolicyQuitDialog() {
        if (policyQuitDialog == null) {
            policyQuitDialog = new PolicyQuitDialog(this, this);
            policyQuitDialog.setOnDismissListener(this::onPolicyQuitDismiss);
        }
        policyQuitDialog.show();
    }

    private void showPolicyRejectDialog() {
        if (policyRejectDialog == null) {
            policyRejectDialog = new PolicyRejectDialog(this, this);
            policyRejectDialog.setOnDismissListener(this::onPolicyRejectDismiss);
        }
        policyRejectDialog.show();
    }

    /**
     * Starts the chain of ad SDK setup once the ad keys have been stored.
     */
    @Override
    public void onAdKeysSaved() {
        LogUtils.logLocated("IC_SHOW_AD", TAG + " -> onReInitAdSdks");
        initTTAdSdk();
    }

    /**
     * A second refusal escalates from the reject dialog to the quit dialog.
     */
    @Override
    public void onRejectAgain() {
        showPolicyQuitDialog();
    }

    /**
     * The showXxxAd methods share one pattern: with nothing to show, no container, or the activity
     * finishing or destroyed, they fall through to enterMainActivity; otherwise they replace the
     * container's contents with the ad view and reveal the bottom splash image.
     */
    @Override
    void showVivoAd(View splashView) {
        try {
            LogUtils.logLocated("neil", " -> onVivoSplashAdLoaded");
            DebugLogger.log(TAG + " -> onVivoSplashAdLoaded");
            if (splashView == null || mAdContainer == null || isFinishing() || isDestroyed()) {
                enterMainActivity();
            } else {
                mAdContainer.removeAllViews();
                mAdContainer.addView(splashView);
                if (mSplashImageView != null) {
                    mSplashImageView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLogger.log(TAG + " -> ex : " + e.getMessage());
        }
    }

    /**
     * No ad view is added here; it only reveals the bottom image, and only while the activity is
     * alive.
     */
    @Override
    void afterGdtAdShow() {
        try {
            LogUtils.logLocated("neil", " -> onGDTSplashAdLoaded");
            if (!isFinishing() && !isDestroyed() && mSplashImageView != null) {
                mSplashImageView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCsjAd(CSJSplashAd splashAd) {
        try {
            LogUtils.logLocated("neil", TAG + " -> onTTSplashAdLoaded");
            DebugLogger.log(TAG + " -> onTTSplashAdLoaded");
            if (splashAd == null || mAdContainer == null || isFinishing() || isDestroyed()) {
                enterMainActivity();
            } else {
                View splashView = splashAd.getSplashView();
                // A View can have only one parent, so it is detached from any previous parent
                // first; addView would otherwise throw IllegalStateException.
                ViewAnimations.removeFromParent(splashView);
                mAdContainer.removeAllViews();
                mAdContainer.addView(splashView);
                if (mSplashImageView != null) {
                    mSplashImageView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLogger.log(TAG + " -> ex : " + e.getMessage());
        }
    }

    @Override
    void showInAppAd(InnerSplashView splashView) {
        try {
            LogUtils.logLocated("neil", TAG + " -> onInnerSplashAdLoaded");
            DebugLogger.log(TAG + " -> onInnerSplashAdLoaded");
            if (splashView == null || mAdContainer == null || isFinishing() || isDestroyed()) {
                enterMainActivity();
            } else {
                mAdContainer.removeAllViews();
                mAdContainer.addView(splashView);
                if (mSplashImageView != null) {
                    mSplashImageView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    void afterBaiduAdShow() {
        try {
            LogUtils.logLocated("neil", " -> onBaiduSplashAdLoaded");
            DebugLogger.log(TAG + " -> onBaiduSplashAdLoaded");
            if (!isFinishing() && !isDestroyed() && mSplashImageView != null) {
                mSplashImageView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    void showKuaishouAd(View ksView) {
        try {
            LogUtils.logLocated("neil", " -> onKsSplashAdLoaded");
            DebugLogger.log(TAG + " -> onKsSplashAdLoaded");
            if (ksView == null || mAdContainer == null || isFinishing() || isDestroyed()) {
                enterMainActivity();
            } else {
                mAdContainer.removeAllViews();
                mAdContainer.addView(ksView);
                if (mSplashImageView != null) {
                    mSplashImageView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLogger.log(TAG + " -> ex : " + e.getMessage());
        }
    }

    /**
     * Works as a two-step gate: when mCanJump is false or LoginChecker.check(100) fails, the call
     * only sets mCanJump to true and returns, so a later call is needed to leave. A restart launch
     * just finishes with a fade, first posting ResumePlayEvent if data_resume_play is set, instead
     * of opening a new screen.
     */
    @Override
    void enterMainActivity() {
        LogUtils.logLocated("neil", TAG + " -> processResult -> canJump:" + mCanJump);
        if (!mCanJump || !LoginChecker.check(100)) {
            mCanJump = true;
            return;
        }
        GuideConfig.getInstance().setPendingRefresh(mNotRepeatLaunch);
        LogUtils.logLocated("neil", TAG + " -> processResult -> mIsRestart:" + mIsRestart);
        if (mIsRestart) {
            LogUtils.logLocated("neil", TAG + " -> processResult -> 唤醒进入主页");
            if (getIntent().getBooleanExtra("data_resume_play", false)) {
                EventBusManager.getInstance().post(new ResumePlayEvent());
            }
            killMyself();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            cancelGlobalTimeOut();
            boolean hasUpdate = RuntimeConfig.getInstance().isUpdateAvailable();
            boolean isShowedPersonalized = PrefsStore.getInstance().getBoolean("sp_has_shown_personalized");
            boolean isShowedGuide = RuntimeConfig.getInstance().isGuideShown();
            boolean isShowedInterest = PrefsStore.getInstance().getBoolean("sp_has_shown_interst");
            // Order of choice: personalised page when an update is flagged and it was never shown,
            // else the interest picker when the guide was shown but the picker was not, else main;
            // e.g. update true, personalised shown, guide shown, interest not shown leads to
            // goToInterest.
            if(hasUpdate&&!isShowedPersonalized){
                goToPersonalized();
            }else if(isShowedGuide && !isShowedInterest){
                goToInterest();
            }else{
                goToMain();
            }
        }
    }

    /**
     * Each goTo method forwards the deep-link extras and finishes this activity only after
     * startActivity returns; if starting throws, the exception is printed and the splash stays
     * open.
     */
    private void goToInterest() {
        LogUtils.logLocated("neil", TAG + " -> goToInterest");
        try {
            Intent intent =new Intent(this, HomeCategorySelectActivity.class);
            intent.putExtra("data_video_id", videoId);
            intent.putExtra("data_land_uid", landUid);
            startActivity(intent);
            killMyself();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void goToMain() {
        LogUtils.logLocated("neil", TAG + " -> goToMain");
        try {
            Intent intent =new Intent(this, MainActivity.class);
            // Only the main screen is started with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("data_video_id", videoId);
            intent.putExtra("data_land_uid", landUid);
            startActivity(intent);
            killMyself();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void goToPersonalized() {
        LogUtils.logLocated("neil", TAG + " -> goToPersonalized");
        try {
            Intent intent =new Intent(this, PersonalizedActivity.class);
            intent.putExtra("data_video_id", videoId);
            intent.putExtra("data_land_uid", landUid);
            startActivity(intent);
            killMyself();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This, onError, showMessage and onSuccess share one sequence: mark the config step done,
     * cancel its timeout, then call handleEnter rather than wait for the timeout.
     */
    @Override
    public void onNetworkUnavailable() {
        LogUtils.logLocated("neil", TAG + " -> onNetError");
        mConfigTimedOut = true;
        ActivityLauncher.showToast(getString(R.string.request_erro));
        cancelConfigTimeOut();
        handleEnter();
    }

    /**
     * Arms the config timeout when the request begins; the result callbacks above and below cancel
     * it.
     */
    @Override
    public void onConfigRequestStart() {
        setRequestConfigTimeOut();
    }

    @Override
    public void onReject() {
        showPolicyRejectDialog();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Stores the agreement and clears the real-new-user flag, starts OAID, network-monitor and
     * cache setup, then defers startIniting by 100 ms.
     */
    @Override
    public void onAgree() {
        PrefsStore.getInstance().putBoolean("sp_show_permission_agreement", false);
        PrefsStore.getInstance().putBoolean("sp_is_real_new_user", false);
        OaidHelper.getInstance().init();
        NetworkMonitor.getInstance().init(getApplicationContext());
        DeviceInfo.getInstance().initOaid(BzSplashActivity::reportOaidAndActive);
        AppDelegate.getInstance().initCaches();
        ThreadUtils.postDelayed(this::startIniting, 100L);
    }


    /**
     * The callback value is ignored; runOnUiThread makes sure initSdksAndLoad runs on the main
     * thread whichever thread delivers the result.
     */
    @Override
    public void onResult(String oaidValue) {
        LogUtils.logLocated("neil", TAG + " -> callback");
        runOnUiThread(this::initSdksAndLoad);
    }

    @Override
    public void onQuit() {
        killMyself();
    }

    /**
     * A launch with the bzxx scheme, or while OrderState reports confirmed, finishes at once.
     * Otherwise it binds the ad container and bottom image, passes DeviceInfo.isOldUser(true) to
     * GuideConfig.setAdSwitch, and reads the launch extras (data_not_repeat_launch defaults to
     * true, data_restart to false) before the agreement check.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            if ("bzxx".equals(getIntent().getScheme()) || OrderState.getInstance().isConfirmed()){
                finish();
                return;
            }
            mAdContainer = (FrameLayout) findViewById(R.id.fl_ad_container);
            mSplashImageView = (ImageView) findViewById(R.id.iv_splash_bottom);
            // elapsedRealtime counts from boot, including deep sleep, so the stored value is only
            // comparable with readings from the same boot.
            SpUtils.putLong("sp_last_start_time", SystemClock.elapsedRealtime());
            boolean isNewUser = DeviceInfo.getInstance().isOldUser(true);
            LogUtils.logLocated("neil", TAG + " -> isNewUser ->  flag: " + isNewUser);
            GuideConfig.getInstance().setAdSwitch(isNewUser);

            Intent startIntent = this.getIntent();
            if (startIntent != null) {
                mNotRepeatLaunch = startIntent.getBooleanExtra("data_not_repeat_launch", true);
                mIsRestart = startIntent.getBooleanExtra("data_restart", false);
            }

            showPolicyIfNeeded();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    /**
     * Guarded so a call after routing has already finished the activity does not call finish
     * again.
     */
    public void killMyself() {
        try {
            LogUtils.logLocated("neil", TAG + " -> killMyself");
            DebugLogger.log(TAG + " -> killMyself");
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and shows the hint
     * instead of exiting.
     */
    private long lastBackPressTime = 0;

    /**
     * Example: a press at t shows the toast; a press at t+1500 ms finishes; a press at t+2500 ms
     * shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) { // 2000毫秒内按第二次返回键才退出
            ToastHelper.getInstance().showTextToastSafe("再按一次退出程序");
            lastBackPressTime = currentTime;
        } else {
            killMyself();
        }
    }

    @Override
    protected void onDestroy() {
        disposeAd();
        super.onDestroy();
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.logLocated("neil", TAG + " -> onNetError");
        mConfigTimedOut = true;
        ActivityLauncher.showToast(getString(R.string.request_erro));
        cancelConfigTimeOut();
        handleEnter();
    }

    @Subscriber
    public void onEventMainThread(SplashCompleteEvent event) {
        if (event != null) {
            completeSplash();
        }
    }

    /**
     * Re-requests config only when has_switch_background is set and the agreement no longer needs
     * showing; since every config callback sets mConfigTimedOut, after a first response
     * requestAppConfig skips the presenter and only reruns UserConfigSync.
     */
    @Override
    public void onRestart() {
        try {
            super.onRestart();
            LogUtils.logLocated("neil", TAG + " -> onRestart");
            boolean hasSwitchedBackground = SpUtils.getBoolean("has_switch_background");
            boolean hasReadAgreement = PrefsStore.getInstance().getBooleanOrDefault("sp_show_permission_agreement", true);
            if (hasSwitchedBackground && !hasReadAgreement) {
                requestAppConfig();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The config string is also used as the analytics profile id, but only once UMConfigure is
     * initialised, which prepareSplashAd does; before that the sign-in is skipped.
     */
    @Override
    public void onSuccess(String appConfig) {
        try {
            mConfigTimedOut = true;
            cancelConfigTimeOut();
            handleEnter();
            if (UMConfigure.isInit) {
                MobclickAgent.onProfileSignIn(appConfig);
            }
            DeviceIdentifier.getInstance().submitMarketData("query_config");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * System bars are hidden again each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ViewAnimations.hideSystemUi(this);
        }
    }

    /**
     * Removes message 3 to end the 10000 ms wait from initTTAdSdk, then sets up analytics and the
     * three other ad SDKs. sp_hide_ring_model is set only while sp_is_real_new_user reads true,
     * its default when never written; onAgree writes it false.
     */
    @Override
    public void prepareSplashAd() {
        try {
            LogUtils.logLocated("neil", TAG + " -> initSdks");
            if (mSplashHandler != null) {
                LogUtils.logLocated("neil", TAG + " -> removeMessages : MSG_INIT_TTSDK_TIME_OUT");
                mSplashHandler.removeMessages(3);
            }
            if (PrefsStore.getInstance().getBooleanOrDefault("sp_is_real_new_user", true)) {
                PrefsStore.getInstance().putBoolean("sp_hide_ring_model", true);
            }
            // 初始化Umeng
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
            String uid = DeviceInfo.getInstance().getUid();
            if (StringUtils.isNonBlank(uid)) {
                MobclickAgent.onProfileSignIn(uid);
            }
            AnalyticsTracker.track("action_start_up", "启动客户端");

            GdtAdInitializer.getInstance().init(getApplicationContext());
            KsAdInitializer.getInstance().init(getApplicationContext());
            BaiduAdInitializer.getInstance().init2(getApplicationContext());
            // Set last, so an exception in any SDK init above leaves mReadyToEnter false.
            mReadyToEnter = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the generated Dagger component with a SplashModule bound to this activity and injects
     * this activity's dependencies.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSplashComponent
                .builder()
                .appComponent(appComponent)
                .splashModule(new SplashModule(this))
                .build()
                .inject(this);
    }


    /**
     * Any presenter message is handled like a failed config request: it is toasted and entry
     * continues through handleEnter.
     */
    @Override
    public void showMessage(@NonNull String message) {
        mConfigTimedOut = true;
        LogUtils.logLocated("neil", TAG + " -> onNetError");
        ActivityLauncher.showToast(message);
        cancelConfigTimeOut();
        handleEnter();
    }
}
