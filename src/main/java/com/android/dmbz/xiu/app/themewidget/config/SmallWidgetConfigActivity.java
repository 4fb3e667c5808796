/*
 * App widget configuration screen for small widgets. It reads the widget id from the launching
 * intent, loads the stored widget templates with show type 1 from AppWidgetDatabase, and lists
 * them for the user to pick one. Picking a template copies it into an AppWidgetIdInfo row keyed by
 * that widget id, attaches config text, saves the row, refreshes the widget, and returns RESULT_OK
 * with the id. initData loads the list before calling initRecyclerView, which builds the adapter
 * from it and chooses between the list and the empty placeholder.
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
import com.nordedor.xiu.R;
import com.google.gson.Gson;

import debug.DebugLogger;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;

public class SmallWidgetConfigActivity extends BaseBzShowActivity {

  protected final String TAG = getClass().getSimpleName();
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.rv_widget)
  RecyclerView mRvWidget;
  @BindView(R.id.ll_empty)
  LinearLayout mLlEmpty;
  /**
   * Filled by initData from the database before initRecyclerView hands it to SelectWidgetAdapter
   * and checks its size for the empty placeholder.
   */
  private List<AppWidgetInfo> mWidgetBeans = new ArrayList<>();
  private SelectWidgetAdapter mAdapter;
  /**
   * Host-assigned widget id; it stays 0 when the intent lacks the extra, which makes initData
   * finish at once.
   */
  private int mAppwidgetId;

  private void initRecyclerView() {
    try {
      DebugLogger.log(TAG + " -> initRecyclerView");
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
      mRvWidget.setLayoutManager(linearLayoutManager);
      mRvWidget.setHasFixedSize(true);
      mRvWidget.setNestedScrollingEnabled(false);
      mAdapter = new SelectWidgetAdapter(mWidgetBeans);
      mRvWidget.setAdapter(mAdapter);
      mAdapter.setListener((appWidgetInfo, position) -> {
        try {
          LogUtils.logPlain("devtag", "我的widgetid是" + mAppwidgetId);
          //将结果插入到数据表中已经存在的数据
          AppWidgetIdInfo appWidgetIdUpdate = copyFields(appWidgetInfo);
          LogUtils.logPlain("devtag", "组件管理页配置：" + appWidgetIdUpdate.toString());
          appWidgetIdUpdate.setWidgetId(mAppwidgetId);
          // Config stored for the template, looked up with its myId as bindId, is applied first,
          // but a non-null configInfo on the template itself overrides it below.
          AppWidgetConfigInfo appWidgetConfigInfo = AppWidgetDatabase.getInstance().getWidgetConfigInfoDao()
              .selectByBindId(appWidgetInfo.getMyId());
          if (appWidgetConfigInfo != null && appWidgetConfigInfo.getConfigInfo() != null) {
            appWidgetIdUpdate.setConfigInfo(appWidgetConfigInfo.getConfigInfo());
          }
          if (appWidgetInfo.getConfigInfo() != null) {
            appWidgetIdUpdate.setConfigInfo(appWidgetInfo.getConfigInfo());
          }
          AppWidgetDatabase.getInstance().getWidgetDao().save(appWidgetIdUpdate);
          Toast.makeText(this, "组件添加成功", Toast.LENGTH_LONG).show();
          MainService.enableAndStart();
          //刷新组件
          WidgetUtil.updateWidget(AppWidgetManager.getInstance(this), mAppwidgetId);
          // The result intent carries EXTRA_APPWIDGET_ID with RESULT_OK so the host keeps the
          // widget; without this the earlier RESULT_CANCELED stands.
          Intent resultValue = new Intent();
          resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppwidgetId);
          setResult(RESULT_OK, resultValue);
          finish();
        } catch (Exception e) {
          LogUtils.logPlain("devtag", e.toString());
        }
      });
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
   * Serialises the AppWidgetInfo with Gson and parses the JSON back as AppWidgetIdInfo, so only
   * fields whose JSON names exist in both classes are copied; the rest keep AppWidgetIdInfo's
   * defaults.
   */
  public AppWidgetIdInfo copyFields(AppWidgetInfo appWidgetInfo) {
    AppWidgetIdInfo result = null;
    Gson gson = new Gson();
    String json = gson.toJson(appWidgetInfo);
    result = gson.fromJson(json, AppWidgetIdInfo.class);
    return result;
  }


  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_small_widget_config;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    try {
      // Set before any early finish so that backing out or an invalid id reports cancellation to
      // the widget host.
      setResult(RESULT_CANCELED);
      if (getIntent() != null) {
        mAppwidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        LogUtils.logLocated("devtag", TAG + " -> appwidgetId : " + mAppwidgetId);
      }
      // 0 is the intent default used above, so a missing or non-positive id ends the screen before
      // any database work.
      if (mAppwidgetId <= 0) {
        DebugLogger.log(TAG + " -> init -> finish");
        finish();
        return;
      }
      mWidgetBeans = AppWidgetDatabase.getInstance().getWidgetInfoDao().selectByShowType(1);
      DebugLogger.log(TAG + " -> mWidgetBeans : " + mWidgetBeans.size());
      initRecyclerView();
    } catch (Exception e) {
      DebugLogger.log(TAG + " -> initData : " + e.getMessage());
      e.printStackTrace();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      finish();
    }
  }
}
