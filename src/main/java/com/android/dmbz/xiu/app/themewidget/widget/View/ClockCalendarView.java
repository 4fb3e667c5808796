/*
 * Draws a clock-and-calendar widget: the year, month/day, and a row of seven weekday labels with
 * today's label highlighted by a rounded-rectangle bitmap. updateAppWidget loads the widget's
 * record, its background image and its config.json. It resolves three colors from the config,
 * falling back to white, white and color_2E4B85, and passes them to setTheme. setTheme reads the
 * current day of the week and paints all text. It then resets every weekday slot to a transparent
 * pill, highlights today's slot and sets the background if one was decoded. The finished
 * RemoteViews goes to AppWidgetManager, and any failure there is only logged.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.ClockCalenderConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.nordedor.xiu.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;

import app.util.AppPaths;
import app.util.LogUtils;

//时间日历
public class ClockCalendarView {

    private static final String TAG = "ClockCalendarView";

    /**
     * Order matters: the base text color is applied first, then setWeekBgColor overrides today's
     * label, then the date text and background are filled in.
     */
    private static void setTheme(RemoteViews remoteViews, Context mContext, int textColor, int selectBgColor, int textSelectColor, Bitmap bgBitmap) {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7) in the default time
        // zone.
        int int1 = cal.get(Calendar.DAY_OF_WEEK);
        setTextColor(remoteViews, textColor);
        setWeekBgColor(remoteViews, int1, selectBgColor, textSelectColor, textColor, mContext);
        setTextDate(remoteViews);
        // If bg_widget.png is missing or cannot be decoded, the bitmap is null and the layout's
        // own iv_bg_clock image is left as it is.
        if (bgBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_bg_clock, bgBitmap);
        }
    }

    private static void setTextDate(RemoteViews remoteViews) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so a MONTH of 2 is shown as 3; neither month nor day is
        // zero-padded, giving text such as 3/5.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        remoteViews.setTextViewText(R.id.tv_date_yy, year + "");
        remoteViews.setTextViewText(R.id.tv_date_mm_dd, month + "/" + day);
    }

    /**
     * Besides the seven weekday labels this also colors the year, month/day and tv_time views.
     */
    private static void setTextColor(RemoteViews remoteViews, int color) {
        remoteViews.setTextColor(R.id.text_week1, color);
        remoteViews.setTextColor(R.id.text_week2, color);
        remoteViews.setTextColor(R.id.text_week3, color);
        remoteViews.setTextColor(R.id.text_week4, color);
        remoteViews.setTextColor(R.id.text_week5, color);
        remoteViews.setTextColor(R.id.text_week6, color);
        remoteViews.setTextColor(R.id.text_week7, color);
        remoteViews.setTextColor(R.id.tv_date_yy, color);
        remoteViews.setTextColor(R.id.tv_date_mm_dd, color);
        remoteViews.setTextColor(R.id.tv_time, color);
    }

    private static void setWeekBgColor(RemoteViews remoteViews, int cl, int selectBgColor, int selectTextColor, int textColor, Context mContext) {
        // The layout numbers Monday as week1 and Sunday as week7, while Calendar numbers Sunday as
        // 1. This array is used only to clear every slot, so its order does not matter.
        int[] ids = new int[]{R.id.iv_week7, R.id.iv_week1, R.id.iv_week2, R.id.iv_week3, R.id.iv_week4, R.id.iv_week5, R.id.iv_week6};
        // One transparent bitmap is shared by all seven slots, so after this loop only the slot
        // set in the switch below shows a visible pill.
        Bitmap transparentRoundedCornerBitmap = createRoundedCornerBitmap(mContext, mContext.getResources().getColor(R.color.transparent));
        for (int i = 0; i < 7; i++) {
            remoteViews.setImageViewBitmap(ids[i], transparentRoundedCornerBitmap);
        }
        // Text colors are reset again here so that only today's label ends up with
        // selectTextColor.
        setTextColor(remoteViews,textColor);
        // Each case maps a Calendar constant to its layout slot, e.g. Calendar.MONDAY (2) to
        // iv_week1/text_week1 and Calendar.SUNDAY (1) to iv_week7/text_week7.
        switch (cl) {
            case Calendar.SUNDAY:
                remoteViews.setImageViewBitmap(R.id.iv_week7, createRoundedCornerBitmap(mContext, selectBgColor));
                remoteViews.setTextColor(R.id.text_week7, selectTextColor);
                break;
            case Calendar.MONDAY:
                remoteViews.setImageViewBitmap(R.id.iv_week1, createRoundedCornerBitmap(mContext, selectBgColor));
                remoteViews.setTextColor(R.id.text_week1, selectTextColor);
                break;
            case Calendar.TUESDAY:
                remoteViews.setImageViewBitmap(R.id.iv_week2, createRoundedCornerBitmap(mContext, selectBgColor));
                remoteViews.setTextColor(R.id.text_week2, selectTextColor);
                break;
            case Calendar.WEDNESDAY:
                remoteViews.setImageViewBitmap(R.id.iv_week3, createRoundedCornerBitmap(mContext, selectBgColor));
                remoteViews.setTextColor(R.id.text_week3, selectTextColor);
                break;
            case Calendar.FRIDAY:
                remoteViews.setImageViewBitmap(R.id.iv_week5, createRoundedCornerBitmap(mContext, selectBgColor));
                remoteViews.setTextColor(R.id.text_week5, selectTextColor);
                break;
            case Calendar.SATURDAY:
                remoteViews.setImageViewBitmap(R.id.iv_week6, createRoundedCornerBitmap(mContext, selectBgColor));
                remoteViews.setTextColor(R.id.text_week6, selectTextColor);
                break;
            case Calendar.THURSDAY:
                remoteViews.setImageViewBitmap(R.id.iv_week4, createRoundedCornerBitmap(mContext, selectBgColor));
                remoteViews.setTextColor(R.id.text_week4, selectTextColor);
                break;
        }
    }

    /**
     * Produces a 22x43 dp pill with 15 dp corner radii. The ARGB_8888 bitmap starts fully
     * transparent, so only the rounded rectangle carries bgColor, and a transparent bgColor gives
     * an invisible bitmap of the same size.
     */
    private static Bitmap createRoundedCornerBitmap(Context mContext, int bgColor) {
        //1.创建全透明位图
        Bitmap bitmap = Bitmap.createBitmap((int) dp2px(mContext, 22), (int) dp2px(mContext, 43), Bitmap.Config.ARGB_8888);
        //2.获取画布和画笔
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        //3.设置画笔
        //3.1 设置画笔的抗锯齿的功能
        paint.setAntiAlias(true);
        //3.2 设置画笔颜色
        paint.setColor(bgColor);
        //4.绘制圆角矩形
        canvas.drawRoundRect(new RectF(0, 0, dp2px(mContext, 22), dp2px(mContext, 43)),
                dp2px(mContext, 15),
                dp2px(mContext, 15),
                paint);
        return bitmap;
    }

    /**
     * Adding 0.5 makes the callers' (int) casts round to the nearest pixel: at density 2.75, 22 dp
     * gives 60.5 + 0.5 = 61.0, which becomes 61, and 43 dp gives 118.75, which becomes 118.
     */
    private static float dp2px(Context mContext, int i) {
        //获取手机屏幕密度
        float density = mContext.getResources().getDisplayMetrics().density;
        return density * i + 0.5f;
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static ClockCalenderConfig parseJson(String json) {
        Gson gson = new Gson();
        ClockCalenderConfig clockCalenderConfig = gson.fromJson(json, ClockCalenderConfig.class);
        LogUtils.logLocated("morgan", "时间日历组件配置数据 " + clockCalenderConfig.toString());
        return clockCalenderConfig;
    }


    public static void updateAppWidget(Context mContext, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("morgan", "ClockCalendarView -> updateAppWidget()");
        LogUtils.logLocated("quinn", "BatteryWidgetView -> updateAppWidget()");

        AppWidgetIdInfo widget = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        final String widgetDir = AppPaths.getWidgetDir(widget.getId());
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_layout_clock);

        Bitmap bitmap = BitmapFactory.decodeFile(widgetDir + File.separator + "bg_widget.png");
        // readJsonFile can return null, which the check below handles by keeping all three default
        // colors.
        final ClockCalenderConfig clockCalenderConfig = WidgetUtil.readJsonFile(widgetDir + File.separator + "config.json", ClockCalenderConfig.class);
        // todayColor becomes the selected weekday's text color and weekTextSelectBgColor the pill
        // color behind it.
        int todayColor = mContext.getResources().getColor(com.nordedor.xiu.R.color.white);
        int textColor = mContext.getResources().getColor(com.nordedor.xiu.R.color.white);
        int weekTextSelectBgColor = mContext.getResources().getColor(R.color.color_2E4B85);
        if (clockCalenderConfig != null) {
            // Each config field overrides its default only when non-empty. Color.parseColor throws
            // on a malformed string, and this happens outside the try below, so a bad value ends
            // the update before anything is pushed.
            if (!TextUtils.isEmpty(clockCalenderConfig.getTextColor())) {
                textColor = Color.parseColor(clockCalenderConfig.getTextColor().trim());
            }
            if (!TextUtils.isEmpty(clockCalenderConfig.getTextSelectColor())) {
                todayColor = Color.parseColor(clockCalenderConfig.getTextSelectColor().trim());
            }
            if (!TextUtils.isEmpty(clockCalenderConfig.getWeekTextSelectBgColor())) {
                weekTextSelectBgColor = Color.parseColor(clockCalenderConfig.getWeekTextSelectBgColor().trim());
            }
        }
        // Only the record whose id is 73 makes animate_image visible; every other id keeps the
        // layout's default visibility for that view.
        if (widget.getId() == 73) {
            remoteViews.setViewVisibility(R.id.animate_image, View.VISIBLE);
        }

        LogUtils.logLocated("morgan", "路径是否为空：" + bitmap);

        // Argument order maps textColor to the plain text, weekTextSelectBgColor to the pill
        // background and todayColor to today's label text.
        setTheme(remoteViews, mContext, textColor, weekTextSelectBgColor, todayColor, bitmap);

        try {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            LogUtils.logLocated("morgan", "CalendarView updateAppWidget() -> success:");
        } catch (Exception e) {
            LogUtils.logLocated("morgan", "CalendarView updateAppWidget() -> Error:" + e.getMessage());
        }
    }
}
