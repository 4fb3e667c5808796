/*
 * Configuration screen opened when an extra-small widget is placed. initData reads the widget id
 * from the launching intent, loads the designs whose show type is 特小号, and lists them. Tapping a
 * design copies it into a per-instance record bound to that id and attaches stored or built-in
 * config. The record is then saved, MainService is started, WidgetUtil is asked to draw the
 * widget, and RESULT_OK is returned with the id. Any earlier exit leaves the result
 * RESULT_CANCELED.
 */
package com.android.dmbz.xiu.app.themewidget.config;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetConfigInfo;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo;
import com.android.dmbz.xiu.app.themewidget.mywidget.SelectWidgetAdapter;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.android.dmbz.xiu.core.keeplive.MainService;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.nordedor.xiu.R;
import com.google.gson.Gson;

import debug.DebugLogger;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;

public class ExtraSmallConfigActivity extends BaseBzShowActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    protected final String TAG = getClass().getSimpleName();

    @BindView(R.id.rv_widget)
    RecyclerView mRvWidget;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private SelectWidgetAdapter mAdapter;
    /**
     * Starts as an empty list so it is non-null before loading; initData replaces it with the DAO
     * result.
     */
    private List<AppWidgetInfo> mWidgetBeans = new ArrayList<>();

    /**
     * Id of the widget instance being configured; set in initData and read later by the item click
     * listener.
     */
    private int mAppwidgetId;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        try {
            // Set to cancelled first, so finishing early, pressing back or failing in this try all
            // report the widget as not added.
            setResult(RESULT_CANCELED);
            if (getIntent() != null) {
                // "appWidgetId" is the string behind AppWidgetManager.EXTRA_APPWIDGET_ID; the
                // default 0 is also the platform's invalid id.
                this.mAppwidgetId = getIntent().getIntExtra("appWidgetId", 0);
                LogUtils.logLocated("rowan", TAG + " -> appwidgetId : " + mAppwidgetId);
            }
            // An id of zero or below leaves nothing to configure, so the screen closes before any
            // database work.
            if (this.mAppwidgetId <= 0) {
                DebugLogger.log(TAG + " -> init -> finish");
                finish();
                return;
            }
            mWidgetBeans = AppWidgetDatabase.getInstance().getWidgetInfoDao().selectByShowType(EnumWidgetType.特小号.getCode());
            DebugLogger.log(TAG + " -> mWidgetBeans : " + mWidgetBeans.size());
            initRecyclerView();
        } catch (Exception e) {
            DebugLogger.log(TAG + " -> initData : " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        try {
            DebugLogger.log(TAG + " -> initRecyclerView");
            LinearLayoutManager manager = new LinearLayoutManager(this);
            mRvWidget.setLayoutManager(manager);
            mRvWidget.setHasFixedSize(true);
            mRvWidget.setNestedScrollingEnabled(false);
            mAdapter = new SelectWidgetAdapter(mWidgetBeans);
            mRvWidget.setAdapter(mAdapter);

            // The listener gets the tapped design and its position; only the design is used.
            mAdapter.setListener((e, position) -> {
                try {
                    LogUtils.logPlain("rowan", "我的widgetid是" + mAppwidgetId);

                    // The copy keeps the design's fields; setWidgetId then turns it into a record
                    // for this one placed instance.
                    AppWidgetIdInfo idInfo = copyFields(e);
                    LogUtils.logPlain("rowan", "组件管理页配置：" + idInfo.toString());
                    idInfo.setWidgetId(mAppwidgetId);
                    // 配置信息的匹配
                    AppWidgetConfigInfo configInfo = AppWidgetDatabase.getInstance().getWidgetConfigInfoDao().selectByBindId(e.getMyId());
                    // Config is layered. A stored config bound to the design's myId is applied
                    // first, then the design's own non-null config overwrites it. Stored X with
                    // design Y ends with Y; stored X with design null keeps X.
                    if (configInfo != null && configInfo.getConfigInfo() != null) {
                        //说明有之前设置的配置信息
                        idInfo.setConfigInfo(configInfo.getConfigInfo());
                    }
                    if (e.getConfigInfo() != null) {
                        //说明有之前设置的配置信息
                        idInfo.setConfigInfo(e.getConfigInfo());
                    }
                    // Save comes before the draw request, and the OK result is set only after
                    // both. An exception anywhere here skips finish and leaves the result
                    // cancelled.
                    AppWidgetDatabase.getInstance().getWidgetDao().save(idInfo);
                    Toast.makeText(this, "组件添加成功", Toast.LENGTH_LONG).show();
                    //将MainService开启
                    MainService.enableAndStart();

                    //更新组件（组件直接更新出来）
                    WidgetUtil.updateWidget(AppWidgetManager.getInstance(this), mAppwidgetId);
                    // The host keeps the widget only when the same id comes back in
                    // EXTRA_APPWIDGET_ID together with RESULT_OK.
                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppwidgetId);
                    setResult(RESULT_OK, resultValue);
                    finish();
                } catch (Exception exception) {
                    LogUtils.logPlain("rowan", exception.toString());
                }


            });
            // A null or empty design list shows the empty-state layout instead.
            if (mWidgetBeans != null && mWidgetBeans.size() > 0) {
                mLlEmpty.setVisibility(View.GONE);
            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            DebugLogger.log(TAG + " -> initRecyclerView : " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Converts by writing the source to JSON with Gson and parsing it back, so fields are matched
     * by their JSON names. Fields only in AppWidgetInfo are dropped, and fields only in
     * AppWidgetIdInfo keep their defaults.
     */
    public AppWidgetIdInfo copyFields(AppWidgetInfo source) {
        Gson gson = new Gson();
        String sourceJson = gson.toJson(source);
        return gson.fromJson(sourceJson, AppWidgetIdInfo.class);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout resource holding the back button, the list and the empty view.
        return R.layout.activity_extra_small_widget_config;
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the screen; the result stays RESULT_CANCELED from initData.
        super.onBackPressed();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
