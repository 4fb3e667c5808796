/*
 * Shared base for the sized widget providers. When the host removes widgets, each id's row is
 * deleted from the widget database so that later lookups by that id find no record. Enabling and
 * disabling need no work.
 */
package com.android.dmbz.xiu.app.themewidget.provider;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;

import app.util.LogUtils;

/**
 * 组件容器基类：组件被删除时同步删除数据库记录
 */
public class BaseWidgetProvider extends AppWidgetProvider {

    private static String TAG = "BaseWidgetProvider";

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            for (int appWidgetId : appWidgetIds) {
                AppWidgetDatabase.getInstance().getWidgetDao().deleteBywidgetId(appWidgetId);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the broadcast to onUpdate, onDeleted and the other callbacks before the
        // action is logged.
        super.onReceive(context, intent);
        LogUtils.logLocated("lena", TAG + " -> intent : " + intent.getAction());
    }

}
