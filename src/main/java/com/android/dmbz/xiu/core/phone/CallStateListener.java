/*
 * Registers for TelephonyManager call-state callbacks and runs a ringing, off-hook and idle flow
 * alongside PhoneStateReceiver, sharing the GuideConfig singleton and SpUtils preferences with it.
 * startListening must be called after construction, and the stored Context is used both for
 * registration and for local broadcasts. On devices where RomUtils.isEmui91() is true, where the
 * receiver ignores broadcasts, this listener also records off-hook and opens the post-call wake
 * window at idle. On other devices it shows the ringing video and updates the shared flags. The
 * public static ringing and offHook fields expose the current state and can be read from anywhere.
 */
package com.android.dmbz.xiu.core.phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import rom.RomUtils;

import app.util.ContactUtils;
import app.util.DateUtils;
import app.util.LogUtils;
import text.StringUtils;
import app.util.ThreadUtils;
import app.util.VideoFileUtils;

import app.core.GuideConfig;

import app.notification.NotificationHelper;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.dmbzui.activity.InCallWakeActivity;

import debug.DebugLogger;

import prefs.SpUtils;

import incall.InCallShowManager;

public class CallStateListener extends PhoneStateListener {

    public static final String TAG = "CallStateListener";

    /**
     * Set true at RINGING and cleared at OFFHOOK or IDLE. offHook is set at OFFHOOK and cleared
     * only at IDLE.
     */
    public static boolean ringing;
    public static boolean offHook;
    private Context context;

    public CallStateListener(Context context) {
        this.context = context;
    }

    private static void stopRinging() {
        InCallShowManager.getInstance().dismiss();
    }

