/*
 * Refreshes small home-screen widgets by looking up each id in the widget database. A configured
 * record hands the widget to WidgetUtil.updateWidget for drawing. Otherwise the small default
 * layout is shown, and tapping it opens the small configuration screen for that widget id.
 * Deleting a widget removes its record through the base provider.
 */
package com.android.dmbz.xiu.app.themewidget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.config.SmallWidgetConfigActivity;
import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.nordedor.xiu.R;

import app.util.LogUtils;

/**
 * desc: 小组件的组件容器
 */
public class SmallWidgetProvider extends BaseWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        LogUtils.logLocated("omar", "Small组件更新 onUpdate : ");
        // Created once and reused for every unconfigured id; the click intent is replaced on each
        // pass before the push, so every widget opens configuration for its own id.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_small_layout);
        for (int appWidgetId : appWidgetIds) {
            AppWidgetIdInfo appWidgetIdInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
            // Configured means a stored record exists and its type is above 0; any other case,
            // including a type of 0, falls to the default view.
            if (appWidgetIdInfo != null && appWidgetIdInfo.getType() > 0) {
                LogUtils.logLocated("omar", "Small组件更新 appWidgetId : " + appWidgetId);
                WidgetUtil.updateWidget(appWidgetManager, appWidgetId);
            } else {
                // 未配置的组件显示默认界面，点击进入配置页
                LogUtils.logLocated("omar", "Small组件更新 默认界面 : ");
                Intent intent = new Intent(context, SmallWidgetConfigActivity.class);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // The request code is the widget id so this is not matched to an
                // earlier PendingIntent carrying another widget id. Extras do not count when
                // PendingIntents are compared.
                views.setOnClickPendingIntent(R.id.ll_default_app_widget, PendingIntent.getActivity(context, appWidgetId,
                        intent, PendingIntent.FLAG_IMMUTABLE));
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
    }

}
