package com.android.dmbz.xiu.core.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.notification.NotificationHelper;

/**
 * Keep-alive helper: takes the foreground with MainService's notification id 666, then stops
 * itself, which leaves MainService in the foreground.
 */
public class ForeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            startForeground(666, NotificationHelper.createNotification(getApplicationContext()));
        } catch (Throwable ignored) {
            // Not allowed in the background on newer systems.
        }
        stopForeground(true);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
