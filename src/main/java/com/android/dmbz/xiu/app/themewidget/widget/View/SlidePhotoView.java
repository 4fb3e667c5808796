/*
 * Renders a photo widget from a JSON config stored with the widget's database row. The config's
 * photo paths are decoded, shrunk to 200x200 with rounded corners, and placed into ten outer and
 * ten inner image views. updateAppWidget sets the tap-to-edit intent first. The list overload of
 * setImage then fills the slots and pushes the views, so the widget is only updated when at least
 * one path exists. Any exception from decoding or scaling is caught and logged in updateAppWidget.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.SlidePhotosConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.nordedor.xiu.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;

import imaging.BitmapUtil;

/**
 *     desc   : 幻灯片 widget
 */
public class SlidePhotoView {

    /**
     * Paths are reused in a cycle through i % path.size(). With three paths, the ten slots get
     * paths 0,1,2,0,1,2,0,1,2,0, and the outer and inner slots with the same index show the same
     * picture.
     */
    private static void setImage(RemoteViews views,  List<String> path,AppWidgetManager appWidgetManager, int appWidgetId){
        // A null or empty list returns before updateAppWidget is called, so nothing reaches the
        // widget, not even the click intent set by the caller.
        if(path==null||path.isEmpty()){
            return;
        }
        List<Integer> outerList=new ArrayList<>();
        outerList.add(R.id.image_out_1);
        outerList.add(R.id.image_out_2);
        outerList.add(R.id.image_out_3);
        outerList.add(R.id.image_out_4);
        outerList.add(R.id.image_out_5);
        outerList.add(R.id.image_out_6);
        outerList.add(R.id.image_out_7);
        outerList.add(R.id.image_out_8);
        outerList.add(R.id.image_out_9);
        outerList.add(R.id.image_out_10);
        List<Integer> innerList=new ArrayList<>();
        innerList.add(R.id.image_in_1);
        innerList.add(R.id.image_in_2);
        innerList.add(R.id.image_in_3);
        innerList.add(R.id.image_in_4);
        innerList.add(R.id.image_in_5);
        innerList.add(R.id.image_in_6);
        innerList.add(R.id.image_in_7);
        innerList.add(R.id.image_in_8);
        innerList.add(R.id.image_in_9);
        innerList.add(R.id.image_in_10);
        for (int i=0;i<10;i++){
            setImage(views,path.get(i%path.size()),outerList.get(i));
            setImage(views,path.get(i%path.size()),innerList.get(i));
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        LogUtils.logLocated("widgetlog","SlidePhotoView -> updateAppWidget()");
        AppWidgetIdInfo info  =  AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String configInfo = info.getConfigInfo();
        SlidePhotosConfig config = new Gson().fromJson(configInfo,SlidePhotosConfig.class);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_slide_photo_layout);
        PendingIntent pendingIntent = WidgetUtil.getWidgetEditIntent(context,appWidgetId);
        views.setOnClickPendingIntent(R.id.ll_root, pendingIntent);
        // The try also covers the push to AppWidgetManager, because that push happens inside
        // setImage.
        try{
            setImage(views,config.getPhotosPath(),appWidgetManager,appWidgetId);
            LogUtils.logLocated("widgetlog","SlidePhotoView updateAppWidget() -> success:");
        }catch (Exception e){
            LogUtils.logLocated("widgetlog","SlidePhotoView updateAppWidget() -> Error:"+e.getMessage());
        }
    }

    /**
     * Decodes one file, scales it to 200x200 and rounds its corners with radius 50, then binds it
     * to the view id bg. Failures propagate to the caller's catch.
     */
    private static void setImage(RemoteViews views, String path, int bg) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Bitmap zoomedBitmap = BitmapUtil.zoomBitmap(bitmap, 200, 200);
        Bitmap outBmp = BitmapUtil.toRoundCorner(zoomedBitmap,50);
        views.setImageViewBitmap(bg,outBmp);
    }
}
