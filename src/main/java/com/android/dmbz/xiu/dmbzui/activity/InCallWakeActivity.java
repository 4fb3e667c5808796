/*
 * Shows a reminder card at the bottom of the screen after a phone call. startFromCall looks up the
 * contact name, location and, for outgoing calls, whether the call connected, all on a pool
 * thread. About 1.5 seconds later it starts this activity with those values as extras. Answered
 * incoming calls get no card, and once an outgoing card has been shown, cards of the same kind are
 * no longer launched. The activity reads the extras, redoes the missing lookups off the UI thread,
 * asks the network for the location when it is still empty, and fills the views on the UI thread.
 * Tapping the card opens the splash screen, and the close icon finishes the activity.
 */
package com.android.dmbz.xiu.dmbzui.activity;

import com.jess.arms.di.component.AppComponent;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import rom.RomUtils;

import app.request.ResultCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.splash.BzSplashActivity;
import com.android.dmbz.xiu.core.phone.PhoneStateReceiver;
import com.android.dmbz.xiu.core.phone.PhoneStateReceiver.CallType;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseActivity;

import prefs.SpUtils;

import app.util.ThreadUtils;
import app.util.ContactUtils;

import app.network.ApiManager;

import text.StringUtils;

/**
 * 来电唤起页
 */
public class InCallWakeActivity extends BaseActivity {

    @BindView(R.id.cl_container)
    ConstraintLayout mLayoutContainer;

    @BindView(R.id.tv_incall_title)
    TextView mTvTitle;

    @BindView(R.id.tv_incall_info)
    TextView mTvInfo;

    @BindView(R.id.tv_incall_tip)
    TextView mTvTip;
    @BindView(R.id.tv_incall_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_incall_use)
    TextView mTvUse;

    /**
     * 是否来电已接听
     */
    private boolean mAnswered;

    /**
     * 来电号码
     */
    private String mPhone;

    /**
     * 来电姓名
     */
    private String mTitle;

    /**
     * This holds the location text shown after the time. It becomes an empty string when the
     * network lookup fails.
     */
    private String mLocation;
    /**
     * The time string comes from startFromCall unchanged and is only ever concatenated into the
     * info line.
     */
    private String mTime;

    /**
     * This is one of the PhoneStateReceiver.CallType codes and selects the variant that
     * showCallInfo displays.
     */
    private int mCallType;

    /**
     * Both are set by showCallInfo to describe the variant that was shown.
     */
    private String mAction, mActionDesc;

