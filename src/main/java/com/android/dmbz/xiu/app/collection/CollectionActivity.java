package com.android.dmbz.xiu.app.collection;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.app.play.PlayerActivity;
import com.android.dmbz.xiu.dmbzui.adapter.CollectionAdapter;
import com.android.dmbz.xiu.model.entity.CompilationInfo;
import com.android.dmbz.xiu.model.enums.EnumMouldLogType;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.collection.inject.CollectionViewContract;
import app.di.DaggerCollectionComponent;
import app.log.LogReporter;
import app.provider.CollectionModule;
import app.util.WeakCache;

/**
 * Compilation list. data_from 1: the list the opener left in WeakCache under
 * "data_collection_video_list"; data_from 2: pages of 20 from the server. A tap plays the
 * compilation (as FoundHomeFragment does).
 */
public class CollectionActivity extends BaseActivity<CollectionPresenter> implements CollectionViewContract {
    private final List<CompilationInfo> items = new ArrayList<>();
    private CollectionAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCollectionComponent.builder().appComponent(appComponent).collectionModule(new CollectionModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_collection;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        int from = getIntent().getIntExtra("data_from", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(from == 2 ? R.string.collection_title_mine : R.string.collection_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView rv = findViewById(R.id.rv_collection);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectionAdapter(this);
        adapter.setOnItemClickListener((a, info, index) -> playCompilation(info));
        rv.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        if (from == 2) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnLoadMoreListener(layout -> mPresenter.requestCompilations(page + 1));
            mPresenter.requestCompilations(1);
        } else {
            refreshLayout.setEnableLoadMore(false);
            List<CompilationInfo> cached = WeakCache.getInstance().get("data_collection_video_list");
            onCompilations(cached != null ? cached : new ArrayList<>(), 1, false);
        }
    }

    private void playCompilation(CompilationInfo info) {
        LogReporter.getInstance().setEvPath("compilation.find.compilation_list.compilation_video.detail");
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("data_video_id", 0);
        intent.putExtra("data_compilation_Id", info.getCompilationId());
        intent.putExtra("data_module", EnumTabType.合集.getCode());
        intent.putExtra("data_module_log", EnumMouldLogType.合集.getCode());
        intent.putExtra("data_page_index", 1);
        intent.putExtra("data_has_more", false);
        intent.putExtra("data_ev_path", "ev." + "compilation.find.compilation_list.compilation_video.detail");
        launchActivity(intent);
    }

    @Override
    public void onCompilations(List<CompilationInfo> list, int page, boolean hasMore) {
        this.page = page;
        if (page <= 1) items.clear();
        items.addAll(list);
        adapter.setData(items);
        refreshLayout.setNoMoreData(!hasMore);
    }

    @Override
    public void onLoadFinished() {
        if (refreshLayout != null) refreshLayout.finishLoadMore();
    }
}
