/*
 * Hosts a DiyWallpaperFragment in the layout's fragment container and closes when the back icon is
 * tapped. initData puts "data_from_activity" on the launching intent before copying the extras
 * into the fragment arguments. That flag tells the fragment it runs standalone, so it shows a
 * loading dialog and auto-plays.
 */
package com.android.dmbz.xiu.app.wallpaper.diy;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.nordedor.xiu.R;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

public class DiyWallpaperActivity extends BaseActivity {
    protected final String tag = getClass().getSimpleName();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_diy_wallpaper;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new DiyWallpaperFragment();
        // The flag goes on the intent before getExtras() is called, because the arguments are
        // built from that call's result; a flag added after it would not reach the fragment.
        getIntent().putExtra("data_from_activity", true);
        fragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

}