    /**
     * This main-looper handler carries only the auto-close timer, so onDestroy can cancel it by
     * clearing all of the handler's messages.
     */
    private final Handler mAutoCloseHandler = new Handler(Looper.getMainLooper());

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_incall_wake;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The window is styled first, then the extras are read, which also starts the background
        // lookup, and then the timer is set.
        setupWindow();
        readIntentExtras();
        scheduleAutoClose();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }


    /**
     * Docks the window at the bottom and makes the decor and status bar transparent. Any failure
     * is only logged, so the card still shows with the default styling.
     */
    private void setupWindow() {
        try {
            this.getWindow().setGravity(Gravity.BOTTOM);
            this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            this.getWindow().getDecorView().setBackgroundColor(getResources()
                    .getColor(R.color.transparent));
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    private void readIntentExtras() {
        try {
            // When the extra is absent the call counts as answered. For outgoing calls
            // resolveCallInfo overwrites this value anyway.
            mAnswered = getIntent().getBooleanExtra("data_answered", true);
            mPhone = getIntent().getStringExtra("data_phone");
            mTitle = getIntent().getStringExtra("data_title");
            mLocation = getIntent().getStringExtra("data_location");
            mTime = getIntent().getStringExtra("data_time");
            // A missing call type falls back to a missed incoming call.
            mCallType = getIntent().getIntExtra("data_call_type",
                    PhoneStateReceiver.CallType.CALL_IN_MISSED.getCode());

            // resolveCallInfo writes mAnswered, mTitle and mLocation on a pool thread. Every view
            // update it triggers is posted back with runOnUiThread.
            ThreadUtils.executeOnPool(this::resolveCallInfo);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void finishActivity() {
        try {
            // This guard makes repeated requests harmless: the timer, the close icon and
            // openSplashAndFinish can all arrive here, but only a live activity finishes and plays
            // the fade.
            if (!this.isFinishing() && !this.isDestroyed()) {
                this.finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @OnClick({R.id.cl_container, R.id.tv_incall_use, R.id.iv_incall_close})
    public void onClick(View view) {
        // Tapping the card or the use button opens the splash screen. The close icon goes through
        // onBackPressed, which only finishes.
        switch (view.getId()) {
            case R.id.cl_container:
            case R.id.tv_incall_use:
                openSplashAndFinish();
                break;
            case R.id.iv_incall_close:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 后台查询通话信息，1.5 秒后弹出提醒页
     */
    public static void startFromCall(final Context context, final String phone, final int callType,
                                     final String time) {
        // An answered incoming call returns before any lookup or scheduling, so no card is shown
        // for it.
        if (callType == CallType.CALL_IN_ANSWERED.getCode()) {
            return;
        }
        // These one-element arrays let the two lambdas share results: the pool task fills them and
        // the delayed task reads them. Whatever the lookup has not filled within 1.5 seconds is
        // read as null.
        final Boolean[] answered = new Boolean[1];
        final String[] title = new String[1];
        final String[] location = new String[1];
        ThreadUtils.executeOnPool(() -> loadCallDetails(callType, answered, phone, title, context, location));
        ThreadUtils.postDelayed(() -> launchWakeActivity(context, phone, callType, answered, title, location, time), 1500L);
    }

    /**
     * Only outgoing calls check whether the call connected. If a lookup throws, the slots after it
     * stay null. For example, a failing name lookup also leaves the location null.
     */
    private static void loadCallDetails(int callType, Boolean[] answered, String phone, String[] title, Context context, String[] location) {
        try {
            if (callType == CallType.CALL_OUT.getCode()) {
                answered[0] = ContactUtils.isConnectedOutgoingCall(phone);
            }
            title[0] = ContactUtils.findNameByPhone(context, phone);
            location[0] = ContactUtils.findLocationByPhone(context, phone);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static void launchWakeActivity(Context context, String phone, int callType, Boolean[] answered, String[] title, String[] location, String time) {
        try {
            Intent starter = new Intent(context, InCallWakeActivity.class);
            starter.putExtra("data_phone", phone);
            // run starts as true. Only an outgoing call whose connected state is known can
            // suppress the launch.
            boolean run = true;
            if (callType == CallType.CALL_OUT.getCode()) {
                if (answered.length > 0 && answered[0] != null) {
                    starter.putExtra("data_answered", answered[0]);
                    // 同类去电提醒只弹出一次
                    String key = "key_call_out" + (answered[0] ? "_answer" : "_miss");
                    // For example, a connected outgoing call uses key_call_out_answer. Once
                    // showCallInfo has stored that key, later connected outgoing calls are not
                    // launched, while unanswered ones still show until key_call_out_miss has been
                    // stored.
                    run = !SpUtils.contains(key);
                }
            }
            if (title.length > 0) {
                // A null title is still put here. The activity then reads null and resolveCallInfo
                // looks the name up again.
                starter.putExtra("data_title", title[0]);
            }
            if (location.length > 0) {
                starter.putExtra("data_location", location[0]);
            }
            starter.putExtra("data_call_type", callType);
            starter.putExtra("data_time", time);
            // NEW_TASK is required because the context may not be an activity, and starting an
            // activity from a non-activity context needs that flag.
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (run) {
                context.startActivity(starter);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void updateViews() {
        showCallInfo(mPhone, mTitle, mLocation, mTime, mCallType);
    }

    /**
     * Runs on a pool thread. It refreshes the connected state for outgoing calls and fills the
     * name only when the extras carried none. The view update is posted at once when a location is
     * known; otherwise it waits for the network lookup.
     */
    private void resolveCallInfo() {
        try {
            if (mCallType == CallType.CALL_OUT.getCode()) {
                mAnswered = ContactUtils.isConnectedOutgoingCall(mPhone);
            }
            if (StringUtils.isEmpty(mTitle)) {
                mTitle = ContactUtils.findNameByPhone(GlobalApp.getAppContext(), mPhone);
            }
            // If the location is already known the views are filled at once. Otherwise they wait
            // for the network reply, and on error they are filled without a location.
            if (StringUtils.isNotEmpty(mLocation)) {
                runOnUiThread(this::updateViews);
            } else {
                queryContactInfo(mPhone);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A non-empty successful reply becomes the location and refreshes the views. An empty
     * successful reply changes nothing, so showCallInfo is not called and the views stay as the
     * layout left them.
     */
    private void queryContactInfo(String phone) {
        new ApiManager().submitRequest(new BaseReq(0, phone), new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (StringUtils.isNotEmpty(response)) {
                    mLocation = response;
                    runOnUiThread(this::refreshViews);
                }
            }

            private void refreshViews() {
                showCallInfo(mPhone, mTitle, mLocation, mTime, mCallType);
            }

            @Override
            public void onError(String message) {
                // After an error the location is cleared, so the info line shows the time followed
                // by three spaces and nothing else.
                mLocation = "";
                runOnUiThread(this::refreshViews);
            }
        });
    }

    /**
     * Chooses the text, colour and icon from the call type, and for outgoing calls from mAnswered.
     * The defaults are the red colour and the missed-call icon. A type other than missed incoming
     * or outgoing leaves info, tag and desc empty. For example, a connected outgoing call at
     * "12:30" with location "Beijing" shows "12:30   Beijing" in green with the outgoing icon.
     */
    private void showCallInfo(String phone, String title, String location, String time, int type) {
        try {
            String info = "", tag = "", desc = "";
            int color = getResources().getColor(R.color.color_ff4a4a);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_incall_miss);
            if (mLayoutContainer != null) {
                mLayoutContainer.setVisibility(View.VISIBLE);
            }
            // The title shows the contact name when there is one, otherwise the number. If both
            // are empty, the text from the layout stays.
            if (mTvTitle != null) {
                if (StringUtils.isNotEmpty(title)) {
                    mTvTitle.setText(title);
                } else {
                    if (StringUtils.isNotEmpty(phone)) {
                        mTvTitle.setText(phone);
                    }
                }
            }
            // A missed incoming call splits into a known contact or a stranger, depending on
            // whether a name was found.
            if (type == CallType.CALL_IN_MISSED.getCode()) {
                if (StringUtils.isNotEmpty(title)) {
                    info = time + "   " + location;
                    tag = "您的熟人来电话了，可惜您错过了";
                    desc = "设置专属来电秀，重要电话不错过";
                    mAction = "action_incall_miss_contact";
                    mActionDesc = "未接-已创建联系人来电提醒弹框";
                } else {
                    info = time + "   " + location;
                    tag = "没有保存的电话号码，可能是陌生人来电";
                    desc = "点击使用来电秀，区分陌生号码";
                    mAction = "action_incall_miss_stranger";
                    mActionDesc = "未接-未创建联系人来电提醒弹框";
                }
            } else if (type == CallType.CALL_OUT.getCode()) {
                if (mAnswered) {
                    info = time + "   " + location;
                    tag = "世界上最幸福的事就是，我给你打电话，你随时都在";
                    desc = "设置专属来电秀，让来电更有爱";
                    color = getResources().getColor(R.color.color_11b428);
                    drawable = getResources().getDrawable(R.mipmap.icon_incall_out);
                    mAction = "action_outgoing_answer";
                    mActionDesc = "已拨-接听来电提醒弹框";
                    SpUtils.putBoolean("key_call_out_answer", true); //已拨-接听，记录已弹出，之后不再弹出
                } else {
                    info = time + "   " + location;
                    tag = "您的电话没有被接听，可以等他忙完回拨哦";
                    desc = "设置专属来电秀，等他回拨不错过";
                    drawable = getResources().getDrawable(R.mipmap.icon_incall_out);
                    mAction = "action_outgoing_miss";
                    mActionDesc = "已拨-未接听来电提醒弹框";
                    SpUtils.putBoolean("key_call_out_miss", true); //已拨-未接听，记录已弹出，之后不再弹出
                }
            }
            if (mTvInfo != null) {
                mTvInfo.setText(info);
                mTvInfo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            if (mTvTip != null) {
                mTvTip.setText(tag);
                mTvTip.setTextColor(color);
            }
            if (mTvDesc != null) {
                mTvDesc.setText(desc);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // Back only finishes with the fade, the same path the close icon takes.
            finishActivity();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the handler stops the pending auto-close from firing once the activity is gone.
        mAutoCloseHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 特定机型上一小时后自动关闭
    private void scheduleAutoClose() {
        // SDK_INT > P means API 29 and above, so the timer is only scheduled on that model running
        // those versions.
        if (RomUtils.isModelPchm10() && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            mAutoCloseHandler.postDelayed(this::finishActivity, 60 * 60 * 1000L);
        }
    }

    private void openSplashAndFinish() {
        try {
            // The splash activity is started directly first. If that throws, the package's launch
            // intent is used instead, and it can be null. The activity finishes in every case,
            // because finishActivity sits outside both try blocks.
            try {
                Intent starter = new Intent(this, BzSplashActivity.class);
                starter.putExtra("data_not_repeat_launch", false);
                startActivity(starter);
            } catch (Throwable ignored) {
                Intent starter = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (starter != null) {
                    starter.putExtra("data_not_repeat_launch", false);
                    startActivity(starter);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        finishActivity();
    }
}
