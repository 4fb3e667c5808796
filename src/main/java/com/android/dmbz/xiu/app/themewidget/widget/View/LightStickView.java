/*
 * Fills the light-stick widget with two image sets and a background, all read from disk. Twenty
 * star images come from the widget's own directory, eleven frame images come from an animation
 * directory named in the widget's JSON config, and the background comes from the widget directory.
 * Each bitmap is resized before it goes into the RemoteViews. The star set is skipped when
 * RomUtils.isEmuiOrHonor() is true, so on those systems the star views keep the layout's defaults.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import rom.RomUtils;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.LightStickConfigInfo;
import com.nordedor.xiu.R;
import com.google.gson.Gson;

import java.io.File;

import app.util.AppPaths;
import app.util.LogUtils;

import imaging.BitmapUtil;

/**
 * 星星，和 灯棒。
 */
public class LightStickView {
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("devtrace", "LightStickView -> updateAppWidget()" + appWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_light_stick_layout);

        // Twenty star view ids, indexed 0 to 19. The loop below reads imageViewStar[i - 1] for i
        // from 1 to 20, so the array and the loop bound must change together or the index throws.
        int[] imageViewStar = {R.id.effect_star1, R.id.effect_star2, R.id.effect_star3, R.id.effect_star4, R.id.effect_star5, R.id.effect_star6,
                R.id.effect_star7, R.id.effect_star8, R.id.effect_star9, R.id.effect_star10, R.id.effect_star11, R.id.effect_star12,
                R.id.effect_star13, R.id.effect_star14, R.id.effect_star15, R.id.effect_star16, R.id.effect_star17,
                R.id.effect_star18, R.id.effect_star19, R.id.effect_star20};
        // Eleven frame view ids for the frame loop, with the same pairing rule as the star array
        // and i running from 1 to 11.
        int[] imageViewAll = {R.id.rotated1, R.id.rotated2, R.id.rotated3, R.id.rotated4, R.id.rotated5, R.id.rotated6, R.id.rotated7, R.id.rotated8, R.id.rotated9, R.id.rotated10, R.id.rotated11};

        try {
            AppWidgetIdInfo idInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
            // The stored config string is parsed with Gson; a missing row, a null config or bad
            // JSON throws inside this try and is caught below.
            LightStickConfigInfo widgetInfo = new Gson().fromJson(idInfo.getConfigInfo(), LightStickConfigInfo.class);

            String path = AppPaths.getWidgetDir(idInfo.getId());
            String anim_path = widgetInfo.getAnimationPath();

            //星星效果
            boolean isHuawei = RomUtils.isEmuiOrHonor();//华为
            if (!isHuawei) {
                for (int i = 1; i <= 20; i++) {
                    // i formats as plain decimal, so i = 7 reads effect_star7.png.
                    String filleName = String.format("%d", i);
                    String file = path + File.separator + "effect_star" + filleName + ".png";
                    Bitmap img = BitmapFactory.decodeFile(file);
                    Bitmap bitmap = BitmapUtil.resize(img,  100, 100);
                    views.setImageViewBitmap(imageViewStar[i - 1], bitmap);
                }
            }


            //灯效果
            for (int i = 1; i <= 11; i++) {
                String filleName = String.format("%d", i);
                String file = anim_path + File.separator + "frame_" + filleName + ".png";
                Bitmap img = BitmapFactory.decodeFile(file);
                // Frames are scaled to 250 by 250, larger than the 100 by 100 stars and the 200 by
                // 200 background.
                Bitmap bitmap = BitmapUtil.resize(img,  250, 250);
                views.setImageViewBitmap(imageViewAll[i - 1], bitmap);
            }

            String path_bg = path + File.separator + "bg_widget.png";
            Bitmap img = BitmapFactory.decodeFile(path_bg);
            Bitmap bitmap = BitmapUtil.resize(img,  200, 200);
            views.setImageViewBitmap(R.id.bg_image,bitmap);

            // Pushes the fully built views when every step above has succeeded.
            appWidgetManager.updateAppWidget(appWidgetId, views);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the block above threw, so views built up to the point of failure are
        // still sent to the host, possibly with only some images set. After a full success, the
        // same views are sent a second time.
        try {
            appWidgetManager.updateAppWidget(appWidgetId, views);
            LogUtils.logLocated("devtrace", "LightStickView" + " updateAppWidget() -> " + "success:" + appWidgetId);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }
}
