/*
 * Renders a workday widget. The widget's directory supplies a background and one of seven student
 * images chosen by today's weekday, and the text view gets DateUtils.getToday(). All files are
 * read before the views are built. Only the push is inside the try, so a failure to load the
 * database row escapes the method.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.nordedor.xiu.R;

import java.io.File;
import java.util.Calendar;

import app.util.AppPaths;
import app.util.DateUtils;
import app.util.LogUtils;

/**
 *     desc   : 工作日
 */
public class WorkDayView {
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {
        LogUtils.logLocated("widgetlog","WorkDayView -> updateAppWidget()");
        // The row's getId(), not appWidgetId, names the directory that holds this widget's images.
        AppWidgetIdInfo info  =  AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String widDir = AppPaths.getWidgetDir(info.getId());
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, but the file numbers start the week on
        // Monday. Monday loads student_1.png, Saturday loads student_6.png and Sunday loads
        // student_7.png.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        Bitmap bgBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"bg_widget.png");
        Bitmap studBitmap ;
        switch(week) {
            case Calendar.MONDAY:
                studBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"student_1.png");
                break;
            case Calendar.TUESDAY:
                studBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"student_2.png");
                break;
            case Calendar.WEDNESDAY:
                studBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"student_3.png");
                break;
            case Calendar.THURSDAY:
                studBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"student_4.png");
                break;
            case Calendar.FRIDAY:
                studBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"student_5.png");
                break;
            case Calendar.SATURDAY:
                studBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"student_6.png");
                break;
            case Calendar.SUNDAY:
                studBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"student_7.png");
                break;
            // Falls back to the Monday image for any value outside the seven constants.
            default:
                studBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"student_1.png");
                break;
        }

        RemoteViews  updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_workday_layout);
        updateViews.setImageViewBitmap(R.id.iv_widget_bg,bgBitmap);
        updateViews.setImageViewBitmap(R.id.iv_widget_student,studBitmap);
        updateViews.setTextViewText(R.id.tv_widget_student, DateUtils.getToday());
        try {
            appWidgetManager.updateAppWidget(appWidgetId, updateViews);
            LogUtils.logLocated("widgetlog","WorkDayView updateAppWidget() -> success:");
        } catch (Exception e) {
            LogUtils.logLocated("widgetlog","WorkDayView updateAppWidget() -> Error:"+e.getMessage());
        }
    }
}
