/*
 * Host activity for the QR template list. It supplies its layout, places a QrWallpaperHomeFragment
 * created with source 1 into fragment_container, and handles the back button. It sets up no
 * dependency injection of its own.
 */
package com.android.dmbz.xiu.app.wallpaper.qr.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

import com.jess.arms.di.component.AppComponent;

/**
 * ================================================
 * 二维码首页
 *
 */

public class QrWallpaperHomeActivity extends BaseBzShowActivity {
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returning the layout id lets the base class inflate the screen.
        return R.layout.activity_qr_wallpaper_home;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, QrWallpaperHomeFragment.newInstance(1));
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // where commit would throw; the fragment change can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is handled, and it behaves like the system back key.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }
}
