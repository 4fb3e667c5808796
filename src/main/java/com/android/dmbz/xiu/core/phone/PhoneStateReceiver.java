/*
 * Reacts to the system phone-state broadcast on devices where RomUtils.isEmui91() is false, and
 * shares the GuideConfig singleton and SpUtils preferences with CallStateListener. Ringing may
 * show a per-number video through InCallShowManager and marks the session as incoming. Off-hook
 * dismisses the video and records that the call was answered today. Idle reads those flags to
 * classify the call, resets them, opens InCallWakeActivity and posts a notification from the
 * thread pool.
 */
package com.android.dmbz.xiu.core.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import rom.RomUtils;

import app.util.ContactUtils;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ThreadUtils;
import app.util.VideoFileUtils;

import app.core.GuideConfig;

import app.notification.NotificationHelper;

import com.android.dmbz.xiu.dmbzui.activity.InCallWakeActivity;

import debug.DebugLogger;

import prefs.SpUtils;

import incall.InCallShowManager;

import common.TextChecks;

public class PhoneStateReceiver extends BroadcastReceiver {
    private String statusText;

    public static final String TAG = PhoneStateReceiver.class.getSimpleName();

    /**
     * Integer codes handed to InCallWakeActivity.startFromCall; both this receiver and
     * CallStateListener choose one when a call ends.
     */
    public enum CallType {
        CALL_IN_MISSED(0),
        CALL_IN_ANSWERED(1),
        CALL_OUT(2);
        private final int code;

        CallType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static void stopRinging() {
        InCallShowManager.getInstance().dismiss();
    }

    /**
     * The statusText parameter receives the idle title, which is the status plus the formatted
     * time, while the notification title is the contact name or the number itself.
     */
    private static void sendCallNotification(Context context, String phone, String statusText) {
        try {
            if (!RomUtils.isFuntouchOs()) {
                String name = ContactUtils.findNameByPhone(context, phone);
                if (TextUtils.isEmpty(name)) {
                    name = phone;
                }
                String title = name;
                NotificationHelper.showNotification(context, phone, title, statusText,
                        context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every state is ignored when phone is empty. An idle broadcast without a number therefore
     * neither resets GuideConfig nor opens the wake window.
     */
    private void onStateChanged(Context context, String phone, String state) {
        if (TextChecks.isNotEmpty(phone)) {
            LogUtils.logLocated(TAG, "onStateChanged -> state： " + state + ", incomingNumber: " + phone);
            DebugLogger.log(TAG + " -> onStateChanged -> state： " + state + ", incomingNumber: " + phone);

            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                LogUtils.logLocated(TAG, "onStateChanged -> EXTRA_STATE_RINGING");
                boolean blockInCallVideo = SpUtils.getBoolean("sp_block_incall_video", false);

                // The off-hook marker equals today only between off-hook and idle, so a call
                // ringing during another call shows no video. The guideLoaded check lets
                // CallStateListener's idle suppress the next ringing video here until this
                // receiver's own idle clears it.
                if (!RomUtils.isEmui91() &&
                        !SpUtils.getString("sp_phone_off_hook_ex").equals(DateUtils.formatDay(System.currentTimeMillis())) &&
                        !(RomUtils.isEmuiOrHonor() && blockInCallVideo) && !GuideConfig.getInstance().isGuideLoaded()) {
                    // The stripped number is used only for the video lookup and overlay; the wake
                    // activity and notification receive phone unchanged.
                    String number = phone.replace(" ", "");

                    String videoPath = VideoFileUtils.getIcShowVideoPath(context, number);
                    // A number with no video shows nothing, but the two session updates below
                    // still run so idle classifies the call correctly.
                    if (!TextUtils.isEmpty(videoPath) && InCallShowManager.getInstance().init(context)) {
                        InCallShowManager.getInstance().show(number, videoPath);
                    }
                }

                // These run for every ringing broadcast with a number, even when no video is
                // shown, so that idle classifies the call as incoming.
                GuideConfig.getInstance().setSessionGuideShown(true);
                GuideConfig.getInstance().setLastGuideTime(System.currentTimeMillis());
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                LogUtils.logLocated(TAG, "onStateChanged -> EXTRA_STATE_OFFHOOK");
                // Answering removes the overlay immediately, whereas idle removes it after a 500
                // ms delay.
                InCallShowManager.getInstance().dismiss();
                GuideConfig.getInstance().setGuideShownToday(true);
                GuideConfig.getInstance().setLastGuideTime(System.currentTimeMillis());

                SpUtils.putString("sp_phone_off_hook_ex", DateUtils.formatDay(System.currentTimeMillis()));
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                LogUtils.logLocated(TAG, "onStateChanged -> EXTRA_STATE_IDLE");
                GuideConfig.getInstance().setGuideLoaded(false);
                SpUtils.putString("sp_phone_off_hook_ex", "");

                ThreadUtils.postDelayed(PhoneStateReceiver::stopRinging, 500);

                int callType;
                // Trace: dialling out never rings, so sessionGuideShown stays false and the call
                // is CALL_OUT. Ringing followed by off-hook sets guideShownToday, giving
                // CALL_IN_ANSWERED. Ringing followed directly by idle gives CALL_IN_MISSED.
                if (!GuideConfig.getInstance().isSessionGuideShown()) {
                    statusText = "已拨电话";
                    callType = CallType.CALL_OUT.getCode();
                } else if (GuideConfig.getInstance().isGuideShownToday()) {
                    statusText = "已接电话";
                    callType = CallType.CALL_IN_ANSWERED.getCode();
                } else {
                    statusText = "未接电话";
                    callType = CallType.CALL_IN_MISSED.getCode();
                }

                // Both strings are built from lastGuideTime before resetGuideState runs.
                String summary = statusText + "   " + DateUtils.getTimeOfDayLabel(GuideConfig.getInstance().getLastGuideTime());
                String title = statusText + "   " + DateUtils.formatTime(GuideConfig.getInstance().getLastGuideTime());

                GuideConfig.getInstance().resetGuideState();

                if (SpUtils.getBoolean("sp_show_incall_wake_new", true) &&
                        SpUtils.getBoolean("sp_incall_wake_open_new", true)) {
                    InCallWakeActivity.startFromCall(context, phone, callType, summary);
                }

                ThreadUtils.executeOnPool(() -> sendCallNotification(context, phone, title));
            }
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The broadcast is ignored on isEmui91 devices, where CallStateListener handles
            // off-hook and idle. Any exception from the handling is printed and swallowed.
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction()) && !RomUtils.isEmui91()) {
                onStateChanged(context, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER), intent.getStringExtra(TelephonyManager.EXTRA_STATE));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
