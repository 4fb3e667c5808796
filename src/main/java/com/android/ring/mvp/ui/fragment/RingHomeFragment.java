package com.android.ring.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.ring.entity.ColumnItem;
import com.android.ring.mvp.presenter.RingHomePresenter;
import com.galmevio.client.access.model.resp.QueryIndexListRingResp;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import app.bridge.ContextBridge;
import app.global.AppDelegate;
import app.task.AsyncWorker;
import component.DaggerRingHomeComponent;
import contract.RingHomeView;

/**
 * 铃声 tab: finds the first-level ring column (kept under "data_index_list" by UserConfigSync, or
 * asked of the ring backend) and shows its sub-columns in a RingCategoryFragment.
 */
public class RingHomeFragment extends BaseFragment<RingHomePresenter> implements RingHomeView {

    // A column found while the state was saved, shown on the next resume.
    private boolean columnPending;
    private ColumnItem pendingColumn;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerRingHomeComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ring_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getChildFragmentManager().findFragmentById(R.id.fl_ring_home) != null) {
            return;
        }
        QueryIndexListRingResp data = (QueryIndexListRingResp) AppDelegate.getInstance().getData("data_index_list");
        if (firstColumn(data) != null) {
            showColumn(firstColumn(data));
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryIndexListRingResp result;

            @Override
            public void doInBackground() {
                result = ContextBridge.getManager(GlobalApp.getAppContext()).queryIndexListFirst(false);
            }

            @Override
            public void onComplete() {
                if (firstColumn(result) != null) {
                    AppDelegate.getInstance().putData("data_index_list", result);
                }
                showColumn(firstColumn(result));
            }

            @Override
            public void onError(Exception e) {
                showColumn(null);
            }
        });
    }

    private static ColumnItem firstColumn(QueryIndexListRingResp resp) {
        if (resp == null || !resp.isFlag() || resp.getColumns_list() == null || resp.getColumns_list().isEmpty()) {
            return null;
        }
        return resp.getColumns_list().get(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (columnPending) {
            showColumn(pendingColumn);
        }
    }

    /** With no column known the category screen still opens and shows its retry page. */
    private void showColumn(ColumnItem column) {
        columnPending = isStateSaved();
        pendingColumn = column;
        if (!isAdded() || isStateSaved()) {
            return;
        }
        int columnsId = column != null ? column.getColumns_id() : 0;
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_ring_home, RingCategoryFragment.newInstance(columnsId, null))
                .commit();
    }
}
