/*
 * The main settings screen, with five switches: push, in-call wake, default dialer, personalized
 * recommendations and teen mode. initData draws each icon from its stored value, or for the dialer
 * switch from whether the app is the default dialer, and may hide the dialer and wake rows.
 * onViewClicked toggles the stored boolean for the clicked row. The dialer row instead asks the
 * system to change the default dialer, and request code 3 makes onActivityResult redraw that
 * switch. The teen mode row also posts a TeenModeRefreshEvent and closes the screen.
 */
package com.android.dmbz.xiu.app.setting;

import com.jess.arms.di.component.AppComponent;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.LogReporter;
import rom.RomUtils;
import app.util.PrefsStore;
import app.util.ViewAnimations;

import accessibility.actions.AccessibilityController;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.log.LogEnums;
import com.android.dmbz.xiu.model.req.PersonalizedLogSaveReq;
import com.nordedor.xiu.R;

import prefs.SpUtils;

import event.TeenModeRefreshEvent;

import org.simple.eventbus.EventBus;

import analytics.AnalyticsTracker;

public class SettingActivity extends BaseBzShowActivity {

    @BindView(R.id.switch_push)
    ImageView mIvSwitchPush;

    @BindView(R.id.switch_wake)
    ImageView mIvSwitchWake;

    @BindView(R.id.switch_call)
    ImageView mIvSwitchCall;

    @BindView(R.id.switch_personalized)
    ImageView mIvSwitchPersonalized;

    @BindView(R.id.switch_teen_mode)
    ImageView mIvSwitchTeenMode;

    /**
     * The package sent with the change-default-dialer request; it is set just before each request.
     */
    String dialerPackage;

    @BindView(R.id.rl_change_call)
    RelativeLayout mLayoutCall;

