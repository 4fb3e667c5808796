/*
 * Builds the creation tab: a row of collection tabs above a pager of template lists, plus upload
 * and import entries. Loading is lazy: lazyLoad asks the presenter for collections only after the
 * view exists and the page is visible, and only once. The presenter's answer comes back through
 * onSuccess or onError. On success the tabs are filled, the tab matching the requested collection
 * id is chosen, and the tab view builds each page through createFragment. Tab changes, list picks
 * and touches keep selectedColumns in step and log tab clicks.
 */
package com.android.dmbz.xiu.app.create.recommend.home;

import app.provider.DiyRecommendModule;
import app.tab.TabClickListener;
import tab.TabFragmentFactory;
import app.recommend.columns.SpecialColumnsView;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.log.LogReporter;
import app.di.DaggerDiyRecommendComponent;
import analytics.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.create.CreationActivity;
import com.android.dmbz.xiu.app.create.recommend.template.TemplateFragment;
import com.android.dmbz.xiu.app.search.importvideo.ImportVideoActivity;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.model.entity.SpecialColumns;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CustomViewPager;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;
import com.google.android.material.appbar.AppBarLayout;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.BaseRecAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 创意合成
 */
public class DiyRecommendFragment extends BaseFragment<DiyRecommendPresenter> implements SpecialColumnsView, TabFragmentFactory, BaseRecAdapter.OnItemClickListener, View.OnTouchListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.appbar_layout)
    AppBarLayout mLayoutAppBar;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.tab_listview)
    TabHorizontalScrollView1 mTabListView;
    @BindView(R.id.viewpager)
    CustomViewPager customViewPager;
    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;


    protected final String tag = this.getClass().getSimpleName();
    /**
     * Filled from onSuccess and handed to the tab view. Its order matches the presenter's column
     * list, which onItemClick and onPageSelected index into.
     */
    List<ItabData> tabs = new ArrayList<>();
    /**
     * Template type passed to every page's TemplateFragment; initParam may change it from the
     * bundle's "data" key.
     */
    private int templateType = 1;
    /**
     * Id of the collection to open first; 0 means none was asked for, so the first tab is used.
     */
    private int columnsId =0; // 传入合集id
    /**
     * Collection whose tab is current, used as the columns_id in tab-click logs.
     */
    private  SpecialColumns selectedColumns;
    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DaggerDiyRecommendComponent.builder()
                .appComponent(appComponent)
                .diyRecommendModule(new DiyRecommendModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diy_recommend, container, false);
    }

    /**
     * columnsindex is the tab to show once data is set. The tabs are first bound at index 0, then
     * moved with setCurrentItem.
     */
    private void initTabView(int columnsindex) {
        LogUtils.logLocated("dev", tag + " -> initTabView");
        if (mTabListView != null) {
            mTabListView.setUseTabBackground(true);
            mTabListView.setTabBackground(R.drawable.shape_f8f8f8_radius_16, R.drawable.eb00ff_16_radius);
            mTabListView.setTabSize(14);
            mTabListView.setSelectTabSize(14);
            mTabListView.setTabLeftRightPadding(24);
            // Passing this as the factory makes the tab view call createFragment for each page.
            mTabListView.setTabData(tabs, 0, customViewPager, getChildFragmentManager(), this);
            mTabListView.setOnPageChangeListener(this);
            // The "all tabs" control opens the expanded tab layout; dismiss closes it again.
            mTabListView.bindAllTabsClick(new TabClickListener() {
                @Override
                protected void onViewClick(View view) {
                    if (mTabListView != null) {
                        mTabListView.showAllTabsLayout();
                    }
                }
            });
            mTabListView.setCurrentItem(columnsindex);
            // 用户行为日志记录
            if(selectedColumns!=null){
                LogReporter.getInstance().saveUserActionLog(
                        new UserActionLogSaveReq("tab_click")
                                .buildProperties("tab_type", "create_columns_v2")
                                .buildProperties("columns_id",selectedColumns.getId())
                );
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Marks the view as ready; lazyLoad still waits for visibility, so this alone may not
        // start loading.
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void initParam(Bundle savedInstanceState) {
        super.initParam(savedInstanceState);
        if (savedInstanceState != null) {
            // Both values keep their defaults (type 1, collection 0) when the bundle is null.
            templateType = savedInstanceState.getInt("data", 1);
            columnsId = savedInstanceState.getInt("data_columns_id",0);// 合集
        }
    }



    @OnClick({R.id.rl_diy_upload, R.id.rl_diy_import})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_diy_upload:
                trackTabClick(0);
                Intent intentUpload = new Intent(getActivity(), CreationActivity.class);
                // Upload goes through launchActivity, which passes to the view interface's
                // default, while import below calls startActivity directly.
                launchActivity(intentUpload);
                break;
            case R.id.rl_diy_import:
                trackTabClick(1);
                Intent intent = new Intent(getActivity(), ImportVideoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * Tab点击事件打点
     */
    private void trackTabClick(int clickIndex) {
        // The start value makes any index other than 0 or 1 log as an upload; for example index 1
        // gives "create_rec_import" and index 5 gives "create_rec_upload".
        String clickName = "create_rec_upload";
        switch (clickIndex) {
            case 0:
                clickName = "create_rec_upload";
                break;
            case 1:
                clickName = "create_rec_import";
                break;
            default:
                break;
        }
        LogReporter.getInstance().saveUserActionLog(
                new UserActionLogSaveReq("tab_click")
                        .buildProperties("tab_type", clickName)
        );
    }

    /**
     * One of three gates in lazyLoad; set in initData.
     */
    protected boolean viewCreated;

    /**
     * Refreshed from getUserVisibleHint each time the visibility hint changes.
     */
    private boolean userVisible;

    /**
     * Only lazyLoad changes it, setting it to false, so one fragment instance asks for collections
     * at most once.
     */
    protected boolean needsLoad = true;

    /**
     * 列表点击
     */
    @Override
    public void onItemClick(BaseRecAdapter adapter, View view, int position) {
        // position must lie within the presenter's list, or get throws; the list is the one whose
        // items became the tabs.
        SpecialColumns specialColumns = mPresenter.getColumns().get(position);
        if(specialColumns!=null){
            this.selectedColumns = specialColumns;
            // Moving the pager also fires onPageSelected, which logs the click for the new tab.
            mTabListView.setCurrentItem(position);
            dismiss();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        SpecialColumnsView.super.onError(throwable);
    }

    /**
     * 获取合集成功
     */
    @Override
    public void onSuccess(List<SpecialColumns> columnsList) {
        int columnsIndex = 0;
        if (columnsList != null && !columnsList.isEmpty()) {
            if (mLayoutDefault != null) {
                mLayoutDefault.setVisibility(View.GONE);
            }
            // Adds to whatever the list already holds; a second call would leave earlier items in
            // place.
            tabs.addAll(columnsList);
            // The loop counts items until the id matches. With ids [5, 9, 12], columnsId 9 stops
            // at index 1; columnsId 7 runs on to 3, which the check below turns back to 0.
            if (columnsId!=0){
                for (SpecialColumns columns : columnsList) {
                    if (columns.getId() == columnsId) {
                        break;
                    }
                    columnsIndex++;
                }
                // fall back to the first collection when the id is not in the list
                if (columnsIndex >= columnsList.size()) {
                    columnsIndex = 0;
                }
            }
            // columnsIndex always lies inside the list here, so get cannot fail.
            selectedColumns = columnsList.get(columnsIndex);
            initTabView(columnsIndex);
        } else {
            // A null or empty list shows the empty placeholder instead of tabs.
            if (mLayoutDefault != null) {
                mLayoutDefault.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        dismiss();
        // Returning false leaves the touch unconsumed, so the touched view still gets it after the
        // tab layout closes.
        return false;
    }

    private void dismiss() {
        // Skipped while the activity is finishing, so no tab-view work happens during teardown.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mTabListView.resetToDefaultView();
        }

    }

    public void launchActivity(Intent intent) {
        SpecialColumnsView.super.launchActivity(intent);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the fragment instead of trusting the parameter.
        userVisible = getUserVisibleHint();
        LogUtils.logLocated(tag, "getUserVisibleHint: " + userVisible);
        if (userVisible) {
            // Going hidden never triggers loading; only becoming visible does.
            lazyLoad();
        }
    }

    private void lazyLoad() {
        LogUtils.logLocated("dev", tag + "lazyLoad:" + viewCreated + "," + userVisible + "," + needsLoad);
        if (viewCreated && userVisible && needsLoad) {
            // Cleared before the network check, so an attempt made while offline still uses up the
            // single load.
            needsLoad = false;
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                // Offline, the placeholder is shown and tracked, and no request is sent.
                mLayoutDefault.setVisibility(View.VISIBLE);
                AnalyticsTracker.track("action_network_erro_page", "显示网络异常缺省页");
            } else {
                mLayoutDefault.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.loadColumns();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The checks keep get from failing when the presenter is missing, its list is null, or the
        // page index runs past the list.
        if (null != mPresenter && i >= 0 && mPresenter.getColumns() != null && mPresenter.getColumns().size() > i) {
            selectedColumns = mPresenter.getColumns().get(i);
            // 用户行为日志记录
            LogReporter.getInstance().saveUserActionLog(
                    new UserActionLogSaveReq("tab_click")
                            .buildProperties("tab_type", "create_columns_v2")
                            .buildProperties("columns_id",selectedColumns.getId())
            );
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public Fragment createFragment(int i, int id, String name, ItabData columns) {
        // id is the collection id the tab view gives for that tab, so each page lists templates of
        // one collection.
        return TemplateFragment.newInstance(id,templateType);
    }
}
