package com.android.dmbz.xiu.app.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.dmbz.xiu.dmbzui.adapter.PermissionGuideAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

import app.di.PermissionComponentImpl;
import app.util.ToastHelper;
import permission.PermissionEntity;

/**
 * Permission repair list (ActivityUtils.startPermissionActivity): the guide's entries with their
 * state; a tap opens that entry's settings page, coming back re-checks. Finishes with RESULT_OK
 * once every entry is on.
 */
public class PermissionActivity extends BaseActivity<PermissionPresenter> implements PermissionView {
    private final List<PermissionEntity> entries = new ArrayList<>();
    private PermissionGuideAdapter adapter;
    private boolean allOpened;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        PermissionComponentImpl.builder().appComponent(appComponent).dataModule(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_permission;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        RecyclerView rv = findViewById(R.id.rv_permission);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionGuideAdapter(entries);
        adapter.setItemClickListener((a, view, position) -> openEntry(entries.get(position)));
        rv.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(this::onDone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.refresh();
    }

    /** Opens the settings page of the entry; an entry already on is left alone. */
    protected void openEntry(PermissionEntity entity) {
        if (entity.isOpened()) return;
        Intent intent = entity.getSettingsIntent();
        if (intent == null) return;
        try {
            startActivityForResult(intent, entity.getRequestCode());
        } catch (Exception e) {
            ToastHelper.getInstance().showTextToast(getString(R.string.permission_repair_left));
        }
    }

    private void onDone(View v) {
        if (!allOpened) {
            ToastHelper.getInstance().showTextToast(getString(R.string.permission_repair_left));
            return;
        }
        finish();
    }

    @Override
    public void showEntries(List<PermissionEntity> list, boolean allOpened) {
        this.allOpened = allOpened;
        entries.clear();
        entries.addAll(list);
        adapter.notifyDataSetChanged();
        setResult(allOpened ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    }
}
