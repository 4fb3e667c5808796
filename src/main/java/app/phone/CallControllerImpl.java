package app.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

import app.util.LogUtils;

/**
 * Answers or ends the ringing call for the call-show screen through TelecomManager (needs the
 * ANSWER_PHONE_CALLS permission; without it the call is left to the system screen).
 */
public class CallControllerImpl {
    private final TelecomManager telecomManager;

    public CallControllerImpl(Context context) {
        this.telecomManager = (TelecomManager) context.getApplicationContext().getSystemService(Context.TELECOM_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void answerCall() {
        try {
            if (telecomManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                telecomManager.acceptRingingCall();
            }
        } catch (SecurityException e) {
            LogUtils.logException("incall", "CallControllerImpl -> answerCall", e);
        }
    }

    @SuppressLint("MissingPermission")
    public void endCall2() {
        try {
            if (telecomManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                telecomManager.endCall();
            }
        } catch (SecurityException e) {
            LogUtils.logException("incall", "CallControllerImpl -> endCall", e);
        }
    }
}
