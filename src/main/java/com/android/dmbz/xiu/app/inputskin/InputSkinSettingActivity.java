package com.android.dmbz.xiu.app.inputskin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.nordedor.xiu.R;

import butterknife.BindView;
import butterknife.OnClick;
import prefs.SpUtils;

/**
 * Keyboard-skin settings: the on/off switch stored under "sp_enable_input_skin" (on by default,
 * as in the function switches screen).
 */
public class InputSkinSettingActivity extends BaseActivity {
    @BindView(R.id.switch_input_skin)
    ImageView mIvSwitchInputSkin;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_input_skin_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSwitchImage(SpUtils.getBoolean("sp_enable_input_skin", true));
    }

    private void setSwitchImage(boolean openStatus) {
        if (mIvSwitchInputSkin != null) {
            mIvSwitchInputSkin.setImageResource(openStatus ? R.drawable.icon_btn_open : R.drawable.icon_btn_close);
        }
    }

    @OnClick({R.id.iv_back, R.id.switch_input_skin})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.switch_input_skin) {
            boolean on = !SpUtils.getBoolean("sp_enable_input_skin", true);
            SpUtils.putBoolean("sp_enable_input_skin", on);
            setSwitchImage(on);
        }
    }
}
