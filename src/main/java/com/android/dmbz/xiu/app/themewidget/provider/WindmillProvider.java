/*
 * Draws the windmill widget by pushing its layout, with no changes, to every id the host passes
 * in. No database lookup or click handling happens here, and because this class does not extend
 * the base provider, removing a widget leaves database rows untouched.
 */
package com.android.dmbz.xiu.app.themewidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.nordedor.xiu.R;

/**
 * 风车组件容器
 */
public class WindmillProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_windmill);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
