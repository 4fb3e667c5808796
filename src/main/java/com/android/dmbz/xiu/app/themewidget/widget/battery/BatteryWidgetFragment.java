/*
 * Lets the user pick a small or middle battery widget from a banner and add it to the home screen.
 * Building the banner is lazy: initData marks the fragment prepared, setUserVisibleHint marks it
 * visible, and lazyLoad builds the banner once, the first time both are true. Selecting a banner
 * page updates mPosition and mSelectClass together. Tapping the add button saves a widget record
 * for the chosen size to MyWidgetDatabase, then asks the parent WidgetMainFragment to add the
 * chosen provider to the desktop.
 */
package com.android.dmbz.xiu.app.themewidget.widget.battery;

import com.jess.arms.di.component.AppComponent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.app.themewidget.database.MyWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetImage;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetInfo;
import com.android.dmbz.xiu.app.themewidget.provider.MiddleWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.SmallWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.widget.ImageAdapter;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetMainFragment;
import app.util.LogUtils;
import app.util.ScreenUtils;
import com.android.dmbz.xiu.model.enums.EnumSubWidgetType;
import com.android.dmbz.xiu.model.enums.EnumWidgetType;
import com.android.dmbz.xiu.widget.pager2banner.Banner;
import com.android.dmbz.xiu.widget.pager2banner.IndicatorView;
import com.android.dmbz.xiu.widget.pager2banner.ScaleInTransformer;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import inject.FragmentInjector;

public class BatteryWidgetFragment extends BaseFragment{

    /**
     * Used as the prefix in log lines.
     */
    protected final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;

    @BindView(R.id.banner_widget)
    public Banner mBannerWidget;
    @BindView(R.id.add_desktop)
    TextView mAddDesktop;

    private List<Integer> mBannerImages;
    private List<String> mBannerTitles;
    private List<String> mBannerSubTitles;


    /**
     * mIsFirst, mIsPrepared and mIsVisible are the three conditions lazyLoad checks before
     * building the banner.
     */
    protected boolean mIsFirst = true;
    protected boolean mIsPrepared;
    private boolean mIsVisible;
    /**
     * The default matches page 0, so tapping add before any page change targets the small
     * provider.
     */
    private Class<?> mSelectClass = SmallWidgetProvider.class;

    /**
     * 0 selects the small type in getCurrentWidgetInfo. Any other value selects the middle type.
     */
    private int mPosition = 0; //当前选择的小组件位置

    public static BatteryWidgetFragment newInstance() {
        BatteryWidgetFragment fragment = new BatteryWidgetFragment();
        Bundle args = new Bundle();
        // The empty argument bundle is what initParam later passes to FragmentInjector.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_battery_widget, container, false);
    }

    @Override
    public void initData( @Nullable Bundle savedInstanceState) {
        // The view is ready at this point, but the banner still waits until the fragment is
        // visible.
        mIsPrepared = true;

        lazyLoad();
    }

    @Override
    public void initParam(Bundle bundle) {
        FragmentInjector.inject(this, bundle);
    }

    public void setData(@Nullable Object data) {

    }

