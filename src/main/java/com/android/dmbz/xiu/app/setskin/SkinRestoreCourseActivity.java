/*
 * Shows a static guide for restoring the skin: initView hands back the layout resource, initData
 * fills the tip text from an HTML-formatted string resource, and tapping the back icon closes the
 * screen.
 */
package com.android.dmbz.xiu.app.setskin;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

/**
 *  描述：还原皮肤教程
 */
public class SkinRestoreCourseActivity extends BaseBzShowActivity {

    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_skin_restore_course;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Html.fromHtml turns the tags inside the string resource into styled text; setting the
        // raw string would show the markup literally.
        mTvTip.setText(Html.fromHtml(getString(R.string.skin_restore_tip)));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
