package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Stand-in for the Umeng share SDK's ShareAction: hands the page to the platform's app by a send intent,
 * and reports an error when no platform is set or its app is not installed. */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(this::doShare);
    }

    private void doShare() {
        UMShareListener cb = callback;
        if (platform == null || web == null) {
            if (cb != null) cb.onError(platform, new Throwable("no platform or media set"));
            return;
        }
        if (cb != null) cb.onStart(platform);
        if (!isInstalled(platform.getAppPackage())) {
            if (cb != null) cb.onError(platform, new Throwable("2008 app not installed"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(platform.getAppPackage())
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, (web.getTitle() == null ? "" : web.getTitle() + "\n") + web.toUrl());
        try {
            activity.startActivity(send);
            if (cb != null) cb.onResult(platform);
        } catch (Exception e) {
            if (cb != null) cb.onError(platform, e);
        }
    }

    private boolean isInstalled(String pkg) {
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
