/*
 * Shows a three-column grid of categories for picking interests, saves the chosen category ids,
 * then moves on to MainActivity. The injected presenter loads categories from initParms and
 * reports back through showCategories or onFailure. Item taps from the adapter recount selections
 * into selectedIds and update the complete button text. Completing saves the ids as a
 * comma-separated string, logs the choice and starts a short RxJava interval that fills a progress
 * bar before calling finishToMain. Skipping or a load failure calls finishToMain directly.
 * progressDisposable is set by startProgress, and both finishToMain and onDestroy dispose it.
 */
package com.android.dmbz.xiu.app.account.personal.splash;

import app.provider.HomeCategorySelectModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.main.MainActivity;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.dmbzui.adapter.CategorySelectAdapter;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.jess.arms.mvp.ViewKiller;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import categoryselect.CategorySelectView;

import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.PrefsStore;

import analytics.AnalyticsTracker;

import common.LoginChecker;

import app.di.HomeCategorySelectComponentImpl;
import com.jess.arms.di.component.AppComponent;

public class HomeCategorySelectActivity extends BaseBzShowActivity<HomeCategorySelectPresenter> implements CategorySelectView {

  public static final String TAG = "HomeCategorySelectActivity";

  @BindView(R.id.rv_category)
  RecyclerView mRvCategory;
  @BindView(R.id.tv_complete_select)
  TextView mTvComplete;

  @BindView(R.id.cl_progress)
  ConstraintLayout mLayoutProgress;
  @BindView(R.id.tv_progress)
  TextView mTvProgress;
  @BindView(R.id.pb_loading)
  ProgressBar mProgressBar;

