/*
 * Draws a scan-shortcut widget. The background comes from bg_widget.png in the widget's directory,
 * and a tap launches a fixed activity in another package with a boolean extra set. Only the final
 * push to AppWidgetManager is guarded by the try.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.nordedor.xiu.R;

import java.io.File;

import app.util.AppPaths;
import app.util.LogUtils;

public class WXScanView {
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {
        LogUtils.logLocated("widgetlog","WXScanView -> updateAppWidget()");

        AppWidgetIdInfo  info  =  AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String widDir = AppPaths.getWidgetDir(info.getId());
        Bitmap bitmap = BitmapFactory.decodeFile(widDir+ File.separator+"bg_widget.png");

        RemoteViews  updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_wxscan_layout);
        Intent intent =new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI"));
        intent.putExtra("LauncherUI.From.Scaner.Shortcut",true);
        // NEW_TASK is needed because the activity is started from outside any activity task.
        // CLEAR_TOP clears any activities above an existing instance of the target, so that
        // instance comes to the front instead of a new one being stacked.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.setFlags(flags);
        intent.setAction("android.intent.action.VIEW");

        // Every instance of this widget shares request code 0, which works because the intent is
        // identical for all of them. FLAG_IMMUTABLE meets the mutability flag that newer Android
        // versions require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(R.id.ll_default, pendingIntent);
        updateViews.setImageViewBitmap(R.id.iv_wxscan,bitmap);
        try {
            appWidgetManager.updateAppWidget(appWidgetId, updateViews);
            LogUtils.logLocated("widgetlog","WXScanView updateAppWidget() -> success:");
        } catch (Exception e) {
            LogUtils.logLocated("widgetlog","WXScanView updateAppWidget() -> Error:"+e.getMessage());
        }
    }
}
