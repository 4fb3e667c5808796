/*
 * Screen that shows a CpWallpaperHomeFragment created with source 1 inside the layout's
 * fragment_container and closes on the back arrow. initView supplies the layout id, then initData
 * swaps in the fragment.
 */
package com.android.dmbz.xiu.app.wallpaper.cp.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

public class CpWallpaperHomeActivity extends BaseBzShowActivity {
    @Override
    public void initParms(Bundle bundle) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cp_wallpaper_home;
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = CpWallpaperHomeFragment.newInstance(1);
        transaction.replace(R.id.fragment_container, fragment);
        // Unlike commit, this does not throw if the activity's state was already saved, but the
        // swap can then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only iv_back is bound to this method, so any other id falls through and does nothing.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

}
