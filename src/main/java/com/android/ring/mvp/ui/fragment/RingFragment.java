package com.android.ring.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.ring.entity.BannerItem;
import com.android.ring.entity.RingItem;
import com.android.ring.mvp.presenter.RingPresenter;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import java.util.List;

import app.loadmore.OnLoadMoreListener;
import app.ui.adapter.RingListAdapter;
import component.DaggerRingComponent;
import contract.RingView;
import tools.NetworkUtil;

/**
 * One ring column (a tab of RingCategoryFragment): pages of rings from RingPresenter, pull to
 * refresh, load more at the end; the first tab loads at once, the others when first shown.
 */
public class RingFragment extends BaseFragment<RingPresenter> implements RingView, OnLoadMoreListener {

    private PtrClassicFrameLayout refreshLayout;
    private ListView ringListView;
    private ImageView errorHintImage;
    private RingListAdapter adapter;
    private int columnsId;
    private String columnsName;
    private boolean loadNow;
    private boolean loaded;

    public static RingFragment newInstance(int columnsId, String columnsName, boolean useIndexList, boolean loadNow) {
        RingFragment fragment = new RingFragment();
        Bundle args = new Bundle();
        args.putInt("data_columns_id", columnsId);
        args.putString("data_columns_name", columnsName);
        args.putBoolean("data_use_index", useIndexList);
        args.putBoolean("data_load_now", loadNow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerRingComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initParam(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        columnsId = bundle.getInt("data_columns_id");
        columnsName = bundle.getString("data_columns_name");
        loadNow = bundle.getBoolean("data_load_now");
        mPresenter.init(columnsId, bundle.getBoolean("data_use_index"));
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ring, container, false);
        refreshLayout = view.findViewById(R.id.ptr_lv_ring_list);
        ringListView = view.findViewById(R.id.lv_ring_list);
        errorHintImage = view.findViewById(R.id.iv_error_hint);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        adapter = new RingListAdapter(getActivity(), ringListView, columnsId, columnsName);
        ringListView.setAdapter(adapter);
        refreshLayout.setLoadMoreEnable(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.dropDown();
            }
        });
        errorHintImage.setOnClickListener(v -> load());
        if (loadNow || getUserVisibleHint()) {
            load();
        }
    }

    private void load() {
        loaded = true;
        if (!NetworkUtil.isConnected(getActivity())) {
            showHint(R.drawable.pic_network_error);
            return;
        }
        errorHintImage.setVisibility(View.GONE);
        mPresenter.showBanners();
        mPresenter.dropDown();
    }

    private void showHint(int drawable) {
        errorHintImage.setVisibility(View.VISIBLE);
        errorHintImage.setImageResource(drawable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded && adapter != null) {
            load();
        }
    }

    @Override
    public void loadMore() {
        mPresenter.loadRingList();
    }

    @Override
    public void showItems(int page, List<RingItem> items) {
        refreshLayout.refreshComplete();
        errorHintImage.setVisibility(View.GONE);
        if (page == 1) {
            adapter.resetPlayingPosition();
        }
        adapter.setItems(items);
    }

    @Override
    public void showError(int page, Exception exception) {
        refreshLayout.refreshComplete();
        refreshLayout.loadMoreComplete(false);
        if (page == 1 && adapter.getCount() == 0) {
            showHint(NetworkUtil.isConnected(getActivity()) ? R.drawable.pic_normal_list : R.drawable.pic_network_error);
        }
    }

    @Override
    public void hasMore(boolean more) {
        refreshLayout.loadMoreComplete(more);
    }

    @Override
    public void setBanners(List<BannerItem> banners) {
        // The column list shows no banner row.
    }
}
