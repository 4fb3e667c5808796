package com.android.dmbz.xiu.core.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.dmbz.xiu.app.GlobalApp;

import app.util.VideoFileUtils;

/**
 * Stays started while a WeChat or QQ chat skin is chosen (MainService starts and stops it); with
 * neither skin set it stops itself.
 */
public class CheckSkinService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(VideoFileUtils.getCurrentWeChatSkinPath(GlobalApp.getAppContext()))
                && TextUtils.isEmpty(VideoFileUtils.getCurrentQqSkinPath(GlobalApp.getAppContext()))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
