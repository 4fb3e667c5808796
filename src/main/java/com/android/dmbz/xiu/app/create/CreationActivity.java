/*
 * Hosts the DIY creation screen. initData places a DiyFragment created with argument 2 into
 * fragment_container, the back icon closes the activity, and every call to finish also pops the
 * current page from LogReporter's page tracking.
 */
package com.android.dmbz.xiu.app.create;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.app.create.diy.DiyFragment;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseActivity;

public final class CreationActivity extends BaseActivity {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_creation;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = new DiyFragment();
        fragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.fragment_container, DiyFragment.newInstance(2));
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that the transaction may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * popPage runs after super.finish, so the back icon and any other caller of finish keep the
     * reporter's page record in step.
     */
    @Override
    public void finish() {
        super.finish();
        LogReporter.getInstance().popPage();
    }
}
