package com.android.dmbz.xiu.app.localfile;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dmbz.xiu.app.localfile.videoselect.SelectVideoFragment;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import butterknife.OnClick;

/**
 * Picks one local video; the hosted SelectVideoFragment returns it as the result
 * ("key_select_video_url", "key_select_video_id").
 */
public class LocalVideoSelectActivity extends BaseActivity {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_local_video_select;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, SelectVideoFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
