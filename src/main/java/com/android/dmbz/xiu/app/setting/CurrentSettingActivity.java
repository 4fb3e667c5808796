/*
 * Shows a titled screen that hosts a VideoListFragment. initData picks the title text by matching
 * the integer extra "current_setting_type" against three EnumVideoSetType values. It then puts a
 * VideoListFragment built for EnumTabType.我设置的来电秀 into fragment_container, and that tab type is
 * the same whatever the extra was. A click on the back icon, wired through the generated binding
 * class, goes back through onBackPressed.
 */
package com.android.dmbz.xiu.app.setting;

import com.jess.arms.di.component.AppComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.videolist.VideoListFragment;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.android.dmbz.xiu.model.enums.EnumTabType;
import com.android.dmbz.xiu.model.enums.EnumVideoSetType;
import com.nordedor.xiu.R;

public class CurrentSettingActivity extends BaseBzShowActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.nordedor.xiu.R.layout.activity_current_setting;
    }


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initData(@Nullable Bundle data) {
        super.initData(data);


        // A missing extra reads as 0. If 0 or any other value matches none of the three branches,
        // tvTitle keeps whatever text the layout gives it.
        int setSceneType = getIntent().getIntExtra("current_setting_type", 0);
        if (setSceneType == EnumVideoSetType.壁纸.getValue()) {
            tvTitle.setText("壁纸设置");
        } else if (setSceneType == EnumVideoSetType.聊天皮肤.getValue()) {
            tvTitle.setText("聊天皮肤");
        } else if (setSceneType == EnumVideoSetType.其他设置.getValue()) {
            tvTitle.setText("其他设置");
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        VideoListFragment sceneVideoListFragment = VideoListFragment.newInstance(EnumTabType.我设置的来电秀.getValue());
        transaction.replace(com.nordedor.xiu.R.id.fragment_container, sceneVideoListFragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but the replace may then be lost when the activity is restored from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }


    @OnClick({com.nordedor.xiu.R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == com.nordedor.xiu.R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
