/*
 * Hosts a swipeable set of rank tabs. initParms reads the Video and the source value from the
 * intent. initData derives rankId and asks the presenter for the rank list, and onSuccess fills
 * tabDataList and builds the tabs through setupTabs. Each tab's page comes from createFragment,
 * which hands the column id and the from value to a RankListFragment. Page changes come back
 * through onPageSelected, which looks up the selected rank by position in tabDataList, so that
 * list has to match the tabs that were built from it.
 */
package com.android.dmbz.xiu.app.rank;

import app.provider.RankModule;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.tab.TabClickListener;
import tab.TabFragmentFactory;

import butterknife.BindView;
import butterknife.OnClick;

import app.rank.RankView;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.rank.list.RankListFragment;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.model.entity.RankInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastHelper;

import app.di.DaggerRankComponent;

import com.jess.arms.di.component.AppComponent;

public class RankActivity extends BaseBzShowActivity<RankPresenter> implements RankView, TabFragmentFactory, ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager customViewPager;
    @BindView(R.id.tab_listview)
    TabHorizontalScrollView1 mTabListView;
    @BindView(R.id.ll_empty)
    LinearLayout mLayoutEmpty;

    /**
     * Refilled by onSuccess, handed to the tab widget in setupTabs, and read by position in
     * onPageSelected.
     */
    List<ItabData> tabDataList = new ArrayList<>();
    /**
     * Rank to preselect, set in initData from the video; it stays 0 when no video was passed.
     */
    private int rankId;
    private Video video;
    /**
     * Comes from the intent extra data_from and defaults to 1; it is sent to the presenter and to
     * every page fragment, and the value 2 hides the all-tabs layout.
     */
    private int from;


    /**
     * Configures the tab strip, binds it to the view pager with this activity as the fragment
     * factory, and then selects index. The selection runs after setTabData so that index refers to
     * the tabs just set. Any throwable is printed, leaving the tabs unset.
     */
    private void setupTabs(int index) {

        try {
            // Null when the views are not bound; nothing is set up then.
            if (mTabListView == null) return;
            mTabListView.setSlidingTabExpand(true);
            mTabListView.setTabSize(15);
            mTabListView.setSelectTabSize(18);

            mTabListView.setTabLeftRightPadding(24);

            mTabListView.setTabData(tabDataList, 0, customViewPager, getSupportFragmentManager(), this);
            mTabListView.setOnPageChangeListener(this);
            // A from value of 2 hides the all-tabs layout; any other value lets a click on the
            // all-tabs control show it.
            if (from == 2) {
                mTabListView.hideAllTabsLayout();
            } else {
                mTabListView.bindAllTabsClick(new TabClickListener() {
                    @Override
                    protected void onViewClick(View view) {
                        // Checked again because the click can arrive after unbind has cleared the
                        // field.
                        if (mTabListView != null)
                            mTabListView.showAllTabsLayout();
                    }
                });
            }
            mTabListView.setCurrentItem(index);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment createFragment(int id, int columnId, String columnName, ItabData data) {
        return RankListFragment.newInstance(columnId, from);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRankComponent
                .builder()
                .appComponent(appComponent)
                .rankModule(new RankModule(this))
                .build()
                .injectActivity(this);
    }

    @Override
    public void initParms(Bundle bundle) {
        // A missing extra leaves video null, and initData then requests nothing.
        video = (Video) getIntent().getSerializableExtra("data");
        from = getIntent().getIntExtra("data_from", 1);

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hot_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without a video or a presenter, the list is never requested.
        if (video != null && mPresenter != null) {
            // Example: rank id 0 and rank config id 7 give rankId 7, while rank id 3 is used
            // whatever the config id is.
            if(video.getRankId()>0) {
                rankId = video.getRankId();
            } else {
                rankId = video.getRankConfigId();
            }
            // The request depends only on from; rankId is used later in onSuccess to pick the
            // starting tab.
            mPresenter.loadRankList(from);
        }
    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {


        if (view.getId() == R.id.iv_back) {
            onBackPressed();

        }
    }

    @Override
    public void onError(Throwable e) {
        // Delegates to the interface default; the no-argument onError below is the one that shows
        // the empty layout.
        RankView.super.onError(e);
    }

    @Override
    public void onError() {
        if (mLayoutEmpty != null) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(List<RankInfo> data) {

        try {
            // Cleared before either branch, so an empty or null response leaves tabDataList empty.
            tabDataList.clear();
            if (data == null || data.isEmpty()) {
                ToastHelper.getInstance().showTextToast("获取榜单列表失败");
            } else {
                // RankInfo entries are stored as ItabData, so RankInfo has to be an ItabData for
                // this to compile.
                tabDataList.addAll(data);
                // position of the tab whose id matches rankId
                int index = 0;

                // When no id matches, the loop ends at data.size() and index falls back to 0,
                // the first tab.
                for (RankInfo info : data) {
                    // Example: ids [4, 9, 12] with rankId 9 stop the loop at index 1.
                    if (info.getId() == rankId) {
                        break;
                    }
                    index++;
                }
                if (index >= data.size()) {
                    index = 0;
                }

                setupTabs(index);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Logs a tab_click action with tab_type rank and the id of the rank at position i in
        // tabDataList.
        LogReporter.getInstance().saveUserActionLog((new UserActionLogSaveReq("tab_click").buildProperties("tab_type","rank"))
                .buildProperties("rank_id",tabDataList.get(i).getId()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