  /**
   * The same list instance the adapter is created with; showCategories refills it in place.
   */
  private List<Category> categories = new ArrayList<>();
  private CategorySelectAdapter categoryAdapter;
  /**
   * Ids of the currently selected categories, rebuilt from the adapter on each item tap and read
   * by submitCategories.
   */
  private List<Integer> selectedIds = new ArrayList<>();
  /**
   * Non-null only while the progress timer runs; startProgress checks it so that at most one timer
   * is started.
   */
  private Disposable progressDisposable;

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_home_category_select;
  }


  @Override
  public void initParms(Bundle parms) {
    // Loading starts only if a presenter is present; results come back through showCategories or
    // onFailure.
    if (mPresenter != null) {
      mPresenter.loadCategories();
    }
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Set each time the screen is set up, recording that the interest screen has been shown.
    PrefsStore.getInstance().putBoolean("sp_has_shown_interst", true);
    initRecyclerView();
    AnalyticsTracker.track("action_enter_personalized_category", "进入偏好分类页");
  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    // Builds the component with a module that receives this activity as its view, then injects
    // this activity.
    HomeCategorySelectComponentImpl
        .builder()
        .appComponent(appComponent)
        .module(new HomeCategorySelectModule(this))
        .build()
        .inject(this);
  }

  @Override
  public void showCategories(List<Category> categoryList) {
    // If initRecyclerView has not yet created the adapter, the list is ignored; otherwise
    // categories is cleared, refilled and passed to setData as the same list.
    if (categoryAdapter != null) {
      categories.clear();
      categories.addAll(categoryList);

      categoryAdapter.setData(categories);
    }
  }

  @Override
  public void onError(Throwable throwable) {
    ViewKiller.handleError(this, throwable);
  }

  @OnClick({R.id.tv_complete_select, R.id.tv_skip})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_complete_select:
        //进入app
        if (!LoginChecker.isLogin()) {
          return;
        }
        submitCategories();
        break;
      case R.id.tv_skip:
        //进入app
        AnalyticsTracker.track("action_skip_personalized_category", "跳过偏好分类页");
        // select_type 2 is sent with the skip log here and with the select log in
        // submitCategories.
        LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("preferent_skip")
                        .buildProperties("select_type", 2)
        );
        finishToMain();
        break;
    }
  }

  @Override
  public void onFailure() {
    // A load failure skips the selection and opens the main screen.
    finishToMain();
  }

  @Override
  protected void onDestroy() {
    // Stops the timer so that no tick reaches updateProgress after the activity is destroyed.
    if (progressDisposable != null) {
      progressDisposable.dispose();
      progressDisposable = null;
    }
    super.onDestroy();
  }

  private void startProgress() {
    try {
      mLayoutProgress.setVisibility(View.VISIBLE);
      // The maximum of 1000 matches the threshold checked in updateProgress.
      mProgressBar.setMax(1000);
      // A second complete tap while the timer is running does not start another interval.
      if (progressDisposable == null) {
        // Emits 0, 1, 2 and so on every 2 ms; offsetTick adds 200, so the bar starts at 200 (20%),
        // and each tick is handled on the main thread.
        progressDisposable = Observable.interval(0, 2, TimeUnit.MILLISECONDS)
            .map(HomeCategorySelectActivity::offsetTick)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeCategorySelectActivity.this::onTick);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void updateProgress(Long tick) {
    try {
      // The percentage is tick / 1000 * 100, truncated: tick 350 gives 35% and tick 1000 gives
      // 100%. The first value above 1000 comes from raw tick 801, about 1.6 s after the start, and
      // this ends the screen through finishToMain, which also disposes the timer.
      if (tick.intValue() <= 1000) {
        mProgressBar.setProgress(tick.intValue());
        int process = (int) (tick.longValue() / 1000.0 * 100);
        mTvProgress.setText(process + "%");
      } else {
        //倒计时结束，进入主页
        finishToMain();
        LogUtils.logLocated("dev", TAG + " -> updateProgress -> 100%");
      }
    } catch (Throwable e) {
      // A failure while updating the views also falls through to the main screen.
      e.printStackTrace();
      finishToMain();
    }
  }

  /**
   * Shifts each tick by 200 so that progress starts partway instead of at 0.
   */
  private static Long offsetTick(Long tick) throws Exception {
    return tick + 200;
  }

  private void onTick(Long tick) throws Exception {
    updateProgress(tick);
  }

  private void initRecyclerView() {
    try {
      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
      gridLayoutManager.setSmoothScrollbarEnabled(true);
      mRvCategory.setLayoutManager(gridLayoutManager);
      categoryAdapter = new CategorySelectAdapter(this, categories);
      // The item and position are not used; each tap only triggers a recount of the selections.
      categoryAdapter.setOnItemSelectListener((item, position) -> onCategoryClicked(item, position));
      mRvCategory.setAdapter(categoryAdapter);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 点击分类项
   */
  private void onCategoryClicked(Category category, int position) {
    updateCompleteButton();
  }

  /**
   * 修改确定按钮状态
   */
  private void updateCompleteButton() {
    try {
      // 更新选中状态
      if (categoryAdapter != null && categoryAdapter.getData() != null && categoryAdapter.getData().size() > 0) {
        selectedIds.clear();
        List<Category> temp = categoryAdapter.getData();
        for (Category categoryInfo : temp) {
          if (categoryInfo.isSelect()) {
            selectedIds.add(categoryInfo.getId());
          }
        }
      }

      // For example, two selected items show the count 2 with the btn_set_eb00ff background; none
      // shows the prompt text with the _50 drawable.
      if (selectedIds.size() > 0) {
        String msg = "已选择" + selectedIds.size() + "个兴趣";
        mTvComplete.setText(msg);
        mTvComplete.setBackgroundResource(R.drawable.btn_set_eb00ff);
      } else {
        mTvComplete.setText("至少选择1个兴趣");
        mTvComplete.setBackgroundResource(R.drawable.btn_set_eb00ff_50);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void submitCategories() {
    if (selectedIds != null && selectedIds.size() > 0) {
      // For example, ids [3, 7] become "3,7", which is saved under sp_home_column_id and sent as
      // select_value.
      String selIds = TextUtils.join(",", selectedIds);
      LogUtils.logLocated("dev", TAG + " -> selectCategory : " + selIds);
      PrefsStore.getInstance().putString("sp_home_column_id", selIds);

      LogReporter.getInstance().saveUserActionLog(
              new UserActionLogSaveReq("preferent_select")
                      .buildProperties("select_type", 2)
                      .buildProperties("select_value", selIds)
      );
      AnalyticsTracker.track("action_select_personalized_category", "选择偏好分类");
      // The screen does not close here; it closes when the progress timer passes 1000.
      startProgress();
    } else {
      ToastHelper.getInstance().showTextToast("最少要选择1个兴趣哦～");
    }

  }

  /**
   * 选择完进入首页
   */
  private void finishToMain() {
    try {
      LogUtils.logLocated("dev", TAG + " -> killSelf");

      // Disposing first stops further ticks from calling this method again.
      if (progressDisposable != null) {
        progressDisposable.dispose();
        progressDisposable = null;
      }

      Intent intent = new Intent(this, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Any extras this activity was started with are passed on to MainActivity.
      if (getIntent() != null && getIntent().getExtras() != null) {
        intent.putExtras(getIntent().getExtras());
      }
      startActivity(intent);
      finish();
      // Called after finish so that fades replace the default exit animation.
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
