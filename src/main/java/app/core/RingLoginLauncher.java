/*
 * Starts the login screen for one ring item when LoginChecker.canProceed(300) allows it. The
 * caller's callback is handed to UserLoginActivity through a static setter, and the item travels
 * as a serializable "ring_item" extra, with a fade transition; any throwable is printed and
 * swallowed.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.galmevio.client.ui.activity.UserLoginActivity;

import common.LoginChecker;

import app.util.LogUtils;

import callback.ResultCallback;

public class RingLoginLauncher {

    private String tag = RingLoginLauncher.class.getSimpleName();
    private Activity activity;
    private RingItem ringItem;
    private ResultCallback<Integer, RingItem> callback;

    public RingLoginLauncher(Activity activity, RingItem ringItem, ResultCallback<Integer, RingItem> callback) {
        this.activity = activity;
        this.ringItem = ringItem;
        this.callback = callback;
    }

    public void launchLogin() {
        try {
            LogUtils.logLocated("dev", " -> show");
            if (!LoginChecker.canProceed(300)) {
                return;
            }

            // Set before startActivity so the callback is already registered when the login
            // activity starts.
            UserLoginActivity.setCallback(callback);
            Intent intent = new Intent(activity, UserLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ring_item", ringItem);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
