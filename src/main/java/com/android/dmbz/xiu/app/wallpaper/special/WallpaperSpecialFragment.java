/*
 * Shows a row of column tabs backed by a ViewPager, and loads the column list once the fragment is
 * both set up and visible. initData and setUserVisibleHint each set one of those conditions and
 * then call lazyLoad, which asks the presenter for columns on the first call where both hold. The
 * presenter answers through onSuccess, which fills tabs and builds the tab strip, or through
 * onError, which shows the default layout. Page changes and item clicks look up the selected
 * column by position in the presenter's list and log a tab_click action.
 */
package com.android.dmbz.xiu.app.wallpaper.special;

import app.provider.ContentModule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import tab.TabFragmentFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarFragment;
import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperFragment;
import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomeFragment;
import com.android.dmbz.xiu.model.entity.ItabData;
import com.android.dmbz.xiu.model.entity.SpecialColumns;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.CustomViewPager;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.base.BaseRecAdapter;

import java.util.ArrayList;
import java.util.List;

import app.log.LogReporter;
import app.di.DaggerWallpaperSpecialComponent;
import app.wallpaper.special.WallpaperSpecialView;

import analytics.AnalyticsTracker;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.ToastHelper;

public class WallpaperSpecialFragment
		extends BaseFragment<WallpaperSpecialPresenter>
		implements WallpaperSpecialView, TabFragmentFactory, BaseRecAdapter.OnItemClickListener, View.OnTouchListener, ViewPager.OnPageChangeListener {

	@BindView(R.id.coordinator_layout)
	CoordinatorLayout mRoot;
	@BindView(R.id.tab_listview)
	TabHorizontalScrollView1 mTabListView;

	/**
	 * needsLoad starts true and is cleared on the first load attempt, so later visibility changes
	 * do not load again.
	 */
	protected boolean initialized;
	protected boolean userVisible;
	protected boolean needsLoad = true;

	@BindView(R.id.ll_default)
	LinearLayout mLayoutDefault;

	/**
	 * Filled from onSuccess and handed to the tab strip, in the same order as the presenter's
	 * column list that page positions index into.
	 */
	List<ItabData> tabs = new ArrayList<>();
	@BindView(R.id.viewpager)
	CustomViewPager customViewPager;
	/**
	 * Column whose id trackTabClick logs. It is set to the first column on success, then changed
	 * by page selection or an item click.
	 */
	private SpecialColumns selectedColumns;


	/**
	 * Styles the tab strip, binds tabs to the pager starting at position 0 with this fragment as
	 * the page factory, and logs the initially selected column. Does nothing if the strip is not
	 * bound.
	 */
	private void initTabView() {

		LogUtils.logLocated("orin", TAG + " -> initTabView");

		if (mTabListView != null) {

			mTabListView.setSlidingTabExpand(true);
			mTabListView.setTabHeight(R.drawable.shape_f8f8f8_radius_16, R.drawable.eb00ff_16_radius);

			mTabListView.setTabSize(14);
			mTabListView.setSelectTabSize(14);

			mTabListView.setTabLeftRightPadding(24);

			mTabListView.setTabData(tabs, 0, customViewPager, getChildFragmentManager(), this);
			mTabListView.setOnPageChangeListener(this);
			mTabListView.hideAllTabsLayout();

			if (selectedColumns != null) {
				trackTabClick(selectedColumns.getId());
			}
		}


	}

	/**
	 * Records a tab_click user action tagged festival_columns together with the column id.
	 */
	private void trackTabClick(int id) {
		LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click")
				.buildProperties("tab_type", "festival_columns")
				.buildProperties("columns_id", id)
		);
	}

	/**
	 * Resets the tab strip only while the hosting activity exists and is not finishing.
	 */
	private void dismiss() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			mTabListView.resetToDefaultView();
		}
	}

	@Override
	public Fragment initFragment(int position, int id, String sortName, ItabData tab) {
		LogUtils.logLocated("orin", TAG + " -> initFragment -> position: " + position + ", id: " + id);
		// Picks the page by otherId: 2 gives the QR home page, 3 an avatar page for the column id,
		// and any other value a wallpaper list for that column.
		if (tab.getOtherId() == 2) {
			return QrWallpaperHomeFragment.newInstance(2);
		} else if (tab.getOtherId() == 3) {
			return AvatarFragment.newInstance(2, id);
		}
		return WallpaperFragment.newInstance(EnumTabType.节日专栏.getValue(), id, true);
	}


	private void lazyLoad() {


		try {

			if (initialized && userVisible && needsLoad) {
				LogUtils.logLocated("orin", TAG + " -> lazyLoad : ");
				// Cleared before the network check, so an offline first attempt is not retried
				// here. The refresh button handles retries.
				needsLoad = false;
				if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
					//没有网显示缺省页面
					mLayoutDefault.setVisibility(View.VISIBLE);
					AnalyticsTracker.onEvent("action_network_erro_page", "显示网络异常缺省页");


				} else {
					//列表加载或刷新
					mLayoutDefault.setVisibility(View.GONE);
					if (mPresenter != null) {
						mPresenter.requestColumns();
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	@Override
	public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wallpaper_special, container, false);
	}


	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		// The view exists at this point, so the fragment is marked initialized and tries to load
		// in case it is already visible.
		initialized = true;
		lazyLoad();
	}

	@Override
	public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
		DaggerWallpaperSpecialComponent
				.builder()
				.setAppComponent(appComponent)
				.setModule(new ContentModule(this))
				.build()
				.inject(this);
	}

	@Override
	public void initParam(Bundle savedInstanceState) {

	}

	@Override
	public void onError(Throwable throwable) {
		// Used both for request failures and for unsuccessful responses. The throwable may be null
		// and is never read.
		mLayoutDefault.setVisibility(View.VISIBLE);
	}


	@Override
	public void onItemClick(BaseRecAdapter baseRecAdapter, View view, int position) {

		// The position indexes the presenter's column list, which has the same order as tabs.
		SpecialColumns item = mPresenter.getColumns().get(position);
		if (item != null) {
			selectedColumns = item;
			mTabListView.setCurrentItem(position);
			dismiss();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dismiss();
		// Returns false so the touch event still reaches the view's own handling.
		return false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		LogUtils.logLocated("orin", "onPageSelected" + position);
		// Checks the position against the presenter's list before reading it, then logs the newly
		// selected column.
		if (mPresenter != null && position >= 0 && mPresenter.getColumns() != null && mPresenter.getColumns().size() > position) {
			selectedColumns = mPresenter.getColumns().get(position);
			trackTabClick(selectedColumns.getId());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = getUserVisibleHint();
		LogUtils.logLocated("orin", TAG + " -> getUserVisibleHint: " + userVisible);
		// Only a change to visible triggers a load. Becoming hidden just records the flag.
		if (userVisible) {
			lazyLoad();
		}
	}

	@Override
	public void onSuccess(List<SpecialColumns> columns) {
		mLayoutDefault.setVisibility(View.GONE);
		LogUtils.logLocated("orin", TAG + " -> onSuccess");
		// A null or empty list shows a toast and leaves the tab strip unbuilt, with the default
		// layout still hidden.
		if (columns != null && columns.size() > 0) {
			tabs.addAll(columns);
			selectedColumns = columns.get(0);
			initTabView();
		} else {
			ToastHelper.getInstance().showTextToast("获取分类列表失败");
		}
	}



	@OnClick(R.id.btn_refresh)
	public void onViewClicked(View view) {
		// Nothing happens while offline. With a network, the default layout is hidden and columns
		// are requested again, and the result arrives through onSuccess or onError.
		if (view.getId() == R.id.btn_refresh && NetworkMonitor.getInstance().isNetworkAvailable()) { //是 刷新按钮
			if (mPresenter != null) {
				mLayoutDefault.setVisibility(View.GONE);
				mPresenter.requestColumns();
				AnalyticsTracker.onEvent("action_network_erro_page_refresh", "网络异常缺省页-刷新");
			}
		}
	}



}
