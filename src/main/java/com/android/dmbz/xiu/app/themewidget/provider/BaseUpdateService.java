/*
 * Redraws one home-screen widget on request. An intent carrying the update action and a widget id
 * is looked up in the widget database, and the stored type chooses which view class rebuilds that
 * widget through AppWidgetManager. As an IntentService it handles queued intents one at a time on
 * a worker thread, so the database read stays off the main thread. Intents with another action, a
 * missing id, or an id with no stored record are dropped without any update.
 */
package com.android.dmbz.xiu.app.themewidget.provider;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.widget.View.BatteryAppWidgetView;
import com.android.dmbz.xiu.app.themewidget.widget.View.ClockCalendarView;
import com.android.dmbz.xiu.app.themewidget.widget.View.FanView;
import com.android.dmbz.xiu.app.themewidget.widget.View.ShortcutsView;
import com.android.dmbz.xiu.app.themewidget.widget.View.WXScanView;
import com.android.dmbz.xiu.app.themewidget.widget.View.WoodenDrumView;
import com.android.dmbz.xiu.model.enums.EnumSubWidgetType;

import app.util.LogUtils;

/**
 * 组件更新服务：按组件类型刷新指定 widgetId 的组件
 */
public class BaseUpdateService extends IntentService {

    /**
     * Only intents with exactly this action are processed, and the widget id must be supplied
     * under EXTRA_WIDGET_ID.
     */
    public final static String ACTION_WIDGET_UPDATE = "com.android.xiu.action.WIDGET_UPDATE";
    public final static String EXTRA_WIDGET_ID = "com.android.xiu.extra.WIDGET_ID";

    public BaseUpdateService() {
        super("BaseUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // A missing extra yields 0, which the check below treats as no widget, so the method
            // returns.
            int mAppWidgetId = intent.getIntExtra(EXTRA_WIDGET_ID, 0);
            String action = intent.getAction();
            LogUtils.logLocated("lena", " -> action : " + action);
            if (ACTION_WIDGET_UPDATE.equals(action)) {
                if (mAppWidgetId == 0) return;
                LogUtils.logLocated("omar", "更新组件服务中拿到当前要更新的组件widgetId：" + mAppWidgetId);
                AppWidgetIdInfo appWidgetIdInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(mAppWidgetId);
                if (appWidgetIdInfo == null) return;
                LogUtils.logLocated("omar", "更新组件服务中拿到当前要更新的组件信息：" + appWidgetIdInfo.toString());
                // Types are compared in order against five known codes; any other stored value,
                // including an unknown one, falls through to the scan view.
                if (appWidgetIdInfo.getType() == EnumSubWidgetType.电量.getCode()) {
                    BatteryAppWidgetView.updateAppWidget(this, appWidgetManager, mAppWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.日历.getCode()) {
                    ClockCalendarView.updateAppWidget(this, appWidgetManager, mAppWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.快捷方式.getCode()) {
                    ShortcutsView.updateAppWidget(this, appWidgetManager, mAppWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.风扇.getCode()) {
                    FanView.updateAppWidget(this, appWidgetManager, mAppWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.木鱼.getCode()) {
                    WoodenDrumView.updateAppWidget(this, appWidgetManager, mAppWidgetId);
                } else {
                    WXScanView.updateAppWidget(this, appWidgetManager, mAppWidgetId);
                }
            }
        }
    }

}
