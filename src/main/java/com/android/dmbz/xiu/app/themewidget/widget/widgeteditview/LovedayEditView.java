/*
 * Inflates the countdown widget layout, keeps references to its text and image children, and fills
 * them with either placeholder values or values from a LoveDayConfig. createView must run first,
 * because initDefaultView and setConfig write through the fields it assigns, which are null until
 * then.
 */
package com.android.dmbz.xiu.app.themewidget.widget.widgeteditview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dmbz.xiu.app.themewidget.entity.LoveDayConfig;
import com.nordedor.xiu.R;

import java.io.File;

import app.util.DateUtils;

/**
 * Loveday桌面小控件
 */
public class LovedayEditView{
    /**
     * Used only to get the layout inflater in createView.
     */
    private Context mContext;
    public static final String TAG = "LovedayEditView";

    TextView tvLeftDays;
    TextView tvLeftHours;
    TextView tvLeftMins;
    public  TextView tvTitle;
    TextView tvTargetDate;

    ImageView ivleft;
    ImageView ivRight;
    ImageView ivBg;

    public LovedayEditView(Context appcomponent) {
        mContext = appcomponent;
    }

    /**
     * Inflates with a null parent, so the caller must attach the returned view; each later call
     * replaces the stored child references with those of the new view.
     */
    public View createView() {
         View mWidgetView = ((LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.widget_loveday_layout, null);
        tvTitle = mWidgetView.findViewById(R.id.tv_titile);
        tvLeftDays = mWidgetView.findViewById(R.id.tv_left_days);
        tvLeftHours = mWidgetView.findViewById(R.id.tv_left_hours);
        tvLeftMins = mWidgetView.findViewById(R.id.tv_left_minutes);
        tvTargetDate = mWidgetView.findViewById(R.id.tv_target_date);
        ivleft = mWidgetView.findViewById(R.id.iv_left);
        ivRight = mWidgetView.findViewById(R.id.iv_right);
        ivBg = mWidgetView.findViewById(R.id.iv_bg);
        return mWidgetView;
    }

    /**
     * 初始化数据
     */
    public void initDefaultView(String srcPath) {
        // Resets the counters to "0" and the date to today. The background is read from
        // bg_widget.png inside srcPath; decodeFile returns null for a missing file, which clears
        // the image.
        tvLeftDays.setText("0");
        tvLeftHours.setText("0");
        tvLeftMins.setText("0");
        tvTargetDate.setText(DateUtils.getToday());
        ivBg.setImageBitmap(BitmapFactory.decodeFile(srcPath + File.separator + "bg_widget.png"));
    }

    /**
     * 设置数据
     */
    public void setConfig(LoveDayConfig config) {
        // The photos are applied before the date check, so they show even when no target date is
        // set.
        ivleft.setImageBitmap(BitmapFactory.decodeFile(config.getPhotoPathOne()));
        ivRight.setImageBitmap(BitmapFactory.decodeFile(config.getPhotoPathTwo()));
        if (config.getTargetDate() != null) {
            tvTargetDate.setText(config.getTargetDate());
        } else {
            // With no target date, the counters keep whatever they held before.
            return;
        }
        // Counts from now to midnight of the target date; a result such as "12:5:30" splits into
        // days 12, hours 5 and minutes 30, and any other shape leaves the counters unchanged.
        String leftinfo = DateUtils.formatDuration(DateUtils.getNowDateTime(), config.getTargetDate() + " 00:00");
        String[] splitstr = leftinfo.split(":");
        if (splitstr.length == 3) {
            tvLeftDays.setText(splitstr[0]);
            tvLeftHours.setText(splitstr[1]);
            tvLeftMins.setText(splitstr[2]);
        }
    }
}
