/*
 * Hosts video playback by placing one of three play fragments into a single container, chosen from
 * intent extras. Back presses, activity results and membership pay results are routed to whichever
 * fragment sits in that container, looked up again each time. Opening the screen pushes its page
 * name to the log reporter and finish pops it; leaving finishes the activity first and tears down
 * the fragment's view shortly after.
 */
package com.android.dmbz.xiu.app.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import callback.DialogCallback;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.play.funny.FunnyPlayFragment;
import com.android.dmbz.xiu.app.play.panorama.PanoramaPlayFragment;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetCallBackType;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.umeng.socialize.UMShareAPI;

import app.ads.AdConfigManager;

import app.ad.CachedRewardAdManager;

import app.core.RingSetManager;
import app.core.RingtoneSetter;

import app.core.RuntimeConfig;
import app.core.GuideConfig;

import event.MessageEvent;

import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import app.util.ActivityUtils;
import app.util.DateUtils;
import app.util.DeviceInfo;
import app.util.PrefsStore;
import app.util.ThreadUtils;

import app.pay.WebPayPresenter;

import common.ToastUtils;

import com.jess.arms.di.component.AppComponent;

/**
 * @Description 视频播放中心
 */
public final class PlayerActivity extends BaseBzShowActivity {

    /**
     * Set from the gravity extra; when this and the amuse flag are both true, the gravity fragment
     * wins because it is tested first.
     */
    private boolean isGravityMode;
    private boolean isAmuseMode;
    /**
     * Refreshed from the fragment container before each use, so it is only as current as the last
     * back press, activity result or pay callback.
     */
    private Fragment currentFragment;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_tcvod_player;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * On API 23 and above the status bar is made transparent and content is laid out behind it;
     * Context.getColor needs that level. Any failure is only logged so the screen still opens.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //状态栏透明
                window.setStatusBarColor(getColor(R.color.transparent));
                //布局延伸到状态栏下方
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The page name pushed here is popped again in finish, keeping the log reporter's page
        // stack balanced.
        String pageName = this.getIntent().getStringExtra("data_ev_path");
        LogReporter.getInstance().pushPage(pageName);
        isGravityMode = this.getIntent().getBooleanExtra("data_is_gravity", false);
        isAmuseMode = this.getIntent().getBooleanExtra("data_is_amuse", false);
        // The two flags must be read before this call, since it decides from them which fragment
        // to load.
        showPlayFragment();

