/*
 * Shows either a fixed title or one random line from answers.txt on a widget drawn over
 * bg_widget.png. updateAppWidget resolves the widget's directory from its stored record, picks the
 * text according to isClick, and binds the root click to WidgetUtil.getChangeAnswerIntent.
 * getRandomLine reads the whole file into memory and picks one line uniformly.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.nordedor.xiu.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.AppPaths;
import app.util.LogUtils;

public class AnswersBook {
    private static String getRandomLine(String filePath){
        List<String> lines = new ArrayList<>();
        // Try-with-resources closes the reader; if reading fails partway, the lines read before
        // the failure are kept and can still be chosen.
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            LogUtils.logLocated("dev_widget", "AnswersBook getRandomLine() -> Error:" + e.getMessage());
        }

        // A missing or empty file yields no lines to pick from
        if (lines.isEmpty()) {
            return "";
        }

        Random random = new Random();
        // nextInt(size) gives an index from 0 to size-1, so each line of a three-line file has a
        // one-in-three chance; blank lines count too and come back empty after trim.
        int randomIndex = random.nextInt(lines.size());
        String randomLine = lines.get(randomIndex);
        return randomLine.trim();
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int isClick) {
        LogUtils.logLocated("dev_widget", "AnswersBook -> updateAppWidget()");

        AppWidgetIdInfo appWidgetIdInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);

        String widgetDir = AppPaths.getWidgetDir(appWidgetIdInfo.getId());
        Bitmap bitmap = BitmapFactory.decodeFile(widgetDir + File.separator + "bg_widget.png");

        // With isClick equal to 0 the fixed title string is shown; any other value, including a
        // negative one, draws a random answer, which is empty when the file is missing or empty.
        String strRandomLine = "答案之书";
        if(isClick != 0) {
            strRandomLine = getRandomLine(widgetDir + File.separator + "answers.txt");
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_answers_book_layout);
        views.setImageViewBitmap(R.id.iv_widget_bg, bitmap);
        views.setTextViewText(R.id.tv_widget_title, strRandomLine);
        // The click is rebound on every update because this RemoteViews is built from scratch.
        views.setOnClickPendingIntent(R.id.rl_root, WidgetUtil.getChangeAnswerIntent(context, appWidgetId));

        try {
            appWidgetManager.updateAppWidget(appWidgetId, views);
            LogUtils.logLocated("dev_widget", "AnswersBook updateAppWidget() -> success:");
        }catch (Exception e) {
            LogUtils.logLocated("dev_widget", "AnswersBook updateAppWidget() -> Error:" + e.getMessage());
        }
    }
}