    private void lazyLoad() {
        if (mIsPrepared && mIsVisible && mIsFirst) {
            // The flag is cleared before initBanner runs, so the banner is never rebuilt, even if
            // building it throws.
            mIsFirst = false; //完成后不可以走下面方法

            initBanner();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The stored hint is read back rather than the parameter. super has just set it, so the
        // two match.
        mIsVisible = getUserVisibleHint();
        LogUtils.logLocated("neil", TAG + " -> getUserVisibleHint: " + mIsVisible);
        if (mIsVisible) {
            lazyLoad();
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The null checks cover a loading view that is not bound or has been unbound.
     */
    public void showLoading() {
        if (mLoadingLottie != null) {
            mLoadingLottie.setVisibility(View.VISIBLE);
            mLoadingLottie.playAnimation();
        }
    }

    public void hideLoading() {
        // Skips hiding once the activity is finishing or the fragment is detached.
        if (mLoadingLottie != null && (getActivity() != null && !getActivity().isFinishing())) {
            mLoadingLottie.cancelAnimation();
            mLoadingLottie.setVisibility(View.GONE);
        }
    }

    private void initBanner() {
        try {
            // The three lists are parallel and indexed by banner page, with 0 for small and 1 for
            // middle. ImageAdapter reads them together, so they must stay the same length.
            mBannerImages = new ArrayList<>();
            mBannerImages.add(R.drawable.charge_widget_small);
            mBannerImages.add(R.drawable.charge_widget_middle);

            mBannerTitles = new ArrayList<>();
            mBannerTitles.add(getString(R.string.battery_widget_small));
            mBannerTitles.add(getString(R.string.battery_widget_middle));

            mBannerSubTitles = new ArrayList<>();
            mBannerSubTitles.add(getString(R.string.battery_widget_sub_title));
            mBannerSubTitles.add(getString(R.string.battery_widget_sub_title));

            // The whole chain sits inside the try. If any step fails, such as getView() returning
            // null, the banner is left unconfigured and the error is only printed.
            mBannerWidget
                    .setAutoPlay(false)
                    .setIndicator(((IndicatorView) getView().findViewById(R.id.indicator2))
                            .setIndicatorColor(getResources().getColor(R.color.white_translate_40))
                            .setIndicatorStyle(2)
                            .setIndicatorSelectorColor(Color.WHITE)
                            .setIndicatorSpacing(ScreenUtils.dpToPx(2.0F)), false)
                    .setPageMargin(ScreenUtils.dpToPx(25.0F), ScreenUtils.dpToPx(10.0F))
                    .addPageTransformer(new ScaleInTransformer())
                    .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {

                        @Override
                        public void onPageSelected(int position) {
                            LogUtils.logLocated("neil", "initBanner2 onPageSelected " + position );
                            mPosition = position;
                            // A position above 1 leaves mSelectClass unchanged, while mPosition
                            // still takes the new value.
                            if (position == 0) {
                                mSelectClass = SmallWidgetProvider.class;
                            } else if (position == 1) {
                                mSelectClass = MiddleWidgetProvider.class;
                            }
                        }
                    })
                    .setAdapter(new ImageAdapter(mBannerImages, mBannerTitles, mBannerSubTitles));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.add_desktop})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.add_desktop) {
            // The record is written before addWidgetToDesk is called, and it is written even when
            // the parent is not a WidgetMainFragment and nothing is added.
            saveWidget();
            if (getParentFragment() instanceof WidgetMainFragment) {
                ((WidgetMainFragment) getParentFragment()).addWidgetToDesk(mSelectClass);
            }
        }
    }


    private void saveWidget() {
        try {
            MyWidgetInfo widgetInfo = getCurrentWidgetInfo();
            // The battery widget stores no images, so the saved bean gets an empty list.
            ArrayList<MyWidgetImage> widgetImageList = new ArrayList<>();
            MyWidgetBean widgetBean = new MyWidgetBean(widgetInfo);
            widgetBean.setWidgetImageList(widgetImageList);

            MyWidgetDatabase.getInstance().getMyWidgetDao().save(widgetBean, null);
        } catch (Exception e) {
            // A failed save is only printed, so onViewClicked still goes on to add the widget.
            e.printStackTrace();
        }
    }

    /**
     * Builds the info for the selected size and the battery subtype. The name gets a suffix equal
     * to the number of existing widgets of that type and subtype. For example, with two small
     * battery widgets already saved, the count is 2 and the name becomes the base name plus "#2".
     * The first one gets the bare name.
     */
    private MyWidgetInfo getCurrentWidgetInfo() {
        //从数据库查询电量类型的个数
        int widgetType = mPosition == 0 ? EnumWidgetType.小号.getValue() : EnumWidgetType.中号.getValue();
        int subType = EnumSubWidgetType.电量.getValue();

        int widgetCount = MyWidgetDatabase.getInstance().getMyWidgetInfoDao().selectByType(widgetType, subType);
        LogUtils.logLocated("neil", TAG + " -> count : " + widgetCount);
        String name = "可爱兔电量";
        if (widgetCount != 0) { //防止名称重复
            name += "#" + widgetCount ;
        }
        return new MyWidgetInfo(0, 0, 0, 0, 0,
                0, 0, 0, name,
                null, null, widgetType, subType);
    }


}
