/*
 * Picks a fixed layout by the widget record's id, with no asset files, config or click handler. Id
 * 2 gets the fan layout, id 3 the windmill layout, and id 43 gets the fan layout with image_view
 * switched to fan_widget_two. Any other id gets the plain fan layout built before the lookup.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.nordedor.xiu.R;

import app.util.LogUtils;

public class FanView {
    private static final int fan = 2;
    private static final int Windmill = 3;
    public static void updateAppWidget(Context mContext, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("morgan", "FanView -> updateAppWidget()");
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_fan_layout);
        AppWidgetIdInfo info = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        LogUtils.logLocated("morgan", "FanView 我的id" + info.getId());
        // For id 2 the earlier RemoteViews is replaced by a fresh one of the same layout, so the
        // result matches the default case.
        if (info.getId() == fan) {
            remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_fan_layout);
        } else if (info.getId() == Windmill) {
            remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_layout_windmill);
        } else if (info.getId() == 43) {
            // setInt with "setImageResource" calls that ImageView method with the drawable id when
            // the host applies the views.
            remoteViews.setInt(R.id.image_view, "setImageResource", R.drawable.fan_widget_two);
        }
        try {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            LogUtils.logLocated("morgan", "FanView updateAppWidget() -> success:");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
