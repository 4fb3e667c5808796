/*
 * Configuration screen for placing a medium widget. It reads the widget id from the intent and
 * lists the designs whose show type is 中号. On a tap, it builds a record for that id from the
 * design plus any stored or built-in config, saves it, starts MainService, has WidgetUtil draw the
 * widget and returns RESULT_OK with the id. Leaving any other way keeps the cancelled result.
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

public class MiddleWidgetConfigActivity extends BaseBzShowActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    protected final String TAG = getClass().getSimpleName();
    @BindView(R.id.rv_widget)
    RecyclerView mRvWidget;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private SelectWidgetAdapter mAdapter;
    private List<AppWidgetInfo> mWidgetBeans = new ArrayList<>();
    /**
     * Widget instance id from the launching intent; the click listener reads it when building the
     * record.
     */
    private int mAppwidgetId;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        try {
            // Cancelled is set first, so back, an early finish or an exception all tell the host
            // the widget was not added.
            setResult(RESULT_CANCELED);
            if (getIntent() != null) {
                // Key matches AppWidgetManager.EXTRA_APPWIDGET_ID; default 0 is the platform's
                // invalid id.
                this.mAppwidgetId = getIntent().getIntExtra("appWidgetId", 0);
                LogUtils.logLocated("rowan", TAG + " -> appwidgetId : " + mAppwidgetId);
            }
            // Without a positive id there is no instance to configure, so the screen closes at
            // once.
            if (this.mAppwidgetId <= 0) {
                DebugLogger.log(TAG + " -> init -> finish");
                finish();
                return;
            }
            // Only designs with the 中号 show type are offered here.
            mWidgetBeans = AppWidgetDatabase.getInstance().getWidgetInfoDao().selectByShowType(EnumWidgetType.中号.getCode());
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

            mAdapter.setListener((e, position) -> {
                try {

                    // Gson copy of the design, then bound to this instance by setWidgetId.
                    AppWidgetIdInfo idInfo = copyFields(e);
                    LogUtils.logLocated("rowan", "配置页看组件id " + mAppwidgetId);
                    idInfo.setWidgetId(mAppwidgetId);
                    // 配置信息的匹配
                    AppWidgetConfigInfo configInfo = AppWidgetDatabase.getInstance().getWidgetConfigInfoDao().selectByBindId(e.getMyId());
                    // Stored config bound to myId is applied first, and the design's own non-null
                    // config then wins. Stored X with design Y ends as Y.
                    if (configInfo != null && configInfo.getConfigInfo() != null) {
                        //说明有之前设置的配置信息
                        idInfo.setConfigInfo(configInfo.getConfigInfo());
                    }
                    if (e.getConfigInfo() != null) {
                        //说明有之前设置的配置信息
                        idInfo.setConfigInfo(e.getConfigInfo());
                    }
                    // On any exception in these steps the screen stays open and the result remains
                    // cancelled.
                    AppWidgetDatabase.getInstance().getWidgetDao().save(idInfo);
                    Toast.makeText(this, "组件添加成功", Toast.LENGTH_LONG).show();
                    //将MainService开启
                    MainService.enableAndStart();
                    //更新组件（组件直接更新出来）
                    WidgetUtil.updateWidget(AppWidgetManager.getInstance(this), mAppwidgetId);
                    // Returning the same id with RESULT_OK is what confirms placement to the host.
                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppwidgetId);
                    setResult(RESULT_OK, resultValue);
                    finish();
                } catch (Exception exception) {
                    LogUtils.logPlain("rowan", exception.toString());
                }
            });
            // Empty-state layout is shown when no designs were loaded.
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
     * JSON round trip with Gson: fields carry over by name, extra source fields are dropped and
     * missing ones get defaults.
     */
    public AppWidgetIdInfo copyFields(AppWidgetInfo source) {
        Gson gson = new Gson();
        String sourceJson = gson.toJson(source);
        return gson.fromJson(sourceJson, AppWidgetIdInfo.class);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_middle_widget_config;
    }

    @Override
    public void onBackPressed() {
        // Finishing here leaves the result RESULT_CANCELED.
        super.onBackPressed();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) finish();
    }
}
