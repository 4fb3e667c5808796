/*
 * Builds the RemoteViews for a battery app widget and pushes them to AppWidgetManager.
 * updateAppWidget reads the widget id and type from the bean and clears the container in the
 * widget_battery layout. It then adds a child image layout, the small one for 小号 and the middle
 * one otherwise, and wires that child's image view to open MainActivity. getBatteryLevel computes
 * a percentage from the battery broadcast. drawTextToMiddle and drawTextToSmall draw text onto a
 * copy of a drawable, using static bitmap and paint fields that every call overwrites.
 */
package com.android.dmbz.xiu.app.themewidget.widget.battery;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetInfo;
import app.util.LogUtils;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.nordedor.xiu.R;

public class BatteryWidgetView {

    /**
     * Shared by both draw methods and replaced on each call. A returned bitmap is the same object
     * held in mNewBitmap until the next call.
     */
    private static int mBitmapWidth;
    private static int mBitmapHeight;
    private static Bitmap mResourceBitmap;
    private static Bitmap mNewBitmap;
    private static Paint mTextPaint;
    private static Paint mBitmapPaint;

    private static RemoteViews createMiddleRemoteViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_widget_image);
        getBatteryLevel(context);

        Intent fillInIntent = new Intent(context, MainActivity.class);
        fillInIntent.putExtra("from", 1);
        // Both size variants use request code 0 with the same intent, so they share one
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras, and recent Android versions
        // require a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                fillInIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.iv_picture, pendingIntent);
        return rv;
    }

    //小部件
    private static RemoteViews createSmallRemoteViews(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_widget_image);
        getBatteryLevel(context);

        Intent fillInIntent = new Intent(context, MainActivity.class);
        fillInIntent.putExtra("from", 1);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                fillInIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.iv_picture, pendingIntent);
        return rv;
    }

    private static float dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The 0.5 is added but the result is not truncated. For example, 14 dp at density 3 gives
        // 42.5.
        return dp * density + 0.5f;
    }

    private static Bitmap drawTextToMiddle(Context context, int bitMapId, String message,
                                           String showMessage){
        LogUtils.logLocated("neil", " -> drawTextToBitmap : "  );
        try {

            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
            mResourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                    bitMapId);
            // If decoding returns null, getWidth throws, the catch below swallows it, and the
            // method returns whatever mNewBitmap held from an earlier call, or null.
            mBitmapWidth = mResourceBitmap.getWidth();
            mBitmapHeight = mResourceBitmap.getHeight();

            // A new mutable ARGB_8888 bitmap the same size as the drawable is needed because a
            // Canvas can only draw into a mutable bitmap.
            mNewBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mNewBitmap);

            canvas.drawBitmap(mResourceBitmap, 0, 0,
                    mBitmapPaint);

            //添加文字
            mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
            mTextPaint.setColor(context.getResources().getColor(R.color.color_140804));
            mTextPaint.setTextSize(dp2px(context, 14));
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mTextPaint.setStrokeWidth(2);

            // Coordinates are in dp measured from the top-left of the bitmap, and y is the text
            // baseline. The message starts at 113 dp and the percentage at 187 dp, on the same 26
            // dp baseline.
            canvas.drawText(message, dp2px(context, 113), dp2px(context, 26),
                    mTextPaint);
            //百分比
            mTextPaint.setColor(context.getResources().getColor(R.color.color_ed7194));
            canvas.drawText(showMessage, dp2px(context, 187), dp2px(context, 26),
                    mTextPaint);

            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNewBitmap;
    }
    private static Bitmap drawTextToSmall(Context context, int bitMapId, int textColorId,
                                          String showMessage ){
        LogUtils.logLocated("neil", " -> drawTextToBitmap : " );
        try {
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
            mResourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                    bitMapId);
            mBitmapWidth = mResourceBitmap.getWidth();
            mBitmapHeight = mResourceBitmap.getHeight();

            mNewBitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mNewBitmap);

            canvas.drawBitmap(mResourceBitmap, 0, 0,
                    mBitmapPaint);

            //添加文字
            mTextPaint = new Paint();
            mTextPaint.setAntiAlias(true);
            // Unlike the middle variant, the caller chooses the text color, and the text is
            // smaller, 12 dp instead of 14.
            mTextPaint.setColor(context.getResources().getColor(textColorId));
            mTextPaint.setTextSize(dp2px(context, 12));
            mTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mTextPaint.setStrokeWidth(2);

            //百分比
            canvas.drawText(showMessage, dp2px(context, 106), dp2px(context, 28),
                    mTextPaint);

            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNewBitmap;
    }

    public static int getBatteryLevel(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for ACTION_BATTERY_CHANGED registers nothing and returns the
        // current sticky battery intent.
        Intent batteryStatus = context.registerReceiver(null, intentFilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // If either extra is missing, the level falls back to 50.
        if (level == -1 || scale == -1) {
            return 50;
        }
        // The percentage is truncated. For example, level 3 at scale 4 gives 75, and level 999 at
        // scale 1000 gives 99.
        return (int) (((float) level / (float) scale) * 100.0f);
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       WidgetBean widgetBean) {
        WidgetInfo widgetInfo = widgetBean.getWidgetInfo();
        int widgetId = widgetInfo.getWidgetId();
        int widgetType = widgetInfo.getWidgetType();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_battery);
        // Clearing the container first stops repeated updates from stacking child views.
        views.removeAllViews(R.id.fl_picture_container);
        RemoteViews childView;
        LogUtils.logLocated("neil", "BatteryWidgetView -> updateAppWidget() -> widgetType : " + widgetType);
        // Any widget type other than 小号 gets the middle layout.
        if (widgetType == EnumWidgetType.小号.getValue()) {
            childView = createSmallRemoteViews(context);
        } else {
            childView = createMiddleRemoteViews(context);
        }
        views.addView(R.id.fl_picture_container, childView);
        // A failed push is only logged, so the widget keeps its previous views.
        try {
            appWidgetManager.updateAppWidget(widgetId, views);
        } catch (Exception e) {
            LogUtils.logLocated("neil", "BatteryWidgetView updateAppWidget() -> Error:" + e.getMessage());
        }
    }

}
