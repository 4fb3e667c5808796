/*
 * Shows a two-page banner for the small and middle auto-photo widgets and tracks which page is
 * selected. The banner is built once, only after the fragment is both set up and visible. The edit
 * button opens the configuration activity with a clip type of page plus one. When that activity
 * returns RESULT_OK, the parent WidgetMainFragment is asked to add the small or middle provider to
 * the home screen. A loading animation can be shown and hidden by callers.
 */
package com.android.dmbz.xiu.app.themewidget.widget.autophoto;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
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
import com.android.dmbz.xiu.app.themewidget.provider.MiddleWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.provider.SmallWidgetProvider;
import com.android.dmbz.xiu.app.themewidget.widget.ImageAdapter;
import com.android.dmbz.xiu.app.themewidget.widget.WidgetMainFragment;
import com.android.dmbz.xiu.widget.pager2banner.Banner;
import com.android.dmbz.xiu.widget.pager2banner.IndicatorView;
import com.android.dmbz.xiu.widget.pager2banner.ScaleInTransformer;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import app.util.ScreenUtils;

import inject.FragmentInjector;

public class AutoPhotoWidgetFragment extends BaseFragment {
    protected final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.banner_widget)
    public Banner mBannerWidget;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;

    private List<String> mBannerTitles;
    private List<String> mBannerSubTitles;
    private List<Integer> mBannerImages;
    /**
     * The three flags gate lazyLoad: mIsPrepared is set in initData, mIsVisible comes from the
     * visibility hint, and mIsFirst is cleared after the banner has been built once.
     */
    private boolean mIsVisible;
    protected boolean mIsFirst = true;
    protected boolean mIsPrepared;

    /**
     * Matched in onActivityResult to recognise the configuration activity's result.
     */
    private int REQUEST_CODE_CONFIG = 0x01;
    /**
     * The selected banner page: 0 for small, 1 for middle. It stays 0 until the page-change
     * callback fires.
     */
    private int mPosition = 0;

    public AutoPhotoWidgetFragment() {
        // Required empty public constructor
    }

    public static AutoPhotoWidgetFragment newInstance() {
        AutoPhotoWidgetFragment fragment = new AutoPhotoWidgetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(@Nullable Object data) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_photo_widget, container, false);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = getUserVisibleHint();
        LogUtils.logLocated("neil", TAG + " -> getUserVisibleHint: " + mIsVisible);
        if (mIsVisible) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // All three conditions must hold; if the fragment becomes visible before initData, this
        // call returns and the later initData call builds the banner.
        if (!mIsPrepared || !mIsVisible || !mIsFirst) {
            return;
        }
        // Cleared before the build, so a later visibility change, or a failed build, never runs
        // initBanner again.
        mIsFirst = false;
        initBanner();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mIsPrepared = true;
        lazyLoad();
    }

    private void initBanner() {
        try {
            // Two pages share one subtitle; the image list passed to the adapter is left empty
            // here.
            mBannerTitles = new ArrayList<>();
            mBannerImages = new ArrayList<>();
            mBannerTitles.add(getString(R.string.auto_photo_widget_small));
            mBannerTitles.add(getString(R.string.auto_photo_widget_middle));
            mBannerSubTitles = new ArrayList<>();
            mBannerSubTitles.add(getString(R.string.auto_photo_widget_sub_title));
            mBannerSubTitles.add(getString(R.string.auto_photo_widget_sub_title));
            // Any exception while building the banner is caught and printed, and the banner is
            // left as it was.
            mBannerWidget
                    .setAutoPlay(false)
                    .setIndicator(((IndicatorView) getView().findViewById(R.id.indicator2))
                            .setIndicatorColor(getResources().getColor(R.color.white_translate_40))
                            .setIndicatorStyle(2)
                            .setIndicatorSelectorColor(0xFFFFFFFF)
                            .setIndicatorSpacing(ScreenUtils.dpToPx(2F)), false)
                    .setPageMargin(ScreenUtils.dpToPx(25F), ScreenUtils.dpToPx(10F))
                    .addPageTransformer(new ScaleInTransformer())
                    .setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            LogUtils.logLocated("neil", "initBanner2 onPageSelected " + position);
                            // Keeps mPosition equal to the visible page, so the edit button and
                            // the returned result both use the page the user is looking at.
                            setPosition(AutoPhotoWidgetFragment.this, position);
                        }
                    })
                    .setAdapter(new ImageAdapter(mBannerImages, mBannerTitles, mBannerSubTitles));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setPosition(AutoPhotoWidgetFragment fragment, int position) {
        fragment.mPosition = position;
    }

    public void hideLoading() {
        // Does nothing once the view is unbound or the host activity is gone or finishing, so a
        // late call does not touch a dead view.
        if (null == mLoadingLottie || null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        mLoadingLottie.cancelAnimation();
        mLoadingLottie.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (null == mLoadingLottie) {
            return;
        }
        mLoadingLottie.setVisibility(View.VISIBLE);
        mLoadingLottie.playAnimation();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logLocated("neil", TAG + " -> requestCode : " + requestCode);
        // -1 is RESULT_OK, which the configuration activity sets only after its save step.
        if (requestCode == REQUEST_CODE_CONFIG && resultCode == -1) {
            // Nothing is added when this fragment is not hosted inside a WidgetMainFragment.
            if (getParentFragment() instanceof WidgetMainFragment) {
                ((WidgetMainFragment) getParentFragment()).addWidgetToDesk(mPosition == 0 ? SmallWidgetProvider.class : MiddleWidgetProvider.class);
            }
        }
    }

    @Override
    public void initParam(Bundle bundle) {
        FragmentInjector.inject(this,bundle);
    }

    @OnClick({R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                Intent i = new Intent(getActivity(), AutoPhotoConfigActivity.class);
                // Page 0 sends clip type 1 and page 1 sends 2, which the configuration activity
                // maps to the small or middle widget type.
                i.putExtra("key_clip_type", mPosition + 1);
                // Starting from the fragment sends the result back to this fragment's
                // onActivityResult.
                startActivityForResult(i, REQUEST_CODE_CONFIG);
                break;
            default:
                break;
        }
    }
}