    @BindView(R.id.rl_incall_wake)
    RelativeLayout mLayoutWake;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle data) {
        super.initData(data);
        // The dialer row's visibility is only set when isColorOsAndroid7To8 is true. Within that
        // branch the row is hidden only when isFuntouchOs is also true, the accessibility
        // permission check passes and the app is not the default dialer; every other case shows
        // it.
        if (RomUtils.isColorOsAndroid7To8()) {
            if (RomUtils.isFuntouchOs() && AccessibilityController.getInstance().checkPermission()) {
                if (!ViewAnimations.isDefaultDialer(GlobalApp.getAppContext())) {
                    mLayoutCall.setVisibility(View.GONE);
                } else {
                    mLayoutCall.setVisibility(View.VISIBLE);
                }
            } else {
                mLayoutCall.setVisibility(View.VISIBLE);
            }
        }

        // 来电唤醒设置项是否显示，默认显示
        boolean selfOnOff=SpUtils.getBoolean("sp_show_incall_wake_new",true);

        // While the wake row is hidden, its switch icon stays as the layout draws it.
        if (!selfOnOff){
            mLayoutWake.setVisibility(View.GONE);
        }else {
            setSwitchImage(mIvSwitchWake, SpUtils.getBoolean("sp_incall_wake_open_new", true));
        }

        // Read live rather than from a preference, so it shows the system's current default dialer
        // each time the screen opens.
        setSwitchImage(mIvSwitchCall, ViewAnimations.isDefaultDialer(GlobalApp.getAppContext()));
        setSwitchImage(mIvSwitchPush, SpUtils.getBoolean("sp_accept_push", true));
        setSwitchImage(mIvSwitchPersonalized, SpUtils.getBoolean("sp_enable_personalized", true));
        // Teen mode is kept in PrefsStore, not SpUtils, so its read here and its toggle below must
        // both use PrefsStore.
        setSwitchImage(mIvSwitchTeenMode, PrefsStore.getInstance().getBooleanOrDefault("sp_is_teen_mode", false));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    private void setSwitchImage(ImageView iv, boolean on) {
        if (iv == null) {
            return;
        }
        iv.setImageResource(on ? R.drawable.icon_btn_open : R.drawable.icon_btn_close);
    }

    @OnClick({com.nordedor.xiu.R.id.iv_back, com.nordedor.xiu.R.id.tv_change_call, com.nordedor.xiu.R.id.tv_incall_wake, com.nordedor.xiu.R.id.tv_accept_push,
            com.nordedor.xiu.R.id.tv_personalized, com.nordedor.xiu.R.id.tv_teen_mode})
    public void onViewClicked(View view) {
        boolean openIt;
        switch (view.getId()) {
            case com.nordedor.xiu.R.id.iv_back:
                finish();
                break;

            case R.id.tv_teen_mode:
                 // Analytics receives the new state as its label: when openIt is true the switch
                 // is being turned off, so "关闭" is sent.
                 openIt = PrefsStore.getInstance().getBooleanOrDefault("sp_is_teen_mode", false);
                PrefsStore.getInstance().putBoolean("sp_is_teen_mode", !openIt);

                setSwitchImage(mIvSwitchTeenMode, !openIt);
                AnalyticsTracker.onEvent("action_teen_mode_click", openIt ? "关闭": "打开");
                // The event is tagged with MainActivity's simple name and posted before finish, so
                // it goes out even though this screen closes right away.
                EventBus.getDefault().post(new TeenModeRefreshEvent(MainActivity.class.getSimpleName()));
                this.finish();
                break;

            case R.id.tv_accept_push:
                openIt = SpUtils.getBoolean("sp_accept_push", true);
                SpUtils.putBoolean("sp_accept_push", !openIt);
                setSwitchImage(mIvSwitchPush, !openIt);
                break;

            case R.id.tv_incall_wake:
                openIt = SpUtils.getBoolean("sp_incall_wake_open_new", true);
                SpUtils.putBoolean("sp_incall_wake_open_new", !openIt);
                setSwitchImage(mIvSwitchWake, !openIt);

                break;

            case R.id.tv_change_call:
                // ACTION_CHANGE_DEFAULT_DIALER needs API 23, so on older releases this click does
                // nothing.
                if (Build.VERSION.SDK_INT >= 23) {
                    Context context = GlobalApp.getAppContext();
                    // When the app already is the default dialer, the request names a system
                    // dialer package, which one depending on isFuntouchOs. Otherwise it names this
                    // app's own package.
                    if(ViewAnimations.isDefaultDialer(context)) {
                        if(RomUtils.isFuntouchOs()) {
                            dialerPackage = "com.android.dialer";
                        } else {
                            dialerPackage = "com.android.contacts";
                        }
                    } else {
                        dialerPackage = context.getPackageName();
                    }
                    Intent intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                    intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, dialerPackage);
                    // Request code 3 is the value onActivityResult uses to redraw the dialer
                    // switch when the system dialog returns.
                    startActivityForResult(intent, 3);
                }
                break;

            case R.id.tv_personalized:
                openIt = SpUtils.getBoolean("sp_enable_personalized", true);
                SpUtils.putBoolean("sp_enable_personalized", !openIt);
                setSwitchImage(mIvSwitchPersonalized, !openIt);

                String sKeyword = "";
                // The logged type describes the new state: if openIt was true, recommendations are
                // now off and 关闭个性化推荐 is logged.
                LogEnums.PERSONALIZED_OP_TYPE opType = openIt ? LogEnums.PERSONALIZED_OP_TYPE.关闭个性化推荐 : LogEnums.PERSONALIZED_OP_TYPE.开启个性化推荐;
                saveOpLog(sKeyword, opType);

                break;
        }
    }

    /**
     * Wraps the operation type's integer value and the keyword in a PersonalizedLogSaveReq and
     * hands it to LogReporter.
     */
    private void saveOpLog(String sKeytxt, LogEnums.PERSONALIZED_OP_TYPE opType) {
        int nType = opType.getValue();
        PersonalizedLogSaveReq req = new PersonalizedLogSaveReq(nType, sKeytxt);
        LogReporter.getInstance().savePersonalizedLog(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws for any resultCode, because the switch shows the actual default dialer rather
        // than the choice made in the dialog.
        if (requestCode == 3) {
            setSwitchImage(mIvSwitchCall, ViewAnimations.isDefaultDialer(GlobalApp.getAppContext()));
        }
    }
}
