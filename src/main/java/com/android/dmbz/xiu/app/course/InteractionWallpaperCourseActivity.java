/*
 * Shows a two-section help screen for interactive wallpapers, with a set section and a download
 * section switched by two header labels. The binding class fills the four view fields and sends
 * clicks on the back icon and both labels to onViewClicked. That method restyles both labels and
 * swaps which panel is visible.
 */
package com.android.dmbz.xiu.app.course;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

public class InteractionWallpaperCourseActivity extends BaseBzShowActivity {

    @BindView(R.id.tv_set_course)
    TextView mTvSetCourse;
    @BindView(R.id.tv_download_course)
    TextView mTvDownLoadCourse;
    /**
     * Despite its name, this field holds the scrollable panel for the set section, which is shown
     * or hidden together with the set label's styling.
     */
    @BindView(R.id.nsv_set_course)
    NestedScrollView mLlSetCourse;
    @BindView(R.id.ll_download_course)
    LinearLayout mLlDownLoadCourse;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_interaction_wallpaper_course;
    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Each label click restyles both labels so only one looks selected: the clicked label gets the
     * highlighted background, white text and a VISIBLE panel, while the other gets the grey
     * background, muted text and a GONE panel. Clicking the label that is already selected just
     * applies the same state again.
     */
    @OnClick({R.id.iv_back, R.id.tv_download_course, R.id.tv_set_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_download_course:
                mTvSetCourse.setBackgroundResource(R.drawable.shape_f8f8f8_radius_16);
                mTvSetCourse.setTextColor(getResources().getColor(R.color.color_666));
                // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
                mLlSetCourse.setVisibility(View.GONE);

                mTvDownLoadCourse.setBackgroundResource(R.drawable.eb00ff_16_radius);
                mTvDownLoadCourse.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
                mLlDownLoadCourse.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_set_course:

                mTvSetCourse.setBackgroundResource(R.drawable.eb00ff_16_radius);
                mTvSetCourse.setTextColor(getResources().getColor(com.nordedor.xiu.R.color.white));
                mLlSetCourse.setVisibility(View.VISIBLE);

                mTvDownLoadCourse.setBackgroundResource(R.drawable.shape_f8f8f8_radius_16);
                mTvDownLoadCourse.setTextColor(getResources().getColor(R.color.color_666));
                mLlDownLoadCourse.setVisibility(View.GONE);
                break;
        }
    }
}
