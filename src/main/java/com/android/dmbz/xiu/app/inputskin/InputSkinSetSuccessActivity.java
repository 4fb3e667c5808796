package com.android.dmbz.xiu.app.inputskin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

/**
 * Shown once a keyboard skin is set; leads on to the keyboard-skin switch screen.
 */
public class InputSkinSetSuccessActivity extends BaseActivity {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_input_skin_set_success;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_go_setting).setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        if (view.getId() == R.id.tv_go_setting) {
            startActivity(new Intent(this, InputSkinSettingActivity.class));
        }
        finish();
    }
}
