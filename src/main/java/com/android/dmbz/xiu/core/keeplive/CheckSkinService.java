package com.android.dmbz.xiu.core.keeplive;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import app.util.VideoFileUtils;
import app.wechat.overlay.WeChatOverlayManager;
import prefs.SpUtils;

/**
 * Stays started while a WeChat or QQ chat skin is chosen (MainService starts and stops it). Once a
 * second it reads the foreground app from usage access and lays the chosen skin video over WeChat
 * or QQ through WeChatOverlayManager; any other app in front removes it.
 */
public class CheckSkinService extends Service {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final long INTERVAL = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String foregroundPackage;
    private String shownPackage;
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            check();
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(VideoFileUtils.getCurrentWeChatSkinPath(this))
                && TextUtils.isEmpty(VideoFileUtils.getCurrentQqSkinPath(this))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
        return START_STICKY;
    }

    /** The skin video for the app in front, or null when none applies (other app, switched off, unset). */
    public static String skinPathFor(Context context, String packageName) {
        String path = null;
        if (WECHAT_PACKAGE.equals(packageName) && SpUtils.getBoolean("sp_enable_wechat_skin", true)) {
            path = VideoFileUtils.getCurrentWeChatSkinPath(context);
        } else if (QQ_PACKAGE.equals(packageName) && SpUtils.getBoolean("sp_enable_qq_skin", true)) {
            path = VideoFileUtils.getCurrentQqSkinPath(context);
        }
        return TextUtils.isEmpty(path) || !VideoFileUtils.isFileExists(path) ? null : path;
    }

    void check() {
        String latest = readForegroundPackage();
        if (latest != null) {
            foregroundPackage = latest;
        }
        String path = skinPathFor(this, foregroundPackage);
        boolean canOverlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
        if (path == null || !canOverlay) {
            hideSkin();
        } else if (!foregroundPackage.equals(shownPackage)) {
            hideSkin();
            WeChatOverlayManager overlay = WeChatOverlayManager.getInstance();
            if (overlay.init(this, WECHAT_PACKAGE.equals(foregroundPackage))) {
                overlay.show(path);
                shownPackage = foregroundPackage;
            }
        }
    }

    private void hideSkin() {
        if (shownPackage != null) {
            WeChatOverlayManager.getInstance().dismiss();
            shownPackage = null;
        }
    }

    /** Last app moved to the front in the past 10 s, or null without usage access or events. */
    private String readForegroundPackage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        try {
            UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            UsageEvents events = manager.queryEvents(now - 10_000L, now);
            UsageEvents.Event event = new UsageEvents.Event();
            String last = null;
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    last = event.getPackageName();
                }
            }
            return last;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        hideSkin();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
