/*
 * Redraws one home-screen widget from files in its widget directory, and flips a per-widget
 * visibility flag on each redraw. updateAppWidget looks up the widget's stored record and
 * continues only when that record's id is 54. It then passes that id's directory to
 * updateAirConditionerView. That method builds the RemoteViews, toggles the flag kept in SPUtils
 * and pushes the result to AppWidgetManager.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.beizi.ad.internal.utilities.SPUtils;
import com.nordedor.xiu.R;

import java.io.File;

import app.util.AppPaths;
import app.util.LogUtils;

public class AnimateWallpaperView {
    /**
     * Prefix of the SPUtils key; the widget id is appended so each widget instance keeps its own
     * flag.
     */
    private static final String KEY_AIR_CONDITIONER = "KEY_AIR_CONDITIONER";

    private static void updateAirConditionerView(Context context, final AppWidgetManager appWidgetManager,
                                          final int appWidgetId,
                                          String widgetDir) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_animate_wallpaper_layout);

        // Reads the flag as it stood before this redraw; a widget with no stored value starts at
        // false.
        boolean isPanelSwitch = (boolean) SPUtils.get(context, KEY_AIR_CONDITIONER + appWidgetId, false);

        views.setImageViewBitmap(R.id.image_view, BitmapFactory.decodeFile(widgetDir + File.separator + "bg_widget.png"));

        // Saves the inverted flag before the views are pushed, so redraws alternate: false shows
        // image_view_amimate and saves true, and the next call hides it and saves false.
        SPUtils.put(context, KEY_AIR_CONDITIONER + appWidgetId, !isPanelSwitch);
        if(isPanelSwitch) {
            views.setViewVisibility(R.id.image_view_amimate, View.GONE);
        }else {
            views.setViewVisibility(R.id.image_view_amimate, View.VISIBLE);
        }

        // The click is bound on every redraw because each RemoteViews built here starts without
        // one.
        views.setOnClickPendingIntent(R.id.rl_root, WidgetUtil.getAirConditionerIntent(context, appWidgetId));

        try {
            appWidgetManager.updateAppWidget(appWidgetId, views);
            LogUtils.logLocated("dev_widget", "AnimateWallpaperView updateAppWidget() -> success:" + appWidgetId);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void updateAppWidget(Context context, final AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("dev_widget", "AnimateWallpaperView -> updateAppWidget()" + appWidgetId);

        AppWidgetIdInfo appWidgetIdInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        // A record with any other id leaves the widget untouched.
        if(appWidgetIdInfo.getId() == 54) {
            String dir = AppPaths.getWidgetDir(appWidgetIdInfo.getId());
            updateAirConditionerView(context, appWidgetManager, appWidgetId, dir);
        }
    }
}
