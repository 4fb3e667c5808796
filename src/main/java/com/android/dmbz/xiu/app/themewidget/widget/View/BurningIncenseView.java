/*
 * Renders the incense-burning widget for one placed widget instance. It looks up the widget's
 * database record to find its asset directory, then reads and flips a per-instance boolean in
 * shared preferences. It always shows the background and furnace images scaled to 200x200. When
 * the value read was true it hides the flipper; otherwise it shows the flipper and fills it with
 * frame images from burn_N.png files. In both branches the root view's click is bound to the
 * intent from WidgetUtil.getBurnIncenseIntent before the views are pushed to AppWidgetManager.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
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

import imaging.BitmapUtil;

public class BurningIncenseView {

    public static void updateAppWidget(Context mContext, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("morgan", "BurningIncenseView -> updateAppWidget()");
        // The record's getId value, not appWidgetId, picks the asset directory through
        // AppPaths.getWidgetDir; appWidgetId is only used for the preference key and the update
        // call.
        AppWidgetIdInfo selectByWidgetId = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        final String widgetDir = AppPaths.getWidgetDir(selectByWidgetId.getId());

        // The key carries appWidgetId as a suffix so each placed instance keeps its own toggle; an
        // instance with no stored value reads false.
        boolean isIncenseClick = (boolean) SPUtils.get(mContext, KEY_BURNING_INCENSE + appWidgetId, false);

        // The flipped value is saved before drawing, but this call renders with the value read
        // above: the first update of a new instance reads false (flipper shown) and stores true,
        // and the next update reads true (flipper hidden) and stores false.
        SPUtils.put(mContext,KEY_BURNING_INCENSE + appWidgetId,!isIncenseClick);

        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_burning_incense);

        Bitmap bgBitmap = BitmapFactory.decodeFile(widgetDir + File.separator + "bg_widget.png");
        Bitmap rotatedBitmap = BitmapFactory.decodeFile(widgetDir + File.separator + "furnace.png");
        // Both images are scaled to 200x200 before they go into RemoteViews.
        rotatedBitmap = BitmapUtil.scaleBitmap(rotatedBitmap,200,200);
        remoteViews.setImageViewBitmap(R.id.iv_bg, BitmapUtil.scaleBitmap(bgBitmap,200,200));
        remoteViews.setImageViewBitmap(R.id.iv_burning_incense,rotatedBitmap);

        //上面是原始默认的，下面是点击事件
        if (isIncenseClick) {
            // The value read was true, so the frame views are neither loaded nor shown and only
            // the base images from above remain visible.
            remoteViews.setViewVisibility(R.id.flipper, View.GONE);

            remoteViews.setOnClickPendingIntent(R.id.rl_root, WidgetUtil.getBurnIncenseIntent(mContext,appWidgetId));

            try {
                // A failed update is only logged; the preference has already been flipped at that
                // point, so the next call renders the other state.
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                LogUtils.logLocated("morgan", "BurningIncenseView updateAppWidget() -> success:");
            } catch (Exception e) {
                LogUtils.logLocated("morgan", "BurningIncenseView updateAppWidget() -> Error:" + e.getMessage());
            }
        } else {
            remoteViews.setViewVisibility(R.id.flipper, View.VISIBLE);

            // The loaded frame numbers skip 4, 9 and 13, and each burn_N.png is bound to the
            // iv_burning_incenseN view with the same N.
            Bitmap bitmap1 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_1.png");
            Bitmap bitmap2 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_2.png");
            Bitmap bitmap3 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_3.png");
            Bitmap bitmap5 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_5.png");
            Bitmap bitmap6 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_6.png");
            Bitmap bitmap7 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_7.png");
            Bitmap bitmap8 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_8.png");
            Bitmap bitmap10 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_10.png");
            Bitmap bitmap11 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_11.png");
            Bitmap bitmap12 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_12.png");
            Bitmap bitmap14 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_14.png");
            Bitmap bitmap15 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_15.png");
            Bitmap bitmap16 = BitmapFactory.decodeFile(widgetDir + File.separator + "burn_16.png");

            remoteViews.setImageViewBitmap(R.id.iv_burning_incense1,bitmap1);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense2,bitmap2);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense3,bitmap3);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense5,bitmap5);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense6,bitmap6);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense7,bitmap7);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense8,bitmap8);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense10,bitmap10);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense11,bitmap11);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense12,bitmap12);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense14,bitmap14);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense15,bitmap15);
            remoteViews.setImageViewBitmap(R.id.iv_burning_incense16,bitmap16);

            remoteViews.setOnClickPendingIntent(R.id.rl_root, WidgetUtil.getBurnIncenseIntent(mContext,appWidgetId));

            try {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                LogUtils.logLocated("morgan", "BurningIncenseView updateAppWidget() -> success:");
            } catch (Exception e) {
                LogUtils.logLocated("morgan", "BurningIncenseView updateAppWidget() -> Error:" + e.getMessage());
            }
        }
    }

    //用于判断烧香的时候图标更换
    private static final String KEY_BURNING_INCENSE = "key_burning_incense";
}
