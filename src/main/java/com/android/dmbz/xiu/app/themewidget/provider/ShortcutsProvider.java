/*
 * Builds a four-slot shortcut widget. Icons are decoded from image files in a fixed folder under
 * the theme directory, and each slot is tied to the launch intent of one external app, chosen by
 * package name. Every onUpdate call draws each id the same way, with no per-widget data. If the
 * first icon cannot be decoded, the whole widget falls back to the small default layout.
 */
package com.android.dmbz.xiu.app.themewidget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.nordedor.xiu.R;

import java.io.File;

import app.util.AppPaths;

/**
 * 快捷方式组件容器
 */
public class ShortcutsProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_shortcut);
        String widgetDir = AppPaths.getThemeDir("1" + File.separator + "快捷方式");
        // Only this first icon decides the fallback; the other three are optional, and a slot
        // whose file is missing keeps whatever its layout defines.
        Bitmap bitmap_wx = BitmapFactory.decodeFile(widgetDir + File.separator + "bg_wx.png");
        if (bitmap_wx != null) {
            views.setImageViewBitmap(R.id.iv_shortcut1, bitmap_wx);
        }
        // 资源不存在时显示默认布局
        if (bitmap_wx == null) {
            RemoteViews defaultRemoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_small_layout);
            appWidgetManager.updateAppWidget(appWidgetId, defaultRemoteViews);
            return;
        }
        Bitmap bitmap_qq = BitmapFactory.decodeFile(widgetDir + File.separator + "bg_qq.png");
        if (bitmap_qq != null) {
            views.setImageViewBitmap(R.id.iv_shortcut2, bitmap_qq);
        }
        Bitmap bitmap_zfb = BitmapFactory.decodeFile(widgetDir + File.separator + "bg_zfb.png");
        if (bitmap_zfb != null) {
            views.setImageViewBitmap(R.id.iv_shortcut3, bitmap_zfb);
        }
        Bitmap bitmap_yyx = BitmapFactory.decodeFile(widgetDir + File.separator + "bg_wyy.png");
        if (bitmap_yyx != null) {
            views.setImageViewBitmap(R.id.iv_shortcut4, bitmap_yyx);
        }
        // 点击跳转到微信
        try {
            // Each binding sits in its own try block, so an exception while building one slot's
            // intent leaves the other slots bound and still reaches the final update.
            views.setOnClickPendingIntent(R.id.iv_shortcut1, PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm"), PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 点击跳转到QQ
        try {
            views.setOnClickPendingIntent(R.id.iv_shortcut2, PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"), PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            views.setOnClickPendingIntent(R.id.iv_shortcut3, PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone"), PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            views.setOnClickPendingIntent(R.id.iv_shortcut4, PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage("com.netease.cloudmusic"), PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All decoded bitmaps and click intents reach the host in this single call.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
