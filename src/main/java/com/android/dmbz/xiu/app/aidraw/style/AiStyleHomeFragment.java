/*
 * Shows the list of AI painting styles and starts the make-same flow. Dagger injects the presenter
 * in setupFragmentComponent. initData sets up the RecyclerView, adds bottom padding for one
 * caller, and loads styles when the network is up; otherwise it shows the default layout with a
 * refresh button. Tapping a style stores it and opens the local photo picker for one image. When
 * the picker returns OK, the stored style's code and the first chosen path go to
 * AiStyleProduceActivity. The presenter reports back through onSuccess, which fills the adapter,
 * and onError, which shows the default layout.
 */
package com.android.dmbz.xiu.app.aidraw.style;

import app.provider.AiStyleHomeModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.aidraw.stytleproduce.AiStyleProduceActivity;
import com.android.dmbz.xiu.app.localfile.LocalPhotoSelectActivity;
import com.android.dmbz.xiu.dmbzui.adapter.HomeStyleAdapter;
import com.android.dmbz.xiu.model.entity.AiHomeStyleInfo;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;

import java.util.List;

import app.util.LogUtils;
import app.util.NetworkMonitor;

import app.aistyle.AiStyleHomeViewContract;

import app.di.DaggerAiStyleHomeComponent;

import launcher.ActivityLauncher;

import analytics.AnalyticsTracker;

import com.jess.arms.di.component.AppComponent;

public class AiStyleHomeFragment extends BaseFragment<AiStyleHomePresenter> implements AiStyleHomeViewContract {

    public static final String TAG = "AiStyleHomeFragment";
    /**
     * Argument key written by newInstance and read in initParam.
     */
    private static final String DATA_FROM = "data_from";

    @BindView(R.id.rv_style)
    RecyclerView mRvAllStyle;

    @BindView(R.id.ll_default)
    LinearLayout mLayoutDefault;

    @BindView(R.id.cl_root)
    ConstraintLayout mClRootView;

    private HomeStyleAdapter adapter;
    /**
     * Caller id from newInstance: 1 adds bottom padding, and any other value, including the
     * default 0, leaves it out.
     */
    private int dataFrom;
    /**
     * Holds the tapped style across the photo picker round trip; if it is null when the result
     * arrives, no hand-off happens.
     */
    private AiHomeStyleInfo selectedStyle;

    /**
     * Use this factory so dataFrom arrives through the fragment arguments.
     */
    public static AiStyleHomeFragment newInstance(int from) {
        AiStyleHomeFragment fragment = new AiStyleHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aistyle_home, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerAiStyleHomeComponent.builder()
                .appComponent(appComponent)
                .aiStyleHomeModule(new AiStyleHomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * Stores the style before launching the picker so onActivityResult can pair it with the chosen
     * photo; request code 292 must match the check there.
     */
    private void onStyleClick(RecyclerView.Adapter recyclerAdapter, AiHomeStyleInfo aiHomeStyleInfo, int position) {
        LogUtils.logLocated("dev", TAG + " -> aiHomeStyleInfo : " + aiHomeStyleInfo.getName());
        AnalyticsTracker.track("action_ai_style_make_same", aiHomeStyleInfo.getName());
        selectedStyle = aiHomeStyleInfo;
        Intent intent2SystemFile = new Intent(getActivity(), LocalPhotoSelectActivity.class);
        // Limits the picker to one image; only the first returned path is used later in any case.
        intent2SystemFile.putExtra("EXTRA_MAX_IMAGE_SELECT_NUM", 1);
        startActivityForResult(intent2SystemFile, 292);
    }

    private void initRecyclerView() {
        try {
            // 设置LayoutManager
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            mRvAllStyle.setHasFixedSize(true);
            mRvAllStyle.setLayoutManager(layoutManager);

            // Starts with no data; the list is filled later by onSuccess.
            adapter = new HomeStyleAdapter(getActivity(), null);
            mRvAllStyle.setAdapter(adapter);
            adapter.setOnStyleClickListener((recyclerAdapter, aiHomeStyleInfo, position) -> {
                onStyleClick(recyclerAdapter, aiHomeStyleInfo, position);
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void lazyLoad() {
        try {
            LogUtils.logLocated("dev", TAG + " -> lazyLoad : ");
            // When offline, shows the default layout and skips the request entirely.
            if (!NetworkMonitor.getInstance().isNetworkAvailable()) {
                mLayoutDefault.setVisibility(View.VISIBLE);
            } else {
                mLayoutDefault.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.loadAiStyles();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Runs before lazyLoad so the adapter exists by the time onSuccess delivers data.
        initRecyclerView();
        if (dataFrom == 1) {
            // Adds a bottom padding of 50, passed through dpToPx, only when dataFrom is 1.
            mClRootView.setPadding(0, 0, 0, ActivityLauncher.dpToPx(GlobalApp.getAppContext(), 50.0F));
        }
        lazyLoad();
    }

    @Override
    public void initParam(Bundle bundle) {
        try {
            // Uses 0 when the key is missing; a null bundle throws, the exception is printed, and
            // dataFrom stays 0.
            dataFrom = bundle.getInt(DATA_FROM, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_refresh})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_refresh) {
            // When still offline the tap does nothing and the default layout stays visible.
            if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                if (mPresenter != null) {
                    // Hides the default layout before requesting; onError shows it again if the
                    // load fails.
                    mLayoutDefault.setVisibility(View.GONE);
                    mPresenter.loadAiStyles();
                }
            }
        }
    }

    /**
     * 处理选择结果
     *
     * @param requestCode     请求码
     * @param resultCode      结果码
     * @param data            数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks fall through without action.
        if (requestCode == 292 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<String> result = data.getStringArrayListExtra("key_widget_select_photo_list");
                // Example: the user taps a style, then picks one photo, so result has size 1 and
                // selectedStyle is set; the produce screen opens with "data" set to the style code
                // and "photo" set to result.get(0).
                if (result != null && result.size() > 0 && selectedStyle != null) {
                    LogUtils.logLocated("dev", TAG + " -> select photo : " + result.get(0));
                    Intent intentStyleProduce = new Intent(getActivity(), AiStyleProduceActivity.class);
                    intentStyleProduce.putExtra("data", selectedStyle.getCode());
                    intentStyleProduce.putExtra("photo", result.get(0));
                    startActivity(intentStyleProduce);
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Also called with null when the server returns no styles, so the throwable is not read.
        mLayoutDefault.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(List<AiHomeStyleInfo> infos) {
        try {
            // A null or empty list leaves the adapter's previous data in place.
            if (infos != null && infos.size() > 0) {
                adapter.setData(infos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
