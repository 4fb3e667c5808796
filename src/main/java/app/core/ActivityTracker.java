/*
 * Reacts to every activity lifecycle event in the app to drive relaunch and page-tracking
 * behaviour. When the main page is destroyed it records a home-key press time in PrefsStore. On
 * the next resume, handleResumeNavigation reads that time back and decides whether to send the
 * user through the splash screen again, clear the ad-guide flag or refresh the custom config.
 * Resume and pause also report page enter and exit logs, and creation of certain activities,
 * matched by simple class name, triggers a loading overlay or an analytics event.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.personalized.PersonalizedActivity;
import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.app.splash.BzSplashActivity;
import com.android.dmbz.xiu.app.webview.WebViewActivity;
import com.android.dmbz.xiu.dmbzui.activity.InCallWakeActivity;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;

import app.ad.CachedRewardAdManager;
import app.log.LogReporter;
import app.mobileorder.MobileOrderManager;
import app.util.LogUtils;
import app.util.PrefsStore;

import prefs.SpUtils;

import analytics.AnalyticsTracker;

/**
 * Activity生命周期追踪器 - 处理全局的Activity生命周期事件
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "ActivityTracker";


    /**
     * 主页销毁时记录退到后台的状态
     */
    private void handleHomeKeyReset() {
        // The whole body is wrapped so a PrefsStore or MobileOrderManager failure during
        // MainActivity teardown only prints a stack trace instead of crashing the destroy
        // callback.
        try {
            // Nothing is recorded unless "has_shown" is already true, so a main page destroyed
            // before that flag is set never arms the resume logic.
            boolean hasShown = PrefsStore.getInstance().getBoolean("has_shown");
            if (hasShown) {
                PrefsStore.getInstance().putBoolean("sp_need_show_ad_guide", true);
                MobileOrderManager.getInstance().resetPage();
                // The press time is written only when the flag is still false, so a second destroy
                // before the next resume keeps the first timestamp. handleResumeNavigation
                // measures from that first time and clears both keys afterwards.
                if (!PrefsStore.getInstance().getBoolean("key_pressed_home_key")) {
                    PrefsStore.getInstance().putBoolean("key_pressed_home_key", true);
                    // elapsedRealtime is used instead of wall-clock time so that changing the
                    // device clock does not change the measured interval.
                    PrefsStore.getInstance().putLong("key_pressed_home_time", SystemClock.elapsedRealtime());
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 恢复导航
     */
    private void handleResumeNavigation(Activity activity) {
        try {
            // These three activity types resume without consuming the home or exit flags. The
            // flags stay set and are handled by the next other activity that resumes.
            if (activity instanceof InCallWakeActivity || activity instanceof PersonalizedActivity
                    || activity instanceof WebViewActivity) {
                return;
            }
            boolean pressHome = PrefsStore.getInstance().getBooleanOrDefault("key_pressed_home_key", false);
            boolean pressExit = PrefsStore.getInstance().getBooleanOrDefault("key_pressed_exit_key", false);
            if (pressHome) {
                long pressTime = PrefsStore.getInstance().getLong("key_pressed_home_time");
                long interval = SystemClock.elapsedRealtime() - pressTime;
                // The splash activity only decides the ad-guide flag. For example, a press at
                // 100000 ms and a splash resume at 107000 ms gives 7000 > 6000, so
                // "sp_need_show_ad_guide" is turned off.
                if (activity instanceof BzSplashActivity) {
                    if (interval > 6000L) {
                        PrefsStore.getInstance().putBoolean("sp_need_show_ad_guide", false);
                    }
                } else {
                    // For example, a press at 100000 ms and a MainActivity resume at 120000 ms
                    // gives 20000 >= 15000. That opens the splash with data_restart true and
                    // data_resume_play true, while other activity types get data_resume_play
                    // false.
                    if (interval >= 15000L) {
                        boolean resumePlay = activity instanceof MainActivity || activity instanceof PlayerActivity;
                        Intent splashIntent = new Intent(activity, BzSplashActivity.class);
                        splashIntent.putExtra("data_restart", true);
                        splashIntent.putExtra("data_resume_play", resumePlay);
                        activity.startActivity(splashIntent);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        // Shorter absences keep the current page. If RuntimeConfig still has
                        // showAds set, that flag is cleared here and a custom-config reload may be
                        // started.
                        boolean showAds = RuntimeConfig.getInstance().isShowAds();
                        if (showAds) {
                            RuntimeConfig.getInstance().setShowAds(false);
                            int limit = PrefsStore.getInstance().getInt("query_custom_config_Limit");
                            // The counter persists in PrefsStore, so across all resumes at most
                            // three reloads are started: the stored values 0, 1 and 2 each pass
                            // and become 1, 2 and 3.
                            if (limit < 3) {
                                PrefsStore.getInstance().putInt("query_custom_config_Limit", ++limit);
                                new UserConfigSync(GlobalApp.getAppContext()).loadCustomConfig();
                            }
                        }
                    }
                }
                // Both home keys are reset after every home-flag branch, including the splash
                // branch and short absences, so one home press triggers at most one decision.
                PrefsStore.getInstance().putLong("key_pressed_home_time", 0L);
                PrefsStore.getInstance().putBoolean("key_pressed_home_key", false);
            } else if (pressExit) {
                Intent openIntent = new Intent(activity, BzSplashActivity.class);
                openIntent.putExtra("data_restart", true);
                openIntent.putExtra("data_not_repeat_launch", false);
                activity.startActivity(openIntent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                PrefsStore.getInstance().putBoolean("key_pressed_exit_key", false);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示加载中
     */
    private void showLoadingOverlay(Activity activity) {
        try {
            // Added on the window's root view so it covers the whole page. The Lottie view is
            // handed to CachedRewardAdManager so it can reach it later.
            View contentView = activity.getWindow().getDecorView().getRootView();
            if (contentView instanceof ViewGroup) {
                ViewGroup contentWrapper = (ViewGroup) contentView;
                // 使用XML布局
                View loadingView = View.inflate(activity, R.layout.layout_loading, null);
                // The animation is started before the view is attached, so it is already running
                // when the overlay first appears.
                LottieAnimationView lottieView = loadingView.findViewById(R.id.loading_lottie);
                lottieView.playAnimation();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                contentWrapper.addView(loadingView, lp);
                CachedRewardAdManager.getInstance().setLottieView(lottieView);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every lifecycle callback logs the activity's simple class name under the "alex" tag,
        // which gives a trace of the order in which pages move through their states.
        LogUtils.logLocated("alex", TAG + " -> onActivityCreated" + " -> " + activity.getClass().getSimpleName());
        // These activities are matched by simple class-name strings rather than instanceof, so a
        // renamed class or one shrunk to a different simple name no longer matches.
        if ("MobRewardVideoActivity".equals(activity.getClass().getSimpleName())) {
            showLoadingOverlay(activity);
        } else if ("H5PayActivity".equals(activity.getClass().getSimpleName())) {
            AnalyticsTracker.trackEvent("action_alipay_h5", "H5支付");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.logLocated("alex", TAG + " -> onActivityDestroyed" + " -> " + activity.getClass().getSimpleName());
        // Only MainActivity's destruction arms the home-key state. Destroying any other activity
        // leaves the flags untouched.
        if (activity instanceof MainActivity) {
            handleHomeKeyReset();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.logLocated("alex", TAG + " -> onActivityPaused" + " -> " + activity.getClass().getSimpleName());
        // Splash and WebView pages are left out of page_exit logging, and onActivityResumed leaves
        // the same two out of page_enter, so each logged page gets matching enter and exit
        // records.
        if (!BzSplashActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())
                && !WebViewActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_exit").buildProperties("page_name", activity.getClass().getSimpleName()));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Unlike the other callbacks, this body is fully wrapped, so a failure in logging,
        // navigation or analytics cannot break the resume of the activity.
        try {
            LogUtils.logLocated("alex", TAG + " -> onActivityResumed" + " -> " + activity.getClass().getSimpleName());
            if (!BzSplashActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())
                    && !WebViewActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("page_enter").buildProperties("page_name", activity.getClass().getSimpleName()));
            }
            // This runs after the page_enter log, so the enter record is saved even when this call
            // starts the splash activity on top of the page.
            handleResumeNavigation(activity);
            // The background flag is cleared on the first qualifying resume, so "action_front" is
            // reported once per return to the foreground. An InCallWakeActivity resume leaves the
            // flag set for the next page.
            if (SpUtils.getBoolean("has_switch_background") && !TextUtils.equals(activity.getClass().getSimpleName(), InCallWakeActivity.class.getSimpleName())) {
                SpUtils.putBoolean("has_switch_background", false);
                AnalyticsTracker.trackEvent("action_front", "唤醒客户端");
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.logLocated("alex", TAG + " -> onActivitySaveInstanceState" + " -> " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.logLocated("alex", TAG + " -> onActivityStarted" + " -> " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.logLocated("alex", TAG + " -> onActivityStopped" + " -> " + activity.getClass().getSimpleName());
        // 特定机型上该页面停止时手动结束
        if (TextUtils.equals(Build.MODEL, "V2241A") && "Stub_Standard_Portrait_Activity".equals(activity.getClass().getSimpleName())) {
            activity.finish();
        }
    }
}
