/*
 * Shows the photos saved for one app widget as rows of a collection widget. The service gives each
 * host request a factory tied to the widget id carried in the intent. Each onDataSetChanged call
 * reloads that widget's image list and info from WidgetDatabase. getViewAt then reads those two
 * fields, loads the image at each position through Glide with rounded corners and attaches a click
 * fill-in intent. Rows appear only after a reload has filled the list, because getCount and
 * getViewAt both depend on it.
 */
package com.android.dmbz.xiu.app.themewidget.widget.autophoto;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.app.themewidget.database.WidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetImage;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetInfo;
import app.util.LogUtils;
import app.util.VideoFileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WidgetPhotoService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        LogUtils.logLocated("neil", " -> onGetViewFactory");
        // The application context is passed so the factory, which can outlive a single binding,
        // does not hold the service.
        return new WidgetPhotoViewFactory(this.getApplicationContext(), intent);
    }

    public static class WidgetPhotoViewFactory implements RemoteViewsFactory {

        private WidgetInfo mWidgetInfo;
        /**
         * Starts empty, so getCount reports 0 until the first onDataSetChanged runs.
         */
        private List<WidgetImage> mImageList = new ArrayList<>();
        private int mWidgetId;
        private Context mContext;

        public WidgetPhotoViewFactory(Context context, Intent intent) {
            this.mContext = context;
            // When the extra is missing, the id is INVALID_APPWIDGET_ID, and that id is what the
            // database lookup later uses.
            mWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            LogUtils.logLocated("neil", " -> WidgetPhotoViewFactory mWidgetId : " + mWidgetId);
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions. With hasStableIds returning false, the host does not carry
            // them across reloads.
            return position;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the host show its default loading view while a row is built.
            return null;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // If no reload has produced data, the row is null.
            if (mWidgetInfo == null || mImageList.isEmpty()) {
                return null;
            }
            String imagePath = mImageList.get(position).getImageUrl();
            RemoteViews rv = new RemoteViews(mContext.getPackageName(),
                    R.layout.layout_widget_image);
            // When the file is missing, the row is the bare layout, with no bitmap and no click
            // action.
            if (VideoFileUtils.isFileExists(imagePath)) {
                LogUtils.logLocated("neil", " -> imageUrl : " + imagePath);
                Bitmap bitmap = null;
                // The corner radius of 60 is in pixels of the decoded bitmap, so the corners look
                // rounder on smaller widgets.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(60));
                try {
                    // 得到图片加载的BitMap
                    Bundle widgetOptions = AppWidgetManager.getInstance(mContext).getAppWidgetOptions(mWidgetId);
                    DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                    // The widget options are in dp, so multiplying by density gives pixels. For
                    // example, 180 dp at density 2.75 gives 495 px, and the cast truncates any
                    // fraction.
                    int width = (int) (widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH) * metrics.density);
                    int height = (int) (widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) * metrics.density);
                    // A host that has not reported a size gives 0. In that case the bitmap is
                    // requested as a square the width of the screen.
                    if (width <= 0 || height <= 0) {
                        width = metrics.widthPixels;
                        height = metrics.widthPixels;
                    }
                    // submit().get() blocks until Glide has decoded the bitmap. The framework lets
                    // getViewAt do synchronous work.
                    bitmap = Glide.with(mContext).asBitmap().load(imagePath)
                            .apply(options).submit(width, height).get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                rv.setImageViewBitmap(R.id.iv_picture, bitmap);
                // A fill-in intent only fires when the collection view in the host has a
                // pending-intent template. Its extras are merged into that template.
                Intent fillInIntent = new Intent(mContext, MainActivity.class);
                fillInIntent.putExtra("from", 1);
                rv.setOnClickFillInIntent(R.id.iv_picture, fillInIntent);
            }
            return rv;
        }

        @Override
        public int getViewTypeCount() {
            // Every row inflates the same layout_widget_image layout.
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public void onCreate() {
            LogUtils.logLocated("neil", " -> onCreate");
        }

        @Override
        public void onDataSetChanged() {
            LogUtils.logLocated("neil", " -> onDataSetChanged");
            if (mImageList != null) {
                mImageList.clear();
            }
            // The list was cleared just above. If no row exists for this id, the count becomes 0,
            // while mWidgetInfo keeps its earlier value.
            WidgetBean widgetBean = WidgetDatabase.getInstance().getWidgetDao().selectById(mWidgetId);
            if (widgetBean != null) {
                mImageList.addAll(widgetBean.getWidgetImageList());
                mWidgetInfo = widgetBean.getWidgetInfo();
            }
        }

        @Override
        public void onDestroy() {
            // Drops the cached image entries when the host releases the factory.
            if (mImageList != null) {
                mImageList.clear();
            }
        }

    }
}
