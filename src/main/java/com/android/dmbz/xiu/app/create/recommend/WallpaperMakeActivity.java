/*
 * Shows a titled screen whose body is a single template list for one collection. initParms reads
 * the title and collection id from the bundle it is given, and initData then puts them on screen,
 * so initParms has to run first. initData replaces the fragment container with a TemplateFragment
 * built from that id and a fixed type of 2. The back icon and the system back key both lead to the
 * same back handling.
 */
package com.android.dmbz.xiu.app.create.recommend;

import com.jess.arms.di.component.AppComponent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.dmbz.xiu.app.create.recommend.template.TemplateFragment;
import com.android.dmbz.xiu.dmbzui.activity.BaseBzShowActivity;
import com.nordedor.xiu.R;

public class WallpaperMakeActivity extends BaseBzShowActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Stays null when no bundle reaches initParms, so the title view is then set to null text.
     */
    private String title;
    /**
     * Collection id handed to TemplateFragment; it stays 0 when the bundle is null or lacks the
     * key.
     */
    private int columnsId;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return com.nordedor.xiu.R.layout.activity_wallpaper_make;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initParms(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("data_title");
            columnsId = savedInstanceState.getInt("data_columns_id",0);// 合集

        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        tvTitle.setText(title);
        // Uses replace rather than add, so running initData again swaps the container's fragment
        // instead of stacking a second one.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(com.nordedor.xiu.R.id.fragment_container, TemplateFragment.newInstance(columnsId,2));
        // Allowing state loss means the commit does not throw if it runs after the activity saved
        // its state, though the change may then be missing after a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(com.nordedor.xiu.R.id.iv_back)
    public void onViewClicked(View view) {
        // The id check guards the shared click method in case more views get bound to it later.
        if (view.getId() == com.nordedor.xiu.R.id.iv_back) {
            onBackPressed();
        }
    }
}
