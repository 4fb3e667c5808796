/*
 * Handles the notification button action by cancelling notification 666 through the app-wide
 * context; any other action falls through the switch and does nothing.
 */
package com.android.dmbz.xiu.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.dmbz.xiu.app.GlobalApp;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            //取出传递的action
            String action = intent.getAction();

            // Switching on a null action throws NullPointerException, which the catch below
            // prints, so an intent without an action is dropped.
            switch (action) {
                case "com.notification.intent.action.button_click": {
                    // Cancel only removes a notification posted with the same id.
                    NotificationManager manager = (NotificationManager) GlobalApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // 通知 id
                    manager.cancel(666);
                    break;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
