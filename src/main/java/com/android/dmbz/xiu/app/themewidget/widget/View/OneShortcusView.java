/*
 * Builds the one-tap shortcut widget. The show type stored with the widget picks the layout. A
 * config.json in the widget directory decides whether the small layout plays a ten-frame image
 * flip or shows a static background, and it also decides what a tap launches. createIntent turns a
 * jump location into an Intent, and a non-empty jump package name then overrides that with the
 * package's launch intent; every path ends in a non-null Intent, so the PendingIntent can be
 * built. The whole update runs inside one try, so any failure is logged and the widget is left
 * unchanged.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.OneShortcutsConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.nordedor.xiu.R;

import java.io.File;

import app.util.AppPaths;
import app.util.LogUtils;

public class OneShortcusView {


    public static void updateSmallAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        try {
            LogUtils.logLocated("devtrace", "OneShortcusView -> updateAppWidget()");
            AppWidgetIdInfo idInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);

            String dir = AppPaths.getWidgetDir(idInfo.getId());
            String cjsonPath = dir + File.separator + "config.json";
            // myShortcutsConfig may be null, and each later use checks for that before reading it.
            OneShortcutsConfig myShortcutsConfig = WidgetUtil.readJsonFile(cjsonPath, OneShortcutsConfig.class);

            Intent intentConfig = null;

            // This default layout is kept when the show type is neither 特小号 nor 小号; in that case
            // no background bitmap is set.
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_extra_small_jump_layout);
            if (idInfo.getShowType() == EnumWidgetType.特小号.getValue()) {
                views = new RemoteViews(context.getPackageName(),
                        R.layout.widget_extra_small_jump_layout);

                String path_bg_scan = dir + File.separator + "bg_widget.png";
                Bitmap bitmap_bg_scan = BitmapFactory.decodeFile(path_bg_scan);
                views.setImageViewBitmap(R.id.iv_wxscan, bitmap_bg_scan);

            } else if (idInfo.getShowType() == EnumWidgetType.小号.getValue()) {
                views = new RemoteViews(context.getPackageName(),
                        R.layout.widget_wxscan_layout);

                // A dynamic config makes the flipper visible and loads frames 1.png to 10.png from
                // the widget directory instead of the static background.
                if (myShortcutsConfig != null && myShortcutsConfig.isDynamic()) {
                    views.setViewVisibility(R.id.flipper_rotated, View.VISIBLE);
                    setAnimate(views, dir);
                } else {
                    String path_bg_scan = dir + File.separator + "bg_widget.png";
                    Bitmap bitmap_bg_scan = BitmapFactory.decodeFile(path_bg_scan);
                    views.setImageViewBitmap(R.id.iv_wxscan, bitmap_bg_scan);
                }
            }

            // Computed first so there is always a target; the package-name branch below replaces
            // it.
            intentConfig = createIntent(context, myShortcutsConfig);

            if (myShortcutsConfig != null && myShortcutsConfig.getJumpPackageName() != null && !myShortcutsConfig.getJumpPackageName().isEmpty()) {
                intentConfig = createJumpIntent(context, myShortcutsConfig.getJumpPackageName());
                // For this one hard-coded package, the layout's text view is also made visible.
                if (myShortcutsConfig.getJumpPackageName().equals("com.ss.android.ugc.aweme")) {
                    views.setViewVisibility(com.nordedor.xiu.R.id.text, View.VISIBLE);
                }
            }


            // The click is bound to ll_default in whichever layout was chosen, using request code
            // 0 with FLAG_IMMUTABLE.
            views.setOnClickPendingIntent(R.id.ll_default, PendingIntent.getActivity(context, 0, intentConfig, PendingIntent.FLAG_IMMUTABLE));


            appWidgetManager.updateAppWidget(appWidgetId, views);

            LogUtils.logLocated("devtrace", "OneShortcusView" + " updateAppWidget() -> " + "success:");
        } catch (Exception ignore) {
            LogUtils.logLocated("devtrace", "OneShortcusView" + " updateAppWidget() -> " + "Error:" + ignore.getMessage());
        }

    }


    private static Intent createIntent(Context context, OneShortcutsConfig myShortcutsConfig) {
        Intent intentConfig = new Intent();
        try {
            // Only the two known jump locations produce a target; any other value, or an empty or
            // null one, leaves the blank Intent created above.
            if (myShortcutsConfig != null && myShortcutsConfig.getJumpLocation() != null && !myShortcutsConfig.getJumpLocation().isEmpty()) {
                if ("wx_scan".equals(myShortcutsConfig.getJumpLocation())) {
                    LogUtils.logLocated("devtrace", "OneShortcusView createIntent() -> wx_scan");
                    // Targets a fixed activity of a hard-coded package directly, with a boolean
                    // extra and the NEW_TASK plus CLEAR_TOP flags.
                    intentConfig.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                    intentConfig.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    intentConfig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentConfig.setAction("android.intent.action.VIEW");
                } else if ("wx".equals(myShortcutsConfig.getJumpLocation())) {
                    intentConfig = createWXIntent(context);
                    LogUtils.logLocated("devtrace", "OneShortcusView createIntent() -> wx");
                }
            }
            // createWXIntent can return null when the package has no launch activity; this swaps
            // in a blank Intent so the caller never gets null.
            if (intentConfig == null) {
                intentConfig = new Intent();
            }
        } catch (Exception ignore) {
            LogUtils.logLocated("devtrace", "OneShortcusView createIntent() -> Error:" + ignore.getMessage());
            intentConfig = new Intent();
        }

        return intentConfig;
    }


    private static Intent createJumpIntent(Context context, String jumpPackageName) {
        Intent intent_ = new Intent();

        try {
            // getLaunchIntentForPackage returns null for a package that is not installed or has no
            // launcher activity, and the next line handles that.
            intent_ = context.getPackageManager().getLaunchIntentForPackage(jumpPackageName);
            LogUtils.logLocated("devtrace", "OneShortcusView createJumpIntent() -> jumpPackageName:" + jumpPackageName);

            if (intent_ == null) intent_ = new Intent();
            return intent_;
        } catch (Exception e) {
            e.printStackTrace();
            return new Intent();
        }
    }


    private static Intent createWXIntent(Context context) {
        Intent intent;
        String pkn = "com.tencent.mm";
        intent = new Intent();
        try {
            // Unlike createJumpIntent, this method can return null; its caller, createIntent,
            // replaces null with a blank Intent.
            intent = context.getPackageManager().getLaunchIntentForPackage(pkn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }


    private static void setAnimate(RemoteViews views, String filePath) {
        int[] imageViewResource = {R.id.rotated1, R.id.rotated2, R.id.rotated3, R.id.rotated4, R.id.rotated5, R.id.rotated6, R.id.rotated7, R.id.rotated8, R.id.rotated9, R.id.rotated10};

        // Frame files are named by bare number, so i = 3 reads 3.png into imageViewResource[2];
        // the array holds ten ids to match the loop bound.
        for (int i = 1; i <= 10; i++) {
            String filleName = String.format("%d", i);
            String file = filePath + File.separator + filleName + ".png";
            Bitmap img = BitmapFactory.decodeFile(file);
            views.setImageViewBitmap(imageViewResource[i - 1], img);
        }
    }
}
