/*
 * Builds a four-slot app shortcut widget. Each slot takes its icon from a fixed file name in the
 * widget's directory and launches a hard-coded package through its launcher intent. Icons and
 * click actions are set slot by slot, so a missing file or an absent app affects only its own
 * slot.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.nordedor.xiu.R;

import java.io.File;

import app.util.AppPaths;
import app.util.LogUtils;

public class ShortcutsView {
    private static final String TAG = "ShortcutsView";


    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        LogUtils.logLocated("devtrace", "ShortcutsView " + "ShortcutsView updateAppWidget()");

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_shortcut);
        AppWidgetIdInfo idInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String path = AppPaths.getWidgetDir(idInfo.getId());

        // These start as null and are then assigned. Only non-null bitmaps are set, so a missing
        // or unreadable file leaves that slot with the layout's default image.
        Bitmap wxbitmap = null;
        Bitmap qqbitmap = null;
        Bitmap alibitmap = null;
        Bitmap neteasebitmap = null;

        String file1 = path + File.separator + "bg_wx.png";
        wxbitmap = BitmapFactory.decodeFile(file1);
        if (wxbitmap != null) {
            views.setImageViewBitmap(R.id.iv_shortcut1, wxbitmap);
        }
        String file2 = path + File.separator + "bg_qq.png";
        qqbitmap = BitmapFactory.decodeFile(file2);
        if (qqbitmap != null) {
            views.setImageViewBitmap(R.id.iv_shortcut2, qqbitmap);
        }
        String file3 = path + File.separator + "bg_zfb.png";
        alibitmap = BitmapFactory.decodeFile(file3);
        if (alibitmap != null) {
            views.setImageViewBitmap(R.id.iv_shortcut3, alibitmap);
        }

        String file4 = path + File.separator + "bg_wyy.png";
        neteasebitmap = BitmapFactory.decodeFile(file4);
        if (neteasebitmap != null) {
            views.setImageViewBitmap(R.id.iv_shortcut4, neteasebitmap);
        }

        try {
            // getLaunchIntentForPackage returns null when that package is not installed. If
            // building the PendingIntent then fails, the catch leaves only this slot without a
            // click action, and the other three slots are still wired.
            PendingIntent PIWx = PendingIntent.getActivity(context, 0,
                    context
                            .getPackageManager()
                            .getLaunchIntentForPackage("com.tencent.mm"), PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.iv_shortcut1, PIWx);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // All four PendingIntents share request code 0; they stay distinct because their
            // launch intents target different packages.
            PendingIntent PIQQ = PendingIntent.getActivity(context, 0,
                    context
                            .getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"), PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.iv_shortcut2, PIQQ);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            PendingIntent PIAli = PendingIntent.getActivity(context, 0,
                    context
                            .getPackageManager()
                            .getLaunchIntentForPackage("com.eg.android.AlipayGphone"), PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.iv_shortcut3, PIAli);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            PendingIntent PIWyy = PendingIntent.getActivity(context, 0,
                    context
                            .getPackageManager()
                            .getLaunchIntentForPackage("com.netease.cloudmusic"), PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.iv_shortcut4, PIWyy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Instruct the widget manager to update the widget
        try {
            // A failed push is logged by its message and swallowed.
            appWidgetManager.updateAppWidget(appWidgetId, views);
            LogUtils.logLocated("devtrace", "ShortcutsView" + " updateAppWidget() -> " + "success:");
        } catch (Exception ignore) {
            LogUtils.logLocated("devtrace", "ShortcutsView" + " updateAppWidget() -> " + "Error:" + ignore.getMessage());
        }
    }

}
