/*
 * Hosts CreationFragment in fragment_container, passes the launching intent's extras on as its
 * arguments, and closes when the back icon is tapped.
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

import com.nordedor.xiu.R;
import com.jess.arms.base.BaseActivity;

public final class CreationHomeActivity extends BaseActivity {


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_creation_home;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = new CreationFragment();
        // getExtras returns null when the intent carries none, and the fragment then simply has no
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.fragment_container, fragment);
        // Allowing state loss means the replace is not rejected if state was already saved, though
        // it may then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }
}