    /**
     * Shows the contact name, or the raw number when no name is found, with statusText as the body
     * and this app's launch intent as the tap target. It does nothing on Funtouch OS or when the
     * package manager is null.
     */
    private static void sendCallNotification(Context context, String phone, String statusText) {
        try {
            if (!RomUtils.isFuntouchOs()) {
                String name = ContactUtils.findNameByPhone(context, phone);
                if (TextUtils.isEmpty(name)) {
                    name = phone;
                }
                String title = name;
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    NotificationHelper.showNotification(context, phone, title, statusText,
                            packageManager.getLaunchIntentForPackage(context.getPackageName()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Classifies the finished call from flags set earlier in the same session. A call that never
     * rang leaves sessionGuideShown false, giving CALL_OUT. A call that rang and then went
     * off-hook has guideShownToday set, giving CALL_IN_ANSWERED. A call that rang and went
     * straight to idle gives CALL_IN_MISSED.
     */
    private void showWakeWindow(Context context, String phone) {
        try {
            DebugLogger.log(TAG + " -> showWakeWindow -> phone : " + phone);

            String statusText;
            int callType;
            if (!GuideConfig.getInstance().isSessionGuideShown()) {
                statusText = "已拨电话";
                callType = PhoneStateReceiver.CallType.CALL_OUT.getCode();
            } else if (GuideConfig.getInstance().isGuideShownToday()) {
                statusText = "已接电话";
                callType = PhoneStateReceiver.CallType.CALL_IN_ANSWERED.getCode();
            } else {
                statusText = "未接电话";
                callType = PhoneStateReceiver.CallType.CALL_IN_MISSED.getCode();
            }

            String summary = statusText + "   " + DateUtils.getTimeOfDayLabel(GuideConfig.getInstance().getLastGuideTime());
            String title = statusText + "   " + DateUtils.formatTime(GuideConfig.getInstance().getLastGuideTime());

            // Reset only after summary and title have read lastGuideTime, so the next call starts
            // from fresh flags.
            GuideConfig.getInstance().resetGuideState();

            // Both preferences default to true, so the wake activity opens unless either has been
            // switched off.
            if (SpUtils.getBoolean("sp_show_incall_wake_new", true) &&
                    SpUtils.getBoolean("sp_incall_wake_open_new", true)) {
                InCallWakeActivity.startFromCall(context, phone, callType, summary);
            }

            // The contact lookup and notification run on the thread pool rather than in the
            // telephony callback.
            ThreadUtils.executeOnPool(() -> sendCallNotification(context, phone, title));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startListening() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE
            );

            // From Android S on, registration happens only if READ_PHONE_STATE is already granted;
            // otherwise the listener silently never registers. Older versions always register.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
                    telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
                }
            } else {
                telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        LogUtils.logLocated(TAG, "onCallStateChanged -> state: " + state + ", incomingNumber: " + phoneNumber);
        DebugLogger.log(TAG + "onCallStateChanged -> state: " + state + ", incomingNumber: " + phoneNumber);

        super.onCallStateChanged(state, phoneNumber);

        // Spaces are removed once here, so the video lookup, overlay and wake window all receive
        // the same compact number.
        if (StringUtils.isNonBlank(phoneNumber)) {
            phoneNumber = phoneNumber.replace(" ", "");
        }

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                ringing = true;

                LogUtils.logLocated(TAG, "onCallStateChanged -> CALL_STATE_RINGING");
                DebugLogger.log(TAG + " -> onCallStateChanged -> CALL_STATE_RINGING -> useSystemIcShow : " + RomUtils.isEmui91());

                boolean blockInCallVideo = SpUtils.getBoolean("sp_block_incall_video", false);

                // The video is skipped on isEmui91 devices, for blank numbers, on EMUI or Honor
                // devices with the block preference on, and while today's off-hook marker is set.
                // Because that marker is written at off-hook and cleared at idle, it matches only
                // while a call is in progress, so a second call ringing then shows no video.
                if (!RomUtils.isEmui91() &&
                        StringUtils.isNonBlank(phoneNumber) &&
                        !SpUtils.getString("sp_phone_off_hook_ex").equals(DateUtils.formatDay(System.currentTimeMillis())) &&
                        !(RomUtils.isEmuiOrHonor() && blockInCallVideo)) {
                    Context appContext = GlobalApp.getAppContext();

                    String videoPath = VideoFileUtils.getIcShowVideoPath(appContext, phoneNumber);
                    // When there is no video for the number, the handler returns here, so the
                    // session flags and broadcast below are not reached for this event.
                    if (TextUtils.isEmpty(videoPath)) {
                        return;
                    }

                    // show runs only when init reports success.
                    if (InCallShowManager.getInstance().init(appContext)) {
                        InCallShowManager.getInstance().show(phoneNumber, videoPath);
                    }
                }

                // These flags mark the session as incoming, and their timestamp supplies the time
                // shown in the wake window and notification at idle.
                GuideConfig.getInstance().setSessionGuideShown(true);
                GuideConfig.getInstance().setLastGuideTime(System.currentTimeMillis());

                // LocalBroadcastManager delivers this intent only to receivers registered with it
                // inside this process, not to the system.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                ringing = false;
                offHook = true;

                LogUtils.logLocated(TAG, "onCallStateChanged -> CALL_STATE_OFFHOOK");
                DebugLogger.log(TAG + " -> onCallStateChanged -> CALL_STATE_OFFHOOK");

                // Only on isEmui91 devices does the listener record the answer and today's marker,
                // because the receiver does this elsewhere.
                if (RomUtils.isEmui91()) {
                    GuideConfig.getInstance().setGuideShownToday(true);
                    GuideConfig.getInstance().setLastGuideTime(System.currentTimeMillis());
                    SpUtils.putString("sp_phone_off_hook_ex", DateUtils.formatDay(System.currentTimeMillis()));
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                LogUtils.logLocated(TAG, "onCallStateChanged -> CALL_STATE_IDLE");
                DebugLogger.log(TAG + " -> onCallStateChanged -> CALL_STATE_IDLE");
                // PhoneStateReceiver skips its ringing video while this flag is set, and it clears
                // the flag again in its own idle handling.
                GuideConfig.getInstance().setGuideLoaded(true);

                // The video overlay is dismissed 500 ms after the call ends rather than at once.
                ThreadUtils.postDelayed(CallStateListener::stopRinging, 500);

                ringing = false;
                offHook = false;
                // Clearing the marker lets the next ringing call show its video again.
                SpUtils.putString("sp_phone_off_hook_ex", "");

                // Only isEmui91 devices take this path, with a non-blank number; on other devices
                // the receiver's idle branch opens the wake window.
                if (RomUtils.isEmui91() && StringUtils.isNonBlank(phoneNumber)) {
                    showWakeWindow(context, phoneNumber);
                }

                break;
        }
    }
}
