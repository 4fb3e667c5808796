/*
 * Shows avatar categories in a three-column grid and opens a category's page when an item is
 * tapped. initData sets up the grid, then either shows the offline layout or asks the injected
 * AvatarCategoryPresenter for categories. The presenter answers through onSuccess or onError, and
 * both end the loading indicator. setupFragmentComponent uses Dagger to supply mPresenter, with
 * this fragment as its view.
 */
package com.android.dmbz.xiu.app.category.avatar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.log.LogReporter;
import app.provider.AvatarCategoryModule;
import app.di.DaggerAvatarCategoryComponent;
import app.category.avatar.AvatarCategoryView;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import com.android.dmbz.xiu.app.wallpaper.avatar.AvatarHomeActivity;
import com.android.dmbz.xiu.dmbzui.adapter.FoundAvatarAdapter;
import com.android.dmbz.xiu.model.entity.Category;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;

import java.util.List;

public class AvatarCategoryFragment extends BaseFragment<AvatarCategoryPresenter> implements AvatarCategoryView{


    @BindView(R.id.rv_avatar)
    RecyclerView rvAvatar;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(com.nordedor.xiu.R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Created with no data in initRecyclerView and filled later by onSuccess.
     */
    private FoundAvatarAdapter categoryAdapter;//分类

    /**
     * The arguments bundle is empty, and initParam ignores it.
     */
    public static AvatarCategoryFragment newInstance() {
        AvatarCategoryFragment fragment = new AvatarCategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Logs a tab_click with tab_type category_avatar_columns and the category id, then starts
     * AvatarHomeActivity with the tapped position, the category id and the category name as title.
     */
    private void openCategoryColumns(Category category, int position) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("tab_click").buildProperties("tab_type", "category_" + "avatar" + "_columns").buildProperties("columns_id", category.getId()));
        Intent intent = new Intent(getActivity(), AvatarHomeActivity.class);
        intent.putExtra("position", position);
        //传到下个页面的栏目id
        intent.putExtra("data_columns_id", category.getId());
        intent.putExtra("data_title", category.getName());

        startActivity(intent);
    }

    private void initRecyclerView() {
        try {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            rvAvatar.setLayoutManager(layoutManager);
            rvAvatar.setHasFixedSize(true);
            rvAvatar.setNestedScrollingEnabled(false);
            categoryAdapter = new FoundAvatarAdapter(getActivity(), null);
            rvAvatar.setAdapter(categoryAdapter);

            //列表点击事件
            categoryAdapter.setListener((category, position) -> openCategoryColumns(category, position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        initRecyclerView();

        // When offline, the default layout is shown and no request is made.
        boolean isNetwork = NetworkMonitor.getInstance().isNetworkAvailable();
        if (!isNetwork) {
            llDefault.setVisibility(View.VISIBLE);
            hideLoading();
        } else {
            llDefault.setVisibility(View.GONE);

            // If injection left no presenter, neither the loading indicator nor the request
            // starts.
            if (mPresenter != null) {
                showLoading();
                mPresenter.requestCategories();
            }
        }
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

        // Builds the component from the app component and a module wrapping this fragment, then
        // injects it; this sets the mPresenter used in initData.
        DaggerAvatarCategoryComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .module(new AvatarCategoryModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_avatar_category, container, false);
    }

    @Override
    public void onSuccess(List<Category> list) {
        // A null or empty list shows the empty layout with its text; the grid keeps whatever it
        // already showed.
        if (list == null || list.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无内容");
        } else {
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
            }
            // The list passed in is the presenter's own cached list object.
            categoryAdapter.setData(list);
        }
        hideLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        // The throwable is null when the presenter got an unsuccessful or empty reply; in every
        // case only the loading indicator is hidden.
        LogUtils.logLocated("tracer", TAG + " -> onError");
        hideLoading();
    }

    /**
     * load OK
     */
    public void hideLoading(){
        // Calls the default hideLoading declared by AvatarCategoryView; showLoading below does the
        // same for showing.
        AvatarCategoryView.super.hideLoading();
    }
    /**
     * 显示正在loading
     */
    public void showLoading(){
        AvatarCategoryView.super.showLoading();
    }
}
