/*
 * Plays a short frame animation on a widget by pushing fourteen images in turn from a background
 * thread. It then leaves the first frame showing and arms the click. The frame folder is the
 * animationPath of the JSON config stored with the widget's record, which Gson parses into
 * BajiConfig. Every frame goes through the same RemoteViews and a full updateAppWidget call.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.BajiConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.nordedor.xiu.R;
import com.google.gson.Gson;

import java.io.File;

import imaging.BitmapUtil;

import app.util.LogUtils;

public class BajiView {
    public static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
        LogUtils.logLocated("dev_widget", "BajiView -> updateAppWidget()" + appWidgetId);
        // The loop sleeps between frames, so the work runs on a new thread and updateAppWidget
        // returns at once; two quick calls run two animations side by side.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_baji_layout);

                try {
                    AppWidgetIdInfo appWidgetIdInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);

                    Gson gson = new Gson();
                    BajiConfig bajiConfig = gson.fromJson(appWidgetIdInfo.getConfigInfo(), BajiConfig.class);
                    String animationPath = bajiConfig.getAnimationPath();

                    for (int i = 1; i <= 14; i++) {
                        // %03d zero-pads to three digits, so i = 7 names baji_007.png and i = 14
                        // names baji_014.png.
                        String iStr = String.format("%03d", i);

                        Bitmap bitmap = BitmapFactory.decodeFile(animationPath + File.separator + "baji_" + iStr + ".png");
                        bitmap = BitmapUtil.scale(bitmap, 200, 200);

                        // 在每次迭代中暂停一段时间
                        Thread.sleep(70);
                        views.setImageViewBitmap(R.id.image_view, bitmap);
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    }

                    // The resting image is frame 001 at its decoded file size, without the 200 by
                    // 200 scaling used inside the loop.
                    Bitmap bitmap = BitmapFactory.decodeFile(animationPath + File.separator + "baji_001.png");
                    views.setImageViewBitmap(R.id.image_view, bitmap);
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // This sits outside the try, so the click is still bound when reading the config
                // or a frame throws.
                views.setOnClickPendingIntent(R.id.rl_root, WidgetUtil.getBajiClickIntent(context, appWidgetId));
                try {
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                    LogUtils.logLocated("dev_widget", "BajiView updateAppWidget() -> success:" + appWidgetId);
                }catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