        // The reward ad is requested only for a verified device, when the new-user reward video is
        // enabled, and when DateUtils.tryIncrementDailyCount, given a key built from the prefix
        // and the ad type with argument 1, returns true.
        if (DeviceInfo.checkVerified()) {
            if (AdConfigManager.getInstance().isNewUserRewardVideoEnabled()) {
                EnumAdShowType type = EnumAdShowType.新用户特权弹窗激励视频;
                if (DateUtils.tryIncrementDailyCount("reward_has_shown_time" + type, 1)) {
                    CachedRewardAdManager.getInstance().requestRewardAd(this, type.getCode());
                }
            }
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    // 退出播放页面，进行资源回收
    private void exitPlayer() {
        // Schedules the view teardown first and then finishes, so the 200 ms delay elapses after
        // finish has been called.
        finishDelayed();
        finish();
    }

    // 延迟回收资源
    private void finishDelayed() {
        PlayerActivity activity = this;
        // The delayed task calls onDestroyView on the cached fragment and then drops the
        // reference.
        ThreadUtils.postDelayed(() -> {
            activity.destroyCurrentFragmentView();
        }, 200);
    }

    /* 加载不同样式的播放页面 */
    private void showPlayFragment() {
        // Each branch replaces the container content and passes the intent extras unchanged as
        // fragment arguments; committing with state loss allowed keeps the commit from throwing if
        // state was already saved.
        if (isGravityMode) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment playFragment = new PanoramaPlayFragment();
            playFragment.setArguments(this.getIntent().getExtras());
            fragmentTransaction.replace(R.id.fragment_container, playFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else if (isAmuseMode) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment playFragment = new FunnyPlayFragment();
            playFragment.setArguments(this.getIntent().getExtras());
            fragmentTransaction.replace(R.id.fragment_container, playFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment playFragment = new ImmersionPlayFragment();
            Bundle bundle = this.getIntent().getExtras();
            playFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fragment_container, playFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * An exit event from the event bus finishes this activity unless ActivityUtils reports it as
     * invalid; any error is only logged.
     */
    @Subscriber
    public void onEventMainThread(MessageEvent event) {
        try {
            if (event != null && event.isExit()) {
                if (!ActivityUtils.isActivityInvalid(this)) {
                    finish();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * For the immersion fragment, a showing ad, the music change dialog and finishing with
     * favorites each consume the press, checked in that order; otherwise the collect tab sets
     * RESULT_OK before exiting. The panorama fragment gets its own back handling and favorite-tab
     * result, and any other fragment exits at once. An exception also ends in exitPlayer, so a
     * failed check still leaves the screen.
     */
    @Override
    public void onBackPressed() {
        try {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (currentFragment instanceof ImmersionPlayFragment) {
                ImmersionPlayFragment immersionPlayFragment = (ImmersionPlayFragment) currentFragment;
                if (immersionPlayFragment.dismissAdIfShowing())
                    return;

                if (immersionPlayFragment.showMusicChangeDialog())
                    return;

                if (immersionPlayFragment.finishWithFavorites())
                    return;

                if (immersionPlayFragment.isCollectTab())
                    setResult(Activity.RESULT_OK);

            } else if (currentFragment instanceof PanoramaPlayFragment) {
                PanoramaPlayFragment panoramaPlayFragment = (PanoramaPlayFragment) currentFragment;
                if (panoramaPlayFragment.onBackPressed())
                    return;

                if (panoramaPlayFragment.isFavoriteTab())
                    setResult(Activity.RESULT_OK);
            }
            exitPlayer();
        } catch (Throwable e) {
            e.printStackTrace();
            exitPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Every result is passed to UMShareAPI first, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 996 clears the shown-on-home guide flag and applies the ring, then returns.
        if (requestCode == 996) {
            GuideConfig.getInstance().setShownOnHome(false);
            RingtoneSetter.getInstance().applyRing();
            return;
        }

        // Request code 997 sets that flag and starts a ring set with argument -2; success and
        // result callbacks reach only an immersion fragment, and dismiss does nothing.
        if (requestCode == 997) {
            GuideConfig.getInstance().setShownOnHome(true);
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            RingSetManager.getInstance().doSetRing(-2, new DialogCallback() {
                @Override
                public void onSetSuccess(int set_id) {
                    if (currentFragment instanceof ImmersionPlayFragment) {
                        ((ImmersionPlayFragment) currentFragment).onSetSuccess(set_id);
                    }
                }

                @Override
                public void onSetRingResult(Boolean value) {
                    if (currentFragment instanceof ImmersionPlayFragment) {
                        ((ImmersionPlayFragment) currentFragment).onSetResult(value);
                    }
                }

                @Override
                public void dismiss() {

                }
            });
        }

        // Request code 995 reads the stored mobile and age type and waits for the web payment
        // result; the age type becomes the scene passed to handlePayCallback.
        if (requestCode == 995) {
            String mobile = PrefsStore.getInstance().getString("mobile");
            int classify = RuntimeConfig.getInstance().getAgeType();
            new WebPayPresenter(mobile, classify, this, status -> handlePayCallback(classify, status)).waitAndFinish();
        }
    }

    /* 会员购买回调 */
    private void handlePayCallback(int scene, Integer status) {
        // 取消购买
        if (status == EnumWebPayStatus.取消.getCode()) {
            // EnumWebPayStatus.取消 posts a watch-ad event carrying the scene, EnumWebPayStatus.強制签约
            // only shows a toast, and any other status sends a handle-click callback with an empty
            // argument array to whichever of the three fragment types is in the container.
            EventBusManager.getInstance().post(new WatchAdEvent(scene));
        } else if (status == EnumWebPayStatus.强制签约.getCode()) {
            ToastUtils.show("点击设置进入支付宝页面,点击同意协议再来试试吧");
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (currentFragment instanceof ImmersionPlayFragment) {
                ((ImmersionPlayFragment) currentFragment).onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
            } else if (currentFragment instanceof FunnyPlayFragment) {
                ((FunnyPlayFragment) currentFragment).onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
            } else if (currentFragment instanceof PanoramaPlayFragment) {
                ((PanoramaPlayFragment) currentFragment).onCallBack(EnumVideoSetCallBackType.HandleClick.getCode(), new Integer[0]);
            }
        }
    }

    /* 释放当前Fragment资源 */
    private void destroyCurrentFragmentView() {
        // Runs 200 ms after exitPlayer; does nothing when no fragment was cached, and clears the
        // reference so the fragment is not held afterwards.
        try {
            if (currentFragment != null) {
                currentFragment.onDestroyView();
                currentFragment = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the share SDK and pops the page pushed in initData; this runs on every finish,
     * including the exit-event path.
     */
    @Override
    public void finish() {
        super.finish();
        UMShareAPI.get(this).release();
        LogReporter.getInstance().popPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
